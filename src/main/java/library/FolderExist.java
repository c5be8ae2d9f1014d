package library;

import java.io.File;

/**
 * 指定したフォルダが存在するかを確認します。
 */
public class FolderExist {

    /**
     * 指定したフォルダがない場合は作成します。<br>
     *
     * @param path パスを指定します。
     */
    public static void checkandmake(String path) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * 指定したフォルダがあるかを返します。
     *
     * @param path 指定するフォルダ
     * @return フォルダが存在するか
     */
    public static boolean check(String path) {
        File f = new File(path);
        return f.exists();
    }
}
