/*
 * When the ad's button is tapped, starts the download of that ad by passing its id to AppConnect
 * for the activity that showed it.
 */
package calbetra.tools.utilis;

import android.view.View;

import com.waps.AdInfo;
import com.waps.AppConnect;

final class AdDownloadClickListener implements View.OnClickListener {

    private final AdInfo adInfo;
    final AdDialogActivity activity;

    AdDownloadClickListener(AdDialogActivity activity, AdInfo adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    @Override
    public final void onClick(final View v) {
        // 按广告id开始下载
        AppConnect.getInstance(activity).downloadAd(adInfo.getAdId());
    }
}
