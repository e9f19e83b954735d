/*
 * Stand-in for the outside ad SDK (com.waps), not the real one: the data of one ad.
 */
package com.waps;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class AdInfo {

	private final String adId;
	private final String adName;
	private final String adText;
	private final int adPoints;
	private final String version;
	private final String filesize;
	private final String description;
	private final String[] imageUrls;
	private Bitmap adIcon;

	AdInfo(String adId, String adName, String adText, int adPoints, String version,
			String filesize, String description, String[] imageUrls) {
		this.adId = adId;
		this.adName = adName;
		this.adText = adText;
		this.adPoints = adPoints;
		this.version = version;
		this.filesize = filesize;
		this.description = description;
		this.imageUrls = imageUrls;
	}

	public String getAdId() {
		return adId;
	}

	public String getAdName() {
		return adName;
	}

	public String getAdText() {
		return adText;
	}

	public int getAdPoints() {
		return adPoints;
	}

	public String getVersion() {
		return version;
	}

	public String getFilesize() {
		return filesize;
	}

	public String getDescription() {
		return description;
	}

	public String[] getImageUrls() {
		return imageUrls;
	}

	/** A plain placeholder icon: one solid square. */
	public Bitmap getAdIcon() {
		if (adIcon == null) {
			adIcon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
			adIcon.eraseColor(Color.rgb(0x2a, 0x9d, 0x8f));
		}
		return adIcon;
	}
}
