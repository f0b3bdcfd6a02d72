/*
 * Stand-in for the location SDK, which needs a device: only what the app calls. See README.md.
 * The device's fix is set by a run through setFix; every started client reports it to its
 * listeners, a stopped one reports nothing.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;

public class LocationClient {
	private static final ArrayList<LocationClient> started = new ArrayList<LocationClient>();
	private static BDLocation fix;
	private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	/**
	 * The context is ignored here. Fixes come only from setFix, not from device positioning as in
	 * the real SDK.
	 */
	public LocationClient(Context context) {
	}

	/** Where the device now is; started clients report it at once. */
	public static void setFix(BDLocation location) {
		fix = location;
		for (LocationClient client : new ArrayList<LocationClient>(started)) {
			client.requestLocation();
		}
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public boolean isStarted() {
		return started.contains(this);
	}

	public void start() {
		if (!isStarted()) {
			started.add(this);
		}
	}

	public void stop() {
		started.remove(this);
	}

	/** Reports the current fix, if there is one, when the client is started. */
	public int requestLocation() {
		if (isStarted() && fix != null) {
			for (BDLocationListener listener : listeners) {
				listener.onReceiveLocation(fix);
			}
		}
		return 0;
	}
}
