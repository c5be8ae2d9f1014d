/*
 * Drives the effect event through NovelEffect: type 0 flashes and type 1 shakes, for the number of
 * frames in the next field. After activate, each flash or shake call draws one frame. The test
 * checks the flash colour, the shake's x offset on each frame, and that both stop after two
 * frames. Out-of-range or non-numeric fields make activate return false, and a refused flash draws
 * nothing.
 */
package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

//演出(コード11)
public class NovelEffectTest {

	@Test
	public void flashAndShakeDrawForTheirFrames() throws Exception {
		GameFolder.make(0);
		GameFolder.play(new String[] {"11", "0", "2", "255", "0", "255", "0"}, new String[] {"11", "1", "2", "10"});
		assertTrue(NovelEffect.activate(0));
		BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		NovelEffect.flash(screen.createGraphics());
		assertEquals(Color.GREEN.getRGB(), screen.getRGB(0, 0));
		// The second frame is drawn off-screen; the check after it shows the flash has ended.
		NovelEffect.flash(GameFolder.canvas());
		screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		NovelEffect.flash(screen.createGraphics());
		assertEquals(0, screen.getRGB(0, 0));//2フレームで終わる
		assertTrue(NovelEffect.activate(1));
		double[] shift = new double[3];
		for (int i = 0; i <= 2; i++) {
			Graphics2D g2 = GameFolder.canvas();
			NovelEffect.shake(g2);
			// The shake moves the Graphics transform, so its x translation is the offset.
			shift[i] = g2.getTransform().getTranslateX();
		}
		// With an amount of 10 the offsets are 10·sin 0.5 ≈ 4.79 and 10·sin 1.0 ≈ 8.41, then 0
		// once both frames are spent.
		assertEquals(10 * Math.sin(0.5), shift[0], 1e-9);
		assertEquals(10 * Math.sin(1.0), shift[1], 1e-9);
		assertEquals(0, shift[2], 0);
	}

	@Test
	public void badParametersAreRefused() throws Exception {
		GameFolder.make(0);
		// Refused in order: a flash whose field after the frame count is 0, a colour value of 256,
		// 5001 frames, a shake of 3001, a frame count of a, and type 2.
		GameFolder.play(new String[] {"11", "0", "2", "0", "0", "0", "0"}, new String[] {"11", "0", "2", "255", "256", "0", "0"},
				new String[] {"11", "0", "5001", "255", "0", "0", "0"}, new String[] {"11", "1", "5", "3001"},
				new String[] {"11", "1", "a", "1"}, new String[] {"11", "2"});
		for (int line = 0; line <= 5; line++) {
			assertFalse(String.valueOf(line), NovelEffect.activate(line));
		}
		BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		NovelEffect.flash(screen.createGraphics());//退けたフラッシュは描かない
		assertEquals(0, screen.getRGB(0, 0));
	}
}
