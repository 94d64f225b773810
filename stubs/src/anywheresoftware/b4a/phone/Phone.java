// Stand-in for the runtime's phone library (the runtime is served by no registry).
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class Phone {
	public static class PhoneId {
		/** The telephony id, "" when there is none or it is refused. */
		@SuppressWarnings("deprecation")
		public String GetDeviceId() {
			try {
				String id = ((TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				return id == null ? "" : id;
			} catch (SecurityException e) {
				return "";
			}
		}
	}

	public static class PhoneWakeState {
		private PowerManager.WakeLock partialLock;

		/** Keeps the processor running while the screen is off. */
		public void PartialLock(BA ba) {
			if (partialLock == null) {
				partialLock = ((PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
				partialLock.setReferenceCounted(false);
			}
			partialLock.acquire();
		}

		public void ReleasePartialLock() {
			if (partialLock != null && partialLock.isHeld())
				partialLock.release();
		}
	}
}
