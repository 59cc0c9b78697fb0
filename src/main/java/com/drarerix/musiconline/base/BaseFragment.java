package com.drarerix.musiconline.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.drarerix.musiconline.bus.MessageEvent;
import com.drarerix.musiconline.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's fragments: settings at hand and the event bus while started.
 */
public class BaseFragment extends Fragment {
    public PreferenceUtils preferenceUtils;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        preferenceUtils = PreferenceUtils.getInstance(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Lets every fragment register with the bus, including those without events of their own. */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
