package cn.callalin.calmetec.weizhang.mvp.presenter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.callalin.calmetec.R;

/**
 * The card's own page in its ad carousel, shown beside the served ads: a banner that opens the
 * insurance calculator.
 */
class AdCustomView extends TextView implements View.OnClickListener {

    private final WeiZhangCheXianPresenter presenter;

    AdCustomView(WeiZhangCheXianPresenter presenter) {
        super(presenter.getCheXianView().getContext());
        this.presenter = presenter;
        setGravity(Gravity.CENTER);
        setText(R.string.chexian_ad_banner);
        setTextColor(0xff333333);
        setBackgroundColor(0xffe8f0fe);
        setMinHeight(getResources().getDimensionPixelSize(R.dimen.chexian_ad_height));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        presenter.openCalculator();
    }
}
