package com.drarerix.musiconline.bus;

/**
 * Khi có sự kiến thay đổi internet
 */
public class NetworkChange {
    /**
     * Connection state carried by the event; true means a connection exists.
     */
    public boolean isConection;

    public NetworkChange(boolean isConection) {
        this.isConection = isConection;
    }
}
