package cn.callalin.android.common.chexianjisuan;

import android.view.View;

/**
 * Shows the prize text once the number has rolled; a fresh draw also closes the draw button.
 */
class ShowResultTask implements Runnable {
    private final CheXianPrize host;
    private final boolean first;

    ShowResultTask(CheXianPrize host, boolean first) {
        this.host = host;
        this.first = first;
    }

    @Override
    public void run() {
        host.resultText.setVisibility(View.VISIBLE);
        if (first) {
            host.prizeButton.setEnabled(false);
        }
    }
}
