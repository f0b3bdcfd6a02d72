/*
 * Keeps one lazily created listener that forwards each location fix to the handler set last. This
 * way the names are handled on that handler's thread.
 */
package com.example.other;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Hands each fix to the handler set on it, as message 1 with the city and district names.
 */
public class MyLocationListener implements BDLocationListener {
	private static MyLocationListener mylocationlistener = null;
	private Handler handler;

	public static MyLocationListener getmylocationlistener() {
		if (mylocationlistener == null) {
			mylocationlistener = new MyLocationListener();
		}
		return mylocationlistener;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		Bundle data = new Bundle();
		data.putString("LocationCity", location.getCity());
		data.putString("locationDistrict", location.getDistrict());
		// A handler must be set before the first fix arrives. The keys differ in case
		// (LocationCity, locationDistrict), so the receiver must read them exactly as written
		// here.
		Message msg = handler.obtainMessage(1);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
