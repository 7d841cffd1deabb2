/*
 * Stand-in for wasabeef's FadeInLeftAnimator: an added row fades in while it slides in from the
 * left.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FadeInLeftAnimator extends RecyclerView.ItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.setAlpha(0);
        view.setTranslationX(-view.getRootView().getWidth() * 0.25f);
        // Fixed 300 ms here; the library uses getAddDuration().
        view.animate().alpha(1).translationX(0).setDuration(300).start();
        return true;
    }
}
