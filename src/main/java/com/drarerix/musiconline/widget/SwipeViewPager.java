/*
 * Adds no behaviour to ViewPager: both constructors pass straight to the base class, so swiping
 * and paging work exactly as they do there.
 */
package com.drarerix.musiconline.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The player's page switcher; pages change by swipe or by the bottom navigation.
 */
public class SwipeViewPager extends ViewPager {
    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
