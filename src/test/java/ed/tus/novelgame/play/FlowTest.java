package ed.tus.novelgame.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import org.junit.Test;

//条件分岐(コード3、21、22)、ループ(23-25)、ラベル(4、16)の規則とエラー
public class FlowTest {

	//0:if 1:then 2:else 3:else側 4:end-if 5:後
	private static int evaluate(String... condition) {
		// Fields beyond condition.length keep what the previous call wrote, so the order of the
		// calls matters.
		System.arraycopy(condition, 0, Sceneval.sceneObjArray[0].scenestr[0], 0, condition.length);
		return Ifactivate.graphics(GameFolder.canvas(), 0);
	}

	@Test
	public void conditionsOnNumbersAndStrings() throws Exception {
		GameFolder.make(0);
		GameFolder.play(new String[] {"3"}, new String[] {"1", "a", "0"}, new String[] {"21"},
				new String[] {"1", "b", "0"}, new String[] {"22"}, new String[] {"1", "c", "0"});
		Gameinfo.valnumber[0] = 3;
		Gameinfo.valnumber[1] = 4;
		Gameinfo.valnumber[2] = 1;
		Gameinfo.valnumber[5] = 5000;
		Gameinfo.valstr[0] = "abc";
		Gameinfo.valstr[1] = "b";
		//$v0(=3)と数の比較:以上、以下、超、未満、等しい、等しくない
		String[][] numbers = {{"0", "3"}, {"0", "4"}, {"1", "4"}, {"2", "3"}, {"3", "4"}, {"4", "3"}, {"5", "3"}};
		// The first of each pair is the operator, the second the number compared with $v0 = 3,
		// with the sixth field 0 so a false test goes to 5; e.g. {2, 3} asks 3 > 3, which is
		// false, so 5.
		int[] expected = {1, 5, 1, 5, 1, 1, 5};
		for (int i = 0; i < numbers.length; i++) {
			assertEquals(numbers[i][0] + numbers[i][1], expected[i], evaluate("1", "0", "0", numbers[i][1], numbers[i][0], "0", "0"));
		}
		// $v2 is 1, so $v[$v2] is $v1 = 4.
		assertEquals(1, evaluate("1", "2", "0", "4", "4", "0", "1"));//$v[$v2]==4
		assertEquals(1, evaluate("1", "0", "1", "1", "3", "0", "0"));//$v0<$v1
		// With the sixth field at 1 a false test goes to 3, after else, instead of 5.
		assertEquals(3, evaluate("1", "0", "2", "2", "4", "1", "0"));//$v0==$v[$v2]でなければelseへ
		assertEquals(1, evaluate("0", "0", "0", "abc", "0", "0"));//$s0=="abc"
		assertEquals(5, evaluate("0", "0", "0", "abc", "1", "0"));
		assertEquals(1, evaluate("0", "0", "1", "1", "2", "0"));//$s0に$s1を含む
		assertEquals(5, evaluate("0", "0", "0", "b", "3", "0"));
		assertEquals(5, Ifactivate.elseacitivity(2));
		//エラー
		assertEquals(-1, evaluate("9", "0", "0", "3", "0", "0", "0"));
		assertEquals(-1, evaluate("1", "0", "0", "3", "9", "0", "0"));
		assertEquals(-1, evaluate("1", "5", "0", "3", "0", "0", "1"));
		assertEquals(-1, evaluate("0", "0", "1", "500", "0", "0"));
		assertEquals(-1, evaluate("1", "0", "0", "4", "0", "2", "0"));
	}

	@Test
	public void loopsAndLabelsWithoutTheirOtherHalfAreErrors() throws Exception {
		GameFolder.make(0);
		GameFolder.play(new String[] {"24"}, new String[] {"25"}, new String[] {"16", "X"}, new String[] {"3", "1", "0", "0", "1", "0", "0", "0"},
				new String[] {"4", "Y"}, new String[] {"16", "Y"});
		Gameinfo.valnumber[0] = 0;
		assertEquals(-1, Loop.loopendpoint(0));
		assertEquals(-1, Loop.breakpoint(1));
		assertEquals(-1, Scenechange.changer(2));
		assertEquals(-1, Ifactivate.graphics(GameFolder.canvas(), 3));//対応する22がない
		assertEquals(5, Scenechange.changer(5));
		assertEquals(5, Scenechange.labeljump("Y", 0));
		assertEquals(-1, Scenechange.labeljump("X", 0));
		String log = GameFolder.log();
		assertTrue(log.contains("このラベルは存在しません") && log.contains("if文に異常があります"));
	}
}
