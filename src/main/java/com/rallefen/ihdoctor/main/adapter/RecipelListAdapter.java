/*
 * Shows a list of prescriptions, one row per PrescriptionsBean, with patient name, creation time,
 * status, diagnosis, a drug count and the drug details. The details take one of two forms, chosen
 * by the prescription type. Type 1 fills a LinearLayout with one inflated view per drug, and any
 * other type joins the drugs into a single text. Both detail views start hidden on every bind, and
 * only the chosen one is shown again. A row reused from another prescription therefore never keeps
 * its old detail view.
 */
package com.rallefen.ihdoctor.main.adapter;

import android.content.Context;
import app.util.AppHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.main.bean.RecipelListBean;

import app.common.adapter.BaseRecyclerAdapter;


import java.util.ArrayList;

public class RecipelListAdapter extends BaseRecyclerAdapter<RecipelListBean.DataBean.PrescriptionsBean> {

    public RecipelListAdapter(RecyclerView mRecyclerView, ArrayList<RecipelListBean.DataBean.PrescriptionsBean> dataList) {
        super(mRecyclerView, dataList);
    }

    /**
     * Captured in onCreateViewHolder and used in onBindViewHolder to inflate drug rows. It stays
     * null until the first holder is created, which RecyclerView always does before binding.
     */
    public Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recipel_item, parent, false);
        view.setOnClickListener(this);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        RecipelListBean.DataBean.PrescriptionsBean recipelBean = dataList.get(position);
        viewHolder.tvName.setText(recipelBean.getMemberName());
        viewHolder.tvTime.setText(AppHelper.formatServerTime(recipelBean.getCreateTime()));
        viewHolder.tvState.setText(recipelBean.getPrescrStatusName());
        viewHolder.tvDiag.setText(recipelBean.getAllDiag());
        // Wraps the quantity in fixed text; a quantity of 3 gives "共3种药品".
        viewHolder.tvNum.setText(new StringBuilder("共").append(recipelBean.getQuantity()).append("种药品").toString());

        // Both detail views are hidden first, so a prescription with a null drug list shows
        // neither.
        viewHolder.layoutXy.setVisibility(View.GONE);
        viewHolder.tvDrugZy.setVisibility(View.GONE);
        if (recipelBean.getDrugs() != null) {
            // Type 1 gets one row per drug; any other type value gets the joined text in the else
            // branch.
            if (recipelBean.getPresstypeId() == 1) {
                viewHolder.layoutXy.setVisibility(View.VISIBLE);
                viewHolder.tvDrugZy.setVisibility(View.GONE);
                // Clears the drug rows a reused holder added for its previous prescription;
                // without this, rows would pile up on each bind.
                viewHolder.layoutXy.removeAllViews();
                for (int i = 0; i < recipelBean.getDrugs().size(); i++) {
                    RecipelListBean.DataBean.PrescriptionsBean.DrugsBean drugsBean = recipelBean.getDrugs().get(i);

                    // Inflating with a null root drops the layout_ attributes of the item's root
                    // view, and addView then gives it the LinearLayout's default params.
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_recipelxy_item, null);
                    TextView tvDrugName = view.findViewById(R.id.tv_drugname);
                    TextView tvSpec = view.findViewById(R.id.tv_spec);

                    tvDrugName.setText(drugsBean.getDrugName());
                    tvSpec.setText(drugsBean.getSpec() + "，" + drugsBean.getQuanlity() + drugsBean.getSaleUnitName());
                    viewHolder.layoutXy.addView(view);
                }
            } else {
                viewHolder.layoutXy.setVisibility(View.GONE);
                viewHolder.tvDrugZy.setVisibility(View.VISIBLE);
                // Each drug adds name, dose with unit, and footnote, each part ended by a
                // separator. Drug "A" with onceNum 2, unit "g" and footnote "F" adds "A、2g、F；",
                // and two drugs give two such parts in list order.
                StringBuilder stringBuilder = new StringBuilder("");
                for (int i = 0; i < recipelBean.getDrugs().size(); i++) {
                    RecipelListBean.DataBean.PrescriptionsBean.DrugsBean drugsBean = recipelBean.getDrugs().get(i);
                    stringBuilder.append(drugsBean.getDrugName() + "、" + drugsBean.getOnceNum() + drugsBean.getUnitName() + "、" + drugsBean.getFootnoteName() + "；");
                }
                viewHolder.tvDrugZy.setText(stringBuilder.toString());
            }

        }
    }

    /**
     * Holds the six text views and the drug layout of a prescription row, filled by
     * ButterKnife.bind in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name_recip)
        public TextView tvName;
        @BindView(R.id.tv_time_recip)
        public TextView tvTime;
        @BindView(R.id.tv_state_recip)
        public TextView tvState;
        @BindView(R.id.tv_diag_recip)
        public TextView tvDiag;
        @BindView(R.id.tv_num_recip)
        public TextView tvNum;
        @BindView(R.id.tv_drugzy_recip)
        public TextView tvDrugZy;
        @BindView(R.id.layout_xy)
        public LinearLayout layoutXy;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
