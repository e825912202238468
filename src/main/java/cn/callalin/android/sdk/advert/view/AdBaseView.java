package cn.callalin.android.sdk.advert.view;

import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 信息流中承载广告的View，广告加载到getAdView()上
 */
public interface AdBaseView extends BaseView {

    AdView getAdView();
}
