package cn.callalin.android.saturn.service;

/**
 * Stops the draft service once the success of a sent topic has been shown.
 */
class StopSelfOnTopicSent implements Runnable {
    private final SendDraftService service;

    StopSelfOnTopicSent(SendDraftService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopSelf();
    }
}
