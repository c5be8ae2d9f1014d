/*
 * A fixture shared by the player tests, acting as a user. make builds a folder under the system
 * temp directory and points Sceneval.path at it. It fills the folder with empty library jars, a
 * text-button title.tsc, the game detail and a 40x20 red graphics/p.png. scene and scenetext write
 * scene files in the player's separator-delimited layout, and play writes scene 0, loads it and
 * initialises Gameinfo so single events can be driven directly. All state lives in static fields
 * of Sceneval and Gameinfo, so make must run before the other writers.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import quadatix.Logdata;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import library.FileEncoder;
import library.FolderExist;

/** テスト用のゲームフォルダを書き、プレイヤーをユーザーのように操作する。 */
public class GameFolder {
	/**
	 * The BEL character, written after every field, the last one included.
	 */
	public static final String SEP = String.valueOf((char) 7);
	/**
	 * make creates each as an empty file under lib.
	 */
	public static final String[] LIBS = {"basicplayer3.0.jar", "commons-logging-api.jar", "jl1.0.jar",
		"jogg-0.0.7.jar", "jorbis-0.0.15.jar", "jspeex0.9.7.jar", "mp3spi1.9.4.jar",
		"tritonus_share.jar", "vorbisspi1.0.2.jar"};

	/** lib、title.tsc(文字のボタン)、detail.tscのあるフォルダを作り、Sceneval.pathをそこにする。 */
	public static File make(int firststep) throws IOException {
		File dir = Files.createTempDirectory("game").toFile();
		// The trailing slash lets callers append relative names such as scene/scene00.tussc.
		Sceneval.path = dir.getAbsolutePath() + "/";
		for (String folder : new String[] {"lib", "otherdata", "scene", "graphics"}) {
			FolderExist.checkandmake(Sceneval.path + folder);
		}
		for (String lib : LIBS) {
			new File(dir, "lib/" + lib).createNewFile();
		}
		title("0", "はじめから", "つづきから", "おわる");
		Gameinfo.title = "テストゲーム";
		// Both are stored by savegamedetail, so they must be set before that call.
		Gameinfo.firststep = firststep;
		Gameinfo.savegamedetail();
		picture("graphics/p.png", 40, 20);
		return dir;
	}

	/** title.tscを書く。ボタンは(320,100+60i)、modeが"0"なら文字、それ以外は画像。 */
	public static void title(String mode, String... buttons) {
		// 32 fields: four x values, four y values from 100 to 280, four mode flags, three button
		// texts plus (none), then fixed values; a call with fewer than three buttons throws
		// ArrayIndexOutOfBoundsException, and any past the third are ignored.
		String[] f = {"320", "320", "320", "320", "100", "160", "220", "280", mode, mode, mode, mode,
			buttons[0], buttons[1], buttons[2], "(none)", "0", "1", "(none)",
			"0", "0", "0", "0", "0", "0", "255", "255", "255", "(none)", "(none)", "(none)", "(none)"};
		FileEncoder.save(String.join(SEP, f) + SEP, Sceneval.path + "otherdata/title.tsc");
	}

	/** scene0N.tussc を書く。各イベントは {コード, 文字列0..7}。 */
	public static void scene(int number, String[]... events) {
		// The number is appended after a literal 0, so only 0 to 9 give the scene0N form; 12 would
		// give scene012.
		FileEncoder.save(scenetext("シーン" + number, events), Sceneval.path + "scene/scene0" + number + ".tussc");
	}

	public static String scenetext(String title, String[]... events) {
		// Layout: title, event count, every event's code, then exactly eight strings per event.
		StringBuilder sb = new StringBuilder(title).append(SEP).append(events.length).append(SEP);
		for (String[] e : events) {
			sb.append(e[0]).append(SEP);
		}
		for (String[] e : events) {
			for (int j = 1; j <= 8; j++) {
				// Missing strings are written empty and any past the eighth are dropped; e.g.
				// {"1","a","0"} gives a, 0 and six empty fields.
				sb.append(j < e.length ? e[j] : "").append(SEP);
			}
		}
		return sb.toString();
	}

	/** シーン0だけを書いて読み込み、変数を初期化する。 */
	public static void play(String[]... events) {
		scene(0, events);
		// The scene just written is loaded first, then Gameinfo is initialised and scene 0 made
		// current.
		Sceneval.dataload();
		Gameinfo.init(new Sound());
		Gameinfo.value_scenenumber = 0;
	}

	public static void picture(String name, int width, int height) throws IOException {
		// TYPE_INT_RGB has no alpha, so the PNG is opaque red, which pixel checks compare with
		// Color.RED.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, width, height);
		g.dispose();
		ImageIO.write(image, "png", new File(Sceneval.path + name));
	}

	/** framesフレームの8bitモノラルWAVを書く。 */
	public static void wave(String name, int frames) throws IOException {
		new File(Sceneval.path + name).getParentFile().mkdirs();
		byte[] data = new byte[frames];
		for (int i = 0; i < data.length; i++) {
			// A sine with a period of about 25 samples and an amplitude of 60 out of 127, as
			// signed 8-bit values.
			data[i] = (byte) (Math.sin(i / 4.0) * 60);
		}
		// 11025 Hz, 8-bit, mono, signed, little-endian; one frame is one byte, so frames equals
		// data.length.
		AudioFormat format = new AudioFormat(11025, 8, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, data.length),
			AudioFileFormat.Type.WAVE, new File(Sceneval.path + name));
	}

	public static Graphics2D canvas() {
		// A fresh 640x480 target for draws whose pixels are never read.
		return new BufferedImage(640, 480, BufferedImage.TYPE_INT_ARGB).createGraphics();
	}

	/** Logdata.logwriteで書かれたlog/log.txtの中身 */
	public static String log() throws IOException {
		Logdata.logwrite();
		return new String(Files.readAllBytes(new File(Sceneval.path + "log/log.txt").toPath()), "UTF-8");
	}

	/** ゲーム画面の(x,y)を左クリックする。 */
	public static void click(Game game, int x, int y) throws Exception {
		java.awt.Component panel = game.getContentPane().getComponent(0);
		// invokeAndWait runs press and release on the event thread and returns once both are
		// handled, so a following waitFor starts after the click.
		SwingUtilities.invokeAndWait(() -> {
			long now = System.currentTimeMillis();
			// Button 1, click count 1, no modifiers, not a popup trigger; press and release share
			// one timestamp.
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** 条件が成り立つまで最大 ms ミリ秒待つ。 */
	public static boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
		// The condition is polled every 20 ms; even with ms at 0 it is checked once.
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
		return true;
	}

	/** 開いたJOptionPaneのダイアログをユーザーのようにOKで閉じ、そのメッセージを集める。 */
	public static List<String> closeDialogs() {
		// CopyOnWriteArrayList, because the watcher thread adds while the test thread reads.
		List<String> messages = new CopyOnWriteArrayList<>();
		Thread t = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows()) {
					// Every showing JDialog must hold a JOptionPane as its first content
					// component; any other dialog makes the cast throw and ends this thread.
					if (w instanceof JDialog && w.isShowing()) {
						JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						messages.add(String.valueOf(pane.getMessage()));
						// OK is set on the event thread; a dialog still showing on the next pass
						// is recorded again.
						SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// Daemon, so it cannot keep the JVM alive; it stops only if interrupted.
		t.setDaemon(true);
		t.start();
		return messages;
	}
}
