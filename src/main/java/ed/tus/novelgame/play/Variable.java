/*
 * Carries out one variable-assignment line of the current scene. It reads the scene row's fields,
 * works out a right-hand value, applies an arithmetic code to a slot of the shared
 * Gameinfo.valnumber array and writes the result back. Field [0] names the target slot, [1] the
 * operation, [2] how to read the right-hand side from [3], and [4] whether [0] is itself an index
 * stored in another slot. It returns the next line number, or -1 after logging an error.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import quadatix.Logdata;

import java.awt.Graphics2D;

public class Variable {
	//演算子の意味
	public final static String IMPUT = "0";
	public final static String ADD = "1";
	public final static String SUBTRACT = "2";
	public final static String MULTIPLE = "3";
	public final static String DIVIDE = "4";
	public final static String MOD = "5";

	//右辺の値の意味
	public static String STABLE_VALUE = "0";
	public static String VALIABLE = "1";
	public static String VALIABLE_VALIABLE = "2";
	
	private static int value;
	private static int imputnumber;
	private static long answer;

	public static int graphics(final Graphics2D g2,final int scenenumber){
		if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2].equals(STABLE_VALUE))value = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3]);
		else if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2].equals(VALIABLE)){
			value = Gameinfo.valnumber[Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3])];
		}
		else if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2].equals(VALIABLE_VALIABLE)){
			value = Gameinfo.valnumber[Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3])];
			// With double indirection, [3] names a slot whose content is itself a slot number, so
			// that number must lie in 0..4999 before it is read.
			if(value<0 || value>4999){
				Logdata.logadd((scenenumber+1)+"行目：変数の値の取得エラー\n"+"変数番号が０以下、あるいは５０００以上です！:value="+value);
				return -1;
			}
			value = Gameinfo.valnumber[value];
		}else if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2].equals("3")) value = scenenumber;
		else if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2].equals("4")) value = Gameinfo.value_scenenumber;
		
		if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][4].equals("0")) imputnumber = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]);
		else{
			imputnumber = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]);
			imputnumber = Gameinfo.valnumber[imputnumber];
		}
		// This range check also covers the indirect case, where the target index comes from a
		// slot's content rather than from [0] directly.
		if(imputnumber<0 || imputnumber>4999){
			Logdata.logadd((scenenumber+1)+"行目：変数の値の取得エラー\n"+"変数番号が０以下、あるいは５０００以上です！:value="+imputnumber);
			return -1;
		}
		
		switch(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1]){
		case IMPUT:answer = value;
			// Results of codes 0 to 3 are clamped to ±9999999.
			if(answer>9999999){answer = 9999999;}else{ if(answer<-9999999){answer = -9999999;} }
			break;
		case ADD:answer = value + Gameinfo.valnumber[imputnumber];
			if(answer>9999999){answer = 9999999;}else{ if(answer<-9999999){answer = -9999999;} }
			break;
		case SUBTRACT:answer = Gameinfo.valnumber[imputnumber]-value;
			if(answer>9999999){answer = 9999999;}else{ if(answer<-9999999){answer = -9999999;} }
			break;
		// The multiply widens to long first, so 5000 * 5000 = 25000000 is computed exactly and
		// then stored as 9999999.
		case MULTIPLE:answer = (long)value * Gameinfo.valnumber[imputnumber];
			if(answer>9999999){answer = 9999999;}else{ if(answer<-9999999){answer = -9999999;} }
			break;
		case DIVIDE:
			// Division or modulo by zero logs a warning and stores 0 instead of throwing.
			if(value!=0){answer = Gameinfo.valnumber[imputnumber]/value;}
			else{answer=0;Logdata.logadd((scenenumber+1)+"行目：警告\nゼロ除算が発生しました。\nここではその答えの値は0として処理します");}
			break;
		case MOD:
			if(value!=0){answer = Gameinfo.valnumber[imputnumber]%value;}
			else{answer=0;Logdata.logadd((scenenumber+1)+"行目：警告\nゼロ除算が発生しました。\nここではその答えの値は0として処理します");}
			break;
		// A value of 3 gives random() * 4, truncated to 0..3; a negative value gives max(0, …) =
		// 0, so the result is 0.
		case "6":answer = (long)(java.lang.Math.random()*java.lang.Math.max(0,value+1));//0からvalueまでのランダムな値が入る
			break;
		default:Logdata.logadd((scenenumber+1)+"行目：エラー\n変数の計算方法が不正です。");return -1;
		}
		
		Gameinfo.valnumber[imputnumber] = (int)answer;

		// Error messages add one to scenenumber to show a 1-based line, while the return value
		// stays 0-based.
		return scenenumber + 1;
	}

}
