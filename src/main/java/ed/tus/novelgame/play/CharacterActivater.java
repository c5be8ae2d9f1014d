/*
 * Runs a typewriter-style text box for one scene row, keeping all of its state in static fields.
 * activate must run first: it appends an end marker to the row's text, substitutes $v[n] number
 * variables and $s[n] string variables, and splits the result into up to 15 lines. It then picks
 * the box position from the row's type column. graphics is then called once per frame: it draws
 * the box and reveals one more character of the current line. A click either completes every line
 * or, once all are shown, returns the next row number.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import javax.swing.JFrame;

public class CharacterActivater extends JFrame {
	/**
	 * activate replaces this with a 15-entry array, one entry per display line.
	 */
	private static String[] openstr=new String[5];
	private static int charlength;//表示文字数
	private static int linenumber;//現在何行目まで文字が表示されているか
	private static String prevstr;
	private static final Font font=new Font("MS ゴシック",Font.PLAIN,20);
	private static FontMetrics fm;
	private static final AlphaComposite  ac=AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f);
	private static final AlphaComposite acs=AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
	private static int windowy=305;
	private static int windowheight=175;
	private static int leftx=76;
	private static int lefty=332;
	public static boolean activate(int scenenumber) {
		try {
			int number;
			int num;//変換後の値
			linenumber=0;
			charlength=0;
			// Column 0 is the text; the appended marker becomes its last revealed character.
			prevstr=Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]+"▼";
			// Each pass rewrites one token and searches again from the start, so all tokens are
			// replaced; for example "HP $v[3]" with valnumber[3] = 12 becomes "HP 12▼". A token
			// with no closing bracket ends the loop and is left as it is.
			while((number=prevstr.indexOf("$v[", 0))>=0) {
				int next=prevstr.indexOf("]", number+3);
				if(next<0) break;
				try {
					num=Integer.parseInt(prevstr.substring(number+3,next));
					// Only indexes 0 to 4999 are read; any other index is replaced by a fixed
					// notice text.
					if(num<0||num>4999) {
						prevstr=prevstr.substring(0, number)+"無効な変数"+prevstr.substring(next+1, prevstr.length());
						continue;
					}
				}catch(NumberFormatException e) {
					// A non-numeric index such as $v[a] becomes "0".
					prevstr=prevstr.substring(0, number)+"0"+prevstr.substring(next+1, prevstr.length());
					continue;
				}
				prevstr=prevstr.substring(0,number)+String.valueOf(Gameinfo.valnumber[num])+prevstr.substring(next+1,prevstr.length());
			}
			while((number=prevstr.indexOf("$s[", 0))>=0) {
				int next=prevstr.indexOf("]",number+3);
				if(next<0)break;
				try {
					num=Integer.parseInt(prevstr.substring(number+3, next));
					// String variables allow indexes 0 to 499 only.
					if(num<0||num>499) {
						prevstr=prevstr.substring(0, number)+"無効な変数"+prevstr.substring(next+1, prevstr.length());
						continue;
					}
				}catch(NumberFormatException e) {
					//空文字列になる
					prevstr=prevstr.substring(0,number)+""+prevstr.substring(next+1,prevstr.length());
					continue;
				}
				prevstr=prevstr.substring(0, number)+Gameinfo.valstr[num]+prevstr.substring(next+1, prevstr.length());
			}
			openstr=new String[15];
			for(int i=0;i<=14;i++) {
				openstr[i]="";
			}
			// Splits on newlines; after the 15th line, any remaining text is dropped.
			for(int i=0;i<=14;i++) {
				int lineend=prevstr.indexOf("\n");
				if(lineend<0) {
					openstr[i]=prevstr;
					break;
				}
				openstr[i]=prevstr.substring(0,lineend);
				prevstr=prevstr.substring(lineend+1);
			}
			try {
				// Column 1 selects the layout. An unrecognised number keeps the previous vertical
				// layout, and a non-number falls back to the bottom box.
				int type=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1]);
				if(type==0) {
					// Type 0 is the bottom box, 1 fills the height, 2 is at the top and 3 is in
					// the middle. For types 0, 2 and 3, the first line sits 27 px below the box
					// top.
					windowy=305;
					windowheight=175;
					lefty=332;
				}else if(type==1) {
					windowy=0;
					windowheight=640;
					lefty=76;
				}else if(type==2) {
					windowy=0;
					windowheight=175;
					lefty=27;
				}else if(type==3) {
					windowy=152;
					windowheight=175;
					lefty=179;
				}
				leftx=76;
			}catch(NumberFormatException e) {
				leftx=76;
				lefty=332;
				windowy=305;
				windowheight=175;
			}
			return true;
		}catch(Exception e) {
			return false;
		}
	}
	private static byte s=0;
	static Color c=new Color(20,20,20);
	public static int graphics(Graphics2D g2,int scenenumber) {
		g2.setFont(font);
		fm=g2.getFontMetrics();
		g2.setColor(c);
		g2.setComposite(ac);
		g2.fillRect(0,windowy,640,windowheight);
		g2.setColor(Color.WHITE);
		g2.setComposite(acs);
		for(int i=0;i<=14;i++) {
			// Lines before linenumber are drawn in full, and the current line grows by one
			// character per call. Lines after it are not drawn, because of the break. An empty
			// current line advances at once, so runs of blank lines pass in a single frame.
			if(linenumber==i) {
				if(openstr[i].length()==0) {
					linenumber++;
					g2.drawString(openstr[i],leftx,lefty+27*i+(fm.getAscent()-fm.getDescent())/2);
				}else {
					charlength++;
					g2.drawString(openstr[i].substring(0,charlength),leftx,lefty+27*i+(fm.getAscent()-fm.getDescent())/2);
					if(charlength==openstr[i].length()) {
						charlength=0;
						linenumber++;
					}
					break;
				}
			}else {
				g2.drawString(openstr[i],leftx,lefty+27*i+(fm.getAscent()-fm.getDescent())/2);
			}
		}
		// The first click sets linenumber to 15, which sends every line through the full-draw
		// branch; only a click after that moves on to the next row.
		if(Gameinfo.clicked()) {
			if(linenumber==15) return scenenumber+1;
			else linenumber=15;
		}
		return scenenumber;
	}
}
