/*
 * Lists AssistantLowerBean entries as rows with a round avatar, student number, nickname, and
 * total and active card counts. Each row has two actions, and both go to one OnItemClickCallback.
 * The check-card text calls the two-argument form, and the distribution-card text calls the
 * three-argument form with false. The user type given at construction decides whether the agent
 * view and the distribution button are shown, and it is the same for every row.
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
import com.syvitra.education.mvp.AssistantLowerBean;
import com.syvitra.education.utils.GlideUtils;

import java.util.List;

/**
 * 代理商列表
 */
public class DistributorAdapter extends RecyclerView.Adapter<DistributorAdapter.ViewHolder> {

    private Context context;
    private List<AssistantLowerBean> mDistributorList;
    private int userCount;
    /**
     * Set only in the constructor; only the value 2 keeps the agent view and the distribution
     * button in place.
     */
    private int mCurUserType;
    private OnCustomClickListener.OnItemClickCallback listener;

    public DistributorAdapter(Context context, List<AssistantLowerBean> mDistributorList, int curUserType, OnCustomClickListener.OnItemClickCallback listener) {
        this.context = context;
        this.mDistributorList = mDistributorList;
        this.mCurUserType = curUserType;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_distributor_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        final AssistantLowerBean distributorBean = mDistributorList.get(i);

        GlideUtils.circleLoad(context,distributorBean.getAvatar(),R.drawable.icon_img_no,holder.img_distributor_header);

        // The student number gets a fixed "学号：" prefix. The other texts are built by appending to
        // "", which turns a value into text and shows a null as "null". If a getter returns an
        // int, the concatenation also keeps TextView.setText(int) from reading it as a string
        // resource id.
        holder.tv_distributor_number.setText("学号：" + distributorBean.getStu_no());
        holder.tv_distributor_name.setText("" + distributorBean.getNickname());
        holder.tv_distributor_total_count.setText("" + distributorBean.getCards());

        holder.tv_distributor_active_count.setText("" + distributorBean.getActivecards());

        // This only hides and never shows again. Because mCurUserType is the same for every row, a
        // recycled row already has the right visibility.
        if (mCurUserType != 2) {
            holder.view_relative_agent.setVisibility(View.GONE);
            holder.tv_distribution_card.setVisibility(View.GONE);
        }

        holder.tv_check_distributor_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check-card tap: two-argument callback with this row's position and bean.
                listener.onItemClick(i,distributorBean);
            }
        });

        holder.tv_distribution_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the three-argument form with false, so the callback can tell this tap from
                // the check-card tap.
                listener.onItemClick(i,distributorBean,false);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDistributorList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public final ImageView img_distributor_header;
        public final TextView tv_distributor_name;
        public final TextView tv_distributor_number;
        public final TextView tv_check_distributor_card;
        public final TextView tv_distribution_card;
        public final TextView tv_distributor_total_count;
        public final TextView tv_distributor_active_count;
        /**
         * Hidden together with the distribution button when the user type is not 2.
         */
        public final View view_relative_agent;


        public ViewHolder(View view) {
            super(view);
            mView = view;

            img_distributor_header = view.findViewById(R.id.img_distributor_header);
            tv_distributor_name = view.findViewById(R.id.tv_distributor_name);
            tv_distributor_number = view.findViewById(R.id.tv_distributor_number);
            tv_check_distributor_card = view.findViewById(R.id.tv_check_distributor_card);
            tv_distribution_card = view.findViewById(R.id.tv_distribution_card);

            tv_distributor_total_count = view.findViewById(R.id.tv_distributor_total_count);
            tv_distributor_active_count = view.findViewById(R.id.tv_distributor_active_count);

            view_relative_agent = view.findViewById(R.id.view_relative_agent);
        }


        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
