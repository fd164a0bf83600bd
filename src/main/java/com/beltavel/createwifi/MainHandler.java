package com.beltavel.createwifi;

import android.os.Handler;
import android.os.Message;

/**
 * Applies UI updates for the MainActivity codes: msgWifiOpen wifi on, msgApAlive hotspot already
 * running, msgCreateAp hotspot off and ready to be created.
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
		case MainActivity.msgWifiOpen:
			// 已经打开WIFI
			activity.contentText.setText(activity.getResources().getString(R.string.WifiIsopen));
			break;
		case MainActivity.msgApAlive:
			// 已开启热点
			activity.contentText.setText(activity.getResources().getString(R.string.ApAlive));
			//判断是否开启数据流量
			activity.promptMobileData();
			// Keeps apEnabled in step so the next button press turns the running hotspot off.
			activity.apEnabled = true;
			activity.createApButton.setText("关闭无线热点");
			activity.wifiStateImage.setImageResource(R.drawable.wifi_state3);
			break;
		case MainActivity.msgCreateAp:
			// 打开热点
			activity.contentText.setText(activity.getResources().getString(R.string.toast_createap));
			break;
		}
	}
}
