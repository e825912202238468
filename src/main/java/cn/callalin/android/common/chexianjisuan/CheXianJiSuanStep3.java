/*
 * Lets the user pick one of four insurers and fetches a quote for the inputs saved earlier in
 * "chexian_daren". Each insurer button first stores that insurer's name, short name and event
 * code, then requestQuote checks the network, shows a progress dialog and starts QuoteFetchThread.
 * startStep4 turns the fetched strings plus saved preferences into CheXianQuoteParams and runs
 * CheXianCalculator.calculate. It passes the resulting list, the company name and the event code
 * to step 4, so the three fields must be set before the fetch completes.
 */
package cn.callalin.android.common.chexianjisuan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.callalin.android.common.chexian.CheXianCalculator;
import cn.callalin.android.common.chexian.CheXianQuoteParams;
import cn.callalin.android.common.chexian.Layouts;
import cn.callalin.android.common.chexian.ViewIds;
import cn.callalin.android.common.chexianjisuan.constant.InsurancePhoneType;
import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.core.utils.CommonUtils;

public class CheXianJiSuanStep3 extends CheXianBaseActivity implements
        View.OnClickListener {

    /**
     * 报价
     */
    private String eventCode;
    /**
     * Taken from the "finish_" extra; when true, going back does not reopen step 1.
     */
    private boolean finishFlag;
    private String shortName;
    private String companyName;
    /**
     * Kept in a field as well as handed to the fetch thread.
     */
    ProgressDialog progressDialog;

    /**
     * The three numeric strings are parsed before the try below, so a non-numeric value throws to
     * the caller rather than showing a toast.
     */
    final void startStep4(String firstYear, String firstPrice,
                          String expiredMonth,
                          String renewalYears, String renewalPrice) {
        SharedPreferences pref = AppInitializer.getContext().getSharedPreferences(
                "chexian_daren", 0);
        String realCarNo = pref.getString("intent_real_carno", "");
        Intent intent = new Intent(this, CheXianJiSuanStep4.class);

        CheXianQuoteParams item = new CheXianQuoteParams();
        item.setRenewalYears(renewalYears);
        item.setYear(Integer.parseInt(firstYear));
        item.setPrice(Float.parseFloat(firstPrice));
        item.setExpiredMonth(Integer.parseInt(expiredMonth));
        item.setCarno(renewalPrice);
        item.setRealCarno(realCarNo);
        item.setShortName(shortName);

        // Reads user details from the same preferences file that step 2 writes, together with
        // values stored under other keys.
        String fullName = pref.getString("userName", "");
        String sex = pref.getString("sex", "");
        boolean isNewCar = pref.getBoolean("isNewCar", false);
        item.setSex(sex);
        item.setFullName(fullName);
        item.setNewCar(isNewCar);

        // Calculation and launch share one try, so any failure shows its message as a toast and
        // step 4 is not opened.
        try {
            intent.putExtra("__data_item_list__", CheXianCalculator.calculate(item));
            intent.putExtra("co_name", companyName);
            intent.putExtra("event", eventCode);
            startActivity(intent);
        } catch (Exception e) {
            showToast(e.getMessage());
            e.printStackTrace();
        }
    }

    private void requestQuote() {
        SharedPreferences pref = getSharedPreferences("chexian_daren", 0);
        String firstBuyDate = pref.getString("expiredMonth", "");
        String notFirstBuy = pref.getString("year", "");
        String chexianPrice = pref.getString("price", "");// 车险价格
        String carno = pref.getString("carno", "");// 车牌号
        String mobile = pref.getString("mobile", "");// 手机号

        // The network is checked before the dialog is created, so without a connection only a
        // toast appears and no thread starts.
        if (!CommonUtils.isNetworkAvailable()) {
            Toast.makeText(this, "无法连接到网络！", Toast.LENGTH_SHORT).show();
            return;
        }

        ProgressDialog progressDialog = new ProgressDialog(this);
        this.progressDialog = progressDialog;
        progressDialog.setMessage("正在获取报价...");
        progressDialog.show();
        // The key listener is attached after show(), so key presses while the quote loads reach
        // ProgressKeyListener.
        progressDialog.setOnKeyListener(new ProgressKeyListener(this));

        QuoteFetchThread fetchThread = new QuoteFetchThread(this,
                firstBuyDate, notFirstBuy, chexianPrice, mobile, carno,
                progressDialog);
        fetchThread.start();
    }

    /**
     * 打开 CheXianPrize 页面
     */
    final void openPrize() {
        Intent intent = new Intent();
        intent.setClass(this, CheXianPrize.class);
        startActivity(intent);
    }

    private void initUI() {
        Intent intent = getIntent();
        finishFlag = intent.getBooleanExtra("finish_", false);
        findViewById(ViewIds.btn_pingan).setOnClickListener(this);
        findViewById(ViewIds.btn_yangguang).setOnClickListener(this);
        findViewById(ViewIds.btn_dadi).setOnClickListener(this);
        findViewById(ViewIds.btn_taiping).setOnClickListener(this);
        findViewById(ViewIds.btn_lottery).setOnClickListener(
                new LotteryClickListener(this));

        setTopTitle("车险计算");
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, View view) {
        initUI();
    }

    @Override
    protected void onBack() {
        super.onBack();
        // Runs after the base handling; unless finishFlag is set, step 1 is brought back with
        // CLEAR_TOP, which removes activities stacked above an existing step 1.
        if (!finishFlag) {
            Intent intent = new Intent(this, CheXianJiSuanStep1.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return;
    }

    @Override
    protected int getLayoutId() {
        return Layouts.chexian_jisuan_step3;
    }

    @Override
    public void onClick(View view) {
        // Each branch sets all three fields before requestQuote because startStep4 later reads
        // them for the next screen. Any other view id does nothing.
        if (view.getId() == ViewIds.btn_yangguang) {
            companyName = "阳光车险";
            shortName = "阳光";
            eventCode = InsurancePhoneType.YANGGUANG_BAO_JIA_PHONE.getValue();
            requestQuote();
        } else if (view.getId() == ViewIds.btn_pingan) {
            companyName = "平安车险";
            shortName = "平安";
            eventCode = InsurancePhoneType.PINGAN_BAO_JIA_PHONE.getValue();
            requestQuote();
        } else if (view.getId() == ViewIds.btn_dadi) {
            companyName = "大地车险";
            shortName = "大地";
            eventCode = InsurancePhoneType.DADI_CHE_XIAN_PHONE.getValue();
            requestQuote();
        } else if (view.getId() == ViewIds.btn_taiping) {
            companyName = "太平车险";
            shortName = "太平";
            eventCode = InsurancePhoneType.TAIPING_BAO_JIA_PHONE.getValue();
            requestQuote();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs onBack and then still falls through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBack();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
