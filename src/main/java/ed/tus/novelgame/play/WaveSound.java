/*
 * Plays short sound effects named by scene lines. The constructor lists the sound folder, keeps
 * files ending exactly in .wav, .WAV, .au or .AU, and loads each as an AudioClip into parallel
 * arrays where fileaddress[i], sc[i] and playable[i] describe the same file. init stores one
 * instance in the static t, which wavplay uses until destruct clears it. Calling wavplay before
 * init fails inside the try and is logged like an unplayable file.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import quadatix.Logdata;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;

import library.FolderExist;

public class WaveSound {
    
    static WaveSound t;
    AudioClip[] sc;
    
    String[] fileaddress;
    boolean[] playable;
    
    //文章ごとの波音ファイルの再生
    public static int wavplay(final int scenenumber){
        // Field [1] of the scene row holds the file name, matched exactly against the listed
        // names.
        final String filename = Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1];
        try{
            t.wavplays(filename);
        }catch(Exception e){
			Logdata.logadd( scenenumber+"行目：エラー"+"\n"+
		filename+"は再生できません。ファイルが壊れています。");
        }
        return scenenumber+1;
    }
    
    public void wavplays(final String filename){
        for(int i=0; i<=sc.length-1; i++){
            // The first playable clip with an equal name plays; clips that failed to load are
            // skipped, so an unloadable file ends in the not-found log.
            if( playable[i] && fileaddress[i].equals(filename) ){
                sc[i].play();
                return;
            }
        }
			Logdata.logadd("ファイル　"+filename+"が見つかりません。soundフォルダを再確認してください。");
    }
    
    public static void init(){
        t = new WaveSound();
    }
    
    public WaveSound() {
        // Without a sound folder the arrays start empty, so wavplays finds nothing and only logs.
        if( !FolderExist.check( Sceneval.path+"/sound" ) ){
            this.fileaddress = new String[0];
            this.playable = new boolean[0];
            this.sc = new AudioClip[0];
        }
        
        int soundnumber = 0;
        final File file = new File(Sceneval.path + "sound");
        final String[] filelist = file.list();
        String[] fileaddresstemp;
        
        if (filelist != null) {
            fileaddresstemp = new String[filelist.length];
        } else {
            return;
        }
        
        for (int i = 0; i <= filelist.length - 1; i++) {
            // 最後の「.」以降を拡張子とする
            final int dot = filelist[i].lastIndexOf('.');
            // A name with no dot yields an empty extension and is ignored; mixed-case extensions
            // such as ".Wav" also fall to default.
            switch( filelist[i].substring( dot < 0 ? filelist[i].length() : dot ) ){
                case ".wav":
                    fileaddresstemp[soundnumber]=filelist[i];
                    soundnumber++;
                    break;
                case ".WAV":
                    fileaddresstemp[soundnumber]=filelist[i];
                    soundnumber++;
                    break;
                case ".au":
                    fileaddresstemp[soundnumber]=filelist[i];
                    soundnumber++;
                    break;
                case ".AU":
                    fileaddresstemp[soundnumber]=filelist[i];
                    soundnumber++;
                    break;
                default:
                    break;
            }
        }
        
        // The arrays are sized to the number of matching files, so the loops never see empty
        // slots.
        this.fileaddress = new String[soundnumber];
        this.playable = new boolean[soundnumber];
        this.sc = new AudioClip[soundnumber];
        
        for (int i = 0; i <= soundnumber - 1; i++) {
            this.fileaddress[i] = fileaddresstemp[i];
            try{
                // Failure to build a clip marks it unplayable rather than stopping the scan.
                sc[i] = Applet.newAudioClip( new File(Sceneval.path+"sound/"+fileaddress[i]).toURI().toURL() );
                playable[i] = true;
            }catch(Exception e){
                playable[i] = false;
            }
        }
    }
    
    public static void destruct(){
        t=null;
    }
    
}
