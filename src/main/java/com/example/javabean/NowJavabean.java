/*
 * Keeps one lazily created shared instance holding the current conditions read from a now JSON
 * object. The nested cond and wind objects are flattened into plain string fields, and the getters
 * return them until the next read replaces them.
 */
package com.example.javabean;

import org.json.JSONObject;

/**
 * Shared holder for the current conditions.
 */
public class NowJavabean {

	private String code;
	private String txt;
	private String tmp;
	private String hum;
	private String pcpn;
	private String dir;
	private String sc;
	private static NowJavabean nowjavabean = null;

	public String getCode() {
		return code;
	}

	public String getTxt() {
		return txt;
	}

	public String getTmp() {
		return tmp;
	}

	public String getHum() {
		return hum;
	}

	public String getPcpn() {
		return pcpn;
	}

	public String getDir() {
		return dir;
	}

	public String getSc() {
		return sc;
	}

	public void setnowObject(JSONObject nowObject) {
		try {
			// Reading stops at the first missing key or object. Fields set before that point hold
			// new values and the rest keep the previous read's; for example, a payload with no
			// wind object leaves dir and sc unchanged.
			JSONObject cond = nowObject.getJSONObject("cond");
			code = cond.getString("code");
			txt = cond.getString("txt");
			tmp = nowObject.getString("tmp");
			hum = nowObject.getString("hum");
			pcpn = nowObject.getString("pcpn");
			JSONObject wind = nowObject.getJSONObject("wind");
			dir = wind.getString("dir");
			sc = wind.getString("sc");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static NowJavabean getNowJavabean() {
		if (nowjavabean == null) {
			nowjavabean = new NowJavabean();
		}
		return nowjavabean;
	}
}
