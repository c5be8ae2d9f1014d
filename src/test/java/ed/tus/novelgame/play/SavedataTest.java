/*
 * Drives the right-click save screen's savemode directly with a set mouse position: a click at
 * (400,100), on slot two, writes sav1.sav and returns 0, and with the click still set, moving to
 * (400,380) returns 1.
 */
package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Systemvariable.Gameinfo;

import java.io.File;

import org.junit.Test;

//右クリックのセーブ画面
public class SavedataTest {

	@Test
	public void clickOnSlotTwoSavesAndBackReturns() throws Exception {
		File dir = GameFolder.make(0);
		GameFolder.play(new String[] {"1", "a", "0"});
		Picture.init();
		WindowObj.init();
		Savedata sd = new Savedata();
		Gameinfo.mousesetposition(400, 100);
		Gameinfo.setclick(true);
		// The click stays set into the second call; only the mouse position changes.
		assertEquals(0, sd.savemode(GameFolder.canvas(), 0));
		assertTrue(new File(dir, "savedata/sav1.sav").exists());
		Gameinfo.mousesetposition(400, 380);
		assertEquals(1, sd.savemode(GameFolder.canvas(), 0));
	}
}
