/*
 * Shows a title bar and two tabs over a view pager, each tab holding a recipel list. The pending
 * list gets status "1" and the processed list gets "2". Titles are fixed in the constructor.
 * Fragments are built in onViewCreated and reach RecipelPagerAdapter through this fragment, which
 * the adapter receives. Status bar icons follow night mode.
 */
package com.rallefen.ihdoctor.main.fragment;

import android.os.Bundle;
import app.util.AppHelper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.rallefen.eydoctor.R;

import app.doctor.BaseFragment;
import app.doctor.mainlist.RecipelListFragment;
import app.doctor.mainlist.RecipelPagerAdapter;

import java.util.Arrays;
import java.util.List;

public class RecipelMainFragment extends BaseFragment {

    @BindView(R.id.tv_titlebar_title)
    public TextView tvTitle;

    @BindView(R.id.tablayout) public TabLayout tabLayout;
    @BindView(R.id.viewpager) public ViewPager viewpager;

    public List<String> tabTitles;

    /**
     * Null until onViewCreated, so anything reading it must run after that.
     */
    public List<? extends BaseFragment> tabFragments;

    public RecipelMainFragment() {
        // A fixed-size list whose order must match tabFragments: index 0 is pending, index 1 is
        // processed.
        this.tabTitles = Arrays.asList("待处理", "已处理");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recipemain;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle.setText(R.string.t_recipel);
        AppHelper.setStatusBarColor(getActivity(), getContext().getColor(R.color.b10));
        AppHelper.setTransparentStatusBar(getActivity(), tvTitle);
        // Night mode gets light status bar icons, day mode dark ones.
        if (isNightMode()) {
            AppHelper.setStatusBarLightIcons(getActivity());
        } else {
            AppHelper.setStatusBarDarkIcons(getActivity());
        }

        // New list fragments are built on each view creation. The status string is the only thing
        // that distinguishes them.
        RecipelListFragment pendingFragment = new RecipelListFragment();
        pendingFragment.status = "1";
        RecipelListFragment processedFragment = new RecipelListFragment();
        processedFragment.status = "2";
        tabFragments = Arrays.asList(pendingFragment, processedFragment);

        RecipelPagerAdapter adapter = new RecipelPagerAdapter(this, getChildFragmentManager());
        viewpager.setAdapter(adapter);
        // A limit equal to the tab count, 2, keeps both pages alive, so switching tabs does not
        // rebuild the other list.
        viewpager.setOffscreenPageLimit(tabTitles.size());
        // Passing true makes the tabs rebuild whenever the adapter's data changes.
        tabLayout.setupWithViewPager(viewpager, true);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
