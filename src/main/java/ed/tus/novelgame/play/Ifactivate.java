/*
 * Evaluates one parsed if row of the current scene, stored in
 * Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber], and returns the index
 * of the next row to run, or -1 after logging an error through Logdata.logadd. Column 0 chooses a
 * numeric or string test, columns 1 to 3 give the operands, column 4 the operator, column 5 where
 * to go when false, and column 6 whether the numeric main variable is read indirectly. When the
 * test fails, falseactivity_else or falseactivity_endif scans scenecode rows, where 3 opens an if,
 * 21 marks an else and 22 closes an if. elseacitivity skips from an else to the row after its
 * closing 22.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import quadatix.Logdata;

import java.awt.Graphics2D;

//if文の値に従って条件分岐を行うためのクラスです。
public class Ifactivate {
	//if文先頭にある数字に紐付いた定数です。
	//数値または文字によって数値を比較する場合に使います。
	public static final String NUMBER_VALUABLE = "1",STRING_VALUABLE = "0";
	//数値をメインにする場合と変数をメインにする場合で比較処理を切り替えます。
	public static final String STABLE_VALUE = "0",VALIABLE = "1",VALIABLE_VALIABLE="2";
	//数値,変数をもとに値を比較します。
	public static final String MORE = "0",LESS = "1",OVER = "2",UNDER = "3",EQUAL ="4",NOT_EQUAL = "5";
	//if文を評価し、次に実行する行を返します。エラー時は-1を返します。
	public static int graphics(Graphics2D g2, int scenenumber){
		int i = 0,value,value2;
		boolean iftrue = false;
		// Column 0 uses NUMBER_VALUABLE "1" for integer variables in Gameinfo.valnumber and
		// STRING_VALUABLE "0" for string variables in Gameinfo.valstr.
		switch(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]){
			case NUMBER_VALUABLE://if文の判断を数値にする
				//変数、数値の比較を行う
				switch(Sceneval.sceneObjArray[Gameinfo.value_scenenumber]
				                            		.scenestr[scenenumber][6]){//変数を比較するか判断する
					case STABLE_VALUE://メイン変数を変数番号で直接指定する
						value = Gameinfo.valnumber[Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber]
				    		        		.scenestr[scenenumber][1])];
						break;
					// Double lookup: with column 1 "7" and valnumber[7] holding 42, value becomes
					// valnumber[42], but only if the pointer lies in 0 to 4999.
					case VALIABLE://メイン変数を変数の値で間接指定する
						value = Gameinfo.valnumber[Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber]
					        		.scenestr[scenenumber][1])];
						if(value>= 0 && value<5000){
							value = Gameinfo.valnumber[value];
						}else{
							Logdata.logadd(scenenumber+"行目：エラー\n変数の範囲は$v0-$v4999です。");
							return -1;
						}
						
						break;
					default:
						Logdata.logadd(scenenumber+"行目：エラー\n比較オプションのエラー");
						return -1;
				}//end switch(比較する数、変数を選択。)
				switch (Sceneval.sceneObjArray[Gameinfo.value_scenenumber]
				                            	.scenestr[scenenumber][2]) {//比較する変数を選択。
				// Column 3 is read as a literal integer here, so "15" compares against 15 itself.
				case STABLE_VALUE://比較対象を数字にする。
					value2 = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber]
				        		.scenestr[scenenumber][3]);
					break;
				case VALIABLE://比較対象の変数を数値変数にする。
					// A non-integer column 3 or an index outside valnumber is logged and ends
					// evaluation with -1.
					try{
						i = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber]
						        		.scenestr[scenenumber][3]);
						value2 = Gameinfo.valnumber[i];
					}catch(NumberFormatException e){
						Logdata.logadd(scenenumber+"行目：エラー\n変数番号は整数を入力してください。");
						return -1;
					}catch(ArrayIndexOutOfBoundsException e2){
						Logdata.logadd(scenenumber+"行目：エラー\n文字変数の範囲は$s0-$s499であるはずです。\nvalue="+i);
						return -1;
					}
					
					break;
				// Column 3 names a variable whose value is itself a variable index, range-checked
				// to 0 to 4999 before the second lookup.
				case VALIABLE_VALIABLE://比較変数も変数を用いる
					i = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber]
					        		.scenestr[scenenumber][3]);
					if(Gameinfo.valnumber[i]>= 0 && Gameinfo.valnumber[i]<=4999){
						value2 = Gameinfo.valnumber[Gameinfo.valnumber[i]];
					}else{
						Logdata.logadd(scenenumber+"行目：変数の値の取得エラー\n変数番号が0以下、あるいは5000以上です！:value="+Gameinfo.valnumber[i]);
						return -1;
					}
					break;
				default:
					Logdata.logadd(scenenumber+"行目：");
					return -1;
				}
				switch (Sceneval.sceneObjArray[Gameinfo.value_scenenumber]
				                            	.scenestr[scenenumber][4]) {//比較条件を処理
				// Operator codes in the numeric branch are "0" for >=, "1" for <=, "2" for >, "3"
				// for <, "4" for == and "5" for !=; with value 5 and value2 5, "0" and "4" are
				// true but "2" is false.
				case MORE://valueの値がvalue2と等しいか、あるいは上回るか
					if(value>=value2){
						iftrue = true;
					}
					break;
				case LESS:
					if(value<=value2){
						iftrue = true;
					}
					break;
				case OVER:
					if(value>value2){
						iftrue = true;
					}
					break;
				case UNDER:
					if (value<value2) {
						iftrue = true;
					}
					break;
				case EQUAL:
					if (value == value2) {
						iftrue = true;
					}
					break;
				case NOT_EQUAL:
					if (value != value2) {
						iftrue = true;
					}
					break;
				default:
					Logdata.logadd((scenenumber+1)+"行目：エラー\n比較条件がおかしい:"+
							Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][4]);
					return -1;
				}
				break;
			// s is the main string, taken from valstr at the index in column 1.
			case STRING_VALUABLE://if文の判断を文字変数にする
				String s,st;
				s = Gameinfo.valstr[Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber]
				    			.scenestr[scenenumber][1])];
				switch (Sceneval.sceneObjArray[Gameinfo.value_scenenumber]
				                            	.scenestr[scenenumber][2]) {
				case STABLE_VALUE://比較対象を文字列そのものにする
					st = Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3];
					break;
				case VALIABLE:
					try {
						i = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3]);
						// Only string variable indices 0 to 499 are accepted as the comparison
						// source.
						if (i < 500 && i >= 0)
						st = Gameinfo.valstr[Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber]
								                         			.scenestr[scenenumber][3])];
						else{
							Logdata.logadd((scenenumber)+"行目：エラー\n文字変数の値は0-499であるはずです。\nvalue="+i);
							return -1;
						}
					} catch (NumberFormatException ex) {
						Logdata.logadd("変数は数値です。");
						return -1;
					}
					
					break;
				default:
					Logdata.logadd(scenenumber+"行目：エラー\n条件分岐の比較オプションがおかしい");
					return -1;
				}
				switch (Sceneval.sceneObjArray[Gameinfo.value_scenenumber]
				                            	.scenestr[scenenumber][4]) {
				// The string branch reuses the first four codes with other meanings: "0" equal,
				// "1" not equal, "2" s contains st, "3" s does not contain st; codes 4 and 5 are
				// rejected.
				case MORE:
					if (s.equals(st)) {
						iftrue = true;
					}						
					break;
				case LESS:
					if (!s.equals(st)) {
						iftrue = true;
					}
					break;
				case OVER:
					if (s.contains(st)) {
						iftrue=true;
					}
					break;
				case UNDER:
					if (!s.contains(st)) {
						iftrue=true;
					}
					break;
				default:
					Logdata.logadd(scenenumber+"行目：エラー\n比較条件がおかしい:"+
							Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][4]);
					return -1;
				}
				break;
			default:
				Logdata.logadd(scenenumber+"行目：エラー\n比較オプションがおかしい");
				return -1;
		}
		// A true test runs the body, which starts on the next row.
		if (iftrue) {
			return scenenumber+1;
		}else {
				//条件を満たさなかった場合の処理
				switch(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][5]){
					case "1"://同じ階層のコード21の次の行へ飛ぶ
						return falseactivity_else(scenenumber);
					case "0"://対応するif文の終端の次の行へ飛ぶ
						return falseactivity_endif(scenenumber);
					default:
						Logdata.logadd(scenenumber+"行目：エラー\nif文に異常があります。");
						return -1;
				}
				
		}
	}
	//条件を満たさなかった場合の処理
	//同じ階層にあるコード21の次の行を返す
	private static int falseactivity_else(int scenenumber){
		// depth starts at 1 for this if; each nested if (3) adds one and each end (22) removes
		// one. From row 10 with rows 12 = 3, 14 = 22 and 15 = 21, depth goes 2 then 1, and the
		// else at depth 1 returns 16.
		int i,depth = 1;
		// The scan stops after index 3000; reaching that limit without a match logs and returns
		// -1.
		for(i = scenenumber+1;i<=3000;i++){
			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i] == 3){
				depth++;
			}else if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i] == 22){
				depth--;
				if(depth == 0)//else文がなければ終端の次の行へ
				return i+1;
			}else if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i] == 21){
				if(depth == 1){
					return i+1;	
				}
			}
		}
		Logdata.logadd(scenenumber+"行目：エラー\nif文に異常があります。");
		return -1;
	}
	//対応するif文の終端（コード22）の次の行を返す
	private static int falseactivity_endif(int scenenumber){
		int i,depth = 1;
		for(i = scenenumber+1;i<=3000;i++){
			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i] == 3){
				depth++;
			}else if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i] == 22){
				depth--;
				// depth reaches 0 only at the 22 that closes this if, so else rows are passed
				// over.
				if(depth == 0)
				return i+1;
			}
		}
		Logdata.logadd(scenenumber+"行目：エラー\nif文に異常があります。");
		return -1;
	}
	//対応するif文の終端（コード22）の次の行を返す
	public static int elseacitivity(int scenenumber){
		// Called on reaching an else, so it skips the else body to the row after the matching end.
		int i,depth = 1;
		for(i = scenenumber+1;i<=3000;i++){
			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i] == 3){
				depth++;
			}else if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i] == 22){
				depth--;
			}
			// Checked after every row, so it returns right after the 22 that brings depth to 0.
			if(depth == 0){
				return i+1;
			}
		}
		Logdata.logadd(scenenumber+"行目：エラー\nif文に異常があります。");
		return -1;
	}
}
