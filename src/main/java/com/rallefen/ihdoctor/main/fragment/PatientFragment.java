/*
 * Hosts a patient list in a child container and frames it with week, month and total count text
 * views and a status bar colour. The list is created once in onCreate and given a back-reference
 * to this fragment, which lets it reach this fragment's public fields. It is refreshed on every
 * resume.
 */
package com.rallefen.ihdoctor.main.fragment;

import android.os.Bundle;
import app.util.AppHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rallefen.eydoctor.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.doctor.BaseFragment;
import app.doctor.mainlist.PatientListFragment;

public class PatientFragment extends BaseFragment {

    /**
     * Set in onCreate, which runs before any onResume, so refreshData below always has an
     * instance.
     */
    public PatientListFragment patientListFragment;

    @BindView(R.id.tv_week_num)
    public TextView tvWeekNum;

    @BindView(R.id.tv_month_num)
    public TextView tvMonthNum;

    @BindView(R.id.tv_all_num)
    public TextView tvAllNum;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 显示列表
        patientListFragment = new PatientListFragment();
        patientListFragment.patientFragment = this;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace rather than add removes whatever already sits in fragment_container, such as a
        // list restored after recreation, so only this instance stays there.
        ft.replace(R.id.fragment_container, patientListFragment);
        // commit is asynchronous, so the list attaches later, but the field is usable at once.
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the list reloads each time.
        patientListFragment.refreshData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar is set up each time the view is created: b20 colour first, then
        // transparency, then light icons.
        AppHelper.setStatusBarColor(getActivity(), getContext().getColor(R.color.b20));
        AppHelper.setTransparentStatusBar(getActivity(), null);
        AppHelper.setStatusBarLightIcons(getActivity());
    }
}
