/*
 * Turns media-button key presses into broadcasts with actions scoped to this app's package. Only
 * the first ACTION_DOWN of a mapped key acts. Most keys are rebroadcast at once. Headset-hook
 * presses are counted in companion state and sent later through a delayed Handler message, so one,
 * two or three quick presses choose the action. A partial wake lock is held from each press until
 * the Handler has no pending click message.
 */
package com.drarerix.musiconline.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.os.PowerManager
import android.view.KeyEvent

class MediaControlButtonReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        val action = intent.action
        if (intent.action != null && action == Intent.ACTION_MEDIA_BUTTON) {
            // The extra carries the pressed key as a KeyEvent.
            val keyEvent = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_KEY_EVENT) as KeyEvent
            val keycode = keyEvent.keyCode
            // Shadows the intent action. From here on, `action` is the key's down/up action.
            val action = keyEvent.action
            // Uptime in milliseconds, compared with mLastClickTime for the 500 ms press window.
            val eventtime = keyEvent.eventTime

            var command: String? = null
            when (keycode) {
                // Separate play and pause keys both map to the same toggle action as play/pause.
                KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY -> command =
                    "com.ionestarapp.musicplayer.action.playpause"
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> command =
                    "com.ionestarapp.musicplayer.action.playpause"
                KeyEvent.KEYCODE_MEDIA_STOP -> command =
                    "com.ionestarapp.musicplayer.action.stop_music"
                KeyEvent.KEYCODE_MEDIA_NEXT -> command =
                    "com.ionestarapp.musicplayer.action.next"
                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> command =
                    "com.ionestarapp.musicplayer.action.prive"
            }
            // Keys not listed leave command null and are ignored.
            if (command != null) {
                if (action == KeyEvent.ACTION_DOWN) {
                    // A held key repeats with a growing repeatCount, so it acts only once.
                    if (keyEvent.repeatCount == 0) {
                        if (keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
                            // Count headset presses within 500 ms: 1 = play/pause, 2 = next, 3 = previous
                            if (eventtime - mLastClickTime >= 500) {
                                mClickCounter = 0
                            }
                            mClickCounter++
                            mHandler.removeMessages(2)
                            // Removing the pending message cancels the earlier count. For example,
                            // two presses 300 ms apart first queue count 1 for 500 ms, then
                            // replace it with count 2, which sends next. A third press within the
                            // window gives count 3 with no delay.
                            var msg = mHandler.obtainMessage(2, mClickCounter, 0, context)
                            var delay = when (mClickCounter) {
                                1 -> 500
                                2 -> 500
                                else -> 0
                            }
                            // The reset comes after the message is built, so that message still
                            // carries 3 while the next press starts from 1.
                            if (mClickCounter >= 3) {
                                mClickCounter = 0
                            }
                            mLastClickTime = eventtime
                            if (mWakeLock == null) {
                                val pm = context.applicationContext
                                    .getSystemService(Context.POWER_SERVICE) as PowerManager
                                // Created once and not reference counted, so a single release
                                // frees it however many times it was acquired.
                                mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MusicPlayer headset button")
                                mWakeLock?.setReferenceCounted(false)
                            }
                            // Each press renews a 10-second hold, which keeps the CPU awake until
                            // the delayed message runs.
                            mWakeLock!!.acquire(10000)
                            mHandler.sendMessageDelayed(msg, delay.toLong())
                        } else {
                            // The service registers BroadcastControl at run time, so it is reached by
                            // action within this package, not by class name.
                            val i = Intent().setPackage(context.packageName)
                            i.action = command
                            context.sendBroadcast(i)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Companion state outlives a single onReceive call, which lets presses across broadcasts
         * be counted together.
         */
        var mLastClickTime: Long = 0
        var mClickCounter = 0
        var mWakeLock: PowerManager.WakeLock? = null

        @SuppressLint("HandlerLeak")
        val mHandler: Handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    2 -> {
                        val action: String?
                        action = when (msg.arg1) {
                            1 -> "com.ionestarapp.musicplayer.action.playpause"
                            2 -> "com.ionestarapp.musicplayer.action.next"
                            3 -> "com.ionestarapp.musicplayer.action.prive"
                            else -> null
                        }
                        if (action != null) {
                            // obj is the Context passed to onReceive when the message was built.
                            val mContext = msg.obj as Context
                            val i = Intent().setPackage(mContext.packageName)
                            i.action = action
                            mContext.sendBroadcast(i)
                        }
                    }
                }
                // The wake lock is released only when no newer click message is waiting, so a
                // press that arrives before dispatch keeps it held.
                if (!mHandler.hasMessages(2)) {
                    if (mWakeLock != null) {
                        mWakeLock!!.release()
                        mWakeLock = null
                    }
                }
            }
        }
    }
}
