/*
 * Base for the app's fragments: it fetches the PreferenceUtils instance as soon as the fragment
 * attaches, so subclasses can read settings from onAttach onward, and it offers a helper that
 * hides the soft keyboard.
 */
package com.drarerix.musiconline.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.drarerix.musiconline.utils.PreferenceUtils;

/**
 * Base of the app's fragments: settings at hand.
 */
public class BaseFragment extends Fragment {
    public PreferenceUtils preferenceUtils;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach because a context exists only once the fragment is attached; the field
        // is null before that.
        preferenceUtils = PreferenceUtils.getInstance(context);
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token of any view in the window is enough, and flags 0 puts no condition on hiding.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
