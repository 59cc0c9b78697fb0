/*
 * Shows a message in a themed dialog with OK and cancel buttons; each button first dismisses the
 * dialog, then calls the listener's yes or no method. Closing the dialog with back or an outside
 * touch calls neither method, because no cancel listener is set.
 */
package com.drarerix.musiconline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.listener.AskYesNoListener;

/**
 * A yes/no question; the answer goes to the listener after the dialog closes.
 */
public class DialogConfirm {

    public static void show(Context context, String message, AskYesNoListener listener) {
        Dialog dialog = new Dialog(context, R.style.AppTheme_Dialog);
        dialog.setContentView(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(message);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onYesClick();
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onNoClick();
        });
        dialog.show();
    }
}
