/*
 * Builds and draws a coachmark: a full-window overlay that, once a target view is found, dims the
 * screen, cuts a circle or rounded-rectangle hole around the target, can pulse a border, and
 * places a content card and up to two images beside the hole. CoachmarkNudge is a thin wrapper
 * that forwards to one CoachmarkOverlay. onAttachedToWindow computes the shared geometry and
 * paints first, then setupContent and setupImage place children through positionArrow. onLayout
 * then runs the overflow check, and dispatchDraw paints the layers in a fixed order.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.plugins.realtimeui.BaseNudge;
import com.ixtelin.androidsdk.plugins.realtimeui.R;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ActionCallback;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ActionSpec;
import com.ixtelin.androidsdk.plugins.realtimeui.model.BorderStyle;
import com.ixtelin.androidsdk.plugins.realtimeui.model.CoachMarkNudge;
import com.ixtelin.androidsdk.plugins.realtimeui.model.CoachmarkContent;
import com.ixtelin.androidsdk.plugins.realtimeui.model.HighlightSpec;
import com.ixtelin.androidsdk.plugins.realtimeui.model.HighlightStyle;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ImageSpec;
import com.ixtelin.androidsdk.plugins.realtimeui.model.OffsetSpec;
import com.ixtelin.androidsdk.plugins.realtimeui.model.PaddingSpec;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ShadowSpec;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.MessageBanner;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;

/**
 * Coachmark nudge that renders overlay highlighting a target view and controls visibility on
 * screen. Automatically attaches to the target when available and positions content relative
 * to the highlighted region.
 */
public class CoachmarkNudge {

    /**
     * The one overlay that every wrapper method delegates to; it is created in the constructor and
     * never replaced.
     */
    private final CoachmarkOverlay coachmark;
    /**
     * Assigned only by setNudgeId; the constructor's id goes to the overlay instead, so getNudgeId
     * returns null until that setter runs.
     */
    private String nudgeId;

    CoachmarkNudge(Context context, CoachMarkNudge nudge, String nudgeId) {
        coachmark = new CoachmarkOverlay(context, nudge, nudgeId);
    }

    /**
     * Forwards the id, together with true, to the overlay's dismissNudge; hide passes null through
     * here.
     */
    void show(String nudgeId) {
        coachmark.dismissNudge(true, nudgeId);
    }

    /**
     * A timed-out overlay counts as visible even if it was never shown; otherwise both shown and
     * visibleToUser must hold.
     */
    public boolean isVisible() {
        return (coachmark.shown && coachmark.visibleToUser) || coachmark.timedOut;
    }

    String getNudgeId() {
        return nudgeId;
    }

    public void setNudgeId(String id) {
        this.nudgeId = id;
    }

    String getCoachmarkUuid() {
        return coachmark.getUuid();
    }

    public void dismiss() {
        coachmark.refreshLayout();
    }

    void hide() {
        show(null);
    }


    /**
     * Reports the back press as consumed in every case; only when the target was found does it
     * first re-run onConfigAttached, which ignores its argument and calls display().
     */
    public boolean handleBack() {
        if (coachmark.targetFound) {
            coachmark.onConfigAttached(coachmark.nudgeData);
            return true;
        }
        return true;
    }

    /**
     * Full-window view that paints the overlay, the hole and the border around the target, and
     * draws its card and image children itself at their translation offsets. The geometry fields
     * are filled in onAttachedToWindow and read by the placement and draw methods.
     */
    private static class CoachmarkOverlay extends InlineNudgeView {
        /**
         * Both image views exist from construction; onAttachedToWindow hands them to secondaryView
         * and tertiaryView only when the nudge has the matching image.
         */
        private final ImageView primaryImage = new ImageView(getContext());
        private final ImageView secondaryImage = new ImageView(getContext());
        private final CoachMarkNudge nudge;
        /**
         * All paints stay null until onAttachedToWindow runs with a found target; borderPaint is
         * created only when the border style is enabled.
         */
        private Paint shadowPaint;
        private Paint holePaint;
        private Paint overlayPaint;
        private Paint strokePaint;
        private Paint borderPaint;
        private int centerX;
        private int centerY;
        /**
         * Half the target's diagonal plus the radius padding in px, so the circle encloses a
         * rectangular target: a 100x100 target with 16px padding gives 70.7 + 16 = 86.7.
         */
        private float radius;
        /**
         * radius plus half the stroke width; a stroke is centered on its line, so one drawn on
         * this circle has its inner edge on the hole edge.
         */
        private float outerRadius;
        /**
         * Target edges pushed outward by the highlight style's per-side padding in px; they are
         * used for the rectangle hole, its stroke and the rectangle border.
         */
        private int targetTop;
        private int targetLeft;
        private int targetRight;
        private int targetBottom;
        /**
         * Holds the highlight stroke width in px, not a padding; positionArrow and arrowOffset add
         * it as an extra gap beyond the hole.
         */
        private float highlightPadding;
        /**
         * Latest pulse value, from 0 up to the border width in px; it grows the border outward on
         * each redraw.
         */
        private float animatedValue;
        private int cornerRadius;
        /**
         * Set in applyBorderStyle to radius plus the stroke width; this is the circle border's
         * radius before the pulse is added.
         */
        private float arrowOffset;
        /**
         * Visible display frame of the target's root view; onAttachedToWindow adjusts it and every
         * hasOverflow call refills it.
         */
        private Rect windowFrame;
        private boolean hasBorder;
        /**
         * Measured card size in px; drawOverlay adds its diagonal to the circle overlay radius.
         */
        private int contentWidth;
        private int contentHeight;
        private Rect scratchRect = new Rect();
        private RectF highlightRect = new RectF();
        /**
         * These flags gate the image overflow checks, so images that were never set up are not
         * tested.
         */
        private boolean hasPrimaryImage = false;
        private boolean hasSecondaryImage = false;
        /**
         * Degrees by which the second image is rotated about its own center in dispatchDraw.
         */
        private float rotation2;

        /**
         * If targetFound is still false after super, the IN_LINE showing flag is cleared.
         */
        public CoachmarkOverlay(Context context, CoachMarkNudge nudge, String sessionId) {
            super(context, nudge, sessionId);
            this.nudge = nudge;
            this.dismissOnOutsideTouch = nudge.isDismissOnOutsideTouch();
            if (!targetFound)
                UIManager.getInstance().setShowing("IN_LINE", false);
        }

        /**
         * A null paint is skipped. setAlpha runs after setColor because it replaces the color's
         * alpha, so an opacity of 0.5 gives (int) 127.5 = 127 whatever alpha the parsed color had.
         */
        private void applyStroke(Paint paint, HighlightStyle style) {
            if (paint != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(RealtimeUtils.parseColorOrDefault(style.getStroke().getColor(), Color.TRANSPARENT));
                paint.setAlpha((int) (255 * style.getStroke().getOpacity()));
                paint.setStrokeWidth(RealtimeUtils.dpToPx(style.getStroke().getWidth()));
            }
        }

        /**
         * Needs borderPaint already created and radius and highlightPadding already computed,
         * since arrowOffset is derived from them. The animator runs from 0 to the border width in
         * px (3dp at density 2 gives 0 to 6), and the caller starts it.
         */
        private void applyBorderStyle(BorderStyle style) {
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setStyle(Paint.Style.FILL);
            this.borderPaint.setColor(RealtimeUtils.parseColorOrDefault(style.getColor(), Color.WHITE));
            this.borderPaint.setAlpha((int) (255 * style.getOpacity()));
            int duration = style.getDuration();
            String curve = style.getInterpolator();
            arrowOffset = radius + highlightPadding;
            float corners = RealtimeUtils.dpToPx(style.getWidth());
            createAnimator(0f, corners, duration, 0, curve);
        }

        /**
         * Refreshes windowFrame and sets checkOverflow when the card container, or an image that
         * was set up, is not fully inside that frame. Only an empty frame resets the flag, so once
         * an overflow is found it stays flagged across later calls.
         */
        private boolean hasOverflow() {
            if (windowFrame == null)
                windowFrame = new Rect();
            if (targetView != null && targetView.getRootView() != null)
                targetView.getRootView().getWindowVisibleDisplayFrame(windowFrame);
            if (windowFrame.isEmpty()) {
                checkOverflow = false;
                return checkOverflow;
            }

            if (overlayView != null) {
                RelativeLayout contentContainer = overlayView.findViewById(R.id.apx_coachmark_content_container);
                if (contentContainer != null) {
                    int[] locationOfView = getViewBounds(contentContainer);
                    Rect rect1 = new Rect(locationOfView[0], locationOfView[1], locationOfView[2], locationOfView[3]);
                    if (!windowFrame.contains(rect1)) {
                        checkOverflow = true;
                    }
                }
            }

            if (hasPrimaryImage && secondaryView != null) {
                int[] locationOfView = getViewBounds(secondaryView);
                Rect rect1 = new Rect(locationOfView[0], locationOfView[1], locationOfView[2], locationOfView[3]);
                if (!windowFrame.contains(rect1)) {
                    checkOverflow = true;
                }
            }

            if (hasSecondaryImage && tertiaryView != null) {
                int[] locationOfView = getViewBounds(tertiaryView);
                Rect rect1 = new Rect(locationOfView[0], locationOfView[1], locationOfView[2], locationOfView[3]);
                if (!windowFrame.contains(rect1)) {
                    checkOverflow = true;
                }
            }
            return checkOverflow;
        }

        /**
         * Stores the animator in the animator field without starting it; each update saves the
         * value and invalidates, so dispatchDraw repaints the border at its new size.
         */
        public void createAnimator(float start, float end, int duration, int repeatMode, String curve) {
            animator = RealtimeUtils.createPulseAnimator(start, end, duration, repeatMode, curve);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatedValue = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }

        /**
         * Places a view beside the hole through its translation: tail T puts it above, B below, L
         * left and R right, centered on the other axis; the size arguments are the view's height
         * and width. Example for a rectangle: center (500, 800), tail B, target height 100, stroke
         * 8, bottom padding 16 and view width 200 give offsetY = 50 + 8 + 16 = 74, so y = 874 and
         * x = 500 - 100 = 400.
         */
        public void positionArrow(int arrowHeight, int arrowWidth, String tail, OffsetSpec offsetSpec, HighlightStyle highlightStyle, View arrowImage) {
            int x = centerX;
            int y = centerY;
            int highlightPadding_left = RealtimeUtils.dpToPx(highlightStyle.getPadding().getLeft());
            int highlightPadding_top = RealtimeUtils.dpToPx(highlightStyle.getPadding().getTop());
            int highlightPadding_right = RealtimeUtils.dpToPx(highlightStyle.getPadding().getRight());
            int highlightPadding_bottom = RealtimeUtils.dpToPx(highlightStyle.getPadding().getBottom());
            boolean isCircle = highlightStyle.getShape().equals("circle");

            int offsetX = 0;
            int offsetY = 0;

            if (!isCircle) {
                switch (tail) {
                    case "T": {
                        offsetY = (int) (targetBounds.height() / 2 + highlightPadding + highlightPadding_top);
                        break;
                    }
                    case "L": {
                        offsetX = (int) (targetBounds.width() / 2 + highlightPadding + highlightPadding_left);
                        break;
                    }
                    case "B": {
                        offsetY = (int) (targetBounds.height() / 2 + highlightPadding + highlightPadding_bottom);
                        break;
                    }
                    case "R": {
                        offsetX = (int) (targetBounds.width() / 2 + highlightPadding + highlightPadding_right);
                        break;
                    }
                }
            } else {
                offsetX = offsetY = (int) (radius + highlightPadding);
            }

            // For L and T the view's own width or height is also subtracted, so its edge facing
            // the target meets the gap. A tail other than T, B, L or R leaves the view's origin at
            // the target center.
            switch (tail) {
                case "L": {
                    x = x - offsetX - arrowWidth;
                    y -= arrowHeight / 2;
                    break;
                }
                case "R": {
                    x += offsetX;
                    y -= arrowHeight / 2;
                    break;
                }
                case "T": {
                    y = (y - offsetY - arrowHeight);
                    x -= arrowWidth / 2;
                    break;
                }
                case "B": {
                    y += offsetY;
                    x -= arrowWidth / 2;
                    break;
                }
            }

            // The spec offset is in dp and is applied after the side placement.
            if (offsetSpec != null) {
                x += RealtimeUtils.dpToPx(offsetSpec.getX());
                y += RealtimeUtils.dpToPx(offsetSpec.getY());
            }
            // Only the translation is set; dispatchDraw reads it to draw the child.
            arrowImage.setTranslationX(x);
            arrowImage.setTranslationY(y);
        }

        /**
         * The border shape comes from the highlight style when that is enabled, else from the
         * highlight spec, else circle. The circle overlay's radius is radius + stroke + card
         * diagonal, plus the radius padding: 86.7 + 8 + 360.6 truncates to 455, and adding 20
         * gives 475 for a 300x200 card. Without an enabled spec, a fully transparent circle as
         * wide as the frame is drawn.
         */
        public void drawOverlay(Canvas canvas) {
            HighlightSpec highlightSpec = nudge.getHighlightSpec();
            String targetTail = "circle";

            if (nudge.getHighlightStyle().isEnabled()) {
                targetTail = nudge.getHighlightStyle().getShape();
            } else if (highlightSpec.isEnabled()) {
                targetTail = highlightSpec.getShape();
            }

            // Draw the overlay shape around the target
            if (highlightSpec != null && highlightSpec.isEnabled()) {
                // Set overlay paint with color and opacity
                overlayPaint.setColor(RealtimeUtils.parseColorOrDefault(highlightSpec.getColor(), Color.TRANSPARENT));
                overlayPaint.setAlpha((int) (255 * highlightSpec.getOpacity()));

                // Apply offset before drawing shapes
                int offsetX = RealtimeUtils.dpToPx(highlightSpec.getOffset().getX());
                int offsetY = RealtimeUtils.dpToPx(highlightSpec.getOffset().getY());

                switch (highlightSpec.getShape()) {
                    case "circle":
                        int cutoutRadius = (int) (radius + highlightPadding + Math.hypot(contentWidth, contentHeight)) + RealtimeUtils.dpToPx(highlightSpec.getRadiusPadding());
                        canvas.drawCircle(centerX + offsetX, centerY + offsetY, cutoutRadius, overlayPaint);
                        break;
                    case "rectangle":
                        // Undoing the translation right after keeps the offset from reaching the
                        // border and hole drawn later on this canvas.
                        canvas.translate(offsetX, offsetY);
                        canvas.drawRoundRect(windowFrame.left - RealtimeUtils.dpToPx(highlightSpec.getPadding().getLeft()), windowFrame.top - RealtimeUtils.dpToPx(highlightSpec.getPadding().getTop()), windowFrame.right + RealtimeUtils.dpToPx(highlightSpec.getPadding().getRight()), windowFrame.bottom + RealtimeUtils.dpToPx(highlightSpec.getPadding().getBottom()), 0, 0, overlayPaint);
                        canvas.translate(-1 * offsetX, -1 * offsetY);
                        break;
                }
            } else {
                overlayPaint.setColor(Color.TRANSPARENT);
                canvas.drawCircle(centerX, centerY, windowFrame.width(), overlayPaint);
            }

            // Draw the border if it's available
            if (hasBorder) {
                switch (targetTail) {
                    case "circle":
                        canvas.drawCircle(centerX, centerY, arrowOffset + animatedValue, borderPaint);
                        break;
                    case "rectangle":
                        float radius = this.cornerRadius;
                        canvas.drawRoundRect(targetLeft - animatedValue, targetTop - animatedValue, targetRight + animatedValue, targetBottom + animatedValue, radius, radius, borderPaint);
                        break;
                }
            }
        }

        @Override
        protected void onConfigAttached(BaseNudge nudge) {
            display();
        }

        /**
         * Inflates the card without attaching it and sizes it from the spec's raw width and
         * height. Padding is 10px per side unless the spec gives its own, which is used
         * unconverted. Title and description are then widened to the wider of card and button row
         * so they align, and layoutContent positions the card.
         */
        public void setupContent(CoachmarkContent contentSpec) {
            // These locals shadow the size fields; the fields are first filled in the button
            // branch or in layoutContent.
            int contentHeight = contentSpec.getHeight();
            int contentWidth = contentSpec.getWidth();
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(contentWidth, contentHeight);

            overlayView = LayoutInflater.from(getContext()).inflate(R.layout.apx_coachmark_content_layout, this, false);

            int paddingTop = 10;
            int paddingBottom = 10;
            int paddingLeft = 10;
            int paddingRight = 10;

            if (contentSpec.hasPadding()) {
                PaddingSpec paddingSpec = contentSpec.getPadding();
                paddingTop = paddingSpec.getTop();
                paddingBottom = paddingSpec.getBottom();
                paddingLeft = paddingSpec.getLeft();
                paddingRight = paddingSpec.getRight();
            }

            overlayView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            overlayView.setLayoutParams(p);

            TextView title = overlayView.findViewById(R.id.apx_title);
            if (contentSpec.hasTitle()) {
                RealtimeUtils.applyTextStyle(contentSpec.getTitle(),title, false);
            }

            TextView message = overlayView.findViewById(R.id.apx_description);
            if (contentSpec.hasDescription()) {
                RealtimeUtils.applyTextStyle(contentSpec.getDescription(),message, false);
            }
            // View.MeasureSpec.UNSPECIFIED is 0, the spec for an unbounded measure, so maxWidth
            // starts as the card's natural width.
            overlayView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int maxWidth = overlayView.getMeasuredWidth();

            if (contentSpec.hasButtons()) {
                ActionSpec action = contentSpec.getButtons();
                // The callback removes the nudge and clears the IN_LINE showing flag.
                ActionCallback click = new ActionCallback() {
                    @Override
                    public void onAction() {
                        removeNudge();
                        UIManager.getInstance().setShowing("IN_LINE", false);
                    }
                };
                // A null row leaves maxWidth at the natural card width measured above.
                LinearLayout buttonLayout = RealtimeUtils.createButtonsLayout(action, getContext(), nudgeId, campaignName, true, click);
                if (buttonLayout != null) {
                    // A plain size used as a measure spec has zero mode bits for values below
                    // 2^30, so this is an unbounded measure as well.
                    overlayView.measure(contentSpec.getWidth(), contentSpec.getHeight());
                    buttonLayout.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    this.contentWidth = overlayView.getMeasuredWidth();
                    // Despite its name, this holds the button row's measured width.
                    int contentHeight2 = buttonLayout.getMeasuredWidth();
                    maxWidth = Math.max(this.contentWidth, contentHeight2);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            maxWidth,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params.addRule(RelativeLayout.BELOW, R.id.apx_description);
                    buttonLayout.setLayoutParams(params);
                    ((ViewGroup) overlayView).addView(buttonLayout);
                }
            }
            title.setWidth(maxWidth);
            message.setWidth(maxWidth);
            layoutContent(contentSpec, nudge.getHighlightStyle());
        }

        /**
         * Stores the card size in the fields drawOverlay reads, and passes height then width to
         * match positionArrow's parameter order.
         */
        public void layoutContent(CoachmarkContent contentSpec, HighlightStyle highlightStyle) {
            overlayView.measure(contentSpec.getWidth(), contentSpec.getHeight());
            contentWidth = overlayView.getMeasuredWidth();
            contentHeight = overlayView.getMeasuredHeight();
            positionArrow(contentHeight, contentWidth, contentSpec.getPosition(), contentSpec.getOffset(), highlightStyle, overlayView);
        }

        /**
         * Does nothing for a disabled spec. Height is the spec height in px, or the ratio-derived
         * height when the aspect ratio is enabled, which matches the layout params set in
         * onAttachedToWindow.
         */
        public void setupImage(ImageSpec imageSpec, ImageView image, int index) {
            if (imageSpec.isEnabled()) {
                int height = RealtimeUtils.dpToPx(imageSpec.getHeight());
                if (imageSpec.getAspectRatio().isEnabled()) {
                    height = RealtimeUtils.dpToPx(RealtimeUtils.computeHeightFromRatio(imageSpec.getAspectRatio(), imageSpec.getWidth(), imageSpec.getHeight()));
                }
                int width = RealtimeUtils.dpToPx(imageSpec.getWidth());
                RealtimeUtils.applyImageStyle(imageSpec, image, nudgeId, index);
                positionArrow(height, width, imageSpec.getPosition(), imageSpec.getOffset(), nudge.getHighlightStyle(), image);
            }
        }


        /**
         * Runs only when the highlight style is enabled. holePaint's CLEAR mode sets covered
         * pixels fully transparent, erasing the overlay and border inside the hole. For a
         * rectangle the stroke path is grown by half the stroke width: an 8px stroke sits 4px out
         * and spans 0 to 8px beyond the hole edge.
         */
        public void drawHighlight(Canvas canvas) {
            if (nudge.getHighlightStyle().isEnabled()) {
                HighlightStyle highlight = nudge.getHighlightStyle();
                String highlightShape = highlight.getShape();

                switch (highlightShape) {
                    case "circle":
                        // Draw target cutout
                        canvas.drawCircle(centerX, centerY, radius, holePaint);

                        // Draw highlight stroke
                        if (highlight.getStroke().isEnabled() && highlight.isStrokeVisible()) {
                            canvas.drawCircle(centerX, centerY, outerRadius, strokePaint);
                        }

                        break;
                    case "rectangle":
                        int highlightPaddingHalf = RealtimeUtils.dpToPx(highlight.getStroke().getWidth()) / 2;
                        canvas.drawRoundRect(targetLeft, targetTop, targetRight, targetBottom, cornerRadius, cornerRadius, holePaint);
                        // Draw highlight stroke
                        if (highlight.getStroke().isEnabled() && highlight.isStrokeVisible()) {
                            canvas.drawRoundRect(targetLeft - highlightPaddingHalf, targetTop - highlightPaddingHalf, targetRight + highlightPaddingHalf, targetBottom + highlightPaddingHalf, cornerRadius, cornerRadius, strokePaint);
                        }
                        break;
                }
            }
        }

        /**
         * Draws nothing until checkContentOverflow returns true and both the target and the view
         * are found. Shadow, overlay and hole are painted before the card and images, so the blend
         * modes never erase those children.
         */
        @Override
        public void dispatchDraw(Canvas canvas) {
            if (!checkContentOverflow()) {
                return;
            }
            if (!targetFound || !viewFound) return;

            // Draw the target view and overlay content
            super.dispatchDraw(canvas);
            // A hardware layer gives this view an offscreen buffer, so the CLEAR and SRC_OUT modes
            // below act on this view's pixels.
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            // Draw the background overlay if enabled
            if (badgeTouchable) {
                // badgeTouchable is set only when the nudge has a shadow; its paint uses SRC_OUT
                // across the whole window frame.
                canvas.drawRect(windowFrame, shadowPaint);
            }

            // Draw Overlay first
            drawOverlay(canvas);

            // Next draw highlight
            drawHighlight(canvas);

            // Draw content afterwards (unaffected by PorterDuff)
            canvas.translate(overlayView.getTranslationX(), overlayView.getTranslationY());
            // The canvas was shifted to the card's translation just above and is shifted back
            // right after, so later draws start from the original origin.
            overlayView.draw(canvas);
            canvas.translate(overlayView.getTranslationX() * -1, overlayView.getTranslationY() * -1);

            // Draw primary image
            if (secondaryView != null) {
                canvas.translate(secondaryView.getTranslationX(), secondaryView.getTranslationY());
                secondaryView.draw(canvas);
                canvas.translate(secondaryView.getTranslationX() * -1, secondaryView.getTranslationY() * -1);
            }

            if (tertiaryView != null) {
                canvas.translate(tertiaryView.getTranslationX(), tertiaryView.getTranslationY());
                // Rotates about the image's center in the already shifted canvas, then undoes the
                // rotation before the translation, the reverse of the order they were applied in.
                canvas.rotate(rotation2, tertiaryView.getMeasuredWidth() / 2, tertiaryView.getMeasuredHeight() / 2);
                tertiaryView.draw(canvas);
                canvas.rotate(rotation2 * -1, tertiaryView.getMeasuredWidth() / 2, tertiaryView.getMeasuredHeight() / 2);
                canvas.translate(tertiaryView.getTranslationX() * -1, tertiaryView.getTranslationY() * -1);
            }
        }

        /**
         * Builds geometry, paints and children once, and only when the target is found. A removed
         * overlay, or one already visible, returns at once, so reattaching adds no children twice.
         * Geometry must come before setupContent, the images and applyBorderStyle, since those
         * read centerX, centerY, radius and highlightPadding.
         */
        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (isRemoved || visibleToUser) return;

            if (targetFound) {
                windowFrame = new Rect();
                targetView.getRootView().getWindowVisibleDisplayFrame(windowFrame);

                // With a nonzero top offset the frame is pinned to top 0 and shortened by that
                // offset: top 63 and bottom 2340 with an offset of 80 become 0 and 2260.
                if (targetTopOffset != 0) {
                    windowFrame.top = 0;
                    windowFrame.bottom -= targetTopOffset;
                }

                // For Flutter with no top offset, the whole frame shifts down by the status bar
                // height; a height of 63 turns top 63 into 126.
                if (isFlutter && targetTopOffset == 0 && statusBarHeight != 0) {
                    windowFrame.top += statusBarHeight;
                    windowFrame.bottom += statusBarHeight;
                }

                getLatestPositionOfTargetView();

                centerX = targetBounds.centerX();
                centerY = targetBounds.centerY();

                int boundsWidth = targetBounds.width();
                int boundsHeight = targetBounds.height();

                // Calculate hole radius using diagonal plus extra padding
                HighlightStyle highlight = nudge.getHighlightStyle();

                int targetHighlightPadding = RealtimeUtils.dpToPx(highlight.getRadiusPadding());
                highlightPadding = RealtimeUtils.dpToPx(highlight.getStroke().getWidth());

                radius = (float) (Math.hypot(boundsWidth, boundsHeight) / 2) + targetHighlightPadding;
                outerRadius = radius + (highlightPadding / 2);

                cornerRadius = RealtimeUtils.dpToPx(highlight.getStroke().getCornerRadius());
                targetLeft = targetBounds.left - RealtimeUtils.dpToPx(highlight.getPadding().getLeft());
                targetTop = targetBounds.top - RealtimeUtils.dpToPx(highlight.getPadding().getTop());
                targetBottom = targetBounds.bottom + RealtimeUtils.dpToPx(highlight.getPadding().getBottom());
                targetRight = targetBounds.right + RealtimeUtils.dpToPx(highlight.getPadding().getRight());

                shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // A shadow turns on badgeTouchable, which makes dispatchDraw paint the shadow
                // rectangle and gives overlayPaint an explicit SRC_OVER mode.
                if (nudge.hasShadow()) {
                    badgeTouchable = true;
                    ShadowSpec shadowSpec = nudge.getShadowSpec();
                    shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                    shadowPaint.setColor(RealtimeUtils.parseColorOrDefault(shadowSpec.getColor(), Color.BLACK));
                    shadowPaint.setAlpha((int) (shadowSpec.getOpacity() * 255.0));
                }

                // Paint for the overlay shape around the target
                overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                overlayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (badgeTouchable) {
                    overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                }

                // Punch hole in overlay mask
                holePaint = new Paint();
                holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

                // Highlight stroke style
                strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                applyStroke(strokePaint, nudge.getHighlightStyle());

                // Check for border to be drawn
                hasBorder = nudge.hasBorderStyle();
                // hasBorder is narrowed to the enabled flag; the animator is created only by
                // applyBorderStyle, so it is started only inside this branch.
                if (hasBorder) {
                    BorderStyle borderSpec = nudge.getBorderStyle();
                    hasBorder = borderSpec.isEnabled();
                    if (borderSpec.isEnabled()) {
                        // Setup border paint
                        borderPaint = new Paint();
                        applyBorderStyle(borderSpec);

                        // Start the pulse animation
                        animator.start();
                    }
                }

                // Setup text content
                ImageSpec imageSpec;

                // The card is added as a child but is drawn by dispatchDraw at its translation.
                CoachmarkContent contentSpec = nudge.getContent();
                setupContent(contentSpec);
                overlayView.setVisibility(View.VISIBLE);
                addView(overlayView);

                // Setup primary image if present
                if (nudge.hasImage()) {
                    // The first image gets style index 1, and hasPrimaryImage makes hasOverflow
                    // test its bounds.
                    hasPrimaryImage = true;
                    primaryImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    secondaryView = primaryImage;
                    imageSpec = nudge.getImage();
                    int height = RealtimeUtils.dpToPx(imageSpec.getHeight());
                    int width = RealtimeUtils.dpToPx(imageSpec.getWidth());
                    if (imageSpec.getAspectRatio().isEnabled()) {
                        height = RealtimeUtils.dpToPx(RealtimeUtils.computeHeightFromRatio(imageSpec.getAspectRatio(), imageSpec.getWidth(), imageSpec.getHeight()));
                    }
                    secondaryView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                    setupImage(imageSpec, primaryImage, 1);
                    addView(secondaryView);
                }

                // Setup secondary image if present
                if (nudge.hasSecondaryImage()) {
                    // The second image works like the first but uses tertiaryView, index 2 and a
                    // rotation.
                    hasSecondaryImage = true;
                    secondaryImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    tertiaryView = secondaryImage;
                    imageSpec = nudge.getSecondaryImage();
                    int height = RealtimeUtils.dpToPx(imageSpec.getHeight());
                    int width = RealtimeUtils.dpToPx(imageSpec.getWidth());
                    if (imageSpec.getAspectRatio().isEnabled()) {
                        height = RealtimeUtils.dpToPx(RealtimeUtils.computeHeightFromRatio(imageSpec.getAspectRatio(), imageSpec.getWidth(), imageSpec.getHeight()));
                    }
                    tertiaryView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                    rotation2 = (float) (imageSpec.getRotation());
                    setupImage(imageSpec, secondaryImage, 2);
                    addView(tertiaryView);
                }

                // A circle's rect is the bounds grown evenly by the radius padding; other shapes
                // use the per-side padded edges.
                if (highlight.getShape().equals("circle")) {
                    highlightRect = new RectF(targetBounds.left - targetHighlightPadding, targetBounds.top - targetHighlightPadding, targetBounds.right + targetHighlightPadding, targetBounds.bottom + targetHighlightPadding);
                } else {
                    highlightRect = new RectF(targetLeft, targetTop, targetRight, targetBottom);
                }

                // visibleToUser set here makes any later attach return at the top.
                ContextEvaluator.getInstance().updateShowCount(nudgeId);
                UIManager.getInstance().setShowing("IN_LINE", true);
                visibleToUser = true;

                addCaptureListener();
            }
        }

        /**
         * Each child's right and bottom are its measured width and height, so a child at 0,0 gets
         * exactly its measured size; its visible place comes from its translation. After the
         * overflow check, a test device shows an error banner when the nudge enables that check.
         */
        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (overlayView != null) {
                overlayView.layout(overlayView.getLeft(), overlayView.getTop(), overlayView.getMeasuredWidth(), overlayView.getMeasuredHeight());
            }

            if (secondaryView != null) {
                secondaryView.layout(secondaryView.getLeft(), secondaryView.getTop(), secondaryView.getMeasuredWidth(), secondaryView.getMeasuredHeight());
            }

            if (tertiaryView != null) {
                tertiaryView.layout(tertiaryView.getLeft(), tertiaryView.getTop(), tertiaryView.getMeasuredWidth(), tertiaryView.getMeasuredHeight());
            }

            hasOverflow();
            if (checkOverflow && isTestDevice && nudge.isOverflowCheckEnabled()) {
                MessageBanner.showError("This nudge will not be shown to the users as the content is overflowing.");
            }

            this.parentGroup.bringChildToFront(this);
            this.parentGroup.bringChildToFront(overlayView);
            this.parentGroup.bringChildToFront(secondaryView);
            this.parentGroup.bringChildToFront(tertiaryView);
        }

        /**
         * Measures to the given size, using 0 for an unspecified mode and 0 by 0 when the card is
         * GONE. The height set is reduced by navBarHeight: an exact 1080 by 2400 with a 126px bar
         * gives 1080 by 2274.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            if (widthMode == MeasureSpec.UNSPECIFIED) {
                widthSize = 0;
            }
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                heightSize = 0;
            }

            if (overlayView != null) {
                if (overlayView.getVisibility() == GONE) {
                    widthSize = 0;
                    heightSize = 0;
                } else {
                    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
                    int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
                    overlayView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                }
            }
            setMeasuredDimension(widthSize, heightSize - navBarHeight);
        }
    }
}
