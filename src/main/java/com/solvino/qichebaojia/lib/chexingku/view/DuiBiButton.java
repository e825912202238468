/*
 * A text button that adds a car to, or removes it from, the shared compare list held by the
 * DuiBiDataOperate singleton. While attached to a window it observes that singleton, and each
 * change to the list reruns update, which redraws the label for the current carId. setCarId sets
 * the first state. Clicks only forward add or remove requests to the DuiBiBase listener. The
 * button's own state changes only when setCarId or update runs.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.entity.Compare;

import java.util.Observable;
import java.util.Observer;

/**
 * 车型库对比按钮
 */
public class DuiBiButton extends TextView implements Observer {
    /**
     * The car this button stands for, matched against the compare list in setCarId and update; it
     * is 0 until setCarId is called.
     */
    private int carId;
    /**
     * String resource ids, read from XML attributes. They default to the plus and cancel compare
     * strings, which are also used when attrs is null.
     */
    private int duiBiText = R.string.plus_dui_bi;
    private int quXiaoDuiBiText = R.string.qu_xiao_dui_bi;
    /**
     * Receives add and remove requests; while it is null, clicks do nothing.
     */
    DuiBiBase.OnDuiBiClickListener mOnClickListener;
    /**
     * Read by the click handler to choose between adding and removing; it starts in the plus state
     * until setCarId or update sets it.
     */
    DuiBiBase.DuiBiButtonStatus duiBiButtonStatus = DuiBiBase.DuiBiButtonStatus.PLUS_DUI_BI;

    public DuiBiButton(Context context) {
        super(context);
        init(context, null);
    }

    public DuiBiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DuiBiButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // getResourceId falls back to the default string when an attribute is absent, and the
            // TypedArray is recycled once both values are read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DuiBiButton);
            duiBiText = a.getResourceId(R.styleable.DuiBiButton_duiBiText, R.string.plus_dui_bi);
            quXiaoDuiBiText = a.getResourceId(R.styleable.DuiBiButton_quXiaoDuiBiText, R.string.qu_xiao_dui_bi);
            a.recycle();
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener == null) {
                    return;
                }
                // Clicks are dropped while the store reports an operation in progress, so a tap
                // during a pending change is ignored rather than forwarded.
                if (DuiBiDataOperate.getInstance().isOperating()) {
                    return;
                }
                if (duiBiButtonStatus.equals(DuiBiBase.DuiBiButtonStatus.PLUS_DUI_BI)) {
                    // When the store reports the list is full, the add is refused with a short
                    // toast and never reaches the listener.
                    if (!DuiBiDataOperate.getInstance().isMax()) {
                        mOnClickListener.onAddDuiBi(DuiBiButton.this);
                    } else {
                        Toast.makeText(getContext(), "最多只能添加20个", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mOnClickListener.onRemoveDuiBi(DuiBiButton.this);
                }
            }
        });
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
        // Sets the label from the store right away using exist, while update decides by the
        // entry's sync status.
        if (DuiBiDataOperate.getInstance().exist(carId)) {
            changeToQuXiaoDuiBi();
        } else {
            changeToPlusDuiBi();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        DuiBiDataOperate duiBiDataOperate = (DuiBiDataOperate) observable;
        Compare compare = duiBiDataOperate.findCompareByCarId(carId);
        if (compare != null) {
            // Sync status 0 or 1 shows the cancel label; any other status, like a missing entry,
            // shows the plus label.
            if (compare.getSyncStatus() == 1
                    || compare.getSyncStatus() == 0) {
                changeToQuXiaoDuiBi();
            } else {
                changeToPlusDuiBi();
            }
        } else {
            changeToPlusDuiBi();
        }
    }

    private void changeToPlusDuiBi() {
        duiBiButtonStatus = DuiBiBase.DuiBiButtonStatus.PLUS_DUI_BI;
        setText(getResources().getString(duiBiText));
        setSelected(false);
    }

    private void changeToQuXiaoDuiBi() {
        duiBiButtonStatus = DuiBiBase.DuiBiButtonStatus.QU_XIAO_DUI_BI;
        setText(getResources().getString(quXiaoDuiBiText));
        setSelected(true);
    }

    @Override
    protected void onAttachedToWindow() {
        // Layout previews in edit mode never register with the singleton store.
        if (!isInEditMode()) {
            DuiBiDataOperate.getInstance().addObserver(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops updates to a view that is off screen and drops the
        // singleton's reference to it.
        DuiBiDataOperate.getInstance().deleteObserver(this);
        super.onDetachedFromWindow();
    }

    /**
     * Overloads View.setOnClickListener by parameter type; the View listener installed in init
     * stays in place and calls this one.
     */
    public void setOnClickListener(DuiBiBase.OnDuiBiClickListener listener) {
        this.mOnClickListener = listener;
    }

}
