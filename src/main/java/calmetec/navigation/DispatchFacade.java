/*
 * Routes five query-flow tracking events to one of two EventTracker flows, chosen by a camera
 * position. Each dispatch method calls selectTarget and then the matching perform method on the
 * target it gets back. In both targets, first through fifth mean start, fail, success, has
 * violation and no violation, in that order. The two targets hold no state and live in static
 * fields shared by every call.
 */
package calmetec.navigation;

import cn.callalin.calmetec.utils.EventTracker;

/**
 * 门面类，按类型分发统计事件
 */
public class DispatchFacade {

    /**
     * lowerTarget reports to SingleStepQueryFlow and higherTarget to Query122Flow.
     */
    private static DispatchTarget lowerTarget = new SecondaryDispatchTarget();
    private static DispatchTarget higherTarget = new PrimaryDispatchTarget();

    public static void dispatchFirst(int cameraPosition) {
        DispatchTarget target = selectTarget(cameraPosition);
        target.performFirst();
    }

    public static void dispatchSecond(int cameraPosition) {
        DispatchTarget target = selectTarget(cameraPosition);
        target.performSecond();
    }

    public static void dispatchThird(int cameraPosition) {
        DispatchTarget target = selectTarget(cameraPosition);
        target.performThird();
    }

    public static void dispatchFourth(int cameraPosition) {
        DispatchTarget target = selectTarget(cameraPosition);
        target.performFourth();
    }

    public static void dispatchFifth(int cameraPosition) {
        DispatchTarget target = selectTarget(cameraPosition);
        target.performFifth();
    }

    private static DispatchTarget selectTarget(int cameraPosition) {
        // Example: position 2 or more picks higherTarget. Positions 1, 0 and any negative value
        // pick lowerTarget.
        return cameraPosition > 1 ? higherTarget : lowerTarget;
    }


    /**
     * Implementations must keep the same ordinal-to-event order so that one dispatch method means
     * the same event in either flow.
     */
    private interface DispatchTarget {
        void performFirst();

        void performSecond();

        void performThird();

        void performFourth();

        void performFifth();
    }

    /**
     * Sends every event to EventTracker.Query122Flow.
     */
    private static class PrimaryDispatchTarget implements DispatchTarget {
        @Override
        public void performFirst() {
            EventTracker.Query122Flow.onQueryStart();
        }

        @Override
        public void performSecond() {
            EventTracker.Query122Flow.onQueryFail();
        }

        @Override
        public void performThird() {
            EventTracker.Query122Flow.onQuerySuccess();
        }

        @Override
        public void performFourth() {
            EventTracker.Query122Flow.onQueryHasViolation();
        }

        @Override
        public void performFifth() {
            EventTracker.Query122Flow.onQueryNoViolation();
        }
    }

    /**
     * Sends every event to EventTracker.SingleStepQueryFlow.
     */
    private static class SecondaryDispatchTarget implements DispatchTarget {

        @Override
        public void performFirst() {
            EventTracker.SingleStepQueryFlow.onQueryStart();

        }

        @Override
        public void performSecond() {
            EventTracker.SingleStepQueryFlow.onQueryFail();
        }

        @Override
        public void performThird() {
            EventTracker.SingleStepQueryFlow.onQuerySuccess();
        }

        @Override
        public void performFourth() {
            EventTracker.SingleStepQueryFlow.onQueryHasViolation();
        }

        @Override
        public void performFifth() {
            EventTracker.SingleStepQueryFlow.onQueryNoViolation();
        }
    }

}
