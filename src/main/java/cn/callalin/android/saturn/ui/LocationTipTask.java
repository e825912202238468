package cn.callalin.android.saturn.ui;

/**
 * Shows a location line on the UI thread; the tag says whether the location goes with the post.
 */
class LocationTipTask implements Runnable {
    private final SendMsgView view;
    private final Object tag;
    private final String text;

    LocationTipTask(SendMsgView view, Object tag, String text) {
        this.view = view;
        this.tag = tag;
        this.text = text;
    }

    @Override
    public void run() {
        view.locationText.setText(text);
        view.locationText.setTag(tag);
    }
}
