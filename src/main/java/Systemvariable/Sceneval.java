/*
 * Holds scenario scripts: each instance is one scene with up to 3001 events, each made of a
 * numeric code and eight strings. Static arrays keep up to 500 scenes with their titles, and
 * datanumber counts how many are loaded. dataload reads numbered scene files from the folder under
 * path, while dataload_play decodes one packed data file using chunk sizes from a detail file.
 * Both parse each scene in the same format: title, event count, codes, then eight strings per
 * event. putEventStr and deleteEventStr edit one scene's event list in place.
 */
package Systemvariable;

import quadatix.Logdata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import library.FileEncoder;

/**
 *
 * シーンファイル中の文字列や数値を保持します。
 */
public class Sceneval {

    /**
     * シーン情報をコピーするさいに使用する変数。
     */
    public static String[][] copychank;
    /**
     * シーン情報をコピーするさいに使用する変数。
     */
    public static int[] copycodenumber;
    private static final String separator = String.valueOf((char) 7);
    /**
     * Flags for scenes 0 to 499, set false by dataload up to and including the first missing file.
     */
    public static boolean[] edited = new boolean[500];
    /**
     * 現在扱っているシーンの情報
     */
    public static Sceneval sceneObj = new Sceneval(0);
    /**
     * Number of scenes loaded. Gameinfo.loadsavedata rejects saves whose scene is not below it.
     */
    public static int datanumber = 1;
    /**
     * Prepended to relative file names without a separator, so it must be empty or end with "/".
     */
    public static String path = "";
    public static Sceneval[] sceneObjArray = new Sceneval[500];
    public static String[] sceneTitle = new String[500];
    /**
     * 各シーン中の命令コード。
     */
    public int[] scenecode = new int[3001];
    public String[][] scenestr = new String[3001][8];
    public int[] sceneserial = new int[3001];
    public int eventnumber = 0;
    private static File file;

    /**
     * デフォルトコンストラクター。
     *
     * @param sceneNumber シーン番号（未使用）
     */
    public Sceneval(int sceneNumber) {
        // Every slot starts empty: code 0, eight "" strings and serial -1. The argument is not
        // used.
        for (int i = 0; i <= 3000; i++) {
            scenecode[i] = 0;
            for (int j = 0; j <= 7; j++) {
                scenestr[i][j] = "";
            }
            sceneserial[i] = -1;
        }
    }

    /**
     * 'path'にあるシナリオファイルをすべて読み込みます。
     */
    public static void dataload() {
        // Loads scene files in number order and stops at the first missing one, so scenes must be
        // numbered without gaps starting from 0.
        boolean init = false;
        System.gc();
        for (int i = 0; i <= 499; i++) {
            edited[i] = false;
            // The number is appended after "scene0", e.g. i=7 gives scene07.tussc and i=12 gives
            // scene012.tussc.
            file = new File(path + "scene/scene0" + i + ".tussc");
            if (file.exists()) {
                datanumber = i + 1;
                // The arrays are replaced once, on the first existing file. If scene 0 is missing,
                // the old arrays and datanumber stay as they were.
                if (!init) {
                    init = true;
                    sceneObjArray = new Sceneval[500];
                    sceneTitle = new String[500];
                }
                dataloads(file, i);
            } else {
                break;
            }
        }
        // If no file was found this keeps whatever the previous arrays held at index 0.
        sceneObj = sceneObjArray[0];
        try {
            Logdata.logadd("ファイルの読み込みが完了しました。");
        } catch (NullPointerException e) {
            //ログ出力に失敗しても処理を続ける
        }
        System.gc();
    }

    /**
     * シナリオファイルを読み込んで、クラス変数に格納するメソッド。
     */
    private static void dataloads(File file, int number) {
        // Parses title, event count, that many codes, then eight strings for each kept event,
        // every field ending in char 7.
        String loaddata;
        String eventText;
        int pos;
        int depth = 0;
        // The empty scene is stored first, so a file that cannot be read still leaves an empty
        // scene at this index.
        sceneObjArray[number] = new Sceneval(number);
        try {
            loaddata = FileEncoder.load(file.getPath());
        } catch (IOException e) {
            return;
        }
        try {
            pos = loaddata.indexOf(separator);
            sceneTitle[number] = loaddata.substring(0, pos);
            loaddata = loaddata.substring(pos + 1);
            pos = loaddata.indexOf(separator);
            eventText = loaddata.substring(0, pos);
            sceneObjArray[number].eventnumber = Integer.parseInt(eventText);
            loaddata = loaddata.substring(pos + 1);

            for (int i = 0; i <= sceneObjArray[number].eventnumber - 1; i++) {
                pos = loaddata.indexOf(separator);
                sceneObjArray[number].scenecode[i] = Integer.parseInt(loaddata.substring(0, pos));
                loaddata = loaddata.substring(pos + 1);
            }
            // Codes 2, 3 and 23 open a block and 22, 24 and 33 close one. The first code 0 outside
            // any block cuts the event count at that index. E.g. codes 3,0,22,0,5 give depth
            // 1,1,0,0, so the count becomes 3.
            for (int i = 0; i <= sceneObjArray[number].eventnumber - 1; i++) {
                if (sceneObjArray[number].scenecode[i] == 0) {
                    if (depth == 0) {
                        sceneObjArray[number].eventnumber = i;
                        break;
                    }
                } else if (sceneObjArray[number].scenecode[i] == 3 || sceneObjArray[number].scenecode[i] == 2) {
                    depth++;
                } else if (sceneObjArray[number].scenecode[i] == 22) {
                    depth--;
                } else if (sceneObjArray[number].scenecode[i] == 23) {
                    depth++;
                } else if (sceneObjArray[number].scenecode[i] == 24 || sceneObjArray[number].scenecode[i] == 33) {
                    depth--;
                }
            }
            // Strings are read only for the kept events; the rest of the text is ignored.
            for (int i = 0; i <= sceneObjArray[number].eventnumber - 1; i++) {
                for (int j = 0; j <= 7; j++) {
                    pos = loaddata.indexOf(separator);
                    sceneObjArray[number].scenestr[i][j] = loaddata.substring(0, pos);
                    loaddata = loaddata.substring(pos + 1);
                }
            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught here. A missing separator throws
            // StringIndexOutOfBoundsException, which reaches dataload's caller.
            Logdata.logadd("データが壊れています。");
            return;
        }

    }

    /**
     * シナリオファイルを読み込んで、クラス変数に格納するメソッド。
     */
    public static void dataload_play(File data, File detail) throws IOException {
        // The detail file holds the scene count, then one byte size per scene. The data file holds
        // the scenes back to back, in that order.
        sceneObjArray = new Sceneval[500];
        sceneTitle = new String[500];
        String loaddata = FileEncoder.load(detail.getPath());
        int pos = loaddata.indexOf(separator);

        int filenumber = Integer.parseInt(loaddata.substring(0, pos));
        loaddata = loaddata.substring(pos + 1);
        // A count of zero or less is rejected before any scene is read.
        if (filenumber <= 0) {
            throw new IOException();
        }
        datanumber = filenumber;
        int[] size = new int[filenumber];
        for (int i = 0; i <= size.length - 1; i++) {
            pos = loaddata.indexOf(separator);
            size[i] = Integer.parseInt(loaddata.substring(0, pos));
            loaddata = loaddata.substring(pos + 1);
        }
        try (FileInputStream fis = new FileInputStream(data)) {
            for (int i = 0; i <= size.length - 1; i++) {
                byte[] loader = new byte[size[i]];
                // A read that returns fewer bytes than the recorded size ends the load with
                // IOException.
                if (fis.read(loader) != loader.length) {//ファイルが短い
                    throw new IOException();
                }
                for (int j = 0; j <= loader.length - 1; j++) {
                    // Each byte is XORed with 0x2d and then with its index. The compound
                    // assignment narrows, so only the low 8 bits of j take effect.
                    loader[j] ^= 0x2d;
                    loader[j] ^= j;
                }
                dataset_play(new String(loader, "UTF-8"), i);
            }
        }
    }

    /**
     * Same parsing as dataloads, but a bad number is logged and thrown again, so dataload_play
     * fails instead of continuing.
     */
    public static void dataset_play(String loaddata, int number) throws NumberFormatException {
        String eventText;
        int pos;
        sceneObjArray[number] = new Sceneval(number);
        try {
            pos = loaddata.indexOf(separator);
            sceneTitle[number] = loaddata.substring(0, pos);
            loaddata = loaddata.substring(pos + 1);
            pos = loaddata.indexOf(separator);
            eventText = loaddata.substring(0, pos);
            sceneObjArray[number].eventnumber = Integer.parseInt(eventText);
            loaddata = loaddata.substring(pos + 1);

            for (int i = 0; i <= sceneObjArray[number].eventnumber - 1; i++) {
                pos = loaddata.indexOf(separator);
                sceneObjArray[number].scenecode[i] = Integer.parseInt(loaddata.substring(0, pos));
                loaddata = loaddata.substring(pos + 1);
            }
            int depth = 0;
            for (int i = 0; i <= sceneObjArray[number].eventnumber - 1; i++) {
                if (sceneObjArray[number].scenecode[i] == 0) {
                    if (depth == 0) {
                        sceneObjArray[number].eventnumber = i;
                        break;
                    }
                } else if (sceneObjArray[number].scenecode[i] == 3 || sceneObjArray[number].scenecode[i] == 2) {
                    depth++;
                } else if (sceneObjArray[number].scenecode[i] == 22) {
                    depth--;
                } else if (sceneObjArray[number].scenecode[i] == 23) {
                    depth++;
                } else if (sceneObjArray[number].scenecode[i] == 24 || sceneObjArray[number].scenecode[i] == 33) {
                    depth--;
                }
            }
            for (int i = 0; i <= sceneObjArray[number].eventnumber - 1; i++) {
                for (int j = 0; j <= 7; j++) {
                    pos = loaddata.indexOf(separator);
                    sceneObjArray[number].scenestr[i][j] = loaddata.substring(0, pos);
                    loaddata = loaddata.substring(pos + 1);
                }
            }
        } catch (NumberFormatException e) {
            Logdata.logadd("データが壊れています。");
            throw new NumberFormatException();
        }

    }

    /**
     * Inserts an event at index put and moves later events up one slot. Requires eventnumber below
     * 3000, since the count is raised first. E.g. with 3 events and put=1, slots 3→4, 2→3 and 1→2
     * are copied, then slot 1 is written.
     */
    public void putEventStr(int put, String[] info, int code) {
        eventnumber++;
        for (int i = eventnumber; i >= 1; i--) {
            if (i == put) {
                scenecode[i] = code;
                for (int j = 0; j <= info.length - 1; j++) {
                    scenestr[i][j] = info[j];
                }
                return;
            } else {
                scenecode[i] = scenecode[i - 1];
                for (int j = 0; j <= 7; j++) {
                    scenestr[i][j] = scenestr[i - 1][j];
                }
            }
        }
        // Reached only when put is 0 or out of range; the event is then written at slot 0.
        for (int i = 0; i <= info.length - 1; i++) {
            scenestr[0][i] = info[i];
            scenecode[0] = code;
        }
    }

    /**
     * Removes the event at index delete and moves later events down one slot. The last slot is
     * cleared and the count drops by one. E.g. with 3 events and delete=1, slot 2 moves to 1 and
     * the empty slot 3 moves to 2.
     */
    public void deleteEventStr(int delete) {
        if (eventnumber == 0) {
            return;
        }
        for (int i = delete; i <= eventnumber - 1; i++) {
            scenecode[i] = scenecode[i + 1];
            for (int j = 0; j <= 7; j++) {
                scenestr[i][j] = scenestr[i + 1][j];
            }
        }
        scenecode[eventnumber] = 0;
        for (int j = 0; j <= 7; j++) {
            scenestr[eventnumber][j] = "";
        }
        eventnumber--;
    }

    /**
     * 先頭のシーンを初期化するメソッド。
     */
    public static void init() {
        // Registers the current scene object as scene 0 under a default title.
        sceneTitle[0] = "デフォルト0";
        sceneObjArray[0] = sceneObj;
    }

}
