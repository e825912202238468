/*
 * Reuses the serial news section for a model page, changing two things: a click on "more news"
 * sends a MoreModelNewsEvent carrying the inherited serial-or-model id through the parent view's
 * context, and the statistics name is the model-page label.
 */
package com.solvino.qichebaojia.lib.models.overview.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;

import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.models.event.MoreModelNewsEvent;
import com.solvino.qichebaojia.lib.serials.overview.adapter.SerialNewsAdapter;

public class ModelNewsAdapter extends SerialNewsAdapter {

    public ModelNewsAdapter(ArticleListAdapter newsAdapter) {
        super(newsAdapter);
    }

    @Override
    protected void onMoreNewsClicked(View v, ViewGroup parent) {
        MoreModelNewsEvent event = new MoreModelNewsEvent();
        event.setSerialOrModelId(this.getSerialOrModelId());
        EventUtils.send(parent.getContext(), event);
    }

    @Override
    protected String getStatName() {
        return "车型页";
    }
}
