/*
 * Hosts WorthBuyFragment in a single frame. The fragment is either general or tied to a brand
 * passed in through an intent extra. startWithBrand stores the brand, parseExtras reads it back,
 * and initViews picks the fragment factory that matches. The options menu changes with the same
 * brand field: the share item is shown only when there is no brand. Sharing goes to the Sina
 * channel and reports the result with a toast.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.seller.selectcar.SelectBrandActivity;
import cn.callalin.android.core.activity.share.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.config.ShareConfig;
import cn.sharesdk.framework.Platform;

import cn.callalin.android.share.refactor.callback.ShareCallbacks.ShareListener;

import java.util.HashMap;

public class WorthBuyActivity extends BaseActivity {

  private BrandEntity brand;

  public static void start(Context context) {
    Intent intent = new Intent(context, WorthBuyActivity.class);
    // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  public static void startWithBrand(Context context, BrandEntity brand) {
    Intent intent = new Intent(context, WorthBuyActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // This key must match the one read in parseExtras, or the brand arrives as null.
    intent.putExtra("selected_brand_for_worth_buy_car", brand);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.piv__single_framelayout_activity;
  }

  @Override
  protected void parseExtras(Bundle extras) {
    // If the extra is absent, getSerializable returns null and the screen runs in its general mode
    // without a brand.
    brand = (BrandEntity) extras.getSerializable("selected_brand_for_worth_buy_car");
  }

  @Override
  protected void initViews(Bundle bundle) {
    setTitle("值不值得买");
    WorthBuyFragment fragment;
    if (brand != null) {
      fragment = WorthBuyFragment.newInstance(brand);
      // Rebuilds the options menu so onCreateOptionsMenu sees the brand.
      invalidateOptionsMenu();
    } else {
      fragment = WorthBuyFragment.newInstance();
    }
    // The fragment is replaced, hidden and shown in one transaction. commitAllowingStateLoss lets
    // the commit go ahead even if the activity state has already been saved.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fl_content, fragment)
        .hide(fragment)
        .show(fragment)
        .commitAllowingStateLoss();
  }

  @Override
  protected void initData() {
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.piv__menu_brand, menu);
    MenuItem brandMenuItem = menu.findItem(R.id.brand);
    // The brand item is always hidden here. When a brand exists, only its title is set.
    brandMenuItem.setVisible(false);
    MenuItem shareMenuItem = menu.findItem(R.id.share);
    if (brand != null) {
      brandMenuItem.setTitle(brand.getName());
    } else {
      // The share item is made visible only when there is no brand; otherwise it keeps whatever
      // visibility the menu resource gives it.
      shareMenuItem.setVisible(true);
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.brand) {
      // Brand selection opens only when no brand was passed in.
      if (brand == null) {
        SelectBrandActivity.start(this, null);
      }
    } else if (item.getItemId() == R.id.share) {
      // Builds share parameters from the "pingxing-worthtb" key, and the panel is fixed to the
      // Sina channel.
      ShareManager.Params shareParams = new ShareManager.Params("pingxing-worthtb");
      final ShareConfig sharePanel = new ShareConfig();
      sharePanel.setShareChannel(ShareChannel.SINA);
      ShareManager.getInstance().share(sharePanel, shareParams, new ShareListener() {
        @Override
        public void onError(Platform platform, int errorCode, Throwable t) {
          ToastUtils.showToast("分享失败");
        }

        @Override
        public void onComplete(Platform platform, int errorCode, HashMap<String, Object> data) {
          ToastUtils.showToast("分享成功");
        }

        @Override
        public void onCancel(Platform platform, int errorCode) {
          // A cancelled share shows the same failure toast as an error does.
          ToastUtils.showToast("分享失败");
        }

        @Override
        public void onShareError(ShareManager.Params sharer, Throwable exception) {
          ToastUtils.showToast("分享失败");
        }
      });
    }
    // The superclass handles every item too, including brand and share.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public String getStatName() {
    return "值得买";
  }

  @Override
  public boolean isStatEnabled() {
    return true;
  }
}
