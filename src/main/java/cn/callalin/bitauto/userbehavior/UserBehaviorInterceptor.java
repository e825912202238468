/*
 * Decides when a provider's page timer starts and stops. NORMAL providers follow onResume and
 * onPause directly. VIEW_PAGER providers must also have been made visible through
 * setUserVisibleHint, so their pages are timed only while resumed and visible. Visibility changes
 * are passed to the provider's current child pause provider: hiding goes down before this page is
 * handled, and showing goes down after it.
 */
package cn.callalin.bitauto.userbehavior;

public class UserBehaviorInterceptor {

    private UserBehaviorStatProvider statProvider;
    /**
     * The last visibility value received by setUserVisibleHint.
     */
    private boolean isVisibleToUser = false;
    /**
     * Set on the first false-to-true visibility change in VIEW_PAGER mode and never cleared.
     */
    private boolean hasSetUserVisibleHintTrue = false;

    public UserBehaviorInterceptor(UserBehaviorStatProvider statProvider) {
        this.statProvider = statProvider;
    }

    public void onResume() {
        if (statProvider.isStatistic()) {
            // Both branches require earlier visibility, so resuming a hidden pager page starts no
            // timer.
            if (statProvider.getPlaceMode().equals(UserBehaviorStatProvider.PlaceMode.VIEW_PAGER)) {
                if (statProvider.isResumed()) {
                    if (hasSetUserVisibleHintTrue && isVisibleToUser) {
                        StatisticsUserBehaviorUtils.onResume(statProvider);
                    }
                } else {

                    if (hasSetUserVisibleHintTrue && isVisibleToUser) {
                        StatisticsUserBehaviorUtils.onResume(statProvider);
                    }
                }
            } else {
                StatisticsUserBehaviorUtils.onResume(statProvider);
            }
        }
    }

    public void onPause() {

        if (statProvider.isStatistic()) {

            if (statProvider.getPlaceMode().equals(UserBehaviorStatProvider.PlaceMode.NORMAL)) {
                StatisticsUserBehaviorUtils.onPause(statProvider);
            } else if (statProvider.getPlaceMode().equals(UserBehaviorStatProvider.PlaceMode.VIEW_PAGER)) {

                // Mirrors the condition in onResume, so only a timer that was started gets
                // stopped.
                if (hasSetUserVisibleHintTrue && isVisibleToUser) {
                    StatisticsUserBehaviorUtils.onPause(statProvider);
                }
            }
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUserParameter) {


        // The child is read first so that it is hidden before this page stops timing and shown
        // after this page starts timing.
        final UserBehaviorStatProvider suspendProvider = statProvider.getCurrentChildPauseStatProvider();
        if (!isVisibleToUserParameter) {
            if (suspendProvider != null) {
                suspendProvider.getUserBehaviorInterceptor().setUserVisibleHint(false);
            }
        }


        if (statProvider.isStatistic()) {
            if (statProvider.getPlaceMode().equals(UserBehaviorStatProvider.PlaceMode.VIEW_PAGER)) {

                // Only a false-to-true change starts timing, so repeated true hints do not restart
                // the timer. If the page is not yet resumed, onResume starts the timer later.
                if (!isVisibleToUser && isVisibleToUserParameter) {

                    hasSetUserVisibleHintTrue = true;

                    if (statProvider.isResumed()) {
                        StatisticsUserBehaviorUtils.onResume(statProvider);
                    }
                }

                // A true-to-false transition ends the page timer only while the page is resumed;
                // otherwise onPause has already ended it.
                if (isVisibleToUser && !isVisibleToUserParameter && statProvider.isResumed()) {
                    StatisticsUserBehaviorUtils.onPause(statProvider);
                }
            }
        }
        // Updated only after the checks above, because both change tests compare against the old
        // value.
        isVisibleToUser = isVisibleToUserParameter;


        if (isVisibleToUser) {
            if (suspendProvider != null) {
                suspendProvider.getUserBehaviorInterceptor().setUserVisibleHint(true);
            }
        }
    }

    public boolean isHasSetUserVisibleHintTrue() {
        return hasSetUserVisibleHintTrue;
    }

}
