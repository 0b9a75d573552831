/*
 * Shows a list of ActivateInfoBean records as rows of layout_user_activate, each with an avatar, a
 * nickname and a labelled activation time. onCreateViewHolder inflates the row and ViewHolder
 * resolves its three child views once, after which onBindViewHolder copies the bean at the given
 * position into them.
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
import com.syvitra.education.mvp.ActivateInfoBean;
import com.syvitra.education.utils.GlideUtils;

import java.util.List;

public class OAUserActivateAdapter extends RecyclerView.Adapter<OAUserActivateAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; getItemCount reads its size each time it is asked.
     */
    private List<ActivateInfoBean> mActivateList;
    private int userCount;

    public OAUserActivateAdapter(Context context, List<ActivateInfoBean> mActivateList) {
        this.context = context;
        this.mActivateList = mActivateList;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout parameters resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_activate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ActivateInfoBean activateInfoBean = mActivateList.get(position);

        // The avatar URL, R.drawable.icon_img_no and the target ImageView are handed to
        // GlideUtils.roundLoad, which loads the picture into the row.
        GlideUtils.roundLoad(context, activateInfoBean.getAvatar(), R.drawable.icon_img_no, holder.tv_user_activate_header);
        // Concatenating with "" makes the value a String; a null nickname shows as the text
        // "null".
        holder.tv_user_activate_nickname.setText(activateInfoBean.getNickname() + "");

        holder.tv_user_activate_time.setText("激活时间：" + activateInfoBean.getCreate_time());

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mActivateList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole inflated row, used as the target for row-level click handling.
         */
        public final View mView;
        public final ImageView tv_user_activate_header;
        public final TextView tv_user_activate_nickname;
        public final TextView tv_user_activate_time;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tv_user_activate_header = view.findViewById(R.id.tv_user_activate_header);
            tv_user_activate_nickname = view.findViewById(R.id.tv_user_activate_nickname);
            tv_user_activate_time = view.findViewById(R.id.tv_user_activate_time);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
