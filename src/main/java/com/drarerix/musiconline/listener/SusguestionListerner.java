package com.drarerix.musiconline.listener;

/**
 * Keeps the given SugestionsInterface in a public field for others to reach.
 */
public class SusguestionListerner {
    public SugestionsInterface sugestionsInterface;

    public SusguestionListerner(SugestionsInterface sugestionsInterface) {
        this.sugestionsInterface = sugestionsInterface;
    }
}
