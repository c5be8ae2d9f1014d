/*
 * Starts the game from the working directory. main sets Sceneval.path, then toplayload shows a
 * progress form, checks that the lib jars and both otherdata files exist, and optionally loads
 * scenario data. It then runs Picture, WindowObj and WaveSound init in that order and creates the
 * Game held in the static field. Any missing file throws IOException, which the catch logs, so no
 * Game is created.
 */
package ed.tus.novelgame.play;

import Systemvariable.Sceneval;

import quadatix.Logdata;

import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import library.FolderExist;

public class PlayMain {//novelgameのメイン動作
	public static Game game;
	//シナリオデータを読み込む
	public static void scenedataload() throws IOException{
		//シナリオデータを読み込む。
		File f = new File(Sceneval.path+"scenedata.scds");
		File f2 = new File(Sceneval.path+"scenedetail.scds");
		// If either .scds file is missing, data is loaded through Sceneval.dataload, but only when
		// a scene folder exists; otherwise a dialog appears and IOException aborts.
		if(!(f.exists() && f2.exists())){
			if(!FolderExist.check(Sceneval.path+"/scene")){
				//シナリオデータが存在しなければ終了
				JOptionPane.showMessageDialog(new JFrame(), "シナリオデータがありません");
				throw new IOException();
			}
			Sceneval.dataload();
		}else{
			Sceneval.dataload_play(f, f2);
		}
	}
	//ソフトのメイン処理
	public static void toplayload(boolean sceneload){
		// The form is disposed on both the success path and the failure path.
		ProgressbarForm pf =  new ProgressbarForm();
		pf.setVisible(true);	
		try{
		File f = new File(Sceneval.path+"lib");
		if(!f.exists()){
			JOptionPane.showMessageDialog(pf, "libフォルダがありません。");
			throw new IOException();
		}
		String[] libtxt = {"basicplayer3.0.jar","commons-logging-api.jar","jl1.0.jar",
				"jogg-0.0.7.jar","jorbis-0.0.15.jar","jspeex0.9.7.jar","mp3spi1.9.4.jar",
				"tritonus_share.jar","vorbisspi1.0.2.jar"};
		// Every listed jar must exist under lib, and the first missing one is named in a dialog.
		for(int i = 0;i<=libtxt.length-1;i++){
			f = new File(Sceneval.path+"lib/"+libtxt[i]);
			if(!f.exists()){
				JOptionPane.showMessageDialog(pf, "ファイル:lib\\"+libtxt[i]+"がありません。");
				throw new IOException();
			}
		}
		
		f = new File(Sceneval.path+"otherdata/title.tsc");
		if(!f.exists()){
			JOptionPane.showMessageDialog(pf, "ファイル：otherdata\\title.tscがありません");
			throw new IOException();
		}
		f = new File(Sceneval.path+"otherdata/detail.tsc");
		if(!f.exists()){
			JOptionPane.showMessageDialog(pf, "ファイル：otherdata\\detail.tscがありません");
			throw new IOException();
		}
		if(sceneload){
			scenedataload();
		}
		Picture.init();
		
		WindowObj.init();
		
		WaveSound.init();//サウンドもここで読み込み
		pf.dispose();
		// Waits 800 ms after disposing the form and requests garbage collection before building
		// the game.
		try {
			Thread.sleep(800);
		} catch (InterruptedException e) {}//ProgressBarForm破棄に時間を空ける//
		System.gc();
		
		game = new Game();
		
		}catch(Exception e){
			Logdata.logadd("エラーが発生しました。ファイルが欠落していないかどうか確かめてください。"
					+"\nもし本ゲームをダウンロードしたばかり、外部ツールを使用した場合は再ダウンロードしてください。");
			// When sceneload is false, no dialog is shown and the failure is only logged.
			if (sceneload) {
				JOptionPane.showMessageDialog(pf, "ファイルが欠落しているか、壊れています。"+
						"ゲームをダウンロードしなおしてください。"+
						"それでも解決しない場合は、ゲーム作成者に問い合わせてください。");	
			}
			pf.dispose();
		}
	}
	//プログラムが開始した時のmainメソッド
	public static void main(String[] args){
		//カレントディレクトリのpathを取得する
		File file = new File("");
		String str = file.getAbsolutePath();
		// The trailing slash lets file names such as "lib" be appended directly.
		Sceneval.path = str+"/";
		toplayload(true);
	}
}
