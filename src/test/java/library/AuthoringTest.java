package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import ed.tus.novelgame.play.GameFolder;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

//作成ツール側から呼ばれるもの
public class AuthoringTest {

	@Test
	public void gameDetailRoundTrips() throws Exception {
		GameFolder.make(0);
		Gameinfo.title = "題名";
		Gameinfo.firststep = 1;
		Gameinfo.charspeed = 5;
		Gameinfo.alwayssaveable = false;
		Gameinfo.rereadable = true;
		Gameinfo.savegamedetail();
		Gameinfo.title = "";
		Gameinfo.firststep = 0;
		Gameinfo.charspeed = 2;
		Gameinfo.alwayssaveable = true;
		Gameinfo.rereadable = false;
		Gameinfo.loadgamedetail();
		assertEquals("題名", Gameinfo.title);
		assertEquals(1, Gameinfo.firststep);
		assertEquals(5, Gameinfo.charspeed);
		assertFalse(Gameinfo.alwayssaveable);
		assertTrue(Gameinfo.rereadable);
	}

	@Test
	public void eventsAreInsertedAndDeleted() {
		Sceneval.init();
		Sceneval scene = Sceneval.sceneObjArray[0];
		assertEquals("デフォルト0", Sceneval.sceneTitle[0]);
		scene.putEventStr(0, new String[] {"a"}, 1);
		scene.putEventStr(1, new String[] {"c"}, 1);
		scene.putEventStr(1, new String[] {"b"}, 7);
		assertEquals(3, scene.eventnumber);
		assertEquals("abc", scene.scenestr[0][0] + scene.scenestr[1][0] + scene.scenestr[2][0]);
		assertEquals(7, scene.scenecode[1]);
		scene.deleteEventStr(0);
		assertEquals(2, scene.eventnumber);
		assertEquals("bc", scene.scenestr[0][0] + scene.scenestr[1][0]);
		assertEquals("", scene.scenestr[2][0]);
		assertEquals(0, scene.scenecode[2]);
	}

	@Test
	public void encodersRoundTripAndFilesCopy() throws Exception {
		File dir = GameFolder.make(0);
		String text = "シーン\u0007é1\u0007";
		String path = new File(dir, "x.dat").getPath();
		assertTrue(FileEncoder.save(text, path));
		assertEquals(text, FileEncoder.load(path));
		assertTrue(SavedataEncoder.save(text, path));
		assertEquals(text, SavedataEncoder.load(path));
		assertTrue(SavedataEncoder.headerload(path).startsWith(text));
		FileOperator.copy(path, new File(dir, "y.dat").getPath());
		assertTrue(Files.readAllBytes(new File(path).toPath()).length > 0);
		assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(path).toPath()),
				Files.readAllBytes(new File(dir, "y.dat").toPath())));
	}

	@Test
	public void extensions() {
		Extension e = new Extension(new File("/a/b.c.png"));
		assertEquals("png", e.getExtension());
		assertTrue(e.equals(new Extension("x.png")));
		e.setExtension("jpg");
		assertEquals("b.c.jpg", e.getFileName());
		assertFalse(e.equals(new Extension("x.png")));
	}
}
