package cn.callalin.calmetec;

import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Click events of the home cards, pull refresh, news binding and the insurance form, reported
 * under the app's event group with a "page-action" label.
 */
public final class Analytics {

    private static final String GROUP = "weizhang-7";

    private Analytics() {
    }

    static void event(String page, String action) {
        StatisticsUtils.onEvent(GROUP, page + "-" + action, null, 0L);
    }

    public static final class Home {
        public static void addCarClick() {
            event("首页", "点击添加车辆");
        }

        public static void carClick() {
            event("首页", "点击车辆卡片");
        }

        public static void carSeriesClick() {
            event("首页", "点击车系");
        }

        public static void switchCarClick() {
            event("首页", "切换车辆");
        }
    }

    public static final class Refresh {
        public static void onPullRefresh() {
            event("首页", "下拉刷新");
        }
    }

    public static final class HomeSaturn {
        public static void onQaClick() {
            event("首页", "点击车友问答");
        }

        public static void onVoteClick() {
            event("首页", "点击车友投票");
        }
    }

    public static final class Toutiao {
        public static void bindClicked() {
            event("违章详情", "点击头条绑定");
        }

        public static void openClicked() {
            event("违章详情", "点击打开头条");
        }
    }

    public static final class FormStats {
        public static void onFreeInsuranceChecked() {
            event("车险表单", "勾选免费保险");
        }

        public static void onNewCarChecked(boolean checked) {
            event("车险表单", checked ? "勾选新车" : "取消新车");
        }

        public static void onCalcClick() {
            event("车险表单", "点击计算");
        }
    }

    public static final class InsuranceActivityStats {
        public static void onCalcClick() {
            event("车险页", "点击计算");
        }
    }
}
