/*
 * Shows a list of ItemLocalData categories in a RecyclerView, each row with a title, a count line
 * and an icon resource. Rows bind through TabHolder, whose fields ButterKnife fills via the
 * TabHolder_ViewBinding class. setData replaces the adapter-owned list and refreshes all rows. A
 * tap reports only the row position to the OnTabOfflineClickListener.
 */
package com.drarerix.musiconline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.model.ItemLocalData;

import java.util.ArrayList;

public class TabOfflineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    public ArrayList<ItemLocalData> lst = new ArrayList<>();

    public OnTabOfflineClickListener mListener;

    public TabOfflineAdapter(Context context, OnTabOfflineClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
        TabHolder holder = (TabHolder) viewHolder;

        ItemLocalData data = lst.get(i);

        holder.tvTitle.setText(data.name);
        // Example: count 5 with name "Songs" shows "5 songs". A null name throws from toLowerCase
        // here, after the title has already been set.
        holder.tvCount.setText(data.count + " " + data.name.toLowerCase());
        holder.imgThumb.setImageResource(data.resource);
        // There is no null check, so mListener must be non-null by the time a row is tapped, or
        // the click throws NullPointerException.
        holder.itemView.setOnClickListener(v -> mListener.onTabClick(i));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_local, parent, false);
        return new TabHolder(view);
    }

    public void setData(ArrayList<ItemLocalData> ls) {
        // The elements are copied, so later changes to the caller's list do not reach the rows
        // until setData is called again.
        lst.clear();
        lst.addAll(ls);
        notifyDataSetChanged();
    }

    @SuppressLint("NonConstantResourceId")
    public class TabHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_thumb)
        public ImageView imgThumb;
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvCount)
        public TextView tvCount;


        public TabHolder(@NonNull View itemView) {
            super(itemView);
            // Binding needs every @BindView ID to be present in item_local, and a missing one
            // fails here when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnTabOfflineClickListener {
        void onTabClick(int pos);
    }
}
