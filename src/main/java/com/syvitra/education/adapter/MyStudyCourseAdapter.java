/*
 * Binds a list of MyLearnCourseBean records to rows of layout_study_item_record for a
 * RecyclerView, one row per list entry. onCreateViewHolder inflates a row and ViewHolder looks up
 * its child views once; onBindViewHolder then fills them with a cover image, a name, an info line
 * and a lesson-completion percentage. The isShowBtn flag, fixed at construction, switches every
 * row between a lesson-count line with a visible detail button and a title line without one. Taps
 * on the row and on the detail button both go to the same callback, through different onItemClick
 * overloads.
 */
package com.syvitra.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.MyLearnCourseBean;
import com.syvitra.education.utils.GlideUtils;

import java.util.List;

/**
 * desc   : 我的Item 列表
 */
public class MyStudyCourseAdapter extends RecyclerView.Adapter<MyStudyCourseAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is kept as given, not copied, so getItemCount and binding see the caller's
     * later changes once RecyclerView is told of them.
     */
    private List<MyLearnCourseBean> mExamCourselist;
    /**
     * May be null; both click handlers check it before calling.
     */
    private OnCustomClickListener.OnItemClickCallback mListener;
    private boolean isShowBtn;

    public MyStudyCourseAdapter(Context context, List<MyLearnCourseBean> mExamCourselist, boolean isShow, OnCustomClickListener.OnItemClickCallback listener) {
        this.context = context;
        this.mExamCourselist = mExamCourselist;
        this.mListener = listener;
        this.isShowBtn = isShow;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's XML size attributes resolve
        // against the RecyclerView, while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_study_item_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyLearnCourseBean curCourseBean = mExamCourselist.get(position);

        GlideUtils.roundLoad(context, curCourseBean.getPic_url(), R.drawable.icon_img_no, holder.img_my_course_bg);

        holder.tv_my_course_name.setText(curCourseBean.getCourse_resource_name() + "");
        // Visibility is set in both branches, so a row never depends on the button's default
        // visibility in the layout.
        if (isShowBtn) {
            holder.tv_my_course_info.setText("总课时" + curCourseBean.getCoursecount() + "节 | 已学" + curCourseBean.getCount() + "节");
            holder.tv_query_other_detail.setVisibility(View.VISIBLE);
        } else {
            holder.tv_my_course_info.setText(curCourseBean.getCourse_resource_title() + "");
            holder.tv_query_other_detail.setVisibility(View.GONE);
        }

        // Multiplying by 100 before the integer division keeps the percentage from truncating to
        // 0. For example, 3 of 8 lessons gives 300 / 8 = 37. A course with no lessons shows 0.
        int progress = curCourseBean.getCoursecount() == 0 ? 0 : curCourseBean.getCount() * 100 / curCourseBean.getCoursecount();
        holder.progress_my_course.setProgress(progress);
        // The label uses the same value as the bar, so the two always agree.
        holder.tv_my_course_progress.setText(progress + "%");

        // The listener captures the position and bean from this bind; a later rebind replaces it
        // with one for the new data.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, curCourseBean);
                }
            }
        });

        // The detail button reports through the three-argument onItemClick with false, which keeps
        // its taps apart from whole-row taps.
        holder.tv_query_other_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(position, curCourseBean, false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mExamCourselist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView img_my_course_bg;
        public final TextView tv_my_course_name;
        public final TextView tv_my_course_info;
        public final TextView tv_query_other_detail;
        public final ProgressBar progress_my_course;
        public final TextView tv_my_course_progress;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            img_my_course_bg = view.findViewById(R.id.img_my_course_bg);
            tv_my_course_name = view.findViewById(R.id.tv_my_course_name);
            tv_my_course_info = view.findViewById(R.id.tv_my_course_info);
            progress_my_course = view.findViewById(R.id.progress_my_course);
            tv_my_course_progress = view.findViewById(R.id.tv_my_course_progress);
            tv_query_other_detail = view.findViewById(R.id.tv_query_other_detail);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
