package com.drarerix.musiconline.listener;

/**
 * Holds the OnItemClickedSearch passed in and exposes it through a public field.
 */
public class OnClickedItemSearchListener {
    public OnItemClickedSearch onItemClicked;

    public OnClickedItemSearchListener(OnItemClickedSearch onItemClicked) {
        this.onItemClicked = onItemClicked;
    }
}
