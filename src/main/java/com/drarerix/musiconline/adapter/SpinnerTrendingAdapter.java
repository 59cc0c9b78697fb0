/*
 * Spinner adapter that shows LocaleLanguage names right-aligned in the closed spinner and
 * highlights the row at selectedItem in the drop-down. getView inflates a fresh row on each call
 * and stores that row's TextView in the shared names field. getDropDownView builds its row through
 * BaseAdapter's default, which calls getView, and then restyles names, so it styles the row it
 * just built. Tapping the label of the highlighted drop-down row reports its position to the
 * ClickCurrentSpinner listener.
 */
package com.drarerix.musiconline.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.model.LocaleLanguage;

import java.util.ArrayList;

public class SpinnerTrendingAdapter extends BaseAdapter {

    public LayoutInflater inflter;
    public ArrayList<LocaleLanguage> countryNames;

    /**
     * Position to highlight in the drop-down. It starts at 0 and is public so the owner can move
     * it.
     */
    public int selectedItem = 0;
    public ClickCurrentSpinner listenner;

    public interface  ClickCurrentSpinner{
        public  void  onClickCurentSpinner(int position);
    }
    public SpinnerTrendingAdapter(Context applicationContext, ArrayList<LocaleLanguage> countryNames ,ClickCurrentSpinner listenner) {
        this.countryNames = countryNames;
        this.listenner = listenner;
        this.inflter = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return countryNames.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers read countryNames directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Holds the label of the row most recently built by getView, and getDropDownView relies on
     * getView having just set it.
     */
    public TextView names;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.custom_spinner_items, null);
        names = view.findViewById(R.id.newarsize);
        names.setText(countryNames.get(i).name);
        names.setGravity(Gravity.RIGHT);
        return view;

    }

    @Override
    public View getDropDownView(int myPosition, View convertView, ViewGroup parent) {
        // Passing null as convertView makes getView inflate a new row, which resets names to that
        // row's label before it is styled below.
        View view = super.getDropDownView(myPosition, null, parent);
        names.setGravity(Gravity.RIGHT);
        //highlight the selected item in the drop down list
        if (myPosition == selectedItem) {
            view.setBackgroundColor(Color.parseColor("#ff592f"));
            names.setTextColor(Color.WHITE);
            names.setGravity(Gravity.CENTER);
            // Only the selected row's label gets a click listener here. Other rows get none from
            // this method.
            names.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listenner != null){
                        listenner.onClickCurentSpinner(myPosition);
                    }
                }
            });

        } else {
            //for other view
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            names.setTextColor(Color.parseColor("#000000"));
            names.setGravity(Gravity.RIGHT);
        }
        return view;
    }



}
