/*
 * Loads game images into static parallel arrays, one pair for graphics and one for animation,
 * where the name at index i belongs to the icon at index i. Images come either from plain folders,
 * keeping png, jpg and gif files, or from an archive read by imagearchiveload using a
 * name-and-size list decoded by FileEncoder. imageplayexporter writes the archive format that
 * imagearchiveload reads back. getImageIcom looks icons up by name, and init drops the icon
 * arrays.
 */
package library;

import Systemvariable.Sceneval;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class ImageLoader {

    /**
     * Graphics icons and their file names; each index in imgarray pairs with the same index in
     * imgstr, and the loaders replace both arrays.
     */
    public static ImageIcon[] imgarray;
    public static String[] imgstr;
    /**
     * Animation icons and names, paired by index in the same way as imgarray and imgstr.
     */
    public static ImageIcon[] animearray;
    public static String[] animestr;//アニメーション

    /**
     * 名前が一致する画像を返します。見つからなければ空のアイコンを返します。
     */
    public static ImageIcon getImageIcom(String path) {
        // Linear scan using exact, case-sensitive name equality; the first match wins, and imgstr
        // must already have been set by a loader.
        for (int i = 0; i <= imgstr.length - 1; i++) {
            if (imgstr[i].equals(path)) {
                return imgarray[i];
            }
        }
        return new ImageIcon();
    }

    /**
     * ImageLoaderモジュールを初期化します。
     */
    public static void init() {
        // Nulls each element before dropping the array; imgstr and animestr are left as they are,
        // so a loader must run again before getImageIcom looks up a name.
        if (imgarray != null) {
            for (int i = 0; i <= imgarray.length - 1; i++) {
                imgarray[i] = null;
            }
            imgarray = null;
        }
        if (animearray != null) {
            for (int i = 0; i <= animearray.length - 1; i++) {
                animearray[i] = null;
            }
            animearray = null;
        }
        System.gc();
    }

    /**
     * graphicsフォルダの画像を読み込みます。
     *
     * @return 読み込んだファイル名、フォルダが空なら null
     */
    public static String[] pictinits() {
        // When the check fails, both arrays are reset to empty, so lookups miss if the listing
        // below then returns null.
        if (!FolderExist.check(Sceneval.path + "/graphics")) {
            imgarray = new ImageIcon[0];
            imgstr = new String[0];
        }
        int filenumber = 0;
        File folderfile = new File(Sceneval.path + "graphics");
        String[] filelist = folderfile.list();
        // A missing or empty folder returns null, while a folder that has files but no images
        // returns an empty array below.
        if (filelist == null || filelist.length == 0) {
            return null;
        } else {
            String[] allfile = new String[filelist.length];
            String s;
            for (int i = 0; i <= filelist.length - 1; i++) {
                // Takes the last four characters, or the whole name if it is shorter, and matches
                // them against six exact spellings: "hero.PNG" is kept, but "bg.jpeg" and
                // "icon.Png" are skipped.
                s = filelist[i].substring(Math.max(0, filelist[i].length() - 4), filelist[i].length());
                switch (s) {
                    case ".png":
                        allfile[filenumber] = filelist[i];
                        filenumber += 1;
                        break;
                    case ".PNG":
                        allfile[filenumber] = filelist[i];
                        filenumber += 1;
                        break;
                    case ".jpg":
                        allfile[filenumber] = filelist[i];
                        filenumber += 1;
                        break;
                    case ".JPG":
                        allfile[filenumber] = filelist[i];
                        filenumber += 1;
                        break;
                    case ".gif":
                        allfile[filenumber] = filelist[i];
                        filenumber += 1;
                        break;
                    case ".GIF":
                        allfile[filenumber] = filelist[i];
                        filenumber += 1;
                        break;
                }
            }
            // Sized to the matched count, so the unused trailing slots of allfile are dropped.
            imgarray = new ImageIcon[filenumber];
            imgstr = new String[filenumber];
            if (filenumber == 0) {
                return new String[0];
            }
            for (int i = 0; i <= filenumber - 1; i++) {//ロード開始
                imgarray[i] = new ImageIcon(Sceneval.path + "graphics/" + allfile[i]);
                imgstr[i] = allfile[i];
            }
            return imgstr;
        }
    }

    /**
     * animationフォルダの画像を読み込みます。
     *
     * @return フォルダが空でなければ true
     */
    public static boolean animeinits() {
        if (!FolderExist.check(Sceneval.path + "/animation")) {
            animearray = new ImageIcon[0];
            animestr = new String[0];
        }
        int filenumber = 0;
        File folderfile = new File(Sceneval.path + "animation");
        String[] filelist = folderfile.list();
        // Returns false only when the folder is missing or empty; a folder without images still
        // returns true.
        if (filelist == null || filelist.length == 0) {
            return false;
        } else {
            String[] allfile = new String[filelist.length];
            String s;
            for (int i = 0; i <= filelist.length - 1; i++) {
                s = filelist[i].substring(Math.max(0, filelist[i].length() - 4), filelist[i].length());
                switch (s) {
                    case ".png":
                        allfile[filenumber] = filelist[i];
                        filenumber += 1;
                        break;
                    case ".PNG":
                        allfile[filenumber] = filelist[i];
                        filenumber += 1;
                        break;
                    case ".jpg":
                        allfile[filenumber] = filelist[i];
                        filenumber += 1;
                        break;
                    case ".JPG":
                        allfile[filenumber] = filelist[i];
                        filenumber += 1;
                        break;
                    case ".gif":
                        allfile[filenumber] = filelist[i];
                        filenumber += 1;
                        break;
                    case ".GIF":
                        allfile[filenumber] = filelist[i];
                        filenumber += 1;
                        break;
                }
            }
            animearray = new ImageIcon[filenumber];
            animestr = new String[filenumber];
            if (filenumber == 0) {
                return true;
            }
            for (int i = 0; i <= filenumber - 1; i++) {//ロード開始
                animestr[i] = allfile[i];
                animearray[i] = new ImageIcon(Sceneval.path + "animation/" + allfile[i]);
            }
            return true;
        }
    }

    public static String[] imageinitprocessor(File datafile) {
        //ロード開始
        String data;
        try {
            data = FileEncoder.load(datafile.getPath());
            // The data file is text split by the BEL character (char 7): a count, then that many
            // name and byte-size pairs, with each field followed by BEL. For example
            // "2<BEL>a.png<BEL>120<BEL>b.png<BEL>80<BEL>" gives names [a.png, b.png] and sizes
            // [120, 80].
            String separator = String.valueOf((char) 7);
            int pos = data.indexOf(separator);
            // A missing separator makes indexOf return -1 and substring throw, and a non-numeric
            // field throws NumberFormatException; neither is caught here, so both reach the
            // caller.
            int dataarraysize = Integer.parseInt(data.substring(0, pos));
            data = data.substring(pos + 1);//調整
            String[] names = new String[dataarraysize];
            int[] bytesetarrays = new int[dataarraysize];
            for (int i = 0; i <= dataarraysize - 1; i++) {
                pos = data.indexOf(separator);
                names[i] = data.substring(0, pos);
                data = data.substring(pos + 1);//調整
                pos = data.indexOf(separator);
                bytesetarrays[i] = Integer.parseInt(data.substring(0, pos));
                data = data.substring(pos + 1);//調整
            }
            // Sizes are consumed in list order from graphicsroot.ecs, so the list must follow the
            // order in which the images were written to the archive.
            imgarray = imagearchiveload(bytesetarrays, new File(Sceneval.path + "graphicsroot.ecs"));
            imgstr = names;//画像を読み込めてから名前を差し替える
            return imgstr;
        } catch (IOException | SizeNotAppropreateException ex) {
            // On failure imgarray and imgstr keep their previous contents, because
            // imagearchiveload throws before either array is assigned.
            Logger.getLogger(ImageLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Uses the same parsing as imageinitprocessor, but fills animearray and animestr from
     * animationroot.ecs and reports the outcome as true or false instead of returning the names.
     */
    public static boolean animationinitprocessor(File datafile) {
        //ロード開始
        String data;
        try {
            data = FileEncoder.load(datafile.getPath());
            String separator = String.valueOf((char) 7);
            int pos = data.indexOf(separator);
            int dataarraysize = Integer.parseInt(data.substring(0, pos));
            data = data.substring(pos + 1);//調整
            String[] names = new String[dataarraysize];
            int[] bytesetarrays = new int[dataarraysize];
            for (int i = 0; i <= dataarraysize - 1; i++) {
                pos = data.indexOf(separator);
                names[i] = data.substring(0, pos);
                data = data.substring(pos + 1);//調整
                pos = data.indexOf(separator);
                bytesetarrays[i] = Integer.parseInt(data.substring(0, pos));
                data = data.substring(pos + 1);//調整
            }
            animearray = imagearchiveload(bytesetarrays, new File(Sceneval.path + "animationroot.ecs"));
            animestr = names;//画像を読み込めてから名前を差し替える
            return true;
        } catch (IOException | SizeNotAppropreateException ex) {
            Logger.getLogger(ImageLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;

    }

    /**
     * アーカイブから指定サイズごとに画像を切り出して読み込みます。
     */
    public static ImageIcon[] imagearchiveload(int[] sizes, File archive) throws IOException, SizeNotAppropreateException {
        // Each size is one image's byte length; images are read back to back from the start of the
        // archive, so the order of sizes must match the stored order.
        ImageIcon[] im = new ImageIcon[sizes.length];
        try (FileInputStream fis = new FileInputStream(archive)) {
            for (int i = 0; i <= sizes.length - 1; i++) {
                byte[] byteb = new byte[sizes[i]];
                int count = fis.read(byteb);
                // A short read, as when the archive ends before the listed size, raises
                // SizeNotAppropreateException; a size of 0 reads 0 bytes and passes.
                if (count != sizes[i]) {
                    throw new SizeNotAppropreateException();
                }
                for (int i2 = 0; i2 <= byteb.length - 1; i2++) {
                    // Undoes the +0x56 from imageplayexporter with byte wrap-around: 0xF0 is
                    // written as 0x46, and 0x46 - 0x56 gives back 0xF0.
                    byteb[i2] -= 0x56;
                }
                im[i] = new ImageIcon(byteb);
            }
        }
        return im;
    }

    /**
     * 画像ファイルを暗号化してストリームに書き出します。
     */
    public static void imageplayexporter(String imagename, FileOutputStream fos) throws IOException {
        // Appends the shifted bytes of one image file to the caller's stream without closing it,
        // so several images can be written one after another into one archive.
        try (FileInputStream fis = new FileInputStream(imagename)) {
            byte[] bytes = new byte[256];
            int len = 0;
            while ((len = fis.read(bytes)) != -1) {
                for (int i = 0; i <= len - 1; i++) {
                    // Only the first len bytes of the buffer are shifted and written, because the
                    // last read may fill it only partly.
                    bytes[i] += 0x56;
                }
                fos.write(bytes, 0, len);
            }
        }
    }
}
