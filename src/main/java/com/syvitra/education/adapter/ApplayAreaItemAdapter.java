/*
 * Lists Province names in the regulator list item layout and passes taps on a name to the callback
 * along with the Province at that position. onCreateViewHolder inflates the row. ViewHolder finds
 * the single TextView and sets its color once. onBindViewHolder sets the name and click listener
 * each time the row is bound.
 */
package com.syvitra.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.Province;

import java.util.List;

public class ApplayAreaItemAdapter extends RecyclerView.Adapter<ApplayAreaItemAdapter.ViewHolder> {
    private List<Province> mProvinceList;
    private Context context;
    private OnCustomClickListener.OnItemClickCallback mListener;

    public ApplayAreaItemAdapter(Context context, List<Province> mProvinceList, OnCustomClickListener.OnItemClickCallback m_listener) {
        this.context = context;
        this.mProvinceList = mProvinceList;
        this.mListener = m_listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_regulator_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Province curProvince = mProvinceList.get(position);
        // The name is the only data shown, so each row's text is rebound from the province at this
        // position.
        holder.tv_regulator_item.setText(curProvince.getName());
        // The listener goes on the TextView, not the row root, so only the text area responds to
        // taps.
        holder.tv_regulator_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback the tap is ignored. Otherwise the position and the Province
                // captured at bind time are sent.
                if(mListener!=null){
                    mListener.onItemClick(position,curProvince);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mProvinceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final TextView tv_regulator_item;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            tv_regulator_item = view.findViewById(R.id.tv_regulator_item);
            // The color is the same for every row, so it is set once per holder here instead of on
            // each bind.
            tv_regulator_item.setTextColor(context.getResources().getColor(R.color.black_23));
        }
        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
