/*
 * Shows a badge with the number of cars in the shared DuiBiDataOperate compare list, laid over an
 * image button. The view subscribes to that observable while attached to a window and unsubscribes
 * on detach. Each update notification rereads the count through displayCompareNum.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.DuiBiDataOperate;

import java.util.Observable;
import java.util.Observer;

/**
 * 对比车的底部工具栏
 */
public class CarCompareButton extends FrameLayout implements Observer {
    @SuppressWarnings("unused")
    private static final String TAG = "CarCompareLayout";

    private TextView tvCarCompareNum;
    private ImageButton ibtnCar;

    public CarCompareButton(Context context) {
        super(context);
        init();
    }

    public CarCompareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarCompareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.bj__car_compare_layout, this);
        tvCarCompareNum = (TextView) findViewById(R.id.tvCarCompareNum);
        ibtnCar = (ImageButton) findViewById(R.id.ibtnCar);
        displayCompareNum();
    }

    private double getHeightOffset() {
        return 0;
    }

    public int[] getCompareNumLocations () {
        int[] location = new int[2];
        // Fills x and y in screen coordinates, so the result only means something once the view is
        // laid out on screen.
        tvCarCompareNum.getLocationOnScreen(location);
        return location;
    }

    public int[] getCompareNumSize () {
        int[] size = new int[2];
        // Measured sizes stay zero until the first measure pass.
        size[0] = tvCarCompareNum.getMeasuredWidth();
        size[1] = tvCarCompareNum.getMeasuredHeight();
        return size;
    }

    public void displayCompareNum() {
        tvCarCompareNum.setText(String.valueOf(DuiBiDataOperate.getInstance().getCount()));
        // INVISIBLE rather than GONE keeps the badge's space, so its position and size stay stable
        // when the count drops to zero.
        if (DuiBiDataOperate.getInstance().getCount() > 0) {
            tvCarCompareNum.setVisibility(View.VISIBLE);
        } else {
            tvCarCompareNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DuiBiDataOperate.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the observer before detaching stops the singleton from holding this view and
        // updating it after it leaves the window.
        DuiBiDataOperate.getInstance().deleteObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Routes clicks to the inner image button instead of this frame, so only taps on the
        // button reach the listener.
        ibtnCar.setOnClickListener(l);
    }

    /**
     * 对比车列表更新的回调
     */
    public void update(Observable observable, Object data) {
        displayCompareNum();
    }
}
