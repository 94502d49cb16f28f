/*
 * Click listener for alert dialog buttons that picks one of three handlers from the action code
 * fixed at construction, and passes each handler the stored target, the dialog and the clicked
 * view.
 */
package com.privonor.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.b;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;

public final class DialogButtonListener implements View.OnClickListener {

	public final int action;
	public final Object target;
	public final AlertDialog dialog;

	/**
	 * This constructor fixes action at 2, so clicks take the default branch with the context as
	 * the target.
	 */
	public DialogButtonListener(Context context, AlertDialog dialog) {
		this.action = 2;
		this.target = context;
		this.dialog = dialog;
	}

	public DialogButtonListener(OnLoginProcessListener listener, AlertDialog dialog, int action) {
		this.action = action;
		this.target = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Codes 0 and 1 cast target to OnLoginProcessListener and any other code casts it to
		// Context, so the constructor used must match the code.
		switch (action) {
		case 0: {
			DialogUtils.OOO000((OnLoginProcessListener)this.target, this.dialog, view);
			return;
		}
		case 1: {
			DialogUtils.oooOoo((OnLoginProcessListener)this.target, dialog, view);
			return;
		}
		default: {
			b.dismissDialog((Context)this.target, this.dialog, view);
			return;
		}
		}
	}
}
