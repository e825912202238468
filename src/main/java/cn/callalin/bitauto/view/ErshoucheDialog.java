/*
 * A dialog fragment anchored to the bottom of the screen that offers two buttons. Each button
 * records a behaviour event, opens a car list through ErshoucheUtils and then dismisses the
 * dialog. The four inputs travel through the arguments Bundle: newInstance writes them under the
 * EXTRA_ keys, and initExtras reads them back into fields that the click listeners use later. The
 * loading, presenter and data hooks are left empty.
 */
package cn.callalin.bitauto.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseDialogFragment;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.ErshoucheUtils;

public class ErshoucheDialog extends BitautoBaseDialogFragment {

    private static final String EXTRA_MIN_PRICE = "min_price";
    private static final String EXTRA_MAX_PRICE = "max_price";
    private static final String EXTRA_MCBD_CAR = "mcbd_car";
    private static final String EXTRA_SERIAL_NAME = "serial_name";

    String minPrice;
    String maxPrice;
    McbdCarEntity mcbdCarEntity;
    String serialName;


    private Button btnSamePrice;
    private Button btnSameSerial;

    /**
     * mcbdCarEntity may be null; in that case the same-serial button falls back to the price-range
     * list.
     */
    public static ErshoucheDialog newInstance(String minPrice, String maxPrice, McbdCarEntity mcbdCarEntity, String serialName) {
        ErshoucheDialog instance = new ErshoucheDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MIN_PRICE, minPrice);
        bundle.putString(EXTRA_MAX_PRICE, maxPrice);
        bundle.putSerializable(EXTRA_MCBD_CAR, mcbdCarEntity);
        bundle.putString(EXTRA_SERIAL_NAME, serialName);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void initViews() {
        btnSamePrice = findCastedViewById(R.id.btnSamePrice);
        btnSameSerial = findCastedViewById(R.id.btnSameSerial);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        btnSameSerial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUserBehaviorUtils.onEvent(ErshoucheDialog.this, "点击相同车系");
                // Without a car entity there is no serial id, so the price range is used instead,
                // and this button then behaves like the same-price one.
                if (mcbdCarEntity == null) {
                    ErshoucheUtils.openErshoucheCarList(minPrice, maxPrice);
                } else {
                    ErshoucheUtils.openErshoucheCarList(mcbdCarEntity.getCallalinSerialId(), serialName);
                }
                dismiss();
            }
        });

        btnSamePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUserBehaviorUtils.onEvent(ErshoucheDialog.this, "点击相同价格");
                // Unlike the serial button, this one always searches by minPrice and maxPrice,
                // which are null if null was passed to newInstance.
                ErshoucheUtils.openErshoucheCarList(minPrice, maxPrice);
                dismiss();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__ershouche_dialog;
    }

    @Override
    public String getStatName() {
        return "查看二手车信息弹窗页";
    }

    @Override
    public void initExtras(Bundle bundle) {
        minPrice = bundle.getString(EXTRA_MIN_PRICE);
        maxPrice = bundle.getString(EXTRA_MAX_PRICE);
        mcbdCarEntity = (McbdCarEntity)bundle.getSerializable(EXTRA_MCBD_CAR);
        serialName = bundle.getString(EXTRA_SERIAL_NAME);
    }

    /**
     * Returns -1, the value of MATCH_PARENT, whatever screen width is passed in.
     */
    @Override
    public int getWidth(int screenWidth) {
        return -1;
    }

    /**
     * Returns -2, the value of WRAP_CONTENT, so the height follows the layout rather than the
     * screen height.
     */
    @Override
    public int getHeight(int screenHeight) {
        return -2;
    }

    @Override
    protected DisplayPosition getDisplayPosition() {
        return DisplayPosition.BOTTOM;
    }
}
