/*
 * Runs the activity's save validation whenever the password field fires an editor action, and
 * returns true so the action counts as handled.
 */
package com.beltavel.createwifi;

import android.view.KeyEvent;
import android.widget.TextView;

	class EditorActionListener implements TextView.OnEditorActionListener {
		final MainActivity activity;
		EditorActionListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView editText, int actionId, KeyEvent event) {
			activity.saveSettings();
			return true;
		}

	}
