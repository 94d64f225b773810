/*
 * A start-only Android service: onBind returns null so no client can bind, and the static
 * getObject hands its class to start and stop calls.
 */
package com.velnorex.gpstracker;

/** The service that polls the server for chat messages: settings starts, stops and cancels it; what it polls for is not among these sources. */
public class gtchat extends android.app.Service {
	public static Class<?> getObject() {
		return gtchat.class;
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
}
