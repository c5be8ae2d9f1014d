/*
 * Runs one string-variable command from the current scene's script line on the global
 * Gameinfo.valstr table. Field 0 is the target variable number and field 1 the operation: 0
 * assigns, 1 cuts a substring, 2 appends. Fields 2 and 3 give the operand kind and value. It
 * returns the next line index, or logs a message with the 1-based line number and returns -1; an
 * unknown operation changes nothing and still advances.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import quadatix.Logdata;

import java.awt.Graphics2D;

public class StrValue {
	
    public static int graphics(Graphics2D g2, int scenenumber){

		try {
			int imputvalue = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]);
			switch (Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1]) {
			case "0":
				//代入(0:文字列そのまま,1:別の変数の値)
                switch (Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2]) {
                    // Kind "0" uses field 3 as literal text, and kind "1" reads field 3 as another
                    // variable's number and copies that variable's value.
                    case "0":
                        Gameinfo.valstr[imputvalue] = Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3];
                        break;
                    case "1":
                        int s = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3]);
                        if (s < 0 || s > 4999) {
                            Logdata.logadd((scenenumber + 1) + "行目：エラー\n変数の数字違反");
                            return -1;
                        }
                        Gameinfo.valstr[imputvalue] = String.valueOf(Gameinfo.valstr[s]);
                        break;
                }
				
				break;
			case "1":
				//文字列抜き出し(先頭を1番目とする)
				int first = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2]) - 1;
				int end = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3]) - 1;
				if(first > end){
					Logdata.logadd((scenenumber + 1) + "行目：エラー\n" + first + "番目から" + end + "番目までの文字列を取り出せません！");
					return -1;
				}
				// end + 1 is the exclusive end, so it may equal the length but not go past it.
				if(end + 1 > Gameinfo.valstr[imputvalue].length()){
					Logdata.logadd((scenenumber + 1) + "行目：エラー\n文字列が長すぎます！");
					return -1;
				}
				if(first<0){
					Logdata.logadd((scenenumber + 1) + "行目：エラー\n文字列抜出の番号は正(>0)でなければならない");
					return -1;
				}
				System.out.println(first +":"+end);
				Gameinfo.valstr[imputvalue] = Gameinfo.valstr[imputvalue].substring(first , end + 1);
				break;
			case "2":
				//結合(0:文字列そのまま,1:別の変数の値)
                switch (Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2]) {
                    // Unlike assignment, an unknown kind here logs an error instead of silently
                    // doing nothing.
                    case "0":
                        Gameinfo.valstr[imputvalue] += Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3];
                        break;
                    case "1":
                        int s = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3]);
                        if (s < 0 || s > 499) {
                            Logdata.logadd((scenenumber + 1) + "行目：エラー\n変数の数字違反");
                            return -1;
                        }
                        Gameinfo.valstr[imputvalue] += Gameinfo.valstr[s];
                        break;
                    default:
                        Logdata.logadd((scenenumber + 1) + "行目：エラー\n変数は数字です");
                        return -1;
                }
				
				break;
			}
		}catch(NumberFormatException | ArrayIndexOutOfBoundsException NFEaiobe){
			Logdata.logadd((scenenumber + 1) + "行目：エラー\n変数は数字です");
			return -1;
		}
		
		return scenenumber + 1;
	}
}
