/*
 * Lists AreaBean records as rows of layout_user_area, each showing the area's name, its user count
 * and that count as a share of a total. The total comes from setUserCount, which has to be called
 * before rows are bound. onBindViewHolder uses it both as the ProgressBar's maximum and as the
 * divisor for the share passed to CustomProgress.initWidth. A tap on a row passes its position and
 * bean to the callback given at construction.
 */
package com.syvitra.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.AreaBean;
import com.syvitra.education.view.CustomProgress;

import java.util.List;

public class OAUserAreaAdapter extends RecyclerView.Adapter<OAUserAreaAdapter.ViewHolder> {

    private Context context;
    private List<AreaBean> mAreaList;
    private OnCustomClickListener.OnItemClickCallback mListener;
    /**
     * Stays 0 until setUserCount is called.
     */
    private int userCount;

    public OAUserAreaAdapter(Context context, List<AreaBean> mAreaList, OnCustomClickListener.OnItemClickCallback listener) {
        this.context = context;
        this.mAreaList = mAreaList;
        this.mListener = listener;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_area, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AreaBean areaBean = mAreaList.get(position);

        holder.tv_area_name.setText(areaBean.getName() + "");
        // The bar spans 0 to userCount, so a count of 30 out of 120 fills a quarter of it.
        holder.progress_user_area.setMax(userCount);
        holder.progress_user_area.setProgress(areaBean.getCount());
        holder.tv_area_user_count.setText(areaBean.getCount() + "");

        // Float division keeps the fraction: 30 / 120 gives 0.25, where int division would give 0.
        // With userCount still 0 the result is Infinity or NaN, not an exception.
        float areaShare = (float) areaBean.getCount() / (float) userCount;
        holder.custom_progress.initWidth(areaShare, 156);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so the constructor's listener must be non-null
                // before any row is tapped.
                mListener.onItemClick(position, areaBean);
            }
        });

    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position; onCreateViewHolder ignores the type and inflates the same
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mAreaList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_area_name;
        public final ProgressBar progress_user_area;
        public final TextView tv_area_user_count;
        public final CustomProgress custom_progress;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tv_area_name = view.findViewById(R.id.tv_area_name);
            progress_user_area = view.findViewById(R.id.progress_user_area);
            tv_area_user_count = view.findViewById(R.id.tv_area_user_count);
            custom_progress = view.findViewById(R.id.custom_progress);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
