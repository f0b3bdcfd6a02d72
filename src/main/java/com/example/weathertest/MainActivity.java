/*
 * Shows the current weather and a two-day forecast for a saved city, reading everything from the
 * bean instances returned by NowJavabean, BasicJavabean and DailyJavabean. On create it either
 * renders straight away when dj.getMax() already has entries, or, if the "city" preference exists,
 * runs a MyHandlerThread runnable on a new thread whose reply comes back as a message to handler.
 * The handler passes the reply to JsonAnalyze and, unless the status is "unknown city", calls
 * setLayoutInformation, which sets the texts, the digit images and the background from the beans.
 * One button clears the saved city and returns to OnCityActivity; the other opens DailyWeather
 * only when forecast data exists.
 */
package com.example.weathertest;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.javabean.BasicJavabean;
import com.example.javabean.DailyJavabean;
import com.example.javabean.JsonAnalyze;
import com.example.javabean.NowJavabean;
import com.example.other.MyHandlerThread;

public class MainActivity extends Activity{
	TextView  today,tomorrow,	todayweather,tomorrowweather,todaytmp,	tomorrowtmp;
	TextView  tv_weather; // 天气
	TextView tv_wind;// 风向
	TextView tv_hum;// 湿度
	TextView tv_wind1; // 风力
	TextView tv_pcpn; // 降雨量
	TextView tv_city; // 市名称
	TextView tv; // 日期，地点
	Button btn_city,btn_dailyweather; // 返回城市界面按钮，多日天气按钮
	/**
	 * The three beans come from static getters, and onCreate treats a non-empty dj.getMax() as
	 * data already loaded, in which case no fetch is started.
	 */
	NowJavabean nj = NowJavabean.getNowJavabean();
	BasicJavabean bj = BasicJavabean.getBasicJavabean();
	DailyJavabean dj = DailyJavabean.getDailyJavabean();
	// 声明ImageView
	ImageView Imagetmp0; // 表示负号
	ImageView Imagetmp1;// 表示当前温度数字的十位数
	ImageView Imagetmp2; // 表示当前温度数字的个位数
	ImageView Imagetmp3; // 表示温度符号
	ImageView todayimage,tomorrowimage; // 天气对应图片
	String weather;
	String result,getcity;
	String handler_result;
	SharedPreferences sp;
	/**
	 * The field initializer runs while the activity is being constructed on the main thread, so
	 * the no-argument Handler binds to that looper and handleMessage may touch views even though
	 * the worker thread sends the message.
	 */
	Handler handler  = new Handler(){ // 使handler在主线程中运行
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				// A message with what 1 carries the reply under the key "result"; a null reply
				// only sets the status text and leaves every other view as it was.
				handler_result = msg.getData().getString("result"); 
				if(handler_result==null){ tv.setText("\u6570\u636e\u52a0\u8f7d\u5931\u8d25"); 
				break;
				}
				// Parsing happens before any rendering: setLayoutInformation is reached only after
				// setjson has run and returned a status other than "unknown city".
				JsonAnalyze jsonanalyze = JsonAnalyze.getJsonAnalyze();
				jsonanalyze.setHandler_result(handler_result);
				String status = jsonanalyze.setjson();
				Log.d("test","lenght="+handler_result.length());
				Log.d("test",status);
				if(status.equals("unknown city")){
					tv.setText("\u672a\u67e5\u627e\u5230\u8be5\u57ce\u5e02\u6570\u636e");
					break;
				}
				setLayoutInformation();	
			break;
			}
			super.handleMessage(msg);
		}
	};
	
	
	private View.OnClickListener backCity = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// clear() removes every key in the "city" preference file, so OnCityActivity.onCreate
			// no longer finds "city" and does not forward straight back here.
			if(sp.contains("city")) // 清除之前的城市
				sp.edit().clear().commit();
			Intent i = new Intent();
			i.setClass(MainActivity.this, OnCityActivity.class);
			startActivity(i);
			// Emptying the max list makes the next MainActivity creation fetch again instead of
			// rendering the previous city's data from the beans.
			dj.getMax().clear();
			finish();
		}
	};
	private View.OnClickListener dailyweather = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// An empty max list means no forecast has been parsed yet, so DailyWeather is not
			// opened and only a toast is shown.
			if(dj.getMax().size()==0)
				Toast.makeText(getApplication(), "\u6682\u65e0\u6570\u636e\u53ef\u4f9b\u67e5\u8be2", Toast.LENGTH_LONG).show();
			else{
				Intent i = new Intent();
				i.setClass(MainActivity.this, DailyWeather.class);
				startActivity(i);
				finish();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 状态栏、导航栏透明
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_main);
		
		
		// setDisplayOptions replaces all display flags, so only the custom actionbar layout is
		// shown and the default title is hidden.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		// 获取各控件
		tv_hum = (TextView) findViewById(R.id.tv_hum);
		tv_pcpn = (TextView) findViewById(R.id.tv_pcpn);
		tv_wind1 = (TextView) findViewById(R.id.tv_wind1);
		tv_wind = (TextView) findViewById(R.id.tv_wind);
		tv_weather = (TextView) findViewById(R.id.tv_weather);
		
		todayweather =(TextView) findViewById(R.id.todayweather);
		todaytmp = (TextView) findViewById(R.id.todaytmp);
		tomorrowweather=(TextView) findViewById(R.id.tomorrowweather);
		tomorrowtmp= (TextView) findViewById(R.id.tomorrowtmp);
		today = (TextView) findViewById(R.id.today);
		tomorrow = (TextView) findViewById(R.id.tomorrow);
		
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv = (TextView) findViewById(R.id.tv);
		
		btn_city = (Button) findViewById(R.id.btn_back_city);
		btn_city.setOnClickListener(backCity);
		btn_dailyweather = (Button) findViewById(R.id.btn_dailyweather);
		btn_dailyweather.setOnClickListener(dailyweather);
		
		Imagetmp0 = (ImageView) findViewById(R.id.tmp0);
		Imagetmp1 = (ImageView) findViewById(R.id.tmp1);
		Imagetmp2 = (ImageView) findViewById(R.id.tmp2);
		Imagetmp3 = (ImageView) findViewById(R.id.tmp3);

		todayimage = (ImageView) findViewById(R.id.todayimage);
		tomorrowimage = (ImageView) findViewById(R.id.tomorrowimage);
		Log.d("test","javabean="+dj.getMax().size());
		// This is the same preference file OnCityActivity writes; its "city" string is the query
		// handed to MyHandlerThread.
		sp = this.getSharedPreferences("city", Context.MODE_PRIVATE);
		if(dj.getMax().size()>0){ // 直接根据动态数组里的值来设定界面信息
				setLayoutInformation();	
			}
		else if(sp.contains("city")){
			
			String City = sp.getString("city", getcity);
			MyHandlerThread myhandlerthread = new MyHandlerThread();
			myhandlerthread.getCityWeatherInformation(City);
			// The city and the handler are both given to myhandlerthread before thread.start(), so
			// the runnable has them when it runs.
			Thread thread = new Thread(myhandlerthread.getRunnable());
			myhandlerthread.setHandler(handler);
			thread.start();		
		}
	}
	
	/**
	 * 设置界面显示信息
	 */
	public void setLayoutInformation(){
		setCity(); 
		setTmpImageview(); // 显示当前温度
		setWeather(); // 显示当前天气
		setWeatherInformation(); // 显示当前天气信息
		setBackground(); // 显示界面背景
	}
	
	/**
	 * 设置背景
	 */
	public void setBackground(){
		// bj.getLoc() is expected to hold a date and a time separated by a space; for a value
		// ending in " 14:30", times[1] is "14:30" and hour becomes 14.
		String txt = nj.getTxt();
		String time = bj.getLoc();
		String []times = time.split(" ");
		int hour = Integer.parseInt(times[1].split(":")[0]);
		View v = findViewById(R.id.mainLayout);
		if(txt.contains("\u96e8")&&hour<=17&&hour >= 6) // 6:00~17:59显示白天背景
			v.setBackgroundResource(R.drawable.bg_fog_day);
		else if(txt.contains("\u96e8")&&(hour>17 || hour>=0&&hour<6)) // 显示夜晚背景
			v.setBackgroundResource(R.drawable.bg_rain_night);
		else if((txt.contains("\u4e91")||txt.contains("\u9634"))&&hour>=6&&hour<=17)
			v.setBackgroundResource(R.drawable.bg_fog_and_haze);
		else if((txt.contains("\u4e91")||txt.contains("\u9634"))&&(hour>17 || hour>=0&&hour<6))
			v.setBackgroundResource(R.drawable.bg18_fog_night);
		else if(txt.contains("\u96ea")) // 显示雪夜背景
			v.setBackgroundResource(R.drawable.bg_snow_night);
		else{
			// An hour outside 0 to 23 matches neither branch and leaves the background unchanged.
			if(hour>=6&&hour<=17) // 6:00~17:59显示晴朗白天图片
			v.setBackgroundResource(R.drawable.bg0_fine_day);
			else if(hour>17 || hour>=0&&hour<6)
				v.setBackgroundResource(R.drawable.bg0_fine_night);
		}
	}
	/**
	 * 天气附加信息
	 */
	public void setWeatherInformation(){
		tv_weather.setText(nj.getTxt()); // 天气状况
		tv_wind.setText("\u98ce\u5411:" + nj.getDir()); // 风向
		tv_wind1.setText("\u98ce\u529b:" + nj.getSc() + "\u7ea7"); // 风力
		tv_pcpn.setText("\u964d\u96e8\u91cf:" + nj.getPcpn());// 降雨量
		tv_hum.setText("\u6e7f\u5ea6:" + nj.getHum() + "%"); // 湿度
	}
	/**
	 * 设置当前天气和预测天气状况
	 */

	public void setWeather(){
		today.setText("\u4eca\u5929");
		todayweather.setText(nj.getTxt());
		// Index 0 of the daily min and max lists is today and index 1 is tomorrow, so both lists
		// need at least two entries; min 12 and max 20 give "12/20" followed by the degree suffix.
		String todaytmpStr = String.valueOf(dj.getMin().get(0))+"/"+String.valueOf(dj.getMax().get(0))+"\u00b0C";
		Log.d("test","legth="+dj.getMax().size());
		todaytmp.setText(todaytmpStr);
		// The drawable name is "w" plus the condition code, e.g. code 101 looks up "w101";
		// getIdentifier returns 0 when no such drawable exists.
		todayimage.setImageResource(getResources().getIdentifier("w" + nj.getCode(),
			 "drawable", "com.example.weathertest"));
		tomorrow.setText("\u660e\u5929");
		// Today's condition text comes from the now bean, while tomorrow's comes from the daily
		// txt_d list at index 1.
		tomorrowweather.setText(dj.getTxt_d().get(1));
		String tomorrowtmpStr = String.valueOf(dj.getMin().get(1))+"/"+String.valueOf(dj.getMax().get(1))+"\u00b0C";
		tomorrowtmp.setText(tomorrowtmpStr);
		tomorrowimage.setImageResource(getResources().getIdentifier("w" + dj.getCode_d().get(1),
				 "drawable", "com.example.weathertest"));
	}
	/**
	 * 设置位置信息
	 */
	public void setCity(){ 
		tv_city.setText(bj.getCity());		
		tv.setText("\u66f4\u65b0\u4e8e"+bj.getLoc());
	}
	
	/**
	 * 设置温度的图片显示 
	 */
	public void setTmpImageview(){
		// The temperature string is parsed as an int, its sign shown by Imagetmp0, and its
		// magnitude split into tens and units; "-7" shows the minus image, skips the tens image
		// because 7/10 is 0, and shows temperature_7, while "23" shows temperature_2 and
		// temperature_3.
		String strtmp = nj.getTmp();
		// A null temperature only shows a toast and leaves all four temperature images untouched.
		if(strtmp == null) {
			Toast.makeText(getApplicationContext(), "\u83b7\u53d6\u6570\u636e\u5931\u8d25", Toast.LENGTH_LONG).show();
		}
		else{
			//将度符号放到Imagetmp3中显示
			Imagetmp3.setImageDrawable(getResources().getDrawable(R.drawable.temperature_symbol));
			int tmp = Integer.parseInt(strtmp);
			if(tmp<0){ // 如果温度小于0，需表示负号
				// Within this method the minus and tens images are only ever set, never cleared.
				Imagetmp0.setImageDrawable(getResources().getDrawable(R.drawable.temperature_subzero));
				tmp = -tmp;
			}
			int tmp1 = tmp/10; 
			int tmp2 = tmp%10;
			if(tmp1 != 0 ){
				Imagetmp1.setImageResource(getResources().getIdentifier("temperature_" + tmp1, "drawable", "com.example.weathertest" ));
			}
			Imagetmp2.setImageResource(getResources().getIdentifier("temperature_" + tmp2, "drawable", "com.example.weathertest" ));
		}
	}
		
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
				
			// A second back press within 2000 ms of the recorded one finishes and ends the
			// process; returning true consumes the key so the default back handling does not also
			// run.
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
