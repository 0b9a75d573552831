/*
 * Lists AreaBean records as rows of layout_user_sys_area, showing each area's name, its user count
 * and that count relative to a total set through setUserCount. The flow matches OAUserAreaAdapter,
 * but the rows bind the views whose ids end in 1 and pass 0 rather than 156 as the second argument
 * of CustomProgress.initWidth. setUserCount must run before binding, because the total is both the
 * bar's maximum and the share's divisor. Row taps go to the constructor's callback.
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

public class OAUserSysAreaAdapter extends RecyclerView.Adapter<OAUserSysAreaAdapter.ViewHolder> {

    private Context context;
    private List<AreaBean> mAreaList;
    private OnCustomClickListener.OnItemClickCallback mListener;
    /**
     * Stays 0 until setUserCount is called.
     */
    private int userCount;

    public OAUserSysAreaAdapter(Context context, List<AreaBean> mAreaList, OnCustomClickListener.OnItemClickCallback listener) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_sys_area, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AreaBean areaBean = mAreaList.get(position);

        holder.tv_area_name.setText(areaBean.getName() + "");
        // The bar spans 0 to userCount; a count of 45 out of 180 fills a quarter.
        holder.progress_user_area.setMax(userCount);
        holder.progress_user_area.setProgress(areaBean.getCount());
        holder.tv_area_user_count.setText(areaBean.getCount() + "");

        // Float division keeps the fraction: 45 / 180 gives 0.25 instead of int 0. A userCount of
        // 0 yields Infinity or NaN rather than an exception.
        float areaShare = (float) areaBean.getCount() / (float) userCount;
        holder.custom_progress.initWidth(areaShare, 0);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check, so a non-null listener has to be supplied to the constructor.
                mListener.onItemClick(position, areaBean);
            }
        });

    }

    /**
     * Each position becomes its own view type, so holders are reused only for the same position;
     * onCreateViewHolder inflates one layout whatever the type.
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
            tv_area_name = view.findViewById(R.id.tv_area_name1);
            progress_user_area = view.findViewById(R.id.progress_user_area1);
            tv_area_user_count = view.findViewById(R.id.tv_area_user_count1);
            custom_progress = view.findViewById(R.id.custom_progress1);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
