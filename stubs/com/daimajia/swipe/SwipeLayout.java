/*
 * Stand-in for daimajia's SwipeLayout: its last child is the surface, and the view given to
 * addDrag is the bottom view at the drag edge. A horizontal drag away from the drag edge reveals
 * the bottom view, a drag back or a tap on the open surface hides it again.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Right
    }

    public enum ShowMode {
        LayDown, PullOut
    }

    private final int touchSlop;
    private DragEdge dragEdge = DragEdge.Right;
    private View bottomView;
    private boolean open;
    private float downX;
    private float downY;

    SwipeItemManager manager;
    int position;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addDrag(DragEdge dragEdge, View bottomView) {
        this.dragEdge = dragEdge;
        this.bottomView = bottomView;
        show(open);
    }

    /** The open row looks the same in both modes: the bottom view beside the moved surface. */
    public void setShowMode(ShowMode showMode) {
    }

    public View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * Jumps open at once in this stub; the library's open() slides the surface with an animation
     * by default, and close() does the same.
     */
    public void open() {
        if (manager != null) {
            manager.opened(this);
        }
        show(true);
    }

    public void close() {
        if (manager != null) {
            manager.closed(this);
        }
        show(false);
    }

    void show(boolean open) {
        this.open = open;
        if (bottomView != null) {
            bottomView.setVisibility(open ? VISIBLE : INVISIBLE);
            int width = open ? bottomView.getWidth() : 0;
            getSurfaceView().setTranslationX(dragEdge == DragEdge.Right ? -width : width);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        show(open);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            return false;
        case MotionEvent.ACTION_MOVE:
            return isHorizontalDrag(event);
        case MotionEvent.ACTION_UP:
            if (open && !isHorizontalDrag(event) && onSurface(downX)) {
                close();
                return true;
            }
            return false;
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isHorizontalDrag(event)) {
            float dx = event.getX() - downX;
            if (dragEdge == DragEdge.Right ? dx < 0 : dx > 0) {
                open();
            } else {
                close();
            }
        }
        return true;
    }

    private boolean isHorizontalDrag(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        return dx > touchSlop && dx > Math.abs(event.getY() - downY);
    }

    private boolean onSurface(float x) {
        View surface = getSurfaceView();
        float left = surface.getLeft() + surface.getTranslationX();
        return x >= left && x < left + surface.getWidth();
    }
}
