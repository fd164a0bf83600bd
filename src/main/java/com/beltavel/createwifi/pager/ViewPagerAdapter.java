/*
 * Hands a ViewPager a fixed list of page views that are already built. The page count is the list
 * size. Each page is added to the container when it is instantiated and removed when it is
 * destroyed, and the view itself is the key for its page.
 */
package com.beltavel.createwifi.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Serves the page views that MainActivity inflates, in the order of its list.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private final List<View> pageViews;

	public ViewPagerAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This identity check works only because instantiateItem returns the page view itself as
		// its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pageViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
