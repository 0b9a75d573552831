/*
 * Shows activated cards as rows of AssistantActivateBean data: a circular avatar, card number,
 * nickname, activation code and activation time. A repeat mark appears when the bean's status is
 * 1. onCreateViewHolder inflates the row, ViewHolder finds the six views once, and
 * onBindViewHolder fills them in. No click callback is taken, and the list is kept by reference
 * for the owner to change and notify.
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
import com.syvitra.education.mvp.AssistantActivateBean;
import com.syvitra.education.utils.GlideUtils;
import com.syvitra.education.utils.Utility;

import java.util.List;

public class AssistantActivateAdapter extends RecyclerView.Adapter<AssistantActivateAdapter.ViewHolder> {
    private List<AssistantActivateBean> mCardList;
    private Context context;
    private int userCount;
    public AssistantActivateAdapter(Context context, List<AssistantActivateBean> mCardList) {
        this.context = context;
        this.mCardList = mCardList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_assistant_activate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AssistantActivateBean curInfoBean = mCardList.get(position);
        // The avatar is loaded as a circle, with the icon_img_no drawable passed along with the
        // URL.
        GlideUtils.circleLoad(context,curInfoBean.getAvatar(),R.drawable.icon_img_no,holder.img_assistant_header);
        // Card number and activation code are shown after fixed label prefixes, and the nickname
        // uses "" + so that a null prints as "null".
        holder.tv_assistant_card_number.setText("卡号："+curInfoBean.getCard_num());
        holder.tv_assistant_name.setText(""+curInfoBean.getNickname());
        holder.tv_assistant_activate_code.setText("激活码："+curInfoBean.getVoucher_no());
        // The activation time goes to secondsToDateAndTime unscaled.
        holder.tv_assistant_activate_time.setText(""+ Utility.secondsToDateAndTime(curInfoBean.getActiveted_time()));
        // Only status exactly 1 shows the mark, and any other value hides it. Both branches are
        // needed because holders are reused, and a reused row would otherwise keep the previous
        // row's mark.
        if(curInfoBean.getStatus()==1){
            holder.tv_repeat_mark.setVisibility(View.VISIBLE);
        }else {
            holder.tv_repeat_mark.setVisibility(View.GONE);
        }
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    @Override
    public int getItemCount() {
        return mCardList.size();
    }

    /**
     * Finds the row views once so each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final ImageView img_assistant_header;
        public final TextView tv_assistant_card_number;
        public final TextView tv_assistant_name;
        public final TextView tv_assistant_activate_code;
        public final TextView tv_assistant_activate_time;
        public final TextView tv_repeat_mark;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            img_assistant_header = view.findViewById(R.id.img_assistant_header);
            tv_assistant_card_number = view.findViewById(R.id.tv_assistant_card_number);
            tv_assistant_name = view.findViewById(R.id.tv_assistant_name);
            tv_assistant_activate_code = view.findViewById(R.id.tv_assistant_activate_code);
            tv_assistant_activate_time = view.findViewById(R.id.tv_assistant_activate_time);
            tv_repeat_mark = view.findViewById(R.id.tv_repeat_mark);

        }
        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
