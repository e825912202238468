/*
 * Loading view that replaces whatever message the parent set with a random slogan once
 * initialization finishes.
 */
package com.solvino.qichebaojia.lib.base.view.loadview;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.PublicConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SloganOnLoadingView extends OnLoadingView {

    public SloganOnLoadingView(Context context) {
        super(context);
    }

    public SloganOnLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SloganOnLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInitFinished() {
        // Copies the shared list when it has entries and otherwise uses two built-in slogans, so
        // the list is never empty and nextInt always gets a positive bound.
        List<String> loadingMsg = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(PublicConstant.sloganList)) {
            loadingMsg.addAll(PublicConstant.sloganList);
        } else {
            loadingMsg.add("十个买车，九个用宝典");
            loadingMsg.add("选车买车，当然用买车宝典");
        }

        Random r = new Random();
        int index = r.nextInt(loadingMsg.size());
        // Runs on every construction, overriding olvText as well.
        getMessageView().setText(loadingMsg.get(index));
    }
}
