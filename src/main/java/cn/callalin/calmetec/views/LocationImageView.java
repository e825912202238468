/*
 * Shows a static map image for a location string as the view's background, with a marker drawn as
 * its image. setMapView first looks in a per-view cache of soft references keyed by location. On a
 * miss it queues a MapImageLoader on CallalinConfig's executor. The loader builds a request URL
 * sized to the screen, decodes the response stream into a bitmap, caches it, and posts the result
 * back to the UI thread. It holds the view only weakly, so a pending load does not keep a
 * discarded view alive.
 */
package cn.callalin.calmetec.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.IOUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.calmetec.R;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LocationImageView extends AppCompatImageView {

    /**
     * Soft references let cached maps be reclaimed under memory pressure. A cleared entry counts
     * as a miss and triggers a new load.
     */
    private final Map<String, SoftReference<Bitmap>> mapCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    private String currentPosition;

    public LocationImageView(Context context) {
        super(context);
    }

    public LocationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMapView(String position) {
        currentPosition = position;
        SoftReference<Bitmap> reference = mapCache.get(position);
        Bitmap bitmap = reference != null ? reference.get() : null;
        if (bitmap != null) {
            setVisibility(View.VISIBLE);
            setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            setImageResource(R.drawable.calmetec__address_info_map_mark);
        } else {
            CallalinConfig.execute(new MapImageLoader(this, position));
        }
    }

    private static final class MapImageLoader implements Runnable {

        private WeakReference<ImageView> viewRef;
        private String location;

        private MapImageLoader(ImageView view, String location) {
            this.viewRef = new WeakReference<>(view);
            this.location = location;
        }

        @Override
        public void run() {
            int width = CallalinConfig.getContext().getResources().getDisplayMetrics().widthPixels;
            int height = (int) (132 * CallalinConfig.getContext().getResources().getDisplayMetrics().density + 0.5f);
            // The requested size is the full screen width by 132 dp rounded to pixels, and both
            // shrink by 1.5 on screens wider than 1024 px. For example, 1440 px wide at density
            // 3.5 gives 462 px high, then 960 by 308.
            if (width > 1024) {
                width = (int) (width / 1.5d);
                height = (int) (height / 1.5d);
            }
            StringBuilder builder = new StringBuilder();
            builder.append("http://api.map.baidu.com/staticimage?");
            builder.append("zoom=19&").append("copyright=1&");
            // The location is appended as given, without URL encoding, so callers must pass it
            // already in a form valid inside a query.
            builder.append("center=").append(location).append("&");
            builder.append("width=").append(width).append("&");
            builder.append("height=").append(height);
            // Without a connection nothing is fetched and the view keeps whatever it currently
            // shows.
            if (NetworkUtils.isNetworkConnected()) {
                InputStream stream = null;
                try {
                    stream = cn.callalin.android.core.http.SimpleHttpClient.getDefault().httpGetStream(builder.toString());
                    final Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    final ImageView view = viewRef.get();
                    // If the view was collected during the download, the result is dropped and not
                    // cached.
                    if (view == null)
                        return;
                    final LocationImageView locationImageView = (LocationImageView) view;
                    // A null bitmap from a failed decode is cached too, but its reference yields
                    // null, so setMapView treats it as a miss next time.
                    locationImageView.mapCache.put(location, new SoftReference<>(bitmap));
                    // View changes must happen on the UI thread, so they are posted; a null bitmap
                    // hides the view entirely.
                    locationImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!android.text.TextUtils.equals(location, locationImageView.currentPosition))
                                return;
                            if (bitmap == null)
                                locationImageView.setVisibility(View.GONE);
                            else {
                                locationImageView.setVisibility(View.VISIBLE);
                                locationImageView.setBackgroundDrawable(new BitmapDrawable(locationImageView.getResources(), bitmap));
                                locationImageView.setImageResource(R.drawable.calmetec__address_info_map_mark);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure while fetching or decoding is only logged, and the finally block
                    // closes the stream in every case.
                    Logger.logException("默认替换", e);
                } finally {
                    IOUtils.close(stream);
                }
            }
        }
    }
}
