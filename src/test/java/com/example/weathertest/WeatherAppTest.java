/*
 * Drives the app's screens under Robolectric against a local WeatherServer, which is started once
 * for the class on a free port. Before each test, weather.url is pointed at that server and the
 * shared daily forecast's max list is emptied, so no test sees another's forecast. The chosen city
 * lives in the "city" shared preferences, which tests write directly to skip the city screen. The
 * helpers report which activity was started, pump the main looper until a fetch is shown, and map
 * images back to resource ids for comparison.
 */
package com.example.weathertest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.example.javabean.DailyJavabean;
import com.example.javabean.JsonAnalyze;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherAppTest {
	/**
	 * This path is resolved against the working directory, so the tests must run from the project
	 * root, as the server's own main expects.
	 */
	private static final String CITIES = "stubs/weather/cities.txt";
	private static WeatherServer server;

	@BeforeClass
	public static void startWeatherService() throws Exception {
		// Port 0 makes the server bind any free loopback port; port() reads back the one chosen.
		server = new WeatherServer(0, Paths.get(CITIES));
	}

	@AfterClass
	public static void stopWeatherService() {
		server.stop();
	}

	@Before
	public void pointAtWeatherService() {
		System.setProperty("weather.url", "http://127.0.0.1:" + server.port() + "/weather?city=");
		DailyJavabean.getDailyJavabean().getMax().clear();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("city", Context.MODE_PRIVATE);
	}

	private static void saveCity(String city) {
		prefs().edit().putString("city", city).commit();
	}

	/** The earliest activity the given one started that no check has taken yet, or null. */
	private static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertStarted(Activity activity, Class<?> screen) {
		Intent next = started(activity);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Every hand-off between screens checked here is expected to finish the screen being left.
		assertTrue(activity.isFinishing());
	}

	/** Opens the weather screen and waits for its fetch to be shown. */
	private static MainActivity weatherScreen() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Polls up to 500 rounds of 20 ms, about 10 s. The fetch runs off the main thread, and its
		// result only reaches the views when the main looper is idled. An empty tv means nothing
		// is shown yet. On timeout the activity is returned as it stands and the test's asserts
		// fail.
		for (int i = 0; i < 500 && main.tv.getText().length() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return main;
	}

	private static int imageOf(View view) {
		ImageView image = (ImageView) view;
		// 0 stands for an ImageView with no drawable, which is how a blank digit slot is asserted.
		return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static int backgroundOf(Activity activity) {
		// getCreatedFromResId maps the background back to the resource it was loaded from, so it
		// can be compared with R.drawable ids.
		return shadowOf(activity.findViewById(R.id.mainLayout).getBackground()).getCreatedFromResId();
	}

	private static boolean isDay(MainActivity main) {
		// loc has the form yyyy-MM-dd HH:mm, so characters 11 and 12 are the hour: an update at
		// 18:30 gives 18, which counts as night.
		int hour = Integer.parseInt(main.bj.getLoc().substring(11, 13));
		// Hours 6 through 17 count as day, the same split the backgroundFollowsWeatherAndHour
		// cases pin down.
		return hour >= 6 && hour <= 17;
	}

	@Test
	public void startShowsCityScreenOrGoesOnWithSavedCity() {
		OnCityActivity city = Robolectric.buildActivity(OnCityActivity.class).setup().get();
		assertFalse(city.isFinishing());
		assertTrue(city.findViewById(R.id.edt_city) instanceof EditText);
		int[] buttons = { R.id.btn_login, R.id.btn_dingwei, R.id.btn_beijing, R.id.btn_shanghai,
				R.id.btn_hangzhou, R.id.btn_shenzhen, R.id.btn_tianjin };
		for (int id : buttons) {
			assertTrue(((TextView) city.findViewById(id)).getText().length() > 0);
		}
		assertEquals("北京", ((TextView) city.findViewById(R.id.btn_beijing)).getText().toString());

		// Once a city is saved, a newly opened city screen moves straight on to the weather screen
		// and finishes.
		saveCity("shanghai");
		assertStarted(Robolectric.buildActivity(OnCityActivity.class).setup().get(), MainActivity.class);
	}

	@Test
	public void presetCityIsSavedAndItsWeatherShown() throws Exception {
		OnCityActivity city = Robolectric.buildActivity(OnCityActivity.class).setup().get();
		city.findViewById(R.id.btn_beijing).performClick();
		// The preset button saves the pinyin name, not its Chinese label.
		assertEquals("beijing", prefs().getString("city", null));
		assertStarted(city, MainActivity.class);

		MainActivity main = weatherScreen();
		assertEquals("北京", main.tv_city.getText().toString());
		// Expects a fixed prefix followed by a time in yyyy-MM-dd HH:mm form. The server stamps
		// that time from its own clock, so only the shape is checked.
		assertTrue(main.tv.getText().toString().matches("\u66f4\u65b0\u4e8e\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		// The current temperature is drawn as four images: a sign slot (blank above zero), the
		// tens digit, the units digit and the degree symbol. Here they read 23.
		assertEquals(0, imageOf(main.Imagetmp0));
		assertEquals(R.drawable.temperature_2, imageOf(main.Imagetmp1));
		assertEquals(R.drawable.temperature_3, imageOf(main.Imagetmp2));
		assertEquals(R.drawable.temperature_symbol, imageOf(main.Imagetmp3));
		assertEquals("晴", main.tv_weather.getText().toString());
		assertEquals("\u98ce\u5411:北风", main.tv_wind.getText().toString());
		assertEquals("\u98ce\u529b:3-4\u7ea7", main.tv_wind1.getText().toString());
		assertEquals("\u964d\u96e8\u91cf:0.0", main.tv_pcpn.getText().toString());
		assertEquals("\u6e7f\u5ea6:40%", main.tv_hum.getText().toString());
		assertEquals("晴", main.todayweather.getText().toString());
		assertEquals("15/28\u00b0C", main.todaytmp.getText().toString());
		assertEquals(R.drawable.w100, imageOf(main.todayimage));
		assertEquals("多云", main.tomorrowweather.getText().toString());
		assertEquals("16/26\u00b0C", main.tomorrowtmp.getText().toString());
		assertEquals(R.drawable.w101, imageOf(main.tomorrowimage));
		// The update hour comes from the machine's clock at fetch time, so the expected background
		// is chosen through isDay.
		assertEquals(isDay(main) ? R.drawable.bg0_fine_day : R.drawable.bg0_fine_night, backgroundOf(main));
	}

	@Test
	public void typedCityIsTurnedToPinyin() throws Exception {
		OnCityActivity city = Robolectric.buildActivity(OnCityActivity.class).setup().get();
		// Spaces alone count as no name: a toast appears, and nothing is saved or started.
		city.edt_city.setText("  ");
		city.btn_login.performClick();
		assertEquals("\u8bf7\u8f93\u5165\u57ce\u5e02\u540d", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().contains("city"));
		assertNull(started(city));

		// Latin input is saved in lower case. Chinese input is turned into pinyin, so 杭州 below is
		// saved as hangzhou.
		city.edt_city.setText("Tianjin");
		city.btn_login.performClick();
		assertEquals("tianjin", prefs().getString("city", null));
		assertStarted(city, MainActivity.class);

		city.edt_city.setText("杭州");
		city.btn_login.performClick();
		assertEquals("hangzhou", prefs().getString("city", null));
		assertEquals("杭州", weatherScreen().tv_city.getText().toString());
	}

	@Test
	public void locateSavesTheFixCityAndShowsItsWeather() throws Exception {
		ActivityController<OnCityActivity> controller = Robolectric.buildActivity(OnCityActivity.class).setup();
		OnCityActivity city = controller.get();
		city.btn_dingwei.performClick();
		// At first, locating only shows a toast. The fix arrives when setFix reports it to the
		// started stub client and the looper is idled.
		assertEquals("\u5b9a\u4f4d\u4e2d...", ShadowToast.getTextOfLatestToast());
		LocationClient.setFix(new BDLocation("杭州市", "西湖区"));
		shadowOf(Looper.getMainLooper()).idle();
		// The trailing 市 is dropped from the city name, and the server finds the city by its
		// Chinese name too.
		assertEquals("杭州", prefs().getString("city", null));
		assertStarted(city, MainActivity.class);
		MainActivity main = weatherScreen();
		assertEquals("杭州", main.tv_city.getText().toString());

		// This screen has already finished, so a fix reported after this click must not save a
		// city.
		city.btn_dingwei.performClick();
		prefs().edit().clear().commit();
		LocationClient.setFix(new BDLocation("苏州市", "昆山市"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs().contains("city"));
		controller.destroy();
	}

	@Test
	public void locatedDistrictThatIsACityIsTaken() {
		OnCityActivity city = Robolectric.buildActivity(OnCityActivity.class).setup().get();
		Bundle data = new Bundle();
		data.putString("LocationCity", "苏州市");
		data.putString("locationDistrict", "昆山市");
		// Hands the listener's message straight to the handler. The district 昆山市, itself named as
		// a city, wins over the city 苏州市 and is saved without 市.
		Message msg = city.handler.obtainMessage(1);
		msg.setData(data);
		city.handler.handleMessage(msg);
		assertEquals("昆山", prefs().getString("city", null));
	}

	@Test
	public void weatherScreenReportsUnknownCityAndNoAnswer() throws Exception {
		saveCity("atlantis");
		MainActivity main = weatherScreen();
		// An unknown name gets the server's unknown-city status. A message replaces the update
		// time, the digit slots stay blank, and the daily chart is refused with a toast instead of
		// being opened.
		assertEquals("\u672a\u67e5\u627e\u5230\u8be5\u57ce\u5e02\u6570\u636e", main.tv.getText().toString());
		assertEquals(0, imageOf(main.Imagetmp2));
		main.btn_dailyweather.performClick();
		assertEquals("\u6682\u65e0\u6570\u636e\u53ef\u4f9b\u67e5\u8be2", ShadowToast.getTextOfLatestToast());
		assertNull(started(main));

		// Stopping a freshly started server leaves a port with nothing listening, so the fetch
		// fails and the load-failure text is shown.
		WeatherServer stopped = new WeatherServer(0, Paths.get(CITIES));
		stopped.stop();
		System.setProperty("weather.url", "http://127.0.0.1:" + stopped.port() + "/weather?city=");
		assertEquals("\u6570\u636e\u52a0\u8f7d\u5931\u8d25", weatherScreen().tv.getText().toString());
	}

	@Test
	public void belowZeroShowsMinusSign() throws Exception {
		saveCity("hangzhou");
		MainActivity main = weatherScreen();
		// hangzhou's current temperature is -3: a minus sign in slot 0, a blank tens slot, and 3
		// in the units slot.
		assertEquals(R.drawable.temperature_subzero, imageOf(main.Imagetmp0));
		assertEquals(0, imageOf(main.Imagetmp1));
		assertEquals(R.drawable.temperature_3, imageOf(main.Imagetmp2));
	}

	@Test
	public void changeCityClearsCityAndForecast() throws Exception {
		saveCity("beijing");
		MainActivity main = weatherScreen();
		// Changing city forgets the saved city and empties the shared daily forecast before
		// returning to the city screen.
		main.btn_city.performClick();
		assertFalse(prefs().contains("city"));
		assertTrue(main.dj.getMax().isEmpty());
		assertStarted(main, OnCityActivity.class);
		OnCityActivity city = Robolectric.buildActivity(OnCityActivity.class).setup().get();
		assertFalse(city.isFinishing());

		city.findViewById(R.id.btn_shanghai).performClick();
		main = weatherScreen();
		assertEquals("上海", main.tv_city.getText().toString());
		// Shanghai's own values show the forecast was fetched again rather than kept from beijing.
		assertEquals("16/21\u00b0C", main.todaytmp.getText().toString());
		assertEquals("中雨", main.tomorrowweather.getText().toString());
	}

	@Test
	public void dailyChartDrawsSevenDaysAndGoesBackWithoutFetching() throws Exception {
		saveCity("shenzhen");
		MainActivity main = weatherScreen();
		main.btn_dailyweather.performClick();
		assertStarted(main, DailyWeather.class);

		DailyWeather daily = Robolectric.buildActivity(DailyWeather.class).setup().get();
		assertEquals("深圳", daily.tv_dailycity.getText().toString());
		View chart = daily.findViewById(R.id.line_graphic);
		final ArrayList<String> texts = new ArrayList<String>();
		// The bitmap only gives the canvas the chart's size. drawText is overridden to record each
		// label instead of painting it.
		Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		};
		chart.draw(canvas);
		String[] weather = { "多云", "阵雨", "晴", "多云", "小雨", "多云", "晴" };
		for (int i = 0; i < 7; i++) {
			// Forecast dates are labelled MM-dd counting from today, since the server dates day
			// one as today. The full date serves as the failure message.
			String date = LocalDate.now().plusDays(i).toString();
			assertTrue(date, texts.contains(date.substring(5)));
			assertTrue(texts.contains(weather[i]));
		}
		assertTrue(texts.containsAll(Arrays.asList("31.0", "24.0", "30.0", "25.0", "32.0", "28.0", "23.0")));
		// A second draw must not add columns: xList still holds seven entries afterwards.
		chart.draw(canvas);
		Field columns = LineGraphicView.class.getDeclaredField("xList");
		columns.setAccessible(true);
		assertEquals(7, ((List<?>) columns.get(chart)).size());

		// An empty weather.url makes any fetch fail with a malformed URL. So whatever the weather
		// screen shows after Back must come from the shared beans filled earlier.
		System.setProperty("weather.url", "");
		daily.btn_backweather.performClick();
		assertStarted(daily, MainActivity.class);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("深圳", main.tv_city.getText().toString());
		assertEquals("多云", main.tv_weather.getText().toString());
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		saveCity("tianjin");
		Activity[] screens = { weatherScreen(), null, null };
		screens[1] = Robolectric.buildActivity(DailyWeather.class).setup().get();
		// Clearing the city keeps the city screen open instead of letting it forward to the
		// weather screen.
		prefs().edit().clear().commit();
		screens[2] = Robolectric.buildActivity(OnCityActivity.class).setup().get();
		// Allows every permission but turns System.exit into a SecurityException carrying the
		// status. An exit therefore ends the call, not the test JVM.
		SecurityManager exitTrap = new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		System.setSecurityManager(exitTrap);
		try {
			for (Activity screen : screens) {
				ShadowToast.reset();
				KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				// The first Back is consumed with a hint toast and leaves the screen open. The
				// second, right after it, must finish the screen and exit with status 0.
				assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
				assertEquals("\u518d\u6309\u4e00\u6b21\u540e\u9000\u952e\u9000\u51fa\u7a0b\u5e8f", ShadowToast.getTextOfLatestToast());
				assertFalse(screen.isFinishing());
				try {
					screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
					fail("the second Back did not end the app");
				} catch (SecurityException e) {
					assertEquals("exit 0", e.getMessage());
				}
				assertTrue(screen.isFinishing());
			}
		} finally {
			// Reset in finally so that exits are not still trapped for later tests when an assert
			// fails.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void backgroundFollowsWeatherAndHour() {
		saveCity("nowhere");
		// Only setBackground is under test here: each case feeds JSON straight into JsonAnalyze,
		// bypassing the server.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each case is the weather text, the update hour and the expected drawable name. Hours
		// 05/06 and 17/18 sit on either side of the day and night split.
		String[][] cases = { { "小雨", "06", "bg_fog_day" }, { "小雨", "18", "bg_rain_night" },
				{ "多云", "17", "bg_fog_and_haze" }, { "阴", "05", "bg18_fog_night" },
				{ "小雪", "12", "bg_snow_night" }, { "晴", "17", "bg0_fine_day" }, { "晴", "00", "bg0_fine_night" } };
		for (String[] c : cases) {
			JsonAnalyze json = JsonAnalyze.getJsonAnalyze();
			// The smallest payload the parse needs: basic and now only, with the case's hour
			// spliced into loc and its text into cond.
			json.setHandler_result("{\"HeWeather data service 3.0\":[{\"status\":\"ok\",\"basic\":{\"city\":\"x\","
					+ "\"update\":{\"loc\":\"2026-01-01 " + c[1] + ":30\"}},\"now\":{\"cond\":{\"code\":\"100\",\"txt\":\""
					+ c[0] + "\"},\"tmp\":\"1\",\"hum\":\"1\",\"pcpn\":\"0\",\"wind\":{\"dir\":\"x\",\"sc\":\"1\"}}}]}");
			json.setjson();
			main.setBackground();
			// The message joins text and hour, for example 小雨18, so a failure names its case.
			assertEquals(c[0] + c[1], main.getResources().getIdentifier(c[2], "drawable", main.getPackageName()),
					backgroundOf(main));
		}
	}
}
