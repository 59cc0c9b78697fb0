/*
 * Forwards media-control broadcasts to EventBus. An intent whose action matches one of four action
 * strings (next, playpause, prive, stop_music) becomes a sticky Control event, which a subscriber
 * that registers later still receives. Any other action posts nothing.
 */
package com.drarerix.musiconline.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarerix.musiconline.bus.Control;

import org.greenrobot.eventbus.EventBus;

public class BroadcastControl extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each branch wraps the matched action string unchanged, so subscribers test the Control
        // against these same four strings.
        if (intent.getAction().equals("com.ionestarapp.musicplayer.action.next")) {
            EventBus.getDefault().postSticky(new Control("com.ionestarapp.musicplayer.action.next"));
        } else if (intent.getAction().equals("com.ionestarapp.musicplayer.action.playpause")) {
            EventBus.getDefault().postSticky(new Control("com.ionestarapp.musicplayer.action.playpause"));
        } else if (intent.getAction().equals("com.ionestarapp.musicplayer.action.prive")) {
            EventBus.getDefault().postSticky(new Control("com.ionestarapp.musicplayer.action.prive"));
        } else if (intent.getAction().equals("com.ionestarapp.musicplayer.action.stop_music")) {
            EventBus.getDefault().postSticky(new Control("com.ionestarapp.musicplayer.action.stop_music"));
        }
    }
}
