package com.ixtelin.androidsdk.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings of the engine's state: a day ("yyyy-MM-dd", the key of day counts) and a time
 * stamp ("yyyy-MM-dd HH:mm:ss"), both in the device's time zone.
 */
public class DateTimeUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public String getDateString(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    public String getTimeStampFromMilliSeconds(long millis) {
        return new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US).format(new Date(millis));
    }

    public Date getDateFromTimeStamp(String timestamp) {
        try {
            return new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US).parse(timestamp);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a time stamp: " + timestamp, e);
        }
    }
}
