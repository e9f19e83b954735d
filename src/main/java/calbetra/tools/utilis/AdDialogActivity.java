/*
 * Shows a detail screen for the ad whose id matches the "id" string extra of the launching intent,
 * and closes itself if no fetched ad has that id. It starts AppConnect and its ad info, then steps
 * through getAdInfo results. On a match it fills the detail layout, starts AdImageLoader to fetch
 * two preview images in the background, and wires the download button to AdDownloadClickListener.
 */
package calbetra.tools.utilis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.waps.AdInfo;
import com.waps.AppConnect;

import calbetra.tools.wushiyintu.R;

public class AdDialogActivity extends Activity{

	/**
	 * Created on the thread that constructs the activity, so runnables posted to it run there;
	 * AdImageLoader posts AdImageUpdater through it.
	 */
	final Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppConnect.getInstance(this);//请注意调用此行代码
		
		AppConnect.getInstance(this).initAdInfo();
		
		Intent intent = getIntent();
		String intentExtraId = intent.getStringExtra("id");
		// pn is appended after the points figure, so 50 points with pn "x" show as 赠50x.
		String pn=intent.getStringExtra("pn");
		// The loop keeps fetching ad info until an ad's id equals the "id" extra, then builds the
		// detail view once and exits. If the first ad comes round again, no ad has that id and the
		// screen closes.
		String firstAdId = null;
		while (true) {
			
			AdInfo adInfo = AppConnect.getInstance(this).getAdInfo();
			String newAdId = adInfo.getAdId();
			
			if (newAdId.equals(intentExtraId)) {

				try {
					View detailContentView = View.inflate(this, R.layout.detail, null);
					
					ImageView detailIcon = (ImageView) detailContentView.findViewById(R.id.detail_icon); 
					TextView detailTitle = (TextView) detailContentView.findViewById(R.id.detail_title); 
					TextView detailVersion = (TextView) detailContentView.findViewById(R.id.detail_version); 
					TextView detailFilesize = (TextView) detailContentView.findViewById(R.id.detail_filesize); 
					TextView detailPoints = (TextView) detailContentView.findViewById(R.id.detail_points); 
					Button detailDownButton1 = (Button) detailContentView.findViewById(R.id.detail_downButton1); 
					TextView detailContent = (TextView) detailContentView
							.findViewById(R.id.detail_content);
					TextView detailDescription = (TextView) detailContentView
							.findViewById(R.id.detail_description); 
					ImageView detailImage1 = (ImageView) detailContentView.findViewById(R.id.detail_image1);
					ImageView detailImage2 = (ImageView) detailContentView.findViewById(R.id.detail_image2);
					detailIcon.setImageBitmap(adInfo.getAdIcon());
					detailIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
					detailTitle.setText(adInfo.getAdName());
					detailVersion.setText("  " + adInfo.getVersion());
					// The version and the file size each get two leading spaces, and the size gets
					// an M suffix, so a size of 3.2 shows as "  3.2M".
					detailFilesize.setText("  " + adInfo.getFilesize() + "M");
					detailPoints.setText("赠"+String.valueOf(adInfo.getAdPoints())+pn);
					detailContent.setText(adInfo.getAdText());
					detailDescription.setText(adInfo.getDescription());
					AdImageLoader adImageLoader = new AdImageLoader(this, adInfo,
							detailImage1, detailImage2);
					adImageLoader.execute();
					
					setContentView(detailContentView);
					detailDownButton1.setOnClickListener(new AdDownloadClickListener(this, adInfo));
				} catch (Exception e) {
					// A failure while building the view is only printed. The break below still
					// runs, so the loop does not retry and the activity can be left without
					// content.
					e.printStackTrace();
				}
				break;
			} else {
				if (newAdId.equals(firstAdId)) {
					finish();
					break;
				}
				// Only the first non-matching id is kept as the marker for wrapping round; later
				// ids never overwrite it.
				if (firstAdId == null) {
					firstAdId = newAdId;
				}
			}
		}
	}
}
