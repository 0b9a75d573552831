/*
 * Shows ExamCourseBean rows with a rounded picture, course name, lesson count and a learning-state
 * badge. Both the badge and the row report to one OnItemClickCallback. The badge reports only
 * while the course is not activated, and the row reports on every tap. Course status 0 selects the
 * grey not-activated look, and any other status shows the course's study text in green.
 */
package com.syvitra.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.ExamCourseBean;
import com.syvitra.education.utils.GlideUtils;

import java.util.List;

/**
 * 课程列表类
 */
public class MainExamCourseAdapter extends RecyclerView.Adapter<MainExamCourseAdapter.ViewHolder> {

    private Context context;
    private List<ExamCourseBean> mExamCourselist;
    private OnCustomClickListener.OnItemClickCallback mListener;

    public MainExamCourseAdapter(Context context, List<ExamCourseBean> mExamCourselist, OnCustomClickListener.OnItemClickCallback mListener) {
        this.context = context;
        this.mExamCourselist = mExamCourselist;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_layout_main_exam1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        final ExamCourseBean curCourseBean = mExamCourselist.get(i);
        GlideUtils.roundLoad(context,curCourseBean.getPic_url(),R.drawable.icon_img_no,holder.img_main_tab1);
        holder.tv_main_course_name.setText("" + curCourseBean.getCourse_name());

        // Builds, for example, "总课时12节" when the count is 12.
        holder.tv_main_course_count.setText("总课时"+curCourseBean.getCoursecount()+"节");
            // Status 0 is the not-activated case. Both branches set text, colour and background,
            // so a recycled row never mixes the two looks.
            if (curCourseBean.getCourse_status() == 0) {
                holder.tv_main_learn_state.setText("未激活此课程");
                holder.tv_main_learn_state.setTextColor(context.getResources().getColor(R.color.gray_ad));
                holder.tv_main_learn_state.setBackgroundResource(R.drawable.shape_rec_solid_grayc4_corner3);
            } else {
                // Any non-zero status shows the study text as given, or "null" if it is absent.
                holder.tv_main_learn_state.setText("" + curCourseBean.getCourse_study() );
                holder.tv_main_learn_state.setTextColor(context.getResources().getColor(R.color.green_59));
                holder.tv_main_learn_state.setBackgroundResource(R.drawable.shape_rec_solid_greene5f_corner3);
            }

        holder.tv_main_learn_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again from the same bean at tap time. For an activated course
                // the badge takes the tap and makes no callback.
                if (curCourseBean.getCourse_status() == 0) {
                    // Three-argument form with true, so the callback can tell the activation
                    // request apart from the two-argument row tap.
                    mListener.onItemClick(i,curCourseBean,true);
                }
            }
        });

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere else on the row reports the position and course.
                mListener.onItemClick(i, curCourseBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mExamCourselist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView img_main_tab1;
        public final TextView tv_main_course_name;
        public final TextView tv_main_course_count;
        public final TextView tv_main_learn_state;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            img_main_tab1 = view.findViewById(R.id.img_main_tab1);
            tv_main_course_name = view.findViewById(R.id.tv_main_course_name);
            tv_main_course_count = view.findViewById(R.id.tv_main_course_count);
            tv_main_learn_state = view.findViewById(R.id.tv_main_learn_state);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
