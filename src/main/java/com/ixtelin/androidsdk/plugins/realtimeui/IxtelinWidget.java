/*
 * Hosts one embedded card in a FrameLayout, keyed by a tag of the form apx_card_<id>.
 * Constructors, setViewTag and each attach post loadView to the main thread; it takes the next
 * card from UIManager or a load event, checks shouldShow against the card on screen, clears the
 * container, then shows a shimmer sized from the card height and builds a web view. Page scripts
 * call setDimensions, which resizes the container and swaps the shimmer for the web view. Without
 * a ready card a placeholder web view is shown or hidden instead. A handler registered with
 * UIManager under the tag delivers later events until detach.
 */
package com.ixtelin.androidsdk.plugins.realtimeui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.ce.ExecutionListener;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.layouts.shimmer.PercentLinearLayout;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.WebViewListener;
import com.ixtelin.androidsdk.plugins.realtimeui.videoinapp.webview.InAppWebView;

import java.util.HashMap;

import org.json.JSONObject;

public class IxtelinWidget extends FrameLayout {

  static final String TAG = IxtelinWidget.class.getSimpleName();
  /**
   * Always apx_card_ followed by the given id or tag; while null, loadView returns at once and no
   * handler is registered.
   */
  private String cardTag;
  private LinearLayout container;
  private LinearLayout shimmerContainer;
  private CardConfig config;
  /**
   * Web view that loads the UIManager source into empty HTML and asks it to draw a placeholder for
   * this tag.
   */
  private InAppWebView placeholderWebView;

  /**
   * Only "flutter" makes updateDimensions also report sizes to listener as a dim message.
   */
  private String platform = "android";
  private ExecutionListener listener = null;
  /**
   * loadView and removeImmersiveCard reset it to 0, showPlaceHolder2 moves only from 0 to 1,
   * hidePlaceHolder acts only in 1, showShimmer sets 2 and showWebView sets 3.
   */
  private volatile int state = 0; // 0 - hidden, 1 - placeholder shown, 2 - shimmer shown, 3 - webview shown

  private InAppWebView webView = null;
  /**
   * Holds the card id, not the campaign id, of the last card loadView started to show; shouldShow
   * looks it up.
   */
  private String currentCampaignId = null;

  public IxtelinWidget(Context context) {
    super(context);
    initTagFromView();
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    scheduleLoad();
  }

  /**
   * Builds the tag from a numeric id so sendDimensions can parse it back for the dim message.
   */
  public IxtelinWidget(Context context, int apxId, String platform, ExecutionListener listener) {
    super(context);
    this.platform = platform;
    this.cardTag = "apx_card_" + apxId;
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    this.listener = listener;
    scheduleLoad();
  }

  /**
   * A String view tag wins; the ixtelinTag XML attribute is read only when that left no tag.
   */
  public IxtelinWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    initTagFromView();
    if(cardTag == null) {
      loadAttributes(context, attrs);
    }
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    scheduleLoad();
  }

  public IxtelinWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initTagFromView();
    if(cardTag == null) {
      loadAttributes(context, attrs);
    }
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    scheduleLoad();
  }

  public IxtelinWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initTagFromView();
    if(cardTag == null) {
      loadAttributes(context, attrs);
    }
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    loadAttributes(context, attrs);
    scheduleLoad();
  }

  public IxtelinWidget(Context context, String viewTag) {
    super(context);
    applyTag(viewTag);
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    scheduleLoad();
  }

  private void unregisterWidget() {
    UIManager.getInstance().removeStickyHandler(this.cardTag);
  }

  /**
   * The typed array is recycled in finally even if reading the attribute throws.
   */
  private void loadAttributes(Context context, AttributeSet attrs) {
    if (context == null || attrs == null) return;
    TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IxtelinWidget, 0, 0);
    try {
      String aTag = array.getString(R.styleable.IxtelinWidget_ixtelinTag);
      applyTag(aTag);
    } finally {
      array.recycle();
    }
  }

  /**
   * Null or empty values are ignored, keeping the previous tag; otherwise the prefixed tag is also
   * stored as the view tag.
   */
  private void applyTag(String value) {
    if (value != null && value.length() > 0) {
      this.cardTag = "apx_card_" + value;
      setTag(cardTag);
    }
  }

  /**
   * Both callers post this to the main thread. data is null for a scheduled load and carries a
   * CardConfig under "config" for a load event.
   */
  private void loadView(HashMap<String, Object> data) {
    if (cardTag == null) {
      Logger.debug(TAG, "Tag is null for ixtelin widget");
      return;
    }
    Logger.debug(TAG, "load view called for "+ cardTag);
    config = null;
    if (data == null) {
      config = UIManager.getInstance().getNextEmbedded(cardTag);
    } else {
      config = (CardConfig)data.get("config");
    }
    // A rejected card that is the one already shown returns silently; any other is logged as not
    // shown, and nothing on screen changes.
    if (config != null && !shouldShow(currentCampaignId, config)) {
      if (currentCampaignId != null && config != null && currentCampaignId.equals(config.getCardId())) {
        return;
      }
      if (config != null) {
        RealtimeUtils.logNudgeNotShownWithReason(config.getCardId(), config.getCampaignId(), "An action is already being shown", config.getMessage());
      }
      Logger.debug(TAG, "A message is already being show in the ixtelin widget "
          + (config != null? cardTag + " cannot show " + config.getCardId(): cardTag));
      return;
    }
    state = 0;
    if (container == null) {
      container = new LinearLayout(getContext());
      LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      addView(container, lp);
    } else {
      // Reusing the container drops every child and collapses the height to 0; with state 0 and
      // size 0, updateDimensions does not call showWebView.
      container.removeAllViews();
      placeholderWebView = null;
      webView = null;
      shimmerContainer = null;
      updateDimensions(0, 0);
    }
    requestParentLayout();
    final CardConfig card = config;
    // Only a ready card that is not terminated is shown; currentCampaignId is set before any async
    // work.
    if (card != null && !card.isTerminated() && card.isReady()) {
      currentCampaignId = card.getCardId();
      if (hasRtmSource()) {
        ContextEvaluator.getInstance().updateLastShownAndInitializeConditions(card.getCardId());
        showShimmer(card);
        createWebView(card);
      } else {
        // Without web source the card's url is fetched first; on error nothing is shown, and the
        // follow-up on the main thread proceeds only if the source is now non-empty.
        String url = card.getJson().optString("url", "");
        UIManager.getInstance().fetchSource(url, (json, error) -> {
          if (error) {
            return;
          }
          SDKController.getInstance().dispatchToMainThread(() -> {
            if (hasRtmSource()) {
              ContextEvaluator.getInstance().updateLastShownAndInitializeConditions(card.getCardId());
              showShimmer(card);
              createWebView(card);
            }
          }, 0L, true);
        });
      }
    } else {
      if(card != null && card.isTerminated()) {
        Logger.debug(TAG, "Removing ixtelin immersive widget as campaign is terminated for id "+ cardTag);
        removeImmersiveCard();
      }
      // Without a card to show, a placeholder appears only while UIManager reports sticky cards
      // shown; otherwise any placeholder is hidden.
      if (UIManager.getInstance().stickyCardsShown) {
        showPlaceHolder2();
      } else {
        hidePlaceHolder();
      }
    }
    requestParentLayout();
    // Registers again on every load that gets this far, keyed by cardTag.
    registerWidgetListener();
  }

  /**
   * Returns true when nothing is shown, the shown card is no longer found, or the new card is
   * skippable. Otherwise the lower number wins: shown 5 against new 3 gives 5 > 3, so true; equal
   * priorities give false.
   */
  private boolean shouldShow(String existingCampaignId, CardConfig newConfig) {
    if (existingCampaignId == null) {
      return true;
    }
    CardConfig shownConfig = UIManager.getInstance().getEmbedded(existingCampaignId);
    if (shownConfig == null) {
      return true;
    }
    if (newConfig == null) {
      return false;
    }
    if (newConfig.isSkippable()) {
      return true;
    }
    if (shownConfig.getPriority() > newConfig.getPriority()) {
      return true;
    }
    return false;
  }

  /**
   * Acts only in state 1; the height drops to 0 even when no placeholder view is attached.
   */
  private void hidePlaceHolder() {
    if (state == 1) {
      try {
        if (placeholderWebView != null && container != null) {
          Logger.debug(TAG, "Hiding ixtelin immersive widget for id "+ cardTag);
          container.removeView(placeholderWebView);
          placeholderWebView = null;
        }
        updateDimensions(0, 0);
      } catch (Exception e) {
        Logger.debug(TAG, "Failed to hide placeholder in embed card " + cardTag + "due to " + e.getMessage());
      }
      state = 0;
      requestParentLayout();
    }
  }

  /**
   * The id is the tag with apx_card_ stripped and parsed as an integer; a non-numeric tag throws,
   * is caught and logged, and listener is not called.
   */
  private void sendDimensions(int width, int height) {
    JSONObject resp = new JSONObject();
    try {
      resp.put("method", "dim");
      resp.put("id", Integer.valueOf(cardTag.replace("apx_card_", "")));
      resp.put("width", width);
      resp.put("height", height);
      if (listener != null) {
        listener.onAfterExecute(resp, false);
      }
    } catch(Exception e) {
      Logger.debug(TAG, "Error while sending width and height for embedded view " + cardTag);
    }
  }

  /**
   * The web view is created but not attached; showWebView adds it once the page reports a nonzero
   * size. Page script reaches this widget's JavascriptInterface methods under the name
   * IxtelinWidget.
   */
  private void createWebView(final CardConfig config) {
    if (webView != null && container != null) {
      container.removeView(webView);
    }
    webView = RealtimeUtils.createEmbedCardView(UIManager.getInstance().getCurrentActivity(), config, new WebViewListener() {
      @Override
      public void onPageStarted(WebView view) {
        if (webView != null) {
          // The JSON string is built before setInitialRender(false), so this first show still
          // carries initialRender true.
          RealtimeUtils.evaluateRtmShow(webView, "IMMERSIVE", config.getCardId(), config.getCampaignId(), -1L, config.getJson().toString(), config.getMessage());
          view.setVisibility(VISIBLE);
          config.setInitialRender(false);
        }
      }

      @Override
      public void onPageFinished(WebView view) {
        // This callback tears the card down and returns the widget to state 0.
        removeImmersiveCard();
        Logger.debug(TAG, "An Error occurred while loading webview in ixtelin widget");
      }
    });
    webView.setTag("webview-" +cardTag);
    webView.addJavascriptInterface(this, "IxtelinWidget");
  }

  private void initTagFromView() {
    if (getTag() instanceof String) {
      applyTag((String)getTag());
    }
  }

  /**
   * width and height are in dp. In state 2, a call with 360 and 200 sets the container to 200dp
   * and then shows the web view; in states 1 and 3 only the height changes, and 0 by 0 only
   * collapses it.
   */
  private void updateDimensions(int width, int height) {
    try {
      Logger.debug(TAG, "Measured width and height are " + width + " " + height + " for " + cardTag);
      setCardHeight(height);
      if (this.platform.equals("flutter")) {
        sendDimensions(width, height);
      }
      if ((width != 0 || height != 0) && state != 3 && state != 1) {
        showWebView();
      }
    } catch (Exception e) {
      Logger.debug(TAG, "Exception while setting dimensions " + e.getMessage());
    }
  }

  /**
   * card_height is truncated to whole dp before conversion, so 0 gives a zero-height shimmer.
   * Needs container, which loadView creates before calling this.
   */
  private void showShimmer(CardConfig config) {
    state = 2;
    Logger.debug(TAG, "Shimmer Effect for immersive card " + cardTag +" will be shown");

    shimmerContainer = new LinearLayout(getContext());
    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    int height = RealtimeUtils.dpToPx((int)config.getCardHeight());
    lp.height = height;

    PercentLinearLayout shimmerLayout = new PercentLinearLayout(getContext());
    LayoutParams shimmerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    shimmerLayout.setLayoutParams(shimmerParams);
    shimmerLayout.setOrientation(LinearLayout.VERTICAL);
    shimmerContainer.addView(shimmerLayout, shimmerParams);
    shimmerLayout.addShimmerView(1.0, 1.0, 0, 0);

    container.addView(shimmerContainer, lp);
    // container gets FrameLayout params when loadView adds it, so this cast holds.
    if(container.getLayoutParams() != null) {
      LayoutParams containerLP = (LayoutParams) container.getLayoutParams();
      containerLP.height = RealtimeUtils.dpToPx((int)config.getCardHeight());
      container.setLayoutParams(containerLP);
    }
    requestParentLayout();
  }

  /**
   * Posting defers loadView until after construction; constructors, attach and setViewTag can each
   * queue a load.
   */
  private void scheduleLoad() {
    Runnable r = () -> loadView(null);
    SDKController.getInstance().dispatchToMainThread(r, 0L);
  }

  /**
   * Each event is re-posted to the main thread before it touches views; unknown event names are
   * ignored.
   */
  private void registerWidgetListener() {
    WidgetEventListener listener =
        (eventName, data) -> {
          SDKController.getInstance().dispatchToMainThread(
              () -> {
                if ("load".equals(eventName)) {
                  loadView(data);
                } else if ("remove".equals(eventName)) {
                  Logger.debug(TAG, "Removing ixtelin widget as campaign is terminated for id "+ cardTag);
                  removeImmersiveCard();
                } else if ("showPlaceHolder".equals(eventName)) {
                  showPlaceHolder2();
                } else if ("hidePlaceHolder".equals(eventName)) {
                  hidePlaceHolder();
                }
              },
              0L);
        };
    UIManager.getInstance().putStickyHandler(cardTag, listener);
  }

  /**
   * State becomes 3 even when no web view can be added, in which case the height is set to 0. The
   * shimmer is removed inside a 50 ms transition.
   */
  private void showWebView() {
    if (state != 3) {
      state = 3;
      AutoTransition transition = new AutoTransition();
      transition.setDuration(50); //ms
      TransitionManager.beginDelayedTransition(container, transition);

      if ((shimmerContainer != null) && (container != null)) {
        container.removeView(shimmerContainer);
        shimmerContainer = null;
      }
      // The getParent check keeps an attached web view from being added twice, which addView
      // rejects.
      if (container != null && webView != null && webView.getParent() == null) {
        container.addView(webView);
        requestParentLayout();
      } else {
        setCardHeight(0);
        Logger.debug(TAG, "Web view is not added as childview or apxorwebview is null");
      }
    }
  }

  /**
   * Exceptions from view removal are only logged, and state is reset to 0 regardless.
   */
  private void removeImmersiveCard() {
    try {
      if (container != null && webView != null) {
        container.removeView(webView);
        webView = null;
      }
      updateDimensions(0, 0);
    } catch (Exception e) {
      Logger.debug(TAG, "Failed to remove views in embed card " + cardTag + " due to " + e.getMessage());
    }
    state = 0;
  }

  private void requestParentLayout() {
    ViewParent parent = getParent();
    if (parent != null) {
      parent.requestLayout();
    }
  }

  /**
   * Acts only from state 0. It loads empty HTML, injects the UIManager source when that page
   * finishes, then calls IxtelinRTM.showPlaceHolder with the tag; a load error hides the
   * placeholder again.
   */
  private void showPlaceHolder2() {
    if (state == 0) {
      state = 1;
      Logger.debug(TAG, "Place holder for immersive card " + cardTag + " will be shown");
      if (hasRtmSource() && container != null) {
        try {

          if (placeholderWebView != null) {
            container.removeView(placeholderWebView);
          }

          placeholderWebView = new InAppWebView(UIManager.getInstance().getCurrentActivity());
          placeholderWebView.setWebChromeClient(new WebChromeClient() {
            public Bitmap getDefaultVideoPoster() {
              return super.getDefaultVideoPoster();
            }
          });

          placeholderWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
              if (placeholderWebView != null) {
                placeholderWebView.evaluateJavascript(UIManager.getInstance().source, result -> {
                  // Shadows the field with a local copy so a missing tag reaches the script as an
                  // empty string.
                  String cardTag = IxtelinWidget.this.cardTag != null? IxtelinWidget.this .cardTag : "";
                  Logger.debug(TAG, "Show placeholder called");
                  if (placeholderWebView != null) {
                    placeholderWebView.evaluateJavascript("window?.IxtelinRTM?.showPlaceHolder(`" + cardTag + "`)", null);
                  } else {
                    hidePlaceHolder();
                  }
                });
              } else {
                hidePlaceHolder();
              }
            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
              Logger.debug(TAG,"Failed to load sticky card in layout extraction");
              hidePlaceHolder();
            }
          });

          String emptyHtml = "<html><body></body></html>";
          // Loading empty HTML exists only to trigger onPageFinished, where the script source is
          // injected.
          placeholderWebView.loadDataWithBaseURL("", emptyHtml, "text/html", "utf-8", null);
          placeholderWebView.addJavascriptInterface(IxtelinWidget.this, "IxtelinWidget");
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
          params.weight = 1.0f;
          placeholderWebView.setLayoutParams(params);
          container.addView(placeholderWebView);
        } catch (Exception e) {
          Logger.debug(TAG, "Failed to show placeholder for " + cardTag + " due to " + e.getMessage());
        }
      } else {
        Logger.debug(TAG, !hasRtmSource() ? "Web rtm source is null or empty" : "Parent view is null to show placeholder for " + cardTag);
      }
    }
  }

  /**
   * True only for a non-null, non-empty UIManager source.
   */
  private boolean hasRtmSource() {
    return UIManager.getInstance().source != null && UIManager.getInstance().source.length() > 0;
  }

  /**
   * Converts dp to px by display density, truncating: 200dp at density 2.75 gives 550px. Width is
   * always forced to MATCH_PARENT, and nothing happens without a container.
   */
  private void setCardHeight(final int heightInDp) {
    float scale = getResources().getDisplayMetrics().density;
    int px = (int) (heightInDp * scale);
    if (container != null) {
      LayoutParams params;
      if (container.getLayoutParams() != null) {
        params = (LayoutParams)container.getLayoutParams();
      } else {
        params = new LayoutParams(LayoutParams.MATCH_PARENT, px);
      }
      params.height = px;
      params.width = LayoutParams.MATCH_PARENT;
      container.setLayoutParams(params);
    }
  }

  /**
   * Page script calls this off the UI thread, so removal is posted to the main thread; the
   * argument is not used and this widget's own card is removed.
   */
  @JavascriptInterface
  public void removeEmbedCard(String embedCardId) {
    Logger.debug(TAG, "Remove Embed Card Called for " + cardTag);
    SDKController.getInstance().dispatchToMainThread(this::removeImmersiveCard, 0L);
  }

  /**
   * Also called from page script; values are in dp and handled by updateDimensions on the main
   * thread.
   */
  @JavascriptInterface
  public void setDimensions(int width, int height) {
    Runnable r = () -> updateDimensions(width, height);
    SDKController.getInstance().dispatchToMainThread(r, 0L);
  }

  /**
   * Unlike applyTag, a valid tag here also schedules a new load.
   */
  public void setViewTag(String value) {
    if (value != null && value.length() > 0) {
      this.cardTag = "apx_card_" + value;
      setTag(cardTag);
      scheduleLoad();
    }
  }

  /**
   * Loads again on each attach, which registers again the handler that onDetachedFromWindow
   * removes once loadView runs to its end.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    scheduleLoad();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    unregisterWidget();
  }
}
