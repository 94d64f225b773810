// Stand-in for the runtime's notification (the runtime is served by no registry).
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private int icon;
	private boolean vibrate, sound;
	private String title, body;
	private PendingIntent onTap;

	public void Initialize() {
		vibrate = sound = true;
	}

	/** A drawable of the app's resources, by name. */
	public void setIcon(String name) {
		icon = BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.applicationContext.getPackageName());
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}

	/** Tapping the notification opens the given screen. */
	public void SetInfo(BA ba, String title, String body, Object activity) {
		this.title = title;
		this.body = body;
		onTap = PendingIntent.getActivity(BA.applicationContext, 0, new Intent(BA.applicationContext, (Class<?>) activity), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private static NotificationManager manager() {
		return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void Cancel(int id) {
		manager().cancel(id);
	}

	/** Sound and vibration belong to the channel, so each pair has its own. */
	public Notification getObject() {
		NotificationChannel channel = new NotificationChannel("sound" + sound + "vibrate" + vibrate, "Notifications", sound ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
		channel.enableVibration(vibrate);
		if (!sound)
			channel.setSound(null, null);
		manager().createNotificationChannel(channel);
		return new Notification.Builder(BA.applicationContext, channel.getId()).setSmallIcon(icon).setContentTitle(title).setContentText(body).setContentIntent(onTap).build();
	}
}
