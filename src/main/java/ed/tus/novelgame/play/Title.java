package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import quadatix.Logdata;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.io.IOException;

import javax.swing.ImageIcon;

import library.FileEncoder;
import library.ImageLoader;
import library.SavedataDetail;

public class Title {

	//画像の変数
	private Font choosefont;
	private boolean[] savdataexist;
	private final String[][] str = new String[2][]; // str[0]シーン名();str[1]時間
													// [0]は１ｘ５データ数の配列
	private int tmp=0;
	private int mode = -1; // -1ローゴ 0黒画面 1直後title
	// 背景画像がある場合の選択枠の色
	private final Color c = new Color(15, 15, 15, 128);

	// 読み込んだ値のオブジェクト化
	public Title(Sound sound) throws IOException {
		sound.bgmstop();
		savedataexistcheck();
		titleobjectload();
		try{
			loadpicture();
		}catch ( Exception e ){
			Logdata.logadd("画像ファイルが見つかりません。"+
					"画像ファイルをタイトル表示に必要とする場合、要求されるファイルがpictureフォルダーにありません。\n画像を必要としない場合は無視してください。");
		}
	}

	private void savedataexistcheck() {
		SavedataDetail sd = new SavedataDetail();
		savdataexist = sd.svdexists();
		str[0] = sd.scenename();
		str[1] = sd.timetosave();
	}

	public int titlemain(Graphics2D g2) { // 戻り値としてタイトル継続(0)、ゲーム開始(1)、ゲーム読み込み(2)を戻す

		if(mode>=0){
			bg(g2);
		}

		switch (mode) {
		case -1:

			//ロゴ
			logowrite(g2);
			darkzone( g2,Math.min(50 - tmp, tmp - 50) );

			tmp++;
			if(tmp >= 100){tmp = 0;mode = 0;}

			break;

		case 0:
			darkzone( g2,50 - tmp );
			tmp++;
			if(tmp >= 50){tmp = 0;mode = 1;}
			break;

		case 1:
			mode = titlegraph(g2);
			break;

		case 2:
			darkzone( g2,tmp );
			tmp++;
			if(tmp >= 50){tmp = 0;return 1;}
			break;

		case 3:
			mode = loaddata(g2);
			break;

		case 4:
			darkzone( g2,tmp );
			tmp++;
			if(tmp >= 50){return 2;}
			break;

		case 5:
			errorinit();
			mode = 3;
			break;
			
		default:
			break;
		}

		return 0;
	}

	//黒い霧
	public static void darkzone(Graphics2D g2,int s){
		g2.setColor(new Color(0, 0, 0,Math.min(Math.abs(5 * s),254)) );
		g2.fillRect(0, 0, 640, 480);
	}

	/*◆◆◆◆◆◆◆◆◆◆   タイトルを表示する ◆◆◆◆◆◆◆◆◆◆*/
	public int titlegraph(Graphics2D g2) {
		final int x = Gameinfo.mousex();
		final int y = Gameinfo.mousey();

		for(int i=0; i<=(omakearu?3:2);i++){
			if (titlemode[i]) {
				if(i==3){
					g2.setFont(titlefont);
					fm = g2.getFontMetrics();
				}else{
					g2.setFont(font);
					fm = g2.getFontMetrics();
				}

				final int width = fm.stringWidth(titlestring[i]);
				final int halfheight = (fm.getAscent() - fm.getDescent()) / 2;
				g2.drawString(titlestring[i], titlex[i] - width / 2,
					titley[i] + (fm.getAscent() - fm.getDescent()) / 2);
				if (y >= titley[i] - halfheight && y <= titley[i] + halfheight
					&& x >= titlex[i] - width / 2
					&& x <= titlex[i] + width / 2) {
					if (Gameinfo.clicked()) {
						return i + 2;
					}
				}
			} else {
				if(!titlestring[i].equals("(none)")) g2.drawImage(txtpanel[i].getImage(), titlex[i] - txtpanel[i].getIconWidth()/2, titley[i] - txtpanel[i].getIconHeight()/2, null);

				if (y >= titley[i] - txtpanel[i].getIconHeight()/2 && y <= titley[i] + txtpanel[i].getIconHeight()/2
					&& x >= titlex[i] - txtpanel[i].getIconWidth()/2
					&& x <= titlex[i] + txtpanel[i].getIconWidth()/2) {
					if (Gameinfo.clicked()) {
						return i + 2;
					}
				}

			}
		}

		return 1;
	}

	/*◆◆◆◆◆◆◆◆◆◆   セーブデータのロード ◆◆◆◆◆◆◆◆◆◆*/
	public int loaddata(Graphics2D g2) {
		int cases = 3;
		
		final int x = Gameinfo.mousex();
		final int y = Gameinfo.mousey();
		boolean touched = false;
		if (Gameinfo.clicked()) {
			touched = true;
		}

		choosefont = new Font("MS 明朝", Font.PLAIN, 15);
		g2.setFont(choosefont);
		fm = g2.getFontMetrics();

		for (int i = 0; i <= 1; i++) {
			for (int j = 0; j <= 2; j++) {
				
				//色設定
				if(titlepicture.equals("(none)")){
					g2.setColor(Color.BLUE);
				}else{
					g2.setColor(c);
				}
				
				if(i+j*2==5){
					if (x >= 100 + 245 * i && x <= 295 + 245 * i && y >= 136 * j + 51
						&& y <= 136 * j + 157) {
						g2.fillRect(105 + 245 * i, 136 * j + 56, 185, 96);
						if (touched) {
							cases = 1;
						}
					} else {
						g2.fillRect(100 + 245 * i, 136 * j + 51, 195, 106);
					}
					g2.setColor(Color.WHITE);
					g2.drawString("戻る", 115 + 245 * i, 136 * j + 104 + (-1
						* fm.getDescent() + fm.getAscent()) / 2);
					break;
				}

				if (savdataexist[i + j * 2] == true) {
					if (x >= 100 + 245 * i && x <= 295 + 245 * i && y >= 136 * j + 51
						&& y <= 136 * j + 157) {
						g2.fillRect(105 + 245 * i, 136 * j + 56, 185, 96);
						if (touched) {
							final int t = Gameinfo.loadsavedata(i + j * 2);
							if(t==-1 || t==-2){
								Game.nowturn = t;
								cases = 5;
							}else cases = 2;
						}
					} else {
						g2.fillRect(100 + 245 * i, 136 * j + 51, 195, 106);
					}
					g2.setColor(Color.WHITE);
					g2.drawString("セーブファイル" + (i + j * 2 + 1), 115 + 245 * i,
						136 * j + 78 + (-1 * fm.getDescent() + fm.getAscent())
							/ 2);
					g2.drawString(str[0][i + j * 2], 115 + 245 * i, 136 * j
						+ 104 + (-1 * fm.getDescent() + fm.getAscent()) / 2);
					g2.drawString(str[1][i + j * 2], 115 + 245 * i, 136 * j
						+ 130 + (-1 * fm.getDescent() + fm.getAscent()) / 2);
				} else {
					g2.fillRect(100 + 245 * i, 136 * j + 51, 195, 106);
					g2.setColor(Color.WHITE);
					g2.drawString("データなし", 115 + 245 * i, 136 * j + 78 + (-1
						* fm.getDescent() + fm.getAscent()) / 2);
				}
			}
		}
		return cases;
	}

	
	// 以下画像ファイル
	private final int[] titlex = new int[4];
	private final int[] titley = new int[4];
	private final boolean[] titlemode = new boolean[4];
	// mode True Text
	private final String[] titlestring = new String[4];
	private int titlestrcolor;
	private boolean omakearu = false;
	//omakearu・・・・読み込んだ値が"0"ならおまけありとみなす
	private String logopicture;
	
	private final int[] spritex = new int[3];
	private final int[] spritey = new int[3];
	private final int[] spritetransparent = new int[3];
	private final String[] spritestring = new String[3];
	
	private String titlepicture;

	private FontMetrics fm;
	private final static Font titlefont = new Font("MS ゴシック", Font.PLAIN, 70);
	private final static Font font = new Font("MS ゴシック", Font.PLAIN, 35);
	private final ImageIcon[] txtpanel = new ImageIcon[4];
	private ImageIcon titlebackgraphics;
	private ImageIcon logo;
	private final ImageIcon[] titlesprite = new ImageIcon[3]; // 画像
	private AlphaComposite ac;
	private final Color[] carray={Color.WHITE,Color.BLACK,Color.RED,Color.GREEN,Color.BLUE,Color.GRAY,Color.YELLOW,Color.ORANGE,Color.DARK_GRAY};

	private void titleobjectload() throws NumberFormatException,IOException {
		final String separator = (String.valueOf('\u0007'));
		String loaddata = FileEncoder.load(Sceneval.path + "otherdata/title.tsc");
		int o;

		for (int i = 0; i <= 3; i++) {
			o = loaddata.indexOf(separator);
			titlex[i] = Integer.parseInt(loaddata.substring(0, o));
			loaddata = loaddata.substring(o + 1);
		}

		for (int i = 0; i <= 3; i++) {
			o = loaddata.indexOf(separator);
			titley[i] = Integer.parseInt(loaddata.substring(0, o));
			loaddata = loaddata.substring(o + 1);
		}

		for (int i = 0; i <= 3; i++) {
			o = loaddata.indexOf(separator);
			titlemode[i] = loaddata.substring(0, o).equals("0");
			loaddata = loaddata.substring(o + 1);
		}

		for (int i = 0; i <= 3; i++) {
			o = loaddata.indexOf(separator);
			titlestring[i] = loaddata.substring(0, o);
			loaddata = loaddata.substring(o + 1);
		}

		o = loaddata.indexOf(separator);
		titlestrcolor = Integer.parseInt(loaddata.substring(0, o));
		loaddata = loaddata.substring(o + 1);

		o = loaddata.indexOf(separator);
		omakearu = loaddata.substring(0, o).equals("0");
		loaddata = loaddata.substring(o + 1);

		o = loaddata.indexOf(separator);
		logopicture = loaddata.substring(0, o);
		loaddata = loaddata.substring(o + 1);

		for (int i = 0; i <= 2; i++) {
			o = loaddata.indexOf(separator);
			spritex[i] = Integer.parseInt(loaddata.substring(0, o));
			loaddata = loaddata.substring(o + 1);
		}

		for (int i = 0; i <= 2; i++) {
			o = loaddata.indexOf(separator);
			spritey[i] = Integer.parseInt(loaddata.substring(0, o));
			loaddata = loaddata.substring(o + 1);
		}

		for (int i = 0; i <= 2; i++) {
			o = loaddata.indexOf(separator);
			spritetransparent[i] = Integer.parseInt(loaddata.substring(0, o));
			loaddata = loaddata.substring(o + 1);
		}

		for (int i = 0; i <= 2; i++) {
			o = loaddata.indexOf(separator);
			spritestring[i] = loaddata.substring(0, o);
			loaddata = loaddata.substring(o + 1);
		}

		o = loaddata.indexOf(separator);
		titlepicture = loaddata.substring(0, o);
	}

	private void bg(Graphics2D g2){
		try{
			g2.setColor(carray[titlestrcolor]);
		}catch(ArrayIndexOutOfBoundsException e){
			g2.setColor(Color.WHITE);
		}

		// タイトル背景
		if(!titlepicture.equals("(none)")) g2.drawImage(titlebackgraphics.getImage(), 0, 0, null);

		// スプライト
		for(int i=0;i<=2;i++){
			if(!spritestring[i].equals("(none)")){
				ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,spritetransparent[i]/255f);
				g2.setComposite(ac);
				g2.drawImage(titlesprite[i].getImage(), spritex[i], spritey[i], null);
			}
		}

		ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1);
		g2.setComposite(ac);
	}

	//ロゴ書き込み
	private void logowrite(Graphics2D g2){
		if(!logopicture.equals("(none)")){
			g2.drawImage(logo.getImage(), 0, 0, null);
		}else mode = 0;
	}

	// 読み込み
	private void loadpicture() {
		
		for(int i=0;i<=3;i++){
			if (!titlemode[i]) {
				txtpanel[i] = ImageLoader.getImageIcom(titlestring[i]);
			}
		}
		
		titlebackgraphics = ImageLoader.getImageIcom(titlepicture);

		for(int i=0;i<=2;i++){
			titlesprite[i] = ImageLoader.getImageIcom(spritestring[i]);
		}
		if(!logopicture.equals("(none)")) logo = ImageLoader.getImageIcom(logopicture);
	}

	//エラーの場合の初期化
	private void errorinit(){
		int j;

		for (j = 0; j <= 4999; j++) {
			Gameinfo.valnumber[j] = 0;
		}
		for (j = 0; j <= 499; j++) {
			Gameinfo.valstr[j] = "";
		}

		WindowObj.infoinit();
		Picture.pictinfoinit();

		Gameinfo.value_scenenumber = 0;
		Game.nowturn = 0;
	}

}
