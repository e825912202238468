package com.solvino.qichebaojia.lib.serials.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.ImageUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarImageEntity;
import com.solvino.qichebaojia.lib.serials.UpdateActivitiUi;

/**
 * 看大图的一页：显示一张大图，点击时让宿主显示或隐藏标题栏和底栏
 */
public class ImageFragment extends Fragment {
    private CarImageEntity image;
    private DisplayImageOptions options;
    private UpdateActivitiUi listener;

    public static ImageFragment newInstance(CarImageEntity image, DisplayImageOptions options) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putParcelable("image", image);
        fragment.setArguments(args);
        fragment.options = options;
        return fragment;
    }

    public void registerUpdateUiListner(UpdateActivitiUi listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        image = getArguments().getParcelable("image");
        View view = inflater.inflate(R.layout.mcbd__image_fragment, container, false);
        ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
        ImageUtils.getImageLoader().displayImage(image.bigUrl, ivImage, options);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.hideOrShowBars();
                }
            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && listener != null && getArguments() != null) {
            listener.updateFrom((CarImageEntity) getArguments().getParcelable("image"));
        }
    }
}
