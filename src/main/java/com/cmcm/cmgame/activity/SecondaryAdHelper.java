/*
 * Keeps a queue of native ads loaded from the ad SDK and shows them one at a time as a banner
 * inside a container set by the caller. loadBannerAd builds or reuses an AdSlot for the code id,
 * remembers the id and game for later reloads, and appends each loaded batch to adList. showBanner
 * inflates the banner view on first use. bindAd then takes the head of the queue, fills the image,
 * logo and texts, registers the click and show callbacks, and starts loading a replacement.
 * Without setContainer, showBanner returns false.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.util.ActivityTracker;
import com.cmcm.cmgame.util.AdConfig;
import com.cmcm.cmgame.util.AppContextHolder;

import imageloader.ImageLoader;

import stat.EventReporter;

import java.util.ArrayList;
import java.util.List;

public class SecondaryAdHelper {

  private Activity activity;

  private AdSlot adSlot;
  /**
   * Ads waiting to be shown: filled asynchronously by onNativeAdLoad and taken from the front by
   * bindAd.
   */
  private List<TTNativeAd> adList = new ArrayList<>();
  View adView;
  String codeId;
  TextView descText;
  TextView titleText;
  ImageView imageView;
  ImageView logoView;
  private TTAdNative.NativeAdListener nativeAdListener;
  private TTAdNative ttAdNative;
  private ViewGroup container;
  private String title;
  /**
   * Reset for each bound ad so onAdShow reports the impression once, even if the SDK calls it
   * repeatedly.
   */
  private boolean showReported = false;
  private String gameName;
  private String gameId;

  /**
   * Image widths in pixels for the two image layouts, converted once from 142dp and 121dp in the
   * constructor.
   */
  public int wideWidth;
  public int normalWidth;

  public SecondaryAdHelper(Activity activity) {
    wideWidth = (int) ActivityTracker.dpToPx(activity, 142);
    normalWidth = (int) ActivityTracker.dpToPx(activity, 121);
    this.activity = activity;
  }

  public void setContainer(ViewGroup container) {
    this.container = container;
  }

  public void reload() {
    // Reuses the last code id and game; before any loadBannerAd call codeId is null, so the empty
    // check returns early.
    loadBannerAd(codeId, gameName, gameId);
  }

  public void loadBannerAd(String adId, String gameName, String gameId) {
    if (TextUtils.isEmpty(adId)) {
      Log.d("gamesdk_ttBannerAd", "loadBannerAd codeId is empty");
      return;
    }
    Log.d("gamesdk_ttBannerAd", "loadBannerAd mNativeBannerId:" + adId);

    // A new slot is built only on first use or when the code id changes; adSlot and codeId are set
    // together, so codeId is non-null whenever equals is reached.
    if (adSlot == null || !codeId.equals(adId)) {
      adSlot = new AdSlot.Builder()
          .setCodeId(adId)
          .setSupportDeepLink(true)
          .setImageAcceptedSize(228, 150)
          .setNativeAdType(1)
          .setAdCount(1)
          .build();
    }
    codeId = adId;
    this.gameName = gameName;
    this.gameId = gameId;

    // The ad client is created once, lazily; if creation throws, it stays null, this call loads
    // nothing, and the next call tries again.
    if (ttAdNative == null) {
      try {
        ttAdNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getContext());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (ttAdNative != null) {
      ttAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
        @Override
        public void onError(int i, String s) {
          Log.d("gamesdk_ttBannerAd", "loadBannerAd mNativeBannerId onError - " + s);
          // A failed load only reports event 21; the queue is unchanged.
          reportEvent((byte) 21);
        }

        @Override
        public void onNativeAdLoad(List<TTNativeAd> list) {
          if (!list.isEmpty()) {
            for (TTNativeAd ttNativeAd : list) {
              Log.d("广告", "loadBannerAd onNativeAdLoad:" + ttNativeAd.getTitle() + ","
                  + ttNativeAd.getImageMode());
            }

            // Batches accumulate, so repeated reloads can queue more than one ad even though each
            // slot asks for one.
            adList.addAll(list);
          }
        }
      });
    }
  }

  public void hideBanner() {
    if (adView != null) {
      adView.setVisibility(View.GONE);
    }
  }

  public boolean showBanner() {
    boolean ret = false;
    if (container != null) {
      // The views are inflated once and reused for every later ad.
      if (adView == null) {
        initViews(activity);
      }
      adView.setVisibility(View.VISIBLE);
      container.setVisibility(View.VISIBLE);
      // With an empty queue, the view is already visible but nothing is bound, and false is
      // returned.
      ret = bindAd(activity, container);
    }
    return ret;
  }

  private void initViews(Activity activity) {
    adView = LayoutInflater.from(activity).inflate(R.layout.native_banner_layout, null, false);
    imageView = adView.findViewById(R.id.image);
    titleText = adView.findViewById(R.id.desc_tx);
    descText = adView.findViewById(R.id.desc_tx2);
    logoView = adView.findViewById(R.id.ad_logo);
  }

  private void setImageWidth(int width) {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
    params.width = width;
    imageView.setLayoutParams(params);

    params = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
    // Places the logo 15dp inside the image's right edge: the image width minus 15dp, in pixels.
    params.leftMargin = (int) (width - ActivityTracker.dpToPx(logoView.getContext(), 15));
    logoView.setLayoutParams(params);
  }

  private boolean bindAd(final Activity activity, final ViewGroup container) {
    // An empty queue starts a load for a later call and reports failure now.
    if (adList.isEmpty()) {
      reload();
      return false;
    }
    boolean ret = false;
    try {
      // Cleared before binding so the next onAdShow counts as this ad's first impression.
      showReported = false;
      // The ad is removed before use, so an exception later in binding discards it rather than
      // leaving it queued.
      TTNativeAd ttNativeAd = adList.remove(0);
      // image mode 3 uses the wider image slot
      if (ttNativeAd.getImageMode() != 3) {
        setImageWidth(normalWidth);
      } else {
        setImageWidth(wideWidth);
      }
      List<TTImage> images = ttNativeAd.getImageList();
      // Only the first image is shown; an empty image list throws, is caught below, and false is
      // returned.
      ImageLoader.load(activity, images.get(0).getImageUrl(), imageView);
      logoView.setImageBitmap(ttNativeAd.getAdLogo());
      title = ttNativeAd.getTitle();
      titleText.setText(title);
      descText.setText(ttNativeAd.getDescription());

      List<View> clickViewList = new ArrayList<>();
      clickViewList.add(adView);
      // The previous banner, possibly this same view, is detached first, so adView has a single
      // parent when added.
      container.removeAllViews();
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      // Fixed width of 320dp in pixels; the height wraps its content.
      params.width = (int) ActivityTracker.dpToPx(this.activity, 320);
      container.addView(adView, params);
      // adView is registered as both the click and the creative view, and both click callbacks
      // report the same events.
      ttNativeAd.registerViewForInteraction(container, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, TTNativeAd ttNativeAd) {
          Log.d("gamesdk_ttBannerAd", "NativeBanner  onAdClicked");
          reportEvent((byte) 2);
          AdConfig.report(gameId, 3, 2);
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
          Log.d("gamesdk_ttBannerAd", "NativeBanner  onAdCreativeClick");
          reportEvent((byte) 2);
          AdConfig.report(gameId, 3, 2);
        }

        @Override
        public void onAdShow(TTNativeAd ttNativeAd) {
          if (!showReported) {
            showReported = true;
            Log.d("gamesdk_ttBannerAd", "NativeBanner onAdShow");
            reportEvent((byte) 1);
            AdConfig.report(gameId, 3, 1);
          } else {
            Log.d("gamesdk_ttBannerAd", "NativeBanner onAdShow and not report");
          }
        }
      });
      // Preloads the next ad so a following showBanner finds one queued.
      reload();
      ret = true;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return ret;
  }

  /**
   * Drops the activity, views, queue and ad client; container and adSlot are kept.
   */
  public void release() {
    activity = null;
    adView = null;
    descText = null;
    titleText = null;
    adList.clear();
    nativeAdListener = null;
    ttAdNative = null;
  }

  /**
   * Each report carries the stored game name, code id and the title of the last bound ad; title is
   * null until an ad is bound.
   */
  public void reportEvent(byte eventItem) {
    EventReporter reporter = new EventReporter();
    reporter.report(gameName, codeId, title, eventItem,
        "原生banner", gameName,
        "原生banner", "今日头条");
  }

}
