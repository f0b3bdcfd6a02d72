/*
 * Lets the user choose the city that MainActivity shows, stores it as the "city" string in the
 * "city" preference file and then switches to MainActivity. The city comes from five fixed
 * buttons, from typed text turned into lowercase pinyin by getPinYin, or from a location fix: the
 * locate button starts the LocationClient, whose registered listener sends a message to handler,
 * which derives a name with getLocationCity. When the preference already holds a city at creation,
 * the activity forwards straight to MainActivity.
 */
package com.example.weathertest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.other.HanziToPinyin;
import com.example.other.MyLocationListener;

import java.util.ArrayList;

public class OnCityActivity extends Activity implements
		View.OnClickListener{
	/**
	 * Created in onCreate, started or stopped by the locate listener, and set to null in onDestroy
	 * only if it was still running then.
	 */
	private LocationClient locationClient = null;
	SharedPreferences sp;
	EditText edt_city;
	Button btn_beijing, btn_shanghai, btn_hangzhou, btn_shenzhen, btn_tianjin,
			btn_login,btn_dingwei ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city);
		edt_city = (EditText) findViewById(R.id.edt_city);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(enterCity);
		
		btn_dingwei = (Button) findViewById(R.id.btn_dingwei);
		btn_beijing = (Button) findViewById(R.id.btn_beijing);
		btn_shanghai = (Button) findViewById(R.id.btn_shanghai);
		btn_hangzhou = (Button) findViewById(R.id.btn_hangzhou);
		btn_shenzhen = (Button) findViewById(R.id.btn_shenzhen);
		btn_tianjin = (Button) findViewById(R.id.btn_tianjin);
		btn_dingwei.setOnClickListener(locate);
		btn_beijing.setOnClickListener(this);
		btn_shanghai.setOnClickListener(this);
		btn_hangzhou.setOnClickListener(this);
		btn_shenzhen.setOnClickListener(this);
		btn_tianjin.setOnClickListener(this);
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Asks the client for repeated fixes 5000 ms apart while it is started.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
		// The listener comes from a static getter and gets this activity's handler before
		// registration, so location results arrive as messages on the main thread.
		MyLocationListener mylocationlistener = MyLocationListener.getmylocationlistener();
		mylocationlistener.setHandler(handler);
		locationClient.registerLocationListener(mylocationlistener);
		sp = this.getSharedPreferences("city", Context.MODE_PRIVATE);
		// This check runs after the location setup, so that setup happens even when the activity
		// immediately forwards to MainActivity with a saved city.
		if (sp.contains("city")) {
			Intent i = new Intent();
			i.setClass(OnCityActivity.this, MainActivity.class);
			startActivity(i);
			finish();
		}					
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		// Each button saves a fixed lowercase name in the same form getPinYin produces for typed
		// input; commit() writes synchronously, so the value is stored before MainActivity starts
		// and reads it.
		sp = this.getSharedPreferences("city", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		switch (v.getId()) {
		case R.id.btn_beijing:
			editor.putString("city", "beijing");
			editor.commit();
			i.setClass(OnCityActivity.this, MainActivity.class);
			startActivity(i);
			finish();
			break;

		case R.id.btn_shanghai:
			editor.putString("city", "shanghai");
			editor.commit();
			i.setClass(OnCityActivity.this, MainActivity.class);
			startActivity(i);
			finish();
			break;

		case R.id.btn_hangzhou:
			editor.putString("city", "hangzhou");
			editor.commit();
			i.setClass(OnCityActivity.this, MainActivity.class);
			startActivity(i);
			finish();
			break;

		case R.id.btn_shenzhen:
			editor.putString("city", "shenzhen");
			editor.commit();
			i.setClass(OnCityActivity.this, MainActivity.class);
			startActivity(i);
			finish();
			break;
		case R.id.btn_tianjin:
			editor.putString("city", "tianjin");
			editor.commit();
			i.setClass(OnCityActivity.this, MainActivity.class);
			startActivity(i);
			finish();
			break;

		// Only the five city buttons use this listener, so other ids do nothing.
		default:
			break;
		}
	}

	/**
	 * Handles what 1 with the "LocationCity" and "locationDistrict" extras; for any other what
	 * value the editor is created but nothing is written.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent i = new Intent();
			sp = getSharedPreferences("city", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();

			switch (msg.what) {
			case 1:
				String LocationCity = msg.getData().getString("LocationCity");
				String locationDistrict = msg.getData().getString(
						"locationDistrict");
				// The derived name is stored as it is, without getPinYin, unlike typed input.
				String city = getLocationCity(LocationCity,locationDistrict);
				editor.putString("city", city);
				editor.commit();
				i.setClass(OnCityActivity.this, MainActivity.class);
				startActivity(i);
				finish();
				break;
			}
		}

		// 区名以"市"结尾时取区名，否则取城市名，均去掉最后一个字
		private String getLocationCity(String LocationCity,
				String LocationDistrict) {
			String city;
			if ("\u5e02".equals(String.valueOf(LocationDistrict.charAt(LocationDistrict.length() - 1))))
				city = LocationDistrict.substring(0,
						LocationDistrict.length() - 1);
			else
				city = LocationCity.substring(0, LocationCity.length() - 1);
			return city;
		}
	};
	/**
	 * Non-Chinese tokens pass through unchanged, e.g. "Beijing" becomes "beijing". Null or empty
	 * tokens give "", which enterCity rejects.
	 */
	public static String getPinYin(String input) {
		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(input);
		StringBuilder sb = new StringBuilder();

		if (tokens != null && tokens.size() > 0) {
			for (HanziToPinyin.Token token : tokens) {
				if (2 == token.type) { // 拼音类型取转换结果，否则取原文
					sb.append(token.target);
				} else {
					sb.append(token.source);
				}
			}
		}
		// Tokens are joined with no separator and then lowercased, so two tokens with targets
		// "Shang" and "Hai" give "shanghai".
		return sb.toString().toLowerCase();
	}

	public View.OnClickListener locate = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each click toggles the client: a running client is stopped, otherwise it is started
			// and a fix requested at once; the toast appears in both cases, even when stopping.
			if (locationClient != null){
				if (locationClient.isStarted())
					locationClient.stop();
				else {
					locationClient.start();
					locationClient.requestLocation();
				}
					Toast.makeText(OnCityActivity.this, "\u5b9a\u4f4d\u4e2d...",
							   Toast.LENGTH_SHORT).show();	
			}
		}
	};
	public View.OnClickListener enterCity = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// trim drops leading and trailing spaces, so input made only of spaces ends up empty
			// and is rejected with a toast.
			String city = getPinYin(edt_city.getText().toString()).trim(); 
			Log.d("test","City="+city);
			sp = OnCityActivity.this.getSharedPreferences("city", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			if (city != null && !city.isEmpty()) {
				editor.putString("city", city);
				editor.commit();
				Intent i = new Intent();
				i.setClass(OnCityActivity.this, MainActivity.class);
				startActivity(i);
				finish();
			} else {
				Toast.makeText(OnCityActivity.this, "\u8bf7\u8f93\u5165\u57ce\u5e02\u540d", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client is stopped, and the field set to null, only when it is still running at
		// destroy time.
		if (null != locationClient) {
			if (locationClient.isStarted()) {
				locationClient.stop();
				locationClient = null;
			}
		}
	}
	/**
	 * Time of the last back press that showed the exit toast; a second press within 2000 ms
	 * finishes the activity and ends the process, and starting at 0 makes the first press always
	 * show the toast.
	 */
	private long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(),"\u518d\u6309\u4e00\u6b21\u540e\u9000\u952e\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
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
