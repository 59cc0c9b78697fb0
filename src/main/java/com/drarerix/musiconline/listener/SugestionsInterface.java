package com.drarerix.musiconline.listener;

/**
 * Declares no methods; SusguestionListerner only stores an instance.
 */
public interface SugestionsInterface {
}
