/*
 * Keeps one story widget's list of Slide2 items in step with the stories UIManager holds.
 * loadStories filters and sorts them and builds a horizontal RecyclerView. addStory waits for the
 * thumbnail through ThumbnailCallback before inserting, and removeStory and handleSlideSeen edit
 * the list and notify the adapter. View work is posted through SDKController.dispatchToMainThread,
 * and each size change goes to the ExecutionListener as a "dim" JSON message with pixels converted
 * to dp. The stories list is shared with StoryAdapter and ThumbnailAddTask, so an edit only
 * reaches the screen after a notify call or a new setup.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.stories;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.androidsdk.core.EventListener;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ApxUtils;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.ce.ExecutionListener;
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.DownloadCallback;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.q.Slide2;
import com.ixtelin.androidsdk.plugins.realtimeui.q.ThumbnailConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.CampaignFileDownloader;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the story list, adapter and RecyclerView of one IxtelinStoryWidget, identified by viewId,
 * and reports its size through the execution listener. A null adapter means no story list is on
 * screen, and several methods branch on that.
 */
public class StoryWidgetManager implements EventListener {

    public final static String TAG = StoryWidgetManager.class.getSimpleName();
    private Context context;
    private String viewId;
    /**
     * This container receives either the RecyclerView or the placeholder text. removeAllViews on
     * it is how each mode replaces the other.
     */
    IxtelinStoryWidget widget;
    /**
     * setupRecyclerView hands this same instance to StoryAdapter. loadStories and sortStories
     * clear and refill it in place rather than replacing it. It stays null until the first load or
     * thumbnail add.
     */
    ArrayList<Slide2> stories;
    /**
     * Only setupRecyclerView sets this, and only removeStory clears it, when the list becomes
     * empty.
     */
    StoryAdapter adapter;
    private int height = 0;
    private ExecutionListener executionListener;
    private RecyclerView recyclerView;

    public StoryWidgetManager(IxtelinStoryWidget widget, Context context, String viewId, ExecutionListener executionListener) {
        this.widget = widget;
        this.context = context;
        this.viewId = viewId;
        this.executionListener = executionListener;
    }

    /**
     * Clears all views of the widget and sends its reset dimensions, as long as no stories are shown.
     */

    public void resetDimensions() {
        // adapter is checked before posting and again inside the runnable, because a list may have
        // been set up between the post and the run. In that case it must not be wiped.
        if (adapter == null) {
            SDKController.getInstance().dispatchToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter == null) {
                        widget.removeAllViews();
                        // The widget is measured without constraints, so the height sent is what
                        // the emptied widget needs by itself.
                        widget.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                        sendDimensions(widget.getMeasuredHeight(), 10000);
                    }
                }
            }, 0);
        }
    }

    /**
     * Pixel sizes are converted to dp by dividing by the display density and truncating: 301 px at
     * density 2.0 sends 150. The message is tagged with viewId. Nothing is sent without a
     * listener, and a JSON failure is only logged.
     */
    public void sendDimensions(int height, int width) {

        if (executionListener != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("method", "dim");
                jsonObject.put("id", viewId);
                jsonObject.put("width", (int) (width / widget.getResources().getDisplayMetrics().density));
                jsonObject.put("height", (int) (height / widget.getResources().getDisplayMetrics().density));
                executionListener.onAfterExecute(jsonObject, false);
            } catch (Exception e) {
                Logger.debug(TAG, "Error while sending width and height for embedded view " + viewId);
            }
        }
    }


    /**
     * Current position of the story in UI is updated with the seen index received in the
     * story_slide_seen event.
     */
    public void handleSlideSeen(BaseIxtelinEvent baseIxtelinEvent) {
        // additional_info must carry config_id, position, index and view_id. A missing key throws,
        // and the catch below logs it. Events for another viewId are ignored.
        try {
            JSONObject additionalInfo = baseIxtelinEvent.getJSONData()
                    .getJSONObject("additional_info");
            String configId = additionalInfo.getString("config_id");
            int currentPosition = additionalInfo.getInt("position");
            int seenIndex = additionalInfo.getInt("index");
            String receivedViewId = additionalInfo.getString("view_id");
            if (!TextUtils.equals(this.viewId, receivedViewId))
                return;
            Slide2 baseStory = UIManager.getInstance().getStory(configId);
            // seenIndex may equal the slide count, which marks the story as fully seen; larger
            // values are ignored. Only a forward move of the last seen index is stored, so
            // repeated or older events change nothing.
            if (baseStory != null && baseStory.getSlideCount() >= seenIndex) {
                if (baseStory.getLastSeenIndex() < seenIndex) {
                    baseStory.setLastSeenIndex(seenIndex);
                    UIManager.getInstance().getDatabase().updateSeenSlide(configId, seenIndex);
                    // When the last slide is seen, the story moves from currentPosition to the
                    // end: [A, B, C] with position 0 becomes [B, C, A]. The reorder is built on a
                    // copy and then written back into the same list, so the adapter keeps its
                    // reference.
                    if (baseStory.getSlideCount() == seenIndex) {
                        ArrayList<Slide2> stories = new ArrayList<>(UIManager.getInstance().getStoriesManager().getWidget(viewId).stories);
                        // currentPosition is taken as the item's index in this list. An
                        // out-of-range value throws and is logged by the catch.
                        Slide2 story = stories.get(currentPosition);
                        stories.remove(currentPosition);
                        stories.add(story);
                        UIManager.getInstance().getStoriesManager().getWidget(viewId).stories.clear();
                        UIManager.getInstance().getStoriesManager().getWidget(viewId).stories.addAll(stories);
                        SDKController.getInstance().dispatchToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The whole set is refreshed because every item from
                                // currentPosition onward has shifted one place.
                                UIManager.getInstance().getStoriesManager().getWidget(viewId).adapter.notifyDataSetChanged();
                            }
                        }, 0);
                    } else {
                        SDKController.getInstance().dispatchToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The slide count was not reached, so the order is unchanged and
                                // only the item at currentPosition is rebound.
                                UIManager.getInstance().getStoriesManager().getWidget(viewId).adapter.notifyItemChanged(currentPosition);
                            }
                        }, 0);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(StoryWidgetManager.class.getSimpleName(), "Exception in updating " + "seen story slide count : " + e.getMessage(), null);
        }
    }

    /**
     * Story is added to the list of stories that will be shown on UI
     */
    public void addStory(Slide2 baseStory, boolean resetDimensions) {
        if (baseStory != null && baseStory.isStory() && !isExpired(baseStory)) {
            String configId = baseStory.getConfigId();
            DownloadCallback downloadCallback = new ThumbnailCallback(this, baseStory, resetDimensions, configId);
            if (baseStory.hasThumbnail()) {
                // The callback is registered first. A download is then started only if the file is
                // not yet downloaded and the thumbnail config exists and is enabled.
                CampaignFileDownloader.registerCallback(configId, downloadCallback);
                if (!CampaignFileDownloader.isDownloaded(configId)) {
                    ThumbnailConfig thumbnailConfig = baseStory.getThumbnail();
                    if (thumbnailConfig != null && thumbnailConfig.isEnabled()) {
                        Map<String, String> imageUrlMap = new HashMap<>();
                        // The file name joins configId with the URL's hashCode, as
                        // apx_<configId>_<hash>.png, so a new URL for the same config normally
                        // gives a new name.
                        String imageName = "apx_" + configId + "_" + thumbnailConfig.getUrl().hashCode() + ".png";
                        imageUrlMap.put(imageName, thumbnailConfig.getUrl());
                        CampaignFileDownloader.startDownload(configId, imageUrlMap, baseStory.isPreview());
                    }
                }
            } else {
                downloadCallback.onSuccess();
            }
        }
    }

    /**
     * Removes the story from the list of stories to be shown on the UI
     */

    public void removeStory(String configId) {
        if (stories != null && !stories.isEmpty()) {
            for (Slide2 view : stories) {
                if (view.getConfigId().equals(configId)) {
                    SDKController.getInstance().dispatchToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The index is looked up again at run time because the list may have
                            // changed since the post. -1 means the story is already gone, and
                            // nothing happens.
                            int index = stories.indexOf(view);
                            if (index != -1) {
                                stories.remove(index);
                                adapter.notifyItemRemoved(index);
                                // When the last story goes, the manager drops back to the no-list
                                // state and reports a height of 0.
                                if (stories.size() == 0) {
                                    adapter = null;
                                    recyclerView = null;
                                    sendDimensions(0, 10000);
                                }
                                // Preview stories stay in UIManager's store, and only non-preview
                                // ones are removed there.
                                if (!view.isPreview())
                                    UIManager.getInstance().removeStory(configId);
                            }
                        }
                    }, 0);
                    break;
                }
            }
        }
    }

    /**
     * Removes in place, through the iterator, every story item whose thumbnail is not downloaded
     * or that has expired. Null and non-story entries are skipped and stay in the list. Both
     * checks can log as a side effect.
     */
    public void removeUnavailable(ArrayList<Slide2> baseStories) {
        if (baseStories == null || baseStories.isEmpty())
            return;
        for (Iterator<Slide2> iterator = baseStories.iterator(); iterator.hasNext(); ) {
            Slide2 baseStory = iterator.next();
            if (baseStory == null || !baseStory.isStory()) // Stories which are not meant for StoryWidget
                continue;
            if (isThumbnailMissing(baseStory) || isExpired(baseStory)) { // Story should has its thumbnail available and should not be expired
                iterator.remove();
            }
        }
    }


    /**
     * Loads the stories meant for this widget, or shows the placeholder or resets the
     * dimensions when there are none to show.
     */
    public void loadStories(boolean resetDimensions) {
        Collection<Slide2> reservedViews = UIManager.getInstance().getStories()
                .values();
        if (!reservedViews.isEmpty()) {
            if (stories == null) {
                stories = new ArrayList<>(reservedViews);
            } else {
                stories.clear();
                stories.addAll(reservedViews);
            }
            if (!stories.isEmpty()) {
                // Keep only the valid stories meant for this widget
                Iterator<Slide2> iterator = stories.iterator();
                while (iterator.hasNext()) {
                    Slide2 baseStory = iterator.next();
                    if (baseStory.isEnabled() && baseStory.getViewId().equals(viewId) && baseStory.getStoryType() == 0 &&
                            ContextEvaluator.getInstance().validateConfigItem(baseStory.getConfigId())) {
                        ContextEvaluator.getInstance().registerToTerminationConditions(baseStory.getConfigId());
                    } else {
                        iterator.remove();
                    }
                }
                removeUnavailable(stories); // Drop the stories whose thumbnails are missing or which have expired
                if (stories != null && !stories.isEmpty()) {
                    sortStories(stories);
                    // When an adapter already exists, the refilled list is the same instance that
                    // adapter holds.
                    if (adapter == null)
                        SDKController.getInstance().dispatchToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                setupRecyclerView();
                            }
                        }, 0);
                }
            }
        }
        // If setup was just posted, adapter is still null here. showPlaceholder and
        // resetDimensions check it again inside their own posted runnables, so they do nothing
        // when setup has already run.
        if (adapter == null) {
            // The flag, which the registry passes as its visible state, chooses between the
            // visible placeholder and an emptied widget.
            if (resetDimensions)
                showPlaceholder();
            else
                resetDimensions();
        }
    }

    /**
     * Preview stories never expire. Any other story with a time to live is expired once its
     * remaining delay is 0 or less. If ContextEvaluator then reports 0 from isTerminated, the
     * config is marked terminated through ApxUtils and logged with reason time_to_live. Either way
     * the method returns true.
     */
    public boolean isExpired(Slide2 baseStory) {
        if (!baseStory.isPreview() && baseStory.hasTimeToLive()) {
            if (RealtimeUtils.getRemainingDelay(baseStory) <= 0) {
                if (ContextEvaluator.getInstance().isTerminated(baseStory.getConfigId()) == 0) {
                    ApxUtils.setTerminated(baseStory.getConfigId());
                    RealtimeUtils.logNudgeTerminated(baseStory.getConfigId(), baseStory.getName(), baseStory.getType(), baseStory.getMetadata(), "time_to_live");
                }
                return true;
            }
        }
        return false;
    }

    public ArrayList<String> sortByPublishTime(ArrayList<String> configs) {
        return ContextEvaluator.getInstance().getSortedConfigsBasedOnPublishTime(configs);
    }

    /**
     * Replaces whatever the widget shows with a horizontal RecyclerView over the shared list and
     * asks the parent to lay out again. It then subscribes to internal events so slide-seen
     * updates arrive, and reports the size. The shown callers run it on the main thread.
     */
    public void setupRecyclerView() {
        widget.removeAllViews();

        recyclerView = new RecyclerView(context);
        adapter = new StoryAdapter(context, stories);
        recyclerView.setAdapter(this.adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        widget.addView(recyclerView);
        ViewParent parent = widget.getParent();
        if (parent != null) {
            parent.requestLayout();
        }
        SDKController.getInstance().registerToEvent("internal_events", this);
        // Right after addView no item has been laid out, so the height found here can be 0.
        // refreshWidget in the registry calls resizeToContent again.
        resizeToContent();
    }

    /**
     * Each time it returns true, a not-shown event is logged, so calling it is not free of side
     * effects.
     */
    public boolean isThumbnailMissing(Slide2 baseStory) {
        if (baseStory.hasThumbnail() && !CampaignFileDownloader.isDownloaded(baseStory.getConfigId())) {
            RealtimeUtils.logNudgeNotShown(baseStory.getConfigId(), baseStory.getName(), baseStory.getType(), "Thumbnail image is not downloaded yet", baseStory.getMetadata());
            return true;
        } else {
            return false;
        }
    }

    public void clearWidget() {
        widget.removeAllViews();
    }

    /**
     * Splits the stories into unfinished and fully seen ones, where the last seen index equals the
     * slide count. Each group is ordered by publish time through ContextEvaluator, and the list is
     * refilled with unfinished ones first. Example: A with 3 slides and 3 seen, and B with 5
     * slides and 2 seen, gives [B, A]. Items are fetched again from UIManager by configId, so the
     * list holds exactly the configIds the sort returned, as UIManager's instances.
     */
    public void sortStories(ArrayList<Slide2> stories) {
        Iterator<Slide2> iterator = stories.iterator();
        ArrayList<String> seen = new ArrayList<>();
        ArrayList<String> unseen = new ArrayList<>();
        while (iterator.hasNext()) {
            Slide2 baseStory = iterator.next();
            int slideCount = baseStory.getSlideCount();
            int last = baseStory.getLastSeenIndex();
            String configId = baseStory.getConfigId();
            if (slideCount == last)
                seen.add(configId);
            else
                unseen.add(configId);
        }
        ArrayList<String> sortedIncomplete = sortByPublishTime(unseen);
        ArrayList<String> sortedCompleted = sortByPublishTime(seen);
        ArrayList<String> ordered = new ArrayList<>();
        if (!sortedIncomplete.isEmpty()) {
            ordered.addAll(sortedIncomplete);
        }
        if (!sortedCompleted.isEmpty()) {
            ordered.addAll(sortedCompleted);
        }
        stories.clear();
        for (String config : ordered) {
            Slide2 baseStory = UIManager.getInstance().getStory(config);
            stories.add(baseStory);
        }
    }

    /**
     * The height is the tallest laid-out child measured without constraints: children of 180 and
     * 210 px give 210. The RecyclerView is fixed to that height, and the width comes from
     * measuring the widget. Nothing happens without a listener or a list. With no children, the
     * height set and sent is 0.
     */
    public void resizeToContent() {
        if (executionListener != null && recyclerView != null) {
            int viewHeight = 0;
            for (int index = 0; index < recyclerView.getChildCount(); index++) {
                View view = recyclerView.getChildAt(index);
                if (view != null) {
                    view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                    int height = view.getMeasuredHeight();
                    viewHeight = Math.max(viewHeight, height);
                }
            }
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = viewHeight;
                recyclerView.setLayoutParams(layoutParams);
            }
            widget.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            sendDimensions(viewHeight, widget.getMeasuredWidth());
        }
    }

    /**
     * Runs on the main thread and acts only while no list exists. It fills the widget with a
     * single text view on a light box with a dashed border, then reports the widget's measured
     * size.
     */
    public void showPlaceholder() {
        SDKController.getInstance().dispatchToMainThread(new Runnable() {
            @Override
            public void run() {
                if(adapter == null) {
                    widget.removeAllViews();
                    TextView textView = new TextView(context);
                    textView.setText("Place your stories here");
                    textView.setTextColor(Color.parseColor("#2F88FF"));
                    textView.setPadding(0, RealtimeUtils.dpToPx(16), 0, RealtimeUtils.dpToPx(16));
                    textView.setGravity(Gravity.CENTER);

                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.parseColor("#F5F5F5"));
                    drawable.setStroke(RealtimeUtils.dpToPx(2), Color.parseColor("#2E90FA"),
                            RealtimeUtils.dpToPx(4), RealtimeUtils.dpToPx(4));
                    drawable.setCornerRadius(RealtimeUtils.dpToPx(5));
                    textView.setBackground(drawable);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(params);
                    widget.setOrientation(LinearLayout.VERTICAL);
                    widget.addView(textView);
                    widget.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                    sendDimensions(widget.getMeasuredHeight(), widget.getMeasuredWidth());
                }
            }
        }, 0);
    }

    public void unregisterEvents() {
        SDKController.getInstance().deregisterFromEvent("internal_events", this);
    }

    /**
     * Only story_slide_seen internal events are acted on. setupRecyclerView registers this
     * listener and unregisterEvents removes it.
     */
    @Override
    public void onEvent(BaseIxtelinEvent event) {
        switch (event.getEventType()) {
            case "internal_events":
                if (event.getEventName().equals("story_slide_seen")) {
                    handleSlideSeen(event);
                }
                break;
            default:
                break;
        }
    }


}
