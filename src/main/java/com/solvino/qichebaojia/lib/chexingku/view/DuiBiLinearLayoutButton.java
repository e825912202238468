/*
 * A layout variant of the compare toggle that inflates a child layout into itself and shows the
 * add or cancel label on the TextView with id textView inside it. Like the text button, it
 * observes the DuiBiDataOperate singleton while attached and recomputes its state for carId on
 * each notification. It forwards clicks to a DuiBiBase listener without changing its own state.
 * setCarId and update share one rule: an entry whose sync status is not 2 shows the cancel label.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.entity.Compare;

import java.util.Observable;
import java.util.Observer;

/**
 * 车型库对比布局按钮
 */
public class DuiBiLinearLayoutButton extends LinearLayout implements Observer {
    private int carId;
    /**
     * Child view found after inflation; every label and selected-state change goes to it, not to
     * this layout.
     */
    private TextView textView;
    private int duiBiText = R.string.plus_dui_bi;
    private int quXiaoDuiBiText = R.string.qu_xiao_dui_bi;
    /**
     * Layout inflated into this view; it must contain a TextView with id textView, since init
     * casts and uses that child.
     */
    private int duiBiLinearLayoutId = R.layout.bj__cxk_cx_zongshu_yearcar_list_item_dui_bi;
    /**
     * Optional text color from XML; it stays null when the attribute or attrs is missing, which
     * leaves the inflated layout's own color.
     */
    private ColorStateList duiBiTextColor;

    DuiBiBase.OnDuiBiClickListener mOnClickListener;
    DuiBiBase.DuiBiButtonStatus duiBiButtonStatus = DuiBiBase.DuiBiButtonStatus.PLUS_DUI_BI;

    public DuiBiLinearLayoutButton(Context context) {
        super(context);
        init(context, null);
    }

    public DuiBiLinearLayoutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DuiBiLinearLayoutButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DuiBiLinearLayoutButton);
            duiBiText = a.getResourceId(R.styleable.DuiBiLinearLayoutButton_duiBiText, R.string.plus_dui_bi);
            quXiaoDuiBiText = a.getResourceId(R.styleable.DuiBiLinearLayoutButton_quXiaoDuiBiText, R.string.qu_xiao_dui_bi);
            duiBiTextColor = a.getColorStateList(R.styleable.DuiBiLinearLayoutButton_duiBiTextColor);
            // The default is the field's current value, so an absent attribute keeps the built-in
            // layout.
            duiBiLinearLayoutId = a.getResourceId(R.styleable.DuiBiLinearLayoutButton_duiBiLinearLayoutId, duiBiLinearLayoutId);
            a.recycle();
        }

        // Inflating with this as the root attaches the inflated views as children, so the
        // findViewById call below can reach textView.
        LayoutInflater.from(getContext()).inflate(duiBiLinearLayoutId, this);
        textView = (TextView) findViewById(R.id.textView);
        if (duiBiTextColor != null){
            textView.setTextColor(duiBiTextColor);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener == null) {
                    return;
                }
                // A pending store operation blocks clicks; in the plus state, a full list shows a
                // toast instead of calling onAddDuiBi.
                if (DuiBiDataOperate.getInstance().isOperating()) {
                    return;
                }
                if (duiBiButtonStatus.equals(DuiBiBase.DuiBiButtonStatus.PLUS_DUI_BI)) {
                    if (!DuiBiDataOperate.getInstance().isMax()) {
                        mOnClickListener.onAddDuiBi(DuiBiLinearLayoutButton.this);
                    } else {
                        Toast.makeText(getContext(), "最多只能添加20个", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mOnClickListener.onRemoveDuiBi(DuiBiLinearLayoutButton.this);
                }
            }
        });
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
        Compare compare = DuiBiDataOperate.getInstance().findCompareByCarId(carId);
        // Example: no entry, or an entry with sync status 2, shows the plus label; status 0, 1 or
        // any other value shows the cancel label.
        if (compare != null && compare.getSyncStatus() != 2) {
            changeToQuXiaoDuiBi();
        } else {
            changeToPlusDuiBi();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        DuiBiDataOperate duiBiDataOperate = (DuiBiDataOperate) observable;
        Compare compare = duiBiDataOperate.findCompareByCarId(carId);
        if (compare != null && compare.getSyncStatus() != 2) {
            changeToQuXiaoDuiBi();
        } else {
            changeToPlusDuiBi();
        }
    }

    private void changeToPlusDuiBi() {
        duiBiButtonStatus = DuiBiBase.DuiBiButtonStatus.PLUS_DUI_BI;
        textView.setText(getResources().getString(duiBiText));
        // Selection is set on the child TextView, so selectors in the inflated layout follow the
        // state.
        textView.setSelected(false);
    }

    private void changeToQuXiaoDuiBi() {
        duiBiButtonStatus = DuiBiBase.DuiBiButtonStatus.QU_XIAO_DUI_BI;
        textView.setText(getResources().getString(quXiaoDuiBiText));
        textView.setSelected(true);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration is skipped in layout previews and undone in onDetachedFromWindow.
        if (!isInEditMode()) {
            DuiBiDataOperate.getInstance().addObserver(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        DuiBiDataOperate.getInstance().deleteObserver(this);
        super.onDetachedFromWindow();
    }

    public void setOnClickListener(DuiBiBase.OnDuiBiClickListener listener) {
        this.mOnClickListener = listener;
    }

}
