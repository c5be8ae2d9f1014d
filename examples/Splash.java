/*
 * Shows a launcher splash window, waits until it is drawn, keeps it for two seconds, then disposes
 * it.
 */
import ed.tus.activaterjk.FirstWindow;

//ランチャーがスプラッシュウィンドウを出す例
//java -cp target/classes examples/Splash.java
public class Splash {
	public static void main(String[] args) throws InterruptedException {
		FirstWindow window = new FirstWindow();
		while (!window.closable) {//描画されるまで待つ
			Thread.sleep(10);
		}
		Thread.sleep(2000);
		window.dispose();
	}
}
