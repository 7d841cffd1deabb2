/*
 * Feeds a RecyclerView from a list of tasks that it shares with its creator and changes in place.
 * Each row shows title, due date and time, overdue state and repeat label. Swiping a row reveals
 * edit and delete buttons. Edit and delete are passed to the creating Main activity as the
 * ItemActionsListener. The library's mItemManger tracks which rows are swiped open, and a plain
 * tap is ignored while a row is open.
 */
package com.solrotix.remindme.tasks;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.solrotix.remindme.Main;
import com.solrotix.remindme.R;
import com.solrotix.remindme.business.Preferences;
import com.solrotix.remindme.business.Task;
import com.solrotix.remindme.utils.RepeatUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Our swipe to delete and edit adapter
 */
public class SwipeRecyclerViewAdapter extends RecyclerSwipeAdapter<SwipeRecyclerViewAdapter.SimpleViewHolder> {

    private Context context;
    /**
     * Held by reference, so add, update and delete also change the caller's list.
     */
    private List<Task> taskList;
    private ItemActionsListener editListener;
    /**
     * The date and time formats are built once in the constructor from resource patterns and the
     * preference locale.
     */
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat timeFormat;
    private Preferences preferences;

    public static ContextMenu.ContextMenuInfo info;

    /**
     * Appends the task and notifies the last index. For a list of 3, that is position 3.
     */
    public void add(Task newTask) {
        taskList.add(newTask);
        notifyItemInserted(getItemCount() - 1);

    }

    public void update(Task task) {
        // The position is found with the task's equals. If the task is absent, indexOf gives -1
        // and set throws.
        int position = taskList.indexOf(task);
        taskList.set(position, task);
        notifyItemChanged(position);
        // Collapses the row in case it was swiped open to reach edit.
        closeItem(position);
    }

    /**
     * Gets the view, the task and its bound position. For delete, the task has already left the
     * list.
     */
    public interface ItemActionsListener {
        void onEdit(View view, Task task, int position);

        void onDelete(View view, Task task, int position);

    }

    public SwipeRecyclerViewAdapter(Context context, List<Task> objects) {
        this.context = context;
        this.taskList = objects;
        // The context must be a Main, or this cast throws ClassCastException.
        this.editListener = (Main) context;
        preferences = Preferences.of(context);
        dateFormat = new SimpleDateFormat(this.context.getString(R.string.date_format), preferences.getLocale());
        timeFormat = new SimpleDateFormat(this.context.getString(R.string.time_format), preferences.getLocale());
    }


    @Override
    public SwipeRecyclerViewAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item, parent, false);
        return new SimpleViewHolder(v);
    }


    /**
     * Rows are recycled, so every branch below sets colour, icon, visibility and line count again
     * rather than relying on defaults.
     */
    @Override
    public void onBindViewHolder(final SwipeRecyclerViewAdapter.SimpleViewHolder viewHolder, final int position) {
        final Task item = taskList.get(position);
        // Gives "<date> at <time>" once padded with spaces.
        String at = " " + context.getResources().getString(R.string.date_at) +" ";

        viewHolder.tvName.setText(item.getTitle());
        viewHolder.tvDueDate.setText(item.getFormattedDate(dateFormat)+ at + item.getFormattedTime(timeFormat));
        // A repeating task swaps the icon again below, so it keeps the red text but shows the
        // repeat icon.
        if (taskOverdue(item)) {
            viewHolder.tvName.setTextColor(Color.RED);
            viewHolder.tvDueDate.setTextColor(Color.RED);
            viewHolder.icon.setImageResource(R.drawable.overdue);
        } else {
            viewHolder.tvName.setTextColor(Color.BLACK);
            viewHolder.tvDueDate.setTextColor(Color.BLACK);
            viewHolder.icon.setImageResource(preferences.getOngoingIconAsDrawable());

        }

        if(item.isRepeating()) {
            String repeatEvery = RepeatUtils.getRepeatLabelFor(item.getRepeatInterval(), context, item);
            viewHolder.tvRepeat.setVisibility(View.VISIBLE);
            viewHolder.tvRepeat.setText(repeatEvery);
            viewHolder.icon.setImageResource(R.drawable.repeat);
            // Limits the title to one line to make room for the visible repeat label.
            viewHolder.tvName.setMaxLines(1);
        }
        else {
            viewHolder.tvRepeat.setVisibility(View.GONE);
            viewHolder.tvName.setMaxLines(2);
        }

        // Drag From Right
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.bottom_wrapper));
        // PullOut slides the surface aside to reveal the bottom wrapper holding the edit and
        // delete buttons.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

        //item clicked
        viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the row is swiped open, a tap on the surface is ignored. The edit button
                // still works.
                if (!mItemManger.isOpen(position)) {
                    editListener.onEdit(view, item, position);
                }
            }
        });
        //edit item
        String colorAsString = Preferences.of(context).getColorAsString();
        // parseColor throws IllegalArgumentException if the stored colour string cannot be parsed.
        viewHolder.tvEdit.setBackgroundColor(Color.parseColor(colorAsString));
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                editListener.onEdit(view, item, position);
            }
        });

        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The row leaves the manager's shown set, the list and the view before the
                // listener is told. Later rows are re-bound so their captured positions shift down
                // by one.
                mItemManger.removeShownLayouts(viewHolder.swipeLayout);
                taskList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, taskList.size());
                mItemManger.closeAllItems();
                // The listener gets the removed task and its former position.
                editListener.onDelete(view, item, position);

            }
        });
        // Registers this row with the item manager so open and close states follow its position.
        mItemManger.bindView(viewHolder.itemView, position);
    }

    /**
     * A task is overdue only when its date is strictly before the current moment.
     */
    private boolean taskOverdue(Task item) {
        Calendar taskDate = Calendar.getInstance();
        taskDate.setTime(item.getDate());
        return taskDate.before(Calendar.getInstance());
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id.
        return R.id.swipe;
    }

    /**
     * Looks up each child view once when the row is created, so binding does not search the tree
     * again.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;

        TextView tvName;
        TextView tvDueDate;
        TextView tvRepeat;

        ImageView tvDelete;
        ImageView tvEdit;
        ImageView icon;


        public SimpleViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            tvName = (TextView) itemView.findViewById(R.id.textViewTitle);
            tvDueDate = (TextView) itemView.findViewById(R.id.textViewDueDate);
            tvRepeat = (TextView) itemView.findViewById(R.id.textViewRepeat);

            icon = (ImageView) itemView.findViewById(R.id.taskIcon);
            tvDelete = (ImageView) itemView.findViewById(R.id.tvDelete);
            tvEdit = (ImageView) itemView.findViewById(R.id.tvEdit);
        }
    }
}
