/*
 * Keeps one lazily created shared instance holding the city and update time read last from a basic
 * JSON object. The getters return those values until the next read replaces them.
 */
package com.example.javabean;

import org.json.JSONObject;

/**
 * Shared holder for the basic section: the city's name and the local time of the last update.
 */
public class BasicJavabean {

	private String city;
	private String loc;
	private static BasicJavabean basicjavabean = null;

	public String getCity() {
		return city;
	}

	public String getLoc() {
		return loc;
	}

	public void setbasicObject(JSONObject basicObject) {
		try {
			city = basicObject.getString("city");
			// getString throws on a missing key. If update is missing, city already holds the new
			// value while loc keeps the one from the earlier read.
			loc = basicObject.getJSONObject("update").getString("loc");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static BasicJavabean getBasicJavabean() {
		if (basicjavabean == null) {
			basicjavabean = new BasicJavabean();
		}
		return basicjavabean;
	}
}
