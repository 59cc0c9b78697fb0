/*
 * The caller fills mFragmentList and mFragmentTitleList in step. getCount uses only the fragment
 * list, so a fragment without a title at the same index makes getPageTitle throw
 * IndexOutOfBoundsException.
 */
package com.drarerix.musiconline.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages are the fragments the caller adds, titled by the same index of mFragmentTitleList.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> mFragmentList = new ArrayList<>();
    public ArrayList<String> mFragmentTitleList = new ArrayList<>();

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
