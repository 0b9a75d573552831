// Stand-in for RecyclerCoverFlow (recycler.coverflow.RecyclerCoverFlow): a RecyclerView that
// installs its own CoverFlowLayoutManger.
package recycler.coverflow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerCoverFlow extends RecyclerView {

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new CoverFlowLayoutManger(context));
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected l) {
        ((CoverFlowLayoutManger) getLayoutManager()).setOnSelectedListener(l);
    }
}
