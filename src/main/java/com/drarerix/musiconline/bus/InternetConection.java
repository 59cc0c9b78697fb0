/*
 * Holds one message string, mess, copied from the constructor.
 */
package com.drarerix.musiconline.bus;

public class InternetConection {
    public String mess;

    public InternetConection(boolean isInternetConection, String mess) {
        this.mess = mess;
    }
}
