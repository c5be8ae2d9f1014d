/*
 * Draws an error screen and, on the first call only, writes the accumulated Logdata log to disk,
 * ignoring any IOException. When fatalerror is false it draws scenario-error text in white; when
 * true it first fills a 640x480 blue background, then draws unknown-error text. Every call returns
 * -1.
 */
package ed.tus.novelgame.play;

import quadatix.Logdata;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.IOException;

public class Error {
	public static boolean fatalerror=false;//この変数がtrueならば、fatalerror
	public static boolean kiroku=false;
	public static String[] code;
	public static int graphics(Graphics2D g2) {
		if(!kiroku) {
			// Set before writing, so a failed write is not retried on later calls.
			kiroku=true;
			try {
				Logdata.logwrite();//エラーログの書き込み
			} catch (IOException ex) {
				
			}
		}
		if(!fatalerror) {
			g2.setColor(Color.WHITE);
			g2.drawString("シナリオデータのエラーが発生しました。",10,50);
			g2.drawString("ログデータが生成されるので、直ちに制作者へ", 10,75);
			g2.drawString("そのログデータを送信してください。",10,100);
			g2.drawString("なお、ログデータはGame.jarファイルが存在する", 10,125);
			g2.drawString("フォルダの中にlogというフォルダーがあるので、",10,150);
			g2.drawString("その中にあるテキストファイルを参照して下さい。",10,175);
		}else {
			g2.setColor(Color.BLUE);
			g2.fillRect(0, 0, 640, 480);
			g2.setColor(Color.WHITE);
			g2.drawString("未知のエラーが発生しました。", 10,50);
			g2.drawString("ログに必要な情報を記録しました。", 10,75);
			g2.drawString("これは本ツール自体の不具合です。",10,100);
			g2.drawString("ログデータが生成されたので、直ちにログデータの",10,125);
			g2.drawString("指示に従ってください。", 10,150);
			g2.drawString("なお、ログデータはGame.jarファイルが存在する",10,175);
			g2.drawString("フォルダの中にlogというフォルダーがあるので、",10,200);
			g2.drawString("その中にあるテキストファイルを参照して下さい。",10,250);
		}
		return -1;
	}
}
