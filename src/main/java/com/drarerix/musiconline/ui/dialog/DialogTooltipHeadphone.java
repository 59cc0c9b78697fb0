package com.drarerix.musiconline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.utils.PreferenceUtils;

public class DialogTooltipHeadphone {
    public Context context;

    public DialogTooltipHeadphone(Context context) {
        this.context = context;
    }

    /**
     * Shows the tooltip; a tap on it goes to onTooltipClicked.
     */
    public void show() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_tooltip_headphone);
        dialog.findViewById(R.id.tooltipHeadphone).setOnClickListener(v -> onTooltipClicked(dialog, v));
        dialog.show();
    }

    /**
     * Function event user click on tooltip: remembers that the tooltip was seen and closes it
     */
    public final void onTooltipClicked(Dialog dialog, View v) {
        // Changing this key string loses the stored flag for users who already saw the tooltip.
        PreferenceUtils.getInstance(this.context).putBoolean("com.ionestarapp.musicplayer.PREF_TOOLTIP_HEADPHONE", true);
        dialog.dismiss();
    }

}
