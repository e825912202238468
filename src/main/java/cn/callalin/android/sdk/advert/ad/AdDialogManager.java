/*
 * Shows an ad view as a modal dialog and limits how often each ad may appear, using show times
 * saved per ad id in SharedPreferences. triggerShowDialog runs a chain of checks on the ad data,
 * the throttle, the bound page and the host activity. At the first failure it calls the context's
 * dialog listener with a cancel reason. On success it shows the dialog, records the show and keeps
 * the dialog and view, so a matching close request can dismiss them. The ad filter also calls
 * shouldShow to drop throttled ads before display.
 */
package cn.callalin.android.sdk.advert.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItemDialogExtra;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.NotCallback;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.event.target.EventBase;
import cn.callalin.android.sdk.advert.utils.AdLogger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdDialogManager {
    /**
     * Prefix that genKey joins with the ad id to form each ad's preference key.
     */
    private static final String KEY = "__fuck__";
    /**
     * Created eagerly when the class is first used, so the constructor's CallalinConfig context
     * must be available before the first getInstance call.
     */
    private static AdDialogManager ourInstance = new AdDialogManager();
    private final SharedPreferences sp;
    private final AdLogger logger;
    /**
     * Dialog currently or last shown; replaced on each successful show and cleared by
     * onRequestClose.
     */
    private Dialog alertDialog;
    /**
     * View placed in the current dialog; close events are matched against its inner id.
     */
    private AdView adView;

    public static AdDialogManager getInstance() {
        return ourInstance;
    }

    private AdDialogManager() {
        sp = CallalinConfig.getContext().getSharedPreferences("__fuck_share_xml__", Context.MODE_PRIVATE);
        this.logger = new AdLogger(this);
        // Registers this instance for EventAdCloseRequest events, which onRequestClose handles.
        EventBusFactory.getInstance().getEventBus().registerEvent(EventAdCloseRequest.class, this);

    }

    /**
     * Closes the dialog only when the request carries the inner id of the view now shown. The
     * dialog is dismissed before the view is destroyed with the request's close type. Both fields
     * are then cleared, so a repeat request for the same id does nothing. If no dialog is held,
     * the view is left as is.
     */
    private void onRequestClose(EventAdCloseRequest eventAdCloseRequest) {
        if (adView != null && isMyEvent(adView, eventAdCloseRequest)) {
            if (alertDialog != null) {
                alertDialog.dismiss();
                alertDialog = null;
                adView.doDestroy(eventAdCloseRequest.getCloseType());
                adView = null;
            }
        }
    }

    @NotCallback
    private boolean isMyEvent(AdView adView, EventBase eventBase) {
        // Matching is by inner id alone; the event type only appears in the log line.
        if (eventBase.getAdViewInnerId() == adView.getAdViewInnerId()) {
            AdLogger.i(adView.getIdString() + eventBase.getClass().getSimpleName() + " id " + eventBase.getAdViewInnerId() + " is my event");
            return true;
        } else {
            AdLogger.i(adView.getIdString() + eventBase.getClass().getSimpleName() + " id " + eventBase.getAdViewInnerId() + " is  not my event");
            return false;
        }
    }

    /**
     * Any exception thrown while checking or showing is logged by its message and swallowed, so in
     * that case the caller gets neither an exception nor a cancel callback.
     */
    public void triggerShowDialog(Ad ad, AdView adView) {
        try {
            doTriggerShowDialog(ad, adView);
        } catch (Exception e) {
            AdLogger.e(e.getMessage());
        }
    }


    /**
     * Each check below returns early and reports its reason through onDialogShowCancel when a
     * dialog listener exists. The order is: ad data, server throttle, bound page, host activity,
     * view visibility, activity state.
     */
    private void doTriggerShowDialog(Ad ad, final AdView adView) {
        if (adView == null) {
            return;
        }
        AdContext adContext = adView.getAdContext();
        if (adContext == null) {
            return;
        }

        AdDialogListener adDialogListener = null;

        // Callbacks are sent only when the context's listener also implements AdDialogListener;
        // otherwise a failed check is only logged.
        if (adContext.getAdListener() != null && adContext.getAdListener() instanceof AdDialogListener) {
            adDialogListener = (AdDialogListener) adContext.getAdListener();
        }

        // 探测是否允许展现
        if (ad == null) {
            AdLogger.e("无Ad数据，取消插屏展示");
            if (adDialogListener != null) {
                adDialogListener.onDialogShowCancel(AdDialogListener.Reason.DATA_ERROR);
            }
            return;
        }

        if (ad.getDialogAdExtra() == null) {
            if (adDialogListener != null) {
                adDialogListener.onDialogShowCancel(AdDialogListener.Reason.DATA_ERROR);
            }
            return;
        }


        // Throttle check against the local show history; see shouldShow.
        if (!AdDialogManager.getInstance().shouldShow(ad)) {
            if (adDialogListener != null) {
                adDialogListener.onDialogShowCancel(AdDialogListener.Reason.LIMIT_BY_SERVER);
            }
            return;
        }

        // Used only for the final log line; when several are set, the fragment-v4 overrides the
        // fragment, which overrides the activity.
        Object bindObject = null;

        if (adContext.getActivity() != null) {
            // A bound activity must be the one currently in front; if it is not, showing is
            // cancelled rather than falling back to another activity.
            if (CallalinConfig.getCurrentActivity() != adContext.getActivity()) {
                AdLogger.e("当前Activity和预订展示Activity不是一个，取消插屏展示");
                if (adDialogListener != null) {
                    adDialogListener.onDialogShowCancel(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE);
                }
                return;
            }

            bindObject = adContext.getActivity();
        }

        // A bound fragment must be shown, visible, not being removed and not detached.
        if (adContext.getFragment() != null) {
            if (adContext.getFragment().isHidden()) {
                AdLogger.e("预订展示Fragment(" + adContext.getFragment() + ") isHidden=true，，取消插屏展示");
                if (adDialogListener != null) {
                    adDialogListener.onDialogShowCancel(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE);
                }
                return;
            }

            if (!adContext.getFragment().isVisible()) {
                AdLogger.e("预订展示Fragment(" + adContext.getFragment() + ")  isVisible=false，，取消插屏展示");
                if (adDialogListener != null) {
                    adDialogListener.onDialogShowCancel(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE);
                }
                return;
            }

            if (adContext.getFragment().isRemoving()) {
                AdLogger.e("预订展示Fragment(" + adContext.getFragment() + ")  isRemoving=true，，取消插屏展示");
                if (adDialogListener != null) {
                    adDialogListener.onDialogShowCancel(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE);
                }
                return;
            }

            if (adContext.getFragment().isDetached()) {
                AdLogger.e("预订展示Fragment(" + adContext.getFragment() + ")  isDetached=true，，取消插屏展示");
                if (adDialogListener != null) {
                    adDialogListener.onDialogShowCancel(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE);
                }
                return;
            }
            bindObject = adContext.getFragment();
        }

        if (adContext.getFragmentV4() != null) {
            if (adContext.getFragmentV4().isHidden()) {
                AdLogger.e("预订展示Fragment V4(" + adContext.getFragmentV4() + ") isHidden=true，，取消插屏展示");
                if (adDialogListener != null) {
                    adDialogListener.onDialogShowCancel(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE);
                }
                return;
            }

            if (!adContext.getFragmentV4().isVisible()) {
                AdLogger.e("预订展示Fragment V4(" + adContext.getFragmentV4() + ") isVisible=false，，取消插屏展示");
                if (adDialogListener != null) {
                    adDialogListener.onDialogShowCancel(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE);
                }
                return;
            }

            if (adContext.getFragmentV4().isRemoving()) {
                AdLogger.e("预订展示Fragment V4 (" + adContext.getFragmentV4() + ")isRemoving=true，，取消插屏展示");
                if (adDialogListener != null) {
                    adDialogListener.onDialogShowCancel(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE);
                }
                return;
            }

            if (adContext.getFragmentV4().isDetached()) {
                AdLogger.e("预订展示Fragment V4 (" + adContext.getFragmentV4() + ") isDetached=true，，取消插屏展示");
                if (adDialogListener != null) {
                    adDialogListener.onDialogShowCancel(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE);
                }
                return;
            }

            bindObject = adContext.getFragmentV4();
        }


        // The dialog's host activity is resolved in order: the context's activity, then the view's
        // own context if it is an Activity, then the current activity.
        Activity activity = null;

        activity = adContext.getActivity();
        if (activity != null) {
            AdLogger.e("插屏使用AdContext的Activity");
        }

        if (activity == null && adView.getContext() instanceof Activity) {
            activity = (Activity) adView.getContext();
            if (activity != null) {
                AdLogger.e("插屏使用AdView的上下文 Activity");
            }
        }

        if (activity == null) {
            activity = CallalinConfig.getCurrentActivity();
            if (activity != null) {
                AdLogger.e("插屏使用Current Activity");
            }

        }

        if (activity == null) {
            AdLogger.e("无法获得Activity，取消插屏展示");
            if (adDialogListener != null) {
                adDialogListener.onDialogShowCancel(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE);
            }
            return;
        }

        // Only VISIBLE passes; INVISIBLE and GONE both cancel.
        if (adView.getVisibility() == View.INVISIBLE || adView.getVisibility() == View.GONE) {
            AdLogger.e("AdView不可见，取消插屏展示");
            if (adDialogListener != null) {
                adDialogListener.onDialogShowCancel(AdDialogListener.Reason.AD_VIEW_NOT_VISIBLE);
            }
            return;
        }

        if (activity.isFinishing()) {
            AdLogger.e("绑定的Activity正在关闭，取消插屏展示");
            if (adDialogListener != null) {
                adDialogListener.onDialogShowCancel(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE);
            }
            return;
        }
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            AdLogger.e("绑定的Activity已经销毁，取消插屏展示");
            if (adDialogListener != null) {
                adDialogListener.onDialogShowCancel(AdDialogListener.Reason.BIND_PAGE_NOT_AVAILABLE);
            }
            return;
        }


        // A dialog already showing is dismissed before a new one is built; the field keeps only
        // one dialog.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        // A view can have only one parent, so it is detached from any current parent before it
        // becomes the dialog's content.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        adView.setBackgroundColor(Color.TRANSPARENT);

        // The dialog is shown before its window content is set, and onDialogShow runs at that
        // point, before the ad view is attached.
        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        if (adDialogListener != null) {
            adDialogListener.onDialogShow(ad, alertDialog);
        }

        //测试模式可关闭
        if (AdDebugManager.getInstance().isLogEnable()) {
            // With debug logging on, the back key may cancel the dialog; otherwise neither the
            // back key nor outside touches cancel it.
            alertDialog.setCancelable(true);
            AdDebugManager.toast("测试模式，可以返回关闭插屏");
        } else {
            alertDialog.setCancelable(false);
        }

        // Transparent window background, so only the ad view is seen, centred by the layout params
        // below.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        adView.setLayoutParams(layoutParams);
        alertDialog.getWindow().setContentView(adView);
        // Recording after the show makes this display count in later shouldShow checks.
        AdDialogManager.getInstance().recordDialogShow(ad);

        // Stored last, so onRequestClose only matches close events for a dialog that was fully set
        // up.
        this.adView = adView;

        AdLogger.e("使用绑定对象[" + bindObject + "]展示插屏。");
    }


    /**
     * Returns false whenever the ad has no dialog extra, and allows the show when there is no
     * stored history. Otherwise it counts shows within the last getDays() days and refuses once
     * that count reaches getTimes(); below that, the newest show must be more than
     * getPopupInterval() seconds old. Example: days 1, times 3, interval 60, with shows 30
     * seconds, 2 hours and 2 days ago. That gives 2 shows in the window, below 3, but the newest
     * is 30000 ms old, not above 60000, so it refuses.
     */
    public boolean shouldShow(Ad ad) {
        boolean shouldShow = false;
        //服务器有返回弹窗则控制
        if (ad.getDialogAdExtra() != null) {
            List<Record> records = getRecords(ad);
            if (CollectionUtils.isEmpty(records)) {
                logger.error("本地没插屏展示记录，允许展示");
                shouldShow = true;
            } else {
                AdItemDialogExtra dialogAdExtra = ad.getDialogAdExtra();
                int popupTime = dialogAdExtra.getDays();
                int popupCount = dialogAdExtra.getTimes();
                logger.error("服务器允许次数：" + popupCount + "," + popupTime + "天内");
                long now = System.currentTimeMillis();
                List<Record> within = new ArrayList<>();
                for (Record record : records) {
                    long delta = now - record.getShowTime();
                    // Multiplying by 24L keeps the day-to-millisecond conversion in long
                    // arithmetic.
                    if (delta <= popupTime * 24L * 60 * 60 * 1000) {
                        within.add(record);
                    }
                }
                logger.error("期间本地展示了" + within.size() + "次");
                // A times value of 0 refuses every ad that has any history.
                if (within.size() >= popupCount) {
                    logger.error("展示过多，无法展示");
                } else if (CollectionUtils.isNotEmpty(within)) {
                    // Index 0 is the newest show because recordDialogShow saves records sorted
                    // newest first.
                    Record record = within.get(0);
                    long interval = now - record.getShowTime();
                    shouldShow = interval > dialogAdExtra.getPopupInterval() * 1000;
                    logger.error("最近一条展示间隔为：" + interval / 1000 + "秒，服务器要求最小展示间隔为：" + dialogAdExtra.getPopupInterval() + "秒，" + (shouldShow ? " 允许展示" : "不允许展示"));
                } else {
                    // History exists but all of it is older than the window, so the show is
                    // allowed without an interval check.
                    logger.error("服务器要求最小展示间隔为：" + dialogAdExtra.getPopupInterval() + "秒，在" + dialogAdExtra.getDays() + "天内，没有展示记录,允许展示");
                    shouldShow = true;
                }
            }
        }
        return shouldShow;
    }

    /**
     * Appends the current time to the ad's history, drops entries older than 90 days, sorts newest
     * first and saves. The 90-day cut applies whatever days the server sets, so a longer window
     * sees at most 90 days of history.
     */
    public void recordDialogShow(Ad ad) {
        List<Record> records = getRecords(ad);
        if (CollectionUtils.isEmpty(records)) {
            records = new ArrayList<>();
        }
        long now = System.currentTimeMillis();
        Record record = new Record();
        record.setShowTime(now);
        records.add(record);
        // Iterates over a copy so entries can be removed from records during the loop.
        for (Record temp : new ArrayList<>(records)) {
            if (System.currentTimeMillis() - temp.getShowTime() > 1000L * 60 * 60 * 24 * 90) {
                records.remove(temp);
            }
        }
        Collections.sort(records, new Comparator<Record>() {
            @Override
            public int compare(Record lhs, Record rhs) {
                // Sorts descending by show time; it never returns 0, and equal times put lhs after
                // rhs.
                return lhs.getShowTime() > rhs.getShowTime() ? -1 : 1;
            }
        });
        saveRecords(ad, records);
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed. A parse failure is printed
     * and then treated like an empty history, which shouldShow allows.
     */
    private List<Record> getRecords(Ad ad) {
        String json = sp.getString(genKey(ad), null);
        List<Record> records = null;
        if (!StringUtils.isEmpty(json)) {
            try {
                records = JSON.parseArray(json, Record.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return records;
    }

    private void saveRecords(Ad ad, List<Record> records) {
        if (CollectionUtils.isEmpty(records)) {
            // Putting null through the editor removes the key, so an empty history leaves no entry
            // behind; apply writes to disk asynchronously.
            sp.edit().putString(genKey(ad), null).apply();
        } else {
            String json = JSON.toJSONString(records);
            sp.edit().putString(genKey(ad), json).apply();
        }
    }

    /**
     * One history per ad id, so ads sharing an id share a throttle.
     */
    private String genKey(Ad ad) {
        return KEY + ad.getId();
    }

    /**
     * Single show timestamp in epoch milliseconds, serialized by fastjson through its getter and
     * setter.
     */
    private static class Record {
        private long showTime;

        public long getShowTime() {
            return showTime;
        }

        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }
    }

}
