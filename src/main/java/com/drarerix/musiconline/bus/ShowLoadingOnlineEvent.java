/*
 * Holds one flag, isShowLoading, copied from the constructor argument.
 */
package com.drarerix.musiconline.bus;

public class ShowLoadingOnlineEvent {
    public boolean isShowLoading;

    public ShowLoadingOnlineEvent(boolean show){
        isShowLoading = show;
    }
}
