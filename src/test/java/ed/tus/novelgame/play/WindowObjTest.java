/*
 * Registers a window (code 12) and a text object (code 13) from script lines. It then draws every
 * registered object with WindowObj.objdraw onto a blank 640x480 image and checks its pixels. Valid
 * lines return the next line number and appear on screen, while each malformed line returns -1 and
 * leaves nothing drawn.
 */
package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

//ウィンドウと文字オブジェクト(コード12、13)
public class WindowObjTest {

	@Test
	public void windowAndTextObjectTwentyAreDrawn() throws Exception {
		GameFolder.make(0);
		GameFolder.play(new String[] {"12", "0", "0", "0", "100", "0", "50", "255", "5"},
				new String[] {"13", "20", "0", "ABC", "200", "200", "0", "40"});
		WindowObj.init();
		assertEquals(1, WindowObj.windowset(0));
		assertEquals(2, WindowObj.stringset(1));
		BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		WindowObj.objdraw(screen.createGraphics());
		// A point inside the window area is expected to be blue.
		assertEquals(Color.BLUE.getRGB(), screen.getRGB(50, 25));
		// Checks only that some white text pixels fall in the 150x60 box starting at (200, 200),
		// not their exact shape.
		assertTrue(countWhite(screen, 200, 200, 150, 60) > 0);
	}

	@Test
	public void badWindowsAndTextObjectsAreRefused() throws Exception {
		GameFolder.make(0);
		// Each row alters the valid lines of the first test: swapped coordinates, a different last
		// field, a truncated row, 256 in place of 255, and for text changed numeric fields, 1300
		// where 200 stood, or a non-numeric "x".
		GameFolder.play(new String[] {"12", "0", "0", "100", "0", "0", "50", "255", "5"},
				new String[] {"12", "0", "0", "0", "100", "0", "50", "255", "10"},
				new String[] {"12", "2", "0"}, new String[] {"12", "0", "1", "0", "100", "0", "50", "256", "5"},
				new String[] {"13", "0", "0", "a", "0", "0", "3", "20"},
				new String[] {"13", "0", "0", "a", "0", "0", "0", "4"}, new String[] {"13", "0", "0", "a", "1300", "0", "0", "20"},
				new String[] {"13", "0", "0", "a", "x", "0", "0", "20"});
		WindowObj.init();
		for (int line = 0; line <= 3; line++) {
			assertEquals(-1, WindowObj.windowset(line));
		}
		for (int line = 4; line <= 7; line++) {
			assertEquals(-1, WindowObj.stringset(line));
		}
		BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		WindowObj.objdraw(screen.createGraphics());
		// No white pixels on the whole screen shows that no refused object was drawn.
		assertEquals(0, countWhite(screen, 0, 0, 640, 480));
	}

	/**
	 * Counts exact Color.WHITE pixels in columns x to x+w-1 and rows y to y+h-1; the box must lie
	 * inside the image or getRGB throws.
	 */
	static int countWhite(BufferedImage screen, int x, int y, int w, int h) {
		int n = 0;
		for (int i = x; i < x + w; i++) {
			for (int j = y; j < y + h; j++) {
				if (screen.getRGB(i, j) == Color.WHITE.getRGB()) {
					n++;
				}
			}
		}
		return n;
	}
}
