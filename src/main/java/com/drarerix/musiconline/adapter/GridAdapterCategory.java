/*
 * Shows categories as a grid of big tiles, each with a background image and a title, and passes
 * the tapped Category to OnCategoryClick. listCategories starts empty, so the grid shows nothing
 * until items are added to it.
 */
package com.drarerix.musiconline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.model.Category;

import java.util.ArrayList;

public class GridAdapterCategory extends RecyclerView.Adapter {
    public Context mContext;
    public OnCategoryClick mOnCategoryClick;
    public ArrayList<Category> listCategories;
    
    public GridAdapterCategory(Context mContext, OnCategoryClick mOnCategoryClick) {
        super();
        this.listCategories = new ArrayList<>();
        this.mContext = mContext;
        this.mOnCategoryClick = mOnCategoryClick;
    }
    
    @Override
    public int getItemCount() {
        return this.listCategories.size();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        GridViewHolder viewHolder = (GridViewHolder) holder;
        Category category = this.listCategories.get(i);
        // category.resource is used as a drawable resource id for the background.
        viewHolder.imgBgCategory.setImageResource(category.resource);
        viewHolder.tvTitle.setText(category.title);
        // When tapped, the click looks the category up again by the bound position i rather than
        // using the object captured above, and it does nothing while the listener is null.
        viewHolder.itemView.setOnClickListener(view -> {
            OnCategoryClick listener = this.mOnCategoryClick;
            if (listener != null) {
                listener.onClick(this.listCategories.get(i));
            }
        });
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        // Every view type gets item_category_big, inflated with attachToRoot false.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_category_big, group, false);
        return new GridViewHolder(view);
    }
    
    
    public static interface OnCategoryClick {
        
        void onClick(Category category);
    }
    /**
     * Finds its two views once at creation, so bind only sets their content.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgBgCategory;
        public TextView tvTitle;
        
        public GridViewHolder(View view) {
            super(view);
            this.imgBgCategory = view.findViewById(R.id.img_bg_category);
            this.tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
