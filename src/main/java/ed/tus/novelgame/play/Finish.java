/*
 * Paints a white two-line notice at fixed coordinates once the scenario data runs out.
 */
package ed.tus.novelgame.play;

import java.awt.Color;
import java.awt.Graphics2D;

public class Finish {
	public static String[] code;

	public static int graphics(Graphics2D g2, int scenenumber) {
		g2.setColor(Color.WHITE);
		g2.drawString("シナリオデータの最後尾に達しました。", 10, 50);
		g2.drawString("×ボタンを押して終了してください。", 10, 75);

		// Returns -2 on every call, whatever scenenumber holds.
		return -2;
	}
}
