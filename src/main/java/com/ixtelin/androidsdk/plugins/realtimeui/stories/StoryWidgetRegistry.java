/*
 * Maps each story widget's viewId to its StoryWidgetManager and routes story actions to the
 * manager for that story's viewId. A widget registered before the rtm-config-received internal
 * event gets a pending listener that loads it when the event arrives. A widget registered later
 * loads at once. The visible flag, set by showAll and cleared by hideOthers, is passed to each
 * load and add and chooses between placeholder and empty reset.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.stories;

import android.content.Context;
import android.text.TextUtils;

import com.ixtelin.androidsdk.core.EventListener;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ExecutionListener;
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.q.Slide2;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.MessageBanner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StoryWidgetRegistry implements EventListener {

    /**
     * Keyed by viewId and created by initialize or registerWidget. A new registration under the
     * same viewId replaces the old manager.
     */
    private ConcurrentHashMap<String, StoryWidgetManager> widgets;
    /**
     * The config event sets this, and nothing here resets it, so every registration after the
     * first config loads immediately.
     */
    private boolean configReceived = false;
    private boolean visible = false;
    public final static String TAG = StoryWidgetRegistry.class.getSimpleName();
    /**
     * These are loads deferred until the config arrives. onEvent runs each one once and empties
     * the list.
     */
    private ArrayList<ExecutionListener> pendingListeners = new ArrayList<>();

    public StoryWidgetManager getWidget(String tag) {
        return widgets.get(tag);
    }

    public void initialize() {
        if(widgets == null)
            widgets = new ConcurrentHashMap<>();
        SDKController.getInstance().registerToEvent("internal_events", this);
    }

    /**
     * For an unknown viewId, preview stories show a banner asking the user to open the screen with
     * that widget. Other stories are dropped silently.
     */
    public void showStory(Slide2 baseStory) {
        String viewId = baseStory.getViewId();
        if (widgets != null && widgets.containsKey(viewId)) {
            StoryWidgetManager storyWidgetManager = widgets.get(viewId);
            if (storyWidgetManager != null) {
                storyWidgetManager.addStory(baseStory, visible);
            }
        } else {
            if(baseStory.isPreview()) {
                MessageBanner.showError("Move to the screen having the Story Widget with " + viewId + " as tag");
            }
        }
    }

    /**
     * The pending listener reads the visible field when it runs, not when it is registered, so a
     * showAll or hideOthers in between changes the load.
     */
    public void registerWidget(String viewId, final IxtelinStoryWidget view, Context context,ExecutionListener executionListener) {
        final StoryWidgetManager widgetManager = new StoryWidgetManager(view, context, viewId, executionListener);
        if (widgets == null)
            widgets = new ConcurrentHashMap<>();
        widgets.put(viewId, widgetManager);
        if (configReceived) {
            widgetManager.loadStories(visible);
        } else {
            // Stories are loaded once the config has been received
            ExecutionListener pendingListener = new ExecutionListener() {
                @Override
                public void onAfterExecute(Object result, boolean appPaused) {
                    try {
                        widgetManager.loadStories(visible);
                    } catch (Exception e) {
                        Logger.e(TAG, "Unable to " + "show story :" + e.getMessage(), null);
                    }
                }
            };
            pendingListeners.add(pendingListener);
        }
    }

    /**
     * showPlaceholder does nothing for widgets that already show a list.
     */
    public void showAll() {
        this.visible = true;
        if (widgets != null) {
            for (Map.Entry<String, StoryWidgetManager> entry : widgets.entrySet()) {
                StoryWidgetManager view = entry.getValue();
                if (view != null) {
                    view.showPlaceholder();
                }
            }
        }
    }

    /**
     * The widget under tag keeps its content. The rest are reset, which also acts only where no
     * list is shown.
     */
    public void hideOthers(String tag) {
        this.visible = false;
        if (widgets != null) {
            for (Map.Entry<String, StoryWidgetManager> entry : widgets.entrySet()) {
                StoryWidgetManager view = entry.getValue();
                if (view != null) {
                    String currentViewId = entry.getKey();
                    if (!TextUtils.equals(tag, currentViewId)) {
                        view.resetDimensions();
                    }
                }
            }
        }
    }

    public void unregisterEvents() {
        SDKController.getInstance().deregisterFromEvent("internal_events", this);
    }

    public void clearWidget(String tag) {
        if (widgets != null && widgets.containsKey(tag)) {
            StoryWidgetManager storyWidgetManager = widgets.get(tag);
            if (storyWidgetManager != null) {
                storyWidgetManager.clearWidget();
            }
        }
    }

    /**
     * Sets the story's state to 1, then removes it through its widget's manager, which also drops
     * non-preview stories from UIManager. Without that widget, non-preview stories are removed
     * from UIManager directly.
     */
    public void markStoryViewed(String configId) {
        Slide2 baseStory = UIManager.getInstance().getStory(configId);
        if(baseStory != null && baseStory.isStory()) {
            baseStory.setState(1);
            String viewId = baseStory.getViewId();
            if (widgets != null && widgets.containsKey(viewId)) {
                StoryWidgetManager storyWidgetManager = widgets.get(viewId);
                if (storyWidgetManager != null) {
                    storyWidgetManager.removeStory(configId);
                }
            } else if(!baseStory.isPreview()){
                UIManager.getInstance().removeStory(configId);
            }
        }
    }

    /**
     * Unsubscribes the manager from internal events before dropping it, so it stops receiving
     * slide-seen updates.
     */
    public void removeWidget(String tag) {
        if (widgets != null && !widgets.isEmpty()) {
            if (widgets.containsKey(tag)) {
                StoryWidgetManager storyWidgetManager = widgets.get(tag);
                if (storyWidgetManager != null) {
                    storyWidgetManager.unregisterEvents();
                }
                widgets.remove(tag);
            }
        }
    }

    /**
     * A story of the widget was drawn: the widget takes the size of its content.
     */
    public void onStoriesShown(String viewId) {
        refreshWidget(viewId);
    }

    public void refreshWidget(String s) {
        if (widgets != null && widgets.containsKey(s)) {
            StoryWidgetManager widget = widgets.get(s);
            if (widget != null) {
                widget.resizeToContent();
            }
        }
    }

    @Override
    public void onEvent(BaseIxtelinEvent event) {
        switch (event.getEventType()) {
            case "internal_events":
                // Each pending load runs once, on the thread delivering this event, and the
                // iterator removes it, so the list is empty afterwards.
                if (event.getEventName().equals("rtm-config-received")) {
                    configReceived = true;
                    for (Iterator<ExecutionListener> iterator = pendingListeners.iterator(); iterator.hasNext(); ) {
                        iterator.next().onAfterExecute(null, false);
                        iterator.remove();
                    }
                }
                break;
            default:
                break;
        }
    }

}
