package cn.callalin.android.sdk.advert.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdOptionsStartupImpl;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class AdvertUtils {

    private AdvertUtils() {
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Md5 of the request tags in key order, so the same tags give the same cache row.
     */
    public static String genTagMd5(AdOptions options) {
        Map<String, String> tags = options == null ? null : options.getTags();
        if (tags == null || tags.isEmpty()) {
            return "";
        }
        return md5(new TreeMap<>(tags).toString());
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    public static List<PackageInfo> getAllPackages() {
        try {
            return CallalinConfig.getContext().getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static ViewPager.LayoutParams convertToPagerLp(ViewGroup.LayoutParams layoutParams) {
        ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
        if (layoutParams != null) {
            lp.width = layoutParams.width;
            lp.height = layoutParams.height;
        }
        return lp;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Gives the pager a scroller that takes the given time for one page.
     */
    public static void setScrollDuration(final int scrollDuration, ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(viewPager.getContext(), new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            }) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, scrollDuration);
                }
            });
        } catch (Exception e) {
            AdLogger.e("setScrollDuration fail:" + e);
        }
    }

    /**
     * A copy of the ad that holds only the given item.
     */
    public static Ad getSingleAdItemAd(Ad ad, AdItem adItem) {
        if (ad == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(ad);
            out.close();
            Ad single = (Ad) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
            List<AdItem> list = new ArrayList<>();
            list.add(adItem);
            single.setList(list);
            return single;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A context that can still show an ad: not null, and not a finishing or destroyed activity.
     */
    public static boolean isValidContext(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    /**
     * Shows the start-up options' default bottom image under a third-party splash, when the
     * options enable the bottom.
     */
    public static void setupBottomImage(AdOptions options, AdImageView imageView) {
        if (imageView == null) {
            return;
        }
        boolean show = options instanceof AdOptionsStartupImpl && options.isEnableStartUpBottom()
                && ((AdOptionsStartupImpl) options).getDefaultBottomImageId() > 0;
        if (show) {
            imageView.setImageByDrawableId(((AdOptionsStartupImpl) options).getDefaultBottomImageId());
        }
        imageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
