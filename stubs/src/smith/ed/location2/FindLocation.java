// Stand-in for the runtime's location library (the runtime is served by no registry), over
// Android's LocationManager.
package smith.ed.location2;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class FindLocation {
	private BA ba;
	private String event;
	private LocationManager manager;
	private final LocationListener gps = new Listener(), network = new Listener();

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		event = eventName.toLowerCase(BA.cul);
		manager = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
	}

	public void requestGPSLocation(long minTime, float minDistance) {
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, gps, Looper.getMainLooper());
	}

	public void requestNetworkLocation(long minTime, float minDistance) {
		manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, network, Looper.getMainLooper());
	}

	public void stopGPSListening() {
		manager.removeUpdates(gps);
	}

	public void stopNetworkListening() {
		manager.removeUpdates(network);
	}

	public void findLastLocation(String provider) {
		// its only caller, gttrack, handles no event that a last known location would raise
	}

	private class Listener implements LocationListener {
		public void onLocationChanged(Location l) {
			ba.raiseEvent(FindLocation.this, event + "_locationchanged", l.getLongitude(), l.getLatitude(), l.getAltitude(), l.getAccuracy(), l.getBearing(),
					l.getProvider(), l.getSpeed(), l.getTime());
		}

		public void onProviderDisabled(String provider) {
			ba.raiseEvent(FindLocation.this, event + "_providerdisabled", provider);
		}

		public void onProviderEnabled(String provider) {
			ba.raiseEvent(FindLocation.this, event + "_providerenabled", provider);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
			ba.raiseEvent(FindLocation.this, event + "_statuschanged", provider, status);
		}
	}
}
