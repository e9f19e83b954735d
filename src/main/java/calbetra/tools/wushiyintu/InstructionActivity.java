/*
 * Shows the instructions as the whole screen, using a zoomable WebView drawn over the main
 * background image.
 */
package calbetra.tools.wushiyintu;

import android.os.Bundle;
import android.webkit.WebView;

/**游戏相关说明展示activity,使用webview显示assets/instruction.txt的相关内容
 */
public class InstructionActivity extends BasicActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView wv = new WebView(this);
		wv.getSettings().setSupportZoom(true);
		wv.loadUrl("file:///android_asset/instruction.txt");
		wv.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.mainbackground));
		setContentView(wv);
	}
	
}
