/*
 * Holds the game's global runtime state as static fields: script variables, the current scene,
 * game settings, mouse and click input, and a subroutine return stack. savesavedata writes all of
 * this, plus the Picture and WindowObj sections and the BGM name, into one string of fields ending
 * in char 7. loadsavedata reads the fields back in the same order and returns the line to resume
 * at. loadgamedetail and savegamedetail read and write the game settings in otherdata/detail.tsc
 * under Sceneval.path. init must run before saving or loading, because both use the sound object
 * and the variable arrays.
 */
package Systemvariable;

import quadatix.Logdata;

import ed.tus.novelgame.play.Game;
import ed.tus.novelgame.play.Picture;
import ed.tus.novelgame.play.Scenechange;
import ed.tus.novelgame.play.Sound;
import ed.tus.novelgame.play.WindowObj;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import library.FileEncoder;
import library.FolderExist;
import library.SavedataEncoder;

/**
 *
 * ゲーム内の変数情報を管理するクラスです。
 */
public class Gameinfo {

    /**
     * Script variables: 5000 numbers and 500 strings, allocated and filled with 0 and "" by init.
     * They are saved in index order, and loadsavedata replaces both arrays with newly parsed ones.
     */
    public static int[] valnumber;
    public static String[] valstr;

    /**
     * 現在のシーンを表す変数
     */
    public static int value_scenenumber = 0;

    private static StringBuffer sb;

    public static String title = "";

    /**
     * Game settings filled from fields 0 to 5 of detail.tsc by loadgamedetail and written back by
     * savegamedetail.
     */
    public static int firststep = 0;
    public static int charspeed = 2;
    public static boolean alwayssaveable = true;
    public static boolean rereadable = false;
    public static int picturex = 0;

    private static boolean clicked = false;
    public static boolean rightclicked = false;
    /**
     * The mouse position stays -1, -1 until mousesetposition is first called.
     */
    private static int mx = -1;
    private static int my = -1;
    private static Sound sound;

    /**
     * Subroutine return stack. Each level keeps a line number and a scene number, and subdepth -1
     * means the stack is empty. All 500 pairs are saved and loaded, not only the levels in use.
     */
    public static int[] sublinenumber = new int[500];
    public static int[] subscenenumber = new int[500];
    public static int subdepth = -1;

    public static String[] replaystr;
    public static boolean exist = false;

    /**
     * Chooses what the next save records as the resume point. 0 stores the current scene and the
     * line passed to savesavedata. 1 stores the scene and label given to labelsaveset.
     * savesavedata turns 1 back into 0, so a label save applies to one save only.
     */
    private static int savecode = 0;
    private static String savestr1 = "";
    private static String savestr2 = "";

    /**
     * ラベルのセーブ指定をします。
     * @param saveStr1 シーン番号
     * @param saveStr2 ラベル名
     */
    public static void labelsaveset(String saveStr1, String saveStr2) {
        savestr1 = saveStr1;
        savestr2 = saveStr2;
        savecode = 1;
    }

    /**
     * 変数を初期化します。
     * @param newSound サウンドクラス
     */
    public static void init(Sound newSound) {
        // Both arrays stay null until this runs, so savesavedata would fail before it.
        sound = newSound;
        valnumber = new int[5000];
        valstr = new String[500];
        for (int i = 0; i <= 4999; i++) {
            valnumber[i] = 0;
        }
        for (int i = 0; i <= 499; i++) {
            valstr[i] = "";
        }
        subdepth = -1;
    }

    /**
     * クリック状態を読み取ります。
     * @return クリック状態
     */
    public static boolean clicked() {
        return clicked;
    }

    /**
     * クリックの状態を渡します。
     * @param clickedState クリック状態
     */
    public static void setclick(boolean clickedState) {
        clicked = clickedState;
    }

    public static boolean rightclicked() {
        return rightclicked;
    }

    public static void setrightclicked(boolean s) {
        rightclicked = s;
    }

    /**
     * マウスのX座標を読み取ります。
     * @return X座標
     */
    public static int mousex() {
        return mx;
    }

    /**
     * マウスのY座標を読み取ります。
     * @return Y座標
     */
    public static int mousey() {
        return my;
    }

    /**
     * マウスの座標をセットします。
     * @param x mousexにセットするX座標
     * @param y mouseyにセットするY座標
     */
    public static void mousesetposition(int x, int y) {
        mx = x;
        my = y;
    }

    /**
     * Builds the save string and writes it to savedata/sav<number>.sav. Returns 0 on success, or
     * -1 when savecode is not 0 or 1 or the write fails. The argument scenenumber goes into the
     * slot that loadsavedata reads back as the resume line, and the log message calls it a line.
     */
    public static int savesavedata(int scenenumber, int number) {
        sb = new StringBuffer();
        Calendar cal = Calendar.getInstance();
        try {
            // A value_scenenumber outside sceneTitle gets a placeholder title instead of failing
            // the save.
            sb.append(Sceneval.sceneTitle[value_scenenumber]);
        } catch (ArrayIndexOutOfBoundsException e) {
            sb.append("不明なシーン");
        }
        // Title, timestamp and the fixed "1.0" are only skipped when loading. Calendar.MONTH
        // counts from 0, so 1 is added.
        sb.append((char) 7);
        sb.append(cal.get(Calendar.YEAR));
        sb.append("/");
        sb.append(cal.get(Calendar.MONTH) + 1);
        sb.append("/");
        sb.append(cal.get(Calendar.DATE));
        sb.append("/");
        sb.append(cal.get(Calendar.HOUR_OF_DAY));
        sb.append("/");
        sb.append(cal.get(Calendar.MINUTE));
        sb.append("/");
        sb.append(cal.get(Calendar.SECOND));
        sb.append((char) 7);
        sb.append("1.0");
        sb.append((char) 7);
        // An empty BGM name is stored as "nothing" so the field is never empty. On load the text
        // goes unchanged to Sound.bgmplay.
        if (sound.str.equals("")) {
            sb.append("nothing");
        } else {
            sb.append(sound.str);
        }
        sb.append((char) 7);
        sb.append(savecode);
        sb.append((char) 7);
        // Mode 0 writes the scene, then the line. Mode 1 writes the label's two strings in that
        // slot instead, and loadsavedata resolves the label name to a line.
        if (savecode == 0) {
            sb.append(value_scenenumber);
            sb.append((char) 7);
            sb.append(scenenumber);
            sb.append((char) 7);
        } else if (savecode == 1) {
            sb.append(savestr1);
            sb.append((char) 7);
            sb.append(savestr2);
            sb.append((char) 7);
            savecode = 0;
        } else {
            return -1;
        }
        for (int i = 0; i <= 4999; i++) {
            sb.append(valnumber[i]);
            sb.append((char) 7);
        }
        for (int i = 0; i <= 499; i++) {
            sb.append(valstr[i]);
            sb.append((char) 7);
        }
        // Picture and WindowObj add their own sections here. loadsavedata must pass the remaining
        // text to their load methods in this same order.
        sb.append(Picture.savegraphics());
        sb.append(WindowObj.savewindowobj());
        for (int i = 0; i <= 499; i++) {
            sb.append(sublinenumber[i]);
            sb.append((char) 7);
            sb.append(subscenenumber[i]);
            sb.append((char) 7);
        }
        sb.append(subdepth);
        sb.append((char) 7);
        FolderExist.checkandmake(Sceneval.path + "savedata");
        String savedata = sb.toString();
        if (SavedataEncoder.save(savedata, Sceneval.path + "savedata/sav" + number + ".sav")) {
            Logdata.logadd(scenenumber + "行目でセーブ");
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Reads a save in savesavedata's field order. Returns the resume line, -2 if the file is
     * missing, or -1 for an unknown mode, an out-of-range position or any parse error. Each field
     * is cut at the next char 7. If a separator is missing, indexOf gives -1, substring(0, -1)
     * throws, and the catch returns -1.
     */
    public static int loadsavedata(int number) {
        String separator = String.valueOf((char) 7);
        File saveFile = new File(Sceneval.path + "savedata/sav" + number + ".sav");
        try {
            if (!saveFile.exists()) {
                return -2;
            }
            String loadstr = SavedataEncoder.load(Sceneval.path + "savedata/sav" + number + ".sav");
            int keisuu;
            int gotolinenumber;
            int gotoscenenumber;
            // Values go into local arrays first. They are assigned to the static fields only after
            // every field is read and the range checks pass, so a failed load leaves the variables
            // and the return stack as they were.
            int[] numbers = new int[5000];
            String[] strings = new String[500];
            int i;
            i = loadstr.indexOf(separator);//シーンのタイトル分
            loadstr = loadstr.substring(i + 1);
            i = loadstr.indexOf(separator);//保存日時分
            loadstr = loadstr.substring(i + 1);
            i = loadstr.indexOf(separator);//バージョン分
            loadstr = loadstr.substring(i + 1);
            i = loadstr.indexOf(separator);//BGM再生
            String bgm = loadstr.substring(0, i);
            loadstr = loadstr.substring(i + 1);
            i = loadstr.indexOf(separator);
            keisuu = Integer.parseInt(loadstr.substring(0, i));
            loadstr = loadstr.substring(i + 1);
            if (keisuu == 0) {
                i = loadstr.indexOf(separator);
                gotoscenenumber = Integer.parseInt(loadstr.substring(0, i));
                loadstr = loadstr.substring(i + 1);
                i = loadstr.indexOf(separator);
                gotolinenumber = Integer.parseInt(loadstr.substring(0, i));
                loadstr = loadstr.substring(i + 1);
            } else if (keisuu == 1) {
                i = loadstr.indexOf(separator);
                gotoscenenumber = Integer.parseInt(loadstr.substring(0, i));
                loadstr = loadstr.substring(i + 1);
                i = loadstr.indexOf(separator);
                String labelname = loadstr.substring(0, i);
                // The label is looked up in the scene data loaded at load time, so the resume line
                // follows the current script rather than the script at save time.
                gotolinenumber = Scenechange.labeljump(labelname, gotoscenenumber);
                loadstr = loadstr.substring(i + 1);
            } else {
                return -1;//エラーです
            }
            for (int j = 0; j <= 4999; j++) {
                i = loadstr.indexOf(separator);
                numbers[j] = Integer.parseInt(loadstr.substring(0, i));
                loadstr = loadstr.substring(i + 1);
            }
            for (int j = 0; j <= 499; j++) {
                i = loadstr.indexOf(separator);
                strings[j] = loadstr.substring(0, i);
                loadstr = loadstr.substring(i + 1);
            }
            // Each load method takes its own section and returns the rest of the string.
            loadstr = Picture.loadgraphics(loadstr);
            loadstr = WindowObj.loadwindowobj(loadstr);
            int[] sublines = new int[500];
            int[] subscenes = new int[500];
            for (int j = 0; j <= 499; j++) {
                i = loadstr.indexOf(separator);
                sublines[j] = Integer.parseInt(loadstr.substring(0, i));
                loadstr = loadstr.substring(i + 1);
                i = loadstr.indexOf(separator);
                subscenes[j] = Integer.parseInt(loadstr.substring(0, i));
                loadstr = loadstr.substring(i + 1);
            }
            i = loadstr.indexOf(separator);
            int depth = Integer.parseInt(loadstr.substring(0, i));
            // Accepted lines are -1 to 3000, matching Sceneval's 3001 event slots. The scene must
            // be below Sceneval.datanumber, the number of scenes loaded.
            if (gotolinenumber < -1 || gotolinenumber > 3000) {
                Logdata.logadd("セーブデータエラー：セーブデータに記憶した行番号が異常です。");
                return -1;
            } else if (gotoscenenumber >= Sceneval.datanumber) {
                Logdata.logadd("セーブデータエラー：セーブデータに記憶したルーチン番号が異常です。");
                return -1;
            }
            Sound.bgmplay(sound, bgm);
            sublinenumber = sublines;
            subscenenumber = subscenes;
            subdepth = depth;
            Game.nowturn = gotolinenumber;
            value_scenenumber = gotoscenenumber;
            valnumber = numbers;
            valstr = strings;
            // The staged windows and graphics are applied only here, after the state is committed.
            WindowObj.pastewindowobj();
            Picture.pastegraphics();
            System.gc();
            return gotolinenumber;
        } catch (Exception e) {
            // On an exception these delete calls run instead of the paste calls.
            Picture.pdelete();
            WindowObj.deletewindowobj();
            System.gc();
            return -1;
        }
    }

    /**
     * Reads detail.tsc split on char 7. On an I/O error, a bad number or too few fields, it falls
     * back to defaults. In that case rereadable is left unchanged and picturex becomes 640, not
     * its initial 0.
     */
    public static void loadgamedetail() {

        try {
            String detail = FileEncoder.load(Sceneval.path + "otherdata/detail.tsc");
            String[] fields = detail.split(String.valueOf((char) 7));
            title = fields[0];
            firststep = Integer.parseInt(fields[1]);
            charspeed = Integer.parseInt(fields[2]);
            // Field 3 is inverted: "1" means saving is not always allowed, matching
            // savegamedetail, which writes "0" when alwayssaveable is true.
            alwayssaveable = !fields[3].equals("1");
            rereadable = fields[4].equals("1");
            picturex = Integer.parseInt(fields[5]);
        } catch (IOException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            title = "";
            firststep = 0;
            charspeed = 2;
            alwayssaveable = true;
            picturex = 640;
        }

    }

    /**
     * Writes title, firststep, charspeed and the two flags, then six fixed "0" fields, each ending
     * in char 7. loadgamedetail reads the first of those six as picturex, so a file written here
     * loads picturex as 0.
     */
    public static void savegamedetail() {
        String sav = "";
        sav = sav + title;
        sav = sav + (char) 7;
        sav = sav + firststep;
        sav = sav + (char) 7;
        sav = sav + charspeed;
        sav = sav + (char) 7;
        if (alwayssaveable) {
            sav = sav + "0";
        } else {
            sav = sav + "1";
        }
        sav = sav + (char) 7;
        if (rereadable) {
            sav = sav + "1";
        } else {
            sav = sav + "0";
        }
        sav = sav + (char) 7;
        sav = sav + "0";
        sav = sav + (char) 7;
        sav = sav + "0";
        sav = sav + (char) 7;
        sav = sav + "0";
        sav = sav + (char) 7;
        sav = sav + "0";
        sav = sav + (char) 7;
        sav = sav + "0";
        sav = sav + (char) 7;
        sav = sav + "0";
        sav = sav + (char) 7;
        FolderExist.checkandmake(Sceneval.path + "otherdata");
        FileEncoder.save(sav, Sceneval.path + "otherdata/detail.tsc");
    }


}
