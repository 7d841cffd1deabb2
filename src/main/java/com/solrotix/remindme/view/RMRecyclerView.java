/*
 * Connects the activity's task list and its empty-state label to a swipeable adapter. The
 * constructor looks up both views and builds the adapter, but nothing is shown until process()
 * sets the layout manager, divider, animator and swipe mode and attaches the adapter. Later calls
 * replace, add or update tasks, and keep exactly one of the list or the empty label visible.
 */
package com.solrotix.remindme.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.util.Attributes;
import com.solrotix.remindme.R;
import com.solrotix.remindme.business.Task;
import com.solrotix.remindme.tasks.DividerItemDecoration;
import com.solrotix.remindme.tasks.SwipeRecyclerViewAdapter;

import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInLeftAnimator;

public class RMRecyclerView {


    private Activity activity;
    public RecyclerView mRecyclerView;
    private SwipeRecyclerViewAdapter mAdapter;
    private TextView tvEmptyView;

    public RMRecyclerView(Activity activity, List<Task> allTasks) {
        this.activity = activity;
        tvEmptyView = (TextView) activity.findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) activity.findViewById(R.id.my_recycler_view);


        // The adapter is only attached in process(), so the list stays blank until that runs.
        mAdapter = new SwipeRecyclerViewAdapter(activity, allTasks);
    }

    /**
     * Call once after construction, because each call adds another divider decoration to the same
     * view.
     */
    public void process() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        //set divider
        Drawable divider = activity.getResources().getDrawable(R.drawable.divider);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(divider, true, true);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mRecyclerView.setItemAnimator(new FadeInLeftAnimator());


        //swipe feature
        mAdapter.setMode(Attributes.Mode.Single);

        mRecyclerView.setAdapter(mAdapter);
        // Sets the first visibility from the adapter's count; with zero tasks the list is hidden
        // and the empty label shown.
        toggleEmptyView(mAdapter.getItemCount());

    }

    /**
     * Zero hides the list and shows the label; any other count, for example 3, does the reverse.
     */
    private void toggleEmptyView(int tasksCount) {
        if (tasksCount == 0) {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }
    }

    public void toggleEmptyView() {
        toggleEmptyView(mAdapter.getItemCount());
    }

    public void refresh(List<Task> allTasks) {
        // Uses the new list's size because the replacement adapter is not attached yet.
        toggleEmptyView(allTasks.size());
        mAdapter = new SwipeRecyclerViewAdapter(activity, allTasks);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void addItem(Task newTask){
        mAdapter.add(newTask);
        // Re-reads the count after adding, so the first task added hides the empty label.
        toggleEmptyView();
    }

    public void updateItem(Task task) {
        // Visibility is not re-checked here.
        mAdapter.update(task);
    }

    public void closeAllItems() {
        mAdapter.closeAllItems();
    }
}
