/*
 * Starts the player on a folder from GameFolder.make through PlayMain.toplayload(true) and checks
 * the window and the loaded scenes. With scene00 and scene01 written, the window opens under the
 * title stored by make, and Sceneval holds both scenes' codes and strings. With
 * otherdata/title.tsc removed no game opens, and the first dialog, closed by
 * GameFolder.closeDialogs, names the file.
 */
package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Systemvariable.Sceneval;

import java.io.File;
import java.util.List;

import org.junit.Test;

//ゲームフォルダでの起動
public class PlayMainTest {

	@Test
	public void startOpensTheGameWindowWithScenesLoaded() throws Exception {
		GameFolder.make(0);
		GameFolder.scene(0, new String[] {"1", "こんにちは", "0"});
		GameFolder.scene(1, new String[] {"7", "0", "0", "0", "1", "0"});
		PlayMain.toplayload(true);
		assertTrue(PlayMain.game.isShowing());
		assertEquals("テストゲーム", PlayMain.game.getTitle());
		assertEquals(2, Sceneval.datanumber);
		assertEquals("こんにちは", Sceneval.sceneObjArray[0].scenestr[0][0]);
		assertEquals(7, Sceneval.sceneObjArray[1].scenecode[0]);
		PlayMain.game.dispose();
	}

	@Test
	public void missingTitleTscOpensNoGame() throws Exception {
		File dir = GameFolder.make(0);
		GameFolder.scene(0, new String[] {"1", "こんにちは", "0"});
		new File(dir, "otherdata/title.tsc").delete();
		// Reset first, so a game left over from another test cannot pass assertNull.
		PlayMain.game = null;
		List<String> dialogs = GameFolder.closeDialogs();
		PlayMain.toplayload(true);
		assertNull(PlayMain.game);
		assertTrue(dialogs.get(0), dialogs.get(0).contains("title.tsc"));
	}
}
