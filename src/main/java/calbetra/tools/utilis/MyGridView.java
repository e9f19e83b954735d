/*
 * A GridView that passes every touch to a gesture detector before its normal handling, so gestures
 * are seen while scrolling and item taps still work.
 */
package calbetra.tools.utilis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridView;

import calbetra.tools.wushiyintu.StudyActivity;

// 附带手势检测的GridView
public class MyGridView extends GridView {

	private static final String tag = "StudyActicity";
	private GestureDetector gestDet;
	StudyActivity activity;

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast requires the grid to be inflated inside StudyActivity; any other context throws
		// ClassCastException.
		activity = (StudyActivity) context;
		gestDet = new GestureDetector(new GridGestureListener(this));
	}
	
	/**
	 * Lets other code run the GridView's own touch handling without sending the event through the
	 * gesture detector.
	 */
	protected boolean onFatherTouch(MotionEvent ev) {

		boolean fatherTouchEvent = super.onTouchEvent(ev);
		
		return fatherTouchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector's result is ignored; the grid's own return value decides whether the event
		// is consumed.
		gestDet.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
