package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The place of a violation as a small map picture; a tap opens the map screen. The picture is
 * the map vendor's, whose stand-in draws nothing, so the place ("longitude,latitude") is only its description.
 */
public class LocationImageView extends ImageView {

    public LocationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMapView(String location) {
        setContentDescription(location);
    }
}
