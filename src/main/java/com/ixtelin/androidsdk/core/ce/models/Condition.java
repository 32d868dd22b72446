package com.ixtelin.androidsdk.core.ce.models;

import android.content.ContentValues;
import android.os.SystemClock;

import com.ixtelin.androidsdk.core.ce.ApxUtils;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.ce.EventFilter;

import org.json.JSONObject;

/**
 * One trigger condition of a campaign's condition group: it counts the events of its type and
 * name that arrive inside its time bounds, and holds when the count compares true with its count
 * config ("did"), or false ("did_not"). Each counted event is reported to the listener as an
 * update of its index in its group. Across sessions, the count is kept in the condition states.
 */
public class Condition {
    protected final ConditionConfig config;
    protected final String campaignId;
    protected final int index;
    protected final int group;
    private final ApxUtils.ConditionListener listener;
    private final boolean acrossSessions;
    private boolean enabled = true;
    private boolean registered;
    private long startedAt;
    private long occurrences;

    private final EventFilter filter = new EventFilter() {
        @Override
        public void onEvent(String eventType, String eventName, JSONObject data) {
            long elapsed = SystemClock.elapsedRealtime() - startedAt;
            if (!enabled || !eventType.equals(config.getEventType())
                    || elapsed < config.getLowerBound() || elapsed > config.getUpperBound()) {
                return;
            }
            occurrences++;
            if (acrossSessions) {
                saveState();
            }
            onUpdated();
        }
    };

    public Condition(ConditionConfig config, String campaignId, int index, int group,
                     ApxUtils.ConditionListener listener, boolean acrossSessions, boolean enabled) {
        this.config = config;
        this.campaignId = campaignId;
        this.index = index;
        this.group = group;
        this.listener = listener;
        this.acrossSessions = acrossSessions;
        this.enabled = enabled;
    }

    public void register() {
        startedAt = SystemClock.elapsedRealtime();
        if (acrossSessions) {
            JSONObject state = ContextEvaluator.getInstance().getStateForCondition(getConditionId());
            occurrences = state != null ? state.optLong("count") : 0;
        }
        if (!registered) {
            registered = true;
            ContextEvaluator.getInstance().registerToEventFilter(config.getEventName(), filter);
        }
    }

    public void reset() {
        occurrences = 0;
        if (acrossSessions) {
            saveState();
        }
    }

    /**
     * Counts from zero again with the time bounds starting now.
     */
    public void restart() {
        reset();
        startedAt = SystemClock.elapsedRealtime();
    }

    public void destroy() {
        registered = false;
        ContextEvaluator.getInstance().deregisterFromEventFilter(config.getEventName(), filter);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSatisfied() {
        boolean did = ContextEvaluator.getInstance().compareLongValues(config.getCount(), occurrences, config.getCountOperator());
        return config.isNegated() != did;
    }

    public String getCombineOperator() {
        return config.getCombineOperator();
    }

    public ConditionConfig getConfig() {
        return config;
    }

    protected void onUpdated() {
        if (listener != null) {
            listener.onConditionUpdated(index, group);
        }
    }

    String getConditionId() {
        return campaignId + "_" + group + "_" + index;
    }

    private void saveState() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("condition_id", getConditionId());
        contentValues.put("uuid", campaignId);
        contentValues.put("state", "{\"count\":" + occurrences + "}");
        ContextEvaluator.getInstance().saveState(contentValues);
    }
}
