/*
 * Mutable holder with no logic; callers change count directly through the public field.
 */
package com.drarerix.musiconline.model;

/**
 * One row of the offline tab: label, icon and item count.
 */
public class ItemLocalData {
    public String name;
    public int resource;
    public int count;

    public ItemLocalData(String name, int resource, int count) {
        this.name = name;
        this.resource = resource;
        this.count = count;
    }
}
