/*
 * Keeps the daily forecast as eight parallel lists, one per field, where the same index in every
 * list describes the same day. setdailyforecastObject fills them from a JSON array and then trims
 * older entries. getDailyJavabean hands out one instance created on the first call, so every
 * caller reads and writes the same lists.
 */
package com.example.javabean;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyJavabean {

	private ArrayList<String> code_d = new ArrayList<String>();
	private ArrayList<String> code_n = new ArrayList<String>();
	private ArrayList<String> txt_d = new ArrayList<String>();
	private ArrayList<String> txt_n = new ArrayList<String>();
	private ArrayList<Integer> max = new ArrayList<Integer>();
	private ArrayList<Integer> min = new ArrayList<Integer>();
	private ArrayList<String> date = new ArrayList<String>();
	private ArrayList<String> pop = new ArrayList<String>();
	private static DailyJavabean dailyjavabean = null;

	/**
	 * The getters return the live lists, so a change made through one caller is seen by every
	 * other user of the shared instance; the setters replace the list reference instead.
	 */
	public ArrayList<String> getCode_d() {
		return code_d;
	}

	public void setCode_d(ArrayList<String> code_d) {
		this.code_d = code_d;
	}

	public ArrayList<String> getCode_n() {
		return code_n;
	}

	public void setCode_n(ArrayList<String> code_n) {
		this.code_n = code_n;
	}

	public ArrayList<String> getTxt_d() {
		return txt_d;
	}

	public void setTxt_d(ArrayList<String> txt_d) {
		this.txt_d = txt_d;
	}

	public ArrayList<String> getTxt_n() {
		return txt_n;
	}

	public void setTxt_n(ArrayList<String> txt_n) {
		this.txt_n = txt_n;
	}

	public ArrayList<Integer> getMax() {
		return max;
	}

	public void setMax(ArrayList<Integer> max) {
		this.max = max;
	}

	public ArrayList<Integer> getMin() {
		return min;
	}

	public void setMin(ArrayList<Integer> min) {
		this.min = min;
	}

	public ArrayList<String> getDate() {
		return date;
	}

	public void setDate(ArrayList<String> date) {
		this.date = date;
	}

	public ArrayList<String> getPop() {
		return pop;
	}

	public void setPop(ArrayList<String> pop) {
		this.pop = pop;
	}

	public void setdailyforecastObject(JSONArray dailyforecastArray) {
		Log.d("test", "max.length=" + max.size());
		Log.d("test", "jsonarraylist=" + dailyforecastArray.length());
		try {
			for (int n = 0; n < dailyforecastArray.length(); n++) {

				JSONObject dailyobject = dailyforecastArray.getJSONObject(n);
				JSONObject cond = dailyobject.getJSONObject("cond");
				// add(n, …) places entry n before any entries left from an earlier call, so the
				// new days occupy indices 0 to length-1 in each list. A missing key, or a max/min
				// that is not an integer, throws and ends the loop after only some lists got that
				// index, and the trim below is then skipped.
				code_d.add(n, cond.getString("code_d"));
				code_n.add(n, cond.getString("code_n"));
				txt_d.add(n, cond.getString("txt_d"));
				txt_n.add(n, cond.getString("txt_n"));
				JSONObject tmp = dailyobject.getJSONObject("tmp");
				max.add(n, Integer.parseInt(tmp.getString("max")));
				min.add(n, Integer.parseInt(tmp.getString("min")));
				date.add(n, dailyobject.getString("date"));
				pop.add(n, dailyobject.getString("pop"));
			}
			// New entries were inserted at the front; drop the older second half
			int n = min.size() / 2;
			// Removal runs from the last index downward so positions still to be removed do not
			// shift. Example: a second call with 7 days makes 14 entries, n = 7, and indices 13
			// down to 7 are removed, leaving the 7 new days; 7 or fewer entries are kept as they
			// are.
			if (min.size() > 7) {
				for (int j = (min.size() - 1); j >= n; j--) {
					code_d.remove(j);
					code_n.remove(j);
					txt_d.remove(j);
					txt_n.remove(j);
					max.remove(j);
					min.remove(j);
					date.remove(j);
					pop.remove(j);
				}
			}

			Log.d("test", "max.length=" + max.size());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static DailyJavabean getDailyJavabean() {
		if (dailyjavabean == null) {
			dailyjavabean = new DailyJavabean();
		}
		return dailyjavabean;
	}

}
