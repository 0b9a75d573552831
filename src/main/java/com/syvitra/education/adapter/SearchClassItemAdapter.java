/*
 * Shows a list of plain String ids as rows of inflate_layout_search_student_item and reports a tap
 * back with the tapped id. onBindViewHolder writes the id into the row's single TextView. It also
 * sets a click listener that calls the constructor's callback, when there is one, with the
 * position and id.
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
import com.syvitra.education.listener.OnCustomClickListener;

import java.util.List;

public class SearchClassItemAdapter extends RecyclerView.Adapter<SearchClassItemAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list, used as given; its size is the row count.
     */
    private List<String> mIdList;
    /**
     * May be null; the click handler checks it before calling.
     */
    private OnCustomClickListener.OnItemClickCallback mListener;

    public SearchClassItemAdapter(Context context, List<String> mIdList, OnCustomClickListener.OnItemClickCallback listener) {
        this.context = context;
        this.mIdList = mIdList;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_layout_search_student_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String curId = mIdList.get(position);

        // Concatenating with "" changes only a null id, which then shows as "null".
        holder.tv_search_student_id.setText(curId + "");

        // The listener is replaced at each bind, so it carries the position and id from the row's
        // latest binding.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position, curId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mIdList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_search_student_id;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tv_search_student_id = view.findViewById(R.id.tv_search_student_id);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
