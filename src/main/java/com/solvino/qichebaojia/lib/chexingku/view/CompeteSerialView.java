/*
 * Renders up to three competing series in a horizontal list with a "more" link, and forwards item
 * taps and "more" taps to a nested OnClickListener callback. setData decides visibility from the
 * list, then builds a fresh CompeteSerialAdapter and wires item clicks each time. The callback is
 * read at click time, so it may be set before or after setData.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.LinearLayoutHAverageWListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CompeteSerial;
import com.solvino.qichebaojia.lib.serials.adapter.CompeteSerialAdapter;

import java.util.List;

/**
 *竞品车自定义view
 */
public class CompeteSerialView extends LinearLayout {
    private LinearLayoutHAverageWListView lvCompeteSerial;
    private TextView tvMoreCompeteSerial;

    public CompeteSerialView(Context context) {
        super(context);
        init(null);
    }

    public CompeteSerialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CompeteSerialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.bj__cxk_view_compete_serial, this);
        lvCompeteSerial = (LinearLayoutHAverageWListView) findViewById(R.id.lvCompeteSerial);
        tvMoreCompeteSerial = (TextView) findViewById(R.id.tvMoreCompeteSerial);
        //更多
        tvMoreCompeteSerial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onMoreClick();
                }
            }
        });
    }

    /**
     * A null or empty list hides the view. A non-empty list sets it back to visible.
     */
    public void setData(int serialId, List<CompeteSerial> competeSerialList, FragmentManager fragmentManager) {
        if (competeSerialList == null) {
            setVisibility(GONE);
            return;
        }
        if (competeSerialList.size() > 0) {
            setVisibility(VISIBLE);
            // This listener is replaced on every setData call. The clicked position and item are
            // passed on to the callback, with the item cast to CompeteSerial.
            lvCompeteSerial.setOnItemClickListener(new LinearLayoutHAverageWListView.OnItemClickListener() {
                @Override
                public void onItemClick(LinearLayoutHAverageWListView parent, View view, int position, Object obj) {
                    if (onClickListener != null) {
                        onClickListener.onItemClick(position, (CompeteSerial) obj);
                    }
                }
            });
            CompeteSerialAdapter competeSerialAdapter = new CompeteSerialAdapter(getContext());

            // Caps the shown items at three: a list of 5 is cut to subList(0, 3), while a list of
            // 2 is passed whole. subList shares the caller's list rather than copying it.
            if (competeSerialList.size() < 3) {
                competeSerialAdapter.setData(competeSerialList);
            } else {
                competeSerialAdapter.setData(competeSerialList.subList(0, 3));
            }
            lvCompeteSerial.setAdapter(competeSerialAdapter);


        } else {
            setVisibility(GONE);
        }
    }

    /**
     * This field's type has the same name as View.OnClickListener, so setOnClickListener below
     * overloads the View method rather than overriding it. A View.OnClickListener set on this view
     * is still handled by the base class.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public interface OnClickListener {
        public void onItemClick(int position, CompeteSerial item);

        void onMoreClick();
    }
}
