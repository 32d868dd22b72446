/*
 * Both modes use group 4 and pass no listener to the base Condition. The single-config mode
 * overrides onUpdated to forward each update to the campaign that ContextEvaluator finds by id.
 * The rule mode starts disabled with an empty config and stays inert until activate builds one
 * enabled, persisted Condition per rule config. Each of these reports to evaluateRule, which
 * combines their states into an expression and terminates the campaign at most once.
 */
package com.ixtelin.androidsdk.core.ce.models;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ApxUtils;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A termination condition. Built from one condition config, it is a condition of the campaign's
 * termination-event group (4), reported to the campaign. Built from a condition-based termination
 * rule, activate() watches all of the rule's conditions and, once their expression holds,
 * terminates the campaign: DISMISS_<type> and DROP are sent and apx_nudge_terminated is logged.
 */
public class EventCondition extends Condition {
    private final ArrayList<Condition> ruleConditions = new ArrayList<>();
    private final boolean conditionBased;
    private final TerminationConfig rule;
    private final String name;
    private final String type;
    private boolean terminated;

    public EventCondition(ConditionConfig config, String campaignId, int index, boolean sequenced, boolean enabled) {
        // In this mode counts are not kept across sessions.
        super(config, campaignId, index, 4, null, false, enabled);
        this.conditionBased = false;
        this.rule = null;
        this.name = "";
        this.type = "";
    }

    public EventCondition(String campaignId, boolean conditionBased, TerminationConfig rule, String name, String type) {
        // Index -1, an empty config and enabled false leave the base condition inert; only the
        // conditions built by activate count events.
        super(new ConditionConfig(new JSONObject()), campaignId, -1, 4, null, false, false);
        this.conditionBased = conditionBased;
        this.rule = rule;
        this.name = name;
        this.type = type;
    }

    public void activate() {
        // Single-config instances and invalid rules return here without registering anything.
        if (!conditionBased || rule == null || !rule.isValid()) {
            return;
        }
        ApxUtils.ConditionListener ruleListener = new ApxUtils.ConditionListener() {
            @Override
            public void onConditionUpdated(int index, int type) {
                evaluateRule(index);
            }

            @Override
            public void onConditionReset() {
            }

            @Override
            public void onAllConditionsReset() {
            }
        };
        ArrayList<ConditionConfig> configs = rule.getConditions();
        for (int i = 0; i < configs.size(); i++) {
            // Each rule condition saves its count across sessions under the campaign id, group 4
            // and its index. register reloads that saved count.
            Condition condition = new Condition(configs.get(i), campaignId, i, 4, ruleListener, true, true);
            condition.register();
            ruleConditions.add(condition);
        }
    }

    @Override
    protected void onUpdated() {
        // If the campaign is no longer in the evaluator, the update is dropped.
        NudgeCampaign campaign = ContextEvaluator.getInstance().getConfigItem(campaignId);
        if (campaign != null) {
            campaign.onConditionUpdated(index, group);
        }
    }

    /**
     * Being synchronized on this, together with the terminated flag, serializes concurrent event
     * callbacks, so termination runs once.
     */
    private synchronized void evaluateRule(int updatedIndex) {
        if (terminated) {
            return;
        }
        // In a sequenced rule a condition counts only once every condition before it holds.
        if (rule.isSequenceEnabled()) {
            for (int i = 0; i < updatedIndex; i++) {
                if (!ruleConditions.get(i).isSatisfied()) {
                    // Resetting the updated condition discards an out-of-order event. For example,
                    // with conditions A then B, a B event that arrives before A holds sets B's
                    // count back to 0.
                    ruleConditions.get(updatedIndex).reset();
                    return;
                }
            }
        }
        // The expression alternates states and operators, for example [s0, op0, s1, op1, s2] for
        // three conditions. Each operator belongs to the condition on its left, and the last
        // condition's operator is never used.
        ArrayList<Object> expression = new ArrayList<>();
        for (int i = 0; i < ruleConditions.size(); i++) {
            expression.add(ruleConditions.get(i).isSatisfied());
            if (i != ruleConditions.size() - 1) {
                expression.add(ruleConditions.get(i).getCombineOperator());
            }
        }
        if (!ApxUtils.evaluateExpression(expression.toArray())) {
            return;
        }
        // The flag is set and the conditions are deregistered before anything is dispatched, so
        // later events cannot start a second termination.
        terminated = true;
        for (Condition condition : ruleConditions) {
            condition.destroy();
        }
        ApxUtils.setTerminated(campaignId);
        SDKController controller = SDKController.getInstance();
        // type and name come from the rule constructor; a type X gives the event DISMISS_X.
        controller.dispatchEvent(new MessageEvent("DISMISS_" + type, campaignId, name));
        controller.dispatchEvent(new MessageEvent("DROP", campaignId, name));
        Attributes attributes = new Attributes();
        attributes.putAttribute("apx_nudge_id", campaignId);
        attributes.putAttribute("apx_nudge_name", name);
        attributes.putAttribute("apx_termination_type", "condition");
        controller.logIxtelinAppEvent("apx_nudge_terminated", attributes, null);
    }
}
