/*
 * Keeps the on-screen state for 500 picture layers and 50 animation slots in static arrays, fills
 * it from scene command rows, and draws it each frame. activate and animationactivate read one row
 * from Sceneval, resolve literals or $v variable references through Gameinfo.valnumber, and write
 * the target state for one layer or slot. graphicscoming then moves pictures toward their targets,
 * draws them in layer order, and steps animations until they finish. savegraphics writes the layer
 * state as a char-7-separated string, loadgraphics parses it into the Pictureinfo held in pi, and
 * pastegraphics makes that copy live. init must run before any other call, since it allocates the
 * arrays and loads the image name lists.
 */
package ed.tus.novelgame.play;

import Systemvariable.Gameinfo;
import Systemvariable.Sceneval;

import quadatix.Logdata;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileNotFoundException;

import library.ImageLoader;

//画像操作に関するクラス
public class Picture{
	/**
	 * Image names, indexed the same way as ImageLoader.imgarray: activate matches a name here and
	 * the same index is used into imgarray when drawing. Stays null if picture loading in init
	 * failed.
	 */
	private static String[] picturestr;//画像の文字列配列

	/**
	 * Indexed by animation type, the value stored in animationnumber, and sized to
	 * ImageLoader.animearray by animeinits.
	 */
	private static int[] animationwidth,animationheight;//アニメーション画像の幅と高さ
	private static int[] animationframenumber;//アニメーション画像のフレーム数
	/**
	 * True when the type's sheet is 640 wide with frames of 240 rows stacked vertically; false
	 * means square frames of side animationheight laid side by side.
	 */
	private static boolean[] animationtate;
	
	/**
	 * For each layer, the index into picturestr and ImageLoader.imgarray of the image shown there.
	 */
	private static int[] picturenumber;//画像の番号を格納
	private static boolean[] pictureset;//その番号の画像が存在しているかどうか
	private static int[] picturex,picturey;//その画像が表示されるxyの座標
	
	/**
	 * Scale factor where 1.0 draws the image at its natural size; activate stores the percentage
	 * divided by 100.
	 */
	private static float[] picturesize;//その画像が表示される大きさ(サイズ)
	/**
	 * Alpha from 0 to 1 passed to AlphaComposite; saved as an integer out of 255.
	 */
	private static float[] picturetransparency;//その画像が表示される透明度
	private static boolean[] centering;//その画像がセンタリングされるかどうか

	private static AlphaComposite ac;//透過処理用変数

	/**
	 * The t arrays hold each layer's destination, the a arrays the amount added per frame and
	 * waitframe the frames left; activate fills them and graphicscoming consumes them.
	 */
	private static int[] tpicturex=new int[500];//行く画像のX座標
	private static int[] tpicturey=new int[500];//行く画像のy座標
	private static float[] tpicturetransparency;//行く画像の透明度
	private static int[] apicturex=new int[500];//1フレームで上がる画像のx座標
	private static int[] apicturey=new int[500];//1フレームで上がる画像のy座標
	private static float[] apicturetransparency;//1フレームで上がる透明度
	private static int[] waitframe;//ウェイトのフレーム数
	
	//動画に関する配列群↓↓↓
	private static int[] animationx;
	/**
	 * animationsize is a percentage: 100 draws one frame at its source size.
	 */
	private static int[] animationy,animationsize;
	private static float[] animationtransparency;
	/**
	 * Counts draw calls, not sheet frames: each sheet frame is shown for three calls, so the frame
	 * drawn is animationnowframe/3.
	 */
	private static int[] animationnowframe;//アニメーション用の今再生しているフレームの格納変数
	private static boolean[] animationexist;//そのアニメーションが存在するかどうか
	private static int[] animationnumber;//そのアニメーションの番号
	//ここまで↑↑↑

	static Pictureinfo pi;
	/**
	 * Scratch values for the picture currently being drawn in graphicscoming.
	 */
	private static int drawwidth,drawheight;
	
	/**
	 * Holds a parsed saved state for each layer; pastegraphics adopts these arrays directly as the
	 * live ones instead of copying their contents.
	 */
	private static class Pictureinfo{//セーブ用画像情報バックアップクラス
		boolean[] pset;
		boolean[] pcenter;
		int[] px,py;
		int[] pnumber;
		float[] psize;
		float[] ptrans;
		public Pictureinfo(int i){
			pset=new boolean[i];
			pcenter=new boolean[i];
			px=new int[i];
			py=new int[i];
			pnumber=new int[i];
			psize=new float[i];
			ptrans=new float[i];
		}
	}

	/**
	 * Writes one record of seven fields per layer, each field followed by char 7 including the
	 * last, so a reader can always cut at the next separator. Size and transparency become
	 * truncated integers: a size of 1.5 and full opacity are stored as 150 and 255. Hidden layers
	 * keep their coordinates but get an empty name.
	 */
	public static String savegraphics(){
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<=pictureset.length-1;i++){//表示画像情報
			sb.append(pictureset[i]?1:0);//そこに画像があるかどうか
			sb.append((char)7);
			sb.append(pictureset[i]?picturestr[picturenumber[i]]:"");//画像のない所は名前を残さない
			sb.append((char)7);
			sb.append(picturex[i]);
			sb.append((char)7);
			sb.append(picturey[i]);
			sb.append((char)7);
			sb.append((int)(picturesize[i]*100));
			sb.append((char)7);
			sb.append((int)(picturetransparency[i]*255));
			sb.append((char)7);
			sb.append(centering[i]?1:0);
			sb.append((char)7);
		}
		return sb.toString();
	}
	/**
	 * Needs a prior loadgraphics call, since pi is read without a null check. Target and step
	 * arrays are not restored, so the fresh all-zero waitframe is what keeps graphicscoming from
	 * moving layers toward stale targets.
	 */
	public static void pastegraphics(){
		pictureset=pi.pset;
		picturex=pi.px;
		picturey=pi.py;
		picturenumber=pi.pnumber;
		picturesize=pi.psize;
		picturetransparency=pi.ptrans;
		centering=pi.pcenter;
		waitframe=new int[pi.pset.length];//ロード前の移動待機を残さない
	}
	/**
	 * After this, pastegraphics would throw NullPointerException until loadgraphics runs again.
	 */
	public static void pdelete(){
		pi=null;
	}

	/**
	 * Parses exactly pictureset.length records in the savegraphics layout into a new pi without
	 * touching the live arrays, and returns the text after those records so the caller can parse
	 * further sections. A shown layer whose name is not in picturestr throws
	 * FileNotFoundException; a missing separator makes indexOf return -1 and substring throw, and
	 * a non-numeric field throws NumberFormatException.
	 */
	public static String loadgraphics(String parts) throws FileNotFoundException{
		String loadstr=parts;
		String separator=String.valueOf((char)7);//区切り文字をスーパー区切り文字に
		pi=new Pictureinfo(pictureset.length);
		for(int p=0;p<=pictureset.length-1;p++){//表示画像情報
			int i=loadstr.indexOf(separator);
			pi.pset[p]=loadstr.substring(0, i).equals("1");//そこに画像があるかどうか
			loadstr=loadstr.substring(i+1);
			i=loadstr.indexOf(separator);
			pi.pnumber[p]=-1;
			String tmp=loadstr.substring(0, i);
			// No break, so with duplicate names the last matching index is kept.
			for(int j=0;picturestr!=null&&j<=picturestr.length-1;j++){
				if(tmp.equals(picturestr[j])){
					pi.pnumber[p]=j;
				}
			}
			// Hidden layers may carry an unknown name, since graphicscoming only draws layers
			// whose set flag is true.
			if(pi.pnumber[p]==-1&&pi.pset[p]){
				throw new FileNotFoundException();
			}
			loadstr=loadstr.substring(i+1);
			i=loadstr.indexOf(separator);
			pi.px[p]=Integer.parseInt(loadstr.substring(0, i));
			loadstr=loadstr.substring(i+1);
			i=loadstr.indexOf(separator);
			pi.py[p]=Integer.parseInt(loadstr.substring(0, i));
			loadstr=loadstr.substring(i+1);
			i=loadstr.indexOf(separator);
			// Reverses the save scaling: 150 becomes 1.5 and 255 becomes 1.0, though truncation on
			// save means a scale of 0.333 comes back as 0.33.
			pi.psize[p]=Integer.parseInt(loadstr.substring(0, i))/100.0f;
			loadstr=loadstr.substring(i+1);
			i=loadstr.indexOf(separator);
			pi.ptrans[p]=Integer.parseInt(loadstr.substring(0, i))/255.0f;
			
			loadstr=loadstr.substring(i+1);
			i=loadstr.indexOf(separator);
			pi.pcenter[p]=loadstr.substring(0, i).equals("1");
			loadstr=loadstr.substring(i+1);
		}
		return loadstr;
	}
	//画像の座標移動系の操作
	public static void graphicscoming(Graphics2D g2){
		for(int i=0;i<=pictureset.length-1;i++){//行く場所を進める作業
			// A move counts down: each call above 1 adds the per-frame step, and at 1 the layer
			// snaps to its exact target, absorbing the remainder lost to integer division in
			// activate. Hidden layers keep moving too, since only waitframe is checked here.
			if(waitframe[i]>0){
				if(waitframe[i]==1){
					picturex[i]=tpicturex[i];
					picturey[i]=tpicturey[i];
					picturetransparency[i]=tpicturetransparency[i];
					waitframe[i]=0;
				}else{
					picturex[i]+=apicturex[i];
					picturey[i]+=apicturey[i];
					picturetransparency[i]+=apicturetransparency[i];
					waitframe[i]--;
				}
			}
		}
		if(ImageLoader.imgarray!=null){//まず画像の描画
			for(int i=0;i<=pictureset.length-1;i++){
				if(pictureset[i]){
					// Drawn size is the icon size times the scale, truncated; with centering, x
					// and y name the image's centre rather than its top-left corner.
					drawwidth=(int) (ImageLoader.imgarray[picturenumber[i]].getIconWidth()*picturesize[i]);
					drawheight=(int) (ImageLoader.imgarray[picturenumber[i]].getIconHeight()*picturesize[i]);
					//透明画像のセッティング
					ac=AlphaComposite.getInstance(AlphaComposite.SRC_OVER,picturetransparency[i]);
					g2.setComposite(ac);
					//描画処理
					if(centering[i]){//画像をセンタリングするかどうか
						g2.drawImage(ImageLoader.imgarray[picturenumber[i]].getImage(), ((picturex[i]-drawwidth/2)), (picturey[i]-drawheight/2),drawwidth,drawheight,null);
					}else{
						g2.drawImage(ImageLoader.imgarray[picturenumber[i]].getImage(), (picturex[i]),picturey[i],drawwidth,drawheight,null);
					}
				}
			}
		}
		if(ImageLoader.animearray!=null){//アニメーション画像の描画
			for(int i=0;i<=animationexist.length-1;i++){
				if(animationexist[i]){//アニメーション表示状態を確認
					int type=animationnumber[i];//アニメーションの種類を取得
					ac=AlphaComposite.getInstance(AlphaComposite.SRC_OVER,animationtransparency[i]);
					g2.setComposite(ac);
					// Destination is centred on animationx/y with half-sizes 640*size/200 and
					// 240*size/200, so size 100 covers x-320..x+320 and y-120..y+120; the source
					// is the 240-row band of frame nowframe/3.
					if(animationtate[type]){//縦長かどうか
						g2.drawImage(ImageLoader.animearray[type].getImage(),//縦長のアニメーション
							animationx[i]-(640*animationsize[i])/200,
							animationy[i]-(240*animationsize[i])/200,
							((640*animationsize[i])/200+animationx[i]),
							((240*animationsize[i])/200+animationy[i]),
							0,(240*(animationnowframe[i]/3)),
							640,(240*(animationnowframe[i]/3+1)),null);
					}else{
						// Square frames of side animationheight: a 240-high sheet at size 50 spans
						// 60 pixels either side of the point, and the source column starts at
						// 240*(nowframe/3).
						g2.drawImage(ImageLoader.animearray[type].getImage(),//横長のアニメーション
							animationx[i]-(animationheight[type]*animationsize[i])/200,
							animationy[i]-(animationheight[type]*animationsize[i])/200,
							((animationheight[type]*animationsize[i])/200+animationx[i]),
							((animationheight[type]*animationsize[i])/200+animationy[i]),
							animationheight[type]*(animationnowframe[i]/3),0,
							animationheight[type]*(animationnowframe[i]/3+1),animationheight[type],null);
					}
					// The last call index is frames*3-1: a four-frame sheet is drawn on calls 0
					// through 11, and after the twelfth draw the slot is freed instead of
					// advanced.
					if(animationnowframe[i]==(animationframenumber[type]*3)-1){//アニメーションが終了したとき
						animationexist[i]=false;
					}else{
						animationnowframe[i]++;//フレームを進める
					}
				}
			}	
		}
		// Restores full opacity so anything drawn on g2 after this call does not inherit the last
		// layer's alpha.
		ac=AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1);//透過処理を元に戻しておく
		g2.setComposite(ac);
	}
	/**
	 * Starts an animation from scene row scenenumber: column 0 names it, 1 and 2 give x and y, 3
	 * transparency out of 255, 4 size percentage, and columns 5 and 6 choose whether x and y are
	 * literal ("1") or an index into Gameinfo.valnumber. Returns false on errors; when all 50
	 * slots are busy it only warns and returns true.
	 */
	public static boolean animationactivate(int scenenumber){
		int slot=-1;
		for(int i=0;i<=animationexist.length-1;i++){
			// Takes the first free slot, so slots freed by finished animations are reused lowest
			// first.
			if(!animationexist[i]){//存在しないアニメーションスロットを検出
				slot=i;
				break;
			}
		}
		if(slot==-1){//アニメーションスロットのあきがなかったらエラー
			Logdata.logadd(scenenumber+"行目:警告\nアニメーションの表示数が多すぎます。");
			return true;
		}
		if(ImageLoader.animearray==null){//現時点でアニメーション配列がなかったらエラー
			Logdata.logadd(scenenumber+"行目:警告\nアニメーションの表示数が多すぎます。");
			return false;
		}
		//以下正常処理
		animationnumber[slot]=-1;
		for(int i=0;i<=ImageLoader.animestr.length-1;i++){
			if(ImageLoader.animestr[i].equals(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0])){
				animationnumber[slot]=i;
				break;
			}
		}
		if(animationnumber[slot]==-1){
			Logdata.logadd(scenenumber+"行目:エラー\n指定されたアニメーションのファイルがありません。"
				+Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]);
			return false;
		}
		try{
			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][5].equals("1")){
				animationx[slot]=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1]);
			}else{
				//存在したアニメーションスロットにx変数からの数値指定
				int varIndex = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1]);
				if(varIndex >= 5000 || varIndex < 0){Logdata.logadd(scenenumber+"行目:エラー\n変数番号は0-4999でなければならない");return false;}
                animationx[slot] = Gameinfo.valnumber[varIndex];
			}
			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][6].equals("1")){
				animationy[slot]=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2]);
			}else{
				//存在したアニメーションスロットにy変数からの数値指定
				int varIndex = Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2]);
				if(varIndex >= 5000 || varIndex < 0){Logdata.logadd(scenenumber+"行目:エラー\n変数番号は0-4999でなければならない");return false;}
                animationy[slot] = Gameinfo.valnumber[varIndex];
			}
			// Transparency is clamped to 0..1 after the division, so 300 becomes 1; the size is
			// not clamped.
			animationtransparency[slot]=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3])/255.0f;
			animationsize[slot]=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][4]);
			//アニメーションの透明度処理
			if(animationtransparency[slot]>1.0f)animationtransparency[slot]=1;
			else if(animationtransparency[slot]<0)animationtransparency[slot]=0;
			animationnowframe[slot]=0;//フレームを切り替える度にインクリメント
			animationexist[slot]=true;//そのアニメーション情報を有効化
		}catch(NumberFormatException e){//エラー処理
			Logdata.logadd(scenenumber+"行目:エラー\nアニメーションの座標、拡大率、透明度は数値パラメータであるはずである。");
			return false;
		}
		return true;
	}
	//画像の出現イベント処理
	public static boolean activate(int scenenumber){//画像表示情報のstrへの書き込み
		int setnumber;//ここに画像が表示される予定(格納されるの)
		String picturename=Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0];//先に画像の名前を取得
		try{//エラーハンドル対策
			//変数値nを参照しているときは置換する作業
			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1].length()>=3&&
					Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1].substring(0, 2).equals("$v")){
				int tnumber=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1].substring(2));
				if(tnumber<0||tnumber>4999){
					Logdata.logadd(scenenumber+"行目：エラー\n変数の範囲は0-4999です。");
					return false;
				}
				setnumber=Gameinfo.valnumber[tnumber];
			}else{
				setnumber=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1]);
			}
			// An out-of-range layer is skipped with a warning and true, so the scene keeps
			// running.
			if(setnumber>=0&&setnumber<pictureset.length){
			}else{//画像インデックスのエラーをはく
				Logdata.logadd(scenenumber+"行目：警告\n画像の階層が不適切です。");
				return true;
			}

			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][6].length()>2&&Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][6].substring(0, 2).equals("$v")){
				//変数から数値指定の場合
				int tnumber=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][6].substring(2));
				if(tnumber>=0&&tnumber<=4999){
				}else{
					Logdata.logadd(scenenumber+"行目：エラー\n変数の範囲は0-4999です。");
					return false;
				}
				// Only sizes read from variables are clamped, to 20..800 percent; a literal size
				// is used as given. A variable value of 1000 becomes 800 and then a scale of 8.0.
				picturesize[setnumber]=Gameinfo.valnumber[tnumber];
				if (picturesize[setnumber]<20) {
					Logdata.logadd(scenenumber+"行目：警告\n画像のサイズが範囲内にありません。\n$v["+tnumber+"]"+"="+Gameinfo.valnumber[tnumber]);
					picturesize[setnumber]=20;
				}else if (picturesize[setnumber]>800) {
					Logdata.logadd(scenenumber+"行目：警告\n画像のサイズが範囲内にありません。\n$v["+tnumber+"]"+"="+Gameinfo.valnumber[tnumber]);
					picturesize[setnumber]=800;
				}
				picturesize[setnumber]/=100.0f;
			}else{//画像のサイズ
				picturesize[setnumber]=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][6])/100.0f;
			}

			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2].length()>2&&Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2].substring(0, 2).equals("$v")){
				//変数から数値指定の場合
				int tnumber=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2].substring(2));
				if(tnumber>=0&&tnumber<=4999){
				}else{
					Logdata.logadd(scenenumber+"行目：エラー\n変数の範囲は0-4999です。");
					return false;
				}
				// Variable x values are clamped to -600..1200; literal ones are not. y below
				// follows the same rule.
				tpicturex[setnumber]=Gameinfo.valnumber[tnumber];
				if (tpicturex[setnumber]<-600) {
					Logdata.logadd(scenenumber+"行目：警告\n画像のX座標が範囲内にありません。\n$v["+tnumber+"]"+"="+Gameinfo.valnumber[tnumber]);
					tpicturex[setnumber]=-600;
				}else if (tpicturex[setnumber]>1200) {
					Logdata.logadd(scenenumber+"行目：警告\n画像のX座標が範囲内にありません。\n$v["+tnumber+"]"+"="+Gameinfo.valnumber[tnumber]);
					tpicturex[setnumber]=1200;
				}
				
			}else{//画像のX位置を設定
				tpicturex[setnumber]=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][2]);
			}
			
			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3].length()>2&&Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3].substring(0, 2).equals("$v")){
				//変数から数値指定の場合
				int tnumber=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3].substring(2));
				if(tnumber>=0&&tnumber<=4999){
				}else{
					Logdata.logadd(scenenumber+"行目：エラー\n変数の範囲は0-4999です。");
					return false;
				}
				tpicturey[setnumber]=Gameinfo.valnumber[tnumber];
				if (tpicturey[setnumber]<-600) {
					Logdata.logadd(scenenumber+"行目：警告\n画像のY座標が範囲内にありません。\n$v["+tnumber+"]"+"="+Gameinfo.valnumber[tnumber]);
					tpicturey[setnumber]=-600;
				}else if (tpicturey[setnumber]>1200) {
					Logdata.logadd(scenenumber+"行目：警告\n画像のY座標が範囲内にありません。\n$v["+tnumber+"]"+"="+Gameinfo.valnumber[tnumber]);
					tpicturey[setnumber]=1200;
				}
				
			}else{//画像のY位置を設定
				tpicturey[setnumber]=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][3]);
			}
			
			if(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][4].length()>2&&Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][4].substring(0, 2).equals("$v")){
				//変数から数値指定の場合
				int tnumber=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][4].substring(2));
				if(tnumber>=0&&tnumber<=4999){
				}else{
					Logdata.logadd(scenenumber+"行目：エラー\n変数の範囲は0-4999です。");
					return false;
				}
				// Clamping is decided on the raw variable: below 0 gives 0, above 255 gives 1,
				// otherwise value/255.
				tpicturetransparency[setnumber]=Gameinfo.valnumber[tnumber]/255.0f;
				if (Gameinfo.valnumber[tnumber]<0) {
					Logdata.logadd(scenenumber+"行目：警告\n透明度が範囲内にありません。\n$v["+tnumber+"]"+"="+Gameinfo.valnumber[tnumber]);
					tpicturetransparency[setnumber]=0;
				}else if (Gameinfo.valnumber[tnumber]>255) {
					Logdata.logadd(scenenumber+"行目：警告\n透明度が範囲内にありません。\n$v["+tnumber+"]"+"="+Gameinfo.valnumber[tnumber]);
					tpicturetransparency[setnumber]=1;
				}
				
			}else{//画像の透明度
				tpicturetransparency[setnumber]=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][4])/255.0f;
			}
		}catch(NumberFormatException e){//エラー処理
			return false;
		}
		int found=-1;//見つかってからsetnumberに対応するpicture変数に値を上書き
		if(picturestr==null){
			Logdata.logadd(scenenumber+"行目：エラー\nファイルが見つかりません！");
			return false;
		}
		// Loops over imgarray's length while indexing picturestr, so both lists must have the same
		// length; the first match wins.
		for(int i=0;i<=ImageLoader.imgarray.length-1;i++){//画像の名前から格納する対象の配列変数を選択
			if(picturename.equals((picturestr[i]))){//文字列の１字１句が一致
				found=i;
				break;
			}
		}
		if(found==-1){
			Logdata.logadd(scenenumber+"行目：エラー\nファイルが見つかりません！");
			return false;
		}
		picturenumber[setnumber]=found;
		//セットされし変数に各種情報を格納
		switch(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][5]){//センタリングするかどうか
		case "1":
			centering[setnumber]=true;
			break;
		case "0":
			centering[setnumber]=false;
			break;
		default:
			Logdata.logadd(scenenumber+"行目：エラー\nセンタリング判定に不正");
			return false;
		}

		try{//ウェイト時間が存在するとき
			waitframe[setnumber]=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][7]);
			// A shown layer steps from where it is: x 100 to 250 over 4 frames gives a step of 37,
			// three steps reach 211 and the final frame snaps to 250. A hidden layer instead
			// appears at its target fully transparent and only fades in.
			if(waitframe[setnumber]>0){//ウェイトが残っていたら処理をする
				if(pictureset[setnumber]){//その画像が存在しているとき
					apicturex[setnumber]=(tpicturex[setnumber]-picturex[setnumber])/waitframe[setnumber];
					apicturey[setnumber]=(tpicturey[setnumber]-picturey[setnumber])/waitframe[setnumber];
				}else{
					picturex[setnumber]=tpicturex[setnumber];
					picturey[setnumber]=tpicturey[setnumber];
					picturetransparency[setnumber]=0;
					apicturex[setnumber]=0;
					apicturey[setnumber]=0;
				}
				// Dividing by wait plus 0.001 makes the step slightly short; the snap at waitframe
				// 1 in graphicscoming still lands on the exact target.
				apicturetransparency[setnumber]=(tpicturetransparency[setnumber]-picturetransparency[setnumber])/(waitframe[setnumber]+0.001f);
			}else{
				// Zero wait applies position and transparency at once; negative waits are
				// rejected.
				if(waitframe[setnumber]==0){//残りのウェイトがなく、移動待機情報をリセットさせる
					picturex[setnumber]=tpicturex[setnumber];
					picturey[setnumber]=tpicturey[setnumber];
					picturetransparency[setnumber]=tpicturetransparency[setnumber];
				}else{
					Logdata.logadd(scenenumber+"行目：エラー\nウェイト時間は0以上の数値です。");
					return false;
				}
			}
		}catch(NumberFormatException e){
			Logdata.logadd(scenenumber+"行目：エラー\nウェイト時間は数値です。");
			return false;
		}
		// Marked shown only after every check passes, so the hidden-layer branch above sees the
		// state from before this call.
		pictureset[setnumber]=true;
		return true;
	}
	
	/**
	 * Hides a layer from scene row scenenumber: column 1 "0" means column 0 is the layer itself,
	 * "1" means column 0 is a variable index whose value is the layer. An out-of-range layer only
	 * warns and returns true; a pending wait in waitframe is not cleared.
	 */
	public static boolean destruct(int scenenumber) {//画像をアンロードする
		int setnumber;
		try{//エラーハンドル対策
			switch(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][1]){
			case "0":
				setnumber=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]);
				break;
			case "1":
				setnumber=Integer.parseInt(Sceneval.sceneObjArray[Gameinfo.value_scenenumber].scenestr[scenenumber][0]);
				if(setnumber<0||setnumber>4999){
					Logdata.logadd(scenenumber+"行目：エラー\n変数の範囲は0-4999です。");
					return false;
				}
				setnumber=Gameinfo.valnumber[setnumber];
				break;
			default:
				Logdata.logadd(scenenumber+"行目：エラー\n画像の消去イベントの状況が不適切です。");
				return false;
			}
			// Checks against a fixed 500, matching the size allocated in init.
			if(setnumber>=0&&setnumber<500){
			}else{//画像インデックスのエラーをはく
				Logdata.logadd(scenenumber+"行目：警告\n画像の階層が不適切です。");
				return true;
			}
			pictureset[setnumber]=false;//画像の存在を否定に
			picturetransparency[setnumber]=0;//透過度を0にし実質消去 
		}catch(NumberFormatException e){//エラー処理
			return false;
		}
		return true;
	}
	/**
	 * Allocates all layer and slot arrays, discarding any shown state, then loads picture names
	 * from graphicsdetail.bse under Sceneval.path when present, otherwise the default list. A
	 * picture loading failure is only logged and leaves picturestr unassigned, while an animation
	 * loading failure returns -1; 0 means both steps finished.
	 */
	public static int init(){//初期化
		picturesize=new float[500];//その画像が表示される大きさ(サイズ)
		picturetransparency=new float[500];//その画像が表示される透明度
		centering=new boolean[500];//その画像がセンタリングされるかどうか
		tpicturex=new int[500];
		apicturey=new int[500];
		apicturetransparency=new float[500];
		waitframe=new int[500];
		animationy=new int[50];
		tpicturey=new int[500];
		animationsize=new int[50];
		animationtransparency=new float[50];
		animationnowframe=new int[50];
		picturenumber=new int[500];
		apicturex=new int[500];
		pictureset=new boolean[500];
		picturex=new int[500];
		animationnumber=new int[50];
		animationx=new int[50];
		picturey=new int[500];picturesize=new float[500];
		animationexist=new boolean[50];
		tpicturetransparency=new float[500];
		
		try{
			//画像の情報処理部分**********************************************************
			File detailfile=new File(Sceneval.path+"graphicsdetail.bse");
			if(detailfile.exists() ){//そのファイルが存在していたら読み込む
				picturestr=ImageLoader.imageinitprocessor(detailfile);
			}else{
				picturestr=ImageLoader.pictinits();//画像を読み込む
			}
			//画像の情報処理終わり*******************************************************
		}catch(Exception e){//エラーの場合
			Logdata.logadd("エラーが発生しました。");
			StackTraceElement tmp[]=e.getStackTrace();
			for(int i=0;i<=tmp.length-1;i++){
				Logdata.logadd(tmp[i].toString());
			}
		}
		try{
			animeinits();
		}catch(Exception e){//エラーの場合
			Logdata.logadd("エラーが発生しました。");
			StackTraceElement tmp[]=e.getStackTrace();
			for(int i=0;i<=tmp.length-1;i++){
				Logdata.logadd(tmp[i].toString());
			}
			return -1;
		}
		return 0;
	}
	/**
	 * Clears the 50 active flags, loads animation images and derives each type's frame layout: a
	 * 640-wide sheet whose height is a multiple of 240 is vertical, so 640x960 has 4 frames, and
	 * anything else is read as square frames side by side, so 1920x240 has 8. A zero-height image
	 * that is not 640 wide throws ArithmeticException, which init reports as -1. If loading
	 * reports failure, the metadata arrays are left unchanged.
	 */
	private static void animeinits(){
		for(int i=0;i<=49;i++){//書き込み前に存在するかどうか初期化
			animationexist[i]=false;
		}
		File detailfile=new File(Sceneval.path+"animationdetail.bse");
		boolean success;
		if(detailfile.exists()){
			success=ImageLoader.animationinitprocessor(detailfile);//読み込む
		}else{//省略された場合は標準のものを読み込む
			success=ImageLoader.animeinits();
		}
		if(!success)return;//初期化失敗時はここで終了
		animationwidth=new int[ImageLoader.animearray.length];
		animationheight=new int[ImageLoader.animearray.length];
		animationframenumber=new int[ImageLoader.animearray.length];
		animationtate=new boolean[ImageLoader.animearray.length];//縦とするか横とするか
		for(int i=0;i<=ImageLoader.animearray.length-1;i++){
			animationwidth[i]=ImageLoader.animearray[i].getIconWidth();
			animationheight[i]=ImageLoader.animearray[i].getIconHeight();
			if(animationwidth[i]==640 && (animationheight[i]%240==0)){//そのアニメーションが縦長の場合
				animationtate[i]=true;
				animationframenumber[i]=animationheight[i]/240;
			}else{
				animationtate[i]=false;
				animationframenumber[i]=animationwidth[i]/animationheight[i];
			}
		}
	}
	/**
	 * Hides every layer and stops every animation without touching positions, sizes or wait
	 * counters, so a later activate with a wait on any layer takes the hidden-layer path and fades
	 * in.
	 */
	public static void pictinfoinit(){//画像の消去
		for(int i=0;i<=49;i++){
			animationexist[i]=false;
		}
		for(int i=0;i<=499;i++){
			pictureset[i]=false;
		}
	}
}
