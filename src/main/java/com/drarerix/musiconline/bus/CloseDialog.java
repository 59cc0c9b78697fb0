/*
 * Holds one flag, isClose, set by the constructor and publicly writable.
 */
package com.drarerix.musiconline.bus;

public class CloseDialog {
    public boolean isClose;

    public CloseDialog(boolean isClose) {
        this.isClose = isClose;
    }
}
