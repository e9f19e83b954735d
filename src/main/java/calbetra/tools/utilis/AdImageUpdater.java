/*
 * Runs on the activity's handler and copies the two bitmaps decoded by the loader into its two
 * image views, printing any exception instead of throwing it.
 */
package calbetra.tools.utilis;

final class AdImageUpdater implements Runnable {

    private final AdImageLoader adImageLoader;

    AdImageUpdater(AdImageLoader adImageLoader) {
        this.adImageLoader = adImageLoader;
    }

    @Override
    public final void run() {
        try  {
        	adImageLoader.firstImageView.setImageBitmap(adImageLoader.firstBitmap);
        	adImageLoader.secondImageView.setImageBitmap(adImageLoader.secondBitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
