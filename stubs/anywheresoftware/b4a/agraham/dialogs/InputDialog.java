// Stand-in for the Dialogs library's InputDialog (anywheresoftware.b4a.agraham.dialogs.InputDialog), written from
// its callers: a modal AlertDialog with an EditText; Show returns the DialogResponse of the button pressed.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.EditText;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class InputDialog {
	private String input = "";

	public String getInput() {
		return input;
	}

	public void setInput(String text) {
		input = text == null ? "" : text;
	}

	/**
	 * Shows the dialog on the activity of ba and waits (running the main looper's messages) until a button is pressed
	 * or the dialog is cancelled. Empty button texts leave that button out. Returns DialogInterface.BUTTON_POSITIVE (-1),
	 * BUTTON_NEGATIVE (-2) or, for the cancel button or a cancel, BUTTON_NEUTRAL (-3, DialogResponse.CANCEL).
	 */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		BA act = ba.activity != null ? ba : ba.getActivityBA();
		if (act == null || act.activity == null) act = BA.lastActivityBA();
		Activity a = act == null ? null : act.activity;
		if (a == null) throw new IllegalStateException("InputDialog needs a running activity.");
		final int[] result = {DialogInterface.BUTTON_NEUTRAL};
		final boolean[] done = {false};
		final EditText edit = new EditText(a);
		edit.setText(input);
		edit.setSelection(input.length());
		DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
		AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message).setView(edit);
		if (positive != null && positive.length() > 0) b.setPositiveButton(positive, click);
		if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, click);
		if (negative != null && negative.length() > 0) b.setNegativeButton(negative, click);
		if (icon != null) b.setIcon(new BitmapDrawable(a.getResources(), icon));
		AlertDialog dialog = b.create();
		dialog.setOnDismissListener(d -> done[0] = true);
		dialog.show();
		runLoopUntil(done);
		input = edit.getText().toString();
		return result[0];
	}

	/** A nested loop over the main looper's queue: handles its messages until flag[0] is set. */
	private static void runLoopUntil(boolean[] flag) {
		if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("InputDialog.Show must run on the main thread.");
		try {
			MessageQueue q = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (!flag[0]) {
				Message m = (Message) next.invoke(q);
				if (m == null) return;
				Handler h = m.getTarget();
				if (h != null) h.dispatchMessage(m);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
