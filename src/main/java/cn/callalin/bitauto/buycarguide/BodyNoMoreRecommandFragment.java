/*
 * Shows the closing "no more recommendations" page of a tab pager. onCreateView builds the view
 * and loads a drawable into a tip image in the background. It also wires a close button that
 * broadcasts a request to open the car library and then finishes the host activity.
 */
package cn.callalin.bitauto.buycarguide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.utils.StatisticsUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BodyNoMoreRecommandFragment extends TabFragment {
    private View contentView;
    ImageView ivTips;

    @Override
    public String getStatName() {
        return "没有更多推荐了";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base TabFragment may supply a view, and this layout is inflated only when it returns
        // null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bitauto_buycarguide_fragment_body_no_more_recommand, container, false);
        }

        ivTips = (ImageView) contentView.findViewById(R.id.ivTips);
        ImageLoader.getInstance().loadImage("drawable://" + R.drawable.bitauto_no_more_recommend_boss, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                BitmapDrawable ivTipsDrawable = new BitmapDrawable(loadedImage);
                ivTips.setBackgroundDrawable(ivTipsDrawable);
            }
        });

        contentView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "量身推荐页-点击查看车型库");
                Intent intent = new Intent("cn.callalin.bitauto.ACTION_TO_CAR_LIBRARY");
                // This is sent as an ordered broadcast with no required permission, and the
                // activity finishes right after sending whether or not any receiver handles it.
                getActivity().sendOrderedBroadcast(intent, null);
                getActivity().finish();
            }
        });
        return contentView;
    }
}
