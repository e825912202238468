/*
 * Auto-scrolling ViewPager carousel of car club topics. init builds one BjCxCxingSaturnItemView
 * per topic, appends a copy of the first when there is more than one, and starts a Timer that
 * ticks every SCROLL_INTERVAL ms. Each tick runs on the Timer thread: it posts the index in what
 * to MyHandler, which moves the pager on the handler's thread, and then advances what.
 * onPageSelected also rewrites what after a manual swipe. Both helpers hold only weak references
 * to the view, and stopScroll ends the Timer.
 */
package com.solvino.qichebaojia.lib.chexingku.saturn;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import com.solvino.qichebaojia.lib.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class：BjCxCxingSaturnView
 * 车友会View
 */
public class BjCxCxingSaturnView extends FrameLayout {

    //滚动间隙
    private static final int SCROLL_INTERVAL = 2000;

    private LayoutInflater inflater;
    private ViewPager autoScrollViewPager;
    private View contentView;//rootview
    private BjCxCxingAutoScrollAdapter adapter;//车友会轮播的适配器
    private List<BjCxCxingSaturnItemView> viewList;
    AtomicInteger what = new AtomicInteger(0); // 用于记录当前的滑动位置 View
    /**
     * Created while the view is constructed, so it binds to the looper of the thread that creates
     * the view; the pager moves in handleMessage run on that thread.
     */
    private final MyHandler viewHandler = new MyHandler(this);
    //定时滚动
    private MyTimerTask timerTask;
    private Timer timer;
    private int clubId;

    public int getClubId() {
        return clubId;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
        // adapter is created in init, which passes the stored clubId to it.
        if (adapter != null) {
            adapter.setClubId(this.clubId);
        }
    }

    public BjCxCxingSaturnView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.bj__cxcxing_saturn_fragment, this, true);
        initViewPager();
    }

    public BjCxCxingSaturnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.bj__cxcxing_saturn_fragment, this, true);
        initViewPager();
    }

    public BjCxCxingSaturnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.bj__cxcxing_saturn_fragment, this, true);
        initViewPager();
    }

    @TargetApi(21)
    public BjCxCxingSaturnView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.bj__cxcxing_saturn_fragment, this, true);
        initViewPager();
    }

    /**
     * A second call discards the old pages and adapter and restarts the timer. Item views that
     * throw during construction are logged and skipped, so viewList can be shorter than list.
     */
    public void init(List<TopicListJsonData> list) {
        viewList = new ArrayList<>();
        for(TopicListJsonData topicListJsonData : list){
            try{
                viewList.add(new BjCxCxingSaturnItemView(getContext(), topicListJsonData));
            } catch (Exception e){
                Logger.i("BjCxCxingAutoScrollAdapter", e.getMessage());
            }

        }

        //数据超过一条时加入一条数据
        if (list.size() > 1) {
            // Trailing copy of the first topic: with topics A, B and C the pages are A, B, C, A.
            // Scrolling forward onto the last page looks like a return to A before the handler
            // jumps back to page 0.
            viewList.add(new BjCxCxingSaturnItemView(getContext(), list.get(0)));
        }
        // The adapter receives clubId as it stands now; a later setClubId forwards the new value.
        adapter = new BjCxCxingAutoScrollAdapter(getContext(), viewList, clubId);
        autoScrollViewPager.setAdapter(adapter);

        // Cancels any earlier timer first; with zero or one topic no new timer starts and the
        // pager stays still.
        stopScroll();
        if (list.size() > 1) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            timerTask = new MyTimerTask(this);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            // The first tick comes after SCROLL_INTERVAL, then one every SCROLL_INTERVAL on a
            // fixed-delay schedule.
            timer.schedule(timerTask, SCROLL_INTERVAL, SCROLL_INTERVAL);
        }

    }


    private void initViewPager() {
        autoScrollViewPager = (ViewPager) contentView.findViewById(R.id.autoScrollViewPager);
        autoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sets the next target to the page after the one now shown, so after a manual
                // swipe to page 2 the next tick scrolls to page 3.
                what.getAndSet(position + 1);
            }
        });
    }



    public void setList(List<TopicListJsonData> list) {
        init(list);
    }


    private static class MyHandler extends Handler {

        private final WeakReference<BjCxCxingSaturnView> weakReference;

        public MyHandler(BjCxCxingSaturnView cxingSaturnView) {
            weakReference = new WeakReference<BjCxCxingSaturnView>(cxingSaturnView);
        }

        @Override
        public void handleMessage(Message msg) {
            BjCxCxingSaturnView cxingSaturnView = weakReference.get();

            if (null != cxingSaturnView) {
                // An index equal to the page count is one past the trailing copy: with 4 pages,
                // index 4 jumps to page 0 without animation, and any smaller index scrolls there
                // smoothly.
                if(msg.what == cxingSaturnView.viewList.size()){
                    cxingSaturnView.autoScrollViewPager.setCurrentItem(0, false);

                } else {
                    cxingSaturnView.autoScrollViewPager.setCurrentItem(msg.what, true);
                }

                super.handleMessage(msg);
            }

        }
    }

    static class MyTimerTask extends TimerTask {

        private final WeakReference<BjCxCxingSaturnView> weakReference;

        public MyTimerTask(BjCxCxingSaturnView cxingSaturnView) {
            weakReference = new WeakReference<BjCxCxingSaturnView>(cxingSaturnView);
        }

        @Override
        public void run() {
            BjCxCxingSaturnView cxingSaturnView = weakReference.get();

            if (null != cxingSaturnView) {
                // The index is sent before it is advanced, so the first tick targets page 0, the
                // page already shown.
                cxingSaturnView.viewHandler.sendEmptyMessage(cxingSaturnView.what.get());
                cxingSaturnView.whatOption();
            }
        }
    }




    /**
     * Runs on the Timer thread. Advances the target and wraps it once it passes the page count:
     * with 4 pages, 5 becomes 1.
     */
    private void whatOption() {
        what.incrementAndGet();
        if (what.get() > viewList.size()) {
            what.getAndAdd(-viewList.size());
        } else {
            try {
                // The sleep blocks the Timer thread, so the next scheduled tick cannot start until
                // it returns.
                Thread.sleep(SCROLL_INTERVAL); // 暂停 2 秒
            } catch (InterruptedException e) {

            }
        }
    }


    /**
     * Can be called when nothing is running, and both fields end up null. Until it is called, the
     * Timer thread keeps running the task.
     */
    public void stopScroll() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
    }

}
