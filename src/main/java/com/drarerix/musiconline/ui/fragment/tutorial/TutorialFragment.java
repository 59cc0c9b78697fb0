/*
 * Inflates the fragment_totuorial layout and returns it after calling init, which is empty; no
 * views are bound or set up.
 */
package com.drarerix.musiconline.ui.fragment.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.base.BaseFragment;

public class TutorialFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_totuorial, container, false);
        // init runs before the view is returned, so it cannot yet rely on the view being attached.
        init();
        return view;
    }

    public void init() {
    }

}
