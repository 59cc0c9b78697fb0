package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the AVLoadingIndicatorView library's view: a plain view that draws nothing. */
public class AVLoadingIndicatorView extends View {
    /**
     * The only constructor here; the real view has more, plus show and hide methods.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
