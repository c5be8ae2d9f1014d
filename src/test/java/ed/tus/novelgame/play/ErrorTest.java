/*
 * Checks that failures reach log/log.txt. A scene that calls a missing subroutine, run through the
 * full player, produces a log within five seconds. FatalErrorCatcher.logerror sets
 * Error.fatalerror and logs the exception message together with the current line's values and
 * scene state.
 */
package ed.tus.novelgame.play;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

//エラー画面とlog/log.txt
public class ErrorTest {

	@Test
	public void badLineReachesTheErrorScreenAndItsLog() throws Exception {
		File dir = GameFolder.make(1);
		GameFolder.scene(0, new String[] {"26", "5"});//存在しないシーンを呼ぶ
		PlayMain.toplayload(true);
		File log = new File(dir, "log/log.txt");
		// The log appears after toplayload returns, so the file is polled for.
		assertTrue(GameFolder.waitFor(() -> log.exists(), 5000));
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("呼び出すサブルーチンが存在しません"));
		PlayMain.game.dispose();
	}

	@Test
	public void fatalErrorCatcherLogsTheException() throws Exception {
		GameFolder.make(0);
		GameFolder.play(new String[] {"1", "こんにちは", "0"});
		FatalErrorCatcher.logerror(new IllegalStateException("テスト例外"), 0);
		assertTrue(Error.fatalerror);
		String log = GameFolder.log();
		assertTrue(log.contains("テスト例外"));
		assertTrue(log.contains("value[0]こんにちは"));
		assertTrue(log.contains("scene.existance=true"));
	}
}
