package com.ixtelin.androidsdk.core.ce.models;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * The show caps of a campaign: "count" (total), "day_limit", "session_limit" (absent or below 1
 * for day and session: no cap), "scope" ("LIFETIME" or "SESSION"), "interval" (milliseconds a show
 * blocks the next one) and the "gap" between shows ({"enabled", "unit", "value"}). The stored
 * display counts are read at parse: per day when a day cap is set, else the running total.
 */
public class FrequencyLimits {
    private int totalLimit = 1;
    private int dayLimit = Integer.MAX_VALUE;
    private int sessionLimit = Integer.MAX_VALUE;
    private boolean dayLimitEnabled;
    private String scope = "LIFETIME";
    private long interval;
    private int totalCount;
    private int dayCount;
    private final GapConfig gapConfig = new GapConfig();

    public void parse(JSONObject frequency, String id) {
        totalLimit = frequency.optInt("count", 1);
        int day = frequency.optInt("day_limit", -1);
        dayLimitEnabled = day > 0;
        dayLimit = dayLimitEnabled ? day : Integer.MAX_VALUE;
        int session = frequency.optInt("session_limit", -1);
        sessionLimit = session > 0 ? session : Integer.MAX_VALUE;
        scope = frequency.optString("scope", "LIFETIME");
        interval = frequency.optLong("interval", 0);
        gapConfig.parse(frequency.optJSONObject("gap"));

        ContextEvaluator evaluator = ContextEvaluator.getInstance();
        String today = SDKController.getInstance().getDateTimeUtils().getDateString(new Date());
        ArrayList<String> todayRows = evaluator.getColumnFromTable("display_count", "count", " WHERE uuid = ? AND date = ?", new String[]{id, today});
        ArrayList<String> rows = evaluator.getColumnFromTable("display_count", "count", " WHERE uuid = ?", new String[]{id});
        dayCount = todayRows.isEmpty() ? 0 : Integer.parseInt(todayRows.get(0));
        totalCount = 0;
        for (String row : rows) {
            int count = Integer.parseInt(row);
            totalCount = dayLimitEnabled ? totalCount + count : Math.max(totalCount, count);
        }
    }

    /**
     * The configured total while the total count is below it, else 0: the limit left in force.
     */
    public int getTotalLimit() {
        return totalCount < totalLimit ? totalLimit : 0;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getDayLimit() {
        return dayLimit;
    }

    public int getDayCount() {
        return dayCount;
    }

    public int getSessionLimit() {
        return sessionLimit;
    }

    public boolean isDayLimitEnabled() {
        return dayLimitEnabled;
    }

    public void incrementCount() {
        dayCount++;
        totalCount++;
    }

    public String getScope() {
        return scope;
    }

    public long getInterval() {
        return interval;
    }

    public GapConfig getGapConfig() {
        return gapConfig;
    }

    /**
     * The least spacing between two shows, in sessions ("session") or in a time unit.
     */
    public static class GapConfig {
        private boolean enabled;
        private String unit = "";
        private double value;

        void parse(JSONObject gap) {
            enabled = gap != null && gap.optBoolean("enabled");
            unit = gap != null ? gap.optString("unit") : "";
            value = gap != null ? gap.optDouble("value", 0) : 0;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getUnit() {
            return unit;
        }

        public double getValue() {
            return value;
        }
    }
}
