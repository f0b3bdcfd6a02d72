/*
 * Keeps the hourly forecast as six parallel string lists indexed alike, filled from a JSON array
 * by sethourlyforecastObject and shared through one instance that getHourlyJavabean creates on
 * first use. Values are stored as the JSON strings, without parsing.
 */
package com.example.javabean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HourlyJavabean {

	private ArrayList<String> date = new ArrayList<String>();
	private ArrayList<String> pop = new ArrayList<String>();
	private ArrayList<String> tmp = new ArrayList<String>();
	private ArrayList<String> dir = new ArrayList<String>();
	private ArrayList<String> sc = new ArrayList<String>();
	private ArrayList<String> hum = new ArrayList<String>();
	private static HourlyJavabean hourlyjavabean = null;

	public ArrayList<String> getPop() {
		return pop;
	}

	public void setPop(ArrayList<String> pop) {
		this.pop = pop;
	}

	public ArrayList<String> getTmp() {
		return tmp;
	}

	public void setTmp(ArrayList<String> tmp) {
		this.tmp = tmp;
	}

	public ArrayList<String> getDir() {
		return dir;
	}

	public void setDir(ArrayList<String> dir) {
		this.dir = dir;
	}

	public ArrayList<String> getSc() {
		return sc;
	}

	public void setSc(ArrayList<String> sc) {
		this.sc = sc;
	}

	public ArrayList<String> getHum() {
		return hum;
	}

	public void setHum(ArrayList<String> hum) {
		this.hum = hum;
	}

	public ArrayList<String> getDate() {
		return date;
	}

	public void setDate(ArrayList<String> date) {
		this.date = date;
	}

	public void sethourlyforecastObject(JSONArray hourlyforecastArray) {
		try {
			// A null or empty array adds nothing, and the trim below still runs. Exceptions are
			// dropped silently; because date, pop, tmp and hum are added before the wind object is
			// read, a missing wind leaves those four lists one entry longer than dir and sc.
			if (hourlyforecastArray != null && hourlyforecastArray.length() > 0) {
				for (int m = 0; m < hourlyforecastArray.length(); m++) {
					JSONObject hourlyobject = hourlyforecastArray
							.getJSONObject(m);
					date.add(m, hourlyobject.getString("date"));
					pop.add(m, hourlyobject.getString("pop"));
					tmp.add(m, hourlyobject.getString("tmp"));
					hum.add(m, hourlyobject.getString("hum"));
					JSONObject wind = hourlyobject.getJSONObject("wind");
					dir.add(m, wind.getString("dir"));
					sc.add(m, wind.getString("sc"));
				}
			}
		} catch (Exception e) {

		}
		// This sits outside the try, so trimming happens even after a parse failure, and the
		// halfway point comes from date's size. Example: 8 old plus 8 new entries gives 16, n = 8,
		// and indices 15 down to 8 are removed.
		int n = date.size() / 2;
		if (date.size() > 7) {
			for (int j = (date.size() - 1); j >= n; j--) {

				sc.remove(j);
				dir.remove(j);
				hum.remove(j);
				tmp.remove(j);
				date.remove(j);
				pop.remove(j);
			}
		}
	}

	public static HourlyJavabean getHourlyJavabean() {
		if (hourlyjavabean == null) {
			hourlyjavabean = new HourlyJavabean();
		}
		return hourlyjavabean;
	}
}
