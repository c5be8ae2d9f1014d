/*
 * Starts the player from exported data instead of scene files. export writes each scene's text
 * into scenedata.scds, XORing each byte with 0x2d and with its own index, and lists the byte
 * lengths in scenedetail.scds. The first test also packs graphics/p.png into graphicsroot.ecs with
 * ImageLoader.imageplayexporter and describes it in graphicsdetail.bse. It expects the picture
 * under the name e.png and play to come back from scene 1 with valnumber[0] at 5. The second
 * writes a scene whose event count is not a number and expects a dialog and no game window.
 */
package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import library.FileEncoder;
import library.ImageLoader;

import org.junit.Test;

//書き出したゲーム(scenedata.scds、graphicsroot.ecs)の起動
public class ExportedGameTest {

	@Test
	public void exportedGameCallsSceneOneAndLoadsItsPictures() throws Exception {
		File dir = GameFolder.make(1);
		export(dir, GameFolder.scenetext("はじまり", new String[] {"26", "1"}, new String[] {"1", "もどった", "0"}),
				GameFolder.scenetext("サブ", new String[] {"7", "0", "0", "0", "5", "0"}));
		File png = new File(dir, "graphics/p.png");
		try (FileOutputStream out = new FileOutputStream(new File(dir, "graphicsroot.ecs"))) {
			ImageLoader.imageplayexporter(png.getPath(), out);
		}
		// Picture count, then the name and byte length of the one picture packed above, each
		// followed by SEP.
		FileEncoder.save("1" + GameFolder.SEP + "e.png" + GameFolder.SEP + png.length() + GameFolder.SEP,
				Sceneval.path + "graphicsdetail.bse");

		// scenedataload reads the exported files before toplayload(false) starts the game.
		PlayMain.scenedataload();
		PlayMain.toplayload(false);
		assertEquals("e.png", ImageLoader.imgstr[0]);
		assertEquals(40, ImageLoader.imgarray[0].getIconWidth());
		assertTrue(GameFolder.waitFor(() -> Game.nowturn == 1 && Gameinfo.value_scenenumber == 0
				&& Gameinfo.valnumber[0] == 5, 5000));
		PlayMain.game.dispose();
	}

	//イベント数が数でないシーンは読み込めず、ゲームを開かずに知らせる
	@Test
	public void brokenSceneDataOpensNoGame() throws Exception {
		File dir = GameFolder.make(1);
		export(dir, "はじまり" + GameFolder.SEP + "x" + GameFolder.SEP);
		// Clearing game first lets assertNull show that no window was opened.
		PlayMain.game = null;
		// Started before toplayload so that a modal JOptionPane it shows is answered instead of
		// blocking the call.
		List<String> dialogs = GameFolder.closeDialogs();
		PlayMain.toplayload(true);
		assertNull(PlayMain.game);
		assertTrue(dialogs.get(0), dialogs.get(0).contains("壊れています"));
	}

	//scenedata.scdsとscenedetail.scdsを書く
	private static void export(File dir, String... scenes) throws IOException {
		// Scene count first, then one length per scene, each followed by SEP.
		StringBuilder detail = new StringBuilder().append(scenes.length).append(GameFolder.SEP);
		try (FileOutputStream out = new FileOutputStream(new File(dir, "scenedata.scds"))) {
			for (String scene : scenes) {
				byte[] b = scene.getBytes("UTF-8");
				for (int j = 0; j < b.length; j++) {
					// Only the low 8 bits of j survive the byte cast; e.g. byte 0x41 at index 1
					// becomes 0x41^0x2d^0x01 = 0x6d.
					b[j] = (byte) (b[j] ^ 0x2d ^ j);
				}
				out.write(b);
				// Lengths are in encoded bytes, not characters: a Japanese character takes three
				// UTF-8 bytes.
				detail.append(b.length).append(GameFolder.SEP);
			}
		}
		FileEncoder.save(detail.toString(), Sceneval.path + "scenedetail.scds");
	}
}
