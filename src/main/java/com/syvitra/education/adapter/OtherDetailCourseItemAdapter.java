/*
 * Shows OtherLearnCourseBean records as rows of inflate_other_item_record, each with a title, two
 * durations formatted by getWatchedTime and an added time. Rows have no click handling. Binding
 * only copies text into the four TextViews that ViewHolder resolves once per inflated row.
 */
package com.syvitra.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.mvp.OtherLearnCourseBean;

import java.util.List;

public class OtherDetailCourseItemAdapter extends RecyclerView.Adapter<OtherDetailCourseItemAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; getItemCount reads its current size.
     */
    private List<OtherLearnCourseBean> mExamCourselist;
    private boolean isShowBtn;

    public OtherDetailCourseItemAdapter(Context context, List<OtherLearnCourseBean> mExamCourselist, boolean isShowBtn) {
        this.context = context;
        this.mExamCourselist = mExamCourselist;
        this.isShowBtn = isShowBtn;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_other_item_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final OtherLearnCourseBean curCourseBean = mExamCourselist.get(position);

        holder.tv_other_course_name.setText(curCourseBean.getCourse_resource_title() + "");
        // Two different getters feed the two durations: getWatched_time feeds the study-duration
        // line and getWatch_time the viewing-progress line.
        holder.tv_other_learn_time.setText("学习时长：" + getWatchedTime(curCourseBean.getWatched_time()));
        holder.tv_other_learn_progress.setText("观看进度：" + getWatchedTime(curCourseBean.getWatch_time()));
        // The added time is shown exactly as the bean returns it, without formatting.
        holder.tv_other_total_time.setText("学习时间：" + curCourseBean.getAdd_time());
    }

    /**
     * Turns a count of seconds into mm:ss, with each part padded to two digits. For example, 125
     * gives minute 2 and second 5, so "02:05". Minutes are not folded into hours, so 3725 gives
     * "62:05".
     */
    private String getWatchedTime(int count) {
        int minute = count / 60;
        int second = count % 60;

        StringBuilder sb = new StringBuilder();
        // Values of 10 and above print as they are; 0 to 9 get a leading "0" so each field keeps
        // two digits.
        if (minute >= 10) {
            sb.append(minute + "");
        } else {
            sb.append("0" + minute);
        }

        sb.append(":");

        if (second >= 10) {
            sb.append(second + "");
        } else {
            sb.append("0" + second);
        }

        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return mExamCourselist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_other_course_name;
        public final TextView tv_other_learn_time;
        public final TextView tv_other_learn_progress;
        public final TextView tv_other_total_time;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tv_other_course_name = view.findViewById(R.id.tv_other_course_name);
            tv_other_learn_time = view.findViewById(R.id.tv_other_learn_time);
            tv_other_learn_progress = view.findViewById(R.id.tv_other_learn_progress);
            tv_other_total_time = view.findViewById(R.id.tv_other_total_time);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
