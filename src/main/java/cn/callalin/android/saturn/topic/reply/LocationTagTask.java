package cn.callalin.android.saturn.topic.reply;

/**
 * Shows a location line on the UI thread; the state says whether the location goes with the
 * reply.
 */
class LocationTagTask implements Runnable {
    private final ReplyBottomView view;
    private final Object state;
    private final String text;

    LocationTagTask(ReplyBottomView view, Object state, String text) {
        this.view = view;
        this.state = state;
        this.text = text;
    }

    @Override
    public void run() {
        view.locationText.setText(text);
        view.locationText.setTag(state);
    }
}
