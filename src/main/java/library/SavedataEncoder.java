/*
 * Reads and writes save files as UTF-8 text XORed with a running key that starts at 0 and grows by
 * 79 per byte, wrapping within a signed byte. Because XOR undoes itself, load, save and headerload
 * share one loop and differ only in direction and in how many bytes they handle.
 */
package library;

import quadatix.Logdata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class SavedataEncoder {

    /**
     * 暗号化されたセーブデータを読み込みます。<br>
     * pathにファイル名、または相対パスを指定します。<br>
     *
     * @param path パス
     * @return 読み込み後の文字列
     * @throws IOException ファイルが存在しない場合・ファイルが大きすぎる場合に発生する
     */
    public static String load(String path) throws IOException {
        File f = new File(path);
        long length = f.length();
        if (length > 999999999L) {
            //オーバーフロー対策、ファイルが大きすぎる場合に発生
            throw new IOException();
        }
        byte[] bytes = new byte[(int) length];
        try (FileInputStream fis = new FileInputStream(path)) {
            fis.read(bytes);
        }
        // Keys run 0, 79, then 158, which wraps to -98 (0x9E), and so on; byte i gets the same key
        // in save and load, so decoding must start at offset 0.
        byte key = 0;
        for (int i = 0; i <= bytes.length - 1; i++) {
            bytes[i] = (byte) (bytes[i] ^ key);
            key += 79;
        }
        return new String(bytes, "UTF-8");
    }

    /**
     * 文字列をゲームシステム用のデータファイルとして、暗号化し、保存します。
     *
     * @param content データ文字列
     * @param path 保存場所
     * @return ファイル保存成功（失敗）時にtrue（false）
     */
    public static boolean save(String content, String path) {
        byte[] s;
        try {
            s = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Logdata.logadd("エラー：文字コード：UTF-8がサポートされていません。");
            return false;
        }
        byte key = 0;
        for (int i = 0; i <= s.length - 1; i++) {
            s[i] = (byte) (s[i] ^ key);
            key += 79;
        }
        try (FileOutputStream fos = new FileOutputStream(path)) {
            fos.write(s);
            fos.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * セーブデータのヘッダを取得できます。
     * 最初から64バイトがヘッダです。
     */
    public static String headerload(String path) throws IOException {
        // Reads only the first 64 bytes; in a shorter file the rest stay zero and decode to the
        // key values, and a cut through a multi-byte UTF-8 character decodes to a replacement
        // character.
        byte[] bytes = new byte[64];
        try (FileInputStream fis = new FileInputStream(path)) {
            fis.read(bytes);
            byte key = 0;
            for (int i = 0; i <= bytes.length - 1; i++) {
                bytes[i] = (byte) (bytes[i] ^ key);
                key += 79;
            }
        }
        return new String(bytes, "UTF-8");
    }
}
