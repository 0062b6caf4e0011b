/*
 * Keeps one modal progress dialog in a static field; show replaces any previous dialog and dismiss
 * clears it.
 */
package com.privevia.assemble.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * One modal spinner at a time, shown while a request runs.
 */
public class LoadingDialog {

	private static Dialog dialog;

	public static void show(Context context) {
		// Closes any dialog still shown, so only one is ever on screen.
		dismiss();
		dialog = new Dialog(context);
		dialog.setContentView(new ProgressBar(context));
		// Back cannot close it; only dismiss can.
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
