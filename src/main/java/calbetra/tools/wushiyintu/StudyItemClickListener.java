package calbetra.tools.wushiyintu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import calbetra.tools.utilis.ViewHolder;

/**
 * Handles taps on study grid cells. A cell whose view has no ViewHolder tag is ignored.
 */
final class StudyItemClickListener implements AdapterView.OnItemClickListener {
    final StudyActivity activity;

    StudyItemClickListener(StudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View homeButton, int paramInt, long paramLong)
    {
        String logTag = activity.logTag;
        ViewHolder localViewHolder = (ViewHolder) homeButton.getTag();
        if (localViewHolder != null) {
            // When alphaClickEnabled is set, a tap only plays the cell's voice and never opens
            // AlphActivity.
            if (activity.alphaClickEnabled) {
                activity.playSound(localViewHolder.voiceRes);
                return;
            }
            Intent localIntent = new Intent(activity.getApplicationContext(), AlphActivity.class);
            localIntent.putExtra("holder", localViewHolder);
            activity.startActivity(localIntent);
        }
    }
}
