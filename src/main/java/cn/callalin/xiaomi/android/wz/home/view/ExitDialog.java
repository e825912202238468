/*
 * Exit confirmation dialog holding a continue button, a quit button and a banner ad. onCreateView
 * inflates the layout, then initAd adds a newly created ad view sized from the dialog width. A
 * button tap reports to the optional ExitListener whether quit was chosen, then always dismisses
 * the dialog.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.calmetec.utils.DialogHelper;
import cn.callalin.android.ui.framework.dialog.BaseDialogFragment;
import cn.callalin.xiaomi.android.wz.R;
import calmetec.manager.AdDisplayHelper;

import java.util.List;

public class ExitDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final float RATIO_WIDTH = 0.7F;

    private FrameLayout adContainer;
    /**
     * Optional. When it is not set, a button tap only dismisses the dialog.
     */
    private ExitListener listener;

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wz__dialog_exit, container, false);
        view.findViewById(R.id.tv_continue).setOnClickListener(this);
        view.findViewById(R.id.tv_quit).setOnClickListener(this);
        adContainer = (FrameLayout) view.findViewById(R.id.fl_ad);
        initAd();
        return view;
    }

    private void initAd() {
        // A new AdView is created each time the view is built. Its background color 0 is fully
        // transparent.
        final AdView adView = new AdView(getActivity());
        adView.setBackgroundColor(0);
        AdDisplayHelper.loadBannerAdInto(adView, new AdListener() {
            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                if (CollectionUtils.isNotEmpty(list)) {
                    // Only the first loaded item records a view statistic.
                    list.get(0).fireViewStatisticAndMark();
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {

            }

            @Override
            public void onLeaveApp() {
                // Closes the dialog when the ad takes the user out of the app.
                dismiss();
            }
        });
        // The height is 82% of the width. With a smaller screen side of 1080 pixels, the width is
        // 756 and the height is (int)(756 * 0.82) = 619.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), (int) (getWidth() * 0.82f));
        adContainer.addView(adView, params);
    }

    @Override
    protected int getWidth() {
        // Takes 70% of the smaller screen dimension, so the size is the same in portrait and
        // landscape.
        return (int) (DialogHelper.getMinScreenSize() * RATIO_WIDTH);
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            // Reports true only for the quit button; the continue button reports false.
            this.listener.onResult(v.getId() == R.id.tv_quit);
        }
        dismiss();
    }

    public interface ExitListener {
        void onResult(boolean result);
    }
}
