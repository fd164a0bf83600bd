/*
 * Reads and sets the mobile-data switch by reflection on ConnectivityManager, through one lazily
 * created shared instance. Setting reads the manager's mService field and calls
 * setMobileDataEnabled on the object stored there, while reading calls getMobileDataEnabled on the
 * manager itself. Neither method throws for a missing field or method; the stack trace is printed
 * instead.
 */
package com.beltavel.createwifi;

import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MobileDataHelper {
	private static MobileDataHelper instance = null;

	/**
	 * Synchronized, so two threads making the first call at the same time still share a single
	 * instance.
	 */
	public static synchronized MobileDataHelper getInstance() {
		if (instance == null) {
			instance = new MobileDataHelper();
		}
		return instance;
	}

	void setMobileDataEnabled(Context context, boolean enabled) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class<?> connectivityManagerClass = Class.forName(cm.getClass()
					.getName());
			Field connectivityManagerField = connectivityManagerClass
					.getDeclaredField("mService");
			connectivityManagerField.setAccessible(true);
			// The object read from mService is the one whose runtime class is then searched for
			// setMobileDataEnabled.
			Object connectivityManager = connectivityManagerField.get(cm);

			Class<?> IConnectivityManagerClass = Class
					.forName(connectivityManager.getClass().getName());
			Method setMobileDataEnabledMethod = IConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);

			setMobileDataEnabledMethod.invoke(connectivityManager, enabled);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	boolean isMobileDataEnabled(ConnectivityManager cm) {
		Boolean isEnabled = false;
		try {
			Method m = cm.getClass().getMethod("getMobileDataEnabled");
			isEnabled = (Boolean) m.invoke(cm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays false when the lookup or call fails, so promptMobileData then shows its dialog.
		return isEnabled;
	}
}
