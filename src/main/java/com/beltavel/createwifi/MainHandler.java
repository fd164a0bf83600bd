package com.beltavel.createwifi;

import android.os.Handler;
import android.os.Message;

/**
 * Applies UI updates for the MainActivity codes: 4 wifi on, 3 hotspot already running, 1 hotspot
 * starting.
 */
class MainHandler extends Handler {
	final MainActivity activity;
	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4:
			// 已经打开WIFI
			activity.contentText.setText(activity.getResources().getString(R.string.WifiIsopen));
			break;
		case 3:
			// 已开启热点
			activity.contentText.setText(activity.getResources().getString(R.string.ApAlive));
			//判断是否开启数据流量
			activity.promptMobileData();
			// Keeps apEnabled in step so the next button press turns the running hotspot off.
			activity.apEnabled = true;
			activity.createApButton.setText("关闭无线热点");
			activity.wifiStateImage.setImageResource(R.drawable.wifi_state3);
			break;
		case 1:
			// 打开热点
			activity.contentText.setText(activity.getResources().getString(R.string.toast_createap));
			break;
		}
	}
}
