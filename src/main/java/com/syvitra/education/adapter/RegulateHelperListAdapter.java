/*
 * Shows each RegulateAreaBean as a single text row in inflate_regulator_list_item, built from the
 * bean's province, city and district. Rows are display-only, with no click listener set.
 */
package com.syvitra.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.mvp.RegulateAreaBean;

import java.util.List;

public class RegulateHelperListAdapter extends RecyclerView.Adapter<RegulateHelperListAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; getItemCount reads its current size.
     */
    private List<RegulateAreaBean> mAreaList;

    public RegulateHelperListAdapter(Context context, List<RegulateAreaBean> mAreaList) {
        this.context = context;
        this.mAreaList = mAreaList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; the parent lets its layout
        // parameters resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_regulator_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RegulateAreaBean regulateAreaBean = mAreaList.get(position);

        // The three parts are joined in province, city, district order with no separator; a null
        // part appears as the text "null".
        holder.tv_regulator_item.setText(regulateAreaBean.getProvince() + regulateAreaBean.getCity() + regulateAreaBean.getDistrict());
    }

    @Override
    public int getItemCount() {
        return mAreaList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_regulator_item;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tv_regulator_item = view.findViewById(R.id.tv_regulator_item);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
