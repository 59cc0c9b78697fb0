/*
 * Looks up lyrics for a music title by fetching a Google search results page and pulling one HTML
 * fragment out of it, then reports the outcome asynchronously through OnFindLyricListener.
 * findLyrics builds the query URL through OnlineHost.url and queues a GET StringRequest on the
 * shared VolleySingleton queue. The Volley callbacks parse the page with Jsoup. A matched
 * element's outer HTML goes to onSuccess, while a missing match, a parse exception or a network
 * error leads to onFailed.
 */
package com.drarerix.musiconline.lyrics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.drarerix.musiconline.net.OnlineHost;
import com.drarerix.musiconline.net.VolleySingleton;
import org.jsoup.Jsoup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.nodes.Element;

public class GGFindLyrics {
  
  public Context mContext;
  public GGFindLyrics(Context context){
    this.mContext = context;
  }
  
  public interface OnFindLyricListener{
    void onSuccess(String lyrics);
    void onFailed();
  }
  
  public void findLyrics(String musicTitle, final OnFindLyricListener listener){
    String url = null;
    try {
      // UTF-8 is always supported by Java, so the catch is not reached in practice; spaces become
      // '+', so "Moon River" yields q=lyric+Moon+River.
      url = OnlineHost.url("https://www.google.com/search?q=lyric+"+URLEncoder.encode(musicTitle,"UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    StringRequest stringRequest =
        new StringRequest(Request.Method.GET, url, response -> {
            Element doc = Jsoup.parse(response);
            try {
              // first() returns null when nothing matches, so the next select throws
              // NullPointerException, which the catch below turns into onFailed.
              Element div = doc.select(".SALvLe.farUxc.mJ2Mod").first();
              Element div1 = div.select(".PZPZlf").first();
              if (!TextUtils.isEmpty(div1.outerHtml()))
                listener.onSuccess(div1.outerHtml());
              else {
                // The log codes tell the failure paths apart: 1 means empty HTML, 2 means an
                // exception while parsing, and 3 means a Volley network error.
                Log.e("GGFindLyrics Ex", "1");
                listener.onFailed();
              }
              
            }catch (Exception e) {
              Log.e("GGFindLyrics Ex", "2:"+e.getMessage());
              listener.onFailed();
            }
            }, error -> {
                Log.e("GGFindLyrics Ex", "3:"+error.getMessage());
              listener.onFailed();
            }
        ){
              @Override
              public Map<String, String> getHeaders(){
                  // Every request carries a fixed desktop browser User-Agent and a JSON
                  // Content-Type header.
                  Map<String, String> map = new HashMap<>();
                  map.put("User-Agent","Mozilla/5.0 (X11; CrOS x86_64 8172.45.0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.64 Safari/537.36");
                  map.put("Content-Type", "application/json");
      
                  return map;
              }
          };
    
    VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
  }
}
