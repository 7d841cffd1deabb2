/*
 * Stand-in for the support library's RecyclerView, which is not served in a form that fits: a
 * vertical list, without scrolling or recycling, that makes and binds one view holder per item,
 * follows its adapter's notifications, gives its item decorations their offsets and drawing, and
 * runs its item animator on added rows.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
    private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private final State state = new State();
    private Adapter adapter;
    /**
     * Stays null until setItemAnimator is called, so added rows are not animated; the library's
     * RecyclerView starts with a DefaultItemAnimator.
     */
    private ItemAnimator itemAnimator;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    /** The rows always stand in a vertical line, whatever the layout manager. */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public void setItemAnimator(ItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
    }

    /**
     * A null adapter throws here, unlike the library, which accepts null to clear the list.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        adapter.recyclerView = this;
        removeAllViews();
        holders.clear();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            insert(position, false);
        }
        applyOffsets();
    }

    public int getChildAdapterPosition(View child) {
        for (int position = 0; position < holders.size(); position++) {
            if (holders.get(position).itemView == child) {
                return position;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
    }

    private void insert(int position, boolean animate) {
        // The view type is always 0 in this stub, where the library passes the adapter's
        // getItemViewType for the position.
        ViewHolder holder = adapter.onCreateViewHolder(this, 0);
        holders.add(position, holder);
        addView(holder.itemView, position);
        adapter.onBindViewHolder(holder, position);
        if (animate && itemAnimator != null) {
            // The boolean from animateAdd is ignored here, while the library uses it to decide
            // whether pending animations must run.
            itemAnimator.animateAdd(holder);
        }
    }

    private void bind(int start, int count) {
        for (int position = start; position < Math.min(start + count, holders.size()); position++) {
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    private void remove(int position) {
        holders.remove(position);
        removeViewAt(position);
    }

    /** The decorations' offsets become the rows' margins. */
    private void applyOffsets() {
        state.itemCount = adapter.getItemCount();
        for (ViewHolder holder : holders) {
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                Rect outRect = new Rect();
                decoration.getItemOffsets(outRect, holder.itemView, this, state);
                offsets.set(offsets.left + outRect.left, offsets.top + outRect.top,
                        offsets.right + outRect.right, offsets.bottom + outRect.bottom);
            }
            MarginLayoutParams params = (MarginLayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            holder.itemView.setLayoutParams(params);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyItemInserted(int position) {
            if (recyclerView != null) {
                recyclerView.insert(position, true);
                recyclerView.applyOffsets();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            if (recyclerView != null) {
                recyclerView.bind(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            if (recyclerView != null) {
                recyclerView.remove(position);
                recyclerView.applyOffsets();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class ItemAnimator {
        public abstract boolean animateAdd(ViewHolder holder);
    }

    public static class State {
        private int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }
}
