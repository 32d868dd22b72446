/*
 * Runs a survey as a row of question pages in a ViewPager2 that the user cannot swipe, enabling
 * the Next button only once a required question is answered and logging analytics events along the
 * way. onCreateView parses the config from the fragment arguments, builds the header, footer and
 * pager, fills questionIndexById, and adds one QuestionView per question. Next goes through
 * onRequiredAnswered: it records the answer, pushes the current position onto history, then
 * advances by one or through applyBranchingRules, applyBranch and resolveNextQuestion, which set
 * currentPosition from jumpTarget. Reaching questionCount completes the survey, and Back pops
 * history. Next, Back and close are each ignored when repeated within 700 ms of their last
 * accepted click.
 */
package com.ixtelin.androidsdk.plugins.survey.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.survey.R;
import com.ixtelin.androidsdk.plugins.survey.SurveyActivity;
import com.ixtelin.androidsdk.plugins.survey.SurveyUtils;
import com.ixtelin.androidsdk.plugins.survey.WebViewBinder.ProgressConfig;
import com.ixtelin.androidsdk.plugins.survey.WebViewBinder.QuestionWrapper;
import com.ixtelin.androidsdk.plugins.survey.WebViewBinder.ButtonConfig;
import com.ixtelin.androidsdk.plugins.survey.WebViewBinder.EndScreenConfig;
import com.ixtelin.androidsdk.plugins.survey.WebViewBinder.PaginationConfig;
import com.ixtelin.androidsdk.plugins.survey.WebViewBinder.SurveyQuestions;
import com.ixtelin.androidsdk.plugins.survey.WebViewBinder.SurveyConfig2;
import com.ixtelin.androidsdk.plugins.survey.WebViewBinder.QuestionBranch;
import com.ixtelin.androidsdk.plugins.survey.views.FooterView;
import com.ixtelin.androidsdk.plugins.survey.views.HeaderView;
import com.ixtelin.androidsdk.plugins.survey.views.OptionView;
import com.ixtelin.androidsdk.plugins.survey.views.ProgressBarView;
import com.ixtelin.androidsdk.plugins.survey.views.QuestionPagerAdapter;
import com.ixtelin.androidsdk.plugins.survey.views.QuestionView;
import com.ixtelin.androidsdk.plugins.survey.views.RatingButton;
import com.ixtelin.androidsdk.plugins.survey.views.RatingView;
import com.ixtelin.androidsdk.plugins.survey.views.SurveyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;

import org.json.JSONException;

public class SurveyFragment extends Fragment implements SurveyActivity.DismissListener, View.OnClickListener,
        QuestionPagerAdapter.SurveyAnswerCallback, QuestionPagerAdapter.OptionClickListener {

    /**
     * Tag passed to Logger.e when the config cannot be parsed or has no questions.
     */
    private final static String TAG = "b";

    /**
     * Both are SystemClock.elapsedRealtime() values set in onCreateView. startTime feeds
     * apx_time_to_complete, and questionStartTime is reset each time an answer is recorded.
     * Durations are whole seconds by integer division, so 12,900 ms gives 12.
     */
    private long startTime, questionStartTime;

    private String surveyId;

    /**
     * Question list from the parsed config; its index is the same as the pager position and the
     * adapter index.
     */
    private List<QuestionWrapper> questions;

    /**
     * Stays -1 until the config is parsed. Afterwards a currentPosition equal to questionCount
     * means "past the last question" and triggers completion.
     */
    private int questionCount = -1;

    private SurveyConfig2 surveyConfig;

    private SurveyQuestions surveyQuestions;

    private ProgressConfig progressConfig;

    private PaginationConfig paginationConfig;

    private SurveyView surveyView;

    private HeaderView headerView;

    private FooterView footerView;

    private ProgressBarView progressBar;

    private TextView paginationText;

    private ImageView backButton, closeButton;

    private Button nextButton;

    /**
     * Button config of the question on screen. It is replaced in onPageSelected, and both
     * onValidityChanged and isValid read it.
     */
    private ButtonConfig activeConfig;

    private ViewPager2 pager;

    /**
     * Index of the current question. After resolveNextQuestion it can equal questionCount, which
     * onRequiredAnswered treats as the end of the survey.
     */
    private int currentPosition = 0;

    /**
     * Wall-clock times of the last accepted close, back and next clicks. With -1 at the start, the
     * first click always passes the 700 ms check.
     */
    private long lastCloseClick = -1, lastBackClick = -1, lastNextClick = -1;

    private RelativeLayout currentLayout;

    private QuestionPagerAdapter pagerAdapter;

    /**
     * Set only when the survey is completed with its answer recorded and without a redirect.
     * onDismissed reads it to decide which close attributes to send.
     */
    private boolean surveyCompleted = false;

    /**
     * Input to resolveNextQuestion: -1 sends it past the last question, 0 means the next question
     * in order, and any other value is a question id looked up in questionIndexById.
     */
    private int jumpTarget = -1;

    /**
     * Positions visited, pushed once at start and once before every Next move. Back pops from
     * here, so it returns to the page actually shown before, even after a branch jump.
     */
    private Stack<Integer> history = new Stack<>();

    /**
     * Maps question id to list index. It is filled in onCreateView before any page can be
     * answered, and resolveNextQuestion uses it to turn branch targets into positions.
     */
    final HashMap<Integer, Integer> questionIndexById = new HashMap<>();

    /**
     * Decides from the on-screen views whether the current question has an answer, then enables or
     * disables Next through onValidityChanged. It also clamps the currentPosition field itself, so
     * with 5 questions a position of 5 becomes 4.
     */
    private void updateNextButtonState(RelativeLayout layout) {
        // 1. Normalize position
        if (currentPosition < 0) currentPosition = 0;
        if (currentPosition >= questionCount) currentPosition = questionCount - 1;

        QuestionWrapper wrapper = questions.get(currentPosition);
        QuestionView question = pagerAdapter.getQuestion(currentPosition);

        boolean isValid = false;

        // Type codes other than 1 to 4 leave isValid false, so a required question of such a type
        // keeps Next disabled.
        switch (question.getType()) {
            case 1: // single answer choice
            case 2: { // multiple answer choice
                // Each child of the options container is cast to OptionView; one chosen option is
                // enough for either choice type.
                LinearLayout container = layout.findViewById(R.id.apx_options);
                if (container != null) {
                    for (int i = 0; i < container.getChildCount(); i++) {
                        OptionView option = (OptionView) container.getChildAt(i);
                        if (option.isChosen()) {
                            isValid = true;
                            break;
                        }
                    }
                }
                break;
            }
            case 3: // free text
                // Any non-empty text counts, including only spaces: "  " has length 2 and is
                // valid.
                LinearLayout layoutView = layout.findViewById(R.id.apx_other_text_layout);
                if (layoutView != null) {
                    EditText et = layoutView.findViewById(R.id.apx_text_response);
                    if (et.getText().toString().length() > 0) {
                        isValid = true;
                    }
                }
                break;
            case 4: // rating
                RatingView ratingView = question.getRatingView();
                List<RatingButton> ratingButtons = ratingView.getButtonList();
                boolean isValidChoiceSelected = false;
                // With buttons, at least one must be chosen.
                if (!ratingView.isSliderEnabled()) {
                    for (RatingButton choice : ratingButtons) {
                        if (choice.isChosen()) {
                            isValidChoiceSelected = true;
                            break;
                        }
                    }
                } else {
                    // a slider always holds a value
                    isValidChoiceSelected = true;
                }
                if (isValidChoiceSelected) {
                    isValid = true;
                }
                break;
              }

        // Disable Next if required and invalid
        if (!isValid && wrapper.isRequired()) {
            // Optional questions always get an enabled Next, whatever their state.
            onValidityChanged(false);
        } else {
            onValidityChanged(true);
        }
    }

    /**
     * The second argument controls the close icon on the first page (onCreateView passes the
     * pagination close-icon flag), and the last controls the back icon on later pages.
     */
    private void registerPageListener(ViewPager2 pager, boolean isCircularProgressBar, boolean skipAllowed, boolean isBackButtonNeeded) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Pass-through override with no extra behaviour.
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Pass-through override with no extra behaviour.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for every page change, including setCurrentItem calls made by Next and
                // Back, since swiping is disabled.
                surveyView.setIndex(position);
                super.onPageSelected(position);
                updatePagination(position);
                // On the first page the back icon is hidden and the close icon follows the flag.
                // Other pages leave the close icon as it was last set.
                if (position == 0) {
                    backButton.setVisibility (View.INVISIBLE);
                    if (!isCircularProgressBar) {
                        closeButton.setVisibility (View.INVISIBLE);
                    } else closeButton.setVisibility(View.VISIBLE);
                } else {
                    if (position > 0 && position < questionCount) {
                        if (isBackButtonNeeded) {
                            backButton.setVisibility (View.VISIBLE);
                        } else backButton.setVisibility (View.INVISIBLE);
                    }
                }

                QuestionWrapper wrapper = questions.get(position);

                // Must be updated before footerView and onValidityChanged below, which read it.
                activeConfig = wrapper.getButtonConfig();

                footerView.setConfiguration (activeConfig);

                if (activeConfig.isEnabled() && activeConfig.getNextButton() != null) {
                    nextButton.setVisibility (View.VISIBLE);
                } else nextButton.setVisibility (View.GONE);
                
                // Uses currentPosition rather than position. Next and Back assign currentPosition
                // before calling setCurrentItem, so both name the page being selected.
                QuestionView currentQuestion = pagerAdapter.getQuestion(currentPosition);

                boolean hasAtleastOneOtherText = false;

                // For a count-limited question, validity is checked only while its count is below
                // its limit. Once the limit is reached, Next is simply enabled.
                if (wrapper.getTypeInfo().getConfig().isCountLimited()) {
                    if (currentQuestion.getCount() < currentQuestion.getLimit()) {
                        hasAtleastOneOtherText = true;
                    }
                } else hasAtleastOneOtherText = true;
                // Only required questions are checked; optional ones go straight to an enabled
                // Next.
                if (((QuestionWrapper) surveyQuestions.getQuestionList().get(position)).isRequired()
                        && hasAtleastOneOtherText) {
                    updateNextButtonState(currentQuestion.getContentLayout());
                } else onValidityChanged(true);
                surveyView.requestLayout();
                surveyView.invalidate();
                // Logged on every selection, so returning to a page with Back logs it again.
                trackQuestionEvent("apx_survey_question_asked");
            }
        });
    }

    /**
     * Builds one analytics event for the question being left. It collects the chosen answers by
     * type and logs apx_survey_question_answered, or apx_survey_skip_button_clicked when nothing
     * valid was chosen.
     */
    private void recordAnswer(QuestionView question) {
        currentLayout = question.getLayout();

        TextView otherText = null;

        Attributes baseAttributes = baseAttributes();

        Attributes responseAttributes = baseAttributes;

        responseAttributes.putAttribute("apx_question_id", question.getQuestion().getId());

        responseAttributes.putAttribute("apx_question_name", question.getQuestion().getTitle().getText());

        responseAttributes.putAttribute("apx_question_type", question.getQuestionData().getTypeInfo().getName());

        // Position before advancing, because onRequiredAnswered calls this before it moves
        // currentPosition.
        responseAttributes.putAttribute("apx_question_position", currentPosition);

        boolean answered = true;

        List<String> answerArray = new ArrayList<>();

        List<String> advancedQuestionArray = new ArrayList<>();

        List<String> advancedAnswerArray = new ArrayList<>();

        int type = question.getType();

        switch(type) {
            case 1: // single answer choice
            case 2: { // multiple answer choice
                LinearLayout options = currentLayout.findViewById (R.id.apx_options);
                otherText = currentLayout.findViewById (R.id.apx_text_response);

                boolean optionChosen = false;
                int len = options.getChildCount();

                for (int i = 0; i < len; i++) {
                    OptionView choice = (OptionView) options.getChildAt (i);
                    if (choice.isChosen()) {
                        optionChosen = true;
                        answerArray.add (choice.getText());
                        // A single choice position is only meaningful for type 1; multiple-choice
                        // answers carry only their texts.
                        if (question.getType() == 1) {
                            responseAttributes.putAttribute("apx_choice_position", i);
                        }
                        // The typed text of an "other" option goes to apx_free_text, while its
                        // label goes into answerArray with the rest.
                        if (choice.isOther) {
                            advancedAnswerArray.add (choice.getOtherText());
                        }
                    }
                }

                if (optionChosen) {
                    // When no "other" option is chosen this is an empty array; it is still
                    // attached.
                    responseAttributes.putAttribute("apx_free_text", advancedAnswerArray.toArray(new String[0]));
                }
                else answered = false;
                break;
            }
            case 3: { // free text
                otherText = currentLayout.findViewById (R.id.apx_text_response);
                if (otherText.getText().toString().length() > 0) {
                    answered = true;
                } else answered = false;
                if (answered) {
                    advancedAnswerArray.add (otherText.getText().toString());
                    // The literal "short-text" stands in for the choice, and the typed text itself
                    // goes into apx_free_text.
                    answerArray.add ("short-text");
                    responseAttributes.putAttribute ("apx_free_text", advancedAnswerArray.toArray(new String[0]));
                }
                break;
            }
            case 4: { // rating
                RatingView ratingView = question.getRatingView();
                List<RatingButton> ratingChoices = ratingView.getButtonList();
                HashMap<String, Boolean> advancedSelectedChoices = ratingView.getSelectedSuggestions();
                otherText = ratingView.getOtherText();
                // Added even when empty, so apx_nps_advanced_free_text always holds exactly one
                // string.
                advancedAnswerArray.add(otherText.getText().toString());
                boolean isValidChoiceSelected = false;
                if (!ratingView.isSliderEnabled()) {
                    for (RatingButton choice : ratingChoices) {
                        if (choice.isChosen()) {
                            isValidChoiceSelected = true;
                            answerArray.add(String.valueOf(choice.getLabel()));
                        }
                    }
                } else {
                    isValidChoiceSelected = true;
                    answerArray.add(String.valueOf(ratingView.getSliderValue()));
                }
                // Only selected suggestions are kept, in the map's iteration order. If none are
                // selected, a single empty string is sent so the attribute is never an empty
                // array.
                if (ratingView.isSuggestionsShown()) {
                    advancedSelectedChoices.forEach((s,isSelected) -> {
                        if (isSelected)
                            advancedQuestionArray.add(s);
                    });
                    if (advancedQuestionArray.size() == 0)
                        advancedQuestionArray.add("");
                    responseAttributes.putAttribute("apx_nps_advanced_choice",
                            advancedQuestionArray.toArray(new String[0]));
                }
                if (ratingView.isTextInputShown())
                    responseAttributes.putAttribute("apx_nps_advanced_free_text", advancedAnswerArray.toArray(new String[0]));
                if (ratingView.isAdvancedShown())
                    responseAttributes.putAttribute("apx_nps_advanced_question",
                            ratingView.getAdvancedQuestion());
                if (!isValidChoiceSelected)
                    answered = false;
                else answered = true;
                break;
            }
            // Unknown type codes are always logged as a skip.
            default:
                answered = false;
                break;
        }

        if (otherText != null) {
            // Hides the keyboard opened by whichever text field this question used.
            SurveyUtils.hideKeyboard(getContext(), otherText);
        }

        if (answered) {
            responseAttributes.putAttribute("apx_choice", answerArray.toArray(new String[0]));
        }

        // Measured from the last recorded answer, or from view creation for the first one.
        // Example: 4,900 ms elapsed gives 4 seconds.
        long timeSpentToAnswer = (SystemClock.elapsedRealtime() - questionStartTime) / 1000;

        // Reset whether or not the question was answered, so the next question's timer starts now.
        questionStartTime = SystemClock.elapsedRealtime();

        if (answered) {
            responseAttributes.putAttribute("apx_time_spent_to_answer",
                    timeSpentToAnswer);
        }

        SurveyUtils.logInternalEvent(answered ? "apx_survey_question_answered"
                        : "apx_survey_skip_button_clicked", responseAttributes);
    }

    /**
     * Logs eventName with the survey attributes plus those of the question at currentPosition.
     */
    private void trackQuestionEvent(String eventName) {
        QuestionView currentQuestion = pagerAdapter.getQuestion(currentPosition);
        Attributes baseAttributes = baseAttributes();
        baseAttributes.putAttribute("apx_question_id", currentQuestion.getQuestion().getId());
        baseAttributes.putAttribute("apx_question_name", currentQuestion.getQuestion().getTitle().getText());
        baseAttributes.putAttribute("apx_question_type", currentQuestion.getQuestionData().getTypeInfo().getName());
        baseAttributes.putAttribute("apx_question_position", currentPosition);
        SurveyUtils.logInternalEvent(eventName, baseAttributes);
    }

    /**
     * recordAnswer picks between completion and a plain exit, and isRedirection marks a branch
     * redirect. (true,false) with an end screen keeps the activity open and shows it; (true,true)
     * finishes and logs apx_survey_completed; (false,false) only finishes.
     */
    private void completeSurvey(boolean recordAnswer, boolean isRedirection) {

        // The activity is finished before the completion event below is logged, whenever there is
        // no end screen or this is a redirect.
        if (!surveyConfig.isEndScreenEnabled() || isRedirection)
            getActivity().finish();

        if (recordAnswer) {
            if (!isRedirection) {
                surveyCompleted = true;
                showEndScreen();
            }
            Attributes surveyCompletedAttrs = new Attributes();
            surveyCompletedAttrs.putAttribute("apx_survey_id", surveyId);
            surveyCompletedAttrs.putAttribute("apx_survey_name", surveyConfig.getName());
            surveyCompletedAttrs.putAttribute("apx_survey_type", getSurveyType());
            surveyCompletedAttrs.putAttribute("apx_time_to_complete", (SystemClock.elapsedRealtime() - startTime) / 1000);
            SurveyUtils.logInternalEvent("apx_survey_completed", surveyCompletedAttrs);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Clamps i into the question range, inflates a question layout tagged with the question id,
     * and appends a new QuestionView to the adapter. Calling it for 0..questionCount-1 in order
     * keeps adapter indices equal to list indices.
     */
    private void showQuestion(int i) {
        if (i < 0) {
            i = 0;
        } else if (i >= questionCount) {
            i = questionCount - 1;
        }

        QuestionWrapper wrapper = questions.get(i);
        currentLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.apx_layout_question, null);
        currentLayout.setTag(wrapper.getQuestion().getId());
        currentLayout.setId(wrapper.getQuestion().getId());
        QuestionView questionView = new QuestionView(wrapper, getActivity());
        pagerAdapter.addQuestion(questionView);
    }

    /**
     * Returns a new Attributes each call, so callers can add their own keys without affecting
     * others.
     */
    private Attributes baseAttributes() {
        Attributes attributes = new Attributes();
        attributes.putAttribute("apx_survey_id", surveyId);
        attributes.putAttribute("apx_survey_name", surveyConfig.getName());
        attributes.putAttribute("apx_survey_type", getSurveyType());
        return attributes;
    }

    /**
     * Returns "response_based" only when the survey is response-based and branching is enabled;
     * any other case gives "default".
     */
    private String getSurveyType() {
        if(surveyConfig.isResponseBased())
            if(surveyConfig.getQuestions() != null && surveyConfig.getQuestions().isBranchingEnabled())
                return "response_based";
        return "default";
    }

    /**
     * Sends the event through IxtelinSDK.logAppEvent rather than SurveyUtils.logInternalEvent,
     * with the attributes of the question at currentPosition.
     */
    private void logRedirect() {
        IxtelinSDK.logAppEvent("apx_survey_redirected", questionAttributes());
    }

    /**
     * Animates the progress bar to the share of questions reached, using integer math: position 1
     * of 3 gives (2*100)/3 = 66. ObjectAnimator drives the bar's "progress" property over 700 ms.
     */
    private Animator animateProgress() {
        int toProgress = ((currentPosition + 1) * 100) / questionCount;
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", toProgress);
        animation.setDuration(700);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
        return animation;
    }

    /**
     * Writes the counter text for a zero-based position. For position 2 of 5 it gives "3 of 5",
     * "3/5", or the label followed by " 3 of 5" or " 3/5". Any other style leaves the text
     * unchanged.
     */
    public void updatePagination(int position) {
        switch(paginationConfig.getCounter().getStyle()) {
            case("of"): {
                paginationText.setText((position + 1) + " of " + questionCount);
                break;
            }
            case("slash"): {
                paginationText.setText((position + 1) + "/" + questionCount);
                break;
            }
            case("question_of"): {
                paginationText.setText(paginationConfig.getCounter().getLabel().getText()
                        + " " + (position + 1) + " of " + questionCount);
                break;
            }
            case("question_slash"): {
                paginationText.setText(paginationConfig.getCounter().getLabel().getText()
                        + " " + (position + 1) + "/" + questionCount);
                break;
            }
        }
    }

    /**
     * Appends the chosen rating labels as integers, or the slider value, to selectedAnswers; these
     * are the values compared against branch answer lists.
     */
    public void collectRatingAnswers(QuestionView question, ArrayList<Integer> selectedAnswers) {
        RatingView ratingView = question.getRatingView();
        List<RatingButton> ratings  = ratingView.getButtonList();
        if (!ratingView.isSliderEnabled()) {
            for (RatingButton button : ratings) {
                if (button.isChosen()) {
                    selectedAnswers.add(Integer.valueOf(button.getLabel()));
                }
            }
        }
        else selectedAnswers.add(Integer.valueOf(ratingView.getSliderValue()));
    }

    /**
     * Appends the choice id of every chosen option to selectedAnswers and the option view itself
     * to optionViews, in the same order, for the "other" text check.
     */
    public void collectOptionAnswers(QuestionView question, ArrayList<Integer> selectedAnswers,
                                     ArrayList<OptionView> optionViews) {
        // Get the layout for each type of question, after inflating.
        RelativeLayout rootLayout = question.getLayout();
        LinearLayout options = rootLayout.findViewById(R.id.apx_options);
        int len = options.getChildCount();
        for (int i = 0; i < len; i++) {
            OptionView choice = (OptionView) options.getChildAt (i);
            if (choice.isChosen()) {
                selectedAnswers.add(Integer.valueOf(choice.getChoiceId()));
                optionViews.add(choice);
            }
        }
    }

    /**
     * Does nothing when the current question has no enabled Next button or the button is not
     * bound. Otherwise it enables or disables the button and colours it, with the second argument
     * of each parseColor call as the fallback.
     */
    @Override
    public void onValidityChanged(boolean isValid) {
        if (!(activeConfig.isEnabled() && activeConfig.getNextButton() != null) || nextButton == null) {
            return;
        }
        this.nextButton.setEnabled(isValid);
        int activeColor = isValid
                ? SurveyUtils.parseColor(activeConfig.getNextButton().getColor(), Color.parseColor("#017DFD"))
                : SurveyUtils.parseColor(activeConfig.getNextButton().getDisabledColor(), Color.parseColor("#F1F0F0"));
        SurveyUtils.applyBackgroundColor(activeColor, nextButton);
    }

    /**
     * True only when the current question shows an enabled Next button and the button view exists.
     */
    @Override
    public boolean isValid() {
        return activeConfig.isEnabled() && activeConfig.getNextButton() != null &&
                nextButton != null;
    }

    /**
     * Returns false if any chosen "other" option has an empty text field; an empty list returns
     * true.
     */
    public boolean allOtherTextsFilled(ArrayList<OptionView> optionViews) {
        for (OptionView option : optionViews) {
            if (option.isOther) {
                TextView editText = option.findViewById(R.id.apx_text_response);
                if(editText.getText().toString().length() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Ends the activity through completeSurvey(false, false), then logs the close event. Before
     * completion it carries the current question's attributes and elapsed seconds; after
     * completion it carries an empty Attributes.
     */
    @Override
    public void onDismissed() {
        completeSurvey (false, false);
        Attributes attr = new Attributes();
        long timeToCompleteSurvey = -1;
        if (!surveyCompleted) {
            timeToCompleteSurvey = (SystemClock.elapsedRealtime() - startTime) / 1000;
            attr = questionAttributes();
            attr.putAttribute ("apx_time_to_complete", timeToCompleteSurvey);
        }
        IxtelinSDK.logAppEvent ("apx_survey_close_button_clicked", attr);
    }

    /**
     * Chooses where Next goes by setting jumpTarget and calling resolveNextQuestion, or by
     * redirecting. Choice and rating answers must match a branch exactly: selected [3,1] sorts to
     * [1,3] and matches a branch [3,1] after sorting, while [1] is skipped for its size. Free text
     * has no answers to match, so its first branch is used directly. With no match it falls
     * through to the next question in order.
     */
    public void applyBranchingRules(QuestionView question) {
        int currentQuestionType = question.getType();

        if (currentQuestionType != 3) { // not free text
            ArrayList<Integer> selectedAnswers = new ArrayList<>();
            switch (currentQuestionType) {
                case 1: // single answer choice
                case 2: { // multiple answer choice
                    ArrayList<OptionView> optionViews = new ArrayList<>();
                    collectOptionAnswers(question, selectedAnswers, optionViews);
                    // A required but empty "other" text skips branching and moves to the next
                    // question in order.
                    if (question.isOtherTextRequired() && !allOtherTextsFilled(optionViews)) {
                        jumpTarget = 0;
                        resolveNextQuestion();
                        return;
                    }
                    break;
                }
                case 4: { // rating
                    collectRatingAnswers(question, selectedAnswers);
                    break;
                }
            }

            // Sorting makes the comparison ignore selection order.
            Collections.sort (selectedAnswers);

            // In v1 each map key is a target question id in string form, and its value lists
            // answer sets that lead there.
            if ("v1".equals(question.getQuestion().getBranchingVersion())) {
                for (Map.Entry<String, ArrayList<ArrayList<Integer>>> branch : question.getQuestion().getBranchingV1().getBranches().entrySet()) {
                    ArrayList<ArrayList<Integer>> branchValues = branch.getValue();
                    for (int l = 0; l < branchValues.size(); l++) {
                        ArrayList<Integer> value = branchValues.get(l);
                        // We do not want subsets to satisfy a branch.
                        if (value.size() == selectedAnswers.size()) {
                            // Sorts the branch's own list in place, so the stored config stays
                            // sorted afterwards.
                            Collections.sort(value);
                            if (selectedAnswers.equals(value)) {
                                jumpTarget = Integer.parseInt(branch.getKey());
                                resolveNextQuestion();
                                return;
                            }
                        }
                    }
                }
            } else if ("v2".equals(question.getQuestion().getBranchingVersion())) {
                ArrayList<QuestionBranch> branches = question.getQuestion().getBranchingV2().getBranches();
                for (int i = 0; i < branches.size(); i++) {
                    QuestionBranch b = branches.get(i);
                    // A fallback branch that is not last is matched by its answers like any other
                    // branch.
                    if (b.isFallback() && i == (branches.size() - 1)) { // if chosen others and it is the last branch then apply it.
                        applyBranch(b);
                        return;
                    }

                    ArrayList<ArrayList<Integer>> answers = b.getAnswers();
                    for (int j = 0; j < answers.size(); j++) {
                        ArrayList<Integer> a = answers.get(j);

                        if (a.size() == selectedAnswers.size()) {
                            Collections.sort(a);
                            if (selectedAnswers.equals (a)) {
                                applyBranch(b);
                                return;
                            }
                        }
                    }
                }
            }
        } else {
            // For free text in v1, the first key the map's iterator returns becomes the target,
            // whatever was typed.
            if ("v1".equals (question.getQuestion().getBranchingVersion())) {
                if (!question.getQuestion().getBranchingV1().getBranches().keySet().isEmpty()) {
                    jumpTarget = Integer.parseInt((String) question.getQuestion().getBranchingV1().getBranches().keySet().iterator().next());
                    resolveNextQuestion();
                    return;
                }
            } else if ("v2".equals(question.getQuestion().getBranchingVersion())) {
                // For free text in v2, only the first branch is considered, and only its skip or
                // redirect action.
                ArrayList<QuestionBranch> branches = question.getQuestion().getBranchingV2().getBranches();
                if (!branches.isEmpty()) {
                    Iterator<QuestionBranch> branchIterator = branches.iterator();
                    QuestionBranch badFormat = branchIterator.next();
                    if ("skip".equals(badFormat.getAction())) {
                        jumpTarget = Integer.parseInt(badFormat.getTarget());
                        resolveNextQuestion();
                        return;
                    } else if ("redirect".equals(badFormat.getAction())) {
                        // The redirect is dispatched to the main thread, then the survey is
                        // completed as a redirect, which finishes the activity, and the redirect
                        // event is logged.
                        SDKController.getInstance().dispatchToMainThread(() ->
                                SurveyUtils.redirect(badFormat.getRedirection()), 0);
                        completeSurvey(true, true);
                        logRedirect();
                        return;
                    }
                }
            }
        }
        // No branch matched, so the next question in order follows.
        jumpTarget = 0;
        resolveNextQuestion();
    }

    /**
     * Handles Next. It records the answer, opens a rating redirect URL if one is set, saves the
     * position on history, then advances. Landing on questionCount completes the survey; otherwise
     * it refreshes Next, animates progress and moves the pager.
     */
    @Override
    public void onRequiredAnswered() {
        long currentTime = System.currentTimeMillis();
        // Clicks within 700 ms of the last accepted Next are ignored.
        if (currentTime - lastNextClick > 700) {
            if (currentPosition >= questionCount) {
                getActivity().finish();
                return;
            }
            lastNextClick = currentTime;
            QuestionView question = pagerAdapter.getQuestion(currentPosition);
            if (question != null) {
                recordAnswer(question);
                int type = question.getQuestionData().getTypeInfo().getCode();
                // Type code 4 is a rating; a non-empty redirection URL on its view is opened in
                // addition to recording the answer.
                if (type == 4 /*RATING*/) {
                    RatingView ratingView = question.getRatingView();
                    if (ratingView != null  && ratingView.getRedirectionUrl() != null) {
                        if(!ratingView.getRedirectionUrl().equals(""))
                            SurveyUtils.launchUrl(ratingView.getRedirectionUrl(), "android.intent.action.VIEW", false, null);
                    }
                }
            }
            // Pushed before advancing so Back returns to this page.
            history.add (currentPosition);
            // Without branching, progress is strictly sequential.
            if (!surveyConfig.getQuestions().isBranchingEnabled()) {
                currentPosition += 1;
            } else {
                // Leaves currentPosition at the resolved index, at questionCount for the end, or
                // unchanged after a redirect.
                applyBranchingRules(question);
            }

            // Example: 3 questions, at index 2, +1 gives 3, so the survey completes with the
            // answer recorded.
            if (currentPosition == questionCount) {
                completeSurvey(true, false); // no branching done - last item
            } else {
                QuestionView next = pagerAdapter.getQuestion(currentPosition);
                currentLayout = next.getLayout();
                if (currentLayout != null) {
                    // Sets Next for the target page before the pager moves; onPageSelected checks
                    // it again.
                    updateNextButtonState(currentLayout);
                }
                animateProgress();
                pager.setCurrentItem(currentPosition);
            }
        }
    }

    /**
     * "skip" resolves the target id through resolveNextQuestion, and "redirect" opens the
     * redirection and completes the survey. Any other action changes neither jumpTarget nor
     * currentPosition.
     */
    public void applyBranch(QuestionBranch b) {
        if ("skip".equals(b.getAction())) {
            jumpTarget = Integer.parseInt(b.getTarget());
            resolveNextQuestion();
        } else if ("redirect".equals(b.getAction())) {
            SDKController.getInstance().dispatchToMainThread(() ->
                    SurveyUtils.redirect(b.getRedirection()), 0);
            completeSurvey(true, true);
            logRedirect();
        }
    }

    /**
     * Close request from the pager adapter; it shares the debounce and logging of the header close
     * icon.
     */
    @Override
    public void onCloseClicked() {
        closeSurvey();
    }

    /**
     * Returns to the last position on history, which may be several pages back after a branch
     * jump. Example: start [0], Next from 0 pushes 0, a branch lands on 3, Back pops 0. At
     * position 0 nothing is popped, so the starting entry stays.
     */
    public void goToPreviousQuestion() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackClick > 700) {
            lastBackClick = currentTime;
            int newPosition = currentPosition - 1;
            if (newPosition >= 0) {
                // Logged before popping, so it describes the question being left.
                trackQuestionEvent("apx_survey_back_button_clicked");
                currentPosition = history.pop();
                QuestionView previous = pagerAdapter.getQuestion(currentPosition);
                currentLayout = previous.getLayout();
                if (currentLayout != null) {
                    updateNextButtonState(currentLayout);
                }
                animateProgress();
                pager.setCurrentItem(currentPosition);
            }
        }
    }

    /**
     * Debounced by 700 ms. It logs apx_survey_close_button_clicked with the current question and
     * elapsed seconds, then finishes the activity.
     */
    public void closeSurvey() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCloseClick > 700) {
            lastCloseClick = currentTime;
            Attributes closeSurveyAttrs = baseAttributes();
            QuestionView currentQuestion = pagerAdapter.getQuestion(currentPosition);
            closeSurveyAttrs.putAttribute("apx_question_id",
                    currentQuestion.getQuestion().getId());
            closeSurveyAttrs.putAttribute("apx_question_name",
                    currentQuestion.getQuestion().getTitle().getText());
            closeSurveyAttrs.putAttribute("apx_question_type",
                    currentQuestion.getQuestionData().getTypeInfo().getName());
            closeSurveyAttrs.putAttribute("apx_question_position", currentPosition);
            closeSurveyAttrs.putAttribute("apx_time_to_complete",
                    (SystemClock.elapsedRealtime() - startTime) / 1000);
            SurveyUtils.logInternalEvent("apx_survey_close_button_clicked",
                    closeSurveyAttrs);
            getActivity().finish();
        }
    }

    /**
     * Survey attributes plus id, title, type name and position of the question at currentPosition.
     */
    public Attributes questionAttributes() {
        QuestionView questionView = pagerAdapter.getQuestion(currentPosition);
        Attributes closeSurveyAttrs = baseAttributes();
        closeSurveyAttrs.putAttribute("apx_question_id",
                questionView.getQuestion().getId());
        closeSurveyAttrs.putAttribute("apx_question_name",
                questionView.getQuestion().getTitle().getText());
        closeSurveyAttrs.putAttribute("apx_question_type",
                questionView.getQuestionData().getTypeInfo().getName());
        closeSurveyAttrs.putAttribute("apx_question_position", currentPosition);
        return closeSurveyAttrs;
    }

    /**
     * Shows the thank-you screen only when the end screen is enabled, its config exists, and its
     * title text is not empty. It assumes the host activity is a SurveyActivity.
     */
    public void showEndScreen() {
        if (surveyConfig.isEndScreenEnabled()) {
            EndScreenConfig endScreenConfig = surveyConfig.getEndScreen();
            if (endScreenConfig != null) {
                if (endScreenConfig.getTitle() != null) {
                    if (!TextUtils.isEmpty(endScreenConfig.getTitle().getText()))
                        ((SurveyActivity)getActivity()).showThankYou(endScreenConfig);
                }
            }
        }
    }

    /**
     * Turns jumpTarget into currentPosition. Example: at position 2 with jumpTarget 0 it gives 3;
     * with jumpTarget 57 and questionIndexById {57 -> 4} it gives 4. An unknown id or -1 gives
     * questionCount, which completes the survey. jumpTarget keeps its value afterwards, and each
     * caller sets it first.
     */
    public void resolveNextQuestion() {
        int nextPosition = questionCount;
        if (jumpTarget != -1) {
            if (jumpTarget == 0) {
                nextPosition = currentPosition + 1;
            } else {
                Integer branchTargetIndex = questionIndexById.get(jumpTarget);
                nextPosition = (branchTargetIndex != null) ? branchTargetIndex : questionCount;
            }
        }
        currentPosition = nextPosition;
    }

    /**
     * Routes header and footer clicks by view id to close, back or next.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.apx_close_icon) {
            closeSurvey();
        } else if (view.getId() == R.id.apx_back_button) {
            goToPreviousQuestion();
        } else if (view.getId() == R.id.apx_next_button) {
            onRequiredAnswered();
        }
    }

    /**
     * Layout type "B" uses one slide transition from the bottom for both enter and exit. Any other
     * value uses two separately inflated fade transitions. The slide edge set after
     * setEnterTransition still applies because it is the same object.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransitionInflater inflater = TransitionInflater.from(getActivity().getApplicationContext());
        Transition exit;
        if (Objects.equals (getArguments().getString ("layoutType"), "B")) {
            Slide enter = (Slide) inflater.inflateTransition(R.transition.ixtelin_transition_res_slide);
            exit = enter;
            setEnterTransition (enter);
            enter.setSlideEdge(Gravity.BOTTOM);
        } else {
            setEnterTransition (inflater.inflateTransition(R.transition.ixtelin_transition_res_fade));
            exit = inflater.inflateTransition(R.transition.ixtelin_transition_res_fade);
        }

        setExitTransition (exit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SystemClock.elapsedRealtime();
        // Survey and first-question timers both start when the view is created.
        startTime = SystemClock.elapsedRealtime();
        questionStartTime = SystemClock.elapsedRealtime();

        // A JSONException finishes the activity and returns no view.
        try {
            surveyConfig = new SurveyConfig2(getArguments().getString("uiJson"),
                    getArguments().getString("uuid"),
                    getArguments().getString("name"));
            surveyId = surveyConfig.getId();
            surveyQuestions = surveyConfig.getQuestions();
            paginationConfig = surveyConfig.getPagination();
            progressConfig = surveyConfig.getProgressConfig();
            questions = surveyQuestions.getQuestionList();
            questionCount = questions.size();
            // activeConfig is set only when there is a question; the zero case ends just below.
            if (questionCount > 0) {
                activeConfig = questions.get(0).getButtonConfig();
            }
        } catch (JSONException exception) {
            Logger.e(TAG, "Failed to parse config", null);
            getActivity().finish();
            return null;
        }

        if (questionCount < 1) {
            Logger.e(TAG, "No questions found", null);
            getActivity().finish();
            return null;
        }
        // The launch event and show count are recorded only after the config parsed and has at
        // least one question.
        SurveyUtils.logInternalEvent("apx_survey_launched", baseAttributes());

        ContextEvaluator.getInstance().updateShowCount(surveyId);

        surveyView = (SurveyView) inflater.inflate(R.layout.apx_survey_questions_layout,
                container, false);

        headerView = surveyView.findViewById(R.id.apx_header);

        footerView = surveyView.findViewById(R.id.apx_footer);

        progressBar = surveyView.findViewById(R.id.apx_progress_bar);

        pager = surveyView.findViewById(R.id.apx_card_item_container);

        paginationText = surveyView.findViewById(R.id.apx_pagination);

        // Pages change only through setCurrentItem from Next and Back, never by swiping.
        pager.setUserInputEnabled(false);

        // Full screen fills the parent, pins the footer to the bottom, and places the pager above
        // the footer.
        if (surveyConfig.isFullScreen()) {
            surveyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            ((RelativeLayout.LayoutParams)footerView.getLayoutParams())
                    .removeRule(RelativeLayout.BELOW);
            ((RelativeLayout.LayoutParams)footerView.getLayoutParams())
                    .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
            pagerParams.addRule(RelativeLayout.ABOVE, R.id.apx_footer);
            pager.setLayoutParams(pagerParams);

            surveyView.fullScreen = true;
        }

        if (surveyConfig.isProgressBarEnabled()) {
            progressBar.setConfiguration(progressConfig);
        }

        surveyView.setMaxHeight(surveyConfig.getMaxHeight());

        if (surveyConfig.isHeaderEnabled()) {
            headerView.setConfiguration(paginationConfig, surveyId);
        }

        surveyView.setConfigurations(surveyConfig);

        footerView.setConfiguration(activeConfig);

        // Every question id must be indexed before any branch target can be resolved.
        for (int i = 0; i < questionCount; i++) {
            QuestionWrapper current = questions.get(i);
            questionIndexById.put(current.getQuestion().getId(), i);
        }

        // With one question the progress bar is hidden.
        if (questionCount == 1) {
            progressBar.setVisibility(View.GONE);
        }

        closeButton = headerView.findViewById(R.id.apx_close_icon);

        backButton = headerView.findViewById(R.id.apx_back_button);

        closeButton.setOnClickListener(this);

        backButton.setOnClickListener(this);

        nextButton = footerView.findViewById(R.id.apx_next_button);

        nextButton.setOnClickListener(this);

        // Hidden when the first question has no Next button or it is disabled.
        if (activeConfig.getNextButton() == null || !activeConfig.isEnabled()) {
            nextButton.setVisibility(View.GONE);
        }

        pagerAdapter = new QuestionPagerAdapter(getResources(), this, pager,
                surveyView, surveyConfig.isFullScreen(), surveyId, this);

        pager.setAdapter(pagerAdapter);

        // Keeps up to questionCount pages on each side of the current one, which covers every
        // question page.
        pager.setOffscreenPageLimit(questionCount);

        // Adds questions in list order so adapter index i is question i.
        for (int i = 0; i < questionCount; i++) {
            showQuestion(i);
        }

        /**
         * Set the properties of the next button for the first question separately
         */
        int currentQuestionIndex = currentPosition;
        // Sets the first question's Next label and enabled state directly, alongside what the page
        // callback sets.
        if (currentQuestionIndex == 0) {
            // initial validity
            if (activeConfig.getNextButton() != null) {
                // set up button properties
                int disabledColor = SurveyUtils.parseColor(activeConfig.getNextButton().getDisabledColor(), Color.parseColor("#F1F0F0"));
                int enabledColor = SurveyUtils.parseColor(activeConfig.getNextButton().getColor(), Color.parseColor("#017DFD"));

                if (activeConfig.getNextButton().getLabel() != null) {
                    nextButton.setText(activeConfig.getNextButton().getLabel().getText());
                }

                // A required first question starts with Next disabled and the disabled colour;
                // otherwise it is enabled.
                boolean isRequiredQuestion = ((QuestionWrapper) surveyQuestions.getQuestionList().get(currentQuestionIndex)).isRequired();
                if (isRequiredQuestion) {
                    nextButton.setEnabled(false);
                    SurveyUtils.applyBackgroundColor(disabledColor, nextButton);
                } else {
                    nextButton.setEnabled(true);
                    SurveyUtils.applyBackgroundColor(enabledColor, nextButton);
                }
            }
        }

        // Seeds history with the start position so the first Back after a Next has something to
        // pop.
        history.add(currentPosition);

        // Close-icon and back-icon flags come from the pagination config; the third argument is
        // false.
        registerPageListener(pager, surveyConfig.getPagination().isCloseIconEnabled(), false,
                surveyConfig.getPagination().isBackIconEnabled());

        // Shows the first step at once: with 4 questions the bar animates to 25.
        animateProgress();

        // Passes the in-page close button settings to the adapter.
        pagerAdapter.setShowCloseButton(surveyQuestions.isCloseButtonShown());
        pagerAdapter.setCloseButtonConfig(surveyQuestions.getCloseButtonConfig());

        if (surveyQuestions.isCloseButtonShown()) {
            // When pages show their own close button, the pager is aligned to the top of the
            // header.
            RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
            pagerParams.addRule(RelativeLayout.ALIGN_TOP, R.id.apx_header);
            pager.setLayoutParams(pagerParams);
        }

        return surveyView;
    }
}
