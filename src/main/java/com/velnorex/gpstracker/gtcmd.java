/*
 * Started, never bound: onBind gives null, and the static getObject supplies the class that start,
 * stop and cancel calls need.
 */
package com.velnorex.gpstracker;

/** The service that polls the server for commands: settings starts, stops and cancels it; what it polls for is not among these sources. */
public class gtcmd extends android.app.Service {
	public static Class<?> getObject() {
		return gtcmd.class;
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
}
