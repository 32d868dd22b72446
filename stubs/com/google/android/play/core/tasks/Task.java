// Stand-in for com.google.android.play.core.tasks.Task (the old monolithic com.google.android.play:core,
// left out because its update classes clash with the served app-update 2.1.0). A task here is made
// only from the result of work that has already succeeded, so it is complete and successful.
package com.google.android.play.core.tasks;

public final class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return true;
    }

    public ResultT getResult() {
        return result;
    }

    /** Calls the listener at once, on the calling thread, since the task is already complete. */
    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }
}
