/*
 * Lists MessageBean entries with a title, send time, optional content and an unread mark. Only the
 * details text in each row reports a tap, through the two-argument OnItemClickCallback with the
 * row's position and bean. The shown time comes from Utility.secondsToDateAndMinute applied to the
 * bean's addtime value.
 */
package com.syvitra.education.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.MessageBean;
import com.syvitra.education.utils.Utility;

import java.util.List;

/**
 * 消息类
 */
public class MessageItemAdapter extends RecyclerView.Adapter<MessageItemAdapter.ViewHolder> {

    private Context context;
    private List<MessageBean> mMessageList;
    private OnCustomClickListener.OnItemClickCallback mListener;
    private int width;

    public MessageItemAdapter(Context context, List<MessageBean> mMessageList, OnCustomClickListener.OnItemClickCallback mListener) {
        this.context = context;
        this.mMessageList = mMessageList;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_layout_message_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        final MessageBean curMessageBean = mMessageList.get(i);
        holder.tv_list_message_title.setText("" + curMessageBean.getTitle());
        holder.tv_list_message_time.setText("" + Utility.secondsToDateAndMinute(curMessageBean.getAddtime()));

        // Empty or null content hides the body line with GONE. Non-empty content shows it again,
        // which a recycled row needs after it was hidden.
        if (TextUtils.isEmpty(curMessageBean.getContent())) {
            holder.tv_list_message_content.setVisibility(View.GONE);
        } else {
            holder.tv_list_message_content.setVisibility(View.VISIBLE);
            holder.tv_list_message_content.setText("" + curMessageBean.getContent());
        }

        // The unread mark shows only for a non-empty value other than "1". So "0" shows it, while
        // "1", "" or null hide it. INVISIBLE keeps the mark's space in the layout.
        if (!TextUtils.isEmpty(curMessageBean.getIsread()) && !"1".equals(curMessageBean.getIsread())) {
            holder.img_msg_list_isread.setVisibility(View.VISIBLE);
        } else {
            holder.img_msg_list_isread.setVisibility(View.INVISIBLE);
        }

        // Only this text view gets a listener. A tap elsewhere on the row reports nothing.
        holder.tv_list_click_to_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(i, curMessageBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    /**
     * Finds each child view once when a row is inflated, so binds reuse the same references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_list_message_title;
        public final TextView tv_list_message_time;
        public final TextView tv_list_message_content;
        public final ImageView img_msg_list_isread;
        public final TextView tv_list_click_to_info;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tv_list_message_title = view.findViewById(R.id.tv_list_message_title);
            tv_list_message_time = view.findViewById(R.id.tv_list_message_time);
            tv_list_message_content = view.findViewById(R.id.tv_list_message_content);
            tv_list_click_to_info = view.findViewById(R.id.tv_list_click_to_info);
            img_msg_list_isread = view.findViewById(R.id.img_msg_list_isread);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
