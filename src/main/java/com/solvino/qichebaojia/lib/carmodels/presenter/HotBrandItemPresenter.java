/*
 * Binds one hot brand cell: it sizes the cell to a fifth of the screen width, loads its image and
 * shows its name. Clicks pass the entity to an optional listener, which is read at click time.
 */
package com.solvino.qichebaojia.lib.carmodels.presenter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.api.data.HotSerialBrandResultEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.carmodels.view.HotBrandItemView;
import com.solvino.qichebaojia.lib.utils.PictureUtil;

/**
 * 热门品牌item Presenter
 */

public class HotBrandItemPresenter extends BasePresenter<HotBrandItemView, HotSerialBrandResultEntity> {

    OnItemClickListener onItemClickListener;

    public HotBrandItemPresenter(HotBrandItemView view) {
        super(view);
    }

    @Override
    public void bind(final HotSerialBrandResultEntity entity) {
        // A view without layout params gets new MATCH_PARENT ones, so its height matches the
        // parent unless existing params set it otherwise.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams() == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : view.getLayoutParams();
        // Width is 20% of the screen width in pixels, so five cells fill one screen width; e.g.
        // 1080 px gives 216 px, with the int cast truncating any fraction.
        layoutParams.width = (int) (0.2f * DisplayUtils.getDisplayMetrics().widthPixels);
        view.setLayoutParams(layoutParams);
        PictureUtil.getInstance().loaderFromAssetsOrUrl(entity.getImgUrl(), view.getHotCarLogoView());
        view.getHotCarNameView().setText(entity.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that happens before a listener is set is ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(entity);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(HotSerialBrandResultEntity hotSerialBrandResultEntity);
    }
}
