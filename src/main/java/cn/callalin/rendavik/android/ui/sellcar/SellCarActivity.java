/*
 * Sell-car screen that sets its layout and, on a fresh start only, adds a SellCarFragment into the
 * content frame.
 */
package cn.callalin.rendavik.android.ui.sellcar;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.optimus.lib.R;

/**
 * 卖车主页
 */

public class SellCarActivity extends CallalinActivity {

  FrameLayout contentFrame;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.optimus__sell_car_activity);
    setFitsSystemWindow(true);

    contentFrame = (FrameLayout) findViewById(R.id.content);
    // On recreation the fragment manager restores the earlier fragment, so adding another one
    // would put a duplicate in the frame.
    if (savedInstanceState != null) {
      return;
    }
    SellCarFragment fragment = new SellCarFragment();
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ft.add(R.id.content, fragment);
    ft.show(fragment);
    ft.commit();
  }

  @Override
  public String getStatName() {
    return "卖车页";
  }
}
