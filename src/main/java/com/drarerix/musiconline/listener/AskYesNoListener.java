package com.drarerix.musiconline.listener;

/**
 * Two callbacks for a yes/no choice, one called per answer.
 */
public interface AskYesNoListener {
    void onNoClick();

    void onYesClick();
}
