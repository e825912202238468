/*
 * Binds one brand row of the brand list: title, logo, country text, a recommendation mark, and a
 * click that hands the brand to an optional listener. When PublicConstant reports the app runs for
 * another app, a logo url from brandBToMMaping, keyed by brand id, replaces the brand's own image
 * url. setArrowViewVisible toggles the arrow independently of bind.
 */
package com.solvino.qichebaojia.lib.carmodels.presenter;

import android.text.TextUtils;
import android.view.View;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.carmodels.model.BrandListItemModel;
import com.solvino.qichebaojia.lib.carmodels.view.BrandListItemView;
import com.solvino.qichebaojia.lib.utils.PictureUtil;

/**
 * 车型库，品牌列表页-品牌item Presenter
 */

public class BrandListItemPresenter extends BasePresenter<BrandListItemView, BrandListItemModel> {

    /**
     * Read at click time rather than bind time, so a listener set after bind still receives
     * clicks.
     */
    OnItemClickListener onItemClickListener;

    public BrandListItemPresenter(BrandListItemView view) {
        super(view);
    }


    @Override
    public void bind(final BrandListItemModel model) {
        view.getTitleView().setText(model.getBrandEntity().getName());
        String logoUrl = model.getBrandEntity().getImgUrl();
        // The mapped url is used only when the mapping exists and yields a non-empty value;
        // otherwise the brand's own imgUrl is loaded.
        if (PublicConstant.isForOtherApp()) {
            if (PublicConstant.brandBToMMaping != null) {
                String url = PublicConstant.brandBToMMaping.get(model.getBrandEntity().getId());
                if (!TextUtils.isEmpty(url))
                    logoUrl = url;
            }
        }
        PictureUtil.getInstance().loaderFromAssetsOrUrl(logoUrl, view.getLogoView());
        // The serial text view shows the brand's country.
        view.getSerialView().setText(model.getBrandEntity().getCountry());

        // 显示标记
        if (model.getRecommendBrandList().contains("" + model.getBrandEntity().getId())) {
            // Both branches set visibility, so the mark stays correct when the same view is bound
            // again for another brand.
            view.getCircleView().setVisibility(View.VISIBLE);
        } else {
            view.getCircleView().setVisibility(View.GONE);
        }

        // 绑定item点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(model.getBrandEntity());
                }
            }
        });
    }

    public void setArrowViewVisible(boolean visible) {
        view.getArrowView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(BrandEntity brand);
    }
}
