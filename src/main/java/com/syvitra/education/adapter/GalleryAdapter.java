/*
 * Binds teacher cards, one ManageTeacherBean per card, with a top-rounded photo, name, subject
 * strengths, brief text and star rating. The list can start empty or be one passed in, and
 * addMoreData appends later pages to it in place. The holder is a static class and takes its
 * Context from the item view, so the adapter keeps no Context of its own.
 */
package com.syvitra.education.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.mvp.ManageTeacherBean;
import com.syvitra.education.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    /**
     * The list the adapter reads and grows. With the second constructor this is the caller's own
     * list, so addMoreData changes it too, and that list must allow additions.
     */
    private List<ManageTeacherBean> mTeacherList;

    /**
     * Starts with an empty ArrayList, to be filled through addMoreData.
     */
    public GalleryAdapter() {
        mTeacherList = new ArrayList<>();
    }

    public GalleryAdapter(List<ManageTeacherBean> teacherList) {
            mTeacherList = teacherList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ManageTeacherBean manageTeacherBean = mTeacherList.get(position);
        GlideUtils.roundTopLoad(holder.itemView.getContext(), manageTeacherBean.getPic(), R.drawable.icon_img_no, holder.img_teacher_header);
        holder.tv_teacher_name.setText(manageTeacherBean.getName());
        // An empty or null subject name hides the strengths line with GONE, so it takes no space.
        // Otherwise the line is made visible again, which a recycled card needs after it was
        // hidden.
        if (TextUtils.isEmpty(manageTeacherBean.getClassify_name())) {
            holder.tv_teacher_advantage.setVisibility(View.GONE);
        } else {
            holder.tv_teacher_advantage.setVisibility(View.VISIBLE);
            holder.tv_teacher_advantage.setText("科目优势：" + manageTeacherBean.getClassify_name());
        }
        holder.tv_teacher_idea.setText("" + manageTeacherBean.getBrief());
        // Stars arrive as text, so "4.5" gives a rating of 4.5. Text that is not a number throws
        // NumberFormatException. Empty text gives no stars, so a recycled card never keeps
        // another teacher's rating.
        if (!TextUtils.isEmpty(manageTeacherBean.getStars())){
            holder.ratingBar.setRating(Float.parseFloat(manageTeacherBean.getStars()));
        } else {
            holder.ratingBar.setRating(0);
        }
    }

    /**
     * A null or empty page is ignored and nothing is refreshed. Any other page is appended and the
     * whole list is redrawn through notifyDataSetChanged; for example, 10 cards plus a page of 10
     * gives 20 rows.
     */
    public void addMoreData(List<ManageTeacherBean> teacherList) {
        if (teacherList != null && !teacherList.isEmpty()) {
            mTeacherList.addAll(teacherList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mTeacherList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_teacher_header;
        private TextView tv_teacher_name;
        private RatingBar ratingBar;
        private TextView tv_teacher_advantage;
        private TextView tv_teacher_idea;

        public ViewHolder(View itemView) {
            super(itemView);

            img_teacher_header = itemView.findViewById(R.id.img_teacher_header);
            tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            tv_teacher_advantage = itemView.findViewById(R.id.tv_teacher_advantage);
            tv_teacher_idea = itemView.findViewById(R.id.tv_teacher_idea);
        }
    }
}
