/*
 * Binds the widget's story list to item views inflated from apx_story_view in a RecyclerView and
 * leaves all drawing to StoryViewHolder.bindStory. A holder's timer is stopped when its view
 * leaves the window and cancelled when it is recycled.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.stories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.androidsdk.plugins.realtimeui.R;
import com.ixtelin.androidsdk.plugins.realtimeui.q.Slide2;

import java.util.ArrayList;

public class StoryAdapter extends RecyclerView.Adapter<StoryViewHolder> {

    Context context;
    /**
     * This is the manager's own list instance, not a copy. Its adds, removals and reorders show up
     * here once the manager calls a notify method.
     */
    ArrayList<Slide2> stories;

    public StoryAdapter(Context context, ArrayList<Slide2> baseStories) {
        this.context = context;
        this.stories = baseStories;
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.apx_story_view, parent, false);
        StoryViewHolder storyViewHolder = new StoryViewHolder(v,this);
        return storyViewHolder;
    }

    @Override
    public void onViewDetachedFromWindow(StoryViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.stopTimer();
    }

    @Override
    public void onBindViewHolder(StoryViewHolder holder, int position) {
        holder.bindStory(holder, position, stories, context);
    }

    @Override
    public void onViewRecycled(StoryViewHolder holder) {
        super.onViewRecycled(holder);
        holder.cancelTimer();
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }
}
