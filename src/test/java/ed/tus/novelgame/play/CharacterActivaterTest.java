package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Systemvariable.Gameinfo;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

//メッセージ(コード1)
public class CharacterActivaterTest {

	@Test
	public void variablesAreReplacedAndClicksCompleteThenAdvance() throws Exception {
		GameFolder.make(0);
		GameFolder.play(new String[] {"1", "$v[3]個の$s[2]\n$v[9999]", "0"},
				new String[] {"1", "12個のりんご\n無効な変数", "0"});
		Gameinfo.valnumber[3] = 12;
		Gameinfo.valstr[2] = "りんご";
		assertTrue(CharacterActivater.activate(0));
		// With no click the text is still being typed out, so graphics returns 0 and play stays on
		// the line.
		assertEquals(0, CharacterActivater.graphics(GameFolder.canvas(), 0));//打ち出し中
		Gameinfo.setclick(true);
		// The first click only completes the text.
		assertEquals(0, CharacterActivater.graphics(GameFolder.canvas(), 0));//全文を表示
		int[] shown = shown(0);
		// The click is still set, so this call moves on by one line.
		assertEquals(1, CharacterActivater.graphics(GameFolder.canvas(), 0));//次の行へ
		Gameinfo.setclick(false);
		CharacterActivater.activate(1);
		Gameinfo.setclick(true);
		CharacterActivater.graphics(GameFolder.canvas(), 1);
		assertTrue(Arrays.equals(shown(1), shown));
	}

	//全文を表示した画面の画素
	private static int[] shown(int line) {
		BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB);
		// The click is cleared while drawing, so this extra frame neither completes nor advances
		// the line, then it is put back for the caller.
		boolean click = Gameinfo.clicked();
		Gameinfo.setclick(false);
		CharacterActivater.graphics(screen.createGraphics(), line);
		Gameinfo.setclick(click);
		return screen.getRGB(0, 0, 640, 480, null, 0, 640);
	}
}
