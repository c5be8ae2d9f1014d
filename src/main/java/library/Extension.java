/*
 * Wraps a file name and reads or replaces its extension, taken as the text after the last dot; a
 * name with no dot is its own extension.
 */
package library;

import java.io.File;

public class Extension {

    String fileName;

    public Extension(File file) {
        fileName = file.getName();
    }

    public Extension(String name) {
        fileName = name;
    }

    public String getExtension() {
        return getExtension(fileName);
    }

    public void setExtension(String kakutyousi) {
        if (!fileName.contains(".")) {//拡張子がなければ付け足す
            fileName = fileName + "." + kakutyousi;
            return;
        }
        String oldExtension = getExtension(fileName);
        // Cuts the old extension's length off the end and appends the new one: "photo.jpg" with
        // "png" becomes "photo." + "png" = "photo.png".
        fileName = fileName.substring(0, fileName.length() - oldExtension.length()) + kakutyousi;
    }

    public boolean equals(Extension et) {
        return getExtension(fileName).equals(et.getExtension(et.fileName));
    }

    public String getFileName() {
        return fileName;
    }

    private String getExtension(String name) {
        String[] hantei = name.split("\\.");
        return hantei[hantei.length - 1];
    }
}
