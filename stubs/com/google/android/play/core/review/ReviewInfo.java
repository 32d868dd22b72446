// Stand-in for com.google.android.play.core.review.ReviewInfo (Play In-App Review of the old
// com.google.android.play:core): the permission to show one review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {}
}
