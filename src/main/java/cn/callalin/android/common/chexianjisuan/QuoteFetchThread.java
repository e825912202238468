package cn.callalin.android.common.chexianjisuan;

import android.app.ProgressDialog;

/**
 * Fetches step 3's quote in the background (startStep4 asks the gateway), then closes the dialog.
 */
class QuoteFetchThread extends Thread {
    private final CheXianJiSuanStep3 host;
    private final String expiredMonth;
    private final String year;
    private final String price;
    private final String mobile;
    private final String carno;
    private final ProgressDialog dialog;

    QuoteFetchThread(CheXianJiSuanStep3 host, String expiredMonth, String year, String price,
                     String mobile, String carno, ProgressDialog dialog) {
        this.host = host;
        this.expiredMonth = expiredMonth;
        this.year = year;
        this.price = price;
        this.mobile = mobile;
        this.carno = carno;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            host.startStep4(year, price, expiredMonth, mobile, carno);
        } catch (Exception e) {
            host.showToast("获取车险信息失败");
        } finally {
            host.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
