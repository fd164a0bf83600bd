/*
 * Negative-button handler for the mobile-data prompt dialog; it only dismisses the dialog and
 * changes no setting.
 */
package com.beltavel.createwifi;

import android.content.DialogInterface;

class CancelDataListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	CancelDataListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
