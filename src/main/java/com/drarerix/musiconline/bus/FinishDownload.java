/*
 * Holds one flag, isRefresh, copied from the constructor argument.
 */
package com.drarerix.musiconline.bus;

public class FinishDownload {
    public boolean isRefresh;

    public FinishDownload(boolean refresh) {
        isRefresh = refresh;
    }
}
