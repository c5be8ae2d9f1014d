package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Systemvariable.Gameinfo;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

//J9: 画像(コード5、6)
public class PictureTest {
	private static final int RED = Color.RED.getRGB();

	@Test
	public void moveEndsOnItsTargetAndVariableSizeIsAPercent() throws Exception {
		GameFolder.make(0);
		GameFolder.play(new String[] {"5", "p.png", "0", "100", "100", "255", "0", "100", "0"},
				new String[] {"5", "p.png", "0", "300", "200", "255", "0", "100", "30"},
				new String[] {"5", "p.png", "1", "0", "300", "255", "0", "$v7", "0"});
		Gameinfo.valnumber[7] = 100;
		Picture.init();
		assertTrue(Picture.activate(0));
		Picture.graphicscoming(GameFolder.canvas());
		assertTrue(Picture.activate(1));
		assertTrue(Picture.activate(2));
		for (int i = 1; i <= 30; i++) {
			Picture.graphicscoming(GameFolder.canvas());
		}
		BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		Picture.graphicscoming(screen.createGraphics());
		//40x20の画像が(300,200)に移動している
		assertEquals(RED, screen.getRGB(300, 200));
		assertEquals(RED, screen.getRGB(339, 219));
		assertEquals(0, screen.getRGB(299, 199));
		assertEquals(0, screen.getRGB(340, 220));
		//$v7=100なら等倍
		assertEquals(RED, screen.getRGB(39, 319));
		assertEquals(0, screen.getRGB(40, 320));
	}
}
