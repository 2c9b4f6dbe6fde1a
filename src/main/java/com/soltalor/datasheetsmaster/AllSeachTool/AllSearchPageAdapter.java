/*
 * Supplies the tab fragments to a pager: position 0 is AllSearchPage2, position 1 is
 * AllSearchPage1, and the page count comes from the constructor.
 */
package com.soltalor.datasheetsmaster.AllSeachTool;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class AllSearchPageAdapter extends FragmentPagerAdapter {
    private int AllSearchPage_tabCount;

    public AllSearchPageAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.AllSearchPage_tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AllSearchPage2();
            case 1:
                return new AllSearchPage1();
            default:
                // Positions above 1 get no fragment, so a tabCount above 2 leaves pages without
                // content.
                return null;
        }
    }

    @Override
    public int getCount() {
        return AllSearchPage_tabCount;
    }
}
