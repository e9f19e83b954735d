/*
 * Turns horizontal flings into calls to moveToLeft or moveToRight on the BasicActivity it was
 * built with. The fling's result is whatever that method returns.
 */
package calbetra.tools.wushiyintu;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final BasicActivity activity;

	SwipeGestureListener(BasicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// 判断滑动方向、距离和速度再进行下一步
		if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {
			return activity.moveToLeft();
		} else if (e2.getX() - e1.getX() > 100
				&& Math.abs(velocityX) > 200) {

			return activity.moveToRight();
		}
		// Short, slow or vertical flings are not consumed.
		return false;

		
	}
}
