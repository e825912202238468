/*
 * Shows a vertically paged result screen for a label selection. It reads the labels, colours,
 * start index and isFromLabel flag from its launching intent and hands them to
 * XuancheLabelStatePagerAdapter. It then opens the page at the tapped tile's index. The static
 * start method writes the same extras as LabelFilterFragment's click listener.
 */
package com.solvino.qichebaojia.lib.chexingku.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinActivity;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.LabelEntity;
import com.solvino.qichebaojia.lib.serials.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签选车详情的Activity
 */
public class XuancheLabelResultActivity extends CallalinActivity {

    private FragmentStatePagerAdapter adapter;

    private VerticalViewPager viewPager;
    private ImageView ivBack;

    /**
     * viewPager目前显示的分页
     */
    private int viewPagerIndex = 0;

    private List<LabelEntity> list;
    private List<String> colorList;

    /**
     * Defaults to true, and the same default is used when the intent lacks the extra.
     */
    private boolean isFromLabel = true;

    @Override
    public String getStatName() {
        return "标签选车详情";
    }

    /**
     * labelList and colorList must actually be ArrayList instances, because the casts would throw
     * ClassCastException for any other List.
     */
    public static void start(Context context, List<LabelEntity> labelList, List<String> colorList, int index) {
        Intent intent = new Intent(context, XuancheLabelResultActivity.class);
        intent.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>) labelList);
        intent.putExtra("isFromLabel", true);
        intent.putStringArrayListExtra("colors", (ArrayList<String>) colorList);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__xuanche_label_detail_activity);

        findViews();

        Intent intent = getIntent();
        // Without an intent, list and colorList stay null and are passed to the adapter as null.
        // The start index stays 0.
        if (intent != null) {
            list = intent.getParcelableArrayListExtra("labels");
            colorList = intent.getStringArrayListExtra("colors");
            viewPagerIndex = intent.getIntExtra("index", 0);
            isFromLabel = intent.getBooleanExtra("isFromLabel", true);
        }

        adapter = new XuancheLabelStatePagerAdapter(getSupportFragmentManager(), colorList, list, isFromLabel);
        viewPager.setAdapter(adapter);
        // Jumps straight to the page for the tapped tile, so index 3 opens on the centre label's
        // page.
        viewPager.setCurrentItem(viewPagerIndex);
    }

    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        viewPager = (VerticalViewPager) findViewById(R.id.viewPager);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to the label grid, which keeps its state because
                // the fragment caches its view.
                finish();
            }
        });
    }

}
