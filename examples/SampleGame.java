/*
 * Builds a sample game folder under the directory given as the first argument, or the current
 * directory if none is given. Sceneval.path is set first and every writer joins its relative name
 * onto it, so that step must come before all others. The code then creates the subfolders, saves
 * two scene files and a title file through FileEncoder, and saves the game info. Last it draws
 * placeholder PNG images and an animation strip, and writes two sine-wave WAV files.
 */
import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import library.FileEncoder;
import library.FolderExist;

//サンプルゲームのフォルダを作る例
//java -cp target/classes examples/SampleGame.java target
public class SampleGame {
	/**
	 * Separator written after every field of the scene and title files, so no field text may
	 * contain this character.
	 */
	private static final char SEP = 7;

	public static void main(String[] args) throws IOException {
		// The trailing slash lets later code append folder and file names directly.
		Sceneval.path = new File(args.length > 0 ? args[0] : ".").getAbsolutePath() + "/";
		for (String folder : new String[] {"scene", "otherdata", "graphics", "animation", "sound", "music"}) {
			FolderExist.checkandmake(Sceneval.path + folder);
		}
		scene(0, "はじまり", new String[][] {
			{"12", "0", "0", "0", "640", "0", "40", "160", "5"},//ウィンドウ0を表示
			{"13", "0", "0", "サンプルゲーム", "10", "8", "0", "20"},//文字オブジェクト0
			{"7", "0", "0", "0", "3", "0"},//$v[0]=3
			{"7", "0", "1", "0", "4", "0"},//$v[0]+=4
			{"8", "0", "0", "0", "プレイヤー"},//$s[0]
			{"14", "0", "bgm.wav"},//BGM
			{"5", "chara.png", "0", "200", "240", "255", "1", "100", "0"},//画像を表示
			{"5", "chara.png", "0", "440", "240", "255", "1", "100", "30"},//30フレームで移動
			{"10", "sparkle.png", "560", "80", "255", "100", "1", "1"},//アニメーション
			{"1", "$s[0]さん、ようこそ。\n$v[0]は3+4です。", "0"},
			{"15", "0", "beep.wav"},//効果音
			{"2", "シーン1を呼ぶ", "セーブする", "", "", "0", "0"},//選択肢
			{"28"},
			{"26", "1"},//シーン1を呼ぶ
			{"29"},
			{"17", "0", "0", "1", "0"},//スロット0にセーブ、結果は$v[1]
			{"1", "セーブしました。(結果$v[1])", "0"},
			{"33"},
			{"1", "タイトルに戻ります。", "0"},
			{"14", "1"},//BGM停止
			{"20"},//タイトルへ
		});
		scene(1, "サブルーチン", new String[][] {
			{"1", "シーン1です。", "0"},
		});
		title();
		Gameinfo.title = "サンプルゲーム";
		Gameinfo.savegamedetail();
		picture("graphics/chara.png", 120, 160, Color.ORANGE);
		picture("graphics/bg.png", 640, 480, new Color(40, 60, 110));
		//64x64のフレームが4つ並ぶアニメーション
		BufferedImage strip = new BufferedImage(256, 64, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = strip.createGraphics();
		g.setColor(Color.YELLOW);
		for (int i = 0; i <= 3; i++) {
			// Frame i starts at x=64*i and its circle is always centred at (64*i+32, 32), with a
			// diameter that grows from 16 to 64 pixels.
			g.fillOval(64 * i + 24 - 8 * i, 24 - 8 * i, 16 + 16 * i, 16 + 16 * i);
		}
		g.dispose();
		ImageIO.write(strip, "png", new File(Sceneval.path + "animation/sparkle.png"));
		wave("sound/beep.wav", 880, 0.3);
		wave("music/bgm.wav", 440, 2.0);
	}

	//シーンファイル:タイトル、イベント数、各コード、各イベントの8つの文字列
	private static void scene(int number, String title, String[][] events) {
		// Scene 1 starts as "サブルーチン", SEP, "1", SEP, then its single code "1", SEP; its eight
		// fields follow as "シーン1です。", "0" and six empty strings.
		StringBuilder sb = new StringBuilder(title).append(SEP).append(events.length).append(SEP);
		for (String[] e : events) {
			sb.append(e[0]).append(SEP);
		}
		for (String[] e : events) {
			for (int j = 1; j <= 8; j++) {
				// Shorter events are padded with empty strings and longer ones are cut, so each
				// event always gives exactly eight fields.
				sb.append(j < e.length ? e[j] : "").append(SEP);
			}
		}
		// The number is appended after a fixed "0", so scene 1 becomes scene01.tussc.
		FileEncoder.save(sb.toString(), Sceneval.path + "scene/scene0" + number + ".tussc");
	}

	//ボタン4つ(文字)、文字色、おまけ(1で非表示)、ロゴ、スプライト3つ、背景
	private static void title() {
		String[] fields = {"320", "320", "320", "320", "260", "320", "380", "440", "0", "0", "0", "0",
			"はじめから", "つづきから", "おわる", "おまけ", "0", "1", "(none)",
			"0", "0", "0", "0", "0", "0", "255", "255", "255", "(none)", "(none)", "(none)", "bg.png"};
		// The separator is added after the last field too, as the scene files also do.
		FileEncoder.save(String.join(String.valueOf(SEP), fields) + SEP, Sceneval.path + "otherdata/title.tsc");
	}

	private static void picture(String name, int width, int height, Color color) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		ImageIO.write(image, "png", new File(Sceneval.path + name));
	}

	private static void wave(String name, double hz, double seconds) throws IOException {
		// At 22050 samples per second, 0.3 seconds gives 6615 samples and 13230 bytes.
		int samples = (int) (22050 * seconds);
		byte[] data = new byte[samples * 2];
		for (int i = 0; i < samples; i++) {
			short s = (short) (Math.sin(2 * Math.PI * hz * i / 22050) * 8000);
			// The low byte is written first, which matches the little-endian format set below.
			data[2 * i] = (byte) s;
			data[2 * i + 1] = (byte) (s >> 8);
		}
		AudioFormat format = new AudioFormat(22050, 16, 1, true, false);
		// One frame is one 16-bit mono sample, so the length in frames equals samples.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, samples),
			AudioFileFormat.Type.WAVE, new File(Sceneval.path + name));
	}
}
