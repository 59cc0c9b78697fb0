/*
 * Supplies spinner rows for a list of equalizer preset names, pairing each name with an icon. The
 * first ten positions take their icons from listIcon in order, and any later position uses
 * ic_custom.
 */
package com.drarerix.musiconline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.musiconline.R;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {

    public LayoutInflater inflter;
    public ArrayList<String> item;


    public SpinnerAdapter(Context applicationContext, ArrayList<String> item) {
        this.item = item;
        this.inflter = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item IDs cannot tell rows apart.
        return 0;
    }

    /**
     * Ten icons indexed by position, so their order must match the order of the preset names in
     * item.
     */
    public int listIcon[] = {R.drawable.ic_normal, R.drawable.ic_classic,
            R.drawable.ic_dance, R.drawable.ic_flat, R.drawable.ic_folk,
            R.drawable.ic_heavy, R.drawable.ic_hiphop, R.drawable.ic_jazz,
            R.drawable.ic_pop, R.drawable.ic_rock};

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view passed in is ignored, and a new row is inflated on every call.
        view = inflter.inflate(R.layout.custom_items_equalizer_spinner, null);
        ImageView icon = view.findViewById(R.id.icon);

        TextView names = view.findViewById(R.id.name);
        names.setText(item.get(i));


        // The bound 10 is the length of listIcon. For example, position 12 gets ic_custom.
        if (i < 10) {
            icon.setImageResource(listIcon[i]);
        } else {
            icon.setImageResource(R.drawable.ic_custom);
        }


        return view;
    }
}
