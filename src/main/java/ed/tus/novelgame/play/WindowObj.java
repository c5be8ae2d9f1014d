package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import quadatix.Logdata;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

//ウインドウや文字の描画を担当するクラス

public class WindowObj {

    //色配列
    private static final Color[] carray = {new Color(16, 16, 16), Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.GRAY, Color.YELLOW, Color.ORANGE, Color.DARK_GRAY};

    //ウィンドウオブジェクトの座標保存用変数
    private static int[] windowobjx1 = new int[15];//左上x
    private static int[] windowobjy1 = new int[15];//左上y
    private static int[] windowobjx2 = new int[15];//右下x
    private static int[] windowobjy2 = new int[15];//右下y
    private static float[] windowobjtransparency = new float[15];//透明度
    private static int[] windowcolorcode = new int[15];//ウィンドウカラーコード
    private static boolean[] windowobjexist = new boolean[15];//ウィンドウは存在しているか


    //文字オブジェクトの座標保存用変数
    private static String[][] stringstr = new String[50][7];//0~6番目に七つの行に改行区切りで分けた文字列
    private static boolean[] stringexist = new boolean[50];//文字列は存在しているか
    private static int[] stringx = new int[50];//文字x座標(揃えの基準位置)
    private static int[] stringy = new int[50];//文字上端y座標
    private static int[] stringmode = new int[50];//文字揃え(0左揃え、1中央揃え、2右揃え)
    private static int[] stringsize = new int[50];

    //汎用レンダリング用変数
    private static FontMetrics metrics;
    private static Font font;

    private static AlphaComposite composite;
    //ウィンドウを表示するか、しないか,不透明度,座標,カラーをセットする
    public static int windowset(int scenenumber) {
		int tmp;
        try {
            tmp=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1]);
        } catch (NumberFormatException e) {
            tmp = -1;
        }
        if (tmp < 0 || tmp > 14) {
            Logdata.logadd((scenenumber + 1) + "行目：エラー\nウィンドウの番号は0-14の整数です。");
            return -1;
        }
        switch (Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]) {
            case "0":
                try {
                    windowobjx1[tmp] = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2]);
                    windowobjx2[tmp] = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3]);
                    windowobjy1[tmp] = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][4]);
                    windowobjy2[tmp] = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][5]);

                    final int tra = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][6]);
                    windowobjtransparency[tmp] = tra / 255f;
                    windowcolorcode[tmp] = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][7]);

                    if (windowobjx1[tmp] > windowobjx2[tmp]) {
                        Logdata.logadd((scenenumber + 1) + "行目：エラー\n範囲外にウィンドウを作成しようとしたため。");

                        return -1;
                    } else if (windowobjy1[tmp] > windowobjy2[tmp]) {
                        Logdata.logadd((scenenumber + 1) + "行目：エラー\n範囲外にウィンドウを作成しようとしたため。");
                        return -1;
                    } else if ((windowcolorcode[tmp] < 0) || (windowcolorcode[tmp] >= carray.length)) {
                        Logdata.logadd((scenenumber + 1) + "行目：エラー\n指定されている色が不正です。");
                        return -1;
                    } else if (tra < 0 || tra > 255) {
                        Logdata.logadd((scenenumber + 1) + "行目：エラー\n透明度は0-255です。");
                        return -1;
                    } else {
                        windowobjexist[tmp] = true;
                    }

                } catch (NumberFormatException e) {
                    Logdata.logadd((scenenumber + 1) + "行目：エラー\n整数を入力してください。");
                    return -1;
                }
                break;
            case "1":
                //非表示処理
                windowobjexist[tmp] = false;
                break;
            default:
                Logdata.logadd((scenenumber + 1) + "行目：エラー\n存在しないタイプのウィンドウ処理");
                return -1;
        }
        return scenenumber + 1;
    }

    public static int stringset(int scenenumber) {
    int tmp=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]);//文字の添え字
        switch (Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1]) {
            case "1"://非表示
                stringexist[tmp] = false;
                break;
            case "0"://表示
                //変数の展開と行分けを行うメソッドに投げる
                stringstr[tmp] = strtoStrs(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2]);
                if(stringstr[tmp]==null){
                    Logdata.logadd((scenenumber + 1) + "行目：エラー\n文字列がnullです。");
                    return -1;
                }

                try {
                    //4つのデータを単純にパース
                    stringx[tmp] = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3]);
                    stringy[tmp] = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][4]);
                    stringmode[tmp] = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][5]);
                    stringsize[tmp] = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][6]);

                    if (stringx[tmp] < -1200 || stringx[tmp] > 1200) {
                        Logdata.logadd((scenenumber + 1) + "行目：エラー\n範囲外に文字列を作成しようとしたため。");
                        return -1;
                    } else if (stringy[tmp] < -1200 || stringy[tmp] > 1200) {
                        Logdata.logadd((scenenumber + 1) + "行目：エラー\n範囲外に文字列を作成しようとしたため。");
                        return -1;
                    } else if(stringmode[tmp]<=-1||stringmode[tmp]>=3){
                        Logdata.logadd((scenenumber + 1) + "行目：エラー\n範囲外に文字列を作成しようとしたため。");
                        return -1;
                    }else if(stringsize[tmp]<5||stringsize[tmp]>100){
                        Logdata.logadd((scenenumber + 1) + "行目：エラー\n範囲外に文字列を作成しようとしたため。");
                        return -1;
                    }else{
                        stringexist[tmp]=true;
                    }

                } catch (NumberFormatException e) {
                    Logdata.logadd((scenenumber + 1) + "行目：エラー\n本来数を入力すべきところに文字が入力されている。");
                    return -1;
                }
                break;
            default:
            return -1;
        }
        return scenenumber + 1;
    }

    private static final AlphaComposite fixedComposite
            = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f);

    //ウィンドウオブジェクトを描画する
    public static void objdraw(Graphics2D graphics) {
        graphics.setColor(new Color(30, 30, 210));
        //まずウィンドウを描画する
        for (int i = 0; i <= 14; i++) {
            if (windowobjexist[i]) {
                //１つのウィンドウ描画
                graphics.setColor(carray[windowcolorcode[i]]);
                        composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, windowobjtransparency[i]);
                        graphics.setComposite(composite);
                        graphics.fillRect(windowobjx1[i], windowobjy1[i], windowobjx2[i] - windowobjx1[i], windowobjy2[i] - windowobjy1[i]);
            }
        }
        graphics.setComposite(fixedComposite);
        //続いて文字列を描画する
        graphics.setColor(Color.WHITE);
                for (int i = 0; i <= 49; i++) {
                    //一つの文字描画
                    font = new Font("MS ゴシック", Font.PLAIN, stringsize[i]);
                    graphics.setFont(font);
                    metrics = graphics.getFontMetrics();
                    if (stringexist[i]) {
                        //空行に達したらその文字列の描画を終える
                        for (int j = 0; j < stringstr[i].length && !stringstr[i][j].equals(""); j++) {
                            int width;
                            switch (stringmode[i]) {
                                case 0://左揃え
                                    graphics.drawString(stringstr[i][j], stringx[i], (stringy[i] + (int) (stringsize[i] * 1.5 * j))+metrics.getAscent());
                                    break;
                                case 1://中央揃え
                                    width = metrics.stringWidth(stringstr[i][j]);
                                    graphics.drawString(stringstr[i][j], stringx[i]-width/2,( stringy[i] + (int) (stringsize[i] * 1.5 * j))+metrics.getAscent());
                                    break;
                                default://右揃え
                                    width = metrics.stringWidth(stringstr[i][j]);
                                    graphics.drawString(stringstr[i][j], stringx[i]-width, (stringy[i] + (int) (stringsize[i] * 1.5 * j))+metrics.getAscent());
                                    break;
                            }
                        }

                    }
                }
    }

    //与えた文字列の$v[n]、$s[n]を変数の値に置き換え、改行でString配列の７つの行に分けるメソッド
    //7行目より後の内容は捨てられる。失敗した場合はnullを返す。
    public static String[] strtoStrs(String prevstr) {
        try {
            String[] openstr = new String[7];
            int number;
            while (true) {
                number = prevstr.indexOf("$v[", 0);
                if (number < 0) break;
                int next = prevstr.indexOf("]", number + 3);
                if (next < 0) break;
                int num;
                try {
                    num = Integer.parseInt(prevstr.substring(number + 3, next));
                    if (num < 0 || num > 4999) {
                        prevstr = prevstr.substring(0, number) + "無効な変数" + prevstr.substring(next + 1, prevstr.length());
                        continue;
                    }
                } catch (NumberFormatException e) {
                    prevstr = prevstr.substring(0, number) + "0" + prevstr.substring(next + 1, prevstr.length());
                    continue;
                }

                prevstr = prevstr.substring(0, number) + String.valueOf(Gameinfo.valnumber[num]) + prevstr.substring(next + 1, prevstr.length());
            }

            while (true) {
                number = prevstr.indexOf("$s[", 0);
                if (number < 0) break;
                int next = prevstr.indexOf("]", number + 3);
                if (next < 0) break;
                int num;

                try {
                    num = Integer.parseInt(prevstr.substring(number + 3, next));
                    if (num < 0 || num > 499) {
                        prevstr = prevstr.substring(0, number) + "無効な変数" + prevstr.substring(next + 1, prevstr.length());
                        continue;
                    }
                } catch (NumberFormatException e) {
                    prevstr = prevstr.substring(0, number) + "" + prevstr.substring(next + 1, prevstr.length());
                    continue;
                }

                prevstr = prevstr.substring(0, number) + Gameinfo.valstr[num] + prevstr.substring(next + 1, prevstr.length());
            }


            for (int i = 0; i <= 6; i++) {
                openstr[i] = "";
            }

            for (int i = 0; i <= 6; i++) {
                final int num = prevstr.indexOf("\n");
                if (num < 0) {
                    openstr[i] = prevstr;
                    return openstr;
                } else {
                    openstr[i] = prevstr.substring(0, num);
                    prevstr = prevstr.substring(num + 1);
                }

            }
            return openstr;
        } catch (Exception e) {
            return null;
        }
    }

    //初期化
    public static void init() {
        windowobjexist = new boolean[15];
        windowcolorcode =new int[15];
        windowobjx1 = new int[15];
        windowobjy1 = new int[15];
        windowobjx2 = new int[15];
        windowobjy2= new int[15];
        windowobjtransparency= new float[15];//透明度
        stringstr = new String[50][7];
        stringexist = new boolean[50];//文字列は存在しているか
        stringx = new int[50];//文字x座標(揃えの基準位置)
        stringy = new int[50];//文字上端y座標
        stringmode = new int[50];//文字揃え(0左揃え、1中央揃え、2右揃え)
        stringsize = new int[50];

        for(int i=0;i<=windowobjexist.length-1;i++){
            windowobjexist[i]=false;
        }
        for(int i=0;i<=stringexist.length-1;i++){
            stringexist[i]=false;
        }
    }

    /**セーブするウィンドウのデータの詳細
     * 各値は\aで区切る
     * ウィンドウ15個分を繰り返す
     * x1->\a->y1->\a->x2->\a->y2->\a->colorcode->\a->透明度(0-255)->\a->存在(1or0)->\a
     * 続いて文字列50個分を繰り返す
     * 7行分の文字列(各行\a区切り)->存在(1or0)->\a->x->\a->y->\a->mode->\a->size->\a
     * */
    public static String savewindowobj(){
        StringBuilder sb=new StringBuilder();
        /**-----------------
         * ウィンドウを保存する。
         */

        for(int i = 0; i<=14; i++){
            sb.append(windowobjx1[i]).append('\u0007');
            sb.append(windowobjy1[i]).append('\u0007');
            sb.append(windowobjx2[i]).append('\u0007');
            sb.append(windowobjy2[i]).append('\u0007');
            sb.append(windowcolorcode[i]).append('\u0007');
            sb.append((int)(windowobjtransparency[i]*255)).append('\u0007');
            sb.append((windowobjexist[i])?1:0).append('\u0007');
        }

        //文字列を保存する。
        for(int i = 0; i<=49; i++){
            for(int j = 0; j<=6; j++){
                sb.append(stringstr[i][j]).append('\u0007');
            }
            sb.append((stringexist[i])?1:0).append('\u0007');
            sb.append(stringx[i]).append('\u0007');
            sb.append(stringy[i]).append('\u0007');
            sb.append(stringmode[i]).append('\u0007');
            sb.append(stringsize[i]).append('\u0007');
        }

        return sb.toString();
    }
    static class Innerwindowinfo{
        int[] winx = new int[15];
        int[] winy = new int[15];
        int[] winx2= new int[15];
        int[] winy2= new int[15];
        int[] wincolor;
        int[] wincode= new int[15];
        float[] wintrans= new float[15];
        boolean[]  winexist;
        String[][] strstr;
        boolean[] strexist;
        int[] strx ;
        int[] stry;
        int[] strsize;
        int[] strmode;
    public Innerwindowinfo(){
        wincolor=new int[15];
        strx = new int[50];
        stry=new int[50];
        strsize=new int[50];
        strstr=new String[50][7];
        strmode=new int[50];
        strexist=new boolean[50];
        winexist= new boolean[15];
    }
}
    private static Innerwindowinfo innerInfo;

    /**
     * loadしたウィンドウ情報をインスタンスinnerInfoのフィールドにセットし、まだロードしてないデータを文字列で返す。
     * @param prevstr　ウィンドウのデータが先頭にある状態で送る。
     * @return　指標に残ってる未処理のデータ。
     */
    public static String loadwindowobj(String prevstr) throws NumberFormatException {
        String loaddata=prevstr;
        final String isepara=String.valueOf('\u0007');
        innerInfo=new Innerwindowinfo();
        for(int i=0;i<=14;i++){
            int o=loaddata.indexOf(isepara);
            innerInfo.winx[i]=Integer.parseInt(loaddata.substring(0,o));
            loaddata=loaddata.substring(o+1);
            o=loaddata.indexOf(isepara);
            innerInfo.winy[i]=Integer.parseInt(loaddata.substring(0,o));
            loaddata=loaddata.substring(o+1);
            o=loaddata.indexOf(isepara);
            innerInfo.winx2[i]=Integer.parseInt(loaddata.substring(0,o));
            loaddata=loaddata.substring(o+1);
            o=loaddata.indexOf(isepara);
            innerInfo.winy2[i]=Integer.parseInt(loaddata.substring(0,o));
            loaddata=loaddata.substring(o+1);
            o=loaddata.indexOf(isepara);
            innerInfo.wincode[i]=Integer.parseInt(loaddata.substring(0,o));
            loaddata=loaddata.substring(o+1);
            o=loaddata.indexOf(isepara);
            innerInfo.wintrans[i]=Integer.parseInt(loaddata.substring(0,o))/255f;
            loaddata=loaddata.substring(o+1);
            o=loaddata.indexOf(isepara);
            innerInfo.winexist[i]=loaddata.substring(0,o).equals("1");
            loaddata=loaddata.substring(o+1);
        }

        for(int i=0;i<=49;i++){
            for(int j=0;j<=6;j++){
                int o=loaddata.indexOf(isepara);
                innerInfo.strstr[i][j]=loaddata.substring(0,o);
                loaddata=loaddata.substring(o+1);
            }

            int o=loaddata.indexOf(isepara);
            innerInfo.strexist[i]=loaddata.substring(0,o).equals("1");
            loaddata=loaddata.substring(o+1);
            o=loaddata.indexOf(isepara);
            innerInfo.strx[i]=Integer.parseInt(loaddata.substring(0,o));
            loaddata=loaddata.substring(o+1);
            o=loaddata.indexOf(isepara);
            innerInfo.stry[i]=Integer.parseInt(loaddata.substring(0,o));
            loaddata=loaddata.substring(o+1);
            o=loaddata.indexOf(isepara);
            innerInfo.strmode[i]=Integer.parseInt(loaddata.substring(0,o));
            loaddata=loaddata.substring(o+1);
            o=loaddata.indexOf(isepara);
            innerInfo.strsize[i]=Integer.parseInt(loaddata.substring(0,o));
            loaddata=loaddata.substring(o+1);
        }
        return loaddata;
    }
    /**
     * フィールドで維持してる情報をクラス変数にコピーする。コピー後はinnerInfoをnullにする。
     */
    public static void pastewindowobj(){
        windowobjx1=innerInfo.winx;
        windowobjx2=innerInfo.winx2;
        windowobjy1=innerInfo.winy;
        windowobjy2=innerInfo.winy2;
        windowcolorcode=innerInfo.wincode;
        windowobjtransparency=innerInfo.wintrans;
        windowobjexist=innerInfo.winexist;
        stringstr=innerInfo.strstr;
        stringexist=innerInfo.strexist;
        stringx=innerInfo.strx;
        stringy=innerInfo.stry;
        stringmode=innerInfo.strmode;
        stringsize=innerInfo.strsize;
        innerInfo=null;

    }

    //innerinfoを切り捨てる
    public static void deletewindowobj(){
        innerInfo=null;
    }


    public static void infoinit(){
        for(int i=0;i<=windowobjexist.length-1;i++){
            windowobjexist[i]=false;
        }
        for(int i=0;i<=stringexist.length-1;i++){
            stringexist[i]=false;
        }
    }
}
