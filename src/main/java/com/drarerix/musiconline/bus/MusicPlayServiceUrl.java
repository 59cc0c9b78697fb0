/*
 * Carries a url and a list of AudioExtract items. The one-argument constructor supplies a new
 * empty list, so on that path lstRecomend is empty, not null.
 */
package com.drarerix.musiconline.bus;

import com.drarerix.musiconline.model.AudioExtract;

import java.util.ArrayList;

public class MusicPlayServiceUrl {
    public String url;
    public ArrayList<AudioExtract> lstRecomend;

    public MusicPlayServiceUrl(String url) {
        this(null, url, new ArrayList<>());
    }

    public MusicPlayServiceUrl(String name, String url,ArrayList<AudioExtract> lstRecomend) {
        this.url = url;
        this.lstRecomend = lstRecomend;
    }
}
