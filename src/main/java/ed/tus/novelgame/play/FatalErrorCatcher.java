/*
 * Writes a diagnostic report through Logdata for an unexpected failure. The report holds the
 * cause, the current routine and row, columns 0 to 7 of that row, whether each asset folder exists
 * under Sceneval.path, and a contact line; it is then written out and Error.fatalerror is set. The
 * Exception overload also lists the stack trace and skips columns the row lacks.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import quadatix.Logdata;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import library.FolderExist;

public class FatalErrorCatcher {
	public static void logerror(Exception e,int scenenumber) {
		//ログデータの出力
		//例外情報の出力
		Logdata.logadd("未確認のエラーが発生しました。\n原因データが記述されるので、ただちにそのデータを管理人へ送ってください。\n------------↓ここからがエラー状況----------\n"+"発生例外"+e);
		StackTraceElement[] trace=e.getStackTrace();
		for(int i=0;i<=trace.length-1;i++) {
			Logdata.logadd(trace[i].toString());
		}
		Logdata.logadd("ルーチン変数の値");
		Logdata.logadd("ルーチン番号："+Gameinfo.value_scenenumber);
		Logdata.logadd("行番号："+scenenumber);
		// A row shorter than 8 columns throws per column; the catch keeps the remaining columns
		// and the report going.
		for(int i=0;i<=7;i++) {
			try {
				Logdata.logadd("value["+i+"]"+Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][i]);
			}catch(ArrayIndexOutOfBoundsException e2) {
				
			}
		}
		Logdata.logadd("------------↑ここまでがエラー状況----------");
		Logdata.logadd("フォルダの存在状況：");
		String[] str= {"animation","graphics","music","otherdata","savedata","scene","sound","lib"};
		for(int i=0;i<=str.length-1;i++) {
			Logdata.logadd(str[i]+".existance="+FolderExist.check(Sceneval.path+"/"+str[i]));
		}
		Logdata.logadd("連絡先:support@novelsupport.example");
		// The flag is set before writing, so it holds even if logwrite fails.
		Error.fatalerror=true;
		try {
			Logdata.logwrite();
		}catch(IOException ex) {
			// A failed write is reported through java.util.logging under ErrorCauser's logger
			// name.
			Logger.getLogger(ErrorCauser.class.getName()).log(Level.SEVERE,null,ex);
		}
	}
	
	public static void logerror(ed.tus.novelgame.play.Error e,int scenenumber) {
		//ログデータの出力
		//例外情報の出力
		Logdata.logadd("未解決のエラーが発生しました。\n原因データが記述されるので、ただちにそのデータを管理人へ送ってください。\n------------↓ここからがエラー状況----------\n"+"発生重大エラー"+e);
		Logdata.logadd("ルーチン変数の値");
		Logdata.logadd("ルーチン番号："+Gameinfo.value_scenenumber);
		Logdata.logadd("行番号："+scenenumber);
		// Here a missing column is not caught, so it ends the method before the log is written or
		// the flag is set.
		for(int i=0;i<=7;i++) {
			Logdata.logadd("value["+i+"]"+Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][i]);
		}
		Logdata.logadd("------------↑ここまでがエラー状況----------");
		Logdata.logadd("フォルダの存在状況：");
		String[] str= {"animation","graphics","music","otherdata","savedata","scene","sound","lib"};
		for(int i=0;i<=str.length-1;i++) {
			Logdata.logadd(str[i]+".existance="+FolderExist.check(Sceneval.path+"/"+str[i]));
		}
		Logdata.logadd("連絡先:support@novelsupport.example");
		try {
			Logdata.logwrite();
		}catch(IOException ex) {
			Logger.getLogger(ErrorCauser.class.getName()).log(Level.SEVERE,null,ex);
		}
		// The IOException is caught above, so the flag is still set when the write fails.
		Error.fatalerror=true;
	}
}
