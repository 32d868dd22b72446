// Stand-in for com.google.android.play.core.review.ReviewManager (Play In-App Review of the old
// com.google.android.play:core). There is no store here, so the flow completes without showing a
// review card: the request grants a ReviewInfo and the launch ends at once, as when the store
// decides not to show one.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;
import com.google.android.play.core.tasks.Task;

public final class ReviewManager {
    ReviewManager() {}

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "Review flow for " + activity.getLocalClassName() + " completed without a store");
        return new Task<>(null);
    }
}
