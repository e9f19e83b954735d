/*
 * Opens the AppConnect offers screen for the given context.
 */
package calbetra.tools.utilis;

import android.content.Context;

import com.waps.AppConnect;

public final class OffersLauncher {
	
	public static void showOffers(Context context){
		AppConnect.getInstance(context).showOffers(context);
	}

}
