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

    public static ImageIcon[] imgarray;
    public static String[] imgstr;
    public static ImageIcon[] animearray;
    public static String[] animestr;//アニメーション

    /**
     * 名前が一致する画像を返します。見つからなければ空のアイコンを返します。
     */
    public static ImageIcon getImageIcom(String path) {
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
        if (!FolderExist.check(Sceneval.path + "/graphics")) {
            imgarray = new ImageIcon[0];
            imgstr = new String[0];
        }
        int fre = 0;
        File folderfile = new File(Sceneval.path + "graphics");
        String[] fffile = folderfile.list();
        if (fffile == null || fffile.length == 0) {
            return null;
        } else {
            String[] allfile = new String[fffile.length];
            String s;
            for (int i = 0; i <= fffile.length - 1; i++) {
                s = fffile[i].substring(Math.max(0, fffile[i].length() - 4), fffile[i].length());
                switch (s) {
                    case ".png":
                        allfile[fre] = fffile[i];
                        fre += 1;
                        break;
                    case ".PNG":
                        allfile[fre] = fffile[i];
                        fre += 1;
                        break;
                    case ".jpg":
                        allfile[fre] = fffile[i];
                        fre += 1;
                        break;
                    case ".JPG":
                        allfile[fre] = fffile[i];
                        fre += 1;
                        break;
                    case ".gif":
                        allfile[fre] = fffile[i];
                        fre += 1;
                        break;
                    case ".GIF":
                        allfile[fre] = fffile[i];
                        fre += 1;
                        break;
                }
            }
            imgarray = new ImageIcon[fre];
            imgstr = new String[fre];
            if (fre == 0) {
                return new String[0];
            }
            for (int i = 0; i <= fre - 1; i++) {//ロード開始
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
        int fre = 0;
        File folderfile = new File(Sceneval.path + "animation");
        String[] fffile = folderfile.list();
        if (fffile == null || fffile.length == 0) {
            return false;
        } else {
            String[] allfile = new String[fffile.length];
            String s;
            for (int i = 0; i <= fffile.length - 1; i++) {
                s = fffile[i].substring(Math.max(0, fffile[i].length() - 4), fffile[i].length());
                switch (s) {
                    case ".png":
                        allfile[fre] = fffile[i];
                        fre += 1;
                        break;
                    case ".PNG":
                        allfile[fre] = fffile[i];
                        fre += 1;
                        break;
                    case ".jpg":
                        allfile[fre] = fffile[i];
                        fre += 1;
                        break;
                    case ".JPG":
                        allfile[fre] = fffile[i];
                        fre += 1;
                        break;
                    case ".gif":
                        allfile[fre] = fffile[i];
                        fre += 1;
                        break;
                    case ".GIF":
                        allfile[fre] = fffile[i];
                        fre += 1;
                        break;
                }
            }
            animearray = new ImageIcon[fre];
            animestr = new String[fre];
            if (fre == 0) {
                return true;
            }
            for (int i = 0; i <= fre - 1; i++) {//ロード開始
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
            String separator = String.valueOf((char) 7);
            int datamax = data.indexOf(separator);
            int dataarraysize = Integer.parseInt(data.substring(0, datamax));
            data = data.substring(datamax + 1);//調整
            String[] names = new String[dataarraysize];
            int[] bytesetarrays = new int[dataarraysize];
            for (int i = 0; i <= dataarraysize - 1; i++) {
                datamax = data.indexOf(separator);
                names[i] = data.substring(0, datamax);
                data = data.substring(datamax + 1);//調整
                datamax = data.indexOf(separator);
                bytesetarrays[i] = Integer.parseInt(data.substring(0, datamax));
                data = data.substring(datamax + 1);//調整
            }
            imgarray = imagearchiveload(bytesetarrays, new File(Sceneval.path + "graphicsroot.ecs"));
            imgstr = names;//画像を読み込めてから名前を差し替える
            return imgstr;
        } catch (IOException | SizeNotAppropreateException ex) {
            Logger.getLogger(ImageLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    public static boolean animationinitprocessor(File datafile) {
        //ロード開始
        String data;
        try {
            data = FileEncoder.load(datafile.getPath());
            String separator = String.valueOf((char) 7);
            int datamax = data.indexOf(separator);
            int dataarraysize = Integer.parseInt(data.substring(0, datamax));
            data = data.substring(datamax + 1);//調整
            String[] names = new String[dataarraysize];
            int[] bytesetarrays = new int[dataarraysize];
            for (int i = 0; i <= dataarraysize - 1; i++) {
                datamax = data.indexOf(separator);
                names[i] = data.substring(0, datamax);
                data = data.substring(datamax + 1);//調整
                datamax = data.indexOf(separator);
                bytesetarrays[i] = Integer.parseInt(data.substring(0, datamax));
                data = data.substring(datamax + 1);//調整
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
    public static ImageIcon[] imagearchiveload(int[] bytestr, File dataanime) throws IOException, SizeNotAppropreateException {
        ImageIcon[] im = new ImageIcon[bytestr.length];
        try (FileInputStream fis = new FileInputStream(dataanime)) {
            for (int i = 0; i <= bytestr.length - 1; i++) {
                byte[] byteb = new byte[bytestr[i]];
                int count = fis.read(byteb);
                if (count != bytestr[i]) {
                    throw new SizeNotAppropreateException();
                }
                for (int i2 = 0; i2 <= byteb.length - 1; i2++) {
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
        try (FileInputStream fis = new FileInputStream(imagename)) {
            byte[] bytes = new byte[256];
            int len = 0;
            while ((len = fis.read(bytes)) != -1) {
                for (int i = 0; i <= len - 1; i++) {
                    bytes[i] += 0x56;
                }
                fos.write(bytes, 0, len);
            }
        }
    }
}
