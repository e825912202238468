package cn.callalin.android.parallelvehicle.common.image;

import cn.callalin.android.parallelvehicle.base.BaseImageFragment;

/** The product's panorama pictures (category -1). */
public class PanoramaImageFragment extends BaseImageFragment {
    public static PanoramaImageFragment newInstance(long productId) {
        PanoramaImageFragment fragment = new PanoramaImageFragment();
        fragment.setArguments(args(productId, -1, -1));
        return fragment;
    }
}
