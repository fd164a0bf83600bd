/*
 * Delayed task posted after a hotspot start: shows the success text with the SSID, then checks
 * mobile data.
 */
package com.beltavel.createwifi;

class HotspotCreatedTask implements Runnable {
	final MainActivity activity;
	private final String ssid;
	HotspotCreatedTask(MainActivity activity,String ssid) {
		this.activity = activity;
		this.ssid = ssid;
	}

	@Override
	public void run() {
		activity.contentText.setText("无线热点已经创建成功\nSSID:" + ssid);
		activity.promptMobileData();
	}
}
