package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Systemvariable.Gameinfo;

import org.junit.Test;

//選択肢(コード2、28-33)
public class ChooserPanelTest {

	@Test
	public void clickPicksABranchAndTimeoutTakesBranch32() throws Exception {
		GameFolder.make(0);
		GameFolder.play(new String[] {"2", "A", "B", "", "", "0", "0"}, new String[] {"28"},
				new String[] {"1", "a", "0"}, new String[] {"29"}, new String[] {"1", "b", "0"}, new String[] {"33"},
				new String[] {"2", "A", "B", "", "", "1", "2"}, new String[] {"28"}, new String[] {"29"},
				new String[] {"32"}, new String[] {"1", "c", "0"}, new String[] {"33"});
		assertTrue(ChooserPanel.activate(0));
		Gameinfo.mousesetposition(100, 365);
		assertEquals(0, ChooserPanel.graphics(GameFolder.canvas(), 0));
		Gameinfo.setclick(true);
		assertEquals(4, ChooserPanel.graphics(GameFolder.canvas(), 0));//Bの次の行
		assertEquals(6, ChooserPanel.branchendstep(3));//Aの終わりは33の次へ
		Gameinfo.setclick(false);
		assertTrue(ChooserPanel.activate(6));
		assertEquals(6, ChooserPanel.graphics(GameFolder.canvas(), 6));
		assertEquals(6, ChooserPanel.graphics(GameFolder.canvas(), 6));
		assertEquals(10, ChooserPanel.graphics(GameFolder.canvas(), 6));//時間切れは32の次
	}

	@Test
	public void emptyChoiceAndMissingBranchAreRefused() throws Exception {
		GameFolder.make(0);
		GameFolder.play(new String[] {"2", "", "", "", "", "0", "0"}, new String[] {"2", "A", "B", "C", "", "0", "0"},
				new String[] {"28"}, new String[] {"29"}, new String[] {"33"});
		// All four choice texts are empty.
		assertFalse(ChooserPanel.activate(0));
		assertTrue(ChooserPanel.activate(1));
		// The third choice is picked but only 28 and 29 follow, so graphics returns -1 and logs
		// the error.
		Gameinfo.mousesetposition(100, 400);//Cには30がない
		Gameinfo.setclick(true);
		assertEquals(-1, ChooserPanel.graphics(GameFolder.canvas(), 1));
		assertTrue(GameFolder.log().contains("選択肢に異常があります"));
	}
}
