/*
 * Lists course categories, one MainTypeCourseBean per row, each showing the category name above a
 * nested RecyclerView of its courses. Each bind builds a new MainExamCourseAdapter for that
 * category's course list. The nested adapter gets the same Context and OnItemClickCallback, so
 * taps on nested course rows reach the caller of this adapter.
 */
package com.syvitra.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.MainTypeCourseBean;

import java.util.List;

/**
 * 学院列表类
 */
public class MainExamItemAdapter extends RecyclerView.Adapter<MainExamItemAdapter.ViewHolder> {

    private Context context;
    private List<MainTypeCourseBean> mExamCourselist;
    private OnCustomClickListener.OnItemClickCallback mListener;

    public MainExamItemAdapter(Context context, List<MainTypeCourseBean> mExamCourselist, OnCustomClickListener.OnItemClickCallback mListener) {
        this.context = context;
        this.mExamCourselist = mExamCourselist;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_layout_main_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        final MainTypeCourseBean mainTypeCourseBean = mExamCourselist.get(i);

        holder.tv_main_item_title.setText("" + mainTypeCourseBean.getCate_name());

        // Replaced on every bind, so a recycled row drops the previous category's courses.
        holder.rv_college_item.setAdapter(new MainExamCourseAdapter(context, mainTypeCourseBean.getCourse(), mListener));

    }

    @Override
    public int getItemCount() {
        return mExamCourselist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_main_item_title;
        public final RecyclerView rv_college_item;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tv_main_item_title = view.findViewById(R.id.tv_main_item_title);
            rv_college_item = view.findViewById(R.id.rv_college_item);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
