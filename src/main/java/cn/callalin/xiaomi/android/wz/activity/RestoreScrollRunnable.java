package cn.callalin.xiaomi.android.wz.activity;

/**
 * Puts the province list back at the scroll position saved before a province was opened.
 */
class RestoreScrollRunnable implements Runnable {

    private final SelectCityActivity activity;

    RestoreScrollRunnable(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cityListView.setSelectionFromTop(activity.savedFirstPosition, activity.savedTopOffset);
    }
}
