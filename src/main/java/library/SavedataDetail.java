/*
 * Reads the headers of the five save slots, sav0 to sav4, when it is constructed. It then returns
 * each slot's existence flag, scene name and save time as parallel arrays indexed by slot number.
 */
package library;

import Systemvariable.Sceneval;

import java.io.File;

public class SavedataDetail {

    boolean[] savedataexist;
    String[] savedatastr1, savedatastr2;

    public SavedataDetail() {
        savedataexist = new boolean[5];
        savedatastr1 = new String[5];
        savedatastr2 = new String[5];
        for (int i = 0; i <= 4; i++) {
            File f = new File(Sceneval.path + "savedata/" + "sav" + i + ".sav");
            if (f.exists()) {
                try {
                    String loadstr = SavedataEncoder.headerload(Sceneval.path + "savedata/" + "sav" + i + ".sav");
                    // Control character 7 separates the header fields. The first field is the
                    // scene name and the second is the save time.
                    String separator = String.valueOf((char) 7);
                    int separatorint = loadstr.indexOf(separator);
                    savedatastr1[i] = loadstr.substring(0, separatorint);
                    loadstr = loadstr.substring(separatorint + 1);
                    separatorint = loadstr.indexOf(separator);
                    savedatastr2[i] = loadstr.substring(0, separatorint);
                    // This is set only after both fields are parsed. A missing separator makes
                    // substring throw, so that slot stays marked as absent.
                    savedataexist[i] = true;
                } catch (Exception ex) {
                    // 読めないセーブデータは存在しないものとして扱う
                }
            }
        }
    }

    public boolean[] svdexists() {
        return savedataexist;
    }

    public String[] timetosave() {
        return savedatastr2;
    }

    public String[] scenename() {
        return savedatastr1;
    }
}
