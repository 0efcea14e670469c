/*
 * Pager adapter over a fixed list of prebuilt views: each page is added to the container when the
 * pager needs it and removed when the pager drops it.
 */
package com.ralravo.solnevia.module_uitls.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    // 界面列表
    public List<View> views;
    public Context context;
    public ViewPagerAdapter (List<View> views,Context context){
       this.views=views;
       this.context=context;

    }

    @Override
    public int getCount() {
        return views.size();
    }


    // 初始化position位置的界面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which is why isViewFromObject can compare
        // by identity.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
