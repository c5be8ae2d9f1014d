/*
 * Copies a file byte for byte to another path, overwriting it, and closes both streams even when
 * reading or writing fails.
 */
package library;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileOperator {

    public static void copy(String frompath, String topath) throws IOException {
        try (FileInputStream fis = new FileInputStream(frompath); FileOutputStream fos = new FileOutputStream(topath)) {
            byte[] buf = new byte[256];
            int len = 0;
            while ((len = fis.read(buf)) != -1) {
                // Only the bytes just read are written, because the last read may not fill the
                // 256-byte buffer.
                fos.write(buf, 0, len);
            }
            fos.flush();
        }
    }
}
