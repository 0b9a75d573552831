/*
 * Turns each RuleRecordBean into a row that shows a rounded avatar, a nickname and a content text,
 * and passes row taps to the callback it was given. onCreateViewHolder inflates the row and
 * ViewHolder finds its three views once. onBindViewHolder fills those views from the bean at that
 * position. The list is kept by reference, so the owner must call the adapter's notify methods
 * after it changes the list.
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
import com.syvitra.education.mvp.RuleRecordBean;
import com.syvitra.education.utils.GlideUtils;

import java.util.List;

public class AgainstRuleRecordAdapter extends RecyclerView.Adapter<AgainstRuleRecordAdapter.ViewHolder> {
    private List<RuleRecordBean> mRuleRecordList;
    private Context context;
    private OnCustomClickListener.OnItemClickCallback mListener;

    public AgainstRuleRecordAdapter(Context context, List<RuleRecordBean> mRuleRecordList, OnCustomClickListener.OnItemClickCallback m_listener) {
        this.context = context;
        this.mRuleRecordList = mRuleRecordList;
        this.mListener = m_listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_against_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RuleRecordBean curRecordBean = mRuleRecordList.get(position);
        // GlideUtils gets the avatar source, the icon_img_no drawable and the target ImageView.
        GlideUtils.roundLoad(context,curRecordBean.getAvatar(),R.drawable.icon_img_no,holder.img_forbidden_header);
        // Adding "" turns a null field into the text "null" instead of passing null to setText.
        // Content is handled the same way.
        holder.tv_against_name.setText(""+curRecordBean.getNickname());
        holder.tv_against_reason.setText(""+curRecordBean.getContent());
        // The position and bean are captured when the row is bound. The listener is not
        // null-checked, so a null callback throws NullPointerException on tap.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(position,curRecordBean);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mRuleRecordList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final ImageView img_forbidden_header;
        public final TextView tv_against_name;
        public final TextView tv_against_reason;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            img_forbidden_header = view.findViewById(R.id.img_forbidden_header);
            tv_against_name = view.findViewById(R.id.tv_against_name);
            tv_against_reason = view.findViewById(R.id.tv_against_reason);
        }
        @Override
        public String toString() {
            // Adds an empty quoted string to the default holder description.
            return super.toString() + " ''";
        }
    }
}
