/*
 * Runs a visual-novel script inside a fixed 640x480 window, driving everything from the panel's
 * paint cycle. Each paintComponent call branches on accessmode: 0 starts loading on a background
 * thread, 1 shows the title, 2 to 4 execute script lines and the save menu, 10 waits for the load
 * and 64 draws the error screen. In mode 2, construct prepares the current line once, event runs
 * it and sets gototurnnumber, and lines keep running inside one frame until a command asks for a
 * redraw. The line position, scene number, subroutine stack and mouse state are shared through
 * static fields here and in Gameinfo.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import java.awt.event.MouseEvent;

//ゲームそのものを構成するjframe
public class Game extends javax.swing.JFrame implements java.awt.event.WindowListener {//ゲームのフレーム、メインクラス

    /**
     * Index of the script line being executed in the current scene; negative values mean finished
     * (FINISH) or error.
     */
    public static int nowturn = 0;
    private Sound sound;
    /**
     * Marker line index for a scene that has ended with no subroutine to return to; -2 keeps it
     * apart from the -1 that command helpers return on error.
     */
    private static final int FINISH = -2;
    private final javax.swing.JFrame rootframe;
    private Savedata sd;
    /**
     * Mode of the paint state machine; volatile because the loader thread started from
     * paintComponent writes it while painting reads it.
     */
    private volatile int accessmode = 0;
    private boolean constructed = false;
    /**
     * Absolute time in milliseconds until which the current frame waits before ending.
     */
    private long time = -1;//描画後の描画を待つ時間
    /**
     * Line index the last executed command wants to run next; the run loop copies it into nowturn.
     */
    private int gototurnnumber;
    /**
     * True when the last command ended the frame so it can be drawn and waited on; false lets the
     * next line run in the same frame.
     */
    private boolean nextto;
    /**
     * Number of lines run in the current frame, checked against the timeout limit.
     */
    private int timeoutparameter = 0;
    private Title title;
    /**
     * Set by the mouse listener on a button release and turned into a one-frame click flag at the
     * end of the next paint.
     */
    private boolean mousepushed = false;
    private boolean rmousepushed = false;
    private javax.swing.JPanel jPanel1;

    public Game() {
        Gameinfo.loadgamedetail();
        setTitle(Gameinfo.title);
        // Kept so the inner panel can dispose this frame when the title screen asks to quit.
        rootframe = this;//これのインスタンスを作成時まで作っておけばよい…
        Error.fatalerror = false;
        Gameinfo.value_scenenumber = 0;
        nowturn = 0;
        initComponents();

        java.awt.GraphicsEnvironment ev = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment();
        java.awt.DisplayMode disp = ev.getDefaultScreenDevice().getDisplayMode();
        //ウィンドウを画面の中央に置く
        int i = disp.getWidth() / 2 - getWidth() / 2;
        int j = disp.getHeight() / 2 - getHeight() / 2;
        setBounds(i, j, getWidth(), getHeight());//画面の中央に持ってくる
        // Replaces the EXIT_ON_CLOSE set in initComponents, which runs first, so closing disposes
        // only this frame and triggers windowClosed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);//ウィンドウを閉じる時
        addWindowListener(this);//ウィンドウのリスナーのクラスの設定

        //インセットを含めて描画エリアを640x480にする
        setVisible(true);
        java.awt.Insets ist = getInsets();
        // Enlarges the frame by its borders so the drawable area stays 640x480; with insets left
        // 8, right 8, top 31 and bottom 8 the frame becomes 656x519.
        setSize((640 + ist.left + ist.right), (480 + ist.top + ist.bottom));
    }

    private void initComponents() {
        // The custom Panel does all drawing and script execution, so creating it here is what
        // starts the game loop once the frame is shown.
        jPanel1 = new Panel();
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(640, 480));
        setMinimumSize(new java.awt.Dimension(640, 480));
        setResizable(false);

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setMaximumSize(new java.awt.Dimension(640, 480));
        jPanel1.setMinimumSize(new java.awt.Dimension(640, 480));
        jPanel1.setPreferredSize(new java.awt.Dimension(640, 480));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 640, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 480, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }

    @Override
    public void windowOpened(java.awt.event.WindowEvent e) {
    }

    @Override
    public void windowClosing(java.awt.event.WindowEvent e) {
    }

    /**
     * Runs after dispose, whether from the close button or the title screen's quit choice, and
     * releases the music, the image cache and the sound effects.
     */
    @Override
    public void windowClosed(java.awt.event.WindowEvent e) {
        if (sound != null) {
            sound.bgmstop();//曲を停止させる
        }
        library.ImageLoader.init();
        WaveSound.destruct();
    }

    @Override
    public void windowIconified(java.awt.event.WindowEvent e) {
    }

    @Override
    public void windowDeiconified(java.awt.event.WindowEvent e) {
    }

    @Override
    public void windowActivated(java.awt.event.WindowEvent e) {
    }

    @Override
    public void windowDeactivated(java.awt.event.WindowEvent e) {
    }

    class Panel extends javax.swing.JPanel implements java.awt.event.MouseListener, java.awt.event.MouseMotionListener {

        /**
         * Command code of the current line, read by both construct and event.
         */
        int turncode;

        public Panel() {
            super();
            setFocusable(true);//キーボード感関して
            addMouseListener(this);//マウスのリスナー用のそそーす
            addMouseMotionListener(this);//マウスを動かしたときのリスナー

        }

        @Override
        public void paintComponent(java.awt.Graphics g) {
            super.paintComponent(g);
            java.awt.Graphics2D g2 = (java.awt.Graphics2D) g;

            g2.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);//AAをかける

            // Computed at the start of the frame so that, with the busy-wait below, every frame
            // lasts at least 25 ms (at most about 40 frames per second) however long its work
            // took.
            time = System.currentTimeMillis() + 25;//この時刻まで次の描画を待つ

            if (accessmode == 0) {
                // Switching to 10 before starting the thread makes the following repaints draw the
                // loading mark instead of starting a second load.
                accessmode = 10;//連続でload中に更新されるのを防ぐ
//初回起動のモード

                Thread thr = new Thread() {
                    @Override
                    public void run() {
                        try {
                            firstload();
                        } catch (Exception e) {
                            accessmode = 64;
                        }
                    }
                };
                thr.start();
            } else if (accessmode < 2 || accessmode > 4) {
                if (accessmode == 1) {//タイトル画面モード
                    // A result of 1 starts the script in mode 2 and 2 closes the window; any other
                    // value keeps the title on screen for the next frame.
                    int i = title.titlemain(g2);
                    if (i == 1) {
                        title = null;
                        accessmode = 2;
                    } else if (i == 2) {
                        title = null;
                        rootframe.dispose();
                    }
                } else if (accessmode == 64) {//アクセスエラーをg2の描画を通して表示する。
                    Error.graphics(g2);
                } else if (accessmode == 10) {//読み込み中の字のみを出す
                    g2.setColor(java.awt.Color.BLACK);
                    g2.drawString(".", 15, 50);
                }
            } else {
                // Reached for modes 2, 3 and 4; the scene layers are drawn before any line runs,
                // so changes made by this frame's commands are shown on the next paint.
                drawAllview(g2);
                // Executes lines one after another inside the same frame until a command returns
                // true from event, an error occurs, or the save menu takes over.
                do {
                    try {
                        //システムローテーション
                        construct();
                        nextto = event(g2);
                    } catch (Exception e) {
                        FatalErrorCatcher.logerror(e, nowturn);
                        accessmode = 64;
                        break;
                    }

                    // A right click opens the save menu only after a command that ended the frame,
                    // on a valid line, and only when the game allows saving at any time.
                    if (nextto && nowturn >= 0 && Gameinfo.alwayssaveable) {
                        if (Gameinfo.rightclicked()) {
                            accessmode = 3;
                        }
                    }

                    // Modes 3 and 4 end the frame after one save-menu step; construct and event
                    // still run for the current line on each of these frames before this check.
                    if (accessmode != 2) {

                        if (accessmode == 3) {
                            sd = new Savedata();
                            accessmode = 4;
                        } else if (accessmode == 4) {
                            // savemode returns 1 when the player leaves the menu, which resumes
                            // the script in mode 2.
                            if (sd.savemode(g2, nowturn) == 1) {
                                accessmode = 2;
                            }
                        }
                        //アクションの終了
                        break;
                    }

                    // Moving to a new line clears constructed so construct prepares that line on
                    // the next pass.
                    if (gototurnnumber != nowturn) {
                        nowturn = gototurnnumber;
                        constructed = false;
                    }

                    if (nextto) {
                        break;
                    }

                    // Counts lines run without a redraw; after 10,000,000 the loop stops and the
                    // timeout below switches to error mode.
                    ++timeoutparameter;
                } while (timeoutparameter < 1000_0000);

                if (timeoutparameter >= 1000_0000) {
                    quadatix.Logdata.logadd("エラー：タイムアウトが発生しました。\n"
                            + "ループ処理が発生している可能性があります。イベントを調べてください。\n");
                    accessmode = 64;
                }
            }

            timeoutparameter = 0;

            // Clicks collected by the listeners become flags that last exactly one frame, so a
            // release during this frame is seen by the script on the next frame.
            if (mousepushed) {
                mousepushed = false;
                Gameinfo.setclick(true);
            } else {
                Gameinfo.setclick(false);
            }

            if (rmousepushed) {
                rmousepushed = false;
                Gameinfo.setrightclicked(true);
            } else {
                Gameinfo.setrightclicked(false);
            }

            // Busy-waits in 1 ms steps until the time set at the start of the frame.
            while (time > System.currentTimeMillis()) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {}//FPSの捨て方
            }

            Sound.loopcheck(sound);

            g.dispose();
            // Schedules the next paint, which keeps the game loop running continuously.
            repaint();//描画促進
        }

        private void drawAllview(java.awt.Graphics2D g2) {
            // Nothing is drawn once the line index is negative; flash is drawn last so it covers
            // the other layers.
            if (nowturn >= 0) {
                NovelEffect.shake(g2);
                Picture.graphicscoming(g2);
                WindowObj.objdraw(g2);
                NovelEffect.flash(g2);
            }
        }

        /**
         * Also called from event for command 20, so it stops any running music before replacing
         * the Sound object.
         */
        private void firstload() {
            try {
                if (sound != null) {
                    sound.bgmstop();//BGMの停止
                }
                sound = new Sound();
                Gameinfo.init(sound);
                Gameinfo.value_scenenumber = 0;

                // firststep 0 opens the title screen in mode 1; any other value goes straight to
                // the script in mode 2.
                if (Gameinfo.firststep == 0) {
                    title = new Title(sound);
                    accessmode = 1;
                } else {
                    accessmode = 2;
                }

            } catch (Exception e) {
                e.printStackTrace();
                accessmode = 64;
            }
        }

//メインの実行
        private void construct() {
            // Runs only once per line because construct is called on every pass of the run loop,
            // including repeated frames of the same line.
            if (!constructed && nowturn >= 0) {
                turncode = Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[nowturn];
                // For every code from 0 to 33 constructed ends up true whatever the activate call
                // returns, so the error branch below is reached only for a code outside that range
                // on a line that is not the scene's event number.
                if (turncode >= 0 && turncode <= 8) {
                    if (turncode == 1) {//画像の作成
                        constructed = CharacterActivater.activate(nowturn);
                        constructed = true;
                    } else if (turncode == 2) {//選択肢
                        constructed = ChooserPanel.activate(nowturn);
                        constructed = true;
                    } else if (turncode == 5) {//画像プリロード
                        constructed = Picture.activate(nowturn);
                        constructed = true;
                    } else if (turncode == 6) {//画像の破棄
                        constructed = Picture.destruct(nowturn);
                        constructed = true;
                    } else {
                        constructed = true;
                    }
                } else if (turncode >= 9 && turncode <= 33) {
                    if (turncode == 9) {
                        constructed = Sleep.activate(nowturn);
                        constructed = true;
                    } else if (turncode == 10) {//アニメーションの起動。
                        constructed = Picture.animationactivate(nowturn);
                        constructed = true;
                    } else if (turncode == 11) {
                        constructed = NovelEffect.activate(nowturn);
                        constructed = true;
                    } else {
                        constructed = true;
                    }
                } else if (Sceneval.sceneObjArray[Gameinfo.value_scenenumber].eventnumber == nowturn) {
                    constructed = true;
                    nowturn = FINISH;
                }

                if (!constructed) {
                    constructed = true;
                    accessmode = 64;
                }
            }
        }

        /**
         * Runs the current line, stores the next line in gototurnnumber and returns true when the
         * frame should end to draw or wait, false when the next line may run in the same frame.
         */
        private boolean event(java.awt.Graphics2D g2) {
            if (nowturn >= 0) {
                turncode = Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[nowturn];
            } else {
                turncode = -1;
            }

            // A helper that returned -1 leads here on the next pass: -1 is not FINISH, so the game
            // switches to error mode.
            if (nowturn < 0 || turncode < 0) {

                if (nowturn == FINISH) {

                    gototurnnumber = Finish.graphics(g2, nowturn);//終了フラッグ表示
                    return true;
                }

                accessmode = 64;//エラーモード
                return true;
            } else {//コマンドの実行
                turncode = Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[nowturn];
//文字の終了指定は0
                if (turncode == 0) {//終了フラッグ
                    if (nowturn == Sceneval.sceneObjArray[Gameinfo.value_scenenumber].eventnumber) {//終了
                        if (Gameinfo.subdepth <= -1) {
                            gototurnnumber = FINISH;//アンフラッグに
                        } else {
                            Gameinfo.value_scenenumber = Gameinfo.subscenenumber[Gameinfo.subdepth];
                            gototurnnumber = Gameinfo.sublinenumber[Gameinfo.subdepth];
                            --Gameinfo.subdepth;
                        }
                        return false;
                    }
                    gototurnnumber = nowturn + 1;
                    // Code 0 on any other line just advances by one.
                    return false;
                } else if (turncode <= 6) {
                    if (turncode == 1) {
                        gototurnnumber = CharacterActivater.graphics(g2, nowturn);
                        return true;
                    }
                    if (turncode == 2) {
                        gototurnnumber = ChooserPanel.graphics(g2, nowturn);
                        return true;
                    }
                    if (turncode == 3) {
                        try {//条件分岐版

                            // An exception from the condition check is logged with a one-based
                            // line number and puts the game in error mode.
                            gototurnnumber = Ifactivate.graphics(g2, nowturn);

                        } catch (Exception e) {
                            quadatix.Logdata.logadd((nowturn + 1) + "行目：数値エラー:適切な数値が入力されているか確認してください。");
                            accessmode = 64;
                        }

                        return false;
                    }
                    gototurnnumber = nowturn + 1;
                    return false;
                } else if (turncode <= 12) {
                    if (turncode == 7) {
                        gototurnnumber = Variable.graphics(g2, nowturn);
                        return false;
                    }
                    if (turncode == 8) {
                        gototurnnumber = StrValue.graphics(g2, nowturn);
                        return false;
                    }
                    if (turncode == 9) {
                        gototurnnumber = Sleep.graphics(g2, nowturn);
                        return true;
                    }
                    if (turncode == 12) {
                        gototurnnumber = WindowObj.windowset(nowturn);
                        return true;
                    }
                    // Codes 10 and 11 were handled in construct; here they only advance and end
                    // the frame.
                    gototurnnumber = nowturn + 1;
                    return true;
                } else if (turncode <= 18) {
                    if (turncode == 13) {
                        gototurnnumber = WindowObj.stringset(nowturn);
                        return true;
                    }
                    if (turncode == 14) {
                        gototurnnumber = Sound.bgmplay(nowturn, sound);
                        return false;
                    }
                    if (turncode == 15) {
                        gototurnnumber = WaveSound.wavplay(nowturn);
                        return false;
                    }
                    if (turncode == 16) {//シーン変更

                        // nowturn is set to 8192 so the run loop sees gototurnnumber differ from
                        // it and clears constructed, even when the new scene starts at the same
                        // line index.
                        gototurnnumber = Scenechange.changer(nowturn);
                        nowturn = 8192;
                        return true;

                    } else if (turncode == 17) {//ロード・セーブコマンド

                        gototurnnumber = save_load_data(nowturn);

                        return false;
                    }
                    gototurnnumber = nowturn + 1;
                    return true;
                } else if (turncode <= 26) {
                    if (turncode == 20) {//エンドフラッグ。タイトルループ。
                        gototurnnumber = 0;
                        nowturn = 0;
                        constructed = false;
                        firstload();//タイトルのロード
                    } else if (turncode == 19) {
                        gototurnnumber = mouse(nowturn);
                    } else if (turncode == 21) {
                        gototurnnumber = Ifactivate.elseacitivity(nowturn);
                    } else if (turncode == 24) {

                        gototurnnumber = Loop.loopendpoint(nowturn);

                    } else if (turncode == 25) {

                        gototurnnumber = Loop.breakpoint(nowturn);

                    } else if (turncode == 26) {

                        gototurnnumber = subroutine(nowturn);

                    } else {
                        gototurnnumber = nowturn + 1;
                    }
                    return false;
                } else if (turncode <= 33) {
                    if (turncode == 27) {
                        // Code 27 jumps to the scene's event-number line, which then ends the
                        // scene or returns from a subroutine.
                        gototurnnumber = Sceneval.sceneObjArray[Gameinfo.value_scenenumber].eventnumber;
                    } else if (turncode == 33) {
                        gototurnnumber = nowturn + 1;
                    } else {
                        // Codes 28 to 32 all go to the choice-branch end step.
                        gototurnnumber = ChooserPanel.branchendstep(nowturn);
                    }
                    return false;
                } else {
                    // Codes above 33 switch to error mode; returning false then ends the run loop
                    // because accessmode is no longer 2.
                    accessmode = 64;
                }
            }
            return false;
        }

        private int subroutine(int scenenumber) {
            // Refuses a push once subdepth reaches 499, so nesting holds at most 500 frames
            // counted from an empty depth of -1.
            if (Gameinfo.subdepth >= 499) {
                quadatix.Logdata.logadd("サブルーチンの呼び出し数が上限を超えました。");
                return -1;
            }
            ++Gameinfo.subdepth;
            Gameinfo.subscenenumber[Gameinfo.subdepth] = Gameinfo.value_scenenumber;
            Gameinfo.sublinenumber[Gameinfo.subdepth] = scenenumber + 1;
            try {
                int i = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]);
                if (i >= Sceneval.datanumber) {
                    quadatix.Logdata.logadd(scenenumber + "行目：エラー\\呼び出すサブルーチンが存在しません。");
                    return -1;
                }
                Gameinfo.value_scenenumber = i;
            } catch (NumberFormatException e) {
                quadatix.Logdata.logadd(scenenumber + "行目：エラー\\呼び出す数値が異常です。");
                return -1;
            }
            nowturn = 8000;
            return 0;
        }

        /**
         * Argument 2 names the variable that receives 1 if the left button was clicked this frame
         * and 0 otherwise; arguments 0 and 1 name the variables that receive the mouse x and y.
         * Every variable index must be in 0 to 4999, and -1 is returned on bad input.
         */
        private int mouse(int scenenumber) {
            int t;
            try {

                t = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2]);
                if (t < 0 || t >= 5000) {
                    quadatix.Logdata.logadd(scenenumber + "行目：エラー\n変数の番号は0-4999のいずれかです。");
                    return -1;
                }
                if (Gameinfo.clicked()) {
                    Gameinfo.valnumber[t] = 1;
                } else {
                    Gameinfo.valnumber[t] = 0;
                }
            } catch (NumberFormatException e) {
                quadatix.Logdata.logadd(scenenumber + "行目：エラー\n変数の番号は整数であるはずです。");
                return -1;
            }

            try {

                t = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]);
                int v = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1]);
                if (t < 0 || t >= 5000) {
                    quadatix.Logdata.logadd(scenenumber + "行目：エラー\n変数の番号は0-4999のいずれかです。");
                    return -1;
                }

                if (v < 0 || v >= 5000) {
                    quadatix.Logdata.logadd(scenenumber + "行目：エラー\n変数の番号は0-4999のいずれかです。");
                    return -1;
                }
                Gameinfo.valnumber[t] = Gameinfo.mousex();
                Gameinfo.valnumber[v] = Gameinfo.mousey();
            } catch (NumberFormatException e) {
                quadatix.Logdata.logadd(scenenumber + "行目：エラー\n変数の番号は整数であるはずです。");
                return -1;
            }

            return scenenumber + 1;
        }

        /**
         * Argument 0 equal to "0" saves and any other value loads; argument 1 is the slot passed
         * to Gameinfo. When saving, argument 2 names a variable in 0 to 4999 that receives 0 on
         * success and -1 otherwise, and argument 3 equal to "1" also stores a label from arguments
         * 4 and 5, with argument 4 a number from 0 to 3000.
         */
        private int save_load_data(int scenenumber) {
            int t;
            int kiroku;
            try {
                t = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1]);
                if (Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0].equals("0")) {
                    kiroku = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2]);
                } else {
                    kiroku = 0;
                }

            } catch (NumberFormatException e) {
                quadatix.Logdata.logadd("セーブオプションは数値です。");
                return -1;
            }
            int control;
            if (Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0].equals("0")) {//保存
                if (Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3].equals("1")) {
                    // A non-numeric argument 4 is outside the try block, so its exception reaches
                    // the catch in paintComponent, which logs it and enters error mode.
                    int check = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][4]);
                    if (check < 0 || check >= 3001) {
                        quadatix.Logdata.logadd("ルーチン番号の値は0-3000までの数値です。");
                        return -1;
                    }
                    Gameinfo.labelsaveset(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][4], Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][5]);
                }

                if (kiroku > 4999 || kiroku < 0) {
                    quadatix.Logdata.logadd((scenenumber + 1) + "行目：エラー\nセーブデータの変数の値の異常(0-4999までです)");
                    return -1;
                }
                control = Gameinfo.savesavedata(scenenumber, t);
                if (control == 0) {
                    Gameinfo.valnumber[kiroku] = 0;
                } else {
                    Gameinfo.valnumber[kiroku] = -1;
                }
            } else {//読み込み
                // A load returning a line index of 0 or more continues from that line; a negative
                // result falls through and the script carries on at the next line.
                control = Gameinfo.loadsavedata(t);
                if (control >= 0) {

                    // Like a scene change, 8192 makes the loaded line differ from nowturn so
                    // construct runs for it.
                    nowturn = 8192;
                    return control;
                }
            }
            return (scenenumber + 1);
        }

        @Override
        public void mouseClicked(java.awt.event.MouseEvent e) {
            Gameinfo.mousesetposition(e.getX(), e.getY());
        }

        @Override
        public void mousePressed(java.awt.event.MouseEvent e) {
            Gameinfo.mousesetposition(e.getX(), e.getY());//クリックした場所を関数として渡す。
        }

        @Override
        public void mouseReleased(java.awt.event.MouseEvent e) {
            // Only the release marks a click, so a press followed by a release counts once; other
            // buttons only update the position.
            if (e.getButton() == MouseEvent.BUTTON1) {
                mousepushed = true;//クリックしたら
            } else if (e.getButton() == MouseEvent.BUTTON3) {
                rmousepushed = true;
            }
            Gameinfo.mousesetposition(e.getX(), e.getY());//クリックした場所を関数として渡す。
        }

        @Override
        public void mouseEntered(java.awt.event.MouseEvent e) {
            Gameinfo.mousesetposition(e.getX(), e.getY());
        }

        @Override
        public void mouseExited(java.awt.event.MouseEvent e) {
            // Moving out of the panel reports position (-1, -1).
            Gameinfo.mousesetposition(-1, -1);//-1を入れる=画面外
        }

        @Override
        public void mouseDragged(java.awt.event.MouseEvent e) {
            Gameinfo.mousesetposition(e.getX(), e.getY());//クリックした場所を関数として渡す。
        }

        @Override
        public void mouseMoved(java.awt.event.MouseEvent e) {
            Gameinfo.mousesetposition(e.getX(), e.getY());//クリックした場所を関数として渡す。
        }

    }
}
