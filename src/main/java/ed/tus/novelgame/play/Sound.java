/*
 * Plays a background music file through BasicPlayer and replays it once it stops. Script entries
 * reach bgmplay: a first field of "0" plays Sceneval.path + "music/" + the second field, and "1"
 * stops playback and clears str. The static playingmp3 flag, shared across instances, tells
 * loopcheck whether to restart the current file.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import quadatix.Logdata;

import java.io.File;

import javazoom.jlgui.basicplayer.BasicPlayer;
import javazoom.jlgui.basicplayer.BasicPlayerException;

public class Sound {
	public String str = "";
	File f;
	File f2;
	BasicPlayer musicplayer = new BasicPlayer();
	int status = BasicPlayer.STOPPED;

	public void setfile(String str){
		this.str = str;
		f = new File(str);
	}
	/**
	 * If something is already playing, it is stopped before the file is reopened, so a new call
	 * restarts from the start; a missing file is logged and nothing changes.
	 */
	public void playmp3ogg(){
		try{
			status = musicplayer.getStatus();
			if(status != BasicPlayer.PLAYING){
				if(!f.exists()){
					Logdata.logadd("音楽ファイルが存在しません。");
					return;
				}
				musicplayer.open(f);
				musicplayer.play();
			}else{
				if(!f.exists()){
					Logdata.logadd("音楽ファイルが存在しません。");
					return;
				}
				musicplayer.stop();
				musicplayer.open(f);
				musicplayer.play();
			}
			playingmp3 = true;

		} catch(BasicPlayerException e){}
	}
	public void bgmstop(){
		try {
			status = musicplayer.getStatus();
			if(status == BasicPlayer.PLAYING){
				musicplayer.stop();
			}
		} catch (BasicPlayerException e) {
		}
	}
	private static boolean playingmp3 = false;
	private static String filepath;
	public static int bgmplay(int scenenumber,Sound m){
		switch (Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]) {
			case "0":
				filepath = Sceneval.path
						+ "music/" + Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1];
				m.setfile(filepath);
				m.playmp3ogg();
				break;
			case "1":
				m.bgmstop();
				m.str = "";
				playingmp3 = false;
				break;
			default:
				return -1;
		}
		return scenenumber + 1;
	}
	/**
	 * The string "nothing" means no music; any other value is used as the full file path.
	 */
	public static void bgmplay(Sound m,String s){
		if(!s.equals("nothing")){
			filepath = s;
			m.setfile(filepath);
			m.playmp3ogg();
			playingmp3 = true;
		}
	}
	/**
	 * This is meant to be polled. Because bgmstop clears str, the empty-str check keeps a stopped
	 * track from restarting while the flag is set.
	 */
	public static void loopcheck(Sound m) {
		if (playingmp3) {
			m.status = m.musicplayer.getStatus();
			if (m.str.equals(""))
				return;
			if (m.f == null)
				return;
			if (m.status != BasicPlayer.PLAYING) {
				m.playmp3ogg();
			}
		}
	}
}
