/*
 * Activity showing the city name and a seven-day graph of daily highs and lows, both read from
 * shared holder objects that must already hold parsed data. The button in the custom action bar
 * returns to MainActivity, and the hardware back key needs two presses within two seconds to quit
 * the process.
 */
package com.example.weathertest;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.javabean.BasicJavabean;
import com.example.javabean.DailyJavabean;

import java.util.ArrayList;

public class DailyWeather extends Activity {

	TextView tv_dailycity;
	Button btn_backweather;
	DailyJavabean dj = DailyJavabean.getDailyJavabean();
	BasicJavabean bj = BasicJavabean.getBasicJavabean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailyweather);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.dailyactionbar);

		tv_dailycity = (TextView) findViewById(R.id.tv_dailycity);
		btn_backweather = (Button) findViewById(R.id.btn_backweather);
		btn_backweather.setOnClickListener(backweather);
		setLayout();
	}

	public void setLayout() {
		tv_dailycity.setText(bj.getCity());
		setDailyWeatherView();
	}

	/**
	 * Reads indices 0 to 6 of max, min and date, so each list needs at least seven entries. Each
	 * date is split on "-" and parts 1 and 2 are joined, so yyyy-MM-dd becomes MM-dd; a value with
	 * fewer than two dashes throws.
	 */
	public void setDailyWeatherView() {
		LineGraphicView tu = (LineGraphicView) findViewById(R.id.line_graphic);
		ArrayList<Double> maxList = new ArrayList<Double>();
		for (int i = 0; i < 7; i++) {
			maxList.add((double) dj.getMax().get(i));
		}
		ArrayList<Double> minList = new ArrayList<Double>();
		for (int i = 0; i < 7; i++) {
			minList.add((double) dj.getMin().get(i));
		}
		ArrayList<String> xRawDatas = new ArrayList<String>();
		for (int i = 0; i < 7; i++) {
			String[] strDate = dj.getDate().get(i).split("-");
			xRawDatas.add(strDate[1] + "-" + strDate[2]);
		}
		// 50 is the y maximum and 5 the step, which the view turns into 10 grid intervals.
		tu.setData(maxList, minList, xRawDatas, 50, 5);
	}

	private View.OnClickListener backweather = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent().setClass(DailyWeather.this,
					MainActivity.class);
			startActivity(i);
			finish();
		}
	};
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// exitTime starts at 0, so the first press always shows the toast and records the
			// time; a second press within 2000 ms finishes the activity and calls System.exit(0).
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次后退键退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
