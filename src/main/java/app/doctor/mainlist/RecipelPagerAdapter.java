/*
 * Feeds a ViewPager the tabs of a RecipelMainFragment. The page count, each page's fragment and
 * each title all come from that fragment's tabTitles and tabFragments lists.
 */
package app.doctor.mainlist;

import com.rallefen.ihdoctor.main.fragment.RecipelMainFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 类	名：RecipelPagerAdapter
 * 描	述：处方单分页适配器，页数与标题取自 RecipelMainFragment
 */
public class RecipelPagerAdapter extends FragmentPagerAdapter {

    public final RecipelMainFragment fragment;

    public RecipelPagerAdapter(RecipelMainFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count comes from the titles, not the fragments, so both lists must have the same
        // length and the same order.
        return fragment.tabTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.tabFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.tabTitles.get(position);
    }
}
