/*
 * These tests check what MainActivity shows on launch, and they also provide the static helpers
 * the other test classes use. launch starts the activity the way the launcher does.
 * launchWithWifiOff sets a faked hotspot state and turns Wi-Fi off first, and launchWithSaved
 * first writes saved settings. The hotspot fake applies only in tests that name ApStateShadow in
 * their @Config.
 */
package com.beltavel.createwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** The device's hotspot state, which Robolectric leaves at 0. */
	@Implements(WifiManager.class)
	public static class ApStateShadow extends ShadowWifiManager {
		/**
		 * The field is static because Robolectric creates the shadow instance itself. Callers set
		 * it before launching, and the value stays set for later tests until it is overwritten.
		 */
		static int apState;

		@Implementation
		protected int getWifiApState() {
			return apState;
		}
	}

	/** Starts MainActivity as the launcher does and runs what it posted. */
	static MainActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() drives the activity through its creation and resume steps before the main looper
		// is idled.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	static MainActivity launchWithWifiOff(int apState) {
		// The state and Wi-Fi must be set before launch, because the activity reads them while
		// starting.
		ApStateShadow.apState = apState;
		((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
				.setWifiEnabled(false);
		return launch();
	}

	private static MainActivity launchWithSaved(String ssid, String key) {
		// commit() writes synchronously, so the values are already stored when launch reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("wifi", Context.MODE_PRIVATE).edit()
				.putString("ssid", ssid).putString("key", key).commit();
		return launch();
	}

	static String text(TextView view) {
		return view.getText().toString();
	}

	@Test
	public void launcherOpensMainPage() {
		MainActivity activity = launch();
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertEquals(activity.getString(R.string.app_name), text(activity.titleText));
		assertEquals(activity.getString(R.string.WifiIsopen), text(activity.contentText));
		assertEquals(activity.getString(R.string.set), text(activity.setButton));
	}

	@Test
	@Config(shadows = ApStateShadow.class)
	public void runningHotspotIsShownAtStart() {
		// A state of 13 yields the running display: ApAlive text, the stop label, the wifi_state3
		// image, apEnabled set and a showing dialog.
		MainActivity activity = launchWithWifiOff(13);
		assertEquals(activity.getString(R.string.ApAlive), text(activity.contentText));
		assertEquals("关闭无线热点", text(activity.createApButton));
		assertEquals(R.drawable.wifi_state3,
				shadowOf(activity.wifiStateImage.getDrawable()).getCreatedFromResId());
		assertTrue(activity.apEnabled);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
	}

	@Test
	@Config(shadows = ApStateShadow.class)
	public void otherHotspotStatesAtStart() {
		// A state of 11 shows the toast_createap text. A state of 0 shows the idle prompt and
		// leaves apEnabled false.
		MainActivity disabled = launchWithWifiOff(11);
		assertEquals(disabled.getString(R.string.toast_createap), text(disabled.contentText));
		MainActivity unknown = launchWithWifiOff(0);
		assertEquals("请按下方按钮以启动热点", text(unknown.contentText));
		assertFalse(unknown.apEnabled);
	}

	@Test
	public void savedSettingsAreRestored() {
		MainActivity activity = launchWithSaved("Home", "12345678");
		assertEquals("Home", text(activity.ssidEdit));
		assertEquals("12345678", text(activity.passwordEdit));
	}

	@Test
	public void keyWithoutSsidIsNotRestored() {
		// A saved key is not restored when the saved name is empty, so both fields stay empty.
		MainActivity activity = launchWithSaved("", "12345678");
		assertEquals("", text(activity.ssidEdit));
		assertEquals("", text(activity.passwordEdit));
	}
}
