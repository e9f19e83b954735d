/*
 * Stand-in for the outside ad and points service (com.waps), not the real SDK. It keeps the
 * points balance, which starts at 0 and which nothing here raises, and serves one plain ad whose
 * screenshots lie on the server that the system property "waps.server" names (by default one on
 * this machine). The offers wall, feedback, more apps and downloads are handed to that server's
 * pages as VIEW intents.
 */
package com.waps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AppConnect {

	private static final String CURRENCY = "积分";

	private static AppConnect instance;

	private Context context;
	private int points;
	private AdInfo adInfo;

	private AppConnect(Context context) {
		this.context = context;
	}

	/** One instance; it keeps the context of the latest caller. */
	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect(context);
		}
		instance.context = context;
		return instance;
	}

	private static String server() {
		return System.getProperty("waps.server", "http://localhost:8080");
	}

	public void initAdInfo() {
		String server = server();
		adInfo = new AdInfo("1", "日语单词卡", "每天记住十个单词", 50, "1.0", "2.5",
				"按五十音图顺序学习常用单词。", new String[] {
						server + "/ad/1/shot1.png", server + "/ad/1/shot2.png" });
	}

	public AdInfo getAdInfo() {
		return adInfo;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, points);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (amount > points) {
			notifier.getUpdatePointsFailed("积分不足");
			return;
		}
		points -= amount;
		notifier.getUpdatePoints(CURRENCY, points);
	}

	public void showOffers(Context context) {
		open(context, "/offers");
	}

	public void showFeedback() {
		open(context, "/feedback");
	}

	public void showMore(Context context) {
		open(context, "/more");
	}

	public void downloadAd(String adId) {
		open(context, "/download?id=" + Uri.encode(adId));
	}

	private static void open(Context context, String page) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(server() + page));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
