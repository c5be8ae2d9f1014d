/*
 * activate parses the wait length from the first string of the current scene row into the shared
 * static waittime, and graphics is then called once per frame to count it down. With a wait of 3,
 * two frames return the same line and the third returns scenenumber+1.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import quadatix.Logdata;

import java.awt.Graphics2D;

public class Sleep {
	static int waittime;
	public static boolean activate(int scenenumber){

			try{
				waittime = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]);
				// A zero or negative value is sent to the same logged error as text that does not
				// parse.
				if(waittime<=0) throw new NumberFormatException();
				return true;
				}catch(NumberFormatException ex){
					Logdata.logadd((scenenumber + 1) + "行目　エラー\nウェイト時間が不正です。適切な値を入力してください。");
					return false;
				}
	}

    public static int graphics(Graphics2D g2, int scenenumber){
		if(waittime == 1){
			return scenenumber + 1;
		}else if(waittime>0){
			waittime--;
			return scenenumber;
		}
		// This line is reached only when waittime is zero or negative, and -1 is returned.
		Logdata.logadd("エラー\n待機時間が外部によって操作されました！");
		return -1;
    }
}
