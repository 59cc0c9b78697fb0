/*
 * lstName is the caller's list, held by reference. rowIndex -1 means no row is highlighted. A tap
 * moves the highlight by rebinding only the old row and the new one, then reports the tapped name
 * to the listener.
 */
package com.drarerix.musiconline.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.musiconline.R;

import java.util.ArrayList;

/**
 * Preset names in the equalizer's save dialog; the row at rowIndex is the highlighted one.
 */
public class PresetNameAdapter extends RecyclerView.Adapter<PresetNameAdapter.NameHolder> {

    public interface OnPresetNameClick {
        void onPresetNameClick(String name);
    }

    public ArrayList<String> lstName;
    public OnPresetNameClick listener;
    /**
     * -1 matches no position, so all rows draw in text_primary until the first tap.
     */
    public int rowIndex = -1;

    public PresetNameAdapter(ArrayList<String> lstName, OnPresetNameClick listener) {
        this.lstName = lstName;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NameHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_preset_name, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NameHolder holder, int position) {
        holder.tv_name.setText(lstName.get(position));
        holder.tv_name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                position == rowIndex ? R.color.colorAccent : R.color.text_primary));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it is current even if rows moved since the
            // bind.
            int clicked = holder.getAdapterPosition();
            // The old row is notified before rowIndex changes, and it repaints with text_primary
            // once rowIndex has moved.
            notifyItemChanged(rowIndex);
            rowIndex = clicked;
            notifyItemChanged(clicked);
            // The listener runs after the highlight has been updated, with the name at the tapped
            // position.
            listener.onPresetNameClick(lstName.get(clicked));
        });
    }

    @Override
    public int getItemCount() {
        return lstName.size();
    }

    public static class NameHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;

        public NameHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
