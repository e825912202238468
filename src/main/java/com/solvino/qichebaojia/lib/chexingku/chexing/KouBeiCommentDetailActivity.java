/*
 * Shows one car reputation review passed in as the serializable "comment" extra. It fills a header
 * view with car, author, time, score, price and power-use fields, then converts the entity to a
 * fastjson JSONObject so SerialRatingsFragment's helpers can build the score chart and the
 * per-section report rows. The section titles also feed a "目录" dialog that scrolls the list to the
 * chosen section. If the extra is missing, the header is never attached and the catalog button
 * gets no listener.
 */
package com.solvino.qichebaojia.lib.chexingku.chexing;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarReputationCommentEntity;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.chexingku.model.ReputationScoreItem;
import com.solvino.qichebaojia.lib.chexingku.view.ReputationScoreView;
import cn.callalin.bitauto.model.SelectItem;
import com.solvino.qichebaojia.lib.serials.SerialRatingsFragment;
import com.solvino.qichebaojia.lib.serials.adapter.KouBeiBaoGaoAdapter3;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewSimple;
import com.solvino.qichebaojia.lib.widget.RightSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class KouBeiCommentDetailActivity extends BaseCustomActionBarFragmentActivity{

    /**
     * List of the review sections, with headerView as its first row.
     */
    ListViewSimple lvKbbg;
    /**
     * Section titles built in onCreate in the same order as the list rows; the catalog dialog
     * reads them later, so dialog position i matches adapter row i.
     */
    List<SelectItem> selectItems;
    private Button btnCatalog;
    View headerView;
    private TextView tvCarName;
    private TextView tvUserName;
    private TextView tvTime;
    private TextView tvScore;
    private TextView tvGuidePrice;
    private TextView tvPower;
    private TextView tvPowerValue;
    private TextView tvPowerUnit;
    private RatingBar rbScore;
    private ReputationScoreView reputationScoreView;
    private ImageView ivTag;

    /**
     * Review read from the Intent; all header and list content comes from it.
     */
    private CarReputationCommentEntity comment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__cxk_cxing_activity_comment_detail);
        setTitle(getString(R.string.wan_you_dian_ping));
        lvKbbg = (ListViewSimple) findViewById(R.id.lvKbbg);
        btnCatalog = (Button) findViewById(R.id.btnCatalog);

        // Inflated with a null parent because it is attached later through addHeaderView, not
        // through a layout parent.
        headerView = getLayoutInflater().inflate(R.layout.bj__cxk_cxing_activity_comment_detail_header,null);
        tvCarName = (TextView) headerView.findViewById(R.id.tvCarName);
        tvUserName = (TextView) headerView.findViewById(R.id.tvUserName);
        tvTime = (TextView) headerView.findViewById(R.id.tvTime);
        tvScore = (TextView) headerView.findViewById(R.id.tvScore);
        tvGuidePrice = (TextView) headerView.findViewById(R.id.tvGuidePrice);
        tvPower = (TextView) headerView.findViewById(R.id.tvPower);
        tvPowerValue = (TextView) headerView.findViewById(R.id.tvPowerValue);
        tvPowerUnit = (TextView) headerView.findViewById(R.id.tvPowerUnit);
        rbScore = (RatingBar) headerView.findViewById(R.id.rbScore);
        reputationScoreView = (ReputationScoreView) headerView.findViewById(R.id.reputationScoreView);
        ivTag = (ImageView) headerView.findViewById(R.id.ivTag);
        comment = (CarReputationCommentEntity) getIntent().getSerializableExtra("comment");
        if(comment!= null){
            tvCarName.setText(comment.getCarName());
            tvUserName.setText(comment.getUserName());
            tvTime.setText(Utils.formatePublishTime(comment.getPublishTime()));
            // The score is turned into a string once and then used twice: formatted for the text
            // view and parsed back to a float for the RatingBar.
            String sCompositScore = ""+comment.getCompositScore();
            tvScore.setText(Utils.formateScore(sCompositScore));
            rbScore.setRating(Float.parseFloat(sCompositScore));
            tvGuidePrice.setText(""+comment.getBareVehiclePrice());

            // Electric cars show power use per 100 km with a kWh unit; all others show fuel use
            // with a litre unit. When the value is judged empty, "--" is shown and the unit is
            // hidden.
            if(comment.getIsElectric()){
                tvPower.setText("耗电量：");
                String electricity100km = ""+comment.getElectricity100km();
                if(Utils.isNullOrEmpty(electricity100km)) {
                    tvPowerValue.setText("--");
                    tvPowerUnit.setVisibility(View.GONE);
                }else{
                    tvPowerValue.setText(electricity100km);
                    tvPowerUnit.setText("千瓦时/百公里");
                }
            }else{
                tvPower.setText("油耗：");
                String fuel100km = ""+comment.getFuel100km();
                if(Utils.isNullOrEmpty(fuel100km)){
                    tvPowerValue.setText("--");
                    tvPowerUnit.setVisibility(View.GONE);
                }else{
                    tvPowerValue.setText(fuel100km);
                    tvPowerUnit.setText("升/百公里");
                }
            }

            // fastjson's toJSON maps the entity's properties to keys, which is the form the
            // SerialRatingsFragment formatting methods read.
            JSONObject object = (JSONObject) JSON.toJSON(comment);
            List<ReputationScoreItem> reputationScoreItems = SerialRatingsFragment.formatReputationScoreData(object);
            reputationScoreView.setDataItems(reputationScoreItems);

            // listCommentItemDetail supplies which content items to extract; each returned item
            // becomes one adapter row and one catalog entry.
            List<ReputationScoreItem> kbbgItems = SerialRatingsFragment.formatReputationContentData(object,SerialRatingsFragment.listCommentItemDetail());
            selectItems = new ArrayList<SelectItem>();
            for (ReputationScoreItem item : kbbgItems) {
                SelectItem si = new SelectItem(item.getTitle());
                selectItems.add(si);
            }
            KouBeiBaoGaoAdapter3 adapter = new KouBeiBaoGaoAdapter3(this,kbbgItems);
            // The header is added before the adapter, so it takes list position 0 and every
            // section row sits one position later.
            lvKbbg.addHeaderView(headerView);
            lvKbbg.setAdapter(adapter);
            lvKbbg.noMore();

            String essenceStatus = comment.getEssenceStatus();
            // The constant is on the left of equalsIgnoreCase, so a null status falls through and
            // the tag keeps its layout visibility. "精华" shows the tag with its layout image;
            // "满级精华" also swaps in the bj__tag_best drawable.
            if("精华".equalsIgnoreCase(essenceStatus)) {
                ivTag.setVisibility(View.VISIBLE);
            }else if("满级精华".equalsIgnoreCase(essenceStatus)){
                ivTag.setVisibility(View.VISIBLE);
                ivTag.setImageResource(R.drawable.bj__tag_best);
            }

            btnCatalog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RightSelectDialog.Builder builder = new RightSelectDialog.Builder(KouBeiCommentDetailActivity.this);
                    builder.setTitle("目录").setData(selectItems)
                            .setOnItemSelectedListener(new RightSelectDialog.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(int position, SelectItem item) {
                                    // The header at position 0 shifts every section by one:
                                    // picking catalog item 2 scrolls to list position 3.
                                    lvKbbg.setSelection(position + 1);//因为添加了一个header
                                }
                            });
                    builder.create().show();
                }
            });
        }
    }

    @Override
    public String getStatName() {
        return "车型口碑详情";
    }
}
