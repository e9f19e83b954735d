/*
 * Downloads an ad's two preview images off the main thread and shows them on the detail screen.
 * doInBackground fetches image URLs 0 and 1 in turn, each with its own HTTP client, and stores the
 * decoded bitmaps in fields. onPostExecute then posts AdImageUpdater to the activity's handler,
 * which reads those fields into the two image views.
 */
package calbetra.tools.utilis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.waps.AdInfo;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class AdImageLoader extends AsyncTask {
	final AdDialogActivity activity;
	AdInfo adInfo;
    ImageView firstImageView;
    ImageView secondImageView;
    Bitmap firstBitmap;
    Bitmap secondBitmap;

    public AdImageLoader(AdDialogActivity activity, AdInfo adInfo,
            ImageView firstImageView, ImageView secondImageView) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
    }

    @Override
    protected final Object doInBackground(Object... obj) {
        return loadBitmaps();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        try {
            // Both images must have decoded; if either one failed, neither view is set. The task's
            // result value is not used here.
            if (firstBitmap != null && secondBitmap != null) {
            	activity.handler.post(new AdImageUpdater(this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	private Boolean loadBitmaps() {

		HttpClient httpClient = null;
		HttpGet getRequest = null;
		HttpResponse response = null;
		HttpEntity entity = null;

		try {
			httpClient = new DefaultHttpClient();

			// Spaces in the URL are escaped as %20 because HttpGet rejects a raw space, so "a
			// b.png" becomes "a%20b.png".
			getRequest = new HttpGet(adInfo.getImageUrls()[0].replaceAll(" ", "%20"));
			response = httpClient.execute(getRequest);
			entity = response.getEntity();
			InputStream is = entity.getContent();
			firstBitmap = BitmapFactory.decodeStream(is);
			is.close();
			// Each client is shut down once its stream is read, and a new client is made for the
			// second image.
			httpClient.getConnectionManager().shutdown();

			httpClient = new DefaultHttpClient();

			getRequest = new HttpGet(adInfo.getImageUrls()[1].replaceAll(" ",
					"%20"));
			response = httpClient.execute(getRequest);
			entity = response.getEntity();
			is = entity.getContent();
			secondBitmap = BitmapFactory.decodeStream(is);
			is.close();
			httpClient.getConnectionManager().shutdown();

		} catch (Exception e) {
			// Any failure ends the method. If the first image fails, the second is never
			// requested, and a bitmap left null blocks the update in onPostExecute.
			e.printStackTrace();
		}

		return false;
	}
}
