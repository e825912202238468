package cn.callalin.android.saturn.service;

/**
 * Stops the draft service once the success of a sent reply has been shown.
 */
class StopSelfOnReplySent implements Runnable {
    private final SendDraftService service;

    StopSelfOnReplySent(SendDraftService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopSelf();
    }
}
