/*
 * Plain holder with no logic; nothing here checks that locate and youtubeTrend describe the same
 * region.
 */
package com.drarerix.musiconline.model;

/**
 * A trending region: locate is a locale such as "en_US", youtubeTrend the catalogue's region key.
 */
public class LocaleLanguage {
    public String locate;
    public String youtubeTrend;
    public String name;

    public LocaleLanguage(String locate, String youtubeTrend, String name) {
        this.locate = locate;
        this.youtubeTrend = youtubeTrend;
        this.name = name;
    }
}
