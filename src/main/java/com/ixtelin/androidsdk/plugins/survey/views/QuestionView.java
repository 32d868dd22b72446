/*
 * Holds one question's runtime state next to its config. Type, required flag and choice limits are
 * read live from the wrapper's question JSON on every call. The card, rating view, rendered,
 * answered and selection count are only stored here and must be set by the code driving the
 * survey. TextConfig exposes the card's texts from the same JSON.
 */
package com.ixtelin.androidsdk.plugins.survey.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtelin.androidsdk.plugins.survey.model.QuestionData;
import com.ixtelin.androidsdk.plugins.survey.model.QuestionWrapper;
import com.ixtelin.androidsdk.plugins.survey.models.LabelConfig;

import org.json.JSONObject;

/**
 * One question's state while the survey runs: its config, its card once bound, its rating view,
 * and how many choices are selected.
 */
public class QuestionView extends View {
    /**
     * The only source of question data; every JSON getter goes through it.
     */
    private final QuestionWrapper wrapper;
    /**
     * Null until setCardView; getLayout and getContentLayout both return it.
     */
    private RelativeLayout cardView;
    private RatingView ratingView;
    private boolean rendered;
    private boolean answered;
    /**
     * Never computed here; callers keep it current through setSelectedCount.
     */
    private int selectedCount;

    public QuestionView(QuestionWrapper wrapper, Context context) {
        super(context);
        this.wrapper = wrapper;
    }

    /**
     * 1 single choice, 2 multiple choice, 3 free text, 4 rating.
     */
    public int getType() {
        return wrapper.getTypeInfo().getCode();
    }

    public QuestionData getQuestion() {
        // Same result as getQuestionData.
        return wrapper.getQuestion();
    }

    public QuestionData getQuestionData() {
        return wrapper.getQuestion();
    }

    public QuestionWrapper getQuestionWrapper() {
        return wrapper;
    }

    public RelativeLayout getLayout() {
        return cardView;
    }

    public RelativeLayout getContentLayout() {
        return cardView;
    }

    public void setCardView(RelativeLayout cardView) {
        this.cardView = cardView;
    }

    public RatingView getRatingView() {
        return ratingView;
    }

    public void setRatingView(RatingView ratingView) {
        this.ratingView = ratingView;
    }

    public boolean isRendered() {
        return rendered;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    public boolean isRequired() {
        return wrapper.isRequired();
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isOtherTextRequired() {
        return json().optBoolean("other_text_required", false);
    }

    public boolean hasMinChoices() {
        return json().has("min_choices");
    }

    /**
     * 1 when "min_choices" is absent; use hasMinChoices to tell that from an explicit 1.
     */
    public int getMinChoices() {
        return json().optInt("min_choices", 1);
    }

    public boolean hasMaxChoices() {
        return json().has("max_choices");
    }

    public int getMaxChoices() {
        // Integer.MAX_VALUE when absent, which leaves no upper bound.
        return json().optInt("max_choices", Integer.MAX_VALUE);
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getCount() {
        return selectedCount;
    }

    /**
     * The selections a count-limited question needs.
     */
    public int getLimit() {
        return getMinChoices();
    }

    public TextConfig getTextConfig() {
        // Built on each call over the live question JSON, not a copy.
        return new TextConfig(json());
    }

    private JSONObject json() {
        // Read on every call, so changes to the wrapped question show at once.
        return wrapper.getQuestion().getJson();
    }

    /**
     * The card's texts: "title", "description" and "choices_limit", each a LabelConfig shown when
     * present.
     */
    public static class TextConfig {
        private final JSONObject json;

        TextConfig(JSONObject json) {
            this.json = json;
        }

        public boolean isTitleEnabled() {
            return json.has("title");
        }

        /**
         * Passes null to LabelConfig when "title" is absent, whereas the description and limit
         * getters return null instead.
         */
        public LabelConfig getTitle() {
            return new LabelConfig(json.optJSONObject("title"));
        }

        public boolean isDescriptionEnabled() {
            return json.has("description");
        }

        public LabelConfig getDescription() {
            return json.has("description") ? new LabelConfig(json.optJSONObject("description")) : null;
        }

        public boolean isChoicesLimitEnabled() {
            return json.has("choices_limit");
        }

        public LabelConfig getChoicesLimit() {
            return json.has("choices_limit") ? new LabelConfig(json.optJSONObject("choices_limit")) : null;
        }
    }
}
