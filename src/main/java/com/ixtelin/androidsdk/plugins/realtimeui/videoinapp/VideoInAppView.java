/*
 * Shows a campaign video as an overlay on the current activity's decor view, played through a
 * Media3 ExoPlayer, that switches between a full-screen layout and a smaller draggable window
 * snapped to the screen edges, and logs analytics for each user action. show reads the config,
 * builds the views and player and attaches them; setMinimised animates between the two modes;
 * onTouch drives dragging and drag-to-close; dismiss tears everything down. onPause detaches the
 * views but keeps all fields, so onResume can reattach them to another activity's window.
 * resetState returns shared fields to defaults, and a background polling thread stops once player
 * becomes null.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.videoinapp;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TimeBar;

import com.ixtelin.androidsdk.core.IxtelinDynamicConfig;
import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.R;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.InAppConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ButtonClickInfo;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ActionData;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ControlOverlayStyle;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.AnimatorEndListener;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.MessageBanner;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Registered as the touch listener of rootLayout in show; onTouch returns true for every event, so
 * touches that land on rootLayout itself are consumed there.
 */
public class VideoInAppView implements View.OnTouchListener {

    public static final String TAG = "b";

    // Player states
    public long totalDuration;
    /**
     * totalDuration and currentPosition are in milliseconds; they are written on the main thread
     * by the progress poller's posted updates and read back by the polling thread to choose
     * between a position update and a duration update.
     */
    public long currentPosition;
    // View components
    private LinearLayout rootLayout, dragCloseLayout;
    private ExoPlayer player;
    private ImageView closeButton;
    private ImageView audioButton;
    private ImageView minimizeButton;
    private ImageView playPauseButton;
    private ImageView thumbnailView;
    private DefaultTimeBar progressBar;
    private TextView timerView;
    private Button redirectButton;
    /**
     * screenFrame holds the content view's bounds in screen coordinates from measureScreen, and
     * displayRect the full display size from the real display metrics; rootBounds, closeBounds and
     * screenLocation are scratch objects reused by hit testing and drag clamping instead of being
     * allocated per touch event.
     */
    private final Rect screenFrame = new Rect();
    private final Rect displayRect = new Rect();
    private final Rect rootBounds = new Rect();
    private final Rect closeBounds = new Rect();
    private final int[] screenLocation = new int[2];
    /**
     * isMinimised is the current mode, set by show and at the end of setMinimised; isAnimating
     * makes onTouch ignore events while a resize or close animation runs.
     */
    private boolean isMinimised, isPlaying, isAnimating;
    private boolean isAutoHideScheduled = false;
    private boolean isMuted = false;
    private int statusBarHeight, navigationBarHeight;
    private String campaignId, campaignName;
    private boolean isShown;
    /**
     * Incremented on each show; a delayed auto-dismiss acts only if the value it captured still
     * matches, so a callback from an earlier show cannot close a later one.
     */
    private int showGeneration;
    /**
     * Window flags and system UI visibility captured from the host activity; restoreFlags and the
     * maximise branch of setMinimised read them to decide on the fullscreen flag and the bar
     * offsets.
     */
    private int savedWindowFlags;
    private int savedSystemUiVisibility;
    /**
     * -1 means the window has not been dragged or snapped on that axis yet; otherwise these hold
     * the translation last set by onTouch, which setMinimised and handleClose use as a start or
     * target point.
     */
    private int dragX = -1, dragY = -1, screenWidth, screenHeight;
    /**
     * pipWidth and pipHeight are the minimised size from AspectRatio.computeSize; startX and
     * startY are where the first minimise grows from, and endX and endY where handleClose shrinks
     * toward, all in pixels.
     */
    private float pipWidth, pipHeight, startX, startY, endX, endY;
    private long animationDuration;
    private int maximiseCount, minimiseCount, replayCount, volumeClickCount;
    private int durationMinimised, durationMaximised;
    private float cornerRadius;
    private long lastPlaybackPosition;
    private boolean isDraggable;
    /**
     * Corner code for the minimised window; setMinimised recognises bl, tl and tr and places the
     * window bottom right for any other value.
     */
    private String cornerPosition = "br";
    private int verticalMargin, horizontalMargin;
    private View controlsView;
    private String dismissType;
    /**
     * Weak reference to the host window, so this object does not keep that window reachable on its
     * own; restoreFlags dereferences it.
     */
    private WeakReference<Window> windowRef;
    public int videoSizeMb;
    private AudioManager audioManager = null;
    private ControlOverlayStyle fullScreenStyle, pipStyle;
    private boolean hasPipMuteButton, hasPipPlayButton;
    private ImageView pipMuteButton, pipPlayButton;
    private int videoWidth, videoHeight;
    private boolean isDragCloseVisible;
    /**
     * Copied from the config in show; when false, the first minimise animates down from the whole
     * content frame rather than growing from startX and startY.
     */
    private boolean startsMaximised = true;
    /**
     * Touch point inside rootLayout at ACTION_DOWN, subtracted from raw coordinates during a drag
     * so the window keeps the same grip offset under the finger.
     */
    private int touchDownX, touchDownY;

    /**
     * Reattaches a shown overlay to the resumed activity's decor view. Window state is captured
     * again because the new activity's window and bars may differ. The views are first removed
     * from any old parent, since adding a view that still has a parent throws. setMinimised with
     * the current mode takes its no-animation resize path when minimised, and in either mode it
     * logs a maximised or minimised event.
     */
    public void onResume(Activity activity) {
        if (!isShown) {
            return; // nothing to resume if never shown
        }
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        captureWindowState(activity);
        // isPlaying survives onPause, so playback restarts only if it was on before the pause.
        if (isPlaying) {
            player.play();
        }
        if (rootLayout != null && dragCloseLayout != null) {

            ViewGroup existingParent = (ViewGroup) rootLayout.getParent();
            if (existingParent != null) existingParent.removeView(rootLayout);
            ViewGroup existingDragCloseParent = (ViewGroup) dragCloseLayout.getParent();
            if (existingDragCloseParent != null)
                existingDragCloseParent.removeView(dragCloseLayout);
            decorView.addView(rootLayout);
            decorView.addView(dragCloseLayout);

            raiseElevation();
            setMinimised(isMinimised); // Reapply layout based on last state
        } else {
            Logger.e("", "Invalid or corrupted Video InApp state Layout is null", null);
        }
    }

    /**
     * Builds and attaches the overlay for one campaign config. Order matters: resetState clears
     * the previous show, captureWindowState must run before the start point is computed from
     * screenWidth and screenHeight, and the views are attached only after the player is built and
     * the shown event is logged. Any exception inside the main try removes the views, releases the
     * player and frees the IN_APP slot, so a failed show leaves nothing on screen.
     */
    public void show(Activity activity, InAppConfig inApp) {

        if (inApp == null) {
            Logger.e("", "Config is null. Can't proceed further", null);
            UIManager.getInstance().setShowing("IN_APP", false);
            return;
        }
        resetState();

        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        captureWindowState(activity);

        final UIManager uiManager = UIManager.getInstance();
        SDKController ixtelinSDKController = SDKController.getInstance();
        campaignId = inApp.getCampaignId();
        campaignName = inApp.getCampaignName();
        videoWidth = inApp.getVideoWidth();
        videoHeight = inApp.getVideoHeight();
        cornerPosition = inApp.getPipCornerPosition();
        String closeColor = inApp.getCloseButtonColor();
        String audioButtonColor = inApp.getAudioButtonColor();
        String playPauseButtonColor = inApp.getPlayPauseButtonColor();
        boolean isMinimizeEnabled = inApp.isMinimizeEnabled();
        ActionData actionData = inApp.getActionData();
        hasPipMuteButton = inApp.hasPipMuteButton();
        hasPipPlayButton = inApp.hasPipPlayButton();
        boolean isAutoPlay = inApp.isAutoPlay();
        boolean isDefaultSoundUnmute = inApp.isDefaultSoundUnmute();
        fullScreenStyle = inApp.getFullScreenStyle();
        pipStyle = inApp.getPipStyle();
        // The default start point is measured back from the bottom-right corner: with screenWidth
        // 1080 and a start offset that toDp turns into 275, startX is 805. The end point starts
        // equal to it, so handleClose shrinks back toward where the window appeared unless
        // overridden below.
        startX = screenWidth - toDp(inApp.getStartOffsetX());
        startY = screenHeight - toDp(inApp.getStartOffsetY());
        endX = startX;
        endY = startY;
        horizontalMargin = toDp(inApp.getHorizontalMargin());
        verticalMargin = toDp(inApp.getVerticalMargin());
        animationDuration = inApp.getAnimationDuration();
        isDraggable = inApp.isDraggable();
        String thumbnailDrawablePath = inApp.getThumbnailPath();
        String thumbnailBackgroundColor = inApp.getThumbnailBackgroundColor();

        // Any value present overrides the default as a percentage of the screen: an x start of 50
        // on a 1080-wide screen gives startX 540, and a y end of 10 on a 2340-high screen gives
        // endY 234.
        String startPositionLeft = IxtelinDynamicConfig.INSTANCE.getDynamicConfigAndReset("ixtelin_dynamic_config_video_inapp_x_start");
        String startPositionTop = IxtelinDynamicConfig.INSTANCE.getDynamicConfigAndReset("ixtelin_dynamic_config_video_inapp_y_start");
        String endPositionLeft = IxtelinDynamicConfig.INSTANCE.getDynamicConfigAndReset("ixtelin_dynamic_config_video_inapp_x_end");
        String endPositionTop = IxtelinDynamicConfig.INSTANCE.getDynamicConfigAndReset("ixtelin_dynamic_config_video_inapp_y_end");

        try {
            if (startPositionLeft != null)
                startX = ((float) Float.parseFloat(startPositionLeft) * screenWidth) / 100.00F;
            if (startPositionTop != null)
                startY = ((float) Float.parseFloat(startPositionTop) * screenHeight) / 100.00F;
            if (endPositionLeft != null)
                endX = ((float) Float.parseFloat(endPositionLeft) * screenWidth) / 100.00F;
            if (endPositionTop != null)
                endY = ((float) Float.parseFloat(endPositionTop) * screenHeight) / 100.00F;
        } catch (NumberFormatException e) {
            Logger.e(TAG, e.getMessage(), null);
        }
        // isMuted takes the config value only when isDefaultSoundUnmute is false; otherwise it is
        // left as it stands.
        isPlaying = isAutoPlay;
        if (!isDefaultSoundUnmute) {
            isMuted = inApp.isDefaultMuted();
        }
        // A positive delay schedules a dismiss of this show on the main thread. Zero or a negative
        // delay disables auto-dismiss.
        final int generation = ++showGeneration;
        if (inApp.getAutoDismissDelay() > 0) {
            ixtelinSDKController.dispatchToMainThread(() -> {
                // When rootLayout has no parent, as after onPause, the player is released here
                // first; dismiss then finds the views detached and only runs handleInvalidState.
                if (generation == showGeneration && isShown) {
                    if (rootLayout.getParent() == null) releasePlayer();
                    dismiss(true);
                }
            }, inApp.getAutoDismissDelay());
        }
        // The player layout is inflated without a parent and added into the fresh rootLayout that
        // createRootLayout builds on every show.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(activity)
                .inflate(R.layout.apx_video_player, null, false);
        createRootLayout(activity);
        raiseElevation();
        rootLayout.addView(view);
        rootLayout.setTranslationX(0);
        rootLayout.setTranslationY(0);
        PlayerView playerView = view.findViewById(R.id.player_view);
        closeButton = view.findViewById(R.id.apx_close);
        redirectButton = view.findViewById(R.id.apx_redirect_button);
        audioButton = view.findViewById(R.id.apx_audio_button);
        minimizeButton = view.findViewById(R.id.apx_minimize);
        playPauseButton = view.findViewById(R.id.apx_play_pause);
        progressBar = view.findViewById(R.id.apx_progress_bar);
        timerView = view.findViewById(R.id.apx_timer);
        thumbnailView = view.findViewById(R.id.apx_thumb_nail);
        thumbnailView.setBackgroundColor(Color.parseColor(thumbnailBackgroundColor));
        thumbnailView.setVisibility(View.VISIBLE);
        try {
            // An empty path skips loading; an asset that cannot be opened throws and is logged,
            // and the thumbnail keeps only its background color until playback becomes ready and
            // it fades out.
            if (!Objects.equals(thumbnailDrawablePath, "")) {
                try (InputStream thumbnailStream = ixtelinSDKController.getContext().getAssets().open(thumbnailDrawablePath)) {
                    thumbnailView.setImageBitmap(BitmapFactory.decodeStream(thumbnailStream));
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), null);
        }
        if (isMinimizeEnabled) {
            String minimizeButtonColor = inApp.getMinimizeButtonColor();
            // The length check admits strings of at least 7 characters, such as #RRGGBB, and skips
            // tinting for empty or shorter values; the close, audio and play-pause colors below
            // follow the same rule.
            if (minimizeButtonColor.length() >= 7) {
                minimizeButton.setColorFilter(Color.parseColor(minimizeButtonColor));
            }
        }
        if (closeColor.length() >= 7) {
            closeButton.setColorFilter(Color.parseColor(closeColor));
        }
        if (audioButtonColor.length() >= 7) {
            audioButton.setColorFilter(Color.parseColor(audioButtonColor));
        }
        if (playPauseButtonColor.length() >= 7) {
            playPauseButton.setColorFilter(Color.parseColor(playPauseButtonColor));
        }
        if (actionData.isEnabled()) {
            applyStyle(actionData, activity);
        }
        // pipStyle codes position the full-screen buttons through applyPipPosition, while
        // setupControls applies fullScreenStyle codes to the overlay buttons through
        // applyControlPosition.
        if (pipStyle.isEnabled()) {
            applyPipPosition(minimizeButton, pipStyle.getMinimizePosition());
            applyPipPosition(closeButton, pipStyle.getClosePosition());
            applyPipPosition(audioButton, pipStyle.getMutePosition());
            applyPipPosition(playPauseButton, pipStyle.getPlayPausePosition());
        }

        try {
            player = new ExoPlayer.Builder(activity).build();


            Uri videoUri = null;
            if (inApp.isDownloadAndPlay()) {
                // The local file name joins the files directory path, a fixed prefix, the campaign
                // id and the URL's hashCode, so a changed URL for the same campaign usually maps
                // to a different file. A missing or empty file aborts before any view is attached.
                File videoPath = new File(ixtelinSDKController.getFilesDirPath() + "apx_via_" + campaignId + inApp.getVideoUrl().hashCode() + ".mp4");
                if (!videoPath.exists() || videoPath.length() <= 0) {
                    // The banner appears only for a preview on a test device; in every other case
                    // the failure shows nothing and is only logged.
                    if (SDKController.getInstance().getString("TestDeviceAdded", "false").equals("true")) {
                        if (inApp.isPreview()) {
                            MessageBanner.showError("Video is not downloaded yet. Please click preview after some time.");
                        }
                    }
                    UIManager.getInstance().setShowing("IN_APP", false);
                    Attributes attributes = new Attributes();
                    attributes.putAttribute("failureReason", "fileNotAvailable");
                    UIManager.getInstance().logEventWithAttributes("apx_video_inapp_failed", campaignId, campaignName, attributes);
                    RealtimeUtils.logNudgeNotShownWithReason(campaignId, campaignName, "file not available", inApp.getSource());
                    releasePlayer();
                    return;
                } else {
                    // Whole megabytes, truncated: a 5,500,000-byte file reports 5.
                    videoSizeMb = (int) (videoPath.length() / (1024 * 1024));
                    videoUri = Uri.fromFile(videoPath);
                }


            } else {
                videoUri = Uri.parse(inApp.getVideoUrl());
            }

            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(activity);
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(videoUri));

            // Prepare the player with source
            playerView.setPlayer(player);

            AnalyticsListener analyticsListener = null;
            try {
                // The error listener is built only if PlaybackException can be loaded at runtime;
                // if the lookup throws ClassNotFoundException, playback runs without it and player
                // errors do not close the overlay through this path.
                Class.forName("androidx.media3.common.PlaybackException");
                analyticsListener = new AnalyticsListener() {
                    @Override
                    public void onPlayerError(EventTime eventTime, PlaybackException playbackException) {
                        AnalyticsListener.super.onPlayerError(eventTime, playbackException);
                        Logger.e("", "Playback error detected. Hence closing the InApp " + playbackException.getMessage(), null);
                        dismissType = "Playback Error " + playbackException.getMessage();
                        UIManager.getInstance().logEvent("apx_video_inapp_on_close", campaignId, campaignName);
                        dismiss(true);
                    }
                };
            } catch (Exception ignored) {

            }
            if (analyticsListener != null) {

                player.addAnalyticsListener(analyticsListener);
            }

            if (inApp.isFillMode()) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            } else {
                String backgroundColor = inApp.getBackgroundColor();
                if (!backgroundColor.isEmpty() && backgroundColor.length() >= 7) {
                    playerView.setBackgroundColor(Color.parseColor(backgroundColor));
                }
            }
            // The built-in controller is turned off; all controls come from the inflated layout
            // and the overlay view, and the progress poller drives the time bar and timer.
            playerView.setUseController(false);
            playerView.setControllerShowTimeoutMs(-1);
            player.setMediaSource(videoSource);
            player.prepare();
            // playWhenReady is switched on for every show; when autoplay is off, player.pause
            // below turns it off again before playback starts.
            player.setPlayWhenReady(true);
            UIManager.getInstance().logEvent("apx_video_inapp_on_start", campaignId, campaignName);
            audioManager = (AudioManager) SDKController.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);


            if (isMuted) {
                player.setVolume(0f);
                audioButton.setImageResource(R.drawable.apx_mute_button);
            } else {
                player.setVolume(1F);
                audioButton.setImageResource(R.drawable.apx_unmute_button);
            }
            if (!isPlaying) {
                player.pause();
                playPauseButton.setImageResource(R.drawable.apx_play_button);
            } else {
                playPauseButton.setImageResource(R.drawable.apx_pause_button);
            }

            Attributes attributes = new Attributes();
            attributes.putAttribute("visibleScreen", activity.getClass().getSimpleName());
            attributes.putAttribute("inappType", "PIPInapp");
            attributes.putAttribute("autoReplay", inApp.isAutoReplay());
            attributes.putAttribute("defaultSound", isMuted ? "Mute" : "UnMute");
            attributes.putAttribute("videoResolution", videoHeight + " X " + videoWidth);
            if (inApp.isDownloadAndPlay()) {
                attributes.putAttribute("videoSize", videoSizeMb + "MB");
            }
            attributes.putAttribute("videoConfiguration", inApp.isDownloadAndPlay() ? "DownloadAndPlay" : "Streaming");
            uiManager.logEventWithAttributes("inapp_shown", campaignId, campaignName, attributes);
            // The show count, the IN_APP slot and the attached views all come after the shown
            // event. A failure earlier in this try leaves nothing attached.
            ContextEvaluator.getInstance().updateShowCount(campaignId);
            uiManager.setShowing("IN_APP", true);
            decorView.addView(rootLayout);
            decorView.addView(dragCloseLayout);
            progressBar.setPlayedColor(Color.parseColor(inApp.getPlayedColor()));
            progressBar.setUnplayedColor(Color.parseColor(inApp.getUnplayedColor()));
            timerView.setTextColor(Color.parseColor(inApp.getTimerColor()));

            startProgressUpdates();

            // isMinimised is preset so setMinimised sees the intended current mode. Starting
            // minimised makes the call below take the maximise branch, animating from the
            // bottom-right corner where rootLayout was just placed. Starting maximised with
            // canMinimise true takes the minimise branch, growing from startX and startY; starting
            // maximised without canMinimise makes no layout change.
            isMinimised = !inApp.isStartMaximised();

            if (!inApp.isStartMaximised()) {
                rootLayout.setX(screenFrame.right);
                rootLayout.setY(screenFrame.bottom);
            }
            startsMaximised = inApp.isStartMaximised();
            setMinimised(inApp.canMinimise() && inApp.isStartMaximised());
            uiManager.incrementShownCount(campaignId);
            // isShown becomes true only at the end of the try, so onResume does nothing for a show
            // that failed part-way.
            isShown = true;
        } catch (Exception e) {
            // releasePlayer runs before resetState because resetState nulls the player field; the
            // release is posted with the player instance bound at call time.
            decorView.removeView(rootLayout);
            decorView.removeView(dragCloseLayout);
            releasePlayer();
            resetState();
            UIManager.getInstance().logEvent("apx_video_inapp_on_close", campaignId, campaignName);
            uiManager.setShowing("IN_APP", false);
            Logger.e(TAG, e.getMessage(), null);
            RealtimeUtils.logNudgeNotShownWithReason(campaignId, campaignName, "Failed to initialize exoplayer due to " + e.getMessage(), inApp.getSource());
            return;
        }

        // Controls are wired after the try, so they are set up only for a show that attached its
        // views.
        setupControls(activity, inApp, actionData);

        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // With auto replay the position jumps back to 0 and replayCount grows, which
                // getWatchedSeconds counts as whole durations; without it the player stays ended.
                if (playbackState == Player.STATE_ENDED) {
                    // Restart the video
                    if (inApp.isAutoReplay() && player != null) {
                        player.seekTo(0);
                        replayCount++;
                    }
                } else if (playbackState == ExoPlayer.STATE_READY) {
                    // The first ready state fades the thumbnail out over 500 ms and reveals the
                    // time bar and timer; later ready states repeat the same calls on views
                    // already in that state.
                    if (rootLayout != null) {
                        rootLayout.findViewById(R.id.apx_thumb_nail).animate().alpha(0f).setDuration(500).start();
                        progressBar.setVisibility(View.VISIBLE);
                        timerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // onTouch ignores every event until the window is minimised and no animation runs.
        rootLayout.setOnTouchListener(this);

        // The configured radius applies now; setMinimised switches to 0 when a maximise finishes
        // and back to this value when minimising.
        cornerRadius = inApp.getCornerRadius();
        applyCornerRadius(cornerRadius);
    }

    /**
     * Styles the redirect button from actionData: text color, size, typeface, style and text, then
     * a gradient drawable carrying the border radius and stroke as its background. The background
     * tint list is cleared so a theme tint does not recolor the custom background.
     */
    private void applyStyle(ActionData actionData, Context context) {
        redirectButton.setBackgroundColor(actionData.getBackgroundColor());
        redirectButton.setBackgroundTintList(null);
        int textColor = Color.parseColor(actionData.getTextConfig().getColor());
        redirectButton.setTextColor(textColor);
        RealtimeUtils.setTextStyle(redirectButton, actionData.getTextConfig().getSize(), actionData.getTextConfig().getSizeUnit());
        Typeface typeface = RealtimeUtils.loadTypeface(actionData.getTextConfig().getFontFamily(), context, actionData.getTextConfig().getFontPath());
        redirectButton.setText(actionData.getTextConfig().getText());
        redirectButton.setTypeface(typeface, RealtimeUtils.fontStyleFromName(actionData.getTextConfig().getFontStyle()));
        GradientDrawable gradientDrawable = RealtimeUtils.createGradientDrawable(actionData);
        gradientDrawable.setCornerRadius(actionData.getBorder().getRadius());
        gradientDrawable.setStroke(actionData.getBorder().getWidth(), actionData.getBorder().getColor());
        redirectButton.setBackground(gradientDrawable);
    }

    /**
     * getHitRect gives bounds relative to the parent; moving them to the on-screen location puts
     * rootLayout and the drag-close icon, which have different parents, in one coordinate space so
     * they can be intersected.
     */
    private void updateHitRect(View view, Rect rect) {
        view.getHitRect(rect);
        view.getLocationOnScreen(screenLocation);
        rect.offsetTo(screenLocation[0], screenLocation[1]);
    }

    /**
     * Maps a position code to gravity and margins inside the player layout's FrameLayout: tl, bl
     * and tr2 sit 16dp from their side, tr1 sits 72dp from the right so it lands beside a tr2
     * control, and bl keeps 44dp clear at the bottom. A null code leaves the button untouched; an
     * unknown code re-applies its params unchanged. Margins not set here keep their earlier
     * values.
     */
    private void applyPipPosition(View button, String position) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
        if (position != null) {
            switch (position) {
                case "tr2":
                    params.gravity = Gravity.TOP | Gravity.END;
                    params.topMargin = toDp(12);
                    params.rightMargin = toDp(16);
                    break;
                case "tl":
                    params.gravity = Gravity.TOP | Gravity.START;
                    params.topMargin = toDp(12);
                    params.leftMargin = toDp(16);
                    break;
                case "bl":
                    params.gravity = Gravity.BOTTOM | Gravity.START;
                    params.bottomMargin = toDp(44);
                    params.leftMargin = toDp(16);
                    break;
                case "tr1":
                    params.gravity = Gravity.TOP | Gravity.END;
                    params.topMargin = toDp(12);
                    params.rightMargin = toDp(72);
                    break;
            }
            button.setLayoutParams(params);
        }
    }

    /**
     * The outline provider and clipToOutline together round the drawn content; clipChildren keeps
     * children inside the group's bounds.
     */
    private void applyRoundedClip(ViewGroup view, ViewOutlineProvider outlineProvider) {
        view.setOutlineProvider(outlineProvider);
        view.setClipChildren(true);
        view.setClipToOutline(true);
    }

    /**
     * Wires every control once per show. The full-screen buttons and the overlay buttons share
     * state through isMuted and isPlaying, and each handler updates both icons so the two sets
     * stay in step. Requires show to have set fullScreenStyle, pipStyle, rootLayout and the button
     * fields first.
     */
    private void setupControls(Activity activity, InAppConfig inApp, ActionData actionData) {
        controlsView = rootLayout.findViewById(R.id.apx_transparent_control_view);
        ImageView fullScreenClose = controlsView.findViewById(R.id.apx_tcv_close);
        fullScreenClose.setColorFilter(Color.WHITE);
        View keyControl = controlsView.findViewById(R.id.apx_tcv_full_screen);
        pipMuteButton = controlsView.findViewById(R.id.apx_tcv_mute_unmute);
        pipMuteButton.setColorFilter(Color.WHITE);
        pipPlayButton = controlsView.findViewById(R.id.apx_tcv_play_pause);
        pipPlayButton.setColorFilter(Color.WHITE);
        if (fullScreenStyle.isEnabled()) {
            applyControlPosition(pipPlayButton, fullScreenStyle.getPlayPausePosition());
            applyControlPosition(fullScreenClose, fullScreenStyle.getClosePosition());
            applyControlPosition(keyControl, fullScreenStyle.getMinimizePosition());
            applyControlPosition(pipMuteButton, fullScreenStyle.getMutePosition());
            applyControlPosition(pipPlayButton, fullScreenStyle.getPlayPausePosition());
        }
        // The overlay's full-screen control maximises through the same setMinimised path used by
        // show.
        keyControl.setOnClickListener(v -> setMinimised(false));

        // Closing from the overlay animates the window shrinking toward endX and endY before
        // dismissing, whereas the full-screen close button below dismisses at once.
        fullScreenClose.setOnClickListener(v -> {
            UIManager.getInstance().logEvent("apx_video_inapp_on_close", campaignId, campaignName);
            handleClose(false);
        });

        closeButton.setOnClickListener(v -> {
            UIManager.getInstance().logEvent("apx_video_inapp_on_close", campaignId, campaignName);
            dismissType = "full_screen_x_icon_clicked";
            sendCloseEvent("apx_video_inapp_close_button_clicked");
            dismiss(true);
        });
        // The click is logged before dismiss, because dismiss(true) ends in resetState and after
        // that getWatchedSeconds returns 0 with no player. The redirect itself runs after dismiss,
        // with the application context.
        redirectButton.setOnClickListener(v -> {
            UIManager.getInstance().logEvent("apx_video_inapp_on_close", campaignId, campaignName);
            ButtonClickInfo buttonClickInfo = actionData.getButtonClickInfo();
            Attributes attributes = new Attributes();
            attributes.putAttribute("buttonName", redirectButton.getText().toString());
            attributes.putAttribute("redirection", buttonClickInfo.isDeepLink() ? "deepLink" : "activity");
            attributes.putAttribute("replayCount", replayCount);
            attributes.putAttribute("totalDurationWatched", getWatchedSeconds());
            attributes.putAttribute("totalDurationWatchedSlot", bucketDuration(getWatchedSeconds()));
            UIManager.getInstance().logEventWithAttributes("apx_video_inapp_button_clicked", campaignId, campaignName, attributes);
            if (v != null) {
                dismissType = "buttonRedirection";
                dismiss(true);
                RealtimeUtils.handleInAppClick(false, campaignId, campaignName, actionData.getTextConfig().getText(), activity.getApplicationContext(), buttonClickInfo, null);
            }
        });

        // Toggles mute for the full-screen audio button and, when the overlay mute button is
        // enabled, mirrors the icon and volume on it too. Only this button increments
        // volumeClickCount.
        audioButton.setOnClickListener(v -> {
            volumeClickCount++;
            String str;
            if (isMuted) {
                isMuted = false;
                audioButton.setImageResource(R.drawable.apx_unmute_button);
                str = "unmute";
                player.setVolume(1f);
            } else {
                isMuted = true;
                audioButton.setImageResource(R.drawable.apx_mute_button);
                str = "mute";
                player.setVolume(0f);

            }
            if (hasPipMuteButton) {
                if (!isMuted) {
                    pipMuteButton.setImageResource(R.drawable.apx_unmute_button);
                    player.setVolume(1f);
                } else {
                    pipMuteButton.setImageResource(R.drawable.apx_mute_button);
                    player.setVolume(0f);

                }

            }
            Attributes attributes = new Attributes();
            attributes.putAttribute("actionPerformed", str);
            attributes.putAttribute("totalDurationWatchedSlot", bucketDuration(getWatchedSeconds()));
            attributes.putAttribute("totalDurationWatched", getWatchedSeconds());
            UIManager.getInstance().logEventWithAttributes("apx_video_inapp_volume_button_clicked", campaignId, campaignName, attributes);

        });

        // Decides from player.isPlaying rather than the isPlaying field, so it follows the
        // player's real state; the pause position is kept in lastPlaybackPosition and both play
        // icons switch together.
        playPauseButton.setOnClickListener(v -> {
            if (player == null) return;
            if (player.isPlaying()) {
                player.pause();
                lastPlaybackPosition = player.getCurrentPosition();  // Save last position
                isPlaying = false;
                playPauseButton.setImageResource(R.drawable.apx_play_button);
                pipPlayButton.setImageResource(R.drawable.apx_play_button_pip);
            } else {
                player.play();
                isPlaying = true;
                playPauseButton.setImageResource(R.drawable.apx_pause_button);
                pipPlayButton.setImageResource(R.drawable.apx_pause_button_pip);
            }
            Attributes attributes = new Attributes();
            attributes.putAttribute("actionPerformed", isPlaying ? "play" : "pause");
            attributes.putAttribute("totalDurationWatchedSlot", bucketDuration(getWatchedSeconds()));
            attributes.putAttribute("totalDurationWatched", getWatchedSeconds());
            UIManager.getInstance().logEventWithAttributes(isPlaying ? "apx_video_inapp_play_button_clicked" : "apx_video_inapp_pause_button_clicked", campaignId, campaignName, attributes);
        });

        // Minimising from this button depends on canMinimise from the config that show received.
        minimizeButton.setOnClickListener(v -> {
            if (inApp.canMinimise()) {
                setMinimised(true);
            }
        });

        // Scrubbing works only in full-screen mode: playback pauses at the start, each move seeks,
        // and the stop seeks once more and resumes only if the isPlaying field says playback was
        // on.
        progressBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                if (!isMinimised && player != null) {
                    if (isPlaying) {
                        player.pause();
                    }
                }

            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                if (!isMinimised && player != null) {
                    player.seekTo(position);
                }
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                if (player == null || isMinimised) return;
                player.seekTo(position);
                if (isPlaying) {
                    player.play();
                }
            }
        });
        // The overlay mute button is shown only when the config enables it; it applies the same
        // toggle as audioButton and keeps both icons in step.
        if (hasPipMuteButton) {
            pipMuteButton.setVisibility(View.VISIBLE);
            pipMuteButton.setImageResource(isMuted ? R.drawable.apx_mute_button : R.drawable.apx_unmute_button);
            pipMuteButton.setOnClickListener(v -> {
                if (player == null) return;
                if (isMuted) {
                    isMuted = false;
                    audioButton.setImageResource(R.drawable.apx_unmute_button);
                    pipMuteButton.setImageResource(R.drawable.apx_unmute_button);
                    player.setVolume(1f);
                } else {
                    isMuted = true;
                    audioButton.setImageResource(R.drawable.apx_mute_button);
                    pipMuteButton.setImageResource(R.drawable.apx_mute_button);
                    player.setVolume(0f);

                }

                Attributes attributes = new Attributes();
                attributes.putAttribute("actionPerformed", isMuted ? "mute" : "unmute");
                attributes.putAttribute("totalDurationWatchedSlot", bucketDuration(getWatchedSeconds()));
                attributes.putAttribute("totalDurationWatched", getWatchedSeconds());
                UIManager.getInstance().logEventWithAttributes("apx_video_inapp_volume_button_clicked", campaignId, campaignName, attributes);

            });

        }
        // The overlay play button is shown only when enabled; like playPauseButton it decides from
        // the player's real state and switches both icons.
        if (hasPipPlayButton) {
            pipPlayButton.setVisibility(View.VISIBLE);
            pipPlayButton.setImageResource(!isPlaying ? R.drawable.apx_play_button_pip : R.drawable.apx_pause_button_pip);
            pipPlayButton.setOnClickListener(v -> {
                if (player == null) return;
                if (player.isPlaying()) {
                    player.pause();
                    lastPlaybackPosition = player.getCurrentPosition();  // Save last position
                    isPlaying = false;
                    pipPlayButton.setImageResource(R.drawable.apx_play_button_pip);
                    playPauseButton.setImageResource(R.drawable.apx_play_button);
                } else {
                    player.play();
                    pipPlayButton.setImageResource(R.drawable.apx_pause_button_pip);
                    playPauseButton.setImageResource(R.drawable.apx_pause_button);
                    isPlaying = true;
                }
                Attributes attributes = new Attributes();
                attributes.putAttribute("actionPerformed", isPlaying ? "play" : "pause");
                attributes.putAttribute("totalDurationWatchedSlot", bucketDuration(getWatchedSeconds()));
                attributes.putAttribute("totalDurationWatched", getWatchedSeconds());
                UIManager.getInstance().logEventWithAttributes(isPlaying ? "apx_video_inapp_play_button_clicked" : "apx_video_inapp_pause_button_clicked", campaignId, campaignName, attributes);
            });

        }

    }

    /**
     * Reduces a video size to lowest terms: 1920 by 1080 has gcd 120 and becomes 16 by 9. A
     * negative height flips both signs so ratioY is never negative; a zero height gives ratioY 0
     * with ratioX the sign of the width, and a zero width with a nonzero height gives 0 by 1.
     */
    private static class AspectRatio {
        private final float ratioX, ratioY;

        AspectRatio(int width, int height) {
            if (height < 0) {
                width = -width;
                height = -height;
            }

            if (height == 0) {
                ratioX = width > 0 ? 1 : width < 0 ? -1 : 0;
                ratioY = 0;
            } else if (width == 0) {
                ratioX = 0;
                ratioY = 1;
            } else {
                float gcd = gcd(width, height);
                ratioX = width / gcd;
                ratioY = height / gcd;
            }
        }

        /**
         * Euclid's algorithm: for 1920 and 1080 the remainders go 840, 240, 120, 0, giving 120;
         * the absolute value keeps the divisor positive when the width is negative.
         */
        private static int gcd(int a, int b) {
            while (b != 0) {
                int temp = b;
                b = a % b;
                a = temp;
            }
            return Math.abs(a);
        }

        public float getRatio() {
            return ratioX / ratioY;
        }

        /**
         * Computes the width and height of a view that fits within the
         * specified bounds while preserving the aspect ratio.
         */
        public int[] computeSize(int width, int height) {
            // Worked example on a 1080 by 2340 screen with a 16:9 video: minDim 1080 gives
            // targetSize 248, the 16:9 diagonal at that height is about 505.9, plus 23% is about
            // 622.2, and solving width = h × ratio with width² + h² = 622.2² gives h 305 and width
            // 542. The result depends only on the smaller screen side and the ratio.
            final int[] dimens = new int[2];
            final int minDim = Math.min(width, height);
            final float ratio = getRatio();

            // Set size to 23% of the smaller dimension, at least 100
            float targetSize = (int) Math.max(100, minDim * 0.23f);

            // Compute max diagonal size for 16:9 aspect ratio
            float baseDiagonal = PointF.length(1.777778F * targetSize, targetSize);
            float scaledDiagonal = baseDiagonal + (baseDiagonal * 0.23f); // Apply 23% extra

            // Compute adjusted dimensions while preserving aspect ratio
            int h = (int) Math.round(Math.sqrt(scaledDiagonal * scaledDiagonal / (ratio * ratio + 1)));
            dimens[0] = Math.round(h * ratio);
            dimens[1] = h;
            return dimens;
        }

    }

    /**
     * Logs a named close event with the watched time, its bucket and the current dismissType, so
     * callers set dismissType before calling it.
     */
    private void sendCloseEvent(String name) {
        Attributes attributes = new Attributes();
        attributes.putAttribute("totalDurationWatched", getWatchedSeconds());
        attributes.putAttribute("totalDurationWatchedSlot", bucketDuration(getWatchedSeconds()));
        attributes.putAttribute("closeButtonName", dismissType);
        UIManager.getInstance().logEventWithAttributes(name, campaignId, campaignName, attributes);
    }

    /**
     * The close target is the first child of dragCloseLayout's first child. Rect.intersect also
     * shrinks rootBounds to the overlap, but both rects are refilled on every call. With check
     * false, as during a move, nothing is dismissed; only the drop on ACTION_UP passes true.
     */
    private void checkOverlapAndDismiss(boolean check) {
        updateHitRect(rootLayout, rootBounds);
        final View close = ((LinearLayout) dragCloseLayout.getChildAt(0)).getChildAt(0);
        updateHitRect(close, closeBounds);

        if (rootBounds.intersect(closeBounds) && dragCloseLayout.getVisibility() == View.VISIBLE && check) {
            UIManager.getInstance().logEvent("apx_video_inapp_on_close", campaignId, campaignName);
            dismissType = "pip_drag_drop_removed";
            sendCloseEvent("apx_video_inapp_pip_drag_drop_removed");
            rootLayout.animate().alpha(0f).setDuration(400).start();
            dismiss(true);
        }
    }

    /**
     * Any missing or parentless view counts as detached and also triggers handleInvalidState,
     * which resets all state, so callers return right after a true result.
     */
    private boolean isViewDetached() {
        boolean isDetached = rootLayout == null || dragCloseLayout == null || rootLayout.getParent() == null || dragCloseLayout.getParent() == null;
        if (isDetached) {
            handleInvalidState();
        }
        return isDetached;
    }

    /**
     * Picks the nearer horizontal edge: with screenWidth 1080, margin 40, pipWidth 542 and startX
     * 900, the right edge 1040 is 140 away versus 860 to the left margin, so the result is 1040 −
     * 542 = 498.
     */
    private float snapX(float startX) {
        final float right = screenWidth - horizontalMargin;
        return (Math.abs(right - startX) < Math.abs(startX - horizontalMargin)) ? right - pipWidth : horizontalMargin;
    }

    /**
     * Keeps startY when it lies strictly between the top margin and bottom margin minus pipHeight,
     * otherwise snaps to the nearer margin. With screenHeight 2340, margin 40 and pipHeight 305, a
     * startY of 2100 is at or past 1995 and closer to 2300 than to 40, so it becomes 1995; a
     * startY of 800 stays 800.
     */
    private float snapY(float startY) {
        final float bottom = screenHeight - verticalMargin;
        final float top = verticalMargin;

        return (startY >= bottom - pipHeight || startY <= top) ? Math.abs(bottom - startY) < Math.abs(startY - top) ? bottom - pipHeight : verticalMargin : startY;
    }

    /**
     * Builds four animators of the same duration that run together: width and height write
     * rootLayout's layout params each frame, x and y set its position. Each listener checks
     * rootLayout for null, so a frame arriving after resetState has cleared the field does
     * nothing. Callers start the set themselves.
     */
    private AnimatorSet buildAnimatorSet(float startX, float endX, float startY, float endY, int startWidth, int startHeight, int endWidth, int endHeight) {
        ValueAnimator widthAnim = ValueAnimator.ofInt(startWidth, endWidth);
        widthAnim.setDuration(animationDuration);
        widthAnim.addUpdateListener(animation -> {
            if (rootLayout != null) {
                rootLayout.getLayoutParams().width = (int) animation.getAnimatedValue();
                rootLayout.requestLayout();
            }
        });
        ValueAnimator heightAnim = ValueAnimator.ofInt(startHeight, endHeight);
        heightAnim.addUpdateListener(animation -> {
            if (rootLayout != null) {
                rootLayout.getLayoutParams().height = (int) animation.getAnimatedValue();
                rootLayout.requestLayout();
            }
        });
        heightAnim.setDuration(animationDuration);
        // Animators for the x and y position
        ValueAnimator xAnimator = ValueAnimator.ofFloat(startX, endX);
        xAnimator.addUpdateListener(animation -> {
            if (rootLayout != null) {
                rootLayout.setX((Float) animation.getAnimatedValue());
                rootLayout.requestLayout();
            }
        });
        xAnimator.setDuration(animationDuration);

        ValueAnimator yAnimator = ValueAnimator.ofFloat(startY, endY);

        yAnimator.addUpdateListener(animation -> {
            if (rootLayout != null) {
                rootLayout.setY((Float) animation.getAnimatedValue());
                rootLayout.requestLayout();
            }
        });

        yAnimator.setDuration(animationDuration);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(widthAnim).with(heightAnim).with(xAnimator).with(yAnimator);
        return animatorSet;
    }
    /**
     * Minutes and seconds, both zero padded: 125000 ms gives 02:05. Minutes do not roll into
     * hours, so 3725000 ms gives 62:05.
     */
    private String formatTime(long millis) {
        int totalSeconds = (int) (millis / 1000);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    private int toDp(int pixels) {
        return RealtimeUtils.dpToPx(pixels);
    }



    /**
     * Shared by showDragClose and hideDragClose; each sets the visibility it wants through
     * setVisible before starting the slide, and this listener applies it when the slide ends, so a
     * hidden target becomes INVISIBLE only after it has slid away.
     */
    private final AnimatorEndListener dragCloseListener = new AnimatorEndListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (dragCloseLayout != null)
                dragCloseLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    };



    /**
     * Frees the IN_APP slot, resets state and logs a close. campaignId and campaignName are not
     * cleared by resetState, so the close event logged after it still names the campaign.
     */
    private void handleInvalidState() {
        UIManager.getInstance().setShowing("IN_APP", false);
        resetState();
        UIManager.getInstance().logEvent("apx_video_inapp_on_close", campaignId, campaignName);
        Logger.e("", "Invalid or corrupted Video InApp state", null);
    }

    /**
     * Creates a fresh rootLayout and drag-close target for each show. The target's background and
     * icon are tinted with the platform's holo red light color, it starts GONE, and it is pinned
     * to the bottom centre with a height of 150dp, which at density 2.75 truncates to 412 px.
     */
    private void createRootLayout(Activity activity) {
        rootLayout = new LinearLayout(activity);  // Initialize it
        dragCloseLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.apx_p_drag_drop_close_layout, null, false);
        LinearLayout pinCloseLayout = dragCloseLayout.findViewById(R.id.apx_drag_tcv_close);
        ImageView dragIcon = dragCloseLayout.findViewById(R.id.apx_drag_icon);
        Drawable closeImageBackground = pinCloseLayout.getBackground();
        int colorFilter = pinCloseLayout.getResources().getColor(android.R.color.holo_red_light);
        closeImageBackground.setColorFilter(colorFilter, PorterDuff.Mode.SRC_IN);
        dragIcon.setColorFilter(colorFilter);
        dragCloseLayout.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 150dp to pixels
        int heightInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, activity.getResources().getDisplayMetrics());
        params.height = heightInPx;

        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // Set gravity and layout params on LinearLayout
        dragCloseLayout.setGravity(Gravity.CENTER);
        dragCloseLayout.setLayoutParams(params);
        dragCloseLayout.setTranslationY(0);
    }

    /**
     * Fades the target out and slides its close icon down by the layout height over 400 ms; the
     * shared listener marks the layout INVISIBLE when the slide ends.
     */
    private void hideDragClose() {
        isDragCloseVisible = false;
        dragCloseListener.setVisible(false);
        dragCloseLayout.animate().alpha(0).setDuration(400).start();
        dragCloseLayout.findViewById(R.id.apx_drag_tcv_close).animate().translationYBy(0).translationY(dragCloseLayout.getHeight())
                .setDuration(400)
                .setListener(dragCloseListener)
                .start();
    }

    /**
     * Applies a position to a control view based on its position code.
     */
    private void applyControlPosition(View button, String position) {
        // Codes tr, tl, bl and br place the control 8dp from its sides, with 18dp kept at the
        // bottom for the bottom codes; c centres it with no margins. Unlike applyPipPosition,
        // setMargins overwrites all four margins. A null code changes nothing; an unknown one
        // re-applies the existing params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();

        if (position != null) {
            switch (position) {
                case "tr":
                    params.gravity = Gravity.TOP | Gravity.END;
                    params.setMargins(0, toDp(8), toDp(8), 0);
                    break;
                case "tl":
                    params.gravity = Gravity.TOP | Gravity.START;
                    params.setMargins(toDp(8), toDp(8), 0, 0);
                    break;
                case "bl":
                    params.gravity = Gravity.BOTTOM | Gravity.START;
                    params.setMargins(toDp(8), 0, 0, toDp(18));
                    break;
                case "br":
                    params.gravity = Gravity.BOTTOM | Gravity.END;
                    params.setMargins(0, 0, toDp(8), toDp(18));
                    break;
                case "c":
                    params.gravity = Gravity.CENTER;
                    params.setMargins(0, 0, 0, 0);
                    break;
            }


            button.setLayoutParams(params);
            rootLayout.requestLayout();
        }
    }

    /**
     * With logs true this is a full teardown: analytics, IN_APP slot freed, window flags restored,
     * player release posted, views removed, state reset. With logs false (from onPause) it only
     * detaches the two views and keeps all state, so onResume can reattach them.
     */
    private void dismiss(boolean logs) {
        // When the views are already detached, isViewDetached has already reset state, so nothing
        // else runs.
        if (isViewDetached()) return;

        if (logs) {
            final Attributes attributes = new Attributes();
            attributes.putAttribute("totalDurationWatched", getWatchedSeconds());
            attributes.putAttribute("totalReplayCount", replayCount);
            attributes.putAttribute("dismissType", dismissType);
            attributes.putAttribute("totalMaximiseCount", maximiseCount);
            attributes.putAttribute("totalMinimiseCount", minimiseCount);
            attributes.putAttribute("volumeClickedCount", volumeClickCount);
            attributes.putAttribute("inappType", "PIPInapp");
            // The duration is read before releasePlayer; apx_completed compares watched seconds,
            // replays included, with the duration in seconds.
            long videoDuration = player.getDuration() / 1000;
            attributes.putAttribute("VideoDuration", videoDuration);
            attributes.putAttribute("apx_completed", getWatchedSeconds() >= videoDuration);
            attributes.putAttribute("totalDurationWatchedSlot", bucketDuration(getWatchedSeconds()));
            UIManager.getInstance().logEventWithAttributes("inapp_dismissed", campaignId, campaignName, attributes);
            UIManager.getInstance().setShowing("IN_APP", false);
            restoreFlags();
            // releasePlayer only posts the release, and the posted call keeps its own player
            // reference, so the views are removed and resetState runs while the release is still
            // pending.
            releasePlayer();

        }
        // Remove the view
        if (dragCloseLayout != null && rootLayout != null) {
            ViewGroup parent = (ViewGroup) rootLayout.getParent();
            if (parent != null) {
                parent.removeView(rootLayout);
            }
            ViewGroup dragCloseParent = (ViewGroup) dragCloseLayout.getParent();
            if (dragCloseParent != null) {
                dragCloseParent.removeView(dragCloseLayout);
            }
            if (dragCloseParent == null || parent == null) {
                handleInvalidState();
            }
            if (logs)
                resetState();

        } else {
            handleInvalidState();
        }
    }

    /**
     * The radius is in dp and converted inside getOutline with the view's own display metrics, so
     * one provider suits the root, the player view and the overlay. A radius of 0 gives square
     * corners while the clip stays on.
     */
    private void applyCornerRadius(float dpRadius) {
        ViewOutlineProvider roundedOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float pxRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dpRadius,
                        view.getResources().getDisplayMetrics()
                );
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), pxRadius);
            }
        };

        // Rounded outline for rootLayout (player + overlays)

        applyRoundedClip(rootLayout, roundedOutlineProvider);

        PlayerView playerView = rootLayout.findViewById(R.id.player_view);
        applyRoundedClip(playerView, roundedOutlineProvider);

        View controlsView = rootLayout.findViewById(R.id.apx_transparent_control_view);
        applyRoundedClip((ViewGroup) controlsView, roundedOutlineProvider);
    }

    /**
     * Adds one full duration per replay to the current position: with a 65000 ms video, two
     * replays and position 12000 ms, the result is 65 × 2 + 12 = 142. Each value is truncated to
     * whole seconds before combining, and a null player gives 0.
     */
    private int getWatchedSeconds() {
        if (player == null) return 0;
        int totalDurationSeconds = (int) player.getDuration() / 1000;
        int currentPositionSeconds = (int) player.getCurrentPosition() / 1000;
        return totalDurationSeconds * replayCount + currentPositionSeconds;
    }

    /**
     * The release is posted to the main thread with the instance bound now, so resetState nulling
     * the field afterwards does not change which player is released.
     */
    private void releasePlayer() {
        if (player != null) {
            SDKController.getInstance().dispatchToMainThread(player::release, 0L);
        }
    }

    /**
     * Turns seconds into a label: 10 or less is the number itself; 11 to 100 fall into tens, so 37
     * gives 31-40; 101 to 1000 fall into hundreds, so 250 gives 201-300 and 1000 gives 901-1000;
     * anything above 1000 is 1000+.
     */
    private String bucketDuration(int durationSec) {
        if (durationSec <= 10) return durationSec + "";
        // 1000 itself is kept out of 1000+ so it lands in the last hundred bucket.
        if (durationSec != 1000 && durationSec / 1000 >= 1) return "1000+";
        if (durationSec != 100 && durationSec / 100 >= 1) {
            if (durationSec == 1000) return "901-1000";

            int start, end, smaller, larger;

            // An exact multiple of 100 closes its bucket rather than opening the next: 300 gives
            // smaller 2 and larger 3, so 201-300.
            if (durationSec % 100 == 0) {
                smaller = durationSec / 100 - 1;
                larger = durationSec / 100;
            } else {
                smaller = durationSec / 100;
                larger = durationSec % 100 == 0 ? smaller : smaller + 1;
            }

            start = smaller * 100 + 1;
            end = larger * 100;
            return start + "-" + end;
        } else {
            if (durationSec == 100) return "91-100";

            // The same rule for tens: 40 gives smaller and larger 4, so the start is (4 − 1) × 10
            // + 1 = 31 and the label 31-40; 100 is handled above as 91-100.
            int smaller = durationSec / 10;
            int larger = durationSec % 10 == 0 ? smaller : smaller + 1;

            int start = (durationSec % 10 == 0 ? smaller - 1 : smaller) * 10 + 1;
            int end = larger * 10;

            return start + "-" + end;
        }
    }


    /**
     * Returns per-show fields to defaults and drops view and player references; it does not detach
     * views or release the player. campaignId, campaignName, isMuted, isPlaying, showGeneration,
     * the screen sizes and the start and end points keep their values. Nulling player also ends
     * the progress polling loop on its next tick.
     */
    private void resetState() {
        touchDownX = touchDownY = 0;
        isMinimised = isAnimating = isAutoHideScheduled = false;
        player = null;
        redirectButton = null;
        closeButton = audioButton = minimizeButton = pipPlayButton = playPauseButton = null;
        dismissType = "";
        rootLayout = dragCloseLayout = null;
        thumbnailView = null;
        isShown = false;
        replayCount = volumeClickCount = 0;
        lastPlaybackPosition = 0;
        maximiseCount = minimiseCount = 0;
        durationMinimised = durationMaximised = 0;
        totalDuration = 0;
        cornerRadius = 0;
        dragX = dragY = -1;
        savedWindowFlags = savedSystemUiVisibility = 0;
        videoSizeMb = 0;
        cornerPosition = "br";
        hasPipMuteButton = hasPipPlayButton = false;
        fullScreenStyle = null;
        pipStyle = null;
        isDraggable = true;
        if (windowRef != null) {
            windowRef.clear();
        }
    }

    /**
     * Adds flag 1024 back to the host window when the flags captured from the activity included
     * FLAG_FULLSCREEN; it never removes flags. windowRef must have been set by captureWindowState.
     */
    private void restoreFlags() {
        if ((savedWindowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            windowRef.get().addFlags(1024);
        }
    }

    /**
     * A very large translationZ makes both views draw above the other children of the decor view.
     */
    private void raiseElevation() {
        rootLayout.setTranslationZ(999999);
        dragCloseLayout.setTranslationZ(999999);
    }

    /**
     * The isDragCloseVisible guard keeps repeated ACTION_DOWN events from restarting the
     * animation. The layout becomes VISIBLE before animating so the fade-in and the slide up from
     * the layout height can be seen.
     */
    private void showDragClose() {
        if (isDragCloseVisible) return;
        isDragCloseVisible = true;
        dragCloseLayout.setVisibility(View.VISIBLE);
        dragCloseListener.setVisible(true);
        dragCloseLayout.animate().alpha(1).setDuration(400).start();
        dragCloseLayout.findViewById(R.id.apx_drag_tcv_close).animate().translationYBy(dragCloseLayout.getHeight()).translationY(0)
                .setDuration(400)
                .setListener(dragCloseListener)
                .start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are consumed but ignored in full-screen mode and while any resize or close
        // animation runs.
        if (!isMinimised || isAnimating) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to rootLayout, giving the grip offset used during the
                // move.
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                if (isDraggable) showDragClose();
                return true;

            case MotionEvent.ACTION_MOVE:
                // The translation is the raw finger position minus the grip offset. Negative
                // values clamp to 0; a position that would push the window past screenWidth, or
                // vertically past the display bottom, is replaced by the window's current left or
                // top from its hit rect, so it stays where it was on that axis.
                int toX = (int) (event.getRawX() - touchDownX);
                int toY = (int) (event.getRawY() - touchDownY);
                rootLayout.getHitRect(closeBounds);
                if (toX < 0) {
                    toX = 0;
                } else if (closeBounds.width() + toX >= screenWidth) {
                    toX = closeBounds.left;
                }
                if (toY < 0) {
                    toY = 0;
                } else if (closeBounds.height() + toY >= displayRect.bottom) {
                    toY = closeBounds.top;
                }
                if (isDraggable)
                    checkOverlapAndDismiss(false);
                // The latest translation is recorded on every move so setMinimised and handleClose
                // can start from it later.
                dragX = toX;
                dragY = toY;
                rootLayout.setTranslationX(toX);
                rootLayout.setTranslationY(toY);
                return true;

            case MotionEvent.ACTION_UP:
                // hideDragClose runs before the overlap check, but the target becomes INVISIBLE
                // only when its 400 ms slide ends, so the check still sees it VISIBLE and can
                // dismiss.
                if (isDraggable) {
                    hideDragClose();
                    checkOverlapAndDismiss(true);
                }
                // Snap the PiP window to the nearest horizontal edge and keep it inside the vertical margins
                if (rootLayout != null) {
                    // This runs only when the drop did not dismiss, since dismiss ends in
                    // resetState, which nulls rootLayout.
                    rootLayout.getHitRect(closeBounds);
                    int centerX = closeBounds.centerX();
                    // Snap example: screenWidth 1080, window width 542 and margin 40 put a window
                    // centred at 700 at 1080 − 542 − 40 = 498, and one centred at 400 at 40. dragY
                    // changes here only when the window crosses a vertical margin, so a tap before
                    // any drag leaves dragY at -1 and skips the animation below.
                    if (centerX > screenWidth / 2) {
                        dragX = screenWidth - closeBounds.width() - horizontalMargin;
                    } else {
                        dragX = horizontalMargin;
                    }
                    if (closeBounds.top < verticalMargin) {
                        dragY = verticalMargin;
                    } else if (closeBounds.bottom > screenHeight - verticalMargin) {
                        dragY = screenHeight - closeBounds.height() - verticalMargin;
                    }
                    if (dragX != -1 && dragY != -1) {
                        rootLayout.animate().translationX(dragX).translationY(dragY).setDuration(200).start();
                    }
                    // Each release brings back the overlay controls for a few seconds.
                    showControlsTemporarily();
                }
                return true;
        }

        return true;
    }

    /**
     * Records what later layout needs from the host activity: window flags and system UI
     * visibility for restoreFlags and the maximise path, status and navigation bar heights from
     * the platform dimen resources (0 when absent), the full display size from the real metrics,
     * and the content frame through measureScreen. screenWidth and screenHeight are taken from
     * that frame.
     */
    private void captureWindowState(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        savedWindowFlags = activity.getWindow().getAttributes().flags;
        savedSystemUiVisibility = rootView.getSystemUiVisibility();
        Resources activityResources = activity.getResources();
        windowRef = new WeakReference<>(activity.getWindow());
        statusBarHeight = 0;
        int statusBarHeightId = activityResources.getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            statusBarHeight = activityResources.getDimensionPixelSize(statusBarHeightId);
        }
        navigationBarHeight = 0;
        int navBarHeightId = activityResources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (navBarHeightId > 0) {
            navigationBarHeight = activityResources.getDimensionPixelSize(navBarHeightId);
        }
        Display display = ((WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        displayRect.right = displayMetrics.widthPixels;
        displayRect.bottom = displayMetrics.heightPixels;
        measureScreen(rootView);
        screenWidth = screenFrame.width();
        screenHeight = screenFrame.height();
    }

    /**
     * Moves between full screen and the minimised window. Minimising from full screen animates;
     * maximising from minimised animates to the content frame; minimising while already minimised
     * re-applies the size at once, as onResume needs; keeping full screen changes no layout. Past
     * the null check, every call updates isMinimised and logs a maximised or minimised event with
     * counts and durations.
     */
    private void setMinimised(boolean shouldMinimise) {
        // With no rootLayout there is nothing to resize, so the call closes the show instead.
        if (rootLayout == null) {
            dismissType = "pip_x_icon_clicked";
            sendCloseEvent("apx_video_inapp_pip_close_button_clicked");
            dismiss(true);
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        rootLayout.setLayoutParams(layoutParams);

        measureScreen(rootLayout.getRootView());
        screenWidth = screenFrame.width();
        screenHeight = screenFrame.height();

        // Worked example for the default bottom-right corner: a 1080 by 2340 frame and a 16:9
        // video give a 542 by 305 window and padding 97.2, so it sits at x 440.8 and y 1937.8. bl
        // moves x to the padding, tr moves y to it, and tl moves both.
        int[] adjustedWH = new AspectRatio(videoWidth, videoHeight).computeSize(screenWidth, screenHeight);
        float padding = screenWidth * 0.09f;
        pipWidth = adjustedWH[0];
        pipHeight = adjustedWH[1];
        float startXCoord = screenWidth - pipWidth - padding;
        float startYCoord = screenHeight - pipHeight - padding;
        switch (cornerPosition) {
            case "bl":
                startXCoord = padding;
                break;
            case "tl":
                startXCoord = padding;
                startYCoord = padding;
                break;
            case "tr":
                startYCoord = padding;
                break;
        }

        if (shouldMinimise && !isMinimised) {

            // Prepare final PiP values
            layoutParams.width = (int) pipWidth;
            layoutParams.height = (int) pipHeight;
            // In the small window the time bar only displays progress: the scrubber is hidden and
            // input is disabled.
            progressBar.hideScrubber(true);

            progressBar.setEnabled(false);
            String timeBarPipPosition = "b";
            if (fullScreenStyle.isEnabled()) {
                timeBarPipPosition = fullScreenStyle.getTimeBarPosition();
            }
            // isMinimised is still false at this call, so applyTimeBarLayout picks its full-screen
            // margins; the maximise branch calls it while isMinimised is still true.
            applyTimeBarLayout(timeBarPipPosition);

            AnimatorSet pipMinimizeAnim;

            // After a drag, or when the show started minimised, the window shrinks from the whole
            // content frame to the dragged point or the corner. On the first minimise of a show
            // that started maximised it instead grows from 0 by 0 at startX and startY to the
            // snapped start point, with the timer and bar hidden.
            if (dragX != -1 || dragY != -1 || !startsMaximised) {
                pipMinimizeAnim = buildAnimatorSet(screenFrame.left, dragX != -1 ? dragX : startXCoord, screenFrame.top, dragY != -1 ? dragY : startYCoord, screenFrame.right, screenFrame.bottom, layoutParams.width, layoutParams.height);
                isAnimating = true;
                pipMinimizeAnim.start();
                pipMinimizeAnim.addListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimating = false;
                    }
                });
            } else {
                final float startXCoordCopy = startX;
                final float startYCoordCopy = startY;
                final float snappedXCoord = snapX(startXCoordCopy);
                final float snappedYCoord = snapY(startYCoordCopy);
                pipMinimizeAnim = buildAnimatorSet(startXCoordCopy, snappedXCoord, startYCoordCopy, snappedYCoord, 0, 0, layoutParams.width, layoutParams.height);
                timerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                pipMinimizeAnim.start();
                isAnimating = true;
                pipMinimizeAnim.addListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimating = false;
                    }
                });
            }
            hideControls();
            applyCornerRadius(cornerRadius);
            restoreFlags();

        } else if (!shouldMinimise && isMinimised) {
            // MAXIMIZE
            boolean isFlutter = SDKController.getInstance().isFlutter();
            // System UI visibility is re-read from the current root view, while savedWindowFlags
            // still come from the last captureWindowState.
            savedSystemUiVisibility = rootLayout.getRootView().getSystemUiVisibility();
            Resources activityResources = rootLayout.getRootView().getResources();
            progressBar.setEnabled(true);
            progressBar.showScrubber();
            String timeBarPipPosition = "b";
            if (pipStyle.isEnabled()) {
                timeBarPipPosition = pipStyle.getTimeBarPosition();
            }
            applyTimeBarLayout(timeBarPipPosition);
            boolean isNavBarHidden = (savedSystemUiVisibility & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            boolean fullscreen =
                    (savedWindowFlags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) ==
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            boolean statusBarTranslucent = (savedWindowFlags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) ==
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            boolean statusBarHidden = (savedWindowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
            boolean internalStatusBarHidden = (savedSystemUiVisibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // max is the screenFrame field itself, not a copy, so the edits below also change
            // screenFrame until measureScreen runs again, including the screenFrame.bottom used
            // for the end height.
            Rect max = screenFrame;
            int pipWidth = layoutParams.width;
            int pipHeight = layoutParams.height;
            max.bottom = Math.min(max.bottom, displayRect.bottom);

            // Hidden or translucent navigation lets content extend under the navigation bar, so
            // its height is taken off the bottom.
            if ((isNavBarHidden || fullscreen || statusBarTranslucent)) {
                max.bottom -= navigationBarHeight;
            }
            // Set top for accessing status bar
            if (statusBarHidden || internalStatusBarHidden) {
                // With the status bar hidden, the top moves up by the bar height, or down by it
                // when isFlutter is true.
                max.top += isFlutter ? +statusBarHeight : -statusBarHeight;
            }
            // Example: max.top 0 with a 63 px status bar that is not hidden gives topPos 63; a
            // max.top of 126 is cut to 63 by the next line; with no status bar height, topPos is
            // max.top.
            int topPos = (max.top == 0 && statusBarHeight != 0 && !statusBarHidden && !internalStatusBarHidden) ? statusBarHeight : max.top;
            topPos = (statusBarHeight != 0 && max.top > statusBarHeight) ? statusBarHeight : topPos;

            // Prepare maximize animation
            int endWidth = -1;
            int endHeight = -1;
            // Example with no flags set: frame bottom 2340, navigation bar 126 and topPos 63 give
            // 2340 − 126 − 63 = 2151; with isFlutter, topPos is not subtracted, giving 2214.
            int adjustedEndHeight = isFlutter ? screenFrame.bottom - navigationBarHeight : screenFrame.bottom - navigationBarHeight - topPos;

            // -1 is MATCH_PARENT, but the animator's update listeners rewrite both values on every
            // frame, ending at max.right by adjustedEndHeight.
            layoutParams.width = endWidth;
            layoutParams.height = endHeight;

            AnimatorSet pipMaximizeAnim = buildAnimatorSet(rootLayout.getX(), max.left, rootLayout.getY(), topPos, pipWidth, pipHeight, max.right, adjustedEndHeight);
            pipMaximizeAnim.start();
            isAnimating = true;
            // The overlay controls are hidden during the grow; at its end the full-screen controls
            // return according to the stored config, with square corners.
            rootLayout.findViewById(R.id.apx_transparent_control_view).setVisibility(View.GONE);
            pipMaximizeAnim.addListener(new AnimatorEndListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Show the full-screen controls again
                    refreshControlVisibility();
                    applyCornerRadius(0);
                    isAnimating = false;
                }
            });
        } else if (shouldMinimise) {

            // Already minimised: the size is recomputed for the current screen and applied without
            // animation, keeping the current position.
            layoutParams.width = (int) pipWidth;
            layoutParams.height = (int) pipHeight;
            rootLayout.getLayoutParams().width = (int) pipWidth;
            rootLayout.getLayoutParams().height = (int) pipHeight;
            rootLayout.requestLayout();
            hideControls();

            applyCornerRadius(cornerRadius);
            restoreFlags();

        }

        isMinimised = shouldMinimise;
        Attributes attributes = new Attributes();
        if (!shouldMinimise) {
            maximiseCount++;
            // The two durations split watched time between modes: minimising at 30 s watched with
            // durationMinimised 0 sets durationMaximised to 30; maximising later at 50 s sets
            // durationMinimised to 50 − 30 = 20. Both include replayed seconds through
            // getWatchedSeconds.
            durationMinimised = getWatchedSeconds() - durationMaximised;
            attributes.putAttribute("durationMinimised", durationMinimised);
            attributes.putAttribute("durationMinimisedSlot", bucketDuration(durationMinimised));
            attributes.putAttribute("maximiseCount", maximiseCount);
            attributes.putAttribute("replayMaximised", replayCount);
            attributes.putAttribute("totalDurationWatched", getWatchedSeconds());
            attributes.putAttribute("totalDurationWatchedSlot", bucketDuration(getWatchedSeconds()));
            UIManager.getInstance().logEventWithAttributes("apx_video_inapp_maximised", campaignId, campaignName, attributes);
        } else {
            minimiseCount++;
            durationMaximised = getWatchedSeconds() - durationMinimised;
            attributes.putAttribute("durationMaximised", durationMaximised);
            attributes.putAttribute("durationMaximisedSlot", bucketDuration(durationMaximised));
            attributes.putAttribute("minimisedCount", minimiseCount);
            attributes.putAttribute("replayMinimised", replayCount);
            attributes.putAttribute("totalDurationWatched", getWatchedSeconds());
            attributes.putAttribute("totalDurationWatchedSlot", bucketDuration(getWatchedSeconds()));
            UIManager.getInstance().logEventWithAttributes("apx_video_inapp_minimised", campaignId, campaignName, attributes);
        }
    }

    /**
     * Bounds of the activity's content view in screen coordinates: its hit rect relative to its
     * parent, moved by its on-screen location. Before layout the rect is empty, so the window's
     * visible display frame is used instead. The given view must be able to find
     * android.R.id.content, so callers pass the decor view or the root view.
     */
    private void measureScreen(View view) {
        View rootView = view.findViewById(android.R.id.content);

        int[] location = new int[2];
        rootView.getHitRect(screenFrame);
        rootView.getLocationOnScreen(location);
        screenFrame.offset(location[0], location[1]);

        if (screenFrame.width() == 0 || screenFrame.height() == 0) {
            view.getWindowVisibleDisplayFrame(screenFrame);
        }
    }

    public boolean isPlayerShown() {
        return isShown;
    }

    /**
     * Requires a live player, that is a completed show not yet dismissed. isPlaying is kept so
     * onResume can resume playback; dismiss(false) only detaches the two views, leaving the player
     * and every field in place.
     */
    public void onPause() {
        if (isPlaying) {
            player.pause();
        }
        lastPlaybackPosition = player.getCurrentPosition();
        dismiss(false);
    }

    /**
     * Starts a background thread that wakes every 150 ms and posts time bar updates to the main
     * thread. While lastPos is below totalDuration it posts a position update; otherwise, as on
     * the first tick when totalDuration is still 0, or while the player reports no positive
     * duration, it posts a duration update and resets lastPos to 0. The loop ends when player
     * becomes null or the sleep is interrupted.
     */
    public void startProgressUpdates() {
        SDKController ixtelinController = SDKController.getInstance();
        progressBar.hideScrubber(true);
        Runnable progressUpdateRunnable = new Runnable() {
            private void updatePosition() {
                if (player != null) {
                    currentPosition = player.getCurrentPosition();
                    progressBar.setPosition(currentPosition);
                    timerView.setText(formatTime(currentPosition));
                }
            }

            private void updateDuration() {
                if (player != null) {
                    totalDuration = player.getDuration();
                    progressBar.setDuration(totalDuration);
                }
            }

            @Override
            public void run() {
                // Polls the player until it is released; the position restarts after each full duration
                long lastPos = 0;
                while (player != null) {
                    try {
                        long sleepTime = 150;
                        Thread.sleep(sleepTime);
                        if (lastPos < totalDuration) {
                            ixtelinController.dispatchToMainThread(this::updatePosition, 0);
                            // lastPos takes currentPosition from an earlier posted update, since
                            // the update just posted may not have run yet.
                            lastPos = currentPosition;
                        } else {
                            ixtelinController.dispatchToMainThread(this::updateDuration, 0);
                            lastPos = 0;
                        }
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        };

        new Thread(progressUpdateRunnable).start();

    }

    public void onInAppChanged(String inappId, Boolean forceClose) {
        // Only a change to the campaign currently on screen closes this overlay.
        if (Objects.equals(campaignId, inappId)) {
            UIManager.getInstance().logEvent("apx_video_inapp_on_close", campaignId, campaignName);
            onCloseRequested();
        }
    }

    /**
     * Only the code b changes anything: bar at the bottom, timer bottom right. The branch follows
     * isMinimised at call time: when false, the bar gets 8dp side margins and the timer a 22dp
     * bottom margin at 10sp; when true, the bar gets 16dp sides and a 20dp bottom, the timer 24dp
     * from the right and 42dp from the bottom at 16sp. Other codes only re-set the bar's unchanged
     * params.
     */
    public void applyTimeBarLayout(String timeBarPipPosition) {
        if (progressBar == null || timerView == null) {
            Logger.debug("", "Progress bar not found");
            return;
        }

        FrameLayout.LayoutParams barParams = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
        FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) timerView.getLayoutParams();
        if ("b".equals(timeBarPipPosition)) {
            barParams.gravity = Gravity.BOTTOM;
            textParams.gravity = Gravity.BOTTOM | Gravity.END;
            if (!isMinimised) {
                barParams.setMargins(toDp(8), 0, toDp(8), 0);
                textParams.bottomMargin = toDp(22);
                timerView.setTextSize(10);
            } else {
                barParams.bottomMargin = toDp(24);
                barParams.setMargins(toDp(16), 0, toDp(16), toDp(20));
                textParams.setMargins(0, 0, toDp(24), toDp(42));
                timerView.setTextSize(16);
            }
        }
        progressBar.setLayoutParams(barParams);
    }

    /**
     * Closes at once without animation, recorded as the x icon of the small window.
     */
    public void onCloseRequested() {
        dismissType = "pip_x_icon_clicked";
        sendCloseEvent("apx_video_inapp_pip_close_button_clicked");
        dismiss(true);
    }

    /**
     * Hides the full-screen controls.
     */
    private void hideControls() {
        redirectButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        audioButton.setVisibility(View.GONE);
        minimizeButton.setVisibility(View.GONE);
        playPauseButton.setVisibility(View.GONE);
    }

    /**
     * Reads the config again from UIManager by campaignId; when none is found the five controls
     * keep whatever visibility they have.
     */
    private void refreshControlVisibility() {
        InAppConfig config = UIManager.getInstance().getInAppConfig(campaignId);
        if (config != null) {
            closeButton.setVisibility(config.showCloseButton() ? View.VISIBLE : View.GONE);
            audioButton.setVisibility(config.showAudioButton() ? View.VISIBLE : View.GONE);
            redirectButton.setVisibility(config.getActionData().isEnabled() ? View.VISIBLE : View.GONE);
            minimizeButton.setVisibility(config.isMinimizeEnabled() ? View.VISIBLE : View.GONE);
            playPauseButton.setVisibility(config.showPlayPauseButton() ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Shows the overlay controls at 0.9 alpha and schedules one hide 5000 ms later;
     * isAutoHideScheduled stops a second hide from being queued while one is pending. The Handler
     * uses the looper of the calling thread, the main thread for touch events, and the hide sets
     * alpha 0 and GONE once the started view animation ends.
     */
    private void showControlsTemporarily() {
        Handler handler = new Handler();

        Runnable hideControls = new Runnable() {
            @Override
            public void run() {
                isAutoHideScheduled = false;
                controlsView.animate().setListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        controlsView.setAlpha(0f);
                        controlsView.setVisibility(View.GONE);
                    }
                }).start();
            }
        };

        // Cancel any existing delayed hide and animation
        handler.removeCallbacks(hideControls);
        controlsView.clearAnimation();
        controlsView.animate().setListener(null); // clear previous listener

        controlsView.setAlpha(0.9f);
        controlsView.setVisibility(View.VISIBLE);

        if (!isAutoHideScheduled) {
            handler.postDelayed(hideControls, 5000);
            isAutoHideScheduled = true;
        }
    }

    /**
     * With isDragable true or no rootLayout it closes at once. Otherwise the window shrinks to 0
     * by 0 while moving from dragX and from dragY, or the snapped start point when dragY is still
     * -1, to endX and endY, and dismisses when that ends. isAnimating blocks touches during the
     * shrink.
     */
    public void handleClose(Boolean isDragable) {
        if (isDragable || rootLayout == null) {
            dismissType = "pip_x_icon_clicked";

            sendCloseEvent("apx_video_inapp_pip_close_button_clicked");
            dismiss(true);
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        hideControls();
        controlsView.setVisibility(View.GONE);
        float startYCoord = -1 == dragY ? snapY(startY) : dragY;
        int startWidth = layoutParams.width;
        int startHeight = layoutParams.height;
        int close = 0;
        AnimatorSet pipCloseAnim = buildAnimatorSet(dragX, endX, startYCoord, endY, startWidth, startHeight, close, close);
        timerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        isAnimating = true;
        pipCloseAnim.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissType = "pip_x_icon_clicked";
                sendCloseEvent("apx_video_inapp_pip_close_button_clicked");
                dismiss(true);
                isAnimating = false;
            }
        });
        pipCloseAnim.start();
    }
}
