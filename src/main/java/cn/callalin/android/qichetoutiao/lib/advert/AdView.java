// Stand-in for the news pages' banner ad view: the ad service is not rebuilt (see AdvertManager), so it shows nothing.
package cn.callalin.android.qichetoutiao.lib.advert;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setData(List<AdEntity> banners) {
    }

    public void setClickListenerForEvent(View.OnClickListener listener) {
    }
}
