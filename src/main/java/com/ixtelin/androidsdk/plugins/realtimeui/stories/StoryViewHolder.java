/*
 * Binds one story entry in a horizontal story list: it fills the thumbnail, title, badge and
 * segmented ring border from a Slide2, and can start a per-item CountDownTimer. bindStory is the
 * entry point; it records campaignId first and then calls the apply methods, bindCountdown and the
 * click setup in a fixed order. The timer either writes a formatted remaining time into the badge
 * each second or waits silently for the story's expiry. When the timer finishes on a story that is
 * not time based, the campaign is marked terminated. A tap opens StoryViewerActivity with the
 * story's position, slide index and the ids of every listed story.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.stories;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ApxUtils;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.plugins.realtimeui.R;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.q.BadgeConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.q.BorderStyle2;
import com.ixtelin.androidsdk.plugins.realtimeui.q.EndColor;
import com.ixtelin.androidsdk.plugins.realtimeui.q.Slide2;
import com.ixtelin.androidsdk.plugins.realtimeui.q.StartColor;
import com.ixtelin.androidsdk.plugins.realtimeui.q.TextStyle2;
import com.ixtelin.androidsdk.plugins.realtimeui.q.TitleConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.q.ThumbnailConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.q.p0.BadgeBorder;
import com.ixtelin.androidsdk.plugins.realtimeui.q.p0.BorderStroke2;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.DashedRoundBorderView;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class StoryViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "a";

    RelativeLayout container;
    ImageView thumbnail;
    DashedRoundBorderView slidesIndicator;
    TextView badgeLabel;
    TextView groupTitle;
    StoryAdapter listener;

    /**
     * Holds the timer from the latest createCountdown call; each call replaces it, and stopTimer
     * and cancelTimer act only on this one.
     */
    CountDownTimer countdownTimer;

    /**
     * Set by bindStory before the apply methods run, because applyThumbnail builds the cached
     * image file name from it and the timer's onFinish terminates this campaign.
     */
    String campaignId;

    /**
     * Resolves the item's child views once, so later binds only update them, and keeps the adapter
     * reference.
     */
    public StoryViewHolder(View itemView, StoryAdapter listener) {
        super(itemView);

        container = itemView.findViewById(R.id.apx_story_container);
        thumbnail = itemView.findViewById(R.id.apx_story_thumbnail);
        slidesIndicator = itemView.findViewById(R.id.apx_story_slides_indicator);
        badgeLabel = itemView.findViewById(R.id.apx_story_badge_label);
        groupTitle = itemView.findViewById(R.id.apx_story_group_title);

        this.listener = listener;
    }

    /**
     * Does nothing when no countdown has been created yet.
     */
    public void stopTimer()
    {
        if (countdownTimer != null)
            countdownTimer.cancel();
    }

    /**
     * Only builds the timer; bindCountdown starts it. With countDown false, onTick changes nothing
     * and the timer only waits for onFinish. The stories and position arguments are not read here.
     */
    public void createCountdown(long millisInFuture, long countdownInterval, String type, ArrayList<Slide2> stories, int position, boolean countDown, boolean timebased, Slide2 story){
        countdownTimer = new CountDownTimer  (millisInFuture, countdownInterval) {
            public void onTick(long millisUntilFinished) {
                // With countDown true and a type matching no case, the badge is set to this empty
                // text on every tick.
                String timeText = "";
                if(countDown) {
                    switch (type) {
                        case "dd":
                            // Above 24 hours only whole days are shown, with the plural used past
                            // one day; for example 90,000,000 ms is 25 hours, which gives days = 1
                            // and "01 day".
                            if (millisUntilFinished > 24 * 60 * 60 * 1000) {
                                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                                if (days > 1)
                                    timeText = String.format(Locale.getDefault(), "%02d", days) + " days";
                                else
                                    timeText = String.format(Locale.getDefault(), "%02d", days) + " day";
                            } else {
                                // Less than a day left: show hh:mm:ss
                                timeText = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                            }
                            break;
                        // Hours are not capped at 24 here; for example 18,125,000 ms gives 5
                        // hours, 302 % 60 = 2 minutes and 18125 % 60 = 5 seconds, so "05:02:05".
                        case "hh:mm:ss":
                            timeText = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                            break;
                        // Whole hours are rounded down, so 90 minutes gives "01 hr" and anything
                        // under an hour gives "00 hr".
                        case "hh":
                            long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                            if (hours > 1)
                                timeText = String.format(Locale.getDefault(), "%02d", hours) + " hrs";
                            else
                                timeText = String.format(Locale.getDefault(), "%02d", hours) + " hr";
                            break;
                        // For example 150,000 ms is 2 whole minutes, which gives "02 mins".
                        case "mm":
                            long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                            if (minutes > 1)
                                timeText = String.format(Locale.getDefault(), "%02d", minutes) + " mins";
                            else
                                timeText = String.format(Locale.getDefault(), "%02d", minutes) + " min";
                            break;
                        // These are total seconds with no modulo, so 125,000 ms gives "125 sec";
                        // %02d only pads values below ten.
                        case "ss":
                            timeText = String.format(Locale.getDefault(), "%02d",
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)) + " sec";
                            break;
                    }
                    badgeLabel.setText(timeText);
                }
            }

            // Termination is skipped for time based stories and when ContextEvaluator does not
            // report 0 for this campaign. That keeps the state change and the "time_to_live" log
            // from being repeated for a campaign that is already marked.
            public void onFinish() {
                if(!timebased && ContextEvaluator.getInstance().isTerminated(campaignId) == 0){
                    ApxUtils.setTerminated(campaignId);
                    story.setState(1);
                    RealtimeUtils.logNudgeTerminated(campaignId, story.getName(), story.getType(), story.getVariant(), "time_to_live");
                }
            }
        };
    }

    /**
     * The ring stroke is always 3 dp. The colours and the count of first-colour dashes are set
     * only when the border style is present and enabled. Colours that are missing or invalid leave
     * the view's current colour in place.
     */
    public void applyBorderStyle(Slide2 story, StoryViewHolder holder) {
        int totalSlides = story.getSlideCount();

        holder.slidesIndicator.setStrokeWidth(RealtimeUtils.dpToPx(3));

        BorderStyle2 borderStyle = story.getBorderStyle();
        if (borderStyle != null && borderStyle.isEnabled()) {
            EndColor endColor = borderStyle.getEndColor();
            if (endColor != null && endColor.isValid()) {
                String color = endColor.getColor();
                holder.slidesIndicator.setEndColor(color);
            }
            StartColor startColor = borderStyle.getStartColor();
            if (startColor != null && startColor.isValid()) {
                String color = startColor.getColor();
                holder.slidesIndicator.setStartColor(color);
            }
            // Gives the number of slides still unseen; for example 5 slides with lastSlideSeenPos
            // 2 gives 3 dashes in the first colour.
            holder.slidesIndicator.setFirstColorDashCount(totalSlides - story.getLastSlideSeenPos());
        }

        // A story that is not segmented, or has a single slide, is drawn as one unbroken ring.
        if (story.isSegmented() && totalSlides>1) {
            holder.slidesIndicator.setDashCount(totalSlides);
            holder.slidesIndicator.setDashGap(25);
        } else {
            holder.slidesIndicator.setDashCount(1);
            holder.slidesIndicator.setDashGap(0);
        }
    }

    /**
     * A new background drawable is built on each bind, so earlier styling from a recycled view is
     * not reused. If the story's badge flag is on but the config is null or disabled, visibility
     * is left as it was.
     */
    public void applyBadgeStyle(Slide2 story, StoryViewHolder holder, int position, ArrayList<Slide2> stories) {

        if (story.isBadgeEnabled()) {
            BadgeConfig badge = story.getBadgeConfig();

            if (badge != null && badge.isEnabled()) {

                // A text badge is hidden once every slide has been seen. A countdown badge stays
                // visible and gets its text from the timer.
                if (badge.getType().equals("text") && story.getLastSlideSeenPos() >= story.getSlideCount()) {
                    holder.badgeLabel.setVisibility(View.INVISIBLE);
                    story.setBadgeVisible(false);
                } else {

                    //Text
                    holder.badgeLabel.setTextColor(RealtimeUtils.parseColorOrDefault(badge.getTextColor(), Color.BLACK));

                    //Drawable
                    GradientDrawable badgeBg = new GradientDrawable();

                    // apply color
                    badgeBg.setColor(RealtimeUtils.parseColorOrDefault(badge.getBackgroundColor(), Color.RED));

                    //Add border
                    if (badge.hasBorder()) {
                        BadgeBorder border = badge.getBorder();
                        if (border != null && border.isEnabled()) {
                            BorderStroke2 borderStroke = border.getStroke();

                            // A missing or disabled stroke gives a zero-width border, while the
                            // border colour and corner radii still apply.
                            int stroke = 0;
                            if (borderStroke != null && borderStroke.isEnabled()) {
                                stroke = borderStroke.getWidth();
                            }
                            badgeBg.setStroke(stroke, RealtimeUtils.parseColorOrDefault(border.getColor(), Color.TRANSPARENT));

                            // Padding grows with the stroke so text does not overlap the border;
                            // for example, if dpToPx(8) returned 16, a 2 px stroke gives 18 px
                            // horizontal padding.
                            int padding_h = stroke + RealtimeUtils.dpToPx(8);
                            int padding_v = stroke + RealtimeUtils.dpToPx(4);
                            holder.badgeLabel.setPadding(padding_h, padding_v, padding_h, padding_v);

                            RealtimeUtils.applyCornerRadii(badgeBg, border.getCornerRadius());
                        }
                    }

                    // Only text badges get static text here; countdown text comes from
                    // createCountdown's onTick.
                    if (badge.getType().equals("text")) {
                        holder.badgeLabel.setText(badge.getText());
                    }

                    TextStyle2 textStyle = badge.getTextStyle();
                    if (textStyle != null && textStyle.isEnabled()) {
                        RealtimeUtils.applyFontStyle(textStyle, holder.badgeLabel, true);
                    }

                    holder.badgeLabel.setBackground(badgeBg);
                    holder.badgeLabel.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.badgeLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A countdown badge gets a timer that shows the format from the badge config. Otherwise a
     * story with an expiry gets a silent timer used only for onFinish. In both cases it ticks
     * every 1000 ms until RealtimeUtils.getRemainingDelay.
     */
    public void bindCountdown(Slide2 story, ArrayList<Slide2> stories, int position) {
        BadgeConfig badge = story.getBadgeConfig();

        if (story.isBadgeEnabled() && badge != null && badge.isEnabled() && "countdown".equals(badge.getType())) {
            createCountdown(RealtimeUtils.getRemainingDelay(story), 1000, badge.getCountdownFormat(), stories, position, true, story.isTimeBased(), story);
        } else {
            if (story.hasExpiry()) {
                createCountdown(RealtimeUtils.getRemainingDelay(story), 1000, "", stories, position, false, story.isTimeBased(), story);
            } else {
                return;
            }
        }

        // Reached only after one of the two createCountdown calls above, so the field holds the
        // timer that was just built.
        countdownTimer.start();
    }

    /**
     * The whole bind is handed to dispatchToMainThread with a zero argument, and the list element
     * is read inside the runnable. Null or invalid stories leave the item unchanged.
     */
    public void bindStory(StoryViewHolder holder, int position, ArrayList<Slide2> stories, Context context) {
        SDKController.getInstance().dispatchToMainThread(new Runnable() {
            @Override
            public void run() {
                Slide2 story = stories.get(position);

                if (story == null || !story.isValid())
                    return;
                // Must come before applyThumbnail and bindCountdown, which read this field.
                campaignId = story.getId();

                applyThumbnail(story, holder);
                applyTitle(story, holder);
                applyBadgeStyle(story, holder, position, stories);
                applyBorderStyle(story, holder);
                bindCountdown(story, stories, position);

                // Assumes the container's layout params are RecyclerView.LayoutParams; the cast
                // fails otherwise. The right margin spaces neighbouring items.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)  holder.container.getLayoutParams();
                params.rightMargin = 40;
                holder.container.setLayoutParams(params);

                holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        // Reads the adapter position at tap time, because the bound position may
                        // be out of date; taps during removal or relayout give NO_POSITION and are
                        // ignored.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION)
                            return;

                        // Log event
                        RealtimeUtils.logStoryOpened(story, position+1);

                        // Check if the story is valid
                        Slide2 story = stories.get(position);

                        // The ids are collected in list order, so the position sent below indexes
                        // into this same list.
                        ArrayList<String> storyIds = new ArrayList<>();
                        for (Slide2 story1 : stories) {
                            storyIds.add(story1.getId());
                        }

                        if (story != null) {
                            Intent intent = new Intent(context, StoryViewerActivity.class);
                            // These extras are what StoryViewerActivity receives. The slide index
                            // lets it resume at the last slide seen.
                            intent.putExtra("story_position", position); // Index of the current story
                            intent.putExtra("slide_index", story.getLastSlideSeenPos());
                            intent.putExtra("campaign_id", story.getId());
                            intent.putExtra("campaign_name", story.getName());
                            intent.putStringArrayListExtra("shown_stories_ids", storyIds);
                            intent.putExtra("view_id", story.getViewId());
                            intent.putExtra("no_internet_timeout", story.getNoInternetTimeout());

                            context.startActivity(intent);
                        }
                    }
                });

                // The first-shown record and timestamp are set once per Slide2 instance; rebinding
                // the same object later does not reset them.
                if(!story.isShown()){
                    ApxUtils.setFirstShown(
                            story.getId(),
                            "stories",
                            "");
                    story.setFirstShownTime(System.currentTimeMillis());
                    story.setShown(true);
                }

                holder.container.setVisibility(View.VISIBLE);

                // The shown event is logged once per Slide2 instance, whereas onStoriesShown below
                // runs on every bind.
                if(!story.isShownEventLogged()){
                    RealtimeUtils.logNudgeShown(story.getId(), story.getName(), story.getType(), story.getVariant(), 1);
                    story.setShownEventLogged(true);
                }
                UIManager.getInstance().getStoriesManager().onStoriesShown(story.getViewId());
            }
        }, 0);
    }

    /**
     * Same effect as stopTimer.
     */
    public void cancelTimer(){
        if (countdownTimer != null)
            countdownTimer.cancel();
    }

    /**
     * Nothing changes when the thumbnail flag is off. With the flag on but no enabled config, no
     * image is loaded, but the background tint and clipping still apply.
     */
    public void applyThumbnail(Slide2 story, StoryViewHolder holder) {
        if (story.isThumbnailEnabled()) {
            ThumbnailConfig thumbnailConfig = story.getThumbnailConfig();
            if (thumbnailConfig != null && thumbnailConfig.isEnabled()) {
                // The file name joins campaignId with the URL's hashCode, so a changed thumbnail
                // URL for the same campaign is cached under a new file.
                String imageFileName = SDKController.getInstance().getFilesDirPath() + "apx_" + campaignId + "_" + thumbnailConfig.getUrl().hashCode() + ".png";
                RealtimeUtils.loadImageWithDownload(holder.thumbnail, thumbnailConfig.getUrl(), imageFileName, 66, 66);
            }

            // Assumes the thumbnail has a background drawable. A transparent SRC_IN filter hides
            // its fill, while clipToOutline still crops the image to the background's outline
            // shape.
            holder.thumbnail.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);
            holder.thumbnail.setClipToOutline(true);
        }
    }

    /**
     * The title is forced to one ellipsized line before applyTextStyle runs. As with the badge, if
     * the flag is on but the config is null or disabled, visibility is left unchanged.
     */
    public void applyTitle(Slide2 story, StoryViewHolder holder) {
        if (story.isTitleEnabled()) {
            TitleConfig titleConfig = story.getTitleConfig();

            if (titleConfig != null && titleConfig.isEnabled()) {
                holder.groupTitle.setVisibility(View.VISIBLE);
                holder.groupTitle.setMaxLines(1);
                holder.groupTitle.setEllipsize(TextUtils.TruncateAt.END);
                RealtimeUtils.applyTextStyle(titleConfig, holder.groupTitle, true);
            }
        } else {
            holder.groupTitle.setVisibility(View.INVISIBLE);
        }
    }
}
