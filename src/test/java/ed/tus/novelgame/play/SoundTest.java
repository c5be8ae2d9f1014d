/*
 * Drives a four-line BGM script through Sound.bgmplay: play a short WAV, stop, play a missing
 * file, then a line with an unaccepted value. The test expects each call to return the next line
 * number, or -1 for the last line. It also expects loopcheck to restart a finished track, but to
 * leave the player stopped after the stop line.
 */
package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javazoom.jlgui.basicplayer.BasicPlayer;

import org.junit.Test;

//BGM(コード14)
public class SoundTest {

	@Test
	public void bgmPlaysLoopsAndStops() throws Exception {
		GameFolder.make(0);
		GameFolder.wave("music/bgm.wav", 2205);
		GameFolder.play(new String[] {"14", "0", "bgm.wav"}, new String[] {"14", "1"},
				new String[] {"14", "0", "none.wav"}, new String[] {"14", "2"});
		Sound m = new Sound();
		assertEquals(1, Sound.bgmplay(0, m));
		assertEquals(BasicPlayer.PLAYING, m.musicplayer.getStatus());
		//0.2秒の曲が終わったらloopcheckがもう一度再生する
		assertTrue(GameFolder.waitFor(() -> m.musicplayer.getStatus() != BasicPlayer.PLAYING, 3000));
		Sound.loopcheck(m);
		assertEquals(BasicPlayer.PLAYING, m.musicplayer.getStatus());
		assertEquals(2, Sound.bgmplay(1, m));
		assertEquals(BasicPlayer.STOPPED, m.musicplayer.getStatus());
		// After the stop line the test expects m.str to be empty, which is why the following
		// loopcheck leaves the player stopped.
		assertEquals("", m.str);
		Sound.loopcheck(m);
		assertEquals(BasicPlayer.STOPPED, m.musicplayer.getStatus());
		assertEquals(3, Sound.bgmplay(2, m));
		assertTrue(GameFolder.log().contains("音楽ファイルが存在しません"));
		assertEquals(-1, Sound.bgmplay(3, m));
	}
}
