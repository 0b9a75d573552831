/*
 * Pages a ViewPager through a fixed list of prebuilt views; the key object for each position is
 * the view itself, which is added to and removed from the container as the pager asks.
 */
package com.syvitra.education.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页：每页是一个已加载好的 View。
 */
public class GuideAdapter extends PagerAdapter {
    private List<View> mViewList;

    public GuideAdapter(List<View> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view as the key, so identity alone decides the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detaching the view lets instantiateItem add the same instance again later without it
        // still having a parent.
        container.removeView((View) object);
    }
}
