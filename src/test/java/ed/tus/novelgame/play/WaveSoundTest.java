/*
 * Plays sound effects through WaveSound.wavplay and tells which file was opened by the frame count
 * of the clips open on the default mixer. The two files get different lengths, 8000 and 12000
 * frames, so finding 12000 means b.wav was played and not a.wav.
 */
package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;

import org.junit.Test;

//効果音(コード15)
public class WaveSoundTest {

	@Test
	public void playsTheClipTheLineNamesAndLogsAMissingOne() throws Exception {
		GameFolder.make(0);
		GameFolder.wave("sound/a.wav", 8000);
		GameFolder.wave("sound/b.wav", 12000);
		GameFolder.play(new String[] {"15", "0", "b.wav"}, new String[] {"15", "0", "c.wav"});
		WaveSound.init();
		assertEquals(1, WaveSound.wavplay(0));
		assertEquals(List.of(12000), openClips());
		assertFalse(GameFolder.log().contains("見つかりません"));
		// A missing file still moves on to the next line but opens no new clip.
		assertEquals(2, WaveSound.wavplay(1));
		assertEquals(List.of(12000), openClips());
		assertTrue(GameFolder.log().contains("c.wavが見つかりません"));
	}

	//既定のミキサーで開いているクリップのフレーム数
	private static List<Integer> openClips() {
		List<Integer> frames = new ArrayList<>();
		for (Line line : AudioSystem.getMixer(null).getSourceLines()) {
			// Each open source line is cast to Clip, so any other kind of line open on the mixer
			// would throw here.
			frames.add(((Clip) line).getFrameLength());
		}
		return frames;
	}
}
