/*
 * Positive-button handler for the mobile-data prompt: asks MobileDataHelper to turn mobile data
 * on, using the activity as the context.
 */
package com.beltavel.createwifi;

import android.content.DialogInterface;

class ConfirmDataListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	ConfirmDataListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MobileDataHelper.getInstance().setMobileDataEnabled(activity, true);

	}
}
