/*
 * These Robolectric tests exercise MainActivity's create-hotspot button. pressCreate fills the
 * name and key fields and then clicks. Tests check the immediate effects, then advance the main
 * looper so that delayed work posts the success text and the mobile-data dialog. Launching and
 * text reading come from StartTest's static helpers, so each test starts from a fresh activity.
 */
package com.beltavel.createwifi;

import static com.beltavel.createwifi.StartTest.launch;
import static com.beltavel.createwifi.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HotspotTest {
	/**
	 * Fills both fields before clicking, because the click reads whatever they hold at that
	 * moment. It returns the activity so a call can be chained onto launch().
	 */
	private static MainActivity pressCreate(MainActivity activity, String ssid, String key) {
		activity.ssidEdit.setText(ssid);
		activity.passwordEdit.setText(key);
		activity.createApButton.performClick();
		return activity;
	}

	/**
	 * Launches a fresh activity and creates a hotspot with a valid name and an eight-character
	 * key. It then advances three seconds so the delayed dialog can appear, and returns the latest
	 * dialog. That value is null when no dialog was shown, which noPromptWhenMobileDataIsOn relies
	 * on.
	 */
	private static AlertDialog promptAfterCreating() {
		pressCreate(launch(), "Home", "12345678");
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void createStartsHotspotAndReportsIt() {
		MainActivity activity = pressCreate(launch(), "Home", "12345678");
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		// Creating the hotspot leaves Wi-Fi off, while the button flips to its stop label and the
		// state image starts animating.
		assertFalse(wifi.isWifiEnabled());
		assertTrue(activity.apEnabled);
		assertEquals("关闭无线热点", text(activity.createApButton));
		assertTrue(((AnimationDrawable) activity.wifiStateImage.getDrawable()).isRunning());

		// The success text naming the SSID and the reminder dialog appear only after three seconds
		// of looper time. Checking them before this idle would fail.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("无线热点已经创建成功\nSSID:Home", text(activity.contentText));
		assertEquals("提醒", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void invalidSettingsSendUserToSettingsPage() {
		// An empty name gives a toast and moves the pager to page 2, the settings page.
		MainActivity activity = pressCreate(launch(), "", "12345678");
		assertEquals("名称不能为空,请设定名称", ShadowToast.getTextOfLatestToast());
		assertEquals(2, activity.viewPager.getCurrentItem());

		// Moving back to page 1 first makes the second jump to page 2 observable. Otherwise the
		// page would already be 2.
		activity.viewPager.setCurrentItem(1);
		// A seven-character key is rejected; "12345678" and an empty key are accepted elsewhere in
		// this class.
		pressCreate(activity, "Home", "1234567");
		assertEquals("检测到密钥不符合规则,空或至少八位", ShadowToast.getTextOfLatestToast());
		assertEquals(2, activity.viewPager.getCurrentItem());
		// After a failed check the hotspot stays off and the button keeps its start label.
		assertFalse(activity.apEnabled);
		assertEquals("开启无线热点", text(activity.createApButton));
	}

	@Test
	public void secondPressStopsHotspot() {
		// The empty key passes validation, so the first click turns the hotspot on.
		MainActivity activity = pressCreate(launch(), "Home", "");
		activity.createApButton.performClick();
		assertFalse(activity.apEnabled);
		// The idle prompt text returns only after the looper has run for one second.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("请按下方按钮以启动热点", text(activity.contentText));
		assertEquals("开启无线热点", text(activity.createApButton));
		assertEquals(R.drawable.ic_wifi_disabled,
				shadowOf(activity.wifiStateImage.getDrawable()).getCreatedFromResId());

		// A third click turns the hotspot on again, so the button toggles rather than stopping for
		// good.
		activity.createApButton.performClick();
		assertEquals("关闭无线热点", text(activity.createApButton));
	}

	@Test
	public void mobileDataPromptButtonsCloseIt() {
		AlertDialog prompt = promptAfterCreating();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(prompt.isShowing());

		// The first prompt was dismissed, so a fresh launch is needed to test the negative button.
		prompt = promptAfterCreating();
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(prompt.isShowing());
	}

	@Test
	public void noPromptWhenMobileDataIsOn() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Maps the default data subscription id to this same manager, so the data-enabled flag set
		// next is seen whichever way it is looked up.
		shadowOf(telephony).setTelephonyManagerForSubscriptionId(
				SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
		shadowOf(telephony).setDataEnabled(true);
		// With mobile data on, no dialog is created at all, so the latest dialog stays null.
		assertNull(promptAfterCreating());
	}
}
