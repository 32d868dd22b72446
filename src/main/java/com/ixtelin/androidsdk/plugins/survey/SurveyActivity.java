/*
 * Shows a survey passed in intent extras, and finishes at once when there are none. onCreate
 * parses the config from "uiJson", "uuid" and "name" and applies window flags and background. It
 * then shows SurveyFragment right away, or first a request dialog whose yes, no and close taps
 * arrive in onClick. A layout listener watches for the soft keyboard and enables scrolling while
 * it is up. showThankYou swaps the survey for ThankYouFragment, and the overridden finish reports
 * the end, clears the background and plays the slide-down exit. Declining or closing the request
 * dialog updates the survey's show count through ContextEvaluator.
 */
package com.ixtelin.androidsdk.plugins.survey;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.survey.fragments.SurveyFragment;
import com.ixtelin.androidsdk.plugins.survey.fragments.ThankYouFragment;
import com.ixtelin.androidsdk.plugins.survey.models.BackgroundStyle;
import com.ixtelin.androidsdk.plugins.survey.models.EndScreenConfig;
import com.ixtelin.androidsdk.plugins.survey.models.SurveyConfig2;
import com.ixtelin.androidsdk.plugins.survey.models.SurveyRequest;
import com.ixtelin.androidsdk.plugins.survey.views.ApxScrollView;
import com.ixtelin.androidsdk.plugins.survey.views.SurveyRequestView;
import com.ixtelin.androidsdk.plugins.survey.views.SurveyView;

import org.json.JSONException;

public class SurveyActivity extends Activity implements View.OnClickListener {


    private SurveyConfig2 survey;
    private String surveyId;
    /**
     * True when the config asks for the yes/no request dialog before the survey itself.
     */
    private boolean requestBased;
    private String tag = "SurveyActivity";
    private ApxScrollView scrollView;
    private LinearLayout surveyLayout;
    /**
     * The intent extras, reused and extended with keys such as "layoutType" as arguments for each
     * fragment.
     */
    private Bundle extras;
    /**
     * Container of the request dialog; hidden or removed once the survey fragment shows.
     */
    private View mainView;
    /**
     * Set only when the survey fragment is shown; it is null during the request dialog, and that
     * decides what onBackPressed does.
     */
    private DismissListener dismissCallback;
    /**
     * Kept so onDestroy can detach it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // At least one extra is required; otherwise the activity just finishes.
        if (getIntent().getExtras() != null && getIntent().getExtras().size() >= 1) {

            // Transparent status bar
            getWindow().setStatusBarColor(0x00000000);
            if (SDKController.getInstance().isFlutter()) {
                // Pan the window when the keyboard opens and use an opaque status bar
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                getWindow().setStatusBarColor(0xFF000000);
            }

            // Portrait is locked only on Android versions above 9 (API 28).
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // No enter animation, and the slide-down animation on exit.
            overridePendingTransition(0, R.anim.ixtelin_anim_res_slide_down_exit);

            setContentView(R.layout.ixtelin_activity);
            surveyLayout = findViewById(R.id.apx_survey_layout);
            mainView = findViewById(R.id.apx_main_layout);

            scrollView = findViewById(R.id.apx_survey_scroll);
            scrollView.setScrollEnabled(false);

            extras = getIntent().getExtras();

            // Bundle.getInt gives 0 for missing keys, and with a zero mask setFlags changes
            // nothing.
            getWindow().getDecorView().setSystemUiVisibility(extras.getInt("flags"));
            getWindow().setFlags(
                    extras.getInt("window_flags"),
                    extras.getInt("window_flags")
            );


            final boolean[] wasVisible = {false}; // inner "class" is not allowed to use non final but array is fine
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                public void onGlobalLayout() {
                    // Keyboard height is the root height minus the visible frame's bottom; e.g. a
                    // root of 2000 px with the bottom at 1200 gives 800, above the 500 threshold,
                    // so the keyboard counts as shown.
                    Rect r = new Rect();
                    surveyLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = surveyLayout.getRootView().getHeight();
                    // r.bottom is the position above soft keypad or device button.
                    // if keypad is shown, the r.bottom is smaller than that before.
                    int keypadHeight = screenHeight - r.bottom;

                    if (keypadHeight > screenHeight * 0.25) { // 0.25 ratio is perhaps enough to determine keypad height.
                        // wasVisible makes the scroll setup run once per keyboard appearance
                        // rather than on every layout pass.
                        if (!wasVisible[0]) {
                            // Whenever the keyboard is shown, the survey gets pushed upward.
                            // To prevent that, we set the scroll view property, and scroll down the entire view
                            SurveyView vg = surveyLayout.findViewById(R.id.apx_survey_container);
                            ScrollView sv = vg.findViewById(R.id.apx_scroll_view);
                            scrollView.setChildScrollView(sv);
                            scrollView.setScrollEnabled(true);
                            // Posted so the scroll to the bottom runs on a later message, after
                            // the current layout pass.
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getHeight());
                                }
                            });
                            wasVisible[0] = true;
                        }

                    } else {
                        // When the keyboard hides, scrolling is turned off again and the flag is
                        // reset for the next appearance.
                        if (wasVisible[0]) {
                            scrollView.setScrollEnabled(false);
                            wasVisible[0] = false;
                        }
                    }
                }
            };
            surveyLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            try {
                // A JSONException from parsing ends the activity through the catch below.
                survey = new SurveyConfig2(
                        extras.getString("uiJson"),
                        extras.getString("uuid"),
                        extras.getString("name")
                );

                if (survey.hasBackground()) {
                    // Set background
                    BackgroundStyle backgroundStyle = survey.getBackground();
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(SurveyUtils.parseColor(backgroundStyle.getColor(), 0xFF000000));
                    // Opacity is scaled to alpha 0–255; e.g. 0.5 gives 127 after truncation.
                    gd.setAlpha((int) (backgroundStyle.getOpacity() * (255.0)));
                    getWindow().getDecorView().setBackground(gd);
                }
                surveyId = survey.getUuid();

                requestBased = survey.isRequestBased();
                if(!requestBased) {
                    showSurveyFragment(extras);
                } else {
                    LinearLayout.LayoutParams layoutParams = null;
                    SurveyRequest request = survey.getRequest();
                    String layoutType = request.getLayout().getType();
                    surveyId = survey.getUuid();
                    // This local mainView shadows the field; both refer to the view found by
                    // R.id.apx_main_layout.
                    SurveyRequestView mainView = findViewById(R.id.apx_main_layout);
                    // A full-screen request stretches the dialog to the parent's height; otherwise
                    // SurveyUtils.applyLayout sizes it from the request layout.
                    if(request.isFullScreen()) {
                        layoutParams = (LinearLayout.LayoutParams) mainView.getLayoutParams();
                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        mainView.setLayoutParams(layoutParams);
                    } else {
                        SurveyUtils.applyLayout(mainView, request.getLayout());
                    }
                    // The activity is passed in; onClick acts on views tagged "yes" or "no" and on
                    // the close icon.
                    mainView.bind(request, surveyId, this);
                    ImageView closeUi = findViewById(R.id.apx_dialog_close_icon);
                    closeUi.setOnClickListener(this);
                    Animation animation;
                    // Type "C" fades in over 400 ms; any other type slides up over 500 ms.
                    if (layoutType.equals("C")) {
                        animation = new AlphaAnimation(0.0f, 1.0f);
                        animation.setDuration(400);
                        animation.setInterpolator(new AccelerateInterpolator());
                    } else {
                        animation = AnimationUtils.loadAnimation(this, R.anim.ixtelin_anim_res_slide_up_entry);
                        animation.setDuration(500);
                    }
                    this.mainView.startAnimation(animation);
                    SurveyUtils.logEvent("apx_survey_dialog_launched", buildAttributes());
                }

            } catch (JSONException e) {
                Logger.e(tag, "Exception when parsing UIConfig", null);
                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * Reads survey, so it depends on onCreate having parsed the config.
     */
    private Attributes buildAttributes() {
        Attributes attributes = new Attributes();
        attributes.putAttribute("apx_survey_id", surveyId);
        attributes.putAttribute("apx_survey_name", survey.getName());
        attributes.putAttribute("apx_survey_type", getSurveyType());
        return attributes;
    }

    /**
     * A full-screen survey fills the window and hides the status bar. Otherwise the layout wraps
     * its content height, and setSurveyLayout sets its width and gravity. The request dialog is
     * hidden before the fragment replaces apx_main_fragment.
     */
    private void showSurveyFragment(Bundle extras) {
        if(survey.isFullScreen()) {
            // Hide the status bar for full-screen surveys
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        String layoutType = survey.getLayout().getType();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (survey.isFullScreen()) {
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            surveyLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            setSurveyLayout(layoutType, survey.getWidth(), layoutParams);
        }
        mainView.setVisibility(View.GONE);
        try {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment myFragment = new SurveyFragment();
            extras.putString("layoutType", survey.getLayout().getType());
            myFragment.setArguments(extras);
            // The fragment must implement DismissListener. A failed cast or commit lands in the
            // catch, which ends the activity unless it is already finishing or destroyed.
            dismissCallback = (DismissListener)myFragment;
            fragmentTransaction.replace(R.id.apx_main_fragment, myFragment);
            fragmentTransaction.commit();
        } catch (Exception e){
            if(!isDestroyed() && !isFinishing()) {
                try {
                    finish(); // survey fragment is necessary for survey
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Returns "response_based" only when the survey is response based and its response config
     * exists and is enabled; every other case gives "default".
     */
    private String getSurveyType() {
        if(!survey.isResponseBased() || survey.getResponseConfig() == null || !survey.getResponseConfig().isEnabled())
            return "default";
        else return "response_based";
    }

    /**
     * Removes the survey's scroll view and shows the thank-you container stretched to the full
     * screen. It then loads ThankYouFragment into that container, with the success message config,
     * id, name and type added to extras.
     */
    public void showThankYou(EndScreenConfig endScreenConfig) {
        // Displaying the thank you message
        LinearLayout thankYouLayout = surveyLayout.findViewById(R.id.apx_survey_thank_you_msg);

        if (scrollView != null && surveyLayout != null) {
            surveyLayout.removeView(scrollView);
            if (thankYouLayout != null)
                thankYouLayout.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surveyLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT; // whole screen width for thank you message
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;

                surveyLayout.setLayoutParams(layoutParams);
            }
        }
        // A full-screen end screen hides the status bar; otherwise its own layout config sizes the
        // thank-you container.
        if (endScreenConfig.isFullScreen())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else {
            SurveyUtils.applyLayout(thankYouLayout, endScreenConfig.getLayout());
        }

        // Displaying the thank you message fragment

        try {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            extras.putString("successMessageConfig", survey.getJSONObject("success_message").toString());
            extras.putString("uuid", surveyId);
            extras.putString("apx_survey_name", survey.getName());
            extras.putString("apx_survey_type", getSurveyType());
            Fragment yourFragment = new ThankYouFragment();
            yourFragment.setArguments(extras);
            fragmentTransaction.replace(R.id.apx_survey_thank_you_msg, yourFragment);
            fragmentTransaction.commit();
            IxtelinSDK.logAppEvent("apx_survey_thankyou_launched", buildAttributes());
        } catch (Exception e){
            // Any failure building or committing the fragment ends the activity unless it is
            // already finishing or destroyed.
            if(!isDestroyed() && !isFinishing()) {
                try {
                    finish();
                } catch (Exception ex) {

                }
            }
        }

    }

    /**
     * Sizes from the display's real width in pixels. For "C" the layout is centered: 90% wide when
     * layoutWidth is 0 or less, otherwise layoutWidth percent, so on 1080 px, 0 gives 972 and 80
     * gives 864. For "B" it sits bottom-centered and keeps the caller's width unless the survey
     * width is positive. Any other type returns without applying the params.
     */
    public void setSurveyLayout(String layoutType, int layoutWidth, FrameLayout.LayoutParams layoutParams) {

        Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();

        display.getRealMetrics(metrics);

        int px = metrics.widthPixels;

        if (layoutType.equals("C")) {

            layoutParams.gravity = Gravity.CENTER;

            if (layoutWidth <= 0)
                layoutParams.width = (int) Math.round(metrics.widthPixels * 0.90);
            else
                layoutParams.width = (int) (px * (layoutWidth / 100f));

        } else if (layoutType.equals("B")) {

            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            if (survey.getWidth() > 0)
                layoutParams.width = (int) (px * (layoutWidth / 100f));

        } else
            return;

        surveyLayout.setLayoutParams(layoutParams);

    }

    /**
     * Reports the end through SurveyUtils and makes the decor background fully transparent before
     * finishing; the catch blocks and onClick all end here.
     */
    public void finish() {
        SurveyUtils.onSurveyFinished(surveyId);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(0x00000000);
        gd.setAlpha(0);
        getWindow().getDecorView().setBackground(gd);
        super.finish();
        SurveyUtils.setSurveyShowing(false);
        // overridePendingTransition takes effect when called right after finish, giving the
        // slide-down exit.
        overridePendingTransition(0, R.anim.ixtelin_anim_res_slide_down_exit);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed closes the activity. Afterwards the survey fragment, if shown, is
        // told of the dismissal. At the request dialog stage it counts as a close instead: the
        // event is logged and the show count updated.
        super.onBackPressed();
        if(dismissCallback != null)
            dismissCallback.onDismissed();
        else {
            SurveyUtils.logEvent("apx_survey_dialog_close_icon_clicked", buildAttributes());
            ContextEvaluator.getInstance().updateShowCount(surveyId);
        }
        overridePendingTransition(0, R.anim.ixtelin_anim_res_slide_down_exit);
    }

    @Override
    public void onClick(View view) {
        // Yes removes the request dialog and shows the survey; no and the close icon both log
        // their event, update the show count and finish.
        if (view.getTag() != null && view.getTag().equals("yes")) { // Yes button for request based survey

            SurveyUtils.logEvent("apx_survey_dialog_yes_clicked", buildAttributes());
            // Showing the actual survey fragment
            if (surveyLayout != null && mainView != null) {
                surveyLayout.removeView(mainView);
            }
            showSurveyFragment(extras);
        } else if (view.getTag() != null && view.getTag().equals("no")) { // No button for request based survey
            SurveyUtils.logEvent("apx_survey_dialog_no_clicked", buildAttributes());
            ContextEvaluator.getInstance().updateShowCount(surveyId);
            finish();
        } else if (view.getId() == R.id.apx_dialog_close_icon) {
            SurveyUtils.logEvent("apx_survey_dialog_close_icon_clicked", buildAttributes());
            ContextEvaluator.getInstance().updateShowCount(surveyId);
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // surveyLayout is null when onCreate finished without extras, so nothing is detached then.
        if (surveyLayout != null && surveyLayout.getViewTreeObserver() != null) {

            surveyLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Implemented by the fragment that showSurveyFragment creates; onBackPressed calls it once
     * that fragment is shown.
     */
    public interface DismissListener {
        public void onDismissed();
    }

}
