package com.ixtelin.androidsdk.plugins.realtimeui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ARR;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

/**
 * Displays a single, app-wide banner overlaying the topmost app view. Messages are serialized:
 * if a banner is visible, requests are queued and shown after dismissal.
 *
 * <p>Behavior overview:</p>
 * <ul>
 *   <li>Single in-flight banner controlled by a 1-permit semaphore</li>
 *   <li>Thread-safe message queue ensures sequential display</li>
 *   <li>Centered layout with fixed margins, rounded corners, and dynamic auto-hide duration</li>
 *   <li>Attaches itself to a detected root content view</li>
 *   <li>Defaults to error styling (white text on #EB5757 background) when used without parameters</li>
 * </ul>
 *
 * <p><b>Queue invariants:</b></p>
 * <ul>
 *   <li>Before showing: banner must be initialized and have no parent attached</li>
 *   <li>Before UI mutations: banner must be initialized</li>
 *   <li>After hiding: release the slot, then pop next message if available</li>
 * </ul>
 *
 */
public class MessageBanner {

    /**
     * One permit: whoever holds it owns the visible banner. It is released in showInGroup when no
     * host exists, otherwise in hideBanner.
     */
    private static final Semaphore slots = new Semaphore(1);
    private static final LinkedBlockingQueue<Runnable> pending = new LinkedBlockingQueue<>();
    /**
     * All view work is posted to this main-thread handler, so queue handling runs on one thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single TextView is reused for every message and can have only one parent at a time.
     */
    private static TextView banner;
    private static boolean initialized = false;
    /**
     * The delayed auto-hide for the banner currently shown, if any.
     */
    private static Runnable pendingHide;

    /**
     * Finds a suitable root view for attaching the banner.
     * Returns the rootView of the most recent non-internal view.
     */
    private static ViewGroup findHostView() {
        // Walked from the end, so the most recent non-SDK view wins.
        List<ARR.Model> views = ARR.getInstance().getList();
        if (views == null || views.isEmpty()) return null;

        // Walk backwards to find the most recent non-internal view
        for (int i = views.size() - 1; i >= 0; i--) {
            ARR.Model model = views.get(i);
            View view = model.view;
            // Views whose class name starts with com.ixtelin are skipped so the banner is not
            // attached to the SDK's own views. The root is cast to ViewGroup; any other root fails
            // with ClassCastException.
            if (view != null && !view.getClass().getName().startsWith("com.ixtelin")) {
                return (ViewGroup) view.getRootView();
            }
        }
        return null;
    }

    /**
     * Applies styling to the banner with specified text color and background color.
     *
     * @param view            Banner view
     * @param text            Text to show
     * @param textColor       Hex color string
     * @param backgroundColor Hex color string
     */
    public static void styleBanner(TextView view, String text, String textColor, String backgroundColor) {
        if (view == null) return;

        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(RealtimeUtils.parseColorOrDefault(textColor, Color.WHITE));
        // Keeps the current typeface family and adds bold.
        view.setTypeface(view.getTypeface(), Typeface.BOLD);

        GradientDrawable background = new GradientDrawable();
        background.setColor(RealtimeUtils.parseColorOrDefault(backgroundColor, Color.parseColor("#EB5757")));
        // The radius here and the margins and padding in showBanner are raw pixels, so they look
        // smaller on denser screens.
        background.setCornerRadius(48f);
        view.setBackground(background);
    }

    /**
     * Show a banner inside a given ViewGroup. Will queue if occupied.
     */
    public static void showInViewGroup(String msg, ViewGroup group, int duration) {
        showOrQueueInGroup(msg, "#FFFFFF", "#EB5757", group, duration);
    }

    /**
     * Styles the banner with the provided parameters and sets its layout parameters.
     *
     * @param message Text to display in the banner
     * @param textColor Color for the banner text (hex format)
     * @param backgroundColor Color for the banner background (hex format)
     */
    public static void showBanner(String message, String textColor, String backgroundColor) {
        ensureBanner();

        if (!initialized || banner == null) {
            return;
        }
        // Returns without restyling while the banner is still attached somewhere.
        if (banner.getParent() != null) {
            return;
        }

        styleBanner(banner, message, textColor, backgroundColor);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
        );

        // Add left, top, right, bottom margins (in pixels)
        layoutParams.setMargins(48, 0, 48, 200);

        // Apply padding to inner content of TextView
        banner.setPadding(48, 32, 48, 32);

        banner.setLayoutParams(layoutParams);
    }

    /**
     * Displays the banner on a detected host view and schedules auto-hide for the given duration.
     */
    private static void showInHost(String message, String textColor, String backgroundColor, int durationMs) {
        showInGroup(message, textColor, backgroundColor, findHostView(), durationMs);
    }

    /**
     * Shows the banner in a specified ViewGroup and schedules auto-hide. If the ViewGroup is null,
     * it releases the semaphore slot immediately.
     */
    private static void showInGroup(String message, String textColor, String backgroundColor, ViewGroup group, int durationMs) {
        // The caller must already hold the permit.
        showBanner(message, textColor, backgroundColor);
        if (group != null) {
            group.addView(banner);
            // The group is captured so the banner is removed from the same group it was added to.
            pendingHide = () -> hideBanner(group);
            handler.postDelayed(pendingHide, durationMs);
        } else {
            slots.release(); // free the slot if we couldn't find a host
            Runnable next = pending.peek();
            if (next != null && slots.tryAcquire()) {
                pending.poll();
                handler.post(next);
            }
        }
    }

    /**
     * Lazily constructs the banner instance and marks the view module as initialized.
     */
    private static void ensureBanner() {
        Context context = SDKController.getInstance().getContext();
        // Until the SDK has a context nothing is created, and every show or update call returns
        // early.
        if (!initialized && context != null) {
            banner = new TextView(context);
            // Maximum Z translation draws the banner above its siblings in the host.
            banner.setTranslationZ(Float.MAX_VALUE);
            initialized = true;
        }
    }

    /**
     * Hides and detaches the current banner from its parent view and
     * performs queue advancement. If no parent is tracked, still advances the queue.
     */
    private static void hideBanner(ViewGroup parentGroup) {
        // Returns without releasing the permit when no banner was ever created.
        if (!initialized) return;

        if (banner != null) {
            // Prefer the provided group; if null, fall back to current parent.
            ViewGroup viewGroup = parentGroup;
            if (viewGroup == null) {
                // Fall back: try to detach from the current parent if any.
                if (banner.getParent() != null) {
                    viewGroup = (ViewGroup) banner.getParent();
                    viewGroup.removeView(banner);
                }
            } else {
                // Common path: remove from provided group
                viewGroup.removeView(banner);
            }
        }

        slots.release(); // mark this one in-flight as finished

        Runnable next = pending.peek();
        // tryAcquire re-takes the permit just released, so the queued task runs holding it; with
        // an empty queue the permit stays free.
        if (next != null && slots.tryAcquire()) {
            pending.poll(); // actually remove
            // Posted rather than run inline, so the next message starts on a later main-thread
            // turn after this removal.
            handler.post(next); // run on main thread
        }
    }

    /**
     * Updates the text of the banner.
     */
    public static void updateText(String newText) {
        handler.post(() -> {
            ensureBanner(); // ensures initialized + banner exists

            if (!initialized) {
                return;
            }
            if (banner == null) {
                return;
            }
            // Null or empty text leaves the banner unchanged; parent and position are never
            // touched here.
            if (newText == null || newText.isEmpty()) {
                return;
            }

            banner.setText(newText); // mutate only; no parent/position changes here
        });
    }

    /**
     * Displays an error message banner or queues it if the banner is currently occupied.
     *
     * @param message The error message to display
     */
    public static void showError(String message) {
        // Error banners stay 3500 ms.
        showOrQueue(message, "#FFFFFF", "#EB5757", 3500);
    }

    /**
     * Clears the message queue and removes any visible banner on the UI thread.
     * Thread-safe through handler.post to prevent race conditions.
     */
    public static void clearQueue() {
        handler.post(() -> {
            if (pendingHide != null) {
                handler.removeCallbacks(pendingHide);
                pendingHide = null;
            }
            if (banner != null) {
                hideBanner((ViewGroup) banner.getParent());
            }
            // hideBanner may already have posted the next queued message; clearing removes only
            // what is still queued.
            pending.clear();
        });
    }

    /**
     * Shows the banner immediately if not currently visible, otherwise queues the
     * request. The action is performed on the UI thread to ensure thread safety.
     * 
     * @param message Text content to display in the banner
     * @param textColor Color for the banner text (hex format)
     * @param backgroundColor Color for the banner background (hex format)
     * @param duration Duration in milliseconds to show the banner
     */

    public static void showOrQueue(String message, String textColor, String backgroundColor, int duration) {
        handler.post(() -> {
            ensureBanner(); // ensures initialized + banner non-null

            if (!initialized) {
                return;
            }
            if (message == null) {
                return;
            }
            if (message.isEmpty()) {
                return;
            }

            // Queues when the banner is attached or the permit is taken. A queued task looks up
            // the host when it runs, not when it is queued.
            if (banner != null && (banner.getParent() != null || !slots.tryAcquire())) {
                // queue and exit
                pending.add((Runnable) () -> showInHost(message, textColor, backgroundColor, duration));
                return;
            }

            // we have a slot → show immediately on the same UI turn
            showInHost(message, textColor, backgroundColor, duration);
        });
    }

    /**
     * Shows the banner or queues it if busy, routing to a specific ViewGroup.
     */
    public static void showOrQueueInGroup(String message, String textColor, String bgColor, ViewGroup group, int duration) {
        handler.post(() -> {
            ensureBanner();
            if (!initialized) {
                return;
            }

            // Same permit rule as showOrQueue, but the target group is fixed when queued, and null
            // or empty messages are not filtered out.
            if (banner.getParent() == null && slots.tryAcquire()) {
                showInGroup(message, textColor, bgColor, group, duration);
            } else {
                pending.add((Runnable) () -> showInGroup(message, textColor, bgColor, group, duration));
            }
        });
    }

}
