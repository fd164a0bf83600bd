/*
 * Keeps the tab bar in step with the four-page ViewPager. Selecting a blank edge page sends the
 * pager back to its real neighbour, so only pages 1 and 2 stay in view. That jump fires
 * onPageSelected again for the real page. Selecting a real page recolours the two tab buttons,
 * slides the underline and sets the title.
 */
package com.beltavel.createwifi;

import android.support.v4.view.ViewPager;

	class PageChangeListener implements ViewPager.OnPageChangeListener {
		final MainActivity activity;
		PageChangeListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			// 回到第二页
			case 0:
				activity.viewPager.setCurrentItem(1, true);
				break;
			// 实现第二页时的效果
			case 1:
				activity.wifiButton.setTextColor(activity.getResources().getColor(R.color.blue));
				activity.setButton.setTextColor(activity.getResources().getColor(R.color.gray));
				// The left slide marks the hotspot tab and the right slide marks the settings tab.
				activity.lineSelector.setAnimation(activity.scrollToLeft);
				activity.lineSelector.startAnimation(activity.scrollToLeft);
				activity.titleText.setText(activity.getResources().getText(R.string.app_name));
				break;
			// 实现第三页时的效果
			case 2:
				activity.setButton.setTextColor(activity.getResources().getColor(R.color.blue));
				activity.wifiButton.setTextColor(activity.getResources().getColor(R.color.gray));
				activity.lineSelector.setAnimation(activity.scrollToRight);
				activity.lineSelector.startAnimation(activity.scrollToRight);
				activity.titleText.setText(activity.getResources().getText(R.string.set));
				break;
			// 回到第三页
			case 3:
				activity.viewPager.setCurrentItem(2, true);
				break;
			}
		}

		/**
		 * Scroll progress is not used; the tabs change only when a page is selected.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}
