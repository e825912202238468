/*
 * Drives automatic paging of an AdItemContainer on the main thread. start() gives the container a
 * page listener and schedules the first step; each step is a delayed message carrying a Runnable
 * that advances the container, and each page change notifies the optional LoopListener and
 * schedules the next step, so the cycle feeds itself. Paging halts once the container has wrapped
 * to item 0 count times, when count is positive. pause() drops pending steps and blocks new ones;
 * stop() also releases the container, listener and handler, which start() needs.
 */
package cn.callalin.android.sdk.advert.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.sdk.advert.utils.AdLogger;

/**
 * 处理广告轮播
 */
class AdContainerLoopManager {

    /**
     * Message code for loop steps, used both to post them and to remove them all at once.
     */
    private static final int WHAT_WHAT_WHAT = 1988;

    /**
     * Last non-zero delay in ms, reused when a step asks for a delay of 0.
     */
    private int lastTime;
    private Handler handler;
    private int count;

    private AdItemContainer container;
    private final AdLogger logger;
    /**
     * Counts arrivals at item 0; starting at -1 makes the first arrival count as turn 0.
     */
    private int loopTurnCount = -1;

    private boolean running = true;

    private final int adInnerId;

    interface LoopListener {
        void onPageChanged(AdContainerLoopManager manager, int current);
    }

    private LoopListener loopListener;

    AdContainerLoopManager(int adInnerId, AdItemContainer container) {
        this.container = container;
        this.logger = new AdLogger(this);
        this.adInnerId = adInnerId;

        initVars();
    }

    private void initVars() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A step already queued when pause() ran is dropped here, along with anything else
                // queued.
                if (!running) {
                    clearMessages();
                    return;
                }

                if (msg.what == WHAT_WHAT_WHAT) {
                    Runnable runnable = (Runnable) msg.obj;
                    // While the user scrolls or touches, the step is rescheduled instead of run,
                    // so the page does not flip under a finger.
                    if (container.isScrolling() || container.isTouching()) {
                        next();
                        return;
                    }
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }
        };
    }

    /**
     * Only one step is ever pending, since earlier ones are removed before posting. A delay of 0
     * reuses lastTime: delays of 3000 then 0 both wait 3000 ms, and a 0 before any non-zero delay
     * waits 0 ms.
     */
    private void obtainMessageDelayPost(int when, Runnable task) {
        if (handler != null) {
            Message msg = handler.obtainMessage(WHAT_WHAT_WHAT);
            msg.obj = task;
            int delayWhen;
            if (when == 0) {
                delayWhen = lastTime;
            } else {
                delayWhen = lastTime = when;
            }
            clearMessages();
            handler.sendMessageDelayed(msg, delayWhen);
        }
    }

    private String getSubFix() {
        return " [" + adInnerId + "]";
    }

    /**
     * Looping is enabled only with a non-zero loop count and at least two views, and the return
     * value reports this; running is set true either way. A negative loop count passes the check
     * but fails count > 0 later, so that loop never ends on its own.
     */
    public boolean start() {
        boolean enable = false;
        running = true;
        if (container.getLoopCount() != 0 && container.getViewInfoList().size() > 1) {
            enable = true;
            count = container.getLoopCount();
            container.setPageListener(new AdView.PageListener(){
                @Override
                public void onPageChanged(int pos) {
                    if (container == null) {
                        return;
                    }
                    notifyPageChanged(pos);
                    next();
                }
            });
            next();
        }
        return enable;
    }

    /**
     * The delay is taken from the item currently showing.
     */
    private void next(){
        obtainMessageDelayPost(container.getSleepLongMs(container
                .getCurrentItem()), new Runnable() {
            @Override
            public void run() {
                if (container.getCurrentItem() == 0) {
                    loopTurnCount++;
                }
                // With count 2 and three items: 0 (turn 0), 1, 2, 0 (turn 1), 1, 2, 0 (turn 2)
                // stops, so the list is paged through twice.
                if (loopTurnCount >= count && count > 0) {
                    return;
                }
                container.nextItem();
            }
        });
    }

    /**
     * The listener is checked again inside the posted Runnable because stop() may clear it before
     * the post runs.
     */
    private void notifyPageChanged(final int current) {
        if (loopListener != null) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (loopListener != null) {
                        loopListener.onPageChanged(AdContainerLoopManager.this, current);
                    }
                }
            });
        }
    }

    /**
     * After this the manager cannot be restarted, since container and handler are null.
     */
    public synchronized void stop() {
        pause();
        container = null;
        loopListener = null;
        loopTurnCount = -1;
        handler = null;
        logger.verbose("Finish my job and stop." + getSubFix());
    }

    void setLoopListener(LoopListener loopListener) {
        this.loopListener = loopListener;
    }

    public void pause() {
        clearMessages();
        running = false;
    }

    private void clearMessages() {
        if (handler != null) {
            handler.removeMessages(WHAT_WHAT_WHAT);
        }
    }

}
