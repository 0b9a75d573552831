/*
 * Shows BannerBean records in rows of inflate_layout_trial_item with an image and a title, sizing
 * each image from the screen width. The constructor reads the width once. ViewHolder, an inner
 * class, uses that field to set the image's layout parameters when a row is created, so binding
 * only loads the picture, sets the title and attaches the click listener. Taps pass the position
 * and bean to the constructor's callback.
 */
package com.syvitra.education.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.BannerBean;
import com.syvitra.education.utils.GlideUtils;
import com.syvitra.education.utils.Utility;

import java.util.List;

public class TrialClassItemAdapter extends RecyclerView.Adapter<TrialClassItemAdapter.ViewHolder> {

    private Context context;
    private List<BannerBean> mExamCourselist;
    private OnCustomClickListener.OnItemClickCallback mListener;
    /**
     * Width in pixels of the whole display, taken from Resources.getSystem() once in the
     * constructor, so later width changes are not seen.
     */
    private int screentWidth;

    public TrialClassItemAdapter(Context context, List<BannerBean> mExamCourselist, OnCustomClickListener.OnItemClickCallback listener) {
        this.context = context;
        this.mExamCourselist = mExamCourselist;
        this.mListener = listener;
        screentWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_layout_trial_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BannerBean curCourseBean = mExamCourselist.get(position);

        GlideUtils.roundLoad(context, curCourseBean.getPic(), R.drawable.icon_img_no, holder.img_trial_class);
        holder.tv_trial_class_name.setText(curCourseBean.getTitle() + "");

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No null check, so the constructor must receive a non-null listener before rows
                // are tapped.
                mListener.onItemClick(position, curCourseBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mExamCourselist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final ImageView img_trial_class;
        public final TextView tv_trial_class_name;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            img_trial_class = view.findViewById(R.id.img_trial_class);
            tv_trial_class_name = view.findViewById(R.id.tv_trial_class_name);

            // 图片宽度取屏幕宽度减去边距后的一半，高度取固定尺寸
            int itemWidth = (screentWidth - Utility.dp2Px(50.0F)) / 2;
            // getDimension returns pixels as a float; the cast below truncates any fraction.
            float itemHeight = view.getResources().getDimension(R.dimen.mine_trial_class_height);
            // If Utility.dp2Px(50.0F) returns 150 on a 1080-pixel-wide display, the width is (1080
            // - 150) / 2 = 465, with int division dropping an odd pixel. These params assume the
            // image's parent is a LinearLayout. They are set once per holder, since the size is
            // the same for every row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, (int)itemHeight);
            img_trial_class.setLayoutParams(layoutParams);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
