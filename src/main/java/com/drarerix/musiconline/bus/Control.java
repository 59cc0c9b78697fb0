/*
 * Carries one event string, given at construction and publicly writable.
 */
package com.drarerix.musiconline.bus;

public class Control {
    public String event;

    public Control(String event) {
        this.event = event;
    }
}
