/*
 * Keeps the parsed campaigns in memory, in concurrent maps keyed by campaign id: the
 * NudgeCampaign, the raw config it was built from and the action type of the set it arrived in.
 * parseConfiguration is the only path that adds entries, and the private remove() takes an id out
 * of all three maps together, clearing the campaign's condition groups as it goes. Per-action-type
 * listeners are told after each parse. The other methods look a campaign up by id, or act on every
 * campaign of one action type found by scanning actionTypes in campaignsOf.
 */
package com.ixtelin.androidsdk.core.ce;

import android.os.SystemClock;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.models.NudgeCampaign;
import com.ixtelin.androidsdk.core.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The parsed campaigns by id, with the config and action type each came from.
 */
class ConfigLookup {
    private static final String TAG = "ConfigLookup";
    /**
     * The three id-keyed maps stay in step: parseConfiguration puts an id into all three together
     * and remove() deletes it from all three.
     */
    private final Map<String, NudgeCampaign> campaigns = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> configs = new ConcurrentHashMap<>();
    private final Map<String, String> actionTypes = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lists let parseConfiguration iterate a snapshot, so a registration made during
     * notification does not disturb the loop.
     */
    private final Map<String, List<ExecutionListener>> parseListeners = new ConcurrentHashMap<>();
    /**
     * Filled only through setTimeBasedConditionPresent; remove() and reset() leave it as it is.
     */
    private final Set<String> timeBasedCampaigns = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Builds a campaign for each valid config of {"configs": [...], "at": action type}. The
     * campaigns an earlier set of the same action type held are torn down first. Listeners of the
     * action type then receive the config.
     */
    void parseConfiguration(JSONObject config) {
        // optString gives "" when "at" is missing, so no earlier campaigns are torn down and the
        // new ones are stored under the action type "".
        String actionType = config.optString("at");
        if (!actionType.isEmpty()) {
            // campaignsOf returns a new set, so removing entries inside the loop does not change
            // what is being iterated.
            for (String uuid : campaignsOf(actionType)) {
                remove(uuid);
            }
        }
        JSONArray items = config.optJSONArray("configs");
        // A missing "configs" array makes items null and the loop does not run, but listeners are
        // still notified below.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            try {
                NudgeCampaign campaign = new NudgeCampaign();
                // A config that initialize rejects is dropped without a log.
                if (campaign.initialize(item)) {
                    // An id already stored, even under another action type, is removed first so
                    // the old campaign's condition groups are cleared before the new one replaces
                    // it.
                    remove(campaign.campaignId);
                    campaigns.put(campaign.campaignId, campaign);
                    configs.put(campaign.campaignId, item);
                    actionTypes.put(campaign.campaignId, actionType);
                }
            } catch (RuntimeException e) {
                Logger.e(TAG, "Config " + item.optString("_id") + " not parsed", e);
            }
        }
        // Listeners receive the whole input object, not the parsed campaigns, and hasError is
        // always false here.
        List<ExecutionListener> listeners = parseListeners.get(actionType);
        if (listeners != null) {
            for (ExecutionListener listener : listeners) {
                listener.onAfterExecute(config, false);
            }
        }
    }

    NudgeCampaign getConfigItem(String uuid) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return uuid != null ? campaigns.get(uuid) : null;
    }

    String getDisplayType(String uuid) {
        JSONObject config = configs.get(uuid);
        JSONObject ui = config != null ? config.optJSONObject("ui") : null;
        // Gives "" when the config or its "ui" object is missing, and optString also gives "" when
        // display_type is absent.
        return ui != null ? ui.optString("display_type") : "";
    }

    long getEndDateInMillis(String uuid) {
        NudgeCampaign campaign = campaigns.get(uuid);
        // -1 marks an unknown campaign.
        return campaign != null ? campaign.getSchedule().getEndMillis() : -1;
    }

    boolean hasConfigId(String uuid) {
        return uuid != null && campaigns.containsKey(uuid);
    }

    void registerToConfigParse(String actionType, ExecutionListener listener) {
        // computeIfAbsent creates each list once per action type; a listener registered twice is
        // called twice.
        parseListeners.computeIfAbsent(actionType, type -> new CopyOnWriteArrayList<>()).add(listener);
    }

    void registerToTerminationConditions(String actionType) {
        for (String uuid : campaignsOf(actionType)) {
            campaigns.get(uuid).initTerminationConditions();
        }
    }

    void removeTriggerConditions(String actionType) {
        for (String uuid : campaignsOf(actionType)) {
            campaigns.get(uuid).clearConditionGroups();
        }
    }

    void reset() {
        // Removing each id through remove() also clears each campaign's condition groups; parse
        // listeners are kept.
        for (String uuid : new ArrayList<>(campaigns.keySet())) {
            remove(uuid);
        }
    }

    /**
     * Forgets the campaign's stored condition states and starts its conditions over.
     */
    void resetState(String uuid) {
        NudgeCampaign campaign = campaigns.get(uuid);
        // Stored states are removed even for an unknown id, while condition groups restart only
        // for a campaign in the map.
        ContextEvaluator.getInstance().removeConfigStateForUuids(Collections.singleton(uuid));
        if (campaign != null) {
            campaign.restartConditionGroups();
        }
    }

    void setTimeBasedConditionPresent(String uuid, boolean present) {
        if (present) {
            timeBasedCampaigns.add(uuid);
        } else {
            timeBasedCampaigns.remove(uuid);
        }
    }

    /**
     * Latest start of schedule first.
     */
    ArrayList<String> sortByPublishTime(ArrayList<String> uuids) {
        // Sorting a copy leaves the caller's list in its order.
        ArrayList<String> sorted = new ArrayList<>(uuids);
        // Comparing rhs to lhs gives descending order, so starts 100 and 200 sort as 200, 100;
        // unknown ids get Long.MIN_VALUE and come last.
        Collections.sort(sorted, (lhs, rhs) -> Long.compare(startOf(rhs), startOf(lhs)));
        return sorted;
    }

    void stop() {
        // Unlike reset(), the campaigns stay in the maps; only their condition groups are cleared.
        for (NudgeCampaign campaign : campaigns.values()) {
            campaign.clearConditionGroups();
        }
    }

    void updateLastShownAndInitializeConditions(String uuid) {
        NudgeCampaign campaign = campaigns.get(uuid);
        if (campaign != null) {
            campaign.markShown(uuid);
        }
    }

    void updateShowCount(String uuid) {
        NudgeCampaign campaign = campaigns.get(uuid);
        if (campaign != null) {
            campaign.recordDisplay(uuid);
        }
    }

    /**
     * Records that the campaign was served at a position, "<uuid>.<pid>": the time and session
     * isTime spaces the next one from.
     */
    void validate(String uuidDotPid, int px, int py) {
        SDKController controller = SDKController.getInstance();
        // elapsedRealtime counts milliseconds since boot; for "abc.3" the keys are "abc.3_last_ts"
        // and "abc.3_last_ses".
        controller.putLong(uuidDotPid + "_last_ts", SystemClock.elapsedRealtime());
        // The session falls back to 0 when no session_id is stored.
        controller.putLong(uuidDotPid + "_last_ses", controller.getLong("session_id", 0));
    }

    boolean validateConfigItem(String uuid) {
        NudgeCampaign campaign = campaigns.get(uuid);
        // An id not in the map is never valid.
        return campaign != null && campaign.checkEligibility(false, 0);
    }

    private Set<String> campaignsOf(String actionType) {
        Set<String> uuids = new HashSet<>();
        // Linear scan of all entries; the result is empty when no campaign has the action type.
        for (Map.Entry<String, String> entry : actionTypes.entrySet()) {
            if (entry.getValue().equals(actionType)) {
                uuids.add(entry.getKey());
            }
        }
        return uuids;
    }

    private long startOf(String uuid) {
        NudgeCampaign campaign = campaigns.get(uuid);
        return campaign != null ? campaign.getSchedule().getStartMillis() : Long.MIN_VALUE;
    }

    private void remove(String uuid) {
        // For an unknown id campaigns.remove gives null and the other two removals are no-ops.
        NudgeCampaign campaign = campaigns.remove(uuid);
        if (campaign != null) {
            campaign.clearConditionGroups();
        }
        configs.remove(uuid);
        actionTypes.remove(uuid);
    }
}
