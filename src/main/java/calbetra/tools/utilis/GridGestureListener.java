/*
 * Turns horizontal flings on a MyGridView into page moves on its activity. A swipe of over 100 px
 * at over 200 px/s calls moveToLeft when leftward and moveToRight when rightward, and the result
 * tells whether the fling was handled.
 */
package calbetra.tools.utilis;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * GridView的手势响应类
 */
final class GridGestureListener extends GestureDetector.SimpleOnGestureListener {

	final MyGridView gridView;

	GridGestureListener(MyGridView gridView) {
		super();
		this.gridView = gridView;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		boolean result = false;
		if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {
			result = gridView.activity.moveToLeft();
		} else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 200) {
			result = gridView.activity.moveToRight();
		}
		return result;
	}

}
