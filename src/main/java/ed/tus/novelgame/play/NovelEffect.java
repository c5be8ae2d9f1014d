/*
 * Holds screen-shake and flash state in static fields; activate parses a scene row and starts one
 * effect, while shake and flash are called once per frame with that frame's Graphics2D and count
 * their timers down. Column 0 picks the effect, "1" for shake and "0" for flash.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;

//演出系の処理を提供するクラス。
public class NovelEffect {
	//画面振動・フラッシュ処理用の変数
	private static int shaketime = 0,shakingtime = 0,flashtime = 0;
	/**
	 * Maximum horizontal offset in pixels for the shake.
	 */
	private static double shakestrength = 0;
	/**
	 * flashstrength is the current alpha from 0 to 1; flashdecreaserate is subtracted from it on
	 * each frame.
	 */
	private static float flashdecreaserate = 0,flashstrength = 0;
	private static Color flashrgb;
	private static AlphaComposite ac;
	private static AlphaComposite acdef = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
	//演出処理。パラメータが不正ならfalseを返す。
	public static boolean activate(int scenenumber){
		switch(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]){
			case "1"://画面を揺らす
				try {
					int time = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1]);
					int strength = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2]);
					if(time>5000 || time<0){
						return false;
					}
					if(strength>3000 || strength<0){
						return false;
					}
					shaketime = time;
					shakestrength = strength;
					shakingtime = 0;
				} catch (NumberFormatException e) {
					return false;
				}
				return true;
			case "0"://フラッシュ処理
				try {
					int[] rgb = new int[3];
					int time = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1]);
					// Held as a float so that dividing by 255 below is floating-point: 128 gives
					// about 0.502.
					float strength = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2]);
					for(int i = 0;i<=2;i++){
						rgb[i] = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3+i]);
						if(rgb[i]<0 || rgb[i]>255){
							return false;
						}
					}
					if(time<0 || time>5000){
						return false;
					}
					if(strength<1 || strength>255){
						return false;
					}
					flashtime = time;
					flashstrength = strength / 255;
					// Alpha falls in equal steps; time 4 and strength 255 give alpha 1.0, 0.8, 0.6
					// and 0.4 over four frames.
					flashdecreaserate = flashstrength/(flashtime+1);
					flashrgb = new Color(rgb[0],rgb[1],rgb[2]);
				} catch (NumberFormatException e) {
					return false;
				}
				return true;
		default:
			return false;
		}
	}
	//フラッシュ処理
	public static void flash(Graphics2D g2){
		if(flashtime <= 0){//フラッシュ中でないなら描画しない
			return;
		}
		ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, flashstrength);
		flashstrength -= flashdecreaserate;
		g2.setComposite(ac);
		g2.setColor(flashrgb);
		g2.fillRect(0, 0, 640, 480);
		flashtime--;
	}
	//画面振動
	public static void shake(Graphics2D g2){
		if(shaketime>0){
			shaketime--;
			shakingtime++;
			// Offset follows a sine of the frame count; strength 10 on the first frame shifts
			// about 4.79 pixels.
			g2.translate(shakestrength*Math.sin(shakingtime*0.5), 0);
			if(shaketime == 0){
				// Resetting the counter starts the next shake at phase zero.
				shakingtime = 0;
			}
		}
	}
}
