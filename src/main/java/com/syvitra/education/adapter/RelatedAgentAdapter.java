/*
 * Displays AgentBean records as rows of inflate_agent_item, each with an avatar loaded through
 * GlideUtils.circleLoad, the nickname, a count from getCards and an area line with a 地区： prefix.
 * Rows have no click handling. ViewHolder resolves the four child views once, and onBindViewHolder
 * refills them for each position.
 */
package com.syvitra.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.mvp.AgentBean;
import com.syvitra.education.utils.GlideUtils;

import java.util.List;

public class RelatedAgentAdapter extends RecyclerView.Adapter<RelatedAgentAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; getItemCount reads its size live.
     */
    private List<AgentBean> mAgentList;

    public RelatedAgentAdapter(Context context, List<AgentBean> mAgentList) {
        this.context = context;
        this.mAgentList = mAgentList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_agent_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AgentBean curAgentBean = mAgentList.get(position);

        GlideUtils.circleLoad(context, curAgentBean.getAvatar(), R.drawable.icon_img_no, holder.img_agent_header);

        // The nickname goes to setText directly, unlike the other fields, which are concatenated
        // with "".
        holder.tv_agent_name.setText(curAgentBean.getNickname());
        // Appending "" makes a String. If getCards returns an int, passing it alone would pick
        // TextView.setText(int), which treats the number as a string resource id.
        holder.tv_agent_purchase_count.setText(curAgentBean.getCards() + "");
        holder.tv_agent_address.setText("地区：" + curAgentBean.getArea());
    }

    @Override
    public int getItemCount() {
        return mAgentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView img_agent_header;
        public final TextView tv_agent_name;
        public final TextView tv_agent_purchase_count;
        public final TextView tv_agent_address;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            img_agent_header = view.findViewById(R.id.img_agent_header);
            tv_agent_name = view.findViewById(R.id.tv_agent_name);
            tv_agent_purchase_count = view.findViewById(R.id.tv_agent_purchase_count);
            tv_agent_address = view.findViewById(R.id.tv_agent_address);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
