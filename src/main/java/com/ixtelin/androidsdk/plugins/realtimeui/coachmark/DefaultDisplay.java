package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.androidsdk.plugins.realtimeui.BaseNudge;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ActionItem;
import com.ixtelin.androidsdk.plugins.realtimeui.model.CoachmarkContent;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An inline nudge of any other display type: its card shows the nudge's content (the title and
 * description of "content", or the text a dynamic nudge's script gave), with the "style"
 * background colour ("bg_color") and text colour ("color").
 */
class DefaultDisplay extends InlineDisplay {

    private int position;
    private CoachmarkContent contentSpec;
    private String contentText;
    private JSONObject style;
    private boolean dynamic;
    private String dynamicType;
    private JSONObject animation;
    private ArrayList<ActionItem> actionItems;

    DefaultDisplay(Context context, BaseNudge nudge, String viewId) {
        super(context, nudge, viewId);
    }

    void setPosition(int position) {
        this.position = position;
    }

    void setContent(CoachmarkContent content) {
        this.contentSpec = content;
    }

    void setContent(String content) {
        this.contentText = content;
    }

    void setStyle(JSONObject style) {
        this.style = style;
    }

    void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    void setAnimation(JSONObject animation) {
        this.animation = animation;
    }

    void setActions(ArrayList<ActionItem> actions) {
        this.actionItems = actions;
    }

    /**
     * The card is built again from the content set since construction.
     */
    @Override
    boolean show() {
        card = null;
        removeAllViews();
        return super.show();
    }

    /**
     * Looks the target up again and lays the nudge out, or dismisses it when the target is gone.
     */
    void dismiss() {
        refreshLayout();
    }

    @Override
    protected LinearLayout buildCard() {
        LinearLayout layout = super.buildCard();
        layout.removeAllViews();
        int textColor = Color.BLACK;
        if (style != null) {
            textColor = Color.parseColor(style.optString("color", "#000000"));
            layout.getBackground().setTint(Color.parseColor(style.optString("bg_color", "#FFFFFF")));
        }
        if (contentText != null) {
            addLine(layout, contentText, textColor);
        } else if (contentSpec != null) {
            if (contentSpec.hasTitle()) addLine(layout, contentSpec.getTitle().getText(), textColor);
            if (contentSpec.hasDescription()) addLine(layout, contentSpec.getDescription().getText(), textColor);
        }
        return layout;
    }

    private void addLine(LinearLayout layout, String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        layout.addView(view);
    }
}
