// Stand-in for com.google.android.play.core.tasks.OnCompleteListener (the old monolithic
// com.google.android.play:core, left out because it clashes with the served app-update 2.1.0).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
