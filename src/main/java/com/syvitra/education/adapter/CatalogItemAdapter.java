/*
 * Shows catalog entries as rows titled "title name" and marks the entry that is playing.
 * onBindViewHolder decides the row's look from isPlaying. A playing row shows an animated GIF on
 * the left, a different right icon and green text. Other rows hide the left image and use the
 * default icon and black text. A tap on a row sends its position and entry to the callback.
 */
package com.syvitra.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvitra.education.R;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.CatalogInfoBean;

import java.util.List;

public class CatalogItemAdapter extends RecyclerView.Adapter<CatalogItemAdapter.ViewHolder> {
    private List<CatalogInfoBean> mCatalogList;
    private Context context;
    private OnCustomClickListener.OnItemClickCallback mListener;

    public CatalogItemAdapter(Context context, List<CatalogInfoBean> mCatalogList, OnCustomClickListener.OnItemClickCallback m_listener) {
        this.context = context;
        this.mCatalogList = mCatalogList;
        this.mListener = m_listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_layout_catalog_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CatalogInfoBean curCatalogBean = mCatalogList.get(position);
        // Title and name are joined with one space, and a null part appears as "null".
        holder.tv_item_catalog_name.setText(curCatalogBean.getTitle()+" "+curCatalogBean.getName());
        // Both branches set all three views, because otherwise a reused holder would keep the
        // playing look of the row it showed before.
        if(curCatalogBean.isPlaying()){
            holder.img_playing_left.setVisibility(View.VISIBLE);
            // Glide reloads the GIF resource into the left image each time a playing row is bound.
            Glide.with(context).asGif()
                    .load(R.drawable.icon_playing_gif_left).into(holder.img_playing_left);
            holder.img_prepare_play_right.setImageResource(R.drawable.icon_playing_down);
            holder.tv_item_catalog_name.setTextColor(context.getResources().getColor(R.color.green_00c5));
        }else {
            // GONE removes the left image from the layout, so the text moves to where it was.
            holder.img_playing_left.setVisibility(View.GONE);
            holder.img_prepare_play_right.setImageResource(R.drawable.icon_prepare_play_right);
            holder.tv_item_catalog_name.setTextColor(context.getResources().getColor(R.color.black_32));
        }
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here, so a missing callback throws NullPointerException
                // on tap. The position is the one captured at bind time.
                mListener.onItemClick(position,curCatalogBean);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mCatalogList.size();
    }

    /**
     * Finds the three row views once so that binding only changes their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final ImageView img_playing_left;
        public final TextView tv_item_catalog_name;
        public final ImageView img_prepare_play_right;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            img_playing_left = view.findViewById(R.id.img_playing_left);
            tv_item_catalog_name = view.findViewById(R.id.tv_item_catalog_name);
            img_prepare_play_right = view.findViewById(R.id.img_prepare_play_right);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
