/*
 * Checks placing, moving, scaling, erasing and strip animation by drawing Picture into 640x480
 * images and reading pixels. Picture.activate starts the picture event on a line, graphicscoming
 * draws one frame and moves any moving picture on, destruct clears a layer, and animationactivate
 * starts an animation cut from a file under animation/. The red 40x20 p.png from make is the
 * picture throughout, so a red pixel shows where it landed. Pixels left at 0 show that nothing was
 * drawn there.
 */
package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

//画像(コード5、6)、アニメーション(コード10)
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
		// Thirty frames to match the move's last field, then one more to read the final position.
		for (int i = 1; i <= 30; i++) {
			Picture.graphicscoming(GameFolder.canvas());
		}
		BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		Picture.graphicscoming(screen.createGraphics());
		//40x20の画像が(300,200)に移動している
		assertEquals(RED, screen.getRGB(300, 200));
		// A 40x20 picture at (300,200) covers x 300 to 339 and y 200 to 219.
		assertEquals(RED, screen.getRGB(339, 219));
		assertEquals(0, screen.getRGB(299, 199));
		assertEquals(0, screen.getRGB(340, 220));
		//$v7=100なら等倍
		assertEquals(RED, screen.getRGB(39, 319));
		assertEquals(0, screen.getRGB(40, 320));
	}

	//消した層に出し直す画像は置いた所から動かず、知らない名前の画像は層を壊さない
	@Test
	public void pictureShownAgainStaysWhereItIsPutAndUnknownNamesBreakNoLayer() throws Exception {
		GameFolder.make(0);
		GameFolder.play(new String[] {"5", "p.png", "3", "0", "400", "255", "0", "100", "0"},
				new String[] {"5", "p.png", "3", "100", "400", "255", "0", "100", "10"}, new String[] {"6", "3", "0"},
				new String[] {"5", "p.png", "3", "300", "400", "255", "0", "100", "10"},
				new String[] {"5", "x.png", "3", "0", "0", "255", "0", "100", "0"},
				new String[] {"5", "x.png", "4", "0", "0", "255", "0", "100", "0"});
		Picture.init();
		WindowObj.init();
		assertTrue(Picture.activate(0));
		assertTrue(Picture.activate(1));
		Picture.graphicscoming(GameFolder.canvas());
		Picture.graphicscoming(GameFolder.canvas());
		assertTrue(Picture.destruct(2));
		assertTrue(Picture.activate(3));
		BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		Picture.graphicscoming(screen.createGraphics());
		assertTrue(screen.getRGB(305, 405) != 0);//(300,400)から薄く出る
		// x 345 lies past 300 + 39, so the picture has not drifted right.
		assertEquals(0, screen.getRGB(345, 405));
		// x.png does not exist: it is refused both on layer 3, which holds p.png, and on empty
		// layer 4.
		assertFalse(Picture.activate(4));
		assertFalse(Picture.activate(5));
		// A further frame and a save still succeed after the refusals.
		Picture.graphicscoming(GameFolder.canvas());
		assertEquals(0, Gameinfo.savesavedata(0, 0));
	}

	@Test
	public void animationStripsRunTheirFramesAndEnd() throws Exception {
		GameFolder.make(0);
		new File(Sceneval.path + "animation").mkdir();
		// dx 20 gives three 20x20 squares side by side; dy 240 on a 640x480 image fills two bands,
		// with the blue band falling below the image.
		strip("s.png", 60, 20, 20, 0);//横に並んだ3フレーム
		strip("v.png", 640, 480, 0, 240);//幅640、高さ240の2フレーム
		GameFolder.play(new String[] {"10", "s.png", "100", "100", "255", "100", "1", "1"},
				new String[] {"10", "v.png", "320", "240", "255", "100", "1", "1"},
				new String[] {"10", "x.png", "0", "0", "255", "100", "1", "1"},
				new String[] {"10", "s.png", "a", "0", "255", "100", "1", "1"});
		Picture.init();
		int g = Color.GREEN.getRGB();
		int b = Color.BLUE.getRGB();
		assertTrue(Picture.animationactivate(0));
		// Each cell stays for three draws, and after the last cell the point is left transparent.
		assertEquals(List.of(RED, RED, RED, g, g, g, b, b, b, 0), frames(100, 100, 10));
		assertTrue(Picture.animationactivate(1));
		assertEquals(List.of(RED, RED, RED, g, g, g, 0), frames(320, 240, 7));
		assertFalse(Picture.animationactivate(2));//ファイルがない
		assertFalse(Picture.animationactivate(3));//座標が数でない
	}

	//フレームごとに赤、緑、青で塗ったアニメーション画像を書く
	private static void strip(String name, int width, int height, int dx, int dy) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		Color[] colors = {Color.RED, Color.GREEN, Color.BLUE};
		for (int i = 0; i <= 2; i++) {
			g.setColor(colors[i]);
			// Cell i starts at (dx*i, dy*i); a step of 0 makes the cell span the whole image in
			// that direction.
			g.fillRect(dx * i, dy * i, dx == 0 ? width : dx, dy == 0 ? height : dy);
		}
		ImageIO.write(image, "png", new File(Sceneval.path + "animation/" + name));
	}

	//n回描画し、その度の(x,y)の画素
	private static List<Integer> frames(int x, int y, int n) {
		List<Integer> seen = new ArrayList<>();
		for (int i = 1; i <= n; i++) {
			// A fresh image for each draw, so an earlier frame cannot show through.
			BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
			Picture.graphicscoming(screen.createGraphics());
			seen.add(screen.getRGB(x, y));
		}
		return seen;
	}
}
