/*
 * Holds one flag, stop, copied from the constructor argument.
 */
package com.drarerix.musiconline.bus;

public class StopService {
    public boolean stop;

    public StopService(boolean stop) {
        this.stop = stop;
    }
}
