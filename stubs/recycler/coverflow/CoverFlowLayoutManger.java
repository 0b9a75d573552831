// Stand-in for RecyclerCoverFlow's layout manager (recycler.coverflow.CoverFlowLayoutManger, so
// spelt): a horizontal row of items (no 3D effect); smoothScrollToPosition centres the item, and
// the item nearest the centre is reported to OnSelected whenever it changes after a layout or a
// scroll.
package recycler.coverflow;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Items sit side by side at their own width, neither overlapping nor scaled round the centre as in
 * the library's layout manager, so fewer of them fit on screen at once.
 */
public class CoverFlowLayoutManger extends LinearLayoutManager {
    private OnSelected mSelectedListener;
    private int mSelectedPosition = RecyclerView.NO_POSITION;

    public interface OnSelected {
        void onItemSelected(int position);
    }

    public CoverFlowLayoutManger(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setOnSelectedListener(OnSelected l) {
        mSelectedListener = l;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        reportSelected();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            reportSelected();
        }
    }

    private void reportSelected() {
        int centre = getWidth() / 2, best = RecyclerView.NO_POSITION, bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - centre);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        if (best != mSelectedPosition) {
            mSelectedPosition = best;
            if (mSelectedListener != null && best != RecyclerView.NO_POSITION) {
                mSelectedListener.onItemSelected(best);
            }
        }
    }
}
