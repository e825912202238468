/*
 * Price filter page. It inflates bj__search_price_activity and passes the contentView group and
 * itself to Bj_searchPriceActivityPresenter. The presenter wires every click and finishes this
 * activity once a price is chosen or the back button is pressed.
 */
package com.solvino.qichebaojia.lib.other.search;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinActivity;

import com.solvino.qichebaojia.lib.R;

/**
 * 搜索价格筛选页
 */
public class SearchByPriceActivity extends CallalinActivity {

    private ViewGroup contentView;
    private Bj_searchPriceActivityPresenter presenter;

    @Override
    public String getStatName() {
        return "搜索价格筛选页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__search_price_activity);
        contentView = (ViewGroup) findViewById(R.id.contentView);
        // The presenter keeps the activity so that its listeners can call finish() and log
        // statistics events against it.
        presenter = new Bj_searchPriceActivityPresenter(contentView, this);
    }
}
