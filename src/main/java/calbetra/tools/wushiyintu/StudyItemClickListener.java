/*
 * Handles taps on the study grid: with alphaClickEnabled set, the tile's voice resource is played
 * in place; otherwise AlphActivity is opened with the tile's ViewHolder under the "holder" extra.
 * Tiles without a holder tag are ignored.
 */
package calbetra.tools.wushiyintu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import calbetra.tools.utilis.ViewHolder;

final class StudyItemClickListener implements AdapterView.OnItemClickListener {
    final StudyActivity activity;

    StudyItemClickListener(StudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null) {
            if (activity.alphaClickEnabled) {
                activity.playSound(holder.voiceRes);
                return;
            }
            Intent intent = new Intent(activity.getApplicationContext(), AlphActivity.class);
            intent.putExtra("holder", holder);
            activity.startActivity(intent);
        }
    }
}
