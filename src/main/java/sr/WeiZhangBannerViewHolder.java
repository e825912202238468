/*
 * Shows an operations banner for a car. loadBannerAd hands an ApiTask to ApiExecutor, and the task
 * calls NoticeApi with the car number, the optional type id and the city id. The result comes back
 * through the task's holder reference to bindBanner, which shows, hides or skips the banner. The
 * close button hides the banner and saves its pid in prefs, and bindBanner checks that pid before
 * showing the banner again.
 */
package sr;

import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.weizhang.model.PecccancyBannerAdData;
import api122.NoticeApi;

public class WeiZhangBannerViewHolder {
    public static final String TAG = WeiZhangBannerViewHolder.class.getName();
    private View bannerLayout;
    private TextView contentView;
    private TextView actionButton;
    private ImageView closeButton;

    public WeiZhangBannerViewHolder(View view) {
        bannerLayout = view.findViewById(R.id.calmetec__banner);
        contentView = ((TextView) view.findViewById(R.id.calmetec__banner_content));
        actionButton = ((TextView) view.findViewById(R.id.calmetec__banner_btn));
        closeButton = ((ImageView) view.findViewById(R.id.calmetec__banner_close));
    }

    public void loadBannerAd(String carNo, @Nullable String carTypeId, int cityId){
        ApiExecutor.execute(new BannerAdTask(this, carNo, carTypeId, cityId));
    }

    public void bindBanner(final PecccancyBannerAdData data) {
        // Null data hides the banner. This is also the path taken when the request fails.
        if (data == null) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        // When the prefs check rejects this pid, the method returns without touching visibility,
        // so the banner keeps whatever state it already had.
        if(!CalmetecPrefs.isCalmetecBannerChanged(data.getPid())){
            Logger.d(TAG, "这个广告位今天用户关闭过了:"+data.getPid());
            return;
        }
        EventTracker.ViolationListPage.showOperationBanner();
        bannerLayout.setVisibility(View.VISIBLE);
        contentView.setText(data.getTxt());
        // The button text is wrapped in an underline tag and parsed as HTML, so any markup inside
        // getBtn is rendered as well.
        actionButton.setText(Html.fromHtml("<u>" + data.getBtn() + "</u>"));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlOpener.open(data.getProtocol());
                EventTracker.ViolationListPage.clickOperationBanner();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerLayout.setVisibility(View.GONE);
                // Saving the pid is what lets the prefs check in bindBanner skip this banner on
                // later binds.
                CalmetecPrefs.saveCalmetecBannerUniId(data.getPid());
                EventTracker.ViolationListPage.closeOperationBanner();
            }
        });
    }

    /**
     * Carries the request arguments. get() returns the holder the task was created for and may be
     * null, so every callback checks it.
     */
    private static final class BannerAdTask extends ApiContext<WeiZhangBannerViewHolder, PecccancyBannerAdData> {
        private String carNo;
        private String carTypeId;
        private int cityId;

        public BannerAdTask(WeiZhangBannerViewHolder host, String carNo, @Nullable String carTypeId, int cityId) {
            super(host);
            this.carNo = carNo;
            this.carTypeId = carTypeId;
            this.cityId = cityId;
        }

        @Override
        public PecccancyBannerAdData request() throws Exception {
            return loadBannerData();
        }

        public PecccancyBannerAdData loadBannerData() {
            return new NoticeApi().loadNotice(carNo, carTypeId, cityId);
        }

        public void applyBannerData(PecccancyBannerAdData data) {
            // A successful but null result binds nothing and leaves the banner as it was, while a
            // failure hides it.
            if (data != null && get() != null) {
                get().bindBanner(data);
            }
        }

        @Override
        public void onApiSuccess(PecccancyBannerAdData data) {
            applyBannerData(data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // 持有者可能已被回收
            if (get() != null) {
                get().bindBanner(null);
            }
        }
    }
}
