/*
 * Stand-in for the item manager of daimajia's swipe adapters: it knows which rows are open and,
 * in Single mode, closes the others when one opens.
 */
package com.daimajia.swipe;

import android.view.View;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;

public class SwipeItemManager {

    private final RecyclerSwipeAdapter adapter;
    private final Set<Integer> openPositions = new HashSet<Integer>();
    private final Set<SwipeLayout> shownLayouts = new HashSet<SwipeLayout>();
    /**
     * Starts in Multiple mode, so several rows may stay open until setMode(Single); the library's
     * item manager starts in Single mode.
     */
    private Attributes.Mode mode = Attributes.Mode.Multiple;

    public SwipeItemManager(RecyclerSwipeAdapter adapter) {
        this.adapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    public void bindView(View itemView, int position) {
        SwipeLayout layout = (SwipeLayout) itemView.findViewById(adapter.getSwipeLayoutResourceId(position));
        layout.manager = this;
        layout.position = position;
        shownLayouts.add(layout);
        layout.show(openPositions.contains(position));
    }

    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    public void closeItem(int position) {
        openPositions.remove(position);
        for (SwipeLayout layout : shownLayouts) {
            if (layout.position == position) {
                layout.show(false);
            }
        }
    }

    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout layout : shownLayouts) {
            layout.show(false);
        }
    }

    void opened(SwipeLayout layout) {
        if (mode == Attributes.Mode.Single) {
            closeAllItems();
        }
        openPositions.add(layout.position);
    }

    void closed(SwipeLayout layout) {
        openPositions.remove(layout.position);
    }
}
