// Stand-in for the runtime's modal dialogs (the runtime is served by no registry): a dialog returns
// the user's answer to the calling line, while the main thread's other messages keep running.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog open;

	/** What the user did: a button (-1 positive, -3 cancel, -2 negative), a list index, or -3 when the dialog was cancelled. */
	public static class Answer implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
		boolean done;
		int result;

		public void onClick(DialogInterface dialog, int which) {
			result = which;
			done = true;
		}

		public void onCancel(DialogInterface dialog) {
			onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
		}
	}

	/** Shows the dialog with the buttons whose titles are not empty, and returns the answer. */
	public static int show(AlertDialog.Builder builder, Bitmap icon, String positive, String cancel, String negative) {
		Answer answer = new Answer();
		if (icon != null)
			builder.setIcon(new BitmapDrawable(builder.getContext().getResources(), icon));
		if (positive.length() > 0)
			builder.setPositiveButton(positive, answer);
		if (cancel.length() > 0)
			builder.setNeutralButton(cancel, answer);
		if (negative.length() > 0)
			builder.setNegativeButton(negative, answer);
		return waitFor(builder, answer);
	}

	public static int waitFor(AlertDialog.Builder builder, Answer answer) {
		builder.setOnCancelListener(answer);
		AlertDialog dialog = builder.show();
		open = dialog;
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (!answer.done) {
				if (queue.isIdle()) {
					// lets time pass, so that a delayed message comes due
					SystemClock.sleep(5);
					BA.handler.post(new Runnable() {
						public void run() {
						}
					});
				}
				Message message = (Message) next.invoke(queue);
				message.getTarget().dispatchMessage(message);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		dialog.dismiss();
		return answer.result;
	}

	/** Closes the open dialog, as cancelled, when its screen pauses. */
	public static void dismiss(boolean paused) {
		if (open != null && open.isShowing()) {
			isDismissing = true;
			open.cancel();
		}
	}
}
