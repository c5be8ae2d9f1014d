/*
 * Runs code 7 and code 8 script lines through Variable.graphics and StrValue.graphics. These act
 * on the shared Gameinfo.valnumber and valstr arrays and return the next line number, or -1 for a
 * refused line. Values are placed in the arrays directly before the lines that read them run.
 */
package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Systemvariable.Gameinfo;

import org.junit.Test;

//数値変数(コード7)と文字変数(コード8)
public class VariableTest {

	@Test
	public void eachOperatorDirectAndIndirect() throws Exception {
		GameFolder.make(0);
		GameFolder.play(new String[] {"7", "10", "0", "0", "7", "0"}, new String[] {"7", "10", "1", "0", "3", "0"},
				new String[] {"7", "10", "2", "0", "4", "0"}, new String[] {"7", "10", "3", "0", "5", "0"},
				new String[] {"7", "10", "4", "0", "4", "0"}, new String[] {"7", "10", "5", "0", "4", "0"},
				new String[] {"7", "10", "4", "0", "0", "0"}, new String[] {"7", "11", "6", "0", "5", "0"},
				new String[] {"7", "13", "0", "1", "12", "1"}, new String[] {"7", "10", "1", "2", "15", "0"},
				new String[] {"7", "17", "3", "0", "3", "0"}, new String[] {"7", "10", "0", "2", "16", "0"},
				new String[] {"7", "10", "9", "0", "1", "0"});
		int[] v = Gameinfo.valnumber;
		v[12] = 20;
		v[13] = 14;
		v[15] = 12;
		v[16] = 5000;
		v[17] = 5000000;
		int[] expected = {7, 10, 6, 30, 7, 3, 0};
		for (int line = 0; line <= 6; line++) {
			assertEquals(line + 1, Variable.graphics(GameFolder.canvas(), line));
			assertEquals(expected[line], v[10]);
		}
		Variable.graphics(GameFolder.canvas(), 7);
		// Operator 6 gives a random value, so only the range 0 to 5 is checked.
		assertTrue(v[11] >= 0 && v[11] <= 5);
		Variable.graphics(GameFolder.canvas(), 8);
		assertEquals(20, v[14]);//$v[$v13] = $v12
		Variable.graphics(GameFolder.canvas(), 9);
		assertEquals(20, v[10]);//+= $v[$v15]
		Variable.graphics(GameFolder.canvas(), 10);
		// 5000000 * 3 = 15000000 is expected to be held at 9999999.
		assertEquals(9999999, v[17]);
		// Goes indirect through v[16], which holds 5000, and the line is refused with -1.
		assertEquals(-1, Variable.graphics(GameFolder.canvas(), 11));
		// Operator 9 is refused and logs an invalid calculation method.
		assertEquals(-1, Variable.graphics(GameFolder.canvas(), 12));
		String log = GameFolder.log();
		assertTrue(log.contains("ゼロ除算"));
		assertTrue(log.contains("変数の計算方法が不正です"));
	}

	@Test
	public void stringsSetCutAndAppend() throws Exception {
		GameFolder.make(0);
		GameFolder.play(new String[] {"8", "0", "0", "0", "hello"}, new String[] {"8", "0", "1", "2", "4"},
				new String[] {"8", "0", "2", "0", "!"}, new String[] {"8", "1", "0", "1", "0"},
				new String[] {"8", "1", "2", "1", "0"}, new String[] {"8", "0", "1", "2", "9"},
				new String[] {"8", "0", "1", "3", "2"});
		// Set "hello", cut from 1 to 4 to get "ell", then append "!".
		String[] expected = {"hello", "ell", "ell!"};
		for (int line = 0; line <= 2; line++) {
			assertEquals(line + 1, StrValue.graphics(GameFolder.canvas(), line));
			assertEquals(expected[line], Gameinfo.valstr[0]);
		}
		StrValue.graphics(GameFolder.canvas(), 3);
		StrValue.graphics(GameFolder.canvas(), 4);
		assertEquals("ell!ell!", Gameinfo.valstr[1]);
		assertEquals(-1, StrValue.graphics(GameFolder.canvas(), 5));//長さを超える
		assertEquals(-1, StrValue.graphics(GameFolder.canvas(), 6));//始まりが終わりより後
		// Both refused cuts leave valstr[0] unchanged.
		assertEquals("ell!", Gameinfo.valstr[0]);
	}
}
