package ed.tus.novelgame.play;

import static org.junit.Assert.assertTrue;

import Systemvariable.Gameinfo;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

//Gameの進行をユーザーのようにクリックして確かめる
public class GameTest {

	@After
	public void close() {
		if (PlayMain.game != null) {
			PlayMain.game.dispose();
		}
	}

	//クリックしながら条件を待つ
	static boolean clickUntil(int x, int y, BooleanSupplier condition) throws Exception {
		for (int i = 0; i <= 40; i++) {
			GameFolder.click(PlayMain.game, x, y);
			if (GameFolder.waitFor(condition, 300)) {
				return true;
			}
		}
		return false;
	}

	static boolean atLine(int line, int v0) {
		return Game.nowturn == line && Gameinfo.valnumber != null && Gameinfo.valnumber[0] == v0;
	}

	//J7: 終了してタイトルへ(コード20)の後の「はじめから」でシーン0の0行目から始まる
	@Test
	public void startAfterAnEndingBeginsSceneZeroAgain() throws Exception {
		GameFolder.make(0);
		GameFolder.scene(0, new String[] {"7", "0", "1", "0", "1", "0"}, new String[] {"1", "おわり", "0"},
				new String[] {"20"});
		PlayMain.toplayload(true);
		assertTrue(clickUntil(320, 100, () -> atLine(1, 1)));
		assertTrue(clickUntil(320, 100, () -> Gameinfo.valnumber[0] == 0));
		assertTrue(clickUntil(320, 100, () -> atLine(1, 1)));
	}
}
