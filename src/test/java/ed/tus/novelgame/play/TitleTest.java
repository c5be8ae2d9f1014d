/*
 * Clicks through the title screen by setting the mouse position and click flag in Gameinfo and
 * stepping Title.titlemain frame by frame. fade runs the opening frames first. lead then turns the
 * result of one click into a name: titlemain's nonzero return means start or exit, a blue pixel
 * means the load screen, and "title" is returned if neither shows.
 */
package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;

import Systemvariable.Gameinfo;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

//タイトル画面、ロード画面
public class TitleTest {

	@Test
	public void textAndPictureButtonsLeadToStartLoadAndExit() throws Exception {
		GameFolder.make(0);
		Picture.init();
		Gameinfo.init(new Sound());
		List<String> text = new ArrayList<>();
		List<String> pictures = new ArrayList<>();
		for (int button = 0; button <= 2; button++) {
			GameFolder.title("0", "はじめから", "つづきから", "おわる");
			// Buttons are 60 pixels apart from y = 100, so buttons 0, 1 and 2 are clicked at y =
			// 100, 160 and 220, and each layout gets a fresh Title.
			text.add(lead(fade(new Title(new Sound())), 320, 100 + 60 * button));
			GameFolder.title("1", "p.png", "p.png", "p.png");
			pictures.add(lead(fade(new Title(new Sound())), 320, 100 + 60 * button));
		}
		assertEquals(List.of("start", "load", "exit"), text);
		assertEquals(List.of("start", "load", "exit"), pictures);
	}

	@Test
	public void loadScreenLoadsASlotAndBackReturnsToTheTitle() throws Exception {
		GameFolder.make(0);
		GameFolder.play(new String[] {"1", "a", "0"}, new String[] {"1", "b", "0"});
		Picture.init();
		WindowObj.init();
		Gameinfo.valnumber[0] = 42;
		// Saved before Gameinfo.init, so loading slot 0 later must bring back 42.
		Gameinfo.savesavedata(1, 0);
		Gameinfo.init(new Sound());
		Title title = fade(new Title(new Sound()));
		assertEquals("load", lead(title, 320, 160));
		assertEquals("start", lead(title, 150, 100));//スロット0
		assertEquals(1, Game.nowturn);
		assertEquals(42, Gameinfo.valnumber[0]);
		title = fade(new Title(new Sound()));
		assertEquals("load", lead(title, 320, 160));
		assertEquals("title", lead(title, 400, 380));//戻る
		assertEquals("start", lead(title, 320, 100));
	}

	//ロゴとフェードが終わるまで進める
	static Title fade(Title title) {
		// Draws 61 frames (i from 0 to 60) onto the shared canvas.
		for (int i = 0; i <= 60; i++) {
			title.titlemain(GameFolder.canvas());
		}
		return title;
	}

	//(x,y)をクリックして行き先を返す
	static String lead(Title title, int x, int y) {
		BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		Gameinfo.mousesetposition(x, y);
		// The click is held for a single frame and released before the following frames are
		// checked.
		Gameinfo.setclick(true);
		title.titlemain(screen.createGraphics());
		Gameinfo.setclick(false);
		for (int i = 0; i <= 60; i++) {
			screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
			int r = title.titlemain(screen.createGraphics());
			if (r != 0) {
				return r == 1 ? "start" : "exit";
			} else if (screen.getRGB(110, 60) == Color.BLUE.getRGB()) {
				return "load";
			}
		}
		// If no start, exit or load shows within 61 frames, as after the back button at (400,
		// 380), the result is "title".
		return "title";
	}
}
