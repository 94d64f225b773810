// Stand-in for the runtime's input dialog (the runtime is served by no registry): a modal dialog
// with one text field.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
	private String input = "", hint = "";
	private int inputType = 1, hintColor;
	private boolean passwordMode;

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	/** 1 text, 2 numbers: Android's input type classes. */
	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public void setPasswordMode(boolean passwordMode) {
		this.passwordMode = passwordMode;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setHintColor(int hintColor) {
		this.hintColor = hintColor;
	}

	/** Returns the button pressed: -1 positive, -3 cancel, -2 negative; getInput() then holds the text. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		EditText edit = new EditText(ba.context);
		edit.setInputType(inputType);
		if (passwordMode)
			edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edit.setText(input);
		edit.setHint(hint);
		edit.setHintTextColor(hintColor);
		int result = Msgbox.show(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(edit), icon, positive, cancel, negative);
		input = edit.getText().toString();
		return result;
	}
}
