package cn.callalin.xiaomi.android.wz.activity;

class ShowToastRunnable implements Runnable {

    private final EditCarsActivity activity;
    private final String text;

    ShowToastRunnable(EditCarsActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.showToast(text);
    }
}
