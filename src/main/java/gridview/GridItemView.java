package gridview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import cn.callalin.android.sdk.advert.view.AdImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdClickRequest;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import gridmodel.GridItemViewModel;
import gridstyle.GridAdStyle;

/**
 * One grid cell: image above title; an ad cell sends the ad click when tapped. A null model
 * leaves an empty cell that only keeps the row's widths even.
 */
public class GridItemView {
    public final LinearLayout rootView;
    private final AdImageView imageView;
    private final TextView textView;

    public GridItemView(Context context) {
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new AdImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        rootView.addView(imageView);
        rootView.addView(textView);
    }

    public void bind(GridItemViewModel model, GridAdStyle style) {
        if (style != null) {
            if (style.gridAd_image_size > 0) {
                imageView.setLayoutParams(new LinearLayout.LayoutParams(style.gridAd_image_size, style.gridAd_image_size));
            }
            if (style.gridAd_text_size > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.gridAd_text_size);
            }
            textView.setTextColor(style.gridAd_text_color);
        }
        if (model == null) {
            rootView.setVisibility(View.INVISIBLE);
            return;
        }
        final AdItemHandler handler = model.getAdItemHandler();
        if (handler == null) {
            AdImageLoader.displayImage(model.getDefaultImageUrl(), imageView, null);
            return;
        }
        AdItemImages image = handler.getAdImage();
        AdImageLoader.displayImage(image != null ? image.getImage() : handler.getIcon(), imageView, null);
        textView.setText(handler.getItemTitle());
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusFactory.getBus().fireEvent(new EventAdClickRequest(handler.getAdViewInnerId(),
                        handler.getAd(), handler.getAdItem(), handler.getAdOptions()));
            }
        });
    }
}
