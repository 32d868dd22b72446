/*
 * Builds an interactive rating scale from a RatingQuestion and reacts to taps on it. initialize
 * must run first: it stores the question, listener and host layout, and it registers a one-time
 * layout callback that measures the width used to wrap suggestion chips. It then builds numbered,
 * emoji, radio or star buttons in one or two rows. Every button reports taps to onClick. onClick
 * restyles all buttons from the shared buttons list, then shows the matching reactions, suggestion
 * chips, text input and redirection URL, and updates the answered state. The selected chips, the
 * shown flags and the redirection URL are held in fields that callers read through the getters.
 */
package com.ixtelin.androidsdk.plugins.survey.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.plugins.survey.R;
import com.ixtelin.androidsdk.plugins.survey.SurveyUtils;
import com.ixtelin.androidsdk.plugins.survey.models.BorderStyle;
import com.ixtelin.androidsdk.plugins.survey.models.HintStyle;
import com.ixtelin.androidsdk.plugins.survey.models.LabelConfig;
import com.ixtelin.androidsdk.plugins.survey.models.PaddingParams;
import com.ixtelin.androidsdk.plugins.survey.models.QuestionSettings;
import com.ixtelin.androidsdk.plugins.survey.models.RatingOption;
import com.ixtelin.androidsdk.plugins.survey.models.RatingQuestion;
import com.ixtelin.androidsdk.plugins.survey.models.RatingStyle;
import com.ixtelin.androidsdk.plugins.survey.models.ReactionConfig;
import com.ixtelin.androidsdk.plugins.survey.models.RedirectionRule;
import com.ixtelin.androidsdk.plugins.survey.models.ShadowStyle;
import com.ixtelin.androidsdk.plugins.survey.models.SuggestionGroup;
import com.ixtelin.androidsdk.plugins.survey.models.SuggestionList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RatingView extends LinearLayout implements View.OnClickListener {
    /**
     * Host layout set by initialize; the reaction views, suggestion container, follow-up question
     * and text input are all looked up in it by id, so it must contain those ids.
     */
    RelativeLayout rootLayout;
    RatingQuestion config;
    SurveyCallbacks.SurveyListener listener;
    /**
     * Written only by setRedirectionUrl; it is null until a tap on a style with redirections, and
     * an empty string when no rule matches.
     */
    String redirectionUrl;
    private QuestionView surveyState;
    /**
     * Pixels still free on the current chip row; addSuggestions recomputes it as fullWidth minus
     * lineUsedWidth after each chip.
     */
    private int remainingWidth;
    /**
     * Usable width of rootLayout (its width minus left and right padding), filled on the first
     * global layout pass; it stays 0 until then.
     */
    private int fullWidth;
    LinearLayout suggestionContainer;
    private String cachePrefix;
    /**
     * Id of the reaction text view shown most recently, so hideReactions knows which of the three
     * text slots to hide; it holds 0 before any reaction text is shown.
     */
    int reactionTextId;
    /**
     * Container ids indexed by option position, eleven in all, so a scale with more than eleven
     * options would index past the end in addRatingButtons.
     */
    int[] buttonIds = {R.id.apx_nps_btn0, R.id.apx_nps_btn1, R.id.apx_nps_btn2, R.id.apx_nps_btn3, R.id.apx_nps_btn4, R.id.apx_nps_btn5, R.id.apx_nps_btn6, R.id.apx_nps_btn7, R.id.apx_nps_btn8, R.id.apx_nps_btn9, R.id.apx_nps_btn10};
    /**
     * Buttons in option order, so a list index matches the option index that bindButton,
     * applyStarSelection and applyStarDeselection read from the style's options.
     */
    List<RatingButton> buttons = new ArrayList<RatingButton>();
    String advancedQuestion = "";
    boolean sliderEnabled = false;
    int sliderValue = -1;
    /**
     * Chips the user has selected, keyed by chip text; deselection removes the key instead of
     * storing false, so the map holds only true values, and two chips with the same text share one
     * entry.
     */
    HashMap<String, Boolean> selectedSuggestions = new HashMap<>();
    private int lineUsedWidth = 0;
    /**
     * advancedShown, suggestionsShown and textInputShown are cleared at the start of every tap in
     * onClick and set again by showSuggestionsFor for the groups that match.
     */
    public boolean advancedShown =false;
    public boolean suggestionsShown=false;
    public boolean textInputShown=false;
    /**
     * When true, each tap ends with updateSelectionState so the answered flag follows whether any
     * button is still checked.
     */
    boolean required;
    QuestionSettings questionConfig;

    /**
     * Row that is currently receiving suggestion chips; it is replaced each time
     * startSuggestionLine runs.
     */
    private LinearLayout currentLine;
    /**
     * Opens a new full-width horizontal row in suggestionContainer and resets the width counters,
     * so the field must already point at the container, as addSuggestions ensures before calling
     * it.
     */
    private void startSuggestionLine() {
        currentLine = new LinearLayout(getContext());
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        currentLine.setLayoutParams(lineParams);
        currentLine.setOrientation(LinearLayout.HORIZONTAL);
        suggestionContainer.addView(currentLine);
        lineUsedWidth = 0;
        remainingWidth = fullWidth;
    }
    public RatingView(Context context) {
        super(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Styles the free-text box only when a border style is given and enabled. It reuses the
     * EditText's existing GradientDrawable and mutates it in place, or makes a new one. The fill
     * comes from the question settings. When the settings have a border, the padding grows by the
     * border width so text clears the stroke: a width of 2 gives 20dp plus 2px left and right, and
     * 10dp plus 2px top and bottom. This overrides the 16/12dp padding set just before in
     * showSuggestionsFor.
     */
    private void applyTextInputStyle(BorderStyle borderStyle, EditText input) {
        if (borderStyle == null || !borderStyle.isEnabled()) return;
        Drawable originalDrawable = input.getBackground();
        GradientDrawable newDrawable;

        if (originalDrawable instanceof GradientDrawable) {
            newDrawable = (GradientDrawable) originalDrawable;
        } else {
            newDrawable = new GradientDrawable();
        }
        newDrawable.setColor(SurveyUtils.parseColor(questionConfig.getBackgroundColor(), Color.parseColor("#E4EAEE")));

        if (questionConfig.hasBorder()) {
            newDrawable.setShape(GradientDrawable.RECTANGLE);
            newDrawable.setCornerRadius(borderStyle.getCornerRadius());
            newDrawable.setStroke(borderStyle.getWidth(), SurveyUtils.parseColor(borderStyle.getColor(), Color.parseColor("#000000")));

            int pad = questionConfig.getBorder().getWidth();
            input.setPadding(SurveyUtils.dpToPx(20) + pad, SurveyUtils.dpToPx(10) + pad, SurveyUtils.dpToPx(20) + pad, SurveyUtils.dpToPx(10) + pad);
        }

        input.setBackground(newDrawable);
    }

    /**
     * Draws an unselected star. The filled star is tinted with the text colour, which falls back
     * to transparent, so with no text colour only the outline background shows. A border outline
     * is applied after the per-option outline, so when both are configured the border's unselected
     * colour wins. The container gets either a flat background colour or a 2px rectangular stroke,
     * depending on hasContainerBorder. The star size is item width and height converted from dp.
     */
    private void bindStarView(View container, int textViewId, RatingStyle ratingSettings, int i, String type) {
        ImageView starView = container.findViewById(R.id.apx_nps_starView);
        starView.setImageDrawable(getTintedDrawable(R.drawable.apx_nps_star_filled, config.getStyle().getTextColor(), "transparent"));
        if (!config.getStyle().hasContainerBorder()) container.findViewById(R.id.apx_nps_starView_container).setBackgroundColor(SurveyUtils.parseColor(config.getStyle().getBackgroundColor(), Color.TRANSPARENT));
        if (config.getStyle().hasOptionColors()) {
            starView.setBackground(getTintedDrawable(R.drawable.apx_nps_star_outline, ((RatingOption) config.getStyle().getOptions().get(i)).getColor(), "#5965EC"));
        }
        if (config.getStyle().hasBorder()) {
            starView.setBackground(getTintedDrawable(R.drawable.apx_nps_star_outline, config.getStyle().getBorder().getUnselectedColor(), "#5965EC"));
        } else {
            if (!config.getStyle().hasOptionColors()) starView.setBackgroundColor(SurveyUtils.parseColor(config.getStyle().getBackgroundColor(), Color.TRANSPARENT));
        }
        if (config.getStyle().hasContainerBorder()) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(SurveyUtils.parseColor(config.getStyle().getBackgroundColor(), Color.TRANSPARENT));
            border.setCornerRadius(0f);
            border.setStroke(2, SurveyUtils.parseColor(config.getStyle().getContainerBorder().getUnselectedColor(), Color.parseColor("#000000")));
            container.findViewById(R.id.apx_nps_starView_container).setBackground(border);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) starView.getLayoutParams();
        params.height = SurveyUtils.dpToPx(ratingSettings.getItemHeight());
        params.width = SurveyUtils.dpToPx(ratingSettings.getItemWidth());
        starView.setLayoutParams(params);
    }

    /**
     * Loads the resource and tints a mutated copy, so other users of the same drawable resource
     * keep their colour. The word "transparent" as fallback maps to Color.TRANSPARENT; any other
     * fallback is parsed as a colour string and handed to SurveyUtils.parseColor along with
     * colorString. Returns null when the resource cannot be loaded.
     */
    public Drawable getTintedDrawable(int drawableId, String colorString, String colorFill)
    {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
        if (drawable != null)
            drawable.mutate().setTint(SurveyUtils.parseColor(colorString, colorFill.equals("transparent") ? Color.TRANSPARENT : Color.parseColor(colorFill)));

        return drawable;
    }

    /**
     * Adds one label, or two when addTwo is set, to parent and returns parent so callers can pass
     * the result straight to addView. rule1 places the first label horizontally and rule2
     * positions it relative to id. The second label always shows the end label from config,
     * aligned right, whatever labelConfig was passed. Both labels get fixed ids, so every call
     * reuses the same two ids.
     */
    public RelativeLayout addLabelView(LabelConfig labelConfig, RelativeLayout parent, int rule1, int rule2, int id, boolean addTwo) {
        TextView text = new TextView(getContext());
        text.setId(R.id.apx_nps_top_label);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(rule1);
        params.addRule(rule2, id);
        text.setLayoutParams(params);

        parent.addView(text);
        SurveyUtils.applyTextStyle(labelConfig, text);
        text.setVisibility(View.VISIBLE);

        if (addTwo) {
            TextView text2 = new TextView(getContext());
            text2.setId(R.id.apx_nps_down_label);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.addRule(rule2, id);
            text2.setLayoutParams(params2);

            parent.addView(text2);
            SurveyUtils.applyTextStyle(config.getLabels().getEnd().getLabel(), text2);
            text2.setVisibility(View.VISIBLE);
        }

        return parent;
    }

    /**
     * Selected chips are filled with fill; unselected chips get a transparent body and show fill
     * only as a 4px stroke. The stroke and fill share the one colour, and a missing colour falls
     * back to a different default for each.
     */
    public void styleSuggestionChip(GradientDrawable drawable, TextView text, String fill, String selectedText, boolean boolValue) {
        drawable.setColor(boolValue ? SurveyUtils.parseColor(fill, Color.parseColor("#5965EC")) : Color.TRANSPARENT);
        drawable.setStroke(4, SurveyUtils.parseColor(fill, Color.parseColor("#FFFFFF")));
        text.setTextColor(SurveyUtils.parseColor(selectedText, Color.parseColor("#000000")));
        text.setBackground(drawable);
    }

    /**
     * Styles one inflated option container; view2 is the container and the RatingButton is found
     * inside it. Java matches the case labels whatever their order, so the default branch handles
     * "numbered" and any unknown type. For "star" the work is delegated and textView stays null,
     * which is why the text styling below excludes stars and emoji. The button's label becomes the
     * option value, which onClick later compares against.
     */
    public void bindButton(View view2, int textViewId, RatingStyle ratingSettings, int i, String type) {
        if (view2 == null) return;
        RatingButton view = view2.findViewById(textViewId);

        RatingOption ratingEntry = (RatingOption) ratingSettings.getOptions().get(i);

        TextView textView = null;

        switch (type) {
            default:
                // Numbered buttons size their inner text view from the item width and height in
                // dp.
                textView = view.findViewById(R.id.apx_nps_rating_button);
                ViewGroup.LayoutParams params1 = textView.getLayoutParams();
                params1.height = SurveyUtils.dpToPx(ratingSettings.getItemHeight());
                params1.width = SurveyUtils.dpToPx(ratingSettings.getItemWidth());
                textView.setLayoutParams(params1);
                break;
            case "radio":
                // For radio buttons the number text and the icon both live in the container; only
                // the icon is resized.
                textView = view2.findViewById(R.id.apx_nps_radio_number);
                ImageView imageView = view2.findViewById(R.id.apx_nps_radio_icon);
                ViewGroup.LayoutParams params2 = imageView.getLayoutParams();
                params2.height = SurveyUtils.dpToPx(ratingSettings.getItemHeight());
                params2.width = SurveyUtils.dpToPx(ratingSettings.getItemWidth());
                imageView.setImageDrawable(getTintedDrawable(R.drawable.apx_option_radio, config.getStyle().getBackgroundColor(), "#8B8B8B"));
                imageView.setLayoutParams(params2);
                break;
            case "star":
                bindStarView(view2, textViewId, ratingSettings, i, type);
                break;
            case "emoji":
                textView = view2.findViewById(R.id.apx_nps_emoji_view);
                // Emoji reuse the item width as their text size, so the emoji's width setting
                // controls how large the glyph is drawn.
                textView.setText(((RatingOption) config.getStyle().getOptions().get(i)).getEmoji());
                textView.setTextSize(config.getStyle().getItemWidth());
                if (ratingSettings.hasPadding())
                    textView.setPadding(ratingSettings.getPadding().getLeft(), ratingSettings.getPadding().getTop(), ratingSettings.getPadding().getRight(), ratingSettings.getPadding().getBottom());

                break;
        }

        view.setLabel(ratingEntry.getValue());
        if (config.getStyle().hasMargin()) SurveyUtils.applyMargin(view, ratingSettings.getMargin());
        if (!type.equals("star") && !type.equals("emoji")) {
            textView.setTextColor(SurveyUtils.parseColor(ratingSettings.getTextColor(), Color.parseColor("#000000")));
            textView.setText(String.valueOf(ratingEntry.getValue()));

            SurveyUtils.applyTextStyle(ratingSettings.getTextStyle(), textView);
            // The configured font size is passed as the maximum of a 1-to-fontSize sp range with
            // 1sp steps; the unit argument 2 is TypedValue.COMPLEX_UNIT_SP. This runs only when
            // the TextView reports a step granularity other than -1.
            int minTextSize = ratingSettings.getTextStyle().getFontSize();
            if (textView.getAutoSizeStepGranularity() != -1)
                textView.setAutoSizeTextTypeUniformWithConfiguration(1, minTextSize, 1, 2);

            // Radio buttons keep their icon and get no shape background; numbered buttons get a
            // fresh GradientDrawable that onClick later casts back and recolours.
            if (!type.equals("radio")) {
                GradientDrawable button = new GradientDrawable();
                button.setColor(SurveyUtils.parseColor(ratingSettings.getBackgroundColor(), Color.parseColor("#A8B5F9")));
                // A per-option colour replaces the common background. In that mode no stroke is
                // drawn, and onClick shows selection through alpha instead of colour.
                if (ratingSettings.hasOptionColors()) {
                    button.setColor(SurveyUtils.parseColor(ratingEntry.getColor(), Color.parseColor("#A8B5F9")));
                }
                if (ratingSettings.hasBorder()) {
                    if (ratingSettings.getBorder() != null && ratingSettings.getBorder().isEnabled()) {
                        button.setCornerRadius(ratingSettings.getBorder().getCornerRadius());

                        if (!ratingSettings.hasOptionColors()) {
                            // The stroke uses the unselected border colour, matching the
                            // deselected look onClick restores.
                            button.setStroke(config.getStyle().getBorder().getWidth(), SurveyUtils.parseColor(config.getStyle().getBorder().getUnselectedColor(), Color.parseColor("#A8B5F9")));
                        }
                    }
                }

                textView.setBackground(button);
            }
        }
    }


    /**
     * Used for a selected emoji: a rounded outline in the border colour, filled with the selected
     * background colour or transparent.
     */
    public void styleLabel(TextView top, BorderStyle design) {
        GradientDrawable labelGradient = new GradientDrawable();
        labelGradient.setCornerRadius(design.getCornerRadius());
        labelGradient.setStroke(design.getWidth(), SurveyUtils.parseColor(design.getColor(), Color.parseColor("#000000")));
        labelGradient.setColor(SurveyUtils.parseColor(config.getStyle().getSelectedBackgroundColor(), Color.TRANSPARENT));
        top.setBackground(labelGradient);
    }

    /**
     * Adds one group's chips, wrapping them into rows. Each chip is measured at its natural size,
     * and its left and right margins are added to that width. It joins the current row when it
     * fits in remainingWidth; otherwise it starts a new row. Example with fullWidth 300 and chips
     * of total width 120: the first two fit (300, then 180, then 60 left), and the third opens a
     * row with 180 left. While fullWidth is still 0, each chip gets its own row. Rows carry over
     * between groups, since only showSuggestionsFor clears the container.
     */
    public void addSuggestions(SuggestionGroup sg) {
        suggestionContainer = rootLayout.findViewById(R.id.apx_nps_suggestion_container);

        startSuggestionLine();
        SuggestionList sl = sg.getSuggestions();

        for (int i = 0; i < sl.getItems().size(); i++) {
            final TextView chip = new TextView(getContext());
            final GradientDrawable drawable = new GradientDrawable();
            // The radius is in pixels, so with a common chip height this rounds the ends into a
            // pill shape.
            drawable.setCornerRadius(50);


            String value = (String) sl.getItems().get(i);
            chip.setText(value);
            SurveyUtils.applyTextStyle(sl.getTextStyle(), chip);

            chip.setTag(value);

            styleSuggestionChip(drawable, chip, sg.getSuggestions().getColor(), sg.getSuggestions().getTextColor(), false);

            // Configured padding replaces the 12dp horizontal and 8dp vertical default outright.
            if (sl.hasPadding()) SurveyUtils.applyPadding(sl.getPadding(), chip);
            else {
                int horizontalPadding = SurveyUtils.dpToPx(12);
                int verticalPadding = SurveyUtils.dpToPx(8);
                chip.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            }
            chip.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Default 6dp margins on left, right and bottom; a configured margin is applied
            // afterwards and may override them, and the wrap width below reads whatever margins
            // end up set.
            int margin = SurveyUtils.dpToPx(6);
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.bottomMargin = margin;
            chip.setLayoutParams(params);

            if (sl.hasMargin())
                SurveyUtils.applyMargin(chip, sl.getMargin());

            // Wrap the chip onto a new line when it does not fit into the remaining width.
            chip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            ViewGroup.MarginLayoutParams chipParams = (ViewGroup.MarginLayoutParams) chip.getLayoutParams();
            int horizontalMargins = chipParams.leftMargin + chipParams.rightMargin;
            int chipTotalWidth = chip.getMeasuredWidth() + horizontalMargins;

            if (remainingWidth >= chipTotalWidth) {
                currentLine.addView(chip);
                lineUsedWidth += chipTotalWidth;
            } else {
                startSuggestionLine();
                currentLine.addView(chip);
                lineUsedWidth = chipTotalWidth;
            }
            remainingWidth = fullWidth - lineUsedWidth;

            final SuggestionGroup tempSg = sg;

            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chip's tag holds its text, which is the key in selectedSuggestions, so
                    // toggling depends on the chip text staying as it was set.
                    Boolean isSelected = selectedSuggestions.get((String) v.getTag());

                    if (isSelected != null && isSelected) {
                        // getBackground returns the GradientDrawable that styleSuggestionChip set,
                        // so it is recoloured in place rather than replaced.
                        styleSuggestionChip((GradientDrawable) chip.getBackground(), chip, tempSg.getSuggestions().getColor(), tempSg.getSuggestions().getTextColor(), false);
                        selectedSuggestions.remove((String) v.getTag());
                    } else {
                        selectedSuggestions.put((String) v.getTag(), true);
                        styleSuggestionChip((GradientDrawable) chip.getBackground(), chip, tempSg.getSuggestions().getSelectedColor(), tempSg.getSuggestions().getSelectedTextColor(), true);
                    }
                }
            });
        }
    }


    /**
     * Inflates one container per option, wires it to onClick and styles it. With split layout off,
     * or six or fewer options, all buttons go on one row: any label placed on "top" is added
     * before the row and any on "bottom" after it. Otherwise options 0 to 5 go on the first row
     * and the rest on the second; an 11-option scale gives rows of 6 and 5. The type decides which
     * layout is inflated and which id inside it is the RatingButton.
     */
    public void addRatingButtons(RatingQuestion config, int layoutId, int textViewId, String type) {
        LinearLayout firstLine = new LinearLayout(getContext());
        firstLine.setOrientation(LinearLayout.HORIZONTAL);
        firstLine.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        firstLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        firstLine.setId(R.id.apx_nps_first_rating_line);
        LinearLayout secondLine = new LinearLayout(getContext());

        secondLine.setOrientation(LinearLayout.HORIZONTAL);
        secondLine.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        secondLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        secondLine.setId(R.id.apx_nps_second_rating_line);

        List<RatingOption> list = config.getStyle().getOptions();

        // The split layout takes two lines only when there are more than six options; fewer
        // take one line, as without it.
        if (!config.getStyle().isSplitLayout() || list.size() <= 6) {
            for (int i = 0; i < list.size(); i++) {
                RelativeLayout container1 = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, firstLine, false);
                // Each container takes the id for its option position, so the row a button sits in
                // does not change its id.
                container1.setId(buttonIds[i]);
                container1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                RatingButton button1 = container1.findViewById(textViewId);

                setupButton(button1, type);
                bindButton(container1, textViewId, config.getStyle(), i, type);

                buttons.add(button1);
                firstLine.addView(container1);
            }
            addEdgeLabel("top", "top", RelativeLayout.ABOVE, R.id.apx_nps_first_rating_line);
            addView(firstLine);
            addEdgeLabel("bottom", "bottom", RelativeLayout.BELOW, R.id.apx_nps_second_rating_line);
        }
        else {
            // Ratings with more than six options are split over two lines.
            if (list.size() > 6) {
                for (int i = 0; i <= 5; i++) {
                    RelativeLayout container1 = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, firstLine, false);
                    container1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    container1.setId(buttonIds[i]);
                    RatingButton b1 = container1.findViewById(textViewId);
                    setupButton(b1,type);
                    bindButton(container1, textViewId, config.getStyle(), i,type);
                    buttons.add(b1);
                    firstLine.addView(container1);
                }

                for (int i = 6; i < list.size(); i++) {
                    RelativeLayout container = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, secondLine, false);
                    container.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    container.setId(buttonIds[i]);
                    RatingButton b = container.findViewById(textViewId);
                    setupButton(b,type);
                    bindButton(container, textViewId, config.getStyle(), i,type);
                    buttons.add(b);
                    secondLine.addView(container);
                }

                // In the split layout a "top" start label goes above the first row; addEdgeLabel
                // below places a "bottom" start label or a "top" end label between the rows. A
                // "bottom" end label goes after the second row, so each label appears once.
                if (config.hasLabels() && config.getLabels().isEnabled()) {
                    if (config.getLabels().getStart().getPosition().equals("top")) {
                        RelativeLayout header = getNewRelativeLayout();
                        addView(addLabelView(config.getLabels().getStart().getLabel(), header, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ABOVE, R.id.apx_nps_first_rating_line, false));
                    }
                }
                addView(firstLine);
                // Arguments are swapped on purpose for the gap between rows: the start label is
                // checked against "bottom" and the end label against "top".
                addEdgeLabel("bottom","top", RelativeLayout.BELOW, R.id.apx_nps_first_rating_line);
                addView(secondLine);
                if (config.hasLabels() && config.getLabels().isEnabled()) {
                    if (config.getLabels().getEnd().getPosition().equals("bottom")) {
                        RelativeLayout footer = getNewRelativeLayout();
                        addView(addLabelView(config.getLabels().getEnd().getLabel(), footer, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.BELOW, R.id.apx_nps_second_rating_line, false));
                    }
                }
            }
        }

    }

    /**
     * Sizes the reaction image from the configured height and the source's height-to-width ratio.
     * With height 100 and source dimensions 400 high by 200 wide, the ratio is 2 and the width is
     * round(100 / 2) = 50. A zero or negative ratio leaves the image square. URL images are cached
     * in the SDK files directory under a name built from "apx_", the cache prefix and the hash of
     * the source URL.
     */
    public void showReactionImage(ReactionConfig reactionElement) {
        int requiredHeight = reactionElement.getImage().getHeight();
        double aspectRatio = reactionElement.getImage().getDimensions().getHeight() / reactionElement.getImage().getDimensions().getWidth();
        int width = requiredHeight;
        if (aspectRatio > 0) width = (int) Math.round(requiredHeight / aspectRatio);

        ImageView reaction1Img = rootLayout.findViewById(R.id.apx_nps_img_reaction);
        if (reactionElement.getImage().getSourceType().equals("url")) {
            String fileId = SDKController.getInstance().getFilesDirPath() + "apx_" + cachePrefix + reactionElement.getImage().getSource().hashCode() + ".png";
            SurveyUtils.loadImageFromUrl(reaction1Img, reactionElement.getImage().getSource(), fileId, width, requiredHeight);
        } else {
            SurveyUtils.loadImage(reaction1Img, reactionElement.getImage().getSource(), requiredHeight, width, "path");
        }
        reaction1Img.setVisibility(View.VISIBLE);
    }


    /**
     * Shows an emoji as selected. It is made fully opaque, and with a shadow configured it also
     * gets the shadow layer, 4 more than the item width as text size, and the style's top margin.
     * With item width 30 the selected emoji is 34 against 26 for the others, and it sits 6dp
     * higher than them. A configured border adds the rounded outline from styleLabel.
     */
    public void highlightEmojiButton(RatingButton rb, int i){
        TextView tb = rb.findViewById(R.id.apx_nps_emoji_view);
        tb.setAlpha(1f);
            if (config.getStyle().hasShadow()) {
                ShadowStyle shadow = config.getStyle().getShadow();
                tb.setShadowLayer(shadow.getRadius(), shadow.getDx(), shadow.getDy(), SurveyUtils.parseColor(shadow.getColor(), Color.parseColor("#33000000")));
                tb.setTextSize(config.getStyle().getItemWidth() + 4);
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) tb.getLayoutParams();
                p.topMargin = config.getStyle().getMargin().getTop();
                tb.setLayoutParams(p);
            }
        if (config.getStyle().hasBorder())
            styleLabel(tb, config.getStyle().getBorder());

        rb.setChecked(true);
    }

    /**
     * Records the type on the button so onClick can branch on it, and routes every button's tap to
     * this view.
     */
    public void setupButton(RatingButton button, String type){
        button.setButtonType(type);
        button.setOnClickListener(this);

    }

    /**
     * Must run before any tap, because onClick, reactions and suggestions all read the fields
     * stored here. The layout listener removes itself on first call, so fullWidth is measured
     * once, after rootLayout has been laid out. When the style is missing or disabled, or the type
     * is not one of the four handled, no buttons are built, but the width listener is still
     * registered.
     */
    public void initialize(QuestionView questionStateConfig, SurveyCallbacks.SurveyListener lis, RelativeLayout layout, SurveyView surveyView, String cachePrefix) {
        this.surveyState = questionStateConfig;
        config = questionStateConfig.getQuestion().getContent().getRating();
        required = questionStateConfig.getQuestion().isRequired();
        listener = lis;
        rootLayout = layout;
        questionConfig = questionStateConfig.getQuestion().getContent().getSettings();
        this.cachePrefix = cachePrefix;

        layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Padding is subtracted so chip rows are limited to rootLayout's content
                        // area.
                        fullWidth = layout.getWidth() - layout.getPaddingLeft() - layout.getPaddingRight();
                        remainingWidth = fullWidth;
                    }
                }
        );

        if (config.getStyle() == null || !config.getStyle().isEnabled())
            return;

        String type = config.getStyle().getType();
        switch(type){
            case "numbered":
                addRatingButtons(config, R.layout.apx_nps_button_layout, R.id.apx_nps_rating_text_button, type);
                break;

            case "emoji":
                addRatingButtons(config, R.layout.apx_nps_emoji_layout,R.id.apx_nps_emoji_container_layout, type);
                break;

            case "radio":
                addRatingButtons(config, R.layout.apx_nps_radio_button_layout,R.id.apx_nps_rating_radio_button, type);
                break;

            case "star":
                addRatingButtons(config, R.layout.apx_nps_star_button,R.id.apx_nps_starView_container, type);
                break;
        }
    }

    /**
     * Places the start and end labels in one spot. edge1 is matched against the start label's
     * position and edge2 against the end label's. If both match, one call adds the two labels, the
     * start at the left and the end at the right. If only one matches, only that label is added,
     * aligned left for start and right for end.
     */
    public void addEdgeLabel(String edge1, String edge2, int rule1, int rule2) {
        if (config.hasLabels() && config.getLabels().isEnabled()) {
            if (config.getLabels().getStart().getPosition().equals(edge1) && config.getLabels().getEnd().getPosition().equals(edge2))
                addView(addLabelView(config.getLabels().getStart().getLabel(), getNewRelativeLayout(), RelativeLayout.ALIGN_PARENT_LEFT, rule1, rule2, true));
            else if (config.getLabels().getStart().getPosition().equals(edge1))
                addView(addLabelView(config.getLabels().getStart().getLabel(), getNewRelativeLayout(), RelativeLayout.ALIGN_PARENT_LEFT, rule1, rule2, false));
            else if (config.getLabels().getEnd().getPosition().equals(edge2))
                addView(addLabelView(config.getLabels().getEnd().getLabel(), getNewRelativeLayout(), RelativeLayout.ALIGN_PARENT_RIGHT, rule1, rule2, false));
        }
    }

    /**
     * Clears the previous reaction, then applies every reaction whose inclusive min..max range
     * holds num. When several match, later ones restyle the same image and may show text in other
     * slots. reactionTextId keeps only the last text slot, so a later hideReactions hides just
     * that one. Returns whether any range matched.
     */
    public boolean showReactionsFor(int num) {
        hideReactions();

        List<ReactionConfig> reactionElements = config.getReactions();
        boolean reactionsShown = false;
        for (ReactionConfig reactionElement : reactionElements) {
            if (reactionElement.getMin() <= num && num <= reactionElement.getMax()) {
                reactionsShown = true;
                if (reactionElement.hasImage()) showReactionImage(reactionElement);
                if (reactionElement.hasText()) {
                    TextView reactionTextView = null;
                    switch (reactionElement.getTextPosition()) {
                        case "above_image":
                            // The text position picks one of three fixed text views; an unknown
                            // position shows no text but still counts as a shown reaction.
                            reactionTextView = rootLayout.findViewById(R.id.apx_nps_txt1_reaction);
                            reactionTextView.setVisibility(View.VISIBLE);
                            reactionTextId = R.id.apx_nps_txt1_reaction;
                            break;

                        case "below_image":
                            reactionTextView = rootLayout.findViewById(R.id.apx_nps_txt2_reaction);
                            reactionTextView.setVisibility(View.VISIBLE);
                            reactionTextId = R.id.apx_nps_txt2_reaction;
                            break;

                        case "below_buttons":
                            reactionTextView = rootLayout.findViewById(R.id.apx_nps_txt3_reaction);
                            reactionTextView.setVisibility(View.VISIBLE);
                            reactionTextId = R.id.apx_nps_txt3_reaction;
                            break;

                        default:
                            break;
                    }
                    if (reactionTextView != null) {
                        SurveyUtils.applyTextStyle(reactionElement.getText(), reactionTextView);
                    }
                }
            }
        }
        return reactionsShown;
    }

    /**
     * Hides the last reaction text and the image if they are visible; a lookup that finds nothing
     * is skipped.
     */
    public void hideReactions() {
        TextView reaction = rootLayout.findViewById(reactionTextId);
        if (reaction != null && reaction.getVisibility() == View.VISIBLE)
            reaction.setVisibility(View.GONE);
        ImageView reactionImg = rootLayout.findViewById(R.id.apx_nps_img_reaction);
        if (reactionImg != null && reactionImg.getVisibility() == View.VISIBLE)
            reactionImg.setVisibility(View.GONE);
    }

    /**
     * Reverses highlightEmojiButton: dims to 25% only when dimming is enabled, and with a shadow
     * it removes the shadow, shrinks the text to item width minus 4 and pushes the emoji down 6dp.
     */
    public void resetEmojiButton(RatingButton rb, int i) {
        TextView tb = rb.findViewById(R.id.apx_nps_emoji_view);
        if (config.getStyle().isDimUnselected())
            tb.setAlpha(0.25f);
        tb.setBackgroundColor(Color.TRANSPARENT);
        if (config.getStyle().hasShadow()) {
            tb.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
            tb.setTextSize(config.getStyle().getItemWidth() - 4);
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) tb.getLayoutParams();
            p.topMargin = config.getStyle().getMargin().getTop() + SurveyUtils.dpToPx(6);
            tb.setLayoutParams(p);
        }
        rb.setChecked(false);
    }

    /**
     * Rebuilds the follow-up area for value num. The container, the chip selection, the question
     * and the input are cleared first, so only groups whose enabled, inclusive min..max range
     * holds num remain. onClick passes -1 when a selection is cleared, which removes everything
     * unless some group's range covers -1. The keyboard is shown for the last group with text
     * input and hidden when none asks for it. Returns whether any group matched.
     */
    public boolean showSuggestionsFor(int num) {
        List<SuggestionGroup> suggestionElement = config.getSuggestionGroups();
        boolean anyShown = false;

        TextView advanced = rootLayout.findViewById(R.id.apx_nps_suggestion_question);
        View input = rootLayout.findViewById(R.id.apx_nps_input_text);
        // This local reference points at the same container id that addSuggestions stores in the
        // field.
        LinearLayout suggestionContainer = rootLayout.findViewById(R.id.apx_nps_suggestion_container);

        suggestionContainer.removeAllViews();
        selectedSuggestions.clear();

        advanced.setVisibility(View.GONE);
        input.setVisibility(View.GONE);
        // Only the used width is reset here; remainingWidth is reset by the startSuggestionLine
        // call in addSuggestions.
        lineUsedWidth=0;

        boolean allowTextInp = true;
        for (SuggestionGroup sg : suggestionElement) {
            if (sg.isEnabled() && sg.getMin() <= num && sg.getMax() >= num) {
                anyShown = true;
                if (sg.hasQuestion() && sg.getQuestion().isEnabled()) {
                    advancedShown=true;
                    advanced.setVisibility(View.VISIBLE);
                    SurveyUtils.applyTextStyle(sg.getQuestion().getLabel(), advanced);
                    // Keeps the question text for getAdvancedQuestion; it is not cleared when
                    // later values show no question.
                    advancedQuestion = sg.getQuestion().getLabel().getText();
                }
                if (sg.hasTextInput()) {
                    textInputShown=true;
                    allowTextInp=false;
                    input.setVisibility(View.VISIBLE);
                    EditText ipText = input.findViewById(R.id.apx_text_response);
                    ipText.requestFocus();
                    SurveyUtils.showKeyboard(getContext(), ipText);
                    // The input is emptied each time a matching group shows it, so typed text is
                    // lost when the user picks another value.
                    ipText.setText("");

                    if(questionConfig!=null) {
                        HintStyle hintStyle = questionConfig.getHint();
                        if (hintStyle != null && hintStyle.isEnabled()) {
                            ipText.setHint(hintStyle.getText());
                            ipText.setHintTextColor(SurveyUtils.parseColor(hintStyle.getColor(), Color.parseColor("#000000")));
                        }
                        ipText.setTextColor(SurveyUtils.parseColor(questionConfig.getTextColor(), Color.parseColor("#000000")));
                        SurveyUtils.setViewPadding(ipText, new PaddingParams().set(
                                        SurveyUtils.dpToPx(16),
                                        SurveyUtils.dpToPx(12),
                                        SurveyUtils.dpToPx(16),
                                        SurveyUtils.dpToPx(12)
                                )
                        );
                        applyTextInputStyle(questionConfig.getBorder(), ipText);
                    }
                }
                if (sg.hasSuggestions()) {
                    suggestionsShown=true;
                    addSuggestions(sg);
                }
            }
        }
        if(allowTextInp){
            EditText ipText = input.findViewById(R.id.apx_text_response);
            SurveyUtils.hideKeyboard(getContext(), ipText);
        }
        return anyShown;
    }

    /**
     * For stars the RatingButton is the star container view itself, so its background is the
     * GradientDrawable made in bindStarView when a container border is set; the cast relies on
     * that. Per-option colours fill the star with that option's colour. Otherwise it uses the
     * selected text colour, plus a border outline when one is configured.
     */
    public void applyStarSelection(RatingButton button, int position) {
        ImageView starView = button.findViewById(R.id.apx_nps_starView);
        if (config.getStyle().hasOptionColors()) {
            starView.setImageDrawable(getTintedDrawable(R.drawable.apx_nps_star_filled, ((RatingOption) config.getStyle().getOptions().get(position)).getColor(), "#5965EC"));
        } else {
            starView.setImageDrawable(getTintedDrawable(R.drawable.apx_nps_star_filled, config.getStyle().getSelectedTextColor(), "#5965EC"));
            if (config.getStyle().hasBorder()) starView.setBackground(getTintedDrawable(R.drawable.apx_nps_star_outline,config.getStyle().getBorder().getColor(), "#5965EC"));
            else starView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (!config.getStyle().hasContainerBorder())
            button.findViewById(R.id.apx_nps_starView_container).setBackgroundColor(SurveyUtils.parseColor(config.getStyle().getSelectedBackgroundColor(), Color.TRANSPARENT));

        if (config.getStyle().hasContainerBorder()) {
            GradientDrawable border = (GradientDrawable) button.getBackground();
            border.setColor(SurveyUtils.parseColor(config.getStyle().getSelectedBackgroundColor(), Color.TRANSPARENT));
            border.setStroke(2, SurveyUtils.parseColor(config.getStyle().getContainerBorder().getColor(), Color.parseColor("#000000")));
            button.setBackground(border);
        }
    }

    public boolean isAdvancedShown(){ return advancedShown; }

    /**
     * Restores the unselected look built by bindStarView: a text-coloured star, an outline or flat
     * background, and the container's unselected fill or 2px stroke.
     */
    public void applyStarDeselection(RatingButton button, int position) {
        ImageView starView = button.findViewById(R.id.apx_nps_starView);
        starView.setImageDrawable(getTintedDrawable(R.drawable.apx_nps_star_filled, config.getStyle().getTextColor(), "transparent"));
        if (config.getStyle().hasOptionColors()) {
            starView.setBackground(getTintedDrawable(R.drawable.apx_nps_star_outline, ((RatingOption) config.getStyle().getOptions().get(position)).getColor(), "#5965EC"));
        }
        if (config.getStyle().hasBorder()) starView.setBackground(getTintedDrawable(R.drawable.apx_nps_star_outline,config.getStyle().getBorder().getUnselectedColor(), "#5965EC"));
        else if (!config.getStyle().hasOptionColors()) starView.setBackgroundColor(SurveyUtils.parseColor(config.getStyle().getBackgroundColor(), Color.TRANSPARENT));

        if (!config.getStyle().hasContainerBorder())
            button.findViewById(R.id.apx_nps_starView_container).setBackgroundColor(SurveyUtils.parseColor(config.getStyle().getBackgroundColor(), Color.TRANSPARENT));
        if (config.getStyle().hasContainerBorder()) {
            GradientDrawable border = (GradientDrawable) button.getBackground();
            border.setColor(SurveyUtils.parseColor(config.getStyle().getBackgroundColor(), Color.TRANSPARENT));
            border.setStroke(2, SurveyUtils.parseColor(config.getStyle().getContainerBorder().getUnselectedColor(), Color.parseColor("#000000")));
            button.setBackground(border);
        }
    }

    public boolean isTextInputShown() {
        return textInputShown;
    }

    public boolean isSuggestionsShown() {
        return suggestionsShown;
    }

    public boolean isSliderEnabled() {
        return sliderEnabled;
    }

    /**
     * Clears the answered flag on both the listener and the question state, then sets it again on
     * both if any button is still checked.
     */
    public void updateSelectionState() {
        listener.setAnswered(false);
        surveyState.setAnswered(false);
        for(RatingButton b: buttons) {
            if (b.isChecked()) {
                surveyState.setAnswered(true);
                listener.setAnswered(true);
                break;
            }
        }
    }

    public String getAdvancedQuestion() {
        return advancedQuestion;
    }

    /**
     * Returns the live list, so changes by callers affect what onClick iterates.
     */
    public List<RatingButton> getButtonList() {
        return buttons;
    }

    /**
     * Full width is what lets ALIGN_PARENT_RIGHT put the end label at the right edge of the scale.
     */
    public RelativeLayout getNewRelativeLayout() {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return relativeLayout;
    }


    public TextView getOtherText() {
        return (TextView) rootLayout.findViewById(R.id.apx_nps_input_text).findViewById(R.id.apx_text_response);
    }


    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public HashMap<String, Boolean> getSelectedSuggestions() {
        return selectedSuggestions;
    }

    public int getSliderValue() {
        return sliderValue;
    }

    /**
     * Handles every rating tap. The shown flags are cleared first, so showSuggestionsFor can set
     * them for the new value. A second tap on a checked numbered or radio button clears that
     * selection. Otherwise every button is restyled against the tapped label num, the follow-ups
     * for num are shown, and onAnswered fires once, only while the listener is not yet answered.
     */
    @Override
    public void onClick(View v) {
        if(v instanceof RatingButton){
            suggestionsShown=false;
            advancedShown=false;
            textInputShown=false;
            RatingButton rb = (RatingButton) v;
            int num = rb.getLabel();
            int size = buttons.size();

            // Tapping an already selected numbered or radio button clears the selection.
            if (rb.isChecked() && !(rb.getButtonType().equals("star") || rb.getButtonType().equals("emoji"))) {

                if (rb.getButtonType().equals("radio")) {
                    ImageView radioIcon = rb.findViewById(R.id.apx_nps_radio_icon);

                    // The radio number text sits in the container, not inside the RatingButton, so
                    // it is found through the parent.
                    View parentView = (View) rb.getParent();
                    if (parentView != null) {
                        TextView radioNumber = parentView.findViewById(R.id.apx_nps_radio_number);
                        if (radioNumber != null) {
                            radioNumber.setTextColor(SurveyUtils.parseColor(config.getStyle().getTextColor(), Color.parseColor("#000000")));
                        }
                    }
                    radioIcon.setImageDrawable(getTintedDrawable(R.drawable.apx_option_radio, config.getStyle().getBackgroundColor(), "#8B8B8B"));
                } else{
                    TextView numberView = rb.findViewById(R.id.apx_nps_rating_button);
                    numberView.setTextColor(SurveyUtils.parseColor(config.getStyle().getTextColor(), Color.parseColor("#000000")));
                    GradientDrawable gradientDrawable = (GradientDrawable) numberView.getBackground();
                    if (!config.getStyle().hasOptionColors()) {
                        gradientDrawable.setColor(SurveyUtils.parseColor(config.getStyle().getBackgroundColor(), Color.parseColor("#A8B5F9")));
                        if (config.getStyle().hasBorder()) {
                            gradientDrawable.setStroke(config.getStyle().getBorder().getWidth(), SurveyUtils.parseColor(config.getStyle().getBorder().getUnselectedColor(), Color.parseColor("#A8B5F9")));
                        }
                        numberView.setBackground(gradientDrawable);
                    }else {
                        // With per-option colours, selection is shown by dimming the others, so
                        // clearing it makes every button fully opaque again.
                        for (RatingButton b : buttons) {
                            b.setAlpha(1f);
                        }
                    }
                }
                hideReactions();
                // Passing -1 clears the suggestions, question and text input for the removed
                // selection.
                showSuggestionsFor(-1);
                rb.setChecked(false);
                if (required) updateSelectionState();
                return;
            }

            for (int i = 0; i < size; i++) {
                RatingButton b = buttons.get(i);
                if (rb.getButtonType().equals("radio")) {
                    TextView numberView = null;

                    if (b.getParent() != null && b.getParent() instanceof View) {
                        numberView = ((View) b.getParent()).findViewById(R.id.apx_nps_radio_number);
                    }
                    ImageView radioIcon = b.findViewById(R.id.apx_nps_radio_icon);
                    if (b.getLabel() == num) {
                        radioIcon.setImageDrawable(getTintedDrawable(R.drawable.apx_option_radio_selected, config.getStyle().getSelectedBackgroundColor(), "#017DFD"));
                        b.setChecked(true);
                        if (numberView != null)
                            numberView.setTextColor(SurveyUtils.parseColor(config.getStyle().getSelectedTextColor(), Color.parseColor("#000000")));

                    } else {
                        radioIcon.setImageDrawable(getTintedDrawable(R.drawable.apx_option_radio, config.getStyle().getBackgroundColor(), "#8B8B8B"));
                        b.setChecked(false);
                        if (numberView != null)
                            numberView.setTextColor(SurveyUtils.parseColor(config.getStyle().getTextColor(), Color.parseColor("#000000")));
                    }
                }

                else if(rb.getButtonType().equals("star")) {
                    // Each star at or below the tapped value is filled, but only the tapped one is
                    // checked. Tapping 3 on a 1 to 5 scale fills stars 1 to 3, leaves 4 and 5
                    // outlined, and checks only 3.
                    b.setChecked(false);
                    if(b.getLabel() <= num){
                        if(b.getLabel() == num) b.setChecked(true);
                        applyStarSelection(b, i);
                    }
                    else {
                        applyStarDeselection(b, i);
                    }

                }
                else if(rb.getButtonType().equals("emoji")) {
                    if(b.getLabel() == num){
                        highlightEmojiButton(b, i);
                    }
                    else{
                      resetEmojiButton(b, i);
                    }
                }

                else {
                    TextView numberView = b.findViewById(R.id.apx_nps_rating_button);
                    // This is the GradientDrawable set in bindButton, recoloured in place and set
                    // back below.
                    GradientDrawable gradientDrawable = (GradientDrawable) numberView.getBackground();


                    if (b.getLabel() == num) {
                        numberView.setTextColor(SurveyUtils.parseColor(config.getStyle().getSelectedTextColor(), Color.parseColor("#000000")));
                        if (!config.getStyle().hasOptionColors()) {
                            gradientDrawable.setColor(SurveyUtils.parseColor(config.getStyle().getSelectedBackgroundColor(), Color.parseColor("#A8B5F9")));
                            if (config.getStyle().hasBorder()) {
                                gradientDrawable.setStroke(config.getStyle().getBorder().getWidth(), SurveyUtils.parseColor(config.getStyle().getBorder().getColor(), Color.parseColor("#A8B5F9")));
                            }
                        }else{
                            b.setAlpha(1f);
                        }
                        b.setChecked(true);
                    } else {
                        numberView.setTextColor(SurveyUtils.parseColor(config.getStyle().getTextColor(), Color.parseColor("#000000")));
                        if (!config.getStyle().hasOptionColors()) {
                            gradientDrawable.setColor(SurveyUtils.parseColor(config.getStyle().getBackgroundColor(), Color.parseColor("#A8B5F9")));
                            if (config.getStyle().hasBorder()) {
                                gradientDrawable.setStroke(config.getStyle().getBorder().getWidth(), SurveyUtils.parseColor(config.getStyle().getBorder().getUnselectedColor(), Color.parseColor("#A8B5F9")));
                            }
                        }else{
                            // With per-option colours, unselected buttons drop to half opacity
                            // while the selected one stays fully opaque.
                            b.setAlpha(0.5f);
                        }
                        b.setChecked(false);

                    }
                    numberView.setBackground(gradientDrawable);
                }
            }

            if (!config.getReactions().isEmpty()) showReactionsFor(num);

            showSuggestionsFor(num);

            if (config.getStyle().hasRedirection())
                setRedirectionUrl(num);

           // rb is checked here because its own label matched num in the loop above.
           if(!listener.isAnswered()&&rb.isChecked())
                listener.onAnswered();

            if(required)updateSelectionState();
        }
    }


    /**
     * The first enabled rule whose inclusive min..max range holds num supplies the URL, so rule
     * order decides overlaps. With no match the URL becomes an empty string, replacing any earlier
     * value.
     */
    public void setRedirectionUrl(int num) {
        String url = "";
        for (RedirectionRule rule : config.getStyle().getRedirections()) {
            if (rule.isEnabled() && rule.getMin() <= num && rule.getMax() >= num) {
                url = rule.getUrl();
                break;
            }
        }
        this.redirectionUrl = url;
    }
}
