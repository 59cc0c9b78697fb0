/*
 * Changes how fast pages turn by swapping ViewPager's internal scroller for one whose scroll time
 * is fixed.
 */
package com.drarerix.musiconline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A banner pager whose page changes take a set time.
 */
public class PresentationViewPager extends ViewPager {
    public PresentationViewPager(Context context) {
        super(context);
    }

    public PresentationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every page change then scrolls for this many milliseconds. */
    public void setDurationScroll(int millis) {
        try {
            // mScroller is private to ViewPager, so it is reached by reflection; if the field
            // cannot be found or set, the error is printed and the default scroller stays.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedScroller(getContext(), millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class FixedScroller extends Scroller {
        public int duration;

        public FixedScroller(Context context, int duration) {
            super(context, new DecelerateInterpolator());
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            // ViewPager passes in a duration it works out from distance and speed; that value is
            // ignored, so every scroll takes the same time.
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
