/*
 * Lays out a scrolling view under an app bar as its base behavior does, and on each move of the
 * view it depends on, turns how far that view's bottom has risen into anchor events. The highest
 * bottom seen so far is kept as a reference. Once the current bottom sits at least 108 dp above
 * it, an event with true is sent on each change. The first change back under that distance sends a
 * single event with false.
 */
package com.solvino.qichebaojia.lib.rank.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.rank.event.RankViewPagerAchorEvent;

public class RankScrollBehavior extends AppBarLayout.ScrollingViewBehavior{


    public RankScrollBehavior(){
        super();
    }
    public RankScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private int currentBottom = 0;
    private int maxBottom = 0;
    private boolean hasSendNotAchorEvent = false;
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        maxBottom = Math.max(maxBottom,dependency.getBottom());
        currentBottom  = dependency.getBottom();

        // E.g. a maxBottom of 600 px and a current bottom of 380 px give 220 px, which is compared
        // against 108 dp converted by DisplayUtils.dip2px.
        if(maxBottom - currentBottom >= DisplayUtils.dip2px(108.0F)){
            EventUtils.send(dependency.getContext(),new RankViewPagerAchorEvent(true));
            hasSendNotAchorEvent = true;
        }else{
            if(hasSendNotAchorEvent){
                EventUtils.send(dependency.getContext(),new RankViewPagerAchorEvent(false));
                hasSendNotAchorEvent = false;
            }
        }
        Logger.i("rank-behavior","child top=>"+child.getTop());
        Logger.i("rank-behavior","dependency bottom=>"+dependency.getBottom());
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        Logger.i("rank-behavior","removed");
        super.onDependentViewRemoved(parent, child, dependency);
    }
}
