/*
 * Matches loop markers in the current scene's code array by nesting depth, with code 23 opening a
 * level and 24 closing one. loopendpoint walks back from a closing line and breakpoint walks
 * forward from inside a loop. Each logs an error and returns -1 when no match exists.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import quadatix.Logdata;

//ループに関する処理クラス
public class Loop {
	//repeat文処理
	//ループ終了部分に対応するループ開始位置の次の行を返す。
	public static int loopendpoint(int scenenumber){
		// Depth starts at 1 and each inner 24 adds a level, so only the enclosing 23 reaches 0.
		// For example, with 23 at 2, 23 at 4, 24 at 6 and the closer at 8, 6 raises depth to 2, 4
		// lowers it to 1, and 2 returns 3.
		int i,depth = 1;
		for(i = scenenumber-1;i>=0;i--){
		if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i] == 23){
				depth--;
				if(depth == 0){
					return i+1;
				}
			}else if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i] == 24){
				depth++;
			}
		}
		Logdata.logadd(scenenumber+"行目：エラー\nループ終了部分に対応するループがありません。");
		return -1;
	}
	//repeat文中断命令の実装
	//入力された命令文が含まれるループの末尾の次の行を返す。
	//もし存在しなければ-1を返す。
	public static int breakpoint(int scenenumber){
		int i,depth = 1;
		// Scans up to index 3000 inclusive, and inner 23s raise depth so that only the enclosing
		// 24 returns.
		for(i = scenenumber+1;i<=3000;i++){
			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i] == 23){
				depth++;
			}else if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i] == 24){
				depth--;
				if(depth == 0){
					return i+1;
				}
			}
		}
		Logdata.logadd(scenenumber+"行目：エラー\nループの中断に対応するループがありません。");
		return -1;
	}
}
