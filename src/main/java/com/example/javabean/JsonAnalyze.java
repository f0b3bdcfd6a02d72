/*
 * Parses the raw weather response stored through setHandler_result and hands each section to its
 * shared holder object: basic, now, daily forecast, hourly forecast and suggestion, in that order.
 * getJsonAnalyze returns one instance created on first use.
 */
package com.example.javabean;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonAnalyze {
	private String handler_result;
	private static JsonAnalyze jsonanalyze = null;
	public String getHandler_result() {
		return handler_result;
	}

	public void setHandler_result(String handler_result) {
		this.handler_result = handler_result;
	}

	/**
	 * Only the first element of the top-level array is read. Any exception is printed and ends the
	 * parsing, so sections after the failing one are not updated; the return value is the trimmed
	 * status if it was reached, otherwise null.
	 */
	public String setjson() {
		String status = null;
		try {

			JSONObject jsonObject = new JSONObject(handler_result);
			JSONArray jsonArray = jsonObject
					.getJSONArray("HeWeather data service 3.0");

			JSONObject jsonObject_0 = jsonArray.getJSONObject(0);
			status = jsonObject_0.getString("status").trim();

			// basic
			JSONObject basicObject = jsonObject_0.getJSONObject("basic");
			BasicJavabean bj = BasicJavabean.getBasicJavabean();
			bj.setbasicObject(basicObject);

			
			// now
			JSONObject nowObject = jsonObject_0.getJSONObject("now");
			NowJavabean nj = NowJavabean.getNowJavabean();
			nj.setnowObject(nowObject);
			
			// daily_forecast
			JSONArray dailyforecastArray = jsonObject_0
					.getJSONArray("daily_forecast");

			// The daily and hourly holders append on every call, so each setjson call also drives
			// their trimming of older entries.
			DailyJavabean dj = DailyJavabean.getDailyJavabean();
			dj.setdailyforecastObject(dailyforecastArray);
			
			// hourly_forecast
			JSONArray hourlyforecastArray = jsonObject_0
					.getJSONArray("hourly_forecast");
			HourlyJavabean hj = HourlyJavabean.getHourlyJavabean();
			hj.sethourlyforecastObject(hourlyforecastArray);
	
			// suggestion
			JSONObject suggestionObject = jsonObject_0
					.getJSONObject("suggestion");
			SuggestionJavabean sj = SuggestionJavabean.getSuggestionJavabean();
			sj.setsuggestionObject(suggestionObject);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return status;
	}

	public static JsonAnalyze getJsonAnalyze() {
		if (jsonanalyze == null) {
			jsonanalyze = new JsonAnalyze();
		}
		return jsonanalyze;
	}

}
