/*
 * Checks Gameinfo's save and load against a temporary game folder built by GameFolder. A save
 * lands in savedata/savN.sav and SavedataDetail reports it with a year/month heading. A game with
 * no pictures still saves and loads. Loads of a missing file, an unreadable file, or a save whose
 * scene number lies outside the loaded scenes return negative codes and leave valnumber[0] as it
 * was. Each test writes scene 0 and calls Picture.init and WindowObj.init before saving.
 */
package Systemvariable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ed.tus.novelgame.play.GameFolder;
import ed.tus.novelgame.play.Picture;
import ed.tus.novelgame.play.WindowObj;

import java.io.File;
import java.util.Calendar;

import library.SavedataDetail;
import library.SavedataEncoder;

import org.junit.Test;

public class GameinfoTest {

	//セーブはゲームフォルダのsavedataに入り、ロード画面の見出しに今日の年月が出る
	@Test
	public void saveLandsInTheGameFolderWithTodaysMonth() throws Exception {
		File dir = GameFolder.make(0);
		GameFolder.play(new String[] {"1", "こんにちは", "0"});
		Picture.init();
		WindowObj.init();
		// savesavedata returns 0 here; its second argument is the slot, so slot 0 becomes
		// sav0.sav.
		assertEquals(0, Gameinfo.savesavedata(0, 0));
		assertTrue(new File(dir, "savedata/sav0.sav").exists());
		SavedataDetail sd = new SavedataDetail();
		assertTrue(sd.svdexists()[0]);
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1, and the expected prefix has no zero padding.
		assertTrue(sd.timetosave()[0], sd.timetosave()[0].startsWith(
				cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/"));
	}

	//画像のないゲームもセーブしてロードできる
	@Test
	public void aGameWithoutPicturesSavesAndLoads() throws Exception {
		File dir = GameFolder.make(0);
		// make writes no other picture, so graphics is left empty.
		new File(dir, "graphics/p.png").delete();
		GameFolder.play(new String[] {"1", "a", "0"}, new String[] {"1", "b", "0"});
		Picture.init();
		WindowObj.init();
		assertEquals(0, Gameinfo.savesavedata(1, 0));
		// loadsavedata gives back the first argument that was passed to savesavedata, 1 here.
		assertEquals(1, Gameinfo.loadsavedata(0));
	}

	//ない・壊れた・シーン数に合わないセーブはロードしない
	@Test
	public void missingBrokenOrOutOfRangeSavesAreRefused() throws Exception {
		GameFolder.make(0);
		GameFolder.play(new String[] {"1", "こんにちは", "0"});
		Picture.init();
		WindowObj.init();
		// Slot 3 has no file yet, which gives -2; a file that exists but cannot be used gives -1.
		assertEquals(-2, Gameinfo.loadsavedata(3));
		// Slot 4 is saved while scene 1 is current, but only scene 0 exists, so loading it later
		// must fail.
		Gameinfo.value_scenenumber = 1;
		Gameinfo.savesavedata(0, 4);
		// Overwrites slot 3 with a single text field.
		SavedataEncoder.save("壊れた" + GameFolder.SEP, Sceneval.path + "savedata/sav3.sav");
		assertEquals(-1, Gameinfo.loadsavedata(3));
		Gameinfo.value_scenenumber = 0;
		// Marker value: it must survive the refused load below.
		Gameinfo.valnumber[0] = 8;
		assertEquals(-1, Gameinfo.loadsavedata(4));
		assertEquals(8, Gameinfo.valnumber[0]);
		// The out-of-range scene is reported in the log.
		assertTrue(GameFolder.log().contains("ルーチン番号が異常です"));
	}
}
