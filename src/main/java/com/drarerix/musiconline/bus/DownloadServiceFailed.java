/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package com.drarerix.musiconline.bus;

public class DownloadServiceFailed {
    public DownloadServiceFailed(boolean isDownloadServiceFail) {
    }
}
