/*
 * Shows kana cards in a MyGridView in one of three modes, MODE_CLEAR, MODE_VOICED and MODE_YAO,
 * each loaded by loadCards through queryWords into a BaseGridAdapter. The mode changes through the
 * three buttons in OnClick or through the moveToLeft and moveToRight overrides. Each select method
 * restyles the buttons, sets the status text and column count, records currentMode and reloads the
 * cards. onResume reads the alphClick preference and attaches StudyItemClickListener.
 */
package calbetra.tools.wushiyintu;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import calbetra.tools.utilis.MyGridView;
import calbetra.tools.utilis.BaseGridAdapter;

public class StudyActivity extends BasicActivity {
	private MyGridView gridView;
	private BaseGridAdapter cardAdapter;
	private Button clearButton;
	private Button voicedButton;
	private Button yaoButton;
	///状态文字显示框
	private TextView statusView;
	
	/**
	 * 标识studyActicity当前处于何种模式
	 */
	public static Integer currentMode;
	/**
	 * 清音模式
	 */
	public static final Integer MODE_CLEAR = 0;
	/**
	 * 浊音模式
	 */
	public static final Integer MODE_VOICED = 1;
	/**
	 * 拗音模式
	 */
	public static final Integer MODE_YAO = 2;
	
	private SharedPreferences prefs;
	
	/**标记是否能够点击,初始状态下为false(不能点击),之后onresume里设置此值*/
	boolean alphaClickEnabled;
	
	
	/**
	 * Replaced on every loadCards call along with the adapter.
	 */
	private Cursor cursor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.study);
		statusView = (TextView) this.findViewById(R.id.status);
		clearButton = (Button) this.findViewById(R.id.qingyin);
		voicedButton = (Button) this.findViewById(R.id.zhuoyin);
		yaoButton = (Button) this.findViewById(R.id.aoyin);
		clearButton.setBackgroundResource(R.drawable.buttonstyle);//	选中状态 黄色背景
		clearButton.setTextColor(getResources().getColor(R.color.black));	//黑色字体	
		yaoButton.setBackgroundColor(getResources().getColor(R.color.darkgreen));
		voicedButton.setBackgroundColor(getResources().getColor(R.color.darkgreen));
		gridView = (MyGridView) this.findViewById(R.id.gridview);
		// 默认视图是MODE_CLEAR;
		currentMode = MODE_CLEAR;
		loadCards(MODE_CLEAR);

	} // end of onCreate

	// 导入数据方法
	private void loadCards(Integer category) {
		// The mode value doubles as the category passed to queryWords.
		cursor = queryWords(category);
		cardAdapter = new BaseGridAdapter(this, cursor);
		gridView.setAdapter(cardAdapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Read on every resume, so a change made on the settings screen applies when the player
		// returns here.
		alphaClickEnabled = prefs.getBoolean("alphClick", false);
		// The item listener is attached in onResume, so it is in place before the user can tap a
		// card.
		gridView.setOnItemClickListener(new StudyItemClickListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		
		// Returning false leaves activity-level touch events unconsumed.
		return false;
	}

	/** 当用户手势从右到左滑动时->应调用此方法* */
	@Override
	public final boolean moveToLeft() {
		
		
		// Here == compares Integer references. It works because this file only assigns currentMode
		// one of the three constant objects.
		if (currentMode == StudyActivity.MODE_CLEAR) {
			//如果当前为清音,则向左滑动将显示浊音
			selectVoicedMode();
			// Swiping left steps from clear to voiced, then from voiced to yao. In yao mode it
			// returns false to signal that nothing changed.
			return true;
		} else if (currentMode == StudyActivity.MODE_VOICED) {
			selectYaoMode();
			return true;
		
		}
		return false;
	}
	
	/** 当用户手势从左到右滑动时->应调用此方法* */
	@Override
	public final boolean moveToRight() {
		
		// Swiping right steps back from yao to voiced, then from voiced to clear. In clear mode it
		// returns false.
		if (currentMode == StudyActivity.MODE_YAO) {
			selectVoicedMode();
			return true;
		} 
		else if (currentMode == StudyActivity.MODE_VOICED) {
			selectClearMode();
			return true;
		}
		return false;
	}

	
// 三个模式按钮的点击监听,在xml里设置
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.qingyin:
			selectClearMode();
			break;
		case R.id.zhuoyin:

			selectVoicedMode();
			break;

		case R.id.aoyin:

			selectYaoMode();
			break;
		}
	}
	/**选中“清音”模式*/
	private void selectClearMode() {
		statusView.setText("清    音");
		clearButton.setBackgroundResource(R.drawable.buttonstyle);
		clearButton.setTextColor(getResources().getColor(R.color.black));
		yaoButton.setBackgroundColor(getResources().getColor(R.color.darkgreen));
		voicedButton.setBackgroundColor(getResources().getColor(R.color.darkgreen));
		currentMode = MODE_CLEAR;
		// Each mode sets its own column count: 6 for clear, 3 for yao and 5 for voiced.
		gridView.setNumColumns(6);
		loadCards(MODE_CLEAR);
	}
	/**选中“拗音”模式*/
	private void selectYaoMode() {
		statusView.setText("拗    音");
		yaoButton.setBackgroundResource(R.drawable.buttonstyle);
		yaoButton.setTextColor(getResources().getColor(R.color.black));
		clearButton.setBackgroundColor(getResources().getColor(R.color.darkgreen));
		voicedButton.setBackgroundColor(getResources().getColor(R.color.darkgreen));
		currentMode = MODE_YAO;
		gridView.setNumColumns(3);
		loadCards(MODE_YAO);
	}
	/**选中“浊音”模式*/
	private void selectVoicedMode() {
		voicedButton.setBackgroundResource(R.drawable.buttonstyle);
		voicedButton.setTextColor(getResources().getColor(R.color.black));
		yaoButton.setBackgroundColor(getResources().getColor(R.color.darkgreen));
		clearButton.setBackgroundColor(getResources().getColor(R.color.darkgreen));
		statusView.setText("浊音·半浊音");
		currentMode = MODE_VOICED;
		gridView.setNumColumns(5);
		loadCards(MODE_VOICED);
	}
	
}// end of studyActivity
