package cn.callalin.calmetec;

/**
 * Events of the owner certification tabs and the car assistant entries.
 */
public final class StatisticsTracker {

    private StatisticsTracker() {
    }

    public static final class SolleRa {
        public static void trackVerifiedTabSelected() {
            Analytics.event("车主认证", "已认证");
        }

        public static void trackNotVerifiedTabSelected() {
            Analytics.event("车主认证", "未认证");
        }

        public static void trackAddCarClicked() {
            Analytics.event("车主认证", "添加车辆");
        }
    }

    public static final class Assistant {
        public static void onEvaluateClick() {
            Analytics.event("用车助手", "点击估值");
        }

        public static void onAnnualInspectionClick() {
            Analytics.event("用车助手", "点击年检");
        }

        public static void onInsuranceClick() {
            Analytics.event("用车助手", "点击车险");
        }
    }
}
