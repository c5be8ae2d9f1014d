/*
 * Runs whole games through PlayMain.toplayload and the real window. It clicks like a user and
 * polls the static Game.nowturn and Gameinfo.valnumber to see how far play has got. clickUntil
 * clicks up to 41 times, giving each click 300 ms for the condition, and atLine matches the
 * current line and $v0. Most tests use make(1), so play starts at scene 0 with no title. close
 * disposes the window after each test and lets the event queue finish.
 */
package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Systemvariable.Gameinfo;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

//Gameの進行をユーザーのようにクリックして確かめる
public class GameTest {

	@After
	public void close() throws Exception {
		PlayMain.game.dispose();
		// An empty invokeAndWait returns only after events already queued have run, so the next
		// test starts with the old game shut.
		SwingUtilities.invokeAndWait(() -> {});//windowClosedを済ませる
	}

	//クリックしながら条件を待つ
	static boolean clickUntil(int x, int y, BooleanSupplier condition) throws Exception {
		// i from 0 to 40 is 41 clicks, about 12 seconds at worst.
		for (int i = 0; i <= 40; i++) {
			GameFolder.click(PlayMain.game, x, y);
			if (GameFolder.waitFor(condition, 300)) {
				return true;
			}
		}
		return false;
	}

	static boolean atLine(int line, int v0) {
		// The null check lets this be polled before the variables exist.
		return Game.nowturn == line && Gameinfo.valnumber != null && Gameinfo.valnumber[0] == v0;
	}

	//終了(コード20)の後、タイトルありは「はじめから」で、タイトルなし(firststep=1)はそのままシーン0の0行目から始まる
	@Test
	public void startAfterAnEndingBeginsSceneZeroAgain() throws Exception {
		for (int firststep = 0; firststep <= 1; firststep++) {
			if (firststep == 1) {
				// The second pass closes the first game here, because @After only closes the last
				// one.
				close();
			}
			GameFolder.make(firststep);
			GameFolder.scene(0, new String[] {"1", "はじめ", "0"}, new String[] {"7", "0", "1", "0", "1", "0"},
					new String[] {"1", "おわり", "0"}, new String[] {"20"});
			PlayMain.toplayload(true);
			assertTrue(clickUntil(320, 100, () -> atLine(2, 1)));
			assertTrue(clickUntil(320, 100, () -> atLine(0, 0)));
			assertTrue(clickUntil(320, 100, () -> atLine(2, 1)));
		}
	}

	//条件分岐、ループと中断、ラベルへのジャンプ
	@Test
	public void ifElseLoopBreakAndJump() throws Exception {
		GameFolder.make(1);
		GameFolder.scene(0, new String[] {"7", "0", "0", "0", "0", "0"}, new String[] {"23"},
				new String[] {"7", "0", "1", "0", "1", "0"},
				new String[] {"3", "1", "0", "0", "3", "0", "0", "0"},//$v0>=3
				new String[] {"25"}, new String[] {"22"}, new String[] {"24"},
				new String[] {"8", "0", "0", "0", "abc"},
				new String[] {"3", "0", "0", "0", "abd", "0", "1"},//$s0=="abd"
				new String[] {"7", "1", "0", "0", "1", "0"}, new String[] {"21"},
				new String[] {"7", "1", "0", "0", "2", "0"}, new String[] {"22"},
				new String[] {"16", "L"}, new String[] {"7", "2", "0", "0", "9", "0"}, new String[] {"4", "L"},
				new String[] {"1", "おわり", "0"});
		PlayMain.toplayload(true);
		assertTrue(GameFolder.waitFor(() -> atLine(16, 3), 5000));
		assertEquals(2, Gameinfo.valnumber[1]);
		assertEquals(0, Gameinfo.valnumber[2]);
	}

	//マウスの状態(コード19)
	@Test
	public void mouseStateGoesIntoVariables() throws Exception {
		GameFolder.make(1);
		GameFolder.scene(0, new String[] {"23"}, new String[] {"19", "3", "4", "5"},
				new String[] {"3", "1", "5", "0", "1", "4", "0", "0"}, new String[] {"25"}, new String[] {"22"},
				new String[] {"9", "1"}, new String[] {"24"}, new String[] {"1", "おわり", "0"});
		PlayMain.toplayload(true);
		assertTrue(GameFolder.waitFor(() -> Game.nowturn == 6, 5000));
		assertTrue(clickUntil(123, 45, () -> Game.nowturn == 7));
		assertEquals(123, Gameinfo.valnumber[3]);
		assertEquals(45, Gameinfo.valnumber[4]);
		assertEquals(1, Gameinfo.valnumber[5]);
	}

	//スクリプトでのセーブとロード
	@Test
	public void loadRestoresVariablesPicturesAndWindowsAtTheSavedLine() throws Exception {
		GameFolder.make(1);
		GameFolder.scene(0, new String[] {"5", "p.png", "0", "10", "10", "255", "0", "100", "0"},
				new String[] {"12", "0", "0", "0", "100", "400", "450", "255", "5"},
				new String[] {"7", "0", "0", "0", "1", "0"}, new String[] {"7", "1", "0", "0", "9", "0"},
				new String[] {"17", "0", "0", "1", "0"}, new String[] {"1", "セーブした", "0"},
				new String[] {"7", "0", "0", "0", "2", "0"}, new String[] {"6", "0", "0"}, new String[] {"12", "1", "0"},
				new String[] {"1", "かえた", "0"}, new String[] {"17", "1", "0"});
		PlayMain.toplayload(true);
		assertTrue(GameFolder.waitFor(() -> atLine(5, 1), 5000));
		// $v1 was set to 9 just before the save, so 0 shows that the save wrote its result there.
		assertEquals(0, Gameinfo.valnumber[1]);//セーブの結果
		assertTrue(shows(Color.RED, 15, 15) && shows(Color.BLUE, 50, 420));
		assertTrue(clickUntil(320, 100, () -> atLine(9, 2)));
		assertTrue(!shows(Color.RED, 15, 15) && !shows(Color.BLUE, 50, 420));
		assertTrue(clickUntil(320, 100, () -> atLine(5, 1)));
		assertTrue(shows(Color.RED, 15, 15) && shows(Color.BLUE, 50, 420));
	}

	//ラベル指定のセーブはロードでラベルの次から再開する
	@Test
	public void labelSaveResumesAfterTheLabel() throws Exception {
		GameFolder.make(1);
		GameFolder.scene(0, new String[] {"7", "0", "0", "0", "1", "0"},
				new String[] {"17", "0", "1", "1", "1", "0", "L"}, new String[] {"7", "0", "0", "0", "2", "0"},
				new String[] {"17", "1", "1"}, new String[] {"1", "ここではない", "0"}, new String[] {"4", "L"},
				new String[] {"1", "ここ", "0"});
		PlayMain.toplayload(true);
		assertTrue(GameFolder.waitFor(() -> atLine(6, 1), 5000));
	}

	//画像とウィンドウを描いて(x,y)がその色か
	private static boolean shows(Color color, int x, int y) {
		BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		// Pictures first, then windows on top, each through its own Graphics.
		Picture.graphicscoming(screen.createGraphics());
		WindowObj.objdraw(screen.createGraphics());
		return screen.getRGB(x, y) == color.getRGB();
	}
}
