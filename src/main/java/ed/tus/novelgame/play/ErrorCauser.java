/*
 * Writes the accumulated Logdata log to disk, reporting any IOException through java.util.logging
 * at SEVERE, and always returns -1.
 */
package ed.tus.novelgame.play;

import quadatix.Logdata;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ErrorCauser {
	public int cause_error(int scenenumber) {
		//エラー原因をログテキストファイルに書き込む
		System.out.println(1);
		try {
			Logdata.logwrite();
		}catch(IOException ex) {
			Logger.getLogger(ErrorCauser.class.getName()).log(Level.SEVERE,null,ex);
		}
		return -1;
	}
}
