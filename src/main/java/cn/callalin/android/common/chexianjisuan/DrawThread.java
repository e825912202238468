package cn.callalin.android.common.chexianjisuan;

import cn.callalin.android.common.chexian.R;

import java.util.Random;

/**
 * Draws today's prize number: a random number of the view's cell count of digits, shown on the UI
 * thread.
 */
class DrawThread extends Thread {
    private final CheXianPrize host;

    DrawThread(CheXianPrize host) {
        this.host = host;
    }

    @Override
    public void run() {
        int cells = host.getResources().getInteger(R.integer.chexian_prize_cell_count);
        final int number = 1 + new Random().nextInt((int) Math.pow(10, cells) - 1);
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                host.showResult(number, true);
            }
        });
    }
}
