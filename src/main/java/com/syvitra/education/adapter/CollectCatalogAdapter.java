/*
 * Shows saved course items in a RecyclerView, one row per CollectCatalogBean, with the course
 * picture, course title, resource title and the time the item was added. A check box on each row
 * appears only while cbIsShow is on. setShowCheckBox changes the flag but not the rows, so the
 * caller must refresh the adapter before the new setting shows. Row taps and check changes both go
 * to the one OnItemClickCallback, with two and three arguments respectively.
 */
package com.syvitra.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.CollectCatalogBean;
import com.syvitra.education.utils.GlideUtils;
import com.syvitra.education.utils.Utility;

import java.util.List;

/**
 * 收藏列表类
 */
public class CollectCatalogAdapter extends RecyclerView.Adapter<CollectCatalogAdapter.ViewHolder> {

    private Context context;
    private List<CollectCatalogBean> mCollectList;
    private OnCustomClickListener.OnItemClickCallback mListener;
    /**
     * Whether rows show their check box; false until setShowCheckBox is called.
     */
    private boolean cbIsShow;

    public CollectCatalogAdapter(Context context, List<CollectCatalogBean> mCollectList, OnCustomClickListener.OnItemClickCallback mListener) {
        this.context = context;
        this.mCollectList = mCollectList;
        this.mListener = mListener;
    }

    public void setShowCheckBox(boolean isShow) {
        this.cbIsShow = isShow;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_layout_collect_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        final CollectCatalogBean collectCatalogBean = mCollectList.get(i);
        GlideUtils.roundLoad(context, collectCatalogBean.getCourse_pic_url(), R.drawable.icon_img_no, holder.img_collect_couse);
        holder.tv_collect_course_name.setText("" + collectCatalogBean.getCourse_title());
        holder.tv_collect_catalog_name.setText("" + collectCatalogBean.getCourse_resource_title());
        // add_time is multiplied by 1000L so the product is a long: 1700000000 seconds gives
        // 1700000000000 ms, far beyond the int limit of 2147483647.
        holder.tv_collect_addtime.setText("" + Utility.millisToDate(collectCatalogBean.getAdd_time() * 1000L));

        // Both branches set visibility, so a recycled row never keeps the check box state of the
        // other mode.
        if (cbIsShow) {
            holder.cb_collect_state.setVisibility(View.VISIBLE);
        } else {
            holder.cb_collect_state.setVisibility(View.GONE);
        }

        // The previous row's listener is dropped first, so setting this row's state does not call
        // it with that row's index and bean.
        holder.cb_collect_state.setOnCheckedChangeListener(null);
        // The box is set from the bean on every bind. Nothing here writes a new state back to the
        // bean, so the callback must store it if the box should keep its state after the row is
        // bound again.
        if (collectCatalogBean.isChecked()) {
            holder.cb_collect_state.setChecked(true);
        } else {
            holder.cb_collect_state.setChecked(false);
        }

        holder.cb_collect_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports the position and bean this row was bound with, plus the new checked
                // value.
                mListener.onItemClick(i, collectCatalogBean, isChecked);
            }
        });

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps use the two-argument form, so the callback can tell them from check-box
                // changes.
                mListener.onItemClick(i, collectCatalogBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCollectList.size();
    }

    /**
     * Finds each child view once when a row is inflated, so every bind reuses the same references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView img_collect_couse;
        public final TextView tv_collect_course_name;
        public final TextView tv_collect_catalog_name;
        public final TextView tv_collect_addtime;
        public final CheckBox cb_collect_state;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            img_collect_couse = view.findViewById(R.id.img_collect_couse);
            tv_collect_course_name = view.findViewById(R.id.tv_collect_course_name);
            tv_collect_catalog_name = view.findViewById(R.id.tv_collect_catalog_name);
            tv_collect_addtime = view.findViewById(R.id.tv_collect_addtime);
            cb_collect_state = view.findViewById(R.id.cb_collect_state);
        }


        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
