/*
 * Holds the settings of one card parsed from its JSON, along with state flags that callers set
 * later. parseFromJson fills fields with defaults for missing keys, writes initialRender true back
 * into the JSON and, when downloads are enabled, maps generated local file names to download urls.
 * IxtelinWidget reads readiness, termination, priority, skippability, height and the raw JSON to
 * decide whether and how to show the card.
 */
package com.ixtelin.androidsdk.plugins.realtimeui;

import android.util.Pair;

import com.ixtelin.androidsdk.core.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardConfig {

  /**
   * A lower number wins in IxtelinWidget.shouldShow, so a card with no priority set loses to any
   * card that has one.
   */
  private int priority = Integer.MAX_VALUE;
  /**
   * The object handed to parseFromJson itself, so setInitialRender changes the caller's JSON too.
   */
  private JSONObject json;
  private String campaignId;
  private String cardId;
  private String message;
  private String viewId;
  private boolean ready;
  /**
   * Maps each generated file name to its url; parseFromJson only adds to it, and the getter
   * returns this live map.
   */
  HashMap<String,String> downloadFiles = new HashMap<String,String>();
  private boolean cacheEnabled;
  Pair<Integer, Integer> dimensions = null;
  private boolean skippable;
  private boolean terminated;
  private boolean downloadEnabled = false;
  private String activity;
  private JSONObject nudgeConfig = null;
  private boolean persistent;
  private String nudgeType = null;
  private boolean initialRender = false;
  private String layoutType;
  private double cardHeight;

  public HashMap<String, String> getDownloadFiles() {
    return downloadFiles;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }

  /**
   * Always returns true. ready is reset to false at the end, so IxtelinWidget keeps a reparsed
   * card hidden until setReady(true) is called. Missing keys give empty strings, layout_type
   * defaults to non_scrollable and card_height to 0.
   */
  public boolean parseFromJson(JSONObject json, String cardId, String campaignId) {
    this.cardId = cardId;
    this.campaignId = campaignId;
    this.json = json;
    this.activity = json.optString("activity");
    this.layoutType = json.optString("layout_type","non_scrollable");
    this.viewId = json.optString("view_id");
    this.cardHeight = json.optDouble("card_height",0);
    // Runs after json is assigned so that the flag is also written into the JSON.
    this.setInitialRender(true);
    this.cacheEnabled = json.optBoolean("enable_cache");
    nudgeConfig = json.optJSONObject("nudge_config");
    this.nudgeType = json.optString("nudge_type");
    this.downloadEnabled = json.optBoolean("enable_download_files");
    if(downloadEnabled) {
      JSONArray fileArray = json.optJSONArray("download_files");
      if(fileArray != null) {
        for(int i = 0; i < fileArray.length(); i++) {
          JSONObject file = fileArray.optJSONObject(i);
          if(file != null) {
            String link = file.optString("url");
            String format = file.optString("format");
            // Entries missing either url or format are dropped. hashCode may be negative, so card
            // c1 with a png url hashing to -12 gets apx_c1_-12.png, and a repeated url and format
            // lands on the same key, leaving one entry.
            if (!link.isEmpty() && !format.isEmpty()) {
              // sample name - apx_gc8s93c8h832j_345345.png
              String name = "apx_" + cardId + "_" + link.hashCode() + "." + format;
              downloadFiles.put(name, link);
            }
          }
        }
      }
    }
    ready = false;
    return true;
  }

  public double getCardHeight() {
    return cardHeight;
  }

  /**
   * Keeps the field and the JSON's initialRender key in step; a failed put is only logged, and the
   * field keeps the new value.
   */
  public void setInitialRender(boolean initialRender) {
    this.initialRender = initialRender;
    if(json != null) {
      try {
        json.put("initialRender", this.initialRender);
      }catch (JSONException e){
        Logger.debug("Ixtelin", "Failed to set initial render for embed card " + cardId);
      }
    }
  }

  public String getLayoutType() { return layoutType; }

  public void setSkippable(boolean skippable) {
    this.skippable = skippable;
  }

  public String getCampaignId() {
    return campaignId;
  }

  public void setTerminated(boolean terminated){this.terminated = terminated;}

  public int getPriority() {
    return priority;
  }

  public void setPersistent(boolean persistent) {
    this.persistent = persistent;
  }

  public JSONObject getJson() {
    return json;
  }

  public String getCardId() {
    return cardId;
  }

  public String getMessage() {
    return message;
  }

  public String getViewId() {
    return viewId;
  }

  public boolean isReady() {
    return ready;
  }

  public boolean isCacheEnabled() {
    return cacheEnabled;
  }

  public boolean isDownloadEnabled() { return downloadEnabled; }

  public boolean isSkippable() {
    return skippable;
  }

  public boolean isTerminated() {
    return this.terminated;
  }
}
