/*
 * Lists card numbers from AssistantActivateBean, with an optional checkbox per row for marking
 * cards to assign. setShowAssigin decides whether the checkbox appears. Each bound box mirrors the
 * bean's getShowAssign value. A row tap flips the box on screen and passes the position and bean
 * to the callback. This adapter never changes the bean itself. Unless the callback updates the
 * bean, the next bind puts the box back to the bean's value.
 */
package com.syvitra.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.AssistantActivateBean;

import java.util.List;

public class AssistantActivateNoAdapter extends RecyclerView.Adapter<AssistantActivateNoAdapter.ViewHolder> {
    private List<AssistantActivateBean> mCardList;
    private Context context;
    private OnCustomClickListener.OnItemClickCallback mListener;
    private int userCount;
    /*是否需要显示选择框*/
    private boolean isShowAssigin=false;

    public AssistantActivateNoAdapter(Context context, List<AssistantActivateBean> mCardList, OnCustomClickListener.OnItemClickCallback m_listener) {
        this.context = context;
        this.mCardList = mCardList;
        this.mListener = m_listener;
    }
    /**
     * Takes effect only when rows are bound again, so the caller has to notify the adapter after
     * changing it.
     */
    public void setShowAssigin(boolean isShowAssigin){
        this.isShowAssigin=isShowAssigin;
    }
    public void setUserCount(int userCouont){
        this.userCount=userCouont;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_assistant_activate_no, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AssistantActivateBean activateInfoBean = mCardList.get(position);
        holder.tv_assistant_card_number1.setText("卡号："+activateInfoBean.getCard_num());
        // Every branch sets both visibility and checked state so that a reused holder does not
        // show the last row's checkbox.
        if(isShowAssigin) {
            holder.check_assign.setVisibility(View.VISIBLE);
            if(activateInfoBean.getShowAssign()){
                holder.check_assign.setChecked(true);
            }else {
                holder.check_assign.setChecked(false);
            }
        }else {
            holder.check_assign.setVisibility(View.GONE);
        }
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback the tap does nothing at all, not even toggling the box.
                if(null!=mListener){
                    // The box is set to the opposite of the bean's flag, not of its own current
                    // state. For example, if the bean is false the box becomes checked, and if the
                    // callback leaves the bean false, a later bind clears it again.
                    boolean  isSel=activateInfoBean.getShowAssign();
                    holder.check_assign.setChecked(!isSel);
                    mListener.onItemClick(position,activateInfoBean);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mCardList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final TextView tv_assistant_card_number1;
        public final CheckBox check_assign;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            tv_assistant_card_number1 = view.findViewById(R.id.tv_assistant_card_number1);
            check_assign = view.findViewById(R.id.check_assign);
        }
        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
