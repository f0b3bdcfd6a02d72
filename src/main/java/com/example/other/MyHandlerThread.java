/*
 * Fetches weather in two steps: the caller stores a city and a handler, then runs the returned
 * Runnable on a worker thread. That thread fetches the body and posts it to the handler, so the
 * result is used on the handler's thread. Both city and handler are read when the Runnable runs,
 * not when it is made, so they must be set before then.
 */
package com.example.other;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches one city's weather on the thread that runs getRunnable(), then sends the handler
 * message 1 with the body under "result", or null when nothing came back. The service's address
 * is the setting weather.url (a system property), to which the URL-encoded city is appended.
 */
public class MyHandlerThread {
	private String city;
	private Handler handler;

	public void getCityWeatherInformation(String city) {
		this.city = city;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Runnable getRunnable() {
		return new Runnable() {
			@Override
			public void run() {
				Bundle data = new Bundle();
				// Any IOException makes fetch return null, and that null is what goes into the
				// bundle, so the receiver must check for it.
				data.putString("result", fetch());
				Message msg = handler.obtainMessage(1);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		};
	}

	private String fetch() {
		try {
			// With weather.url unset, the URL starts with "null". With it set to "", the URL is
			// only the encoded city. In both cases new URL throws MalformedURLException, an
			// IOException, so fetch returns null.
			URL url = new URL(System.getProperty("weather.url")
					+ URLEncoder.encode(city, "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// A server that accepts but stays silent fails each phase after 5000 ms instead of
			// blocking the worker.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is always decoded as UTF-8, whatever charset the response declares.
			return body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
