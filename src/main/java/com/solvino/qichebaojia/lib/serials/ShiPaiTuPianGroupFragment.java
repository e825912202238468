/*
 * Shows one image category: its first-level name and up to three preview images, the first loaded
 * from bigUrl and the next two from smallUrl. All data comes from the arguments "catePic",
 * "serialId", "categoryId" and "cartypeId", read in onCreateView. Slots with no image get a
 * placeholder drawable and no click listener. Filled slots forward their index and the ids to the
 * listener of the ImageTopThree supplied through setImageTopThree.
 */
package com.solvino.qichebaojia.lib.serials;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarImageCategoryEntity;
import com.solvino.qichebaojia.lib.api.data.CarImageEntity;
import com.solvino.qichebaojia.lib.chexingku.view.ImageTopThree;

import java.util.List;

/**
 * 实拍图片分组，显示该分组的前三张图片
 */
public class ShiPaiTuPianGroupFragment extends TabFragment {

    private CarImageCategoryEntity carImageCategoryEntity;
    int cartypeId;
    int categoryId;
    int serialId;
    TextView tvGroupName;
    ImageView ivPic;
    ImageView ivPic1;
    ImageView ivPic2;
    /**
     * Read at click time, so it may be set after the view is built; while it or its listener is
     * null, taps do nothing.
     */
    ImageTopThree imageTopThree;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bj__cxk_cx_pic_group_fragment, null);
        tvGroupName = (TextView) view.findViewById(R.id.tvGroupName);
        ivPic = (ImageView) view.findViewById(R.id.ivPic);
        ivPic1 = (ImageView) view.findViewById(R.id.ivPic1);
        ivPic2 = (ImageView) view.findViewById(R.id.ivPic2);
        // The "catePic" argument must be present, since its name and image list are used right
        // away.
        carImageCategoryEntity = (CarImageCategoryEntity) getArguments().getSerializable("catePic");
        serialId = getArguments().getInt("serialId");
        categoryId = getArguments().getInt("categoryId");
        cartypeId = getArguments().getInt("cartypeId");
        tvGroupName.setText(carImageCategoryEntity.getFirstCategoryName());

        final List<CarImageEntity> carImageEntityList = carImageCategoryEntity.getImageLists();
        // Each slot is filled only if the list is long enough: with two images, slots 0 and 1 show
        // pictures and slot 2 gets the placeholder.
        if (carImageEntityList.size() > 0) {
            CarImageEntity cie = carImageEntityList.get(0);
            ImageUtils.getImageLoader().displayImage(cie.bigUrl, ivPic, PublicConstant.displayImageOptions);
            ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageTopThree != null && imageTopThree.getOnClickListener() != null) {
                        // Passes slot index 0, the hosting activity's title and the three ids read
                        // from arguments; the fragment must still be attached to an activity when
                        // tapped.
                        imageTopThree.getOnClickListener().onItemClick(0, getActivity().getTitle().toString(), serialId, cartypeId, categoryId);
                    }
                }
            });
        } else {
            ivPic.setImageResource(R.drawable.bj__img_03);
        }

        if (carImageEntityList.size() > 1) {
            CarImageEntity cie = carImageEntityList.get(1);
            // The secondary slots load the small image, unlike slot 0, which loads the big one.
            ImageUtils.getImageLoader().displayImage(cie.smallUrl, ivPic1, PublicConstant.displayImageOptions);
            ivPic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageTopThree != null && imageTopThree.getOnClickListener() != null) {
                        imageTopThree.getOnClickListener().onItemClick(1, getActivity().getTitle().toString(), serialId, cartypeId, categoryId);
                    }
                }
            });
        } else {
            ivPic1.setImageResource(R.drawable.bj__img_03);
        }

        if (carImageEntityList.size() > 2) {
            CarImageEntity cie = carImageEntityList.get(2);
            ImageUtils.getImageLoader().displayImage(cie.smallUrl, ivPic2, PublicConstant
                    .displayImageOptions);
            ivPic2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageTopThree != null && imageTopThree.getOnClickListener() != null) {
                        imageTopThree.getOnClickListener().onItemClick(2, getActivity().getTitle().toString(), serialId,  cartypeId, categoryId);
                    }
                }
            });
        } else {
            ivPic2.setImageResource(R.drawable.bj__img_03);
        }

        return view;
    }

    /**
     * Can be called before or after onCreateView, because the click handlers look this field up
     * only when tapped.
     */
    public void setImageTopThree(ImageTopThree imageTopThree) {
        this.imageTopThree = imageTopThree;
    }

    @Override
    public String getStatName() {
        return "实拍图片";
    }
}
