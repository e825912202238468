/*
 * Shows the quote results produced by step 3. initData must run before initUI: it reads the
 * parcelable list and event code from the intent and computes lowestPrice, which initUI displays.
 * initUI also rewrites two layout texts mentioning 平安车险 to the chosen insurer. Three buttons open
 * a detail dialog for list items 0, 1 and 2, and the service button dials the number ConfigManager
 * returns for the event code.
 */
package cn.callalin.android.common.chexianjisuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.common.chexian.CheXianDataItem;
import cn.callalin.android.common.chexian.Layouts;
import cn.callalin.android.common.chexian.ViewIds;
import cn.callalin.android.common.chexianjisuan.constant.InsurancePhoneType;
import cn.callalin.android.common.chexianjisuan.ui.CheXianNumberView;
import cn.callalin.android.core.config.ConfigManager;

import java.util.ArrayList;

public class CheXianJiSuanStep4 extends CheXianBaseActivity implements
        View.OnClickListener {

    private String eventCode;// 报价电话
    AlertDialog detailDialog;
    ArrayList dataItems;
    /**
     * The minimum of both getExpiredMonth and getBuyYear over every item, not just one of them.
     */
    int lowestPrice;// 所有数据中的最低价格

    /**
     * The content view is set only after show(), and the findViewById calls depend on that order.
     * The saving text is buy-year value minus expired-month value: 3000 and 2600 display "400".
     * The same two values feed the market and actual number views.
     */
    private void showDetailDialog(CheXianDataItem item) {
        detailDialog = new AlertDialog.Builder(this).create();
        detailDialog.setCanceledOnTouchOutside(true);
        detailDialog.show();
        detailDialog.getWindow().setContentView(Layouts.dialog_chexian_jisuan);
        TextView textView1 = (TextView) detailDialog
                .findViewById(ViewIds.chexian_detail_text);
        TextView textView2 = (TextView) detailDialog
                .findViewById(ViewIds.chexian_detail_title);
        TextView zhuBiaoTextView = (TextView) detailDialog
                .findViewById(ViewIds.expert_dialog_title);
        TextView saveView = (TextView) detailDialog.findViewById(ViewIds.tv_save);

        CheXianNumberView chexian_market_view = (CheXianNumberView) detailDialog
                .findViewById(ViewIds.chexian_market_view);
        CheXianNumberView chexian_actual_view = (CheXianNumberView) detailDialog
                .findViewById(ViewIds.chexian_actual_view);

        zhuBiaoTextView.setText(item.getType());
        textView2.setText(item.getType());
        chexian_market_view.showNumber(item.getBuyYear(), true);
        chexian_actual_view.showNumber(item.getExpiredMonth(), true);
        textView1.setText(item.getCarNo());
        saveView.setText(""
                + (item.getBuyYear() - item.getExpiredMonth()));
        Button closeButton = (Button) detailDialog
                .findViewById(ViewIds.btn_dialog_close1);
        ((LinearLayout) detailDialog.findViewById(ViewIds.btn_dialog_close))
                .setOnTouchListener(new DetailTouchListener(this));

        closeButton.setOnClickListener(new DetailCloseListener(this));
        detailDialog.findViewById(ViewIds.tv_dissmiss).setOnClickListener(
                new DetailDismissListener(this));
    }

    /**
     * Assumes a non-empty list, since the first item seeds the minimum. For items (3000, 2600) and
     * (2000, 1800) as buy-year/expired-month pairs, lowestPrice ends at 1800.
     */
    private void initData() {
        Intent intent = getIntent();
        dataItems = intent
                .getParcelableArrayListExtra("__data_item_list__");
        lowestPrice = ((CheXianDataItem) dataItems.get(0)).getExpiredMonth();
        for (Object o : dataItems) {
            CheXianDataItem item = (CheXianDataItem) o;
            if (item.getExpiredMonth() < lowestPrice) {
                lowestPrice = item.getExpiredMonth();
            }
            if (item.getBuyYear() < lowestPrice) {
                lowestPrice = item.getBuyYear();
            }
        }
        eventCode = intent.getExtras()
                .getString("event");
    }

    private void initUI() {
        findViewById(ViewIds.btn_hot).setOnClickListener(this);
        findViewById(ViewIds.btn_whole).setOnClickListener(this);
        findViewById(ViewIds.btn_basic).setOnClickListener(this);
        findViewById(ViewIds.btn_service).setOnClickListener(this);

        TextView priceTextView = (TextView) findViewById(ViewIds.tv_chexian_result);
        priceTextView.setText("¥" + lowestPrice);
        String companyName = getIntent().getExtras().getString(
                "co_name");

        // The layout text names 平安车险; for the other three insurers that name is replaced in both
        // texts, while the 平安 event leaves them unchanged.
        if (eventCode.equals(InsurancePhoneType.YANGGUANG_BAO_JIA_PHONE
                .getValue())) {
            TextView p1 = (TextView) findViewById(ViewIds.p1);
            TextView p2 = (TextView) findViewById(ViewIds.p2);
            String p1Str = p1.getText().toString();
            String p2Str = p2.getText().toString();
            p1Str = p1Str.replace("平安车险", "阳光车险");
            p2Str = p2Str.replace("平安车险", "阳光车险");
            p1.setText(p1Str);
            p2.setText(p2Str);
        } else if (eventCode.equals(InsurancePhoneType.DADI_CHE_XIAN_PHONE
                .getValue())) {
            TextView p1 = (TextView) findViewById(ViewIds.p1);
            TextView p2 = (TextView) findViewById(ViewIds.p2);
            String p1Str = p1.getText().toString();
            String p2Str = p2.getText().toString();
            p1Str = p1Str.replace("平安车险", "大地车险");
            p2Str = p2Str.replace("平安车险", "大地车险");
            p1.setText(p1Str);
            p2.setText(p2Str);
        } else if (eventCode.equals(InsurancePhoneType.TAIPING_BAO_JIA_PHONE
                .getValue())) {
            TextView p1 = (TextView) findViewById(ViewIds.p1);
            TextView p2 = (TextView) findViewById(ViewIds.p2);
            String p1Str = p1.getText().toString();
            String p2Str = p2.getText().toString();
            p1Str = p1Str.replace("平安车险", "太平车险");
            p2Str = p2Str.replace("平安车险", "太平车险");
            p1.setText(p1Str);
            p2.setText(p2Str);
        }
        setTopTitle(companyName + "报价");
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, View view) {
        initData();
        initUI();
    }

    @Override
    protected int getLayoutId() {
        return Layouts.chexian_jisuan_step4;
    }

    @Override
    public void onClick(View view) {
        // Detail dialogs open only when exactly three items arrived: the hot button shows item 0,
        // whole shows item 1 and basic shows item 2.
        if (dataItems != null && dataItems.size() == 3) {
            if (view.getId() == ViewIds.btn_whole) {
                showDetailDialog((CheXianDataItem) dataItems.get(1));
            } else if (view.getId() == ViewIds.btn_hot) {
                showDetailDialog((CheXianDataItem) dataItems.get(0));
            } else if (view.getId() == ViewIds.btn_basic) {
                showDetailDialog((CheXianDataItem) dataItems.get(2));
            }
        }
        // Handled apart from the size check, so calling works even when no detail dialog can open.
        if (view.getId() == ViewIds.btn_service) {
            ConfigManager configManager = ConfigManager
                    .getInstance();
            String phoneNumber = configManager
                    .getPhoneNumber(eventCode);
            configManager.callPhone(phoneNumber,
                    eventCode);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // With a parent activity the back key is handed to it; otherwise the default handling
            // runs.
            case KeyEvent.KEYCODE_BACK:
                Activity activityParent = getParent();
                if (activityParent != null) {
                    return activityParent.onKeyDown(keyCode, event);
                }
        }
        return super.onKeyDown(keyCode, event);
    }
}
