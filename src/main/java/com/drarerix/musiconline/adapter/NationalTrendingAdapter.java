/*
 * lstLocal is the caller's list, held by reference. Each bind gives the row at index an accent
 * background with white text, and every other row a transparent background with secondary text. A
 * tap only reports the locale and its position; the adapter never changes index. The caller has to
 * set index and notify a change for the highlight to move.
 */
package com.drarerix.musiconline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.model.LocaleLanguage;

import java.util.ArrayList;

/**
 * Horizontal row of countries; the one at index is highlighted. The caller moves index on a tap.
 */
public class NationalTrendingAdapter extends RecyclerView.Adapter<NationalTrendingAdapter.NationHolder> {
    public Context mContext;
    public ArrayList<LocaleLanguage> lstLocal;
    public OnNationClick mListener;
    /**
     * index starts at 0, so the first country is highlighted before any tap.
     */
    public int index = 0;

    public NationalTrendingAdapter(Context context, ArrayList<LocaleLanguage> lstLocal, OnNationClick listener) {
        this.mContext = context;
        this.lstLocal = lstLocal;
        this.mListener = listener;
    }

    public interface OnNationClick {
        void onClick(LocaleLanguage localeLanguage, int position);
    }

    @Override
    public int getItemCount() {
        return lstLocal.size();
    }

    @Override
    public NationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NationHolder(LayoutInflater.from(mContext).inflate(R.layout.item_nation, parent, false));
    }

    @Override
    public void onBindViewHolder(NationHolder holder, int position) {
        LocaleLanguage localeLanguage = lstLocal.get(position);
        holder.tvName.setText(localeLanguage.name);
        // Both colours are set on every bind, so a recycled row never keeps the highlight from a
        // position it showed before.
        boolean selected = position == index;
        holder.tvName.setBackgroundResource(selected ? R.color.colorAccent : R.color.transparent);
        holder.tvName.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.white : R.color.text_secondary));
        // The position is captured at bind time. If lstLocal changes without a notify, the tap
        // reports the old position.
        holder.itemView.setOnClickListener(view -> mListener.onClick(localeLanguage, position));
    }

    public static class NationHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public NationHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
