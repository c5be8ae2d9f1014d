/*
 * Shows up to four choices from a scene row in the lower box and turns a click or a timeout into
 * the row where the chosen branch body starts. activate counts the choice columns and sets an
 * optional countdown. graphics, called per frame, highlights the hovered choice, handles clicks
 * and draws the shrinking timer bar. The two step methods scan scenecode forward through nested
 * blocks, where code 2 opens a block, 33 closes one, and 28 + branch marks where a branch starts.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import quadatix.Logdata;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class ChooserPanel {
	private static int choosernumber=0;
	private static int chooseframe=0;
	private static int choosemaxframe;
	private static FontMetrics fm;
	private static final Font font=new Font("MS ゴシック",Font.PLAIN,24);
	public static boolean activate(int scenenumber) {
		choosernumber=0;
		// Column 4 equal to "1" enables the timer, and column 5 gives its length in frames; -1
		// means no timer.
		if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][4].equals("1")) {
			chooseframe=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][5]);
			choosemaxframe=chooseframe;
		}else {
			chooseframe=-1;
		}
		for(int i=0;i<=3;i++) {
			// Counting stops at the first empty column, so choices after a gap are ignored.
			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][i].equals("")) 	break;
			else choosernumber++;
 		}
		// Reports false when column 0 is empty.
		return choosernumber!=0;
	}
	static Color c=new Color(10,10,10);
	static AlphaComposite ac1=AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
	static AlphaComposite ac2=AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
	public static int graphics(Graphics2D g2,int scenenumber) {
		fm=g2.getFontMetrics(font);
		g2.setColor(c);
		g2.setComposite(ac1);
		g2.fillRect(0, 305, 640, 175);
		g2.setComposite(ac2);
		g2.setFont(font);
		for(int i=0;i<=choosernumber-1;i++) {
			// Row i covers y 320+35i to 355+35i. The edges overlap, so y = 355 highlights rows 0
			// and 1, and a click there picks row 0 because it is tested first.
			if(Gameinfo.mousey()>=320+35*i&&Gameinfo.mousey()<=355+35*i) {
				g2.setColor(new Color(30,30,30));
				g2.fillRect(0, 320+35*i, 640, 35);
			}
			g2.setColor(Color.WHITE);
			g2.drawString(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][i],76, 325+35*i+(fm.getAscent()+fm.getDescent())/2);
		}
		if(Gameinfo.clicked()) {
			for(int i=0;i<=choosernumber-1;i++) {
				if(Gameinfo.mousey()>=320+35*i&&Gameinfo.mousey()<=355+35*i) {
					return branchstartstep(scenenumber,i);
				}
			}
		}
		if(chooseframe>=0) {
			g2.setColor(Color.BLUE);
			// The bar width is proportional to the frames left; for example, 30 of 60 gives 320
			// px. Math.max prevents division by zero when the length is 0.
			g2.fillRect(0, 285, 640*chooseframe/Math.max(1,choosemaxframe), 20);
			if(chooseframe==0) {
				// On timeout, branch 4 is taken, so the scan looks for code 32.
				return branchstartstep(scenenumber,4);
			}else {
				chooseframe--;
				return scenenumber;
			}
		}else return scenenumber;
	}
	/**
	 * depth starts at 1 for the enclosing block and returns the row after its matching 33. If
	 * there is no match by row 3000, it logs and returns -1.
	 */
	public static int branchendstep(int scenenumber) {
		int depth=1;
		for(int i=scenenumber+1;i<=3000;i++) {
			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i]==2)depth++;
			else if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i]==33) {
				if(--depth==0) {
					return i+1;
				}
			}
		}
		Logdata.logadd(scenenumber+"行目：エラー\nif文に異常があります。");
		return -1;
	}
	public static int branchstartstep(int scenenumber,int branch) {
		int depth=1;
		for(int i=scenenumber+1;i<=3000;i++) {
			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i]==2) {
				depth++;
				continue;
			}else if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i]==28+branch) {
				// Only markers at depth 1 count, so markers inside nested blocks are skipped.
				if(depth==1)return i+1;
			}
			else if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenecode[i]==33){
				// Reaching the block's own close before finding the marker means the branch is
				// absent.
				if(--depth==0) {
					Logdata.logadd(scenenumber+"行目：エラー\n選択肢に異常があります。");
					return -1;
				}
			}
		}
		Logdata.logadd(scenenumber+"行目：エラー\n選択肢に異常があります。");
		return -1;
	}
}
