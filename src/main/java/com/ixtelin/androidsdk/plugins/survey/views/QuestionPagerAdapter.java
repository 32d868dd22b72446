/*
 * Feeds survey question cards to a pager and turns user input on each card into answered state and
 * validity reports. Questions are appended with addQuestion, and onBindViewHolder binds each card
 * only once, the first time it sees a question that is not yet rendered. Binding styles the title,
 * description and choices-limit text and may add a close button. It then builds the answer area by
 * question type: a choice list for types 1 and 2, a text field for 3 and a rating view for 4.
 * Choice taps and required text input set the question's answered flag and report to the shared
 * SurveyAnswerCallback. Each bound card is measured and passed to the survey view.
 */
package com.ixtelin.androidsdk.plugins.survey.views;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.survey.R;
import com.ixtelin.androidsdk.plugins.survey.SurveyUtils;
import com.ixtelin.androidsdk.plugins.survey.model.Choice;
import com.ixtelin.androidsdk.plugins.survey.model.HintStyle;
import com.ixtelin.androidsdk.plugins.survey.model.PaddingParams;
import com.ixtelin.androidsdk.plugins.survey.model.QuestionData;
import com.ixtelin.androidsdk.plugins.survey.model.QuestionSettings;
import com.ixtelin.androidsdk.plugins.survey.model.QuestionWrapper;
import com.ixtelin.androidsdk.plugins.survey.model.SurveyConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionPagerAdapter extends RecyclerView.Adapter<QuestionPagerAdapter.QuestionViewHolder> {
    private final SurveyAnswerCallback callback;
    /**
     * Read only in bindQuestion, together with closeButtonConfig, so both must be set before a
     * card is first bound for that card to get a close button.
     */
    private boolean showCloseButton = false;
    private OptionClickListener closeListener;
    private SurveyConfig closeButtonConfig;
    private SurveyView surveyView;
    /**
     * Backing list in adapter position order; entries are only appended, and getItemCount and
     * getQuestion both read it.
     */
    private final List<QuestionView> questions = new ArrayList<>();
    private String surveyId;
    private static final String TAG = "b";

    public interface OptionClickListener {
        void onCloseClicked();
    }

    /**
     * Receives validity changes from choice taps, text input and rating views. isValid is checked
     * before reporting so that onRequiredAnswered fires when a question becomes answered while the
     * callback is invalid.
     */
    public interface SurveyAnswerCallback extends SurveyCallbacks.SurveyListener {
        boolean isValid();
        void onValidityChanged(boolean valid);
        void onRequiredAnswered();
        // A rating view reports its answer through the calls a choice uses (see onOptionClicked).
        default void setAnswered(boolean answered) { onValidityChanged(answered); }
        default boolean isAnswered() { return false; }
        /**
         * Follows the same branching as the answered path of onOptionClicked: onRequiredAnswered
         * while the callback is invalid, otherwise onValidityChanged(true).
         */
        default void onAnswered() { if (!isValid()) onRequiredAnswered(); else onValidityChanged(true); }
    }

    /**
     * closeButtonConfig is not set here, so a close button appears only after setCloseButtonConfig
     * has been called before binding.
     */
    @SuppressLint("ClickableViewAccessibility")
    public QuestionPagerAdapter(
            final Resources resources, final SurveyAnswerCallback callback, final ViewPager2 mViewPager2, SurveyView surveyView, boolean showCloseButton, String surveyId, OptionClickListener closeButtonListener
    ) {
        this.callback = callback;
        this.surveyView = surveyView;
        this.surveyId = surveyId;
        this.showCloseButton = showCloseButton;
        this.closeListener = closeButtonListener;
    }

    /**
     * Handles a tap on one choice. It toggles that option, clearing the others for single select,
     * and recounts the selections. Once the maximum is reached it disables the unselected options,
     * then sets the question's answered state and reports to the callback. A tap on a disabled
     * option changes nothing.
     */
    private void onOptionClicked(final LinearLayout mSurveyOptionsLinearLayout, final OptionView view, final QuestionView question, final boolean isSingleSelect) {
        if (view.isOptionDisabled())
            return;
        final int childCount = mSurveyOptionsLinearLayout.getChildCount();
        boolean isOtherInputValid = false, isMinimumChoiceSelectionSatisfied = false, isOtherInputMissing = false;
        int selectCount = 0;
        for (int i = 0; i < childCount; ++i) {
            final OptionView optionViewAtIndex = (OptionView) mSurveyOptionsLinearLayout.getChildAt(i);
            // Options are matched by tag, which renderChoiceOptions sets to the choice id, so two
            // choices with the same id would toggle together.
            if (optionViewAtIndex.getTag().equals(view.getTag())) {
                optionViewAtIndex.setOptionSelected(!optionViewAtIndex.isOptionSelected(), question);
            } else if (isSingleSelect) {
                optionViewAtIndex.setOptionSelected(false, question);
            }
            if (optionViewAtIndex.isOptionSelected()) {
                // The flag is overwritten for each selected option, but a selected 'other' option
                // missing its required text keeps the answer invalid. With nothing selected it stays false.
                if (optionViewAtIndex.isOtherOption) {
                    // An 'other' option whose text is null leaves isOtherInputValid as it was.
                    if (optionViewAtIndex.getOtherText() != null) {
                        isOtherInputValid = !(question.isOtherTextRequired() && optionViewAtIndex.getOtherText().length() <= 0);
                        isOtherInputMissing |= !isOtherInputValid;
                    }
                } else {
                    isOtherInputValid = true;
                }
                ++selectCount;
            }
        }
        question.setSelectedCount(selectCount);
        boolean maxChoicesAllow = true;
        // Example: with max 3 and three selected, maxChoicesAllow is false and the loop below
        // disables every unselected option. Deselecting one drops the count to 2 and re-enables
        // them.
        if (question.hasMaxChoices() && selectCount >= question.getMaxChoices()) {
            maxChoicesAllow = false;
        }

        for (int i = 0; i < childCount; ++i) {
            final OptionView optionViewAtIndex = (OptionView) mSurveyOptionsLinearLayout.getChildAt(i);
            if (!optionViewAtIndex.isOptionSelected()) {
                optionViewAtIndex.setOptionDisabled(!maxChoicesAllow, question);
            }
        }

        // Example: min 2 with one selection is unsatisfied. A question with no minimum counts as
        // satisfied even with zero selections.
        isMinimumChoiceSelectionSatisfied = !question.hasMinChoices() || selectCount >= question.getMinChoices();

        // With zero selections isOtherInputValid stays false, so an empty question is never marked
        // answered here, whatever the minimum.
        if (isOtherInputValid && !isOtherInputMissing && isMinimumChoiceSelectionSatisfied) {
            question.setAnswered(true);
            // When the callback was invalid, onRequiredAnswered is called instead of the
            // onValidityChanged(true) at the end.
            if (!callback.isValid()) {
                callback.onRequiredAnswered();
                return;
            }
        } else {
            question.setAnswered(false);
            // An unanswered question reports invalid only when it is required, needs 'other' text,
            // or has reached its maximum. Otherwise, for example an optional question with nothing
            // selected, it falls through and reports valid.
            if (question.isRequired() || question.isOtherTextRequired() || !maxChoicesAllow) {
                callback.onValidityChanged(false);
                return;
            }
        }
        callback.onValidityChanged(true);
    }

    /**
     * Adds a close icon at the card's top end and moves the question title to its left so the two
     * don't overlap. The card must already contain the title view under apx_question, and
     * closeListener must be non-null for taps to work.
     */
    private void addCloseButton(SurveyConfig closeConfig, RelativeLayout cardView) {
        ImageView button = new ImageView(cardView.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        button.setImageResource(R.drawable.apx_survey_close_icon);
        // The fixed id lets the title's LEFT_OF rule below refer to this button.
        button.setId(R.id.apx_close_btn_in_card);
        button.setLayoutParams(layoutParams);
        cardView.addView(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeListener.onCloseClicked();
            }
        });
        TextView questionTextView = cardView.findViewById(R.id.apx_question);
        RelativeLayout.LayoutParams questionTextViewLayoutParams = (RelativeLayout.LayoutParams) questionTextView.getLayoutParams();
        questionTextViewLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.apx_close_btn_in_card);
        questionTextView.setLayoutParams(questionTextViewLayoutParams);
        SurveyUtils.styleCloseButton(closeConfig, button, this.surveyId);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindQuestion(final QuestionView questionView, final View questionCardView, final int position) {
        questionView.setRendered(true);
        final LinearLayout surveyOptionsLinearLayout = questionCardView.findViewById(R.id.apx_options);
        questionView.setCardView(
                (RelativeLayout) questionCardView.findViewById(R.id.apx_card_view)
        );
        if (questionView.getTextConfig() != null && questionView.getTextConfig().isTitleEnabled()) {
            SurveyUtils.applyTextStyle(
                    questionView.getTextConfig().getTitle(),
                    (TextView) questionCardView.findViewById(R.id.apx_question)
            );
        }

        if (showCloseButton && closeButtonConfig != null && closeButtonConfig.isCloseButtonEnabled()) {
            addCloseButton(closeButtonConfig, (RelativeLayout) questionCardView.findViewById(R.id.apx_card_view));
        }

        if (questionView.getTextConfig() != null && questionView.getTextConfig().getDescription() != null && questionView.getTextConfig().isDescriptionEnabled()) {
            SurveyUtils.applyTextStyle(
                    questionView.getTextConfig().getDescription(),
                    (TextView) questionCardView.findViewById(R.id.apx_question_description)
            );
        }

        if (questionView.getTextConfig() != null && questionView.getTextConfig().getChoicesLimit() != null && questionView.getTextConfig().isChoicesLimitEnabled()) {
            SurveyUtils.applyTextStyle(
                    questionView.getTextConfig().getChoicesLimit(),
                    (TextView) questionCardView.findViewById(R.id.apx_choices_limit)
            );
        }
        ScrollView mOptionsScrollView = questionCardView.findViewById(R.id.apx_scroll_view);
        // Types 1 and 2 are choice questions (1 is single select, see renderChoiceOptions), 3 is
        // text and 4 is rating. Any other value leaves the options area empty.
        switch (questionView.getType()) {
            case 1:
            case 2:
                renderChoiceOptions(questionView, surveyOptionsLinearLayout, mOptionsScrollView);
                break;
            case 3:
                renderTextQuestion(questionView, mOptionsScrollView, questionCardView);
                break;
            case 4:
                renderRatingQuestion(questionView, mOptionsScrollView, questionCardView);
                break;
        }
        // MeasureSpec 0 is UNSPECIFIED, so the card is measured at its natural size before
        // surveyView receives it.
        questionCardView.measure(0, 0);
        surveyView.onQuestionRendered(position, questionCardView);
    }

    /**
     * Orders the choices, shuffling them if enabled and moving pinned ones to the end in their
     * original order, then inflates one OptionView per choice. The question's own choice list is
     * reordered in place, so the new order persists in the model.
     */
    private void renderChoiceOptions(final QuestionView questionView, final LinearLayout optionsParentLayout, final ScrollView scrollView) {
        final int qType = questionView.getType();
        final boolean isSingleChoice = qType == 1;
        QuestionData questionData = questionView.getQuestionData();
        List<Choice> choices = questionData.getChoices();
        int pinCount = choices.size();
        // Indices of pinned choices in ascending order; only the first pinIndex slots are filled.
        int pinnedChoices[] = new int[pinCount];
        int pinIndex = 0;
        for (int i = 0; i < pinCount; i++) {
            if (choices.get(i).isPinned()) {
                pinnedChoices[pinIndex] = i;
                pinIndex += 1;
            }
        }

        // Pinned choices are taken out before shuffling and appended at the end
        List<Choice> removed = new ArrayList<>();
        // Example: in six choices pinned at 1 and 4, the first removal takes index 1 and the
        // second takes 4 - 1 = 3, which is the original fifth choice.
        for (int i = 0; i < pinIndex; i++) {
            // each earlier removal shifts the later pinned indices down by one
            Choice choice = choices.remove(pinnedChoices[i] - i);
            removed.add(choice);
        }

        if (questionData.isShuffleEnabled()) {
            // Only the unpinned choices are shuffled, so pinned ones always end up after them.
            Collections.shuffle(choices);
        }

        for (int i = 0; i < pinIndex; i++) {
            choices.add(removed.get(i));
        }

        int choiceCount = choices.size();

        // One listener serves every option; the tapped option is the view passed to it.
        View.OnClickListener optionOnClickListener = v -> onOptionClicked(optionsParentLayout, (OptionView) v, questionView, isSingleChoice);

        for (int i = 0; i < choiceCount; i++) {
            final Choice choice = choices.get(i);
            @SuppressLint("InflateParams") final OptionView view = (OptionView) LayoutInflater.from(optionsParentLayout.getContext()).inflate(R.layout.apx_layout_option_with_text_icon, null);
            view.bind(choice, isSingleChoice, questionView, callback, scrollView);
            // The choice id as tag is what onOptionClicked compares to find the tapped option.
            view.setTag(choice.getId());
            view.setOnClickListener(optionOnClickListener);
            optionsParentLayout.addView(view);
        }
    }

    /**
     * Inflates the rating layout into the card's options container. The RatingView gets the shared
     * callback and reports answers itself rather than through onOptionClicked.
     */
    private void renderRatingQuestion(final QuestionView questionView, final ScrollView optionsScrollView, final View questionCardView) {
        final RelativeLayout surveyNpsLayout = (RelativeLayout) View.inflate(
                questionView.getContext(),
                R.layout.apx_nps_layout,
                null
        );
        final LinearLayout surveyOptionsLinearLayout = questionCardView.findViewById(R.id.apx_options);
        final RatingView ratingView = surveyNpsLayout.findViewById(R.id.apx_rating_buttons_container);
        ratingView.initialize(questionView, callback, surveyNpsLayout, surveyView, surveyId);
        questionView.setRatingView(ratingView);
        surveyOptionsLinearLayout.addView(surveyNpsLayout);
    }

    /**
     * Configures the text field inside the inflated text layout: an optional validity watcher,
     * hint, colors, border, length limit and padding.
     */
    private void renderTextInput(
            final QuestionView questionView, final QuestionSettings settings,
            final LinearLayout layout, final boolean isRequired
    ) {

        final EditText editText = layout.findViewById(R.id.apx_text_response);
        editText.setText("");
        if (isRequired) {
            // Only required questions watch input. Any non-empty text counts as answered, and
            // every change reports validity, so clearing the field reports invalid. Optional text
            // questions never call the callback here.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    boolean isValid = editText.getText().toString().length() > 0;
                    questionView.setAnswered(isValid);
                    callback.onValidityChanged(isValid);
                }
            });
        }
        editText.setTag(settings.getId());
        HintStyle style = settings.getHintStyle();
        if (!settings.isHintEnabled() || style == null || !style.isEnabled()) {
            // Don't add hint text
        } else {
            editText.setHint(style.getText());
            String placeholderColor = settings.getHintStyle().getColor();
            // If parsing throws IllegalArgumentException, the hint keeps its default color and
            // only a log entry is written.
            try {
                editText.setHintTextColor(SurveyUtils.parseColor(placeholderColor, Color.parseColor("#002845")));
            } catch (IllegalArgumentException e) {
                Logger.e(TAG, "Failed to set the hint color", null);
            }
        }
        int backgroundColor = SurveyUtils.parseColor(settings.getBackgroundColor(), Color.parseColor("#D9D9D9"));
        // The cast requires the field's background in the layout to be a GradientDrawable; border
        // and color are applied to that drawable in place.
        GradientDrawable drawable = (GradientDrawable) editText.getBackground();
        SurveyUtils.applyBorder(settings.getBorder(), drawable);
        SurveyUtils.applyBackgroundColor(backgroundColor, drawable);
        int textColor = SurveyUtils.parseColor(settings.getTextColor(), Color.parseColor("#000000"));
        SurveyUtils.applyTextColor(textColor, editText);
        int maxLength = settings.getMaxLength();
        // LengthFilter caps typed and pasted text at maxLength characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        SurveyUtils.applyPadding(editText, new PaddingParams().set(
                SurveyUtils.dpToPx(16),
                SurveyUtils.dpToPx(12),
                SurveyUtils.dpToPx(16),
                SurveyUtils.dpToPx(12)
        ));
        // This setPadding call runs last, so its values are the ones kept. Each side grows by the
        // border width so text clears the stroke. Example: with a 2 px stroke, left and right are
        // dpToPx(20) + 2 and top and bottom dpToPx(10) + 2.
        int strokeWidth = settings.getBorder().getWidth();
        int vPadding = SurveyUtils.dpToPx(10);
        int hPadding = SurveyUtils.dpToPx(20);
        int paddingLeft = hPadding + strokeWidth;
        int paddingTop = vPadding + strokeWidth;
        editText.setPadding(paddingLeft, paddingTop, hPadding + strokeWidth, vPadding + strokeWidth);
    }

    /**
     * Puts the text layout into the card's scroll view in place of the options container. With no
     * text settings nothing is added and the options area stays as inflated.
     */
    private void renderTextQuestion(final QuestionView questionView, final ScrollView optionsScrollView, final View questionCardView) {
        final LinearLayout layout = (LinearLayout) View.inflate(questionView.getContext(), R.layout.apx_layout_text_based_question, null);
        QuestionWrapper wrapper = questionView.getQuestionWrapper();
        QuestionSettings settings = wrapper.getQuestion().getTextSettings();
        if (settings != null) {
            renderTextInput(questionView, settings, layout, wrapper.isRequired());
            // A ScrollView takes a single child, so the options view is removed before the text
            // layout is added.
            final ScrollView scrollView = questionCardView.findViewById(R.id.apx_scroll_view);
            /** @noinspection ConstantConditions*/
            scrollView.removeView(scrollView.findViewById(R.id.apx_options));
            scrollView.addView(layout);
        }
    }

    /**
     * Returns null instead of throwing for an index outside the list.
     */
    public QuestionView getQuestion(final int index) {
        if (index >= questions.size() || index < 0)
            return null;
        return questions.get(index);
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View questionLayout =
                LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.apx_layout_question,
                                parent,
                                false
                        );
        return new QuestionViewHolder(questionLayout);
    }

    public void setCloseButtonConfig(SurveyConfig config) {
        this.closeButtonConfig = config;
    }

    /**
     * Notifies only the new last position, so cards already bound are left alone.
     */
    public void addQuestion(final QuestionView questionView) {
        questions.add(questionView);
        notifyItemInserted(questions.size() - 1);
    }


    @Override
    public void onBindViewHolder(@NonNull final QuestionViewHolder holder, final int position) {
        final QuestionView questionView = questions.get(position);
        if (!questionView.isRendered()) {
            View questionCardView = holder.cardLayout;
            bindQuestion(questionView, questionCardView, position);
        }
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Holds the card root; the cast requires apx_layout_question to have a RelativeLayout root.
     */
    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout cardLayout;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            cardLayout = (RelativeLayout) itemView;
        }
    }
}
