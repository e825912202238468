/*
 * Turns named user actions on app pages, dialogs and query flows into analytics events. Each
 * public method in a nested class builds a label from its class's pageName and a fixed or
 * caller-supplied phrase, then calls trackPageAction, trackPageActionWithParams or
 * trackPageElementAction, which all end in sendEvent. sendEvent reports the label under the single
 * id TRACK_CATEGORY. It then hands a second report, the same label with "-UV" appended, to a
 * DailyRunner keyed by that label, and the runner decides whether that report runs. Nothing is
 * shared between calls except constant strings, and calls need no particular order. The only
 * optional payload is the nested map built by buildCommonParams.
 */
package cn.callalin.calmetec.utils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.LogUtils;

import java.util.HashMap;

import runner.daily.DailyRunner;
import runner.daily.DailyRunnerFactory;

/**
 * Static-only entry point. Each nested class groups the events of one page, dialog or flow and
 * holds its own pageName constant, which is the first segment of every label that class sends.
 */
public class EventTracker {

    /**
     * Every event from this class is sent with this one id, so pages and actions are told apart
     * only by the label text, never by the id.
     */
    private static final String TRACK_CATEGORY = "weizhang-7";

    /**
     * The private constructor means the class is never instantiated; everything is reached through
     * static methods.
     */
    private EventTracker() {
    }

    /**
     * Use this for events with no extra data. params is null here, and that same null goes to both
     * the main report and the "-UV" report built in sendEvent.
     */
    private static void trackEvent(String action, String label) {
        sendEvent(action, label, null);
    }

    /**
     * In every caller shown, eventId is TRACK_CATEGORY and label is never null, because it is
     * always built by string concatenation. params is either null or a fresh map from
     * buildCommonParams, and the same reference is captured for both reports.
     */
    private static void sendEvent(final String eventId,final String label, final HashMap<String, Object> params) {
        // The main report is sent on every call, before the runner is looked up and whether or not
        // one is returned.
        StatisticsUtils.onEvent(eventId,label, params, 0L);
        LogUtils.d("EventTracker", label);
        //同时发送UV
        DailyRunner uvRunner = DailyRunnerFactory.create(CallalinConfig.getContext(), "wz_uv_day_runner_" + label.hashCode());
        // create may return null. In that case only the main report is sent for this call and the
        // "-UV" report is skipped.
        if (null != uvRunner) {
            // Whether the Runnable executes on a given call is up to the runner; this method only
            // passes it in.
            uvRunner.run(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("EventTracker", label + "-UV");
                    // The copy keeps the same event id and params and differs only by the suffix:
                    // "首页-点击搜索" is sent a second time as "首页-点击搜索-UV".
                    StatisticsUtils.onEvent(eventId, label + "-UV", params, 0L);
                }
            });
        }
    }

    /**
     * Wraps one string as {"common": {"str1": param}}. A new outer and inner map is built on every
     * call, so two events never share a params instance. A null param is stored as a null value
     * under "str1", since HashMap accepts null values.
     */
    private static HashMap<String, Object> buildCommonParams(String param) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, String> commonParams = new HashMap<>();
        commonParams.put("str1", param);
        map.put("common", commonParams);
        return map;
    }

    /**
     * The label is pageName, a hyphen, then eventName. HomePage with "点击搜索" gives "首页-点击搜索".
     */
    private static void trackPageAction(String pageName, String eventName) {
        trackEvent(TRACK_CATEGORY, pageName + "-" + eventName);
    }

    /**
     * Uses the same label rule as trackPageAction but forwards params, so both the main report and
     * the "-UV" report carry them. The params do not change the label or the UV key.
     */
    private static void trackPageActionWithParams(String pageName, String eventName, HashMap<String, Object> params) {
        sendEvent(TRACK_CATEGORY, pageName + "-" + eventName, params);
    }

    /**
     * Builds a three-part label in the order page, element, event. HomePage.clickQaBack therefore
     * sends "首页-点击车友问答-去回答-车友问答底部标签". An empty element still adds both hyphens.
     */
    private static void trackPageElementAction(String pageName, String element, String eventName) {
        trackEvent(TRACK_CATEGORY, pageName + "-" + element + "-" + eventName);
    }

    /**
     * ========== 启屏页 ==========
     */
    public static final class SplashPage {
        /**
         * This is the prefix for the splash events. Both labels share the "第三张图-" segment and
         * differ only in the action text after it.
         */
        private static final String pageName = "启屏页";

        public static void clickSplashFirstPage() {
            trackPageAction(pageName, "第三张图-点击进入首页");
        }

        public static void clickSplashAddCheck() {
            trackPageAction(pageName, "第三张图-点击添加车辆查违章");
        }
    }

    /**
     * ========== 首页 ==========
     */
    public static final class HomePage {
        /**
         * This is the prefix for every home event. ViolationListPage sends identical phrases for
         * pull refresh and the flash-sale events, and those reports are told apart only by this
         * prefix.
         */
        private static final String pageName = "首页";

        public static void clickSearch() {
            trackPageAction(pageName, "点击搜索");
        }

        public static void onUnknownSourceDenied() {
            trackPageAction(pageName, "不允许安装未知源应用");
        }

        public static void onUnknownSourceAllowed() {
            trackPageAction(pageName, "允许安装未知源应用");
        }

        public static void clickWeather() {
            trackPageAction(pageName, "点击天气");
        }

        public static void clickCity() {
            trackPageAction(pageName, "点击城市");
        }

        public static void clickRestriction() {
            trackPageAction(pageName, "点击限行");
        }

        public static void clickPmValue() {
            trackPageAction(pageName, "点击PM值");
        }

        /**
         * clickFeature, clickService and clickShortcut all put the caller's text after "点击". Given
         * the same text, the three produce the same label, and nothing in the event shows which
         * method sent it. Each distinct text also gets its own UV runner key.
         */
        public static void clickFeature(String feature) {
            trackPageAction(pageName, "点击" + feature);
        }

        public static void clickService(String service) {
            trackPageAction(pageName, "点击" + service);
        }

        public static void clickHelpMore() {
            trackPageAction(pageName, "点击选车求助-更多");
        }

        public static void clickHelpRefresh() {
            trackPageAction(pageName, "点击选车求助-换一换");
        }

        public static void clickHelpSend() {
            trackPageAction(pageName, "点击选车求助-发求助");
        }

        public static void clickQaMore() {
            trackPageAction(pageName, "点击车友问答-更多");
        }

        public static void clickQaBack() {
            // The element argument here is the action phrase and the event argument names the tab,
            // so the last segment of the label is the location, not the action.
            trackPageElementAction(pageName, "点击车友问答-去回答", "车友问答底部标签");
        }

        public static void clickShortcut(String shortcut) {
            trackPageAction(pageName, "点击" + shortcut);
        }

        public static void clickBackExit() {
            trackPageAction(pageName, "点击返回退出程序");
        }

        public static void clickViolationCardInfo() {
            trackPageAction(pageName, "点击车辆卡的违章信息");
        }

        public static void clickCarCardLogo() {
            // The element form adds a location segment, so this label is
            // "首页-点击车辆卡的车辆图标-车辆卡左边车辆图标".
            trackPageElementAction(pageName, "点击车辆卡的车辆图标", "车辆卡左边车辆图标");
        }

        public static void clickCarCardLogoLeft() {
            // element is empty, so the label is "首页--车辆卡左边车辆图标", with two adjacent hyphens. This
            // is a different label, and a different UV key, from the one clickCarCardLogo sends.
            trackPageElementAction(pageName, "", "车辆卡左边车辆图标");
        }

        public static void clickAddCar() {
            trackPageAction(pageName, "点击添加车辆");
        }

        public static void clickStartQuery() {
            trackPageAction(pageName, "点击开始查违章");
        }

        public static void pullRefresh() {
            trackPageAction(pageName, "下拉刷新");
        }

        public static void clickTopViolationMsg() {
            trackPageAction(pageName, "点击顶部处理违章消息提示");
        }

        public static void showFlashSale() {
            trackPageAction(pageName, "今日秒杀-展示");
        }

        public static void clickFlashSaleMore() {
            trackPageAction(pageName, "今日秒杀-点击更多车品");
        }

        public static void clickFlashSaleCar(long carId) {
            // carId is a primitive long, so it always becomes plain digits; 1024 becomes str1
            // "1024". The id goes in params and not in the label, so every product shares one
            // label and one UV key.
            trackPageActionWithParams(pageName, "今日秒杀-点击单个车品", buildCommonParams(String.valueOf(carId)));
        }

        public static void generateDesktopIcon() {
            trackPageAction(pageName, "生成桌面图标");
        }

        public static void showHeadline() {
            trackPageAction(pageName, "头条文章-展示");
        }

        public static void clickHeadline() {
            trackPageAction(pageName, "点击头条文章");
        }

        public static void onNotifyPermissionAllowed() {
            // Build.MANUFACTURER is read at call time and becomes part of the label. Each
            // manufacturer therefore gets its own label and its own UV runner key.
            trackPageAction(pageName, android.os.Build.MANUFACTURER + "-通知权限允许");
        }

        public static void onNotifyPermissionBlocked() {
            // This is the blocked counterpart of the call above and follows the same
            // per-manufacturer labelling.
            trackPageAction(pageName, android.os.Build.MANUFACTURER + "-通知权限被禁止");
        }
    }

    /**
     * ========== 发现页 ==========
     */
    public static final class Discover {
        private static final String pageName = "发现页";

        public static void onClubClick(String name) {
            trackPageAction(pageName, "点击车友会-" + name);
        }

        public static void onTouTiaoClick() {
            trackPageAction(pageName, "点击汽车头条");
        }

        public static void onCarEvaluationClick() {
            trackPageAction(pageName, "点击汽车估价");
        }

        public static void onYaohaoClick() {
            trackPageAction(pageName, "点击摇号提醒");
        }

        public static void onCarInsuranceClick() {
            trackPageAction(pageName, "点击低价车险");
        }

        public static void onSellCarClick() {
            trackPageAction(pageName, "点击卖车");
        }

        public static void onDailyMoreClick() {
            trackPageAction(pageName, "点击每日头条更多");
        }
    }

    /**
     * ========== 主导航页 ==========
     */
    public static final class MainNavPage {
        /**
         * MainNavPage has a single generic event for its navigation entries.
         */
        private static final String pageName = "主导航页";

        public static void clickNav(String nav) {
            // nav is used as is after "点击". A null nav becomes the text "点击null" through Java
            // string concatenation, and no exception is thrown.
            trackPageAction(pageName, "点击" + nav);
        }
    }

    /**
     * ========== 违章列表页 ==========
     */
    public static final class ViolationListPage {
        /**
         * For a few controls on this page, the element form is used so that the last segment names
         * where on screen the control sits.
         */
        private static final String pageName = "违章列表页";

        public static void clickBack() {
            trackPageAction(pageName, "点击返回");
        }

        public static void clickCarCard() {
            // This label is "违章列表页-点击车辆卡片-顶部车辆信息，换新车按钮", which has a different shape from
            // ViolationHandlePage.clickCarCard even though the action phrase is the same.
            trackPageElementAction(pageName, "点击车辆卡片", "顶部车辆信息，换新车按钮");
        }

        public static void clickViolationCalc() {
            trackPageElementAction(pageName, "点击车险计算", "车险计算tab");
        }

        public static void clickFriendCircle() {
            trackPageElementAction(pageName, "点击车友社区", "车友社区tab");
        }

        public static void clickViolationToDetail() {
            trackPageAction(pageName, "点击违章信息进入违章详情");
        }

        public static void clickViewHandled() {
            trackPageAction(pageName, "点击查看已处理违章");
        }

        public static void clickQuestionIcon() {
            trackPageElementAction(pageName, "点击提问icon", "右下角提问icon");
        }

        public static void clickEdit() {
            trackPageElementAction(pageName, "点击编辑", "右上角编辑按钮");
        }

        public static void pullRefresh() {
            trackPageAction(pageName, "下拉刷新");
        }

        public static void clickUnfinishedHandle() {
            trackPageAction(pageName, "122未完善信息状态-点击去处理");
        }

        public static void clickWrongInfoFix() {
            trackPageAction(pageName, "信息有误状态-点击去修改");
        }

        public static void clickProxyAvailable() {
            trackPageAction(pageName, "点击可代缴");
        }

        public static void clickProxyUnsupported() {
            trackPageAction(pageName, "点击暂不支持代缴");
        }

        public static void clickCashOrHandled() {
            trackPageAction(pageName, "点击有现场单或已裁决罚单");
        }

        public static void clickBottomProxy() {
            trackPageAction(pageName, "点击底部违章代缴");
        }

        public static void showFlashSale() {
            trackPageAction(pageName, "今日秒杀-展示");
        }

        public static void clickFlashSaleMore() {
            trackPageAction(pageName, "今日秒杀-点击更多车品");
        }

        public static void clickFlashSaleCar(long carId) {
            // This mirrors HomePage.clickFlashSaleCar. The id travels in str1, and only the page
            // prefix separates the two sources.
            trackPageActionWithParams(pageName, "今日秒杀-点击单个车品", buildCommonParams(String.valueOf(carId)));
        }

        public static void clickRewardVideoOk() {
            trackPageAction(pageName, "激励视频弹窗-点击确定");
        }

        public static void showRewardVideo() {
            trackPageAction(pageName, "激励视频弹窗-展示");
        }

        public static void clickRewardVideoCancel() {
            trackPageAction(pageName, "激励视频弹窗-点击取消");
        }

        public static void pullAdRefresh() {
            // The two pull-ad events share the "下拉广告-" segment, so the label alone shows whether
            // the pull refreshed or jumped.
            trackPageAction(pageName, "下拉广告-下拉刷新");
        }

        public static void pullAdJump() {
            trackPageAction(pageName, "下拉广告-下拉跳转");
        }

        public static void showQaList() {
            trackPageAction(pageName, "问答列表-展示");
        }

        public static void showOperationBanner() {
            trackPageAction(pageName, "运营横幅-展示");
        }

        public static void clickOperationBanner() {
            trackPageAction(pageName, "点击运营横幅");
        }

        public static void closeOperationBanner() {
            trackPageAction(pageName, "运营横幅-点击关闭");
        }
    }

    /**
     * ========== 已处理违章列表页 ==========
     */
    public static final class HandledViolationListPage {
        /**
         * This sends the same phrase as ViolationListPage.clickViolationToDetail, and the two are
         * separated only by this page name.
         */
        private static final String pageName = "已处理违章列表页";

        public static void clickViolationToDetail() {
            trackPageAction(pageName, "点击违章信息进入违章详情");
        }
    }

    /**
     * ========== 违章详情页 ==========
     */
    public static final class ViolationDetailPage {
        /**
         * All detail-page events are plain page-action labels with no params, so each one has a
         * single fixed label and UV key.
         */
        private static final String pageName = "违章详情页";

        public static void clickMap() {
            trackPageAction(pageName, "点击地图");
        }

        public static void clickHandleAddress() {
            trackPageAction(pageName, "点击处理地址");
        }

        public static void clickCorrectError() {
            trackPageAction(pageName, "点击我要纠错");
        }

        public static void clickPostComment() {
            trackPageAction(pageName, "点击发表评论");
        }

        public static void clickReplyComment() {
            trackPageAction(pageName, "点击回复评论");
        }

        public static void clickLikeComment() {
            trackPageAction(pageName, "点击评论点赞");
        }

        public static void clickBack() {
            trackPageAction(pageName, "点击返回");
        }

        public static void clickProxyViolation() {
            trackPageAction(pageName, "违章代缴");
        }
    }

    /**
     * ========== 违章办理页 ==========
     */
    public static final class ViolationHandlePage {
        /**
         * ViolationHandlePage uses the plain two-part form, giving "违章办理页-点击车辆卡片" with no location
         * segment.
         */
        private static final String pageName = "违章办理页";

        public static void clickCarCard() {
            trackPageAction(pageName, "点击车辆卡片");
        }
    }

    /**
     * ========== 车险到期提醒弹窗 ==========
     */
    public static final class ViolationExpiryDialog {
        /**
         * The two dialog choices are sent as separate fixed labels, so each has its own UV key.
         */
        private static final String pageName = "车险到期提醒弹窗";

        public static void clickGetLatestQuote() {
            trackPageAction(pageName, "点击获取最新车险报价");
        }

        public static void clickRenewDismiss() {
            trackPageAction(pageName, "点击我已续保不再提醒");
        }
    }

    /**
     * ========== 订单页(车主邦) ==========
     */
    public static final class OrderDetailPage {
        /**
         * The label uses this pageName constant, not the section heading above the class, and the
         * two differ in wording.
         */
        private static final String pageName = "车主邦订单页";

        public static void clickOrderDetail() {
            trackPageAction(pageName, "点击订单详情");
        }
    }

    /**
     * ========== 加油页(车主邦) ==========
     */
    public static final class RefuelPage {
        /**
         * Like OrderDetailPage, labels here use the pageName constant rather than the heading
         * text.
         */
        private static final String pageName = "车主邦加油页";

        public static void clickBack() {
            trackPageAction(pageName, "点击返回");
        }

        public static void onLocateFailed() {
            trackPageAction(pageName, "定位失败");
        }

        public static void clickRefresh() {
            trackPageAction(pageName, "点击刷新");
        }

        public static void clickOilStation() {
            trackPageAction(pageName, "点击加油站");
        }

        public static void clickOilNumberTab() {
            trackPageAction(pageName, "点击油号切换tab");
        }

        public static void clickSwitchSort() {
            trackPageAction(pageName, "点击切换排序");
        }

        public static void clickNavigate() {
            trackPageAction(pageName, "点击导航");
        }

        public static void showLocateDialog() {
            // The three dialog events use the element form with "定位弹框" as the element. Their
            // labels share the page-plus-dialog prefix and differ only in the last segment.
            trackPageElementAction(pageName, "定位弹框", "弹出");
        }

        public static void clickContinuePay() {
            trackPageElementAction(pageName, "定位弹框", "点击继续支付");
        }

        public static void clickReselectStation() {
            trackPageElementAction(pageName, "定位弹框", "点击重新选站");
        }

        public static void clickBottom(String bottom) {
            // bottom is appended directly to "点击底部" with no hyphen, so each distinct value gives
            // its own label and UV key.
            trackPageAction(pageName, "点击底部" + bottom);
        }
    }

    /**
     * ========== 选择油号页(车主邦) ==========
     */
    public static final class RefuelNumberPage {
        private static final String pageName = "车主邦选择油号页";

        public static void clickSwitchOilNumber() {
            trackPageAction(pageName, "点击切换油号");
        }

        public static void clickAddOilGun() {
            trackPageAction(pageName, "点击加油枪");
        }
    }

    /**
     * ========== 罚单缴费办理页 ==========
     */
    public static final class FinePayPage {
        /**
         * All events on this page are fixed two-part labels without params.
         */
        private static final String pageName = "罚单缴费办理页";

        public static void clickMyOrder() {
            trackPageAction(pageName, "点击我的订单");
        }

        public static void clickFaq() {
            trackPageAction(pageName, "点击常见问题");
        }

        public static void clickInputPenaltyNo() {
            trackPageAction(pageName, "点击输入14-16位处罚决定书编号");
        }

        public static void clickNextStep() {
            trackPageAction(pageName, "点击下一步");
        }

        public static void clickLogin() {
            trackPageAction(pageName, "点击登录");
        }

        public static void clickQuestionIcon() {
            trackPageAction(pageName, "点击“？”icon");
        }

        public static void clickInputPlate() {
            trackPageAction(pageName, "点击输入车牌号");
        }

        public static void clickPenaltyDate() {
            trackPageAction(pageName, "点击认罚日期");
        }

        public static void clickPenaltyAmount() {
            trackPageAction(pageName, "点击认罚金额");
        }

        public static void clickPhotoPenalty() {
            trackPageAction(pageName, "点击罚单拍照");
        }

        public static void clickBack() {
            trackPageAction(pageName, "点击返回");
        }
    }

    /**
     * ========== 订单确认页 ==========
     */
    public static final class OrderConfirmPage {
        /**
         * Order outcomes are sent as separate success and failure labels for each order kind, not
         * as one label with a result parameter, so each outcome has its own UV key.
         */
        private static final String pageName = "订单确认页";

        public static void clickEditPhone() {
            trackPageAction(pageName, "点击修改联系电话");
        }

        public static void clickPayWechat() {
            trackPageAction(pageName, "点击支付方式-微信");
        }

        public static void clickPayAlipay() {
            trackPageAction(pageName, "点击支付方式-支付宝");
        }

        public static void clickGoPay() {
            trackPageAction(pageName, "点击去支付");
        }

        public static void clickBack() {
            trackPageAction(pageName, "点击返回");
        }

        public static void clickInputName() {
            trackPageAction(pageName, "点击输入姓名");
        }

        public static void clickRushOrder() {
            trackPageAction(pageName, "点击订单加急");
        }

        public static void clickLoginView() {
            trackPageAction(pageName, "点击登录查看");
        }

        public static void clickCoupon() {
            trackPageAction(pageName, "点击优惠券");
        }

        public static void onPaperOrderFailed() {
            trackPageAction(pageName, "生成纸质单订单失败");
        }

        public static void onPaperOrderSuccess() {
            trackPageAction(pageName, "生成纸质单订单成功");
        }

        public static void onEyeOrderFailed() {
            trackPageAction(pageName, "生成电子眼订单失败");
        }

        public static void onEyeOrderSuccess() {
            trackPageAction(pageName, "生成电子眼订单成功");
        }
    }

    /**
     * ========== 我的订单页 ==========
     */
    public static final class MyOrderPage {
        private static final String pageName = "我的订单页";

        /**
         * Maps the tab index to a phrase. 1 sends "我的订单页-点击已完成", 2 sends "我的订单页-点击已退款", and any
         * other value, including 0, negatives and 3 or more, falls back to "点击全部".
         */
        public static void onTabChanged(int position) {
            String eventName = "点击全部";
            if (position == 1) {
                eventName = "点击已完成";
            } else if (position == 2) {
                eventName = "点击已退款";
            }
            trackPageAction(pageName, eventName);
        }
    }

    /**
     * ========== 个人主页 ==========
     */
    public static final class PersonalHomePage {
        private static final String pageName = "个人主页";

        public static void clickOperationSlot() {
            trackPageElementAction(pageName, "点击运营位", "车主认证上方的运营位");
        }

        public static void clickMyCoupon() {
            trackPageAction(pageName, "点击我的优惠券");
        }

        public static void clickLevel() {
            trackPageAction(pageName, "点击等级");
        }

        public static void clickVip() {
            trackPageAction(pageName, "点击VIP");
        }

        public static void clickCoin() {
            trackPageAction(pageName, "点击金币");
        }

        public static void clickZeroMoney() {
            trackPageAction(pageName, "点击零钱");
        }

        public static void clickFeedback() {
            trackPageAction(pageName, "点击意见反馈");
        }

        public static void clickLogin() {
            trackPageAction(pageName, "点击登录");
        }

        public static void clickGetCoin() {
            trackPageAction(pageName, "点击领取金币");
        }

        public static void clickEarnCoin() {
            trackPageAction(pageName, "点击赚取金币");
        }

        public static void clickMessage() {
            trackPageAction(pageName, "点击消息");
        }

        public static void clickAvatar() {
            trackPageAction(pageName, "点击头像");
        }

        public static void clickMyOrder() {
            trackPageAction(pageName, "点击我的订单");
        }

        public static void clickCarAuth() {
            trackPageAction(pageName, "点击车主认证");
        }

        public static void clickMyGarage() {
            trackPageAction(pageName, "点击我的车库");
        }

        public static void clickZeroMall() {
            trackPageAction(pageName, "点击零钱商城");
        }

        public static void clickTodayOil() {
            trackPageAction(pageName, "点击今日油价");
        }

        public static void clickInsurance() {
            trackPageAction(pageName, "点击投保车险");
        }

        public static void clickSettings() {
            trackPageAction(pageName, "点击设置");
        }

        public static void clickPhoneLogin() {
            trackPageAction(pageName, "点击手机登录");
        }

        public static void clickWechatLogin() {
            trackPageAction(pageName, "点击微信登录");
        }

        public static void clickQqLogin() {
            trackPageAction(pageName, "点击QQ登录");
        }
    }

    /**
     * ========== 我的优惠券页 ==========
     */
    public static class MyCouponPage {
        private static final String pageName = "我的优惠券页";

        /**
         * Only 0, 1 and 2 map to a phrase. Any other status leaves eventName empty, but the event
         * is still sent, with the label "我的优惠券页-".
         */
        public static void onStatusChanged(int status) {
            String eventName = "";
            switch (status) {
                case 0:
                    eventName = "点击可使用";
                    break;
                case 1:
                    eventName = "点击已使用";
                    break;
                case 2:
                    eventName = "点击已失效";
                    break;
                default:
                    break;
            }
            trackPageAction(pageName, eventName);
        }

        public static void clickLoginToView() {
            trackPageAction(pageName, "点击登录后查看优惠券");
        }

        public static void clickUseNow() {
            trackPageAction(pageName, "点击立即使用");
        }

        public static void clickDetail() {
            trackPageAction(pageName, "点击详细信息");
        }

        public static void clickReceive() {
            trackPageAction(pageName, "点击立即领取");
        }
    }

    /**
     * ========== 我的车库页 ==========
     */
    public static class MyGaragePage {
        /**
         * Garage events are fixed two-part labels. Phrases such as "点击返回" are shared with other
         * pages and separated by this prefix.
         */
        private static final String pageName = "我的车库页";

        public static void clickBack() {
            trackPageAction(pageName, "点击返回");
        }

        public static void clickAvatar() {
            trackPageAction(pageName, "点击头像");
        }

        public static void clickLocalGarage() {
            trackPageAction(pageName, "点击本地车库");
        }

        public static void clickCloudGarage() {
            trackPageAction(pageName, "点击云端车库");
        }

        public static void clickUpload() {
            trackPageAction(pageName, "点击上传");
        }

        public static void clickEdit() {
            trackPageAction(pageName, "点击编辑");
        }

        public static void clickDelete() {
            trackPageAction(pageName, "点击删除");
        }

        public static void clickAddCar() {
            trackPageAction(pageName, "点击添加车辆");
        }
    }

    /**
     * ========== 完善资料页 ==========
     */
    public static class CompleteProfilePage {
        /**
         * These events have no params, and the three actions each use a fixed label.
         */
        private static final String pageName = "完善资料页";

        public static void clickBack() {
            trackPageAction(pageName, "点击返回");
        }

        public static void clickNextStep() {
            trackPageAction(pageName, "点击下一步");
        }

        public static void showCompleteInfoDialog() {
            trackPageAction(pageName, "补全资料弹框展示");
        }
    }

    /**
     * ========== 订单提交页 ==========
     */
    public static class OrderSubmitPage {
        /**
         * The two report events record outcomes on this page rather than clicks; they go through
         * the same trackPageAction path.
         */
        private static final String pageName = "订单提交页";

        public static void clickNextStep() {
            trackPageAction(pageName, "点击下一步");
        }

        public static void reportSuccess() {
            trackPageAction(pageName, "报价成功");
        }

        public static void reportProxyAvailable() {
            trackPageAction(pageName, "报价可代办");
        }

        public static void clickBack() {
            trackPageAction(pageName, "点击返回");
        }

        public static void checkPenaltyOrder() {
            trackPageAction(pageName, "勾选需缴费违章订单");
        }
    }

    /**
     * ========== 支付结果页 ==========
     */
    public static class PaymentResultPage {
        /**
         * Only clickSingleCar here carries params; the others are fixed labels.
         */
        private final static String pageName = "支付结果页";

        public static void clickRepay() {
            trackPageAction(pageName, "点击重新支付");
        }

        public static void enterPage() {
            trackPageAction(pageName, "进入本页");
        }

        public static void clickViewOrderDetail() {
            trackPageAction(pageName, "点击查看订单详情");
        }

        public static void clickSingleCar(Long carId) {
            // carId is a boxed Long, so String.valueOf resolves to the Object overload. A null id
            // is sent as the text "null" in str1 instead of throwing.
            trackPageActionWithParams(pageName, "点击单个车品", buildCommonParams(String.valueOf(carId)));
        }
    }

    /**
     * ========== 车险计算页 ==========
     */
    public static final class ViolationCalcPage {
        /**
         * This page has a single fixed event.
         */
        private static final String pageName = "车险计算页";

        public static void clickCalcMinPrice() {
            trackPageAction(pageName, "点击立即计算最低报价");
        }
    }

    /**
     * ========== 122查询流程 ==========
     */
    public static final class Query122Flow {
        /**
         * Uses the same five phrases as SingleStepQueryFlow. Reports from the two flows differ
         * only in this prefix, so each flow has its own labels and UV keys.
         */
        private final static String pageName = "122查询流程";

        public static void onQueryStart() {
            trackPageAction(pageName, "查询开始");
        }

        public static void onQueryFail() {
            trackPageAction(pageName, "查询失败");
        }

        public static void onQuerySuccess() {
            trackPageAction(pageName, "查询成功");
        }

        public static void onQueryHasViolation() {
            trackPageAction(pageName, "查询有违章");
        }

        public static void onQueryNoViolation() {
            trackPageAction(pageName, "查询无违章");
        }
    }

    /**
     * ========== 单步查询流程 ==========
     */
    public static final class SingleStepQueryFlow {
        /**
         * Phrases match Query122Flow one for one; only the pageName prefix differs.
         */
        private final static String pageName = "单步查询流程";

        public static void onQueryStart() {
            trackPageAction(pageName, "查询开始");
        }

        public static void onQueryFail() {
            trackPageAction(pageName, "查询失败");
        }

        public static void onQuerySuccess() {
            trackPageAction(pageName, "查询成功");
        }

        public static void onQueryHasViolation() {
            trackPageAction(pageName, "查询有违章");
        }

        public static void onQueryNoViolation() {
            trackPageAction(pageName, "查询无违章");
        }
    }

    /**
     * ========== 重设密码页 ==========
     */
    public static final class ResetPasswordPage {
        /**
         * The step marker is part of pageName, so every label from this page carries its place in
         * the sequence as text.
         */
        private final static String pageName = "122查询第2.2.2步重设密码页";

        public static void clickBack() {
            trackPageAction(pageName, "点击返回");
        }

        public static void clickConfirm() {
            trackPageAction(pageName, "点击确定");
        }
    }

    /**
     * ========== 忘记密码页 ==========
     */
    public static final class ForgotPasswordPage {
        /**
         * Like ResetPasswordPage, the step text in pageName is the first segment of each label.
         */
        private final static String pageName = "122查询第2.2.1步忘记密码页";

        public static void clickBack() {
            trackPageAction(pageName, "点击返回");
        }

        public static void clickGetCode() {
            trackPageAction(pageName, "点击获取验证码");
        }

        public static void clickNextStep() {
            trackPageAction(pageName, "点击下一步");
        }
    }

    /**
     * ========== 手机验证弹窗页 ==========
     */
    public static final class PhoneVerifyDialog {
        /**
         * Dialog events follow the same step-prefixed naming, which lets the popup, close,
         * complete and code-request labels be grouped by step.
         */
        private final static String pageName = "122查询第2.1步验证手机号弹窗页";

        public static void popupPhoneVerify() {
            trackPageAction(pageName, "弹出验证手机号弹窗");
        }

        public static void clickCloseDialog() {
            trackPageAction(pageName, "点击关闭弹窗");
        }

        public static void clickComplete() {
            trackPageAction(pageName, "点击完成");
        }

        public static void clickGetCode() {
            trackPageAction(pageName, "点击获取验证码");
        }
    }

    /**
     * ========== 登录弹窗页 ==========
     */
    public static final class LoginDialog {
        /**
         * These login dialog labels carry their own step text in the prefix, separate from the
         * phone-verify and info-fill dialogs.
         */
        private final static String pageName = "122查询第2.2步登录弹窗页";

        public static void popupLoginDialog() {
            trackPageAction(pageName, "弹出登录弹窗");
        }

        public static void clickCloseDialog() {
            trackPageAction(pageName, "点击关闭弹窗");
        }

        public static void clickLogin122() {
            trackPageAction(pageName, "点击122登录");
        }

        public static void clickForgotPassword() {
            trackPageAction(pageName, "点击忘记密码");
        }
    }

    /**
     * ========== 信息填写弹窗页 ==========
     */
    public static final class InfoFillDialog {
        /**
         * This is the first-step dialog. Its confirm and close labels differ from those of the
         * later steps only by this prefix.
         */
        private final static String pageName = "122查询第1步信息填写弹窗页";

        public static void popupInfoFill() {
            trackPageAction(pageName, "弹出信息填写弹窗");
        }

        public static void clickCloseDialog() {
            trackPageAction(pageName, "点击关闭弹窗");
        }

        public static void clickConfirm() {
            trackPageAction(pageName, "点击确定");
        }

        public static void clickLoginDirectly() {
            trackPageAction(pageName, "点击已有账号直接登录");
        }
    }

    /**
     * ========== 添加车辆引导弹窗页 ==========
     */
    public static final class AddCarGuideDialog {
        /**
         * The popup, add and close events are separate fixed labels, so each has its own UV key.
         */
        private final static String pageName = "添加车辆引导弹窗页";

        public static void clickAddCar() {
            trackPageAction(pageName, "点击添加车辆");
        }

        public static void clickClose() {
            trackPageAction(pageName, "点击关闭");
        }

        public static void popup() {
            trackPageAction(pageName, "弹出");
        }
    }

    /**
     * ========== 验证码弹窗页 ==========
     */
    public static final class CaptchaDialog2 {
        /**
         * Every captcha event is a fixed label, including the error report, which goes through the
         * same path as the clicks.
         */
        private final static String pageName = "验证码弹窗页";

        public static void popupCaptcha() {
            trackPageAction(pageName, "弹出验证码弹窗");
        }

        public static void clickCloseCaptcha() {
            trackPageAction(pageName, "点击关闭验证码弹窗");
        }

        public static void clickChangeCaptcha() {
            trackPageAction(pageName, "点击看不清换一个");
        }

        public static void clickSubmit() {
            trackPageAction(pageName, "点击提交");
        }

        public static void clickInputCaptcha() {
            trackPageAction(pageName, "点击输入验证码");
        }

        public static void onCaptchaError() {
            trackPageAction(pageName, "验证码错误");
        }
    }

    /**
     * ========== 驾照查分页 ==========
     */
    public static final class LicenseListPage {
        private final static String pageName = "驾照查分页";
        /**
         * Used as the element segment for the add-license form events, giving labels like
         * "驾照查分页-添加驾照-点击车主姓名".
         */
        private final static String ADD_LICENSE_EVENT = "添加驾照";
        /**
         * Only clickDeleteLicense uses this constant.
         */
        private final static String EDIT_LICENSE_EVENT = "编辑驾照";

        public static void pullRefresh() {
            trackPageAction(pageName, "下拉刷新");
        }

        // 添加驾照
        public static void clickOwnerName() {
            trackPageElementAction(pageName, ADD_LICENSE_EVENT, "点击车主姓名");
        }

        public static void clickDriverLicenseNo() {
            trackPageElementAction(pageName, ADD_LICENSE_EVENT, "点击驾驶证号");
        }

        public static void clickArchiveNo() {
            trackPageElementAction(pageName, ADD_LICENSE_EVENT, "点击档案编号");
        }

        public static void clickSaveAndQuery() {
            trackPageElementAction(pageName, ADD_LICENSE_EVENT, "点击保存并查询按钮");
        }

        public static void clickEdit() {
            // Editing uses the plain two-part form, while deleting uses the element form with
            // EDIT_LICENSE_EVENT, so the two labels have different shapes.
            trackPageAction(pageName, "点击编辑");
        }

        public static void clickAddLicenseButton() {
            trackPageAction(pageName, "点击添加驾照按钮");
        }

        public static void clickDeleteLicense() {
            // The label is "驾照查分页-编辑驾照-点击删除".
            trackPageElementAction(pageName, EDIT_LICENSE_EVENT, "点击删除");
        }
    }

    /**
     * ========== 添加车辆页 ==========
     */
    public static final class AddCarPage {
        /**
         * Add-car events are fixed labels, apart from clickIntercept and clickTypeDialogItem,
         * which take caller text.
         */
        private final static String pageName = "添加车辆页";

        public static void clickBack() {
            trackPageAction(pageName, "点击返回");
        }

        public static void clickManualFillType() {
            trackPageAction(pageName, "手动填写-点击选择车型");
        }

        public static void clickSelectExpiry() {
            trackPageAction(pageName, "点击选择车险到期日");
        }

        public static void clickFrameSuffix() {
            trackPageAction(pageName, "点击车架号输入栏后问号标志");
        }

        public static void clickEngineSuffix() {
            trackPageAction(pageName, "点击发动机号输入栏后问号标志");
        }

        public static void clickSaveQuery() {
            trackPageAction(pageName, "点击保存并查询");
        }

        public static void clickLogin() {
            trackPageAction(pageName, "点击登录");
        }

        public static void clickUserAgreement() {
            trackPageAction(pageName, "点击用户协议");
        }

        public static void clickPhotoFill() {
            trackPageAction(pageName, "点击拍行驶证自动填");
        }

        /**
         * The four recognition-tab events share the "行驶证自动识别tab-" segment and differ only in the
         * outcome or source after it.
         */
        public static void tabCamera() {
            trackPageAction(pageName, "行驶证自动识别tab-点击拍照");
        }

        public static void tabAlbum() {
            trackPageAction(pageName, "行驶证自动识别tab-点击相册");
        }

        public static void tabRecognizeSuccess() {
            trackPageAction(pageName, "行驶证自动识别tab-识别成功");
        }

        public static void tabRecognizeFail() {
            trackPageAction(pageName, "行驶证自动识别tab-识别失败");
        }

        public static void clickManualFill() {
            trackPageAction(pageName, "点击手动填写");
        }

        public static void clickInputPlate() {
            trackPageAction(pageName, "点击输入车牌号");
        }

        public static void clickInputEngineNo() {
            trackPageAction(pageName, "点击输入发动机号");
        }

        public static void clickInputFrameNo() {
            trackPageAction(pageName, "点击输入车架号");
        }

        public static void clickInterceptConfirm() {
            trackPageAction(pageName, "拦截弹窗-点击确定");
        }

        public static void showIntercept() {
            trackPageAction(pageName, "拦截弹窗-展示");
        }

        public static void clickIntercept(String info) {
            // info is appended after "拦截弹窗-点击". With info "确定" the label matches the one
            // clickInterceptConfirm sends, and each distinct info gets its own UV key.
            trackPageAction(pageName, "拦截弹窗-点击" + info);
        }

        public static void clickInterceptCancel() {
            trackPageAction(pageName, "拦截弹窗-点击取消");
        }

        public static void clickTypeButton() {
            trackPageAction(pageName, "点击车型选择按钮");
        }

        public static void showTypeDialog() {
            trackPageAction(pageName, "车型选择弹框-展示");
        }

        public static void clickTypeDialogItem(String type) {
            // type is appended after "车型选择弹框-点击". A type of "取消" gives the same label as
            // cancelTypeDialog.
            trackPageAction(pageName, "车型选择弹框-点击" + type);
        }

        public static void cancelTypeDialog() {
            trackPageAction(pageName, "车型选择弹框-点击取消");
        }
    }

    /**
     * ========== 编辑车辆页 ==========
     */
    public static final class EditCarPage {
        /**
         * Many phrases match AddCarPage exactly, so the two pages' reports differ only by this
         * prefix.
         */
        private final static String pageName = "编辑车辆页";

        public static void clickBack() {
            trackPageAction(pageName, "点击返回");
        }

        public static void clickSelectType() {
            trackPageAction(pageName, "点击选择车型");
        }

        public static void clickFrameNoSuffix() {
            trackPageAction(pageName, "点击车架号输入栏后问号标志");
        }

        public static void clickEngineNoSuffix() {
            trackPageAction(pageName, "点击发动机号输入栏后问号标志");
        }

        public static void clickSaveAndQuery() {
            trackPageAction(pageName, "点击保存并查询");
        }

        public static void clickSelectExpiry() {
            trackPageAction(pageName, "点击选择车险到期日");
        }

        public static void recognizeDrivingLicense() {
            trackPageAction(pageName, "识别行驶证自动填写");
        }

        public static void tabCamera() {
            trackPageAction(pageName, "行驶证自动识别tab-点击拍照");
        }

        public static void tabAlbum() {
            trackPageAction(pageName, "行驶证自动识别tab-点击相册");
        }

        public static void tabRecognizeSuccess() {
            trackPageAction(pageName, "行驶证自动识别tab-识别成功");
        }

        public static void tabRecognizeFail() {
            trackPageAction(pageName, "行驶证自动识别tab-识别失败");
        }

        public static void clickInputEngineNo() {
            trackPageAction(pageName, "点击输入发动机号");
        }

        public static void clickInputFrameNo() {
            trackPageAction(pageName, "点击输入车架号");
        }

        public static void clickDelete() {
            trackPageAction(pageName, "点击删除");
        }

        public static void clickLogin() {
            trackPageAction(pageName, "点击登录");
        }

        public static void clickTypeButton() {
            trackPageAction(pageName, "点击车型选择按钮");
        }

        public static void showTypeDialog() {
            trackPageAction(pageName, "车型选择弹框-展示");
        }

        public static void clickTypeDialogItem(String type) {
            // This follows the same rule as AddCarPage.clickTypeDialogItem, with this page's
            // prefix.
            trackPageAction(pageName, "车型选择弹框-点击" + type);
        }

        public static void cancelTypeDialog() {
            trackPageAction(pageName, "车型选择弹框-点击取消");
        }
    }

    /**
     * ========== 车友问答 ==========
     */
    public static class CarQaPage {
        /**
         * The Q&A events are fixed two-part labels without params.
         */
        private static final String pageName = "车友问答";

        public static void clickMore() {
            trackPageAction(pageName, "点击更多");
        }

        public static void clickQuestionList() {
            trackPageAction(pageName, "点击问答列表");
        }

        public static void clickAskDriver() {
            trackPageAction(pageName, "点击向车友提问");
        }

        public static void clickHelpAnswer() {
            trackPageAction(pageName, "点击帮车友解答");
        }

    }

    /**
     * ========== 搜索结果页 ==========
     */
    public static final class CarSearchResultPage {
        private static final String pageName = "车品搜索结果页";

        public static void clickSort(String sortName) {
            // sortName sits between "点击" and "排序". A sortName of "价格" gives "车品搜索结果页-点击价格排序".
            trackPageAction(pageName, "点击" + sortName + "排序");
        }

        public static void clickCar() {
            trackPageAction(pageName, "点击车品");
        }

        public static void clickGuessLike() {
            trackPageAction(pageName, "点击猜你喜欢");
        }
    }

    /**
     * ========== 搜索车品页 ==========
     */
    public static final class CarSearchPage {
        /**
         * The label uses this pageName, not the section heading above the class.
         */
        private static final String pageName = "车品搜索主页";

        public static void clickGuessLike() {
            trackPageAction(pageName, "点击猜你喜欢");
        }

        public static void clickHotSearch() {
            trackPageAction(pageName, "点击搜索热词");
        }

        public static void clickHistory() {
            trackPageAction(pageName, "点击历史词汇");
        }

        public static void clickClearHistory() {
            trackPageAction(pageName, "点击清除历史");
        }
    }

    /**
     * ========== 车品列表页 ==========
     */
    public static final class CarListPage {
        private static final String pageName = "车品列表主页";

        public static void clickListItem(String menuName) {
            // clickListItem and clickListEntry build the same label shape, so the same text from
            // either method gives one label and one UV key.
            trackPageAction(pageName, "点击" + menuName);
        }

        public static void clickCarSearchHotWord() {
            trackPageAction(pageName, "点击车系搜索热词");
        }

        public static void clickSearch() {
            trackPageAction(pageName, "点击搜索");
        }

        public static void clickListEntry(String entryName) {
            trackPageAction(pageName, "点击" + entryName);
        }

        public static void clickSingleCar(Long carId) {
            // As in PaymentResultPage, a null Long becomes "null" in str1, and the label stays
            // fixed for every product.
            trackPageActionWithParams(pageName, "点击单个车品", buildCommonParams(String.valueOf(carId)));
        }
    }

    /**
     * ========== 后台推送弹框页面 ==========
     */
    public static final class BackendPushDialog {
        /**
         * Every push-dialog event carries strParam in str1 while the label stays fixed, so all
         * pushes share one label and UV key per action.
         */
        private static final String pageName = "后台推送弹框";

        public static void onConfirmClick(String strParam) {
            // strParam is passed on unchanged, and a null is stored as a null value under str1.
            trackPageActionWithParams(pageName, "点击确定按钮", buildCommonParams(strParam));
        }

        public static void onShow(String strParam) {
            trackPageActionWithParams(pageName, "展示", buildCommonParams(strParam));
        }

        public static void onCloseClick(String strParam) {
            trackPageActionWithParams(pageName, "点击关闭按钮", buildCommonParams(strParam));
        }
    }
}
