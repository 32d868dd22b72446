/*
 * Holds a campaign's date window as epoch milliseconds and checks the current time against it.
 * parse fills both bounds, and a missing date falls back to the widest bound. validate later
 * compares the device clock with them. Before parse, the window is unbounded.
 */
package com.ixtelin.androidsdk.core.ce.models;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The campaign's date window: "start_date" and "end_date" time stamps ("yyyy-MM-dd HH:mm:ss",
 * device time zone), each optional.
 */
public class ScheduleFilter {
    private long startMillis = Long.MIN_VALUE;
    private long endMillis = Long.MAX_VALUE;

    /**
     * False when the window has already ended.
     */
    public boolean parse(JSONObject config) throws ParseException {
        startMillis = parseDate(config.optString("start_date"), Long.MIN_VALUE);
        endMillis = parseDate(config.optString("end_date"), Long.MAX_VALUE);
        // Only the end is checked here, so a window that has not started yet still parses as
        // usable and is turned away later by validate.
        return System.currentTimeMillis() <= endMillis;
    }

    public ValidationResult validate() {
        long now = System.currentTimeMillis();
        if (now < startMillis || now > endMillis) {
            return new ValidationResult(false, "not in the scheduled time");
        }
        return new ValidationResult(true, "");
    }

    public long getStartMillis() {
        return startMillis;
    }

    public long getEndMillis() {
        return endMillis;
    }

    private static long parseDate(String value, long absent) throws ParseException {
        if (value.isEmpty()) {
            return absent;
        }
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value);
        return date.getTime();
    }
}
