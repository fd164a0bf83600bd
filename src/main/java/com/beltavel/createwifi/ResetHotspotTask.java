/*
 * Delayed task posted after a hotspot stop: restores the main page's prompt text, button label and
 * disabled icon.
 */
package com.beltavel.createwifi;

class ResetHotspotTask implements Runnable {
	final MainActivity activity;
	ResetHotspotTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.contentText.setText("请按下方按钮以启动热点");
		activity.createApButton.setText("开启无线热点");
		activity.wifiStateImage.setImageResource(R.drawable.ic_wifi_disabled);
	}
}
