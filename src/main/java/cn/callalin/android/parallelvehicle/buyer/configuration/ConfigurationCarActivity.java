/*
 * Shows the configuration parameter groups of one product in a list with pinned headers. The
 * screen draws its own top bar with a back button and an ask-price button. ConfigurationPresenter
 * loads the groups and returns them through onConfigurationsLoaded. A slide-down menu lists the
 * group names and scrolls the list to the group that is tapped. The menu's open state is kept in
 * isShowMenu together with the visibility of the mask and the menu container, and the menu data is
 * fetched again from presenter.getGroups each time it opens.
 */
package cn.callalin.android.parallelvehicle.buyer.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.askprice.AskPriceActivity;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ConfigurationGroupEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.order.OrderType;
import cn.callalin.android.parallelvehicle.userbehavior.EntrancePage;
import cn.callalin.android.parallelvehicle.userbehavior.StatisticsKeyBuilder;
import cn.callalin.android.parallelvehicle.userbehavior.UserBehaviorStatistics;
import cn.callalin.android.parallelvehicle.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import configpresenter.ConfigurationPresenter;
import configview.ConfigurationView;
import utils.ClickUtils;
import util.EventStatistics;

import java.util.List;
import java.util.Map;

public class ConfigurationCarActivity extends BaseActivity implements ConfigurationView {

  /**
   * Intent extra keys, read back in parseExtras.
   */
  public static final String EXTRA_PRODUCT_ID = "product_id";
  public static final String EXTRA_FROM = "from";

  private ViewGroup maskContainer;
  private ViewGroup menuContainer;
  private HorizontalElementView<ConfigurationGroupEntity> menuElementView;
  private TextView menuButton;

  private TextView tvTitle;
  private PinnedHeaderListView configurationListView;
  private ConfigurationAdapter adapter;
  private ConfigurationPresenter presenter;
  private long productId;
  private boolean isShowMenu;
  private String from;

  /**
   * Launches without a source tag, so "from" ends up as an empty string.
   */
  public static void start2(Context context, long productId) {
    startWithFrom(context, productId, null);
  }

  public static void startWithFrom(Context context, long productId, String from) {
    Intent intent = new Intent(context, ConfigurationCarActivity.class);
    intent.putExtra(EXTRA_PRODUCT_ID, productId);
    // The source is stored only when it is non-empty; parseExtras then falls back to "".
    if (!TextUtils.isEmpty(from)) {
      intent.putExtra(EXTRA_FROM, from);
    }
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.piv__configuration_car_activity;
  }

  @Override
  protected void parseExtras(Bundle bundle) {
    // A missing id gives -1, which canStart rejects because it requires a value above 0.
    productId = bundle.getLong(EXTRA_PRODUCT_ID, -1);
    from = bundle.getString(EXTRA_FROM, "");
  }

  @Override
  protected boolean canStart() {
    return productId > 0;
  }

  @Override
  protected void initViews(Bundle bundle) {
    setTitle("车型配置");

    findViewById(R.id.iv_configuration_car_navigation_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Logs the back-click event before the activity closes.
        UserBehaviorStatistics.onEventClickBack(ConfigurationCarActivity.this);
        finish();
      }
    });
    findViewById(R.id.tv_ask_price).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventStatistics.onEvent("车型详情-配置-点击-主询价", new Pair<>("double4", productId));
        // Records the car-configuration entrance page before the ask-price screen opens for this
        // product.
        EntrancePage.setSecond(EntrancePage.Second.CAR_CONFIGURATION);
        AskPriceActivity.start(ConfigurationCarActivity.this, productId, OrderType.PARALLEL_IMPORT_GET_PRICE);
      }
    });

    // Assigns the inherited loadView field; its refresh listener shows the loading status and then
    // reloads.
    loadView = (LoadView) findViewById(R.id.loadview);
    loadView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadView.setStatus(LoadView.Status.ON_LOADING);
        initData();
      }
    });

    configurationListView = (PinnedHeaderListView) findViewById(R.id.lv_configuration_car);

    tvTitle = (TextView) findViewById(R.id.tv_configuration_car_title);
    tvTitle.setText(getStatName());
    // The later setText wins, so the title shows the fixed text and not the stat name.
    tvTitle.setText("车型配置");

    menuButton = (TextView) findViewById(R.id.tv_configuration_car_menu);
    menuButton.setOnClickListener(menuToggleListener);

    maskContainer = (ViewGroup) findViewById(R.id.layout_configuration_car_mask_container);
    menuContainer = (ViewGroup) findViewById(R.id.layout_configuration_car_menu);
    menuElementView = (HorizontalElementView<ConfigurationGroupEntity>) findViewById(R.id.hev_configuration_car_menu);

    // The mask covers the content while the menu is open, and a tap on it closes the menu.
    maskContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideMenu(menuContainer);
      }
    });

    menuElementView.setAdapter(new HorizontalElementView.ItemBinder<ConfigurationGroupEntity>() {
      @Override
      public void bind(View view, ConfigurationGroupEntity entity, int position) {
        // Each menu element view must contain this TextView. A null group leaves the text as it
        // was.
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_configuration_menu_hev_title);
        if (entity != null) {
          tvTitle.setText(entity.getGroupName());
        }
      }
    });

    menuElementView.setOnItemClickListener(new HorizontalElementView.ItemSelectListener<ConfigurationGroupEntity>() {
      @Override
      public void onItemClick(View view,
                              List<ConfigurationGroupEntity> data,
                              ConfigurationGroupEntity entity,
                              int position) {
        // The presenter turns the chosen group into a list position; the list jumps there and the
        // menu closes.
        int position1 = presenter.getPosition(entity);
        configurationListView.setSelection(position1);
        hideMenu(menuContainer);
      }
    });

    adapter = new ConfigurationAdapter(this);
    // The presenter is created here so it exists before initData and before the menu asks it for
    // groups or positions.
    presenter = new ConfigurationPresenter(this);
    configurationListView.setAdapter(adapter);
  }

  @Override
  protected void initData() {
    // Extra guard against loading with an invalid id, even on refresh.
    if (productId > 0) {
      presenter.loadConfigurations(productId);
    }
  }

  @Override
  protected boolean hasTopBar() {
    // Turns off the base top bar, since this layout supplies its own navigation button and title.
    return false;
  }

  @Override
  protected void onRefresh2() {
    // Runs the base refresh, then shows loading and reloads.
    super.onRefresh2();
    showLoadingState();
    initData();
  }

  @Override
  public String getStatName() {
    return "车型参配页";
  }

  @Override
  public boolean isStatEnabled() {
    return true;
  }

  @Override
  public Map<String, Object> getStatisticsKeyProperties() {
    // Adds the product id to the statistics properties of this page.
    return new StatisticsKeyBuilder()
        .put("productId", productId)
        .build();
  }

  @Override
  public void onNetError(String desc) {
    getLoadView().setStatus(LoadView.Status.NO_NETWORK);
  }

  @Override
  public void onError(int errorCode, String errorDesc) {
    getLoadView().setStatus(LoadView.Status.ERROR);
  }

  @Override
  public void onModelLoaded(ModelEntity entity) {
  }

  @Override
  public void onConfigurationsLoaded(List<ConfigurationGroupEntity> data) {
    // Null data, or an adapter not yet created, shows NO_DATA. An empty but non-null list still
    // switches to the data state.
    if (data != null && adapter != null) {
      showDataState();
      adapter.setData(data);
      adapter.notifyDataSetChanged();
    } else {
      getLoadView().setStatus(LoadView.Status.NO_DATA);
    }
  }

  /**
   * Fast repeated clicks are ignored. Opening reloads the menu with the presenter's current
   * groups, so groups loaded later still show up.
   */
  View.OnClickListener menuToggleListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (!ClickUtils.isFastClick()) {
        if (isShowMenu) {
          hideMenu(menuContainer);
        } else {
          menuElementView.setData(presenter.getGroups());
          showMenu(menuContainer);
        }
      }
    }
  };

  private void hideMenu(View menu) {
    maskContainer.setVisibility(View.GONE);
    isShowMenu = false;
    // Cancels any running slide-in so it does not keep animating a view that is now gone.
    menu.animate().cancel();
    menu.setVisibility(View.GONE);
  }

  private void showMenu(View menu) {
    maskContainer.setVisibility(View.VISIBLE);
    isShowMenu = true;
    // The menu must be visible before it is measured and shifted. It starts one full height above
    // its place and slides down to 0; with a measured height of 300 px it starts at translationY
    // -300.
    menu.setVisibility(View.VISIBLE);
    measureMenu(menu);
    menu.setTranslationY(-menu.getMeasuredHeight());
    menu.animate().translationY(0).start();
  }

  // Measures an unlaid-out view so its height is known before the slide-in animation.
  private void measureMenu(View view) {
    // Measures only when the view has no laid-out height, using UNSPECIFIED for both sides so it
    // takes its natural size. After a layout pass the existing measured height is used.
    if (view.getHeight() <= 0) {
      int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      view.measure(w, h);
    }
  }
}
