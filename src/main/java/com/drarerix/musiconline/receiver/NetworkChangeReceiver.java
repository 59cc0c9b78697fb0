/*
 * Reports connectivity on each broadcast it receives. It reads the active network from
 * ConnectivityManager and posts a sticky NetworkChange: true when a network exists and is
 * connected, false otherwise. Because the event is sticky, subscribers that register later still
 * see the latest state.
 */
package com.drarerix.musiconline.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarerix.musiconline.bus.NetworkChange;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent intent) {
        // Stays false when there is no active network or the lookup throws a NullPointerException,
        // so a failed lookup reports as disconnected.
        boolean isConnect = false;
        try {
            NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.isConnected()) {
                    isConnect = true;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            if (isConnect) {
                EventBus.getDefault().postSticky(new NetworkChange(true));
                // Returning here keeps the false event from also being posted.
                return;
            }
            EventBus.getDefault().postSticky(new NetworkChange(false));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
