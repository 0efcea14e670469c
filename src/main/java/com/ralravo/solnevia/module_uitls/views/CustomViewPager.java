/*
 * Adds nothing to the support-library ViewPager: both constructors only pass their arguments on,
 * so it pages exactly as ViewPager does, including when inflated from XML.
 */
package com.ralravo.solnevia.module_uitls.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the app's own layouts (the advertising pages of the login screen).
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
