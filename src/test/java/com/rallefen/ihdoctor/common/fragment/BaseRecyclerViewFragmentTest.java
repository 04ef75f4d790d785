/*
 * Drives BaseRecyclerViewFragment's load callback without any view lifecycle. PatientRows supplies
 * the patient list's parse and adapter, and its loadPage is empty, so nothing is requested. The
 * test wires the fragment's swipe layout, list, empty view, viewCreated flag and adapter by hand.
 * It then feeds pages straight into a LoadCallback, setting pageIndex before each call, because
 * the callback decides from pageIndex whether to replace or append.
 */
package com.rallefen.ihdoctor.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.view.MRecyclerView;
import com.rallefen.ihdoctor.common.view.MSwipRefreshLayout;
import com.rallefen.ihdoctor.main.adapter.PatientAdapter;
import com.rallefen.ihdoctor.main.bean.MyPatients;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Paging rule of the list base: page 1 replaces the rows, a page under 15 rows ends the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRecyclerViewFragmentTest {

    /** The patient list's parse and adapter, without its request. */
    public static class PatientRows extends BaseRecyclerViewFragment<MyPatients> {
        @Override
        public List parseList(ReturnBase bean) {
            // The callback hands over the base ReturnBase type, so the cast is needed; the rows
            // sit under data.pats.
            return ((MyPatients) bean).getData().getPats();
        }

        @Override
        public BaseRecyclerAdapter createAdapter(MRecyclerView rv, List dataList) {
            // The cast requires the fragment's dataList to be an ArrayList at runtime.
            return new PatientAdapter(rv.getContext(), rv, (ArrayList<MyPatients.DataBean.PatsBean>) dataList);
        }

        @Override
        public void loadPage() {
        }
    }

    /**
     * Builds a reply marked with code success that holds the given number of empty patient rows.
     */
    private static MyPatients page(int rows) {
        List<MyPatients.DataBean.PatsBean> list = new ArrayList<>();
        for (int i = 0; i < rows; i++) list.add(new MyPatients.DataBean.PatsBean());
        MyPatients.DataBean data = new MyPatients.DataBean();
        data.setPats(list);
        MyPatients bean = new MyPatients();
        bean.setCode("success");
        bean.setData(data);
        return bean;
    }

    @Test
    public void pagesAppendUntilAShortPageAndPageOneStartsOver() {
        Context ctx = RuntimeEnvironment.getApplication();
        PatientRows fragment = new PatientRows();
        fragment.mSrl = new MSwipRefreshLayout(ctx);
        fragment.mRv = new MRecyclerView(ctx);
        fragment.noData = new View(ctx);
        // Set by hand because onCreateView never runs in this test.
        fragment.viewCreated = true;
        fragment.adapter = fragment.createAdapter(fragment.mRv, fragment.dataList);
        BaseRecyclerViewFragment<MyPatients>.LoadCallback<MyPatients> callback =
                fragment.new LoadCallback<MyPatients>(MyPatients.class, ctx);

        fragment.pageIndex = 1;
        // 15 rows make a full page, so more may follow: noMoreData stays false and the adapter
        // reports page 1.
        callback.onSuccess(page(15));
        assertEquals(15, fragment.dataList.size());
        assertFalse(fragment.adapter.noMoreData);
        assertEquals(1, fragment.adapter.getPage());
        assertEquals(View.GONE, fragment.noData.getVisibility());

        fragment.pageIndex = 2;
        // Page 2 with 3 rows is appended, giving 15 + 3 = 18 rows, and because it is short it
        // marks the end of the list.
        callback.onSuccess(page(3));
        assertEquals(18, fragment.dataList.size());
        assertTrue(fragment.adapter.noMoreData);

        fragment.pageIndex = 1;
        // Page 1 again throws away the 18 rows; because it has zero rows, the empty view is shown.
        callback.onSuccess(page(0));
        assertEquals(0, fragment.dataList.size());
        assertEquals(View.VISIBLE, fragment.noData.getVisibility());
    }
}
