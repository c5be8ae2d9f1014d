/*
 * Opens the launcher's FirstWindow, waits up to five seconds for its closable flag, and checks
 * that it is showing as a 400x300 window centred on the default screen.
 */
package ed.tus.activaterjk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ed.tus.novelgame.play.GameFolder;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import org.junit.Test;

//ランチャーのスプラッシュウィンドウ
public class FirstWindowTest {

	@Test
	public void showsCentredAt400x300AndBecomesClosableOncePainted() throws Exception {
		FirstWindow window = new FirstWindow();
		assertTrue(GameFolder.waitFor(() -> window.closable, 5000));
		java.awt.DisplayMode screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
		// The origin is the screen centre minus half the size: on a 1920x1080 display it is (760,
		// 390).
		assertEquals(new Rectangle(screen.getWidth() / 2 - 200, screen.getHeight() / 2 - 150, 400, 300), window.getBounds());
		assertTrue(window.isShowing());
		window.dispose();
	}
}
