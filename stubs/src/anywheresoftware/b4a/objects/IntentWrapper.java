// Stand-in for the runtime's intent wrapper (the runtime is served by no registry).
package anywheresoftware.b4a.objects;

import android.content.Intent;

/**
 * This only holds the intent, while the library's wrapper also exposes the intent, its action and
 * its extras.
 */
public class IntentWrapper {
	private Intent intent;

	public void setObject(Intent intent) {
		this.intent = intent;
	}
}
