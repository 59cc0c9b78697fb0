/*
 * Shows search suggestion strings as item_search rows, inflating each row fresh on every getView
 * call. A tap on a row's text sends that string to the SearchActivity held in the listener's
 * onItemClicked field. A null list yields zero rows.
 */
package com.drarerix.musiconline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.listener.OnClickedItemSearchListener;
import com.drarerix.musiconline.ui.activity.search.SearchActivity;

import java.util.ArrayList;

public class SugestionsAdapter extends BaseAdapter {

    public ArrayList<String> lst;
    public Context context;
    public OnClickedItemSearchListener onClickedItemSearchListener;
    public SugestionsAdapter(Context context, ArrayList<String> mlst ,
                             OnClickedItemSearchListener onClickedItemSearchListener) {
        this.lst = mlst;
        this.context = context;
        this.onClickedItemSearchListener = onClickedItemSearchListener;
    }

    @Override
    public int getCount() {
        // Only getCount guards against a null list, while getItem and getView call lst.get
        // directly.
        return lst != null ? lst.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return lst.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_search, null);


        TextView txtsearch = v.findViewById(R.id.txtSearch);
        txtsearch.setText(lst.get(i));
        // The cast is checked at tap time, so an onItemClicked value that is not a SearchActivity
        // throws ClassCastException then, not when the adapter is built. Each row captures its own
        // i and sends its own string.
        txtsearch.setOnClickListener(view1 -> ((SearchActivity) onClickedItemSearchListener.onItemClicked).onClick(lst.get(i)));

        return v;
    }

}
