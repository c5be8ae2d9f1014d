/*
 * Draws a translucent save-slot menu over a 640x480 frame on each call and returns 1 when the back
 * cell is clicked, otherwise 0. The menu is a 2-column by 3-row grid whose cell index is i+j*2:
 * cells 0 to 4 are save slots and cell 5 is the back button. Clicking a slot calls save, which
 * writes through Gameinfo and updates the cached per-slot existence, time and scene arrays. A
 * failed write switches mode to 1, so later calls show a failure banner until the next click.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Calendar;

import library.FolderExist;
import library.SavedataDetail;

public class Savedata {
	//セーブに使う画像の可視化
	private int mode = 0;
	/**
	 * The three per-slot arrays are filled from SavedataDetail in the constructor and then changed
	 * only by save, so the menu never rereads the stored files.
	 */
	private final String[] timetxt;
	private final boolean[] savdataexist;
	private final String[] scenetxt;
	Font choosefont;
	FontMetrics fm;
	Color c = new Color(0, 0, 255, 128);
	Color gaitou = new Color(0, 0, 0, 128 + 48);
	Calendar cal = Calendar.getInstance();
	public Savedata() {
		choosefont = new Font("MS 明朝", Font.PLAIN, 15);
		SavedataDetail sd = new SavedataDetail();
		savdataexist = sd.svdexists();
		scenetxt = sd.scenename();
		timetxt = sd.timetosave();
	}
	public int savemode(Graphics2D g2,int scenenumber){
		g2.setColor(gaitou);
		g2.fillRect(0, 0, 640, 480);
		if(mode == 0){
			//セーブコード
			int x = Gameinfo.mousex();
			int y = Gameinfo.mousey();
			boolean touched = false;
				if(Gameinfo.clicked()) touched = true;

			g2.setFont(choosefont);
			fm = g2.getFontMetrics();
			//6つの枠を描写する
			for (int i = 0; i <= 1; i++) {
				for (int j = 0; j <= 2; j++) {
					// Because i is the outer loop, index 5 (i=1, j=2) is the last cell reached,
					// and the break there ends the inner loop.
					if (i + j * 2 != 5) {
						if (savdataexist[i + j * 2]) {
							g2.setColor(c);
							// Hit box for the cell: x from 100+245i to 295+245i and y from 51+136j
							// to 157+136j, e.g. slot 3 (i=1, j=1) covers x 345..540 and y
							// 187..293. When hovered, the cell is drawn inset by 5 pixels on each
							// side.
							if (x >= 100 + i * 245 && x <= 295 + i * 245
									&& y >= 51 + j * 136
									&& y <= 157 + j * 136) {
								g2.fillRect(105 + i * 245, 56 + j * 136, 185, 96);
								if (touched) {
									// If save switches mode to 1, the rest of the grid is still
									// drawn on this call, and the banner appears from the next
									// call.
									save(i+j*2,scenenumber);
								}

							} else {
								g2.fillRect(100 + i * 245, 51 + j * 136, 195,
										106);
							}

							g2.setColor(Color.WHITE);
							g2.drawString("セーブファイル" + (i + j*2 + 1),
									115 + i * 245, 78 + j * 136
											+ (-fm.getDescent() + fm.getAscent()) / 2);
							g2.drawString(scenetxt[i + j*2], 115 + i * 245, 104
									+ j * 136 + (-fm.getDescent() + fm.getAscent()) / 2);
							g2.drawString(timetxt[i + j*2], 115 + i * 245, 130
									+ j * 136 + (-fm.getDescent() + fm.getAscent()) / 2);

						} else {
							g2.setColor(c);
							if (x >= 100 + i * 245 && x <= 295 + i * 245
									&& y >= 51 + j * 136
									&& y <= 157 + j * 136) {
								g2.fillRect(105 + i * 245, 56 + j * 136, 185, 96);
								if (touched) {
									save(i + j * 2, scenenumber);
								}

							} else {
								g2.fillRect(100 + i * 245, 51 + j * 136, 195,
										106);
							}
							g2.setColor(Color.WHITE);
							g2.drawString("データなし" + (i + j*2 + 1),
									115 + i * 245, 78 + j * 136
											+ (-fm.getDescent() + fm.getAscent()) / 2);
						}
					} else {
						//=5(i=1,j=2)が終了
						g2.setColor(c);
							if (x >= 100 + i * 245 && x <= 295 + i * 245
									&& y >= 51 + j * 136
									&& y <= 157 + j * 136) {
								g2.fillRect(105 + i * 245, 56 + j * 136, 185, 96);
								if (touched) {

									//戻るを押した
									return 1;
								}

							} else {
								g2.fillRect(100 + i * 245, 51 + j * 136, 195,
										106);
							}
							g2.setColor(Color.WHITE);
							g2.drawString("戻る",
									115 + i * 245, 104 + j * 136
											+ (-fm.getDescent() + fm.getAscent()) / 2);
						break;
					}
				}
			}

		}else if(mode == 1){
			//セーブが失敗しました
			g2.setColor(Color.BLACK);
			g2.fillRect(0, 210, 640, 60);
			g2.setColor(Color.WHITE);
			// fm is taken from an earlier mode-0 call, because mode only becomes 1 through save,
			// which runs during mode 0.
			int width = fm.stringWidth("セーブに失敗しました。");
			g2.drawString("セーブに失敗しました。", 320 - width/2, 240 + (-fm.getDescent() + fm.getAscent()) / 2);
			if(Gameinfo.clicked()) mode = 0;
		}
		return 0;
	}
	public void save(int i,int scenenumber){
			//セーブしようとした
			FolderExist.checkandmake(Sceneval.path + "/savedata");
			if(Gameinfo.savesavedata(scenenumber,i) == -1){
				mode = 1;
			}else{
				savdataexist[i] = true;
				cal = Calendar.getInstance();
				// The month is zero-based in Calendar, hence +1. The fields are not zero-padded,
				// so 9:05:03 prints as 9:5:3.
				timetxt[i] = cal.get(Calendar.YEAR) + "/"
						+ (cal.get(Calendar.MONTH) + 1) + "/"
						+ cal.get(Calendar.DATE) + " "
						+ cal.get(Calendar.HOUR_OF_DAY) + ":"
						+ cal.get(Calendar.MINUTE) + ":"
						+ cal.get(Calendar.SECOND);
				try{
				// The title is looked up by Gameinfo.value_scenenumber, not by the scenenumber
				// argument. An out-of-range index falls back to a fixed label.
				scenetxt[i] = Sceneval.sceneTitle[Gameinfo.value_scenenumber];
				}catch(ArrayIndexOutOfBoundsException IOobe){
					scenetxt[i] = "不明なシーン";
				}
			}
	}
}
