/*
 * Looks up a jump target in a scene script. It scans entries 0 to 3000 for one whose scenecode is
 * 4 and whose first field equals the wanted name, then returns the index after it; if none
 * matches, it logs an error and returns -1.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import quadatix.Logdata;

public class Scenechange {
	public static int changer(int scenenumber){
		return labeljump(scenenumber);
		}
	/**
	 * The calling entry itself is skipped so it cannot match its own name, and the current scene
	 * is used; a match at index 10 returns 11.
	 */
	private static int labeljump(int scenenumber){
		//JUMPを呼び出したスクリプトの人へ
		//無限ループさせたら容赦ないですよ
		for(int i = 0;i<=3000;i++){
			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i] == 4 && i!=scenenumber&& Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[i][0].equals(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0])) return i + 1;
		}

		Logdata.logadd((scenenumber + 1) + "行目：エラー\nこのラベルは存在しません:\nValue="+Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]);
		return -1;

	}
	/**
	 * This form takes the name and the scene index directly, with no entry to exclude.
	 */
	public static int labeljump(String str,int scenecode){
		//JUMPを呼び出したスクリプトの人へ
		//無限ループさせたら容赦ないですよ
		for(int i = 0;i<=3000;i++){
			if(Sceneval.sceneObjArray[scenecode].scenecode[i] == 4 && Sceneval.sceneObjArray[scenecode].scenestr[i][0].equals(str)) return i + 1;
		}
		Logdata.logadd("このラベルは存在しません:\nValue="+str);
		return -1;
	}
}
