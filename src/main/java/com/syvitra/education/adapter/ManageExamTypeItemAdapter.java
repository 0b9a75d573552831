/*
 * Shows StudyMethordBean entries as selectable subject tabs. The selected one has green text and a
 * visible indicator, and the rest have black text and a hidden indicator. A tap only reports the
 * position and bean through OnItemClickCallback. Changing which bean is selected and refreshing
 * the list are left to the callback.
 */
package com.syvitra.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syvitra.education.R;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.StudyMethordBean;
import com.syvitra.education.utils.Utility;

import java.util.List;

/**
 * 专题类
 */
public class ManageExamTypeItemAdapter extends RecyclerView.Adapter<ManageExamTypeItemAdapter.ViewHolder> {

    private Context context;
    private List<StudyMethordBean> mStudyMethordList;
    private OnCustomClickListener.OnItemClickCallback mListener;
    /**
     * Screen width less Utility.dp2Px(30), worked out once in the constructor; on a 1080 px screen
     * where dp2Px gives 90, it holds 990.
     */
    private int width;

    public ManageExamTypeItemAdapter(Context context, List<StudyMethordBean> mStudyMethordList, OnCustomClickListener.OnItemClickCallback mListener) {
        this.context = context;
        this.mStudyMethordList = mStudyMethordList;
        this.mListener = mListener;
        width = ScreenUtils.getScreenWidth() - Utility.dp2Px(30);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_manage_exam_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        final StudyMethordBean curMethordBean = mStudyMethordList.get(i);
        holder.tv_manage_subject_name.setText("" + curMethordBean.getName());

        // Both branches set the colour and the indicator, so a recycled tab loses an old
        // selection. INVISIBLE rather than GONE keeps the indicator's space, so the layout stays
        // the same whether a tab is selected or not.
        if (curMethordBean.getSelected()) {
            holder.tv_manage_subject_name.setTextColor(context.getResources().getColor(R.color.green_00c));
            holder.view_manage_subject_indicator.setVisibility(View.VISIBLE);
        } else {
            holder.tv_manage_subject_name.setTextColor(context.getResources().getColor(R.color.black_2f));
            holder.view_manage_subject_indicator.setVisibility(View.INVISIBLE);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tapped tab. The selected flags only change on screen after the
                // callback updates the beans and the adapter is refreshed.
                mListener.onItemClick(i, curMethordBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mStudyMethordList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_manage_subject_name;
        public final View view_manage_subject_indicator;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tv_manage_subject_name = view.findViewById(R.id.tv_manage_subject_name);
            view_manage_subject_indicator = view.findViewById(R.id.view_manage_subject_indicator);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
