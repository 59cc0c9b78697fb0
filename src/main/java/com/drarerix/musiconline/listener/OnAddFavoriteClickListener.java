package com.drarerix.musiconline.listener;

/**
 * Reports a favorite action on the item at the given list position.
 */
public interface OnAddFavoriteClickListener {
    void onItemFavoriteClick(int position);
}
