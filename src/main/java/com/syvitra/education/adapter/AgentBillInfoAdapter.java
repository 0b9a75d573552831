/*
 * Shows AgentBillBean entries as rows with name, phone, area and application time, plus a confirm
 * control that reports taps. onCreateViewHolder inflates the row, ViewHolder looks up its views
 * once, and onBindViewHolder writes the bean's fields into them. The confirm tap sends only the
 * position; the item argument is null, so the receiver has to find the entry by index.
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
import com.syvitra.education.mvp.AgentBillBean;
import com.syvitra.education.utils.Utility;

import java.util.List;

public class AgentBillInfoAdapter extends RecyclerView.Adapter<AgentBillInfoAdapter.ViewHolder> {
    private List<AgentBillBean> mBillList;
    private Context context;
    private OnCustomClickListener.OnItemClickCallback mListener;

    public AgentBillInfoAdapter(Context context, List<AgentBillBean> mBillList, OnCustomClickListener.OnItemClickCallback m_listener) {
        this.context = context;
        this.mBillList = mBillList;
        this.mListener = m_listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_agent_info_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AgentBillBean curBillBean = mBillList.get(position);
        // The bean's values go straight to setText with no prefix, unlike the time row below.
        holder.tv_agent_info_name.setText(curBillBean.getRealname());
        holder.tv_agent_info_phone.setText(curBillBean.getTelphone());
        holder.tv_agent_info_belong_address.setText(curBillBean.getArea());
        // add_time is in seconds and is multiplied by 1000L to get milliseconds. The long literal
        // makes the product a long, so 1,700,000,000 seconds becomes 1,700,000,000,000 ms without
        // int overflow. The result is then shown after a fixed label.
        holder.tv_agent_info_time.setText("申请时间："+Utility.millisToDate(curBillBean.getAdd_time()*1000L));
        // Only the confirm view gets a listener, so tapping elsewhere on the row does nothing.
        holder.tv_agent_info_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback the tap is ignored. Otherwise the bound position is reported
                // and the item argument is null.
                if(mListener!=null){
                    mListener.onItemClick(position,null);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mBillList.size();
    }

    /**
     * Looks up every view once when the holder is created. onBindViewHolder writes to name, phone,
     * area, time and confirm.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final ImageView tv_agent_info_state_label;
        public final TextView tv_agent_info_name;
        public final TextView tv_agent_info_phone;
        public final TextView tv_agent_info_belong_address;
        public final TextView tv_agent_info_count;
        public final TextView tv_agent_info_address;
        public final TextView tv_agent_info_time;
        public final TextView tv_agent_info_confirm;
        public final TextView tv_agent_info_belong_type;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tv_agent_info_state_label = view.findViewById(R.id.tv_agent_info_state_label);
            tv_agent_info_name = view.findViewById(R.id.tv_agent_info_name);
            tv_agent_info_phone = view.findViewById(R.id.tv_agent_info_phone);
            tv_agent_info_belong_address = view.findViewById(R.id.tv_agent_info_belong_address);
            tv_agent_info_count = view.findViewById(R.id.tv_agent_info_count);
            tv_agent_info_address = view.findViewById(R.id.tv_agent_info_address);
            tv_agent_info_time = view.findViewById(R.id.tv_agent_info_time);
            tv_agent_info_confirm = view.findViewById(R.id.tv_agent_info_confirm);
            tv_agent_info_belong_type = view.findViewById(R.id.tv_agent_info_belong_type);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
