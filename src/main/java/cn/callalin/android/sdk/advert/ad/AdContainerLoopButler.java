/*
 * Pages an ad container automatically from a background daemon thread while holding the container
 * only weakly. start validates the container and builds one of two loops: an endless one for a
 * negative loop count, or a limited one that ends after that many full passes. Each pass sleeps
 * for the current item's duration, does nothing more while the container scrolls, is touched or is
 * paused, and otherwise posts the page change to the UI thread; the page listener installed by
 * start writes the shown page back into mCurrentIndex. Listener callbacks are posted to the UI
 * thread, and stop interrupts the thread and resets the counters.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.event.LogEmitter;

import java.lang.ref.WeakReference;

class AdContainerLoopButler {

    /**
     * Set by start and cleared by stop; a non-null thread with the running flag set makes a second
     * start return false.
     */
    private Thread mLoopThread;

    /**
     * Weak so the loop never keeps a discarded container alive; each pass and each posted update
     * calls stop once it is cleared.
     */
    WeakReference<AdItemContainer> weakContainer;
    /**
     * Written by the loop thread and, through the page listener, by the UI thread; stop sets it to
     * -1.
     */
    int mCurrentIndex;
    int mCurrentLoopCount;
    LoopListener mLoopListener;
    /**
     * Set by pause and cleared by onResume; while set, each pass waits an extra 500 ms instead of
     * advancing.
     */
    boolean pause;
    /**
     * Volatile so the loop thread sees stop's write; it starts true, so isRunning reports true
     * before any start.
     */
    volatile boolean mIsAutoThreadRunning = true;

    public AdContainerLoopButler(AdItemContainer container) {
        this.weakContainer = new WeakReference<>(container);
    }

    private void createForeverLoop() {
        mLoopThread = new Thread() {
            // Holds the last positive per-item duration, so an item without its own reuses the
            // previous one; 3000 ms until one is set.
            int lastTimeSleepTime = 3000;

            @Override
            public void run() {
                try {
                    notifyStart();

                    while (mIsAutoThreadRunning && !isInterrupted()) {
                        AdItemContainer container = weakContainer.get();
                        if (container == null) {
                            LogUtils.e("adsdk", "AdItemContainer 释放");
                            AdContainerLoopButler.this.stop();
                            return;
                        }

                        // This loop never changes mCurrentIndex itself; it reads whatever page the
                        // listener set in start last reported.
                        AdView.ViewInfo viewInfo = container.getViewInfoList().get(mCurrentIndex);
                        int showDurationMs = viewInfo.getShowDurationMs();
                        if (showDurationMs > 0) {
                            /** 当前设置了停留的时间 */
                            lastTimeSleepTime = showDurationMs;
                        }
                        CheckUtils.sleep(lastTimeSleepTime);

                        // While scrolling, touching or paused the pass only waits briefly, then
                        // sleeps the full item delay again before retrying.
                        if (container.isScrolling()) {
                            // 正在滚动
                            CheckUtils.sleep(100L);
                        } else if (container.isTouching()) {
                            // 用户触摸中
                            CheckUtils.sleep(100L);
                        } else if (pause) {
                            // 暂停中
                            CheckUtils.sleep(500L);
                        } else {
                            // 主线程更新UI
                            CallalinConfig.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Rechecked because the container can be collected between
                                    // posting and running.
                                    AdItemContainer container = weakContainer.get();
                                    if (container == null) {
                                        LogUtils.e("adsdk", "AdItemContainer 释放");
                                        AdContainerLoopButler.this.stop();
                                    } else {
                                        container.nextItem();
                                    }
                                }
                            });
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 不是正常退出，则记录日志
                    if (!(e instanceof InterruptedException)) {
                        LogEmitter.fire(AdContainerLoopButler.this, null, null, "Error occurs when looping ad items.", e);
                    }
                } finally {
                    // Runs on every exit, including the early return for a released container, so
                    // a set listener hears the stop.
                    notifyStop();
                }
            }
        };
    }

    private void createLimitedLoop() {
        mLoopThread = new Thread() {
            int lastTimeSleepTime = 3000;
            @Override
            public void run() {
                try {
                    LogUtils.v("adsdk", "My lord,I'm going to loop container.");
                    notifyStart();

                    while (mIsAutoThreadRunning && !isInterrupted()) {
                        AdItemContainer container = weakContainer.get();
                        if (container == null) {
                            LogUtils.e("adsdk", "AdItemContainer 释放");
                            AdContainerLoopButler.this.stop();
                            return;
                        }

                        AdView.ViewInfo viewInfo = container.getViewInfoList().get(mCurrentIndex);
                        final int showDurationMs = viewInfo.getShowDurationMs();
                        // Captured final for the posted runnable, which uses it to choose an
                        // animated or instant page change.
                        final boolean showSmooth = viewInfo.isShowSmooth();
                        if (showDurationMs > 0) {
                            /** 当前设置了停留的时间 */
                            lastTimeSleepTime = showDurationMs;
                        }
                        CheckUtils.sleep(lastTimeSleepTime);

                        // 是否已到最后一个
                        int nextIndex = mCurrentIndex + 1;
                        boolean thisOver = false;
                        // 是否已全部完毕
                        if (nextIndex >= container.getViewInfoList().size()) {
                            // 重置
                            nextIndex = 0;
                            // Example with 3 items and a loop count of 2: the first wrap sees 0+1
                            // below 2 and raises the count to 1; the second sees 1+1 reach 2, sets
                            // thisOver, and the loop ends without paging back to item 0.
                            if (container.getLoopCount() >= 0 && mCurrentLoopCount + 1 >= container.getLoopCount()) {
                                // 已累进到最后
                                thisOver = true;
                            }
                        }

                        if (container.isScrolling()) {
                            // 正在滚动
                            CheckUtils.sleep(100L);
                        } else if (container.isTouching()) {
                            // 用户触摸中
                            LogUtils.v("adsdk", "My lord,I'm give up next loop for touching.");
                            CheckUtils.sleep(100L);
                        } else if (pause) {
                            CheckUtils.sleep(500L);
                        } else {
                            // Index and count advance only here, so a wrap skipped while
                            // scrolling, touching or paused is recomputed on the next pass.
                            if (nextIndex == 0) {
                                mCurrentLoopCount++;
                            }
                            // Updated before posting so the runnable reads the new index; the page
                            // listener may later replace it with the page actually shown.
                            mCurrentIndex = nextIndex;
                            if (thisOver) {
                                // Clearing the flag directly, not through stop, leaves mLoopThread
                                // set, so a later start treats the finished thread as stopped and
                                // builds a new one.
                                mIsAutoThreadRunning = false;
                                continue;
                            }

                            // 主线程更新UI
                            CallalinConfig.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AdItemContainer container = weakContainer.get();
                                    if (container == null) {
                                        LogUtils.e("adsdk", "AdItemContainer 释放");
                                        AdContainerLoopButler.this.stop();
                                    } else {
                                        container.setCurrentItem(mCurrentIndex, showSmooth);
                                    }
                                }
                            });


                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 不是正常退出，则记录日志
                    if (!(e instanceof InterruptedException)) {
                        LogEmitter.fire(AdContainerLoopButler.this, null, null, "Error occurs when looping ad items.", e);
                    }
                } finally {
                    notifyStop();
                }
            }
        };
    }

    /**
     * Called from the page listener installed by start; notifyStart and notifyStop post the same
     * way from the loop thread, so every listener callback runs on the UI thread.
     */
    final void notifyPageChanged(final int page) {
        if (mLoopListener != null) {
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoopListener.onPageChanged(AdContainerLoopButler.this, page);
                }
            });
        }
    }

    final void notifyStart() {
        if (mLoopListener != null) {
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoopListener.onLoopStart(AdContainerLoopButler.this);
                }
            });
        }
    }

    final void notifyStop() {
        if (mLoopListener != null) {
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoopListener.onLoopStop(AdContainerLoopButler.this);
                }
            });

        }
    }

    /**
     * 获取当前序号
     */
    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * 获取当前轮回次数
     */
    public int getCurrentLoopCount() {
        return mCurrentLoopCount;
    }

    public LoopListener getLoopListener() {
        return mLoopListener;
    }

    public synchronized boolean isRunning() {
        return mIsAutoThreadRunning;
    }

    public void onResume() {
        pause = false;
    }

    public void pause() {
        pause = true;
    }

    public void setLoopListener(LoopListener mLoopListener) {
        this.mLoopListener = mLoopListener;
    }

    /**
     * 开始运行
     */
    public boolean start() {

        // A thread is built only once per start/stop cycle; a second start returns false until
        // stop clears mLoopThread or the loop finishes by itself.
        if (mLoopThread != null && mIsAutoThreadRunning) {
            return false;
        }

        // 检查设置
        AdItemContainer container = weakContainer.get();
        // start returns false without building a thread when the container is gone, its loop count
        // is 0, or it has fewer than two items.
        if (container == null) {
            LogUtils.e("adsdk", "AdItemContainer 释放");
            return false;
        }

        if (container.getLoopCount() == 0) {
            return false;
        }

        if (container.getViewInfoList().size() <= 1) {
            return false;
        }

        // Reset before the thread exists, so the first pass reads item 0 and the limited loop
        // counts passes from zero.
        mCurrentIndex = 0;
        mCurrentLoopCount = 0;
        mIsAutoThreadRunning = true;

        if (container.getLoopCount() < 0) {
            createForeverLoop();
        } else {
            createLimitedLoop();
        }

        // Keeps mCurrentIndex on the page actually shown, including pages the user swipes to, so
        // the next delay and wrap follow the visible page.
        container.setPageListener(new AdView.PageListener() {
            @Override
            public void onPageChanged(int page) {
                // 记录当前页
                mCurrentIndex = page;
                notifyPageChanged(page);
            }
        });

        // A daemon thread does not keep the process alive on its own.
        mLoopThread.setDaemon(true);
        // 开启
        mLoopThread.start();
        return true;
    }

    /**
     * 停止运行
     */
    public synchronized void stop() {
        // Acts only while a thread exists and the flag is set, so repeated calls, or calls after a
        // limited loop ended itself, do nothing.
        if (mLoopThread != null && mIsAutoThreadRunning) {
            mIsAutoThreadRunning = false;
            boolean stop = true;
            while (stop) {
                try {
                    // interrupt wakes the thread from a sleep; the finally block then drops the
                    // thread and sets the index to -1 until the next start sets it to 0.
                    mLoopThread.interrupt();
                    stop = false;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mLoopThread = null;
                    mCurrentLoopCount = 0;
                    mCurrentIndex = -1;
                    LogUtils.e("adsdk", "My lord,I finish my job and stop.");
                }
            }
        }
    }

    /**
     * onLoopStart is posted when the thread begins, onPageChanged follows each page the container
     * reports, and onLoopStop is posted whenever the thread's run ends.
     */
    public interface LoopListener {

        void onPageChanged(AdContainerLoopButler butler, int pageIndex);

        void onLoopStart(AdContainerLoopButler butler);

        void onLoopStop(AdContainerLoopButler butler);

    }
}
