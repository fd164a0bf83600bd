/*
 * These Robolectric tests cover the settings page and the two tabs. Tab clicks move the pager and
 * restyle the tabs. The pager bounces back from the empty outer pages. Save and the key field's
 * editor action validate the input, then write the name and key to the "wifi" preferences. The eye
 * icon toggles whether the key is masked.
 */
package com.beltavel.createwifi;

import static com.beltavel.createwifi.StartTest.launch;
import static com.beltavel.createwifi.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Uses the same file name and mode that StartTest.launchWithSaved writes, so both classes see
	 * the same "ssid" and "key" entries.
	 */
	private static SharedPreferences prefs(MainActivity activity) {
		return activity.getSharedPreferences("wifi", MainActivity.MODE_PRIVATE);
	}

	@Test
	public void tabsMovePagerAndMarkCurrentTab() {
		MainActivity activity = launch();
		// The colours are read from resources, so the assertions follow whatever the colour
		// resources define.
		int blue = activity.getResources().getColor(R.color.blue);
		int gray = activity.getResources().getColor(R.color.gray);

		activity.setButton.performClick();
		assertEquals(2, activity.viewPager.getCurrentItem());
		assertEquals(blue, activity.setButton.getCurrentTextColor());
		assertEquals(gray, activity.wifiButton.getCurrentTextColor());
		// assertSame requires the activity's own Animation instance to be attached to the selector
		// line, not just an equal one.
		assertSame(activity.scrollToRight, activity.lineSelector.getAnimation());
		assertEquals(activity.getString(R.string.set), text(activity.titleText));

		// The wifi tab returns to page 1, swaps the two colours and slides the line back with the
		// other animation.
		activity.wifiButton.performClick();
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertEquals(blue, activity.wifiButton.getCurrentTextColor());
		assertEquals(gray, activity.setButton.getCurrentTextColor());
		assertSame(activity.scrollToLeft, activity.lineSelector.getAnimation());
		assertEquals(activity.getString(R.string.app_name), text(activity.titleText));
	}

	@Test
	public void emptyOuterPagesBounceBack() {
		MainActivity activity = launch();
		// Pages 0 and 3 are empty ends. Selecting either one sends the pager back to the
		// neighbouring real page.
		activity.viewPager.setCurrentItem(0);
		assertEquals(1, activity.viewPager.getCurrentItem());
		// Stepping to page 2 first means the bounce from page 3 is expected to land on 2, not on
		// 1.
		activity.viewPager.setCurrentItem(2);
		activity.viewPager.setCurrentItem(3);
		assertEquals(2, activity.viewPager.getCurrentItem());
	}

	@Test
	public void saveStoresSsidAndKey() {
		MainActivity activity = launch();
		activity.ssidEdit.setText("Home");
		activity.passwordEdit.setText("12345678");
		activity.saveButton.performClick();
		// The name and key are stored exactly as typed, under the keys "ssid" and "key".
		assertEquals("Home", prefs(activity).getString("ssid", null));
		assertEquals("12345678", prefs(activity).getString("key", null));
		assertEquals("保存成功√", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void invalidSettingsAreNotSaved() {
		MainActivity activity = launch();
		// Only the key is set here, so the name check fails first.
		activity.passwordEdit.setText("12345678");
		activity.saveButton.performClick();
		assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());

		activity.ssidEdit.setText("Home");
		// A name is present now, so the seven-character key is what gets rejected.
		activity.passwordEdit.setText("1234567");
		activity.saveButton.performClick();
		assertEquals("密钥不得少于八位,或留空", ShadowToast.getTextOfLatestToast());
		// Neither failed attempt writes anything, so validation never leaves a partial save
		// behind.
		assertFalse(prefs(activity).contains("ssid"));
		assertFalse(prefs(activity).contains("key"));
	}

	@Test
	public void editorActionOnKeySaves() {
		MainActivity activity = launch();
		activity.ssidEdit.setText("Home");
		// The done action on the key field runs the same save path. An empty key is stored as ""
		// rather than being left absent.
		activity.passwordEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Home", prefs(activity).getString("ssid", null));
		assertEquals("", prefs(activity).getString("key", null));
	}

	@Test
	public void showButtonFlipsKeyMasking() {
		MainActivity activity = launch();
		// The first click masks the key and shows the not_show icon. The second click unmasks it
		// with the show icon, so each click flips the two states.
		activity.showPasswordImage.performClick();
		assertSame(PasswordTransformationMethod.getInstance(),
				activity.passwordEdit.getTransformationMethod());
		assertEquals(R.drawable.not_show,
				shadowOf(activity.showPasswordImage.getDrawable()).getCreatedFromResId());

		activity.showPasswordImage.performClick();
		assertSame(HideReturnsTransformationMethod.getInstance(),
				activity.passwordEdit.getTransformationMethod());
		assertEquals(R.drawable.show,
				shadowOf(activity.showPasswordImage.getDrawable()).getCreatedFromResId());
	}
}
