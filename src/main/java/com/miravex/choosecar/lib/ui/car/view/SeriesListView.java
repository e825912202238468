/*
 * Shows a sectioned list of car series for one brand, or for the hot-car categories when the brand
 * id is -20, and opens a series summary screen when a series row is tapped. loadSeries picks the
 * mode, shows the matching tab bar, sets currentType and reloads through BaseView's loadThread,
 * and each tab click changes currentType and reloads the same way. LoadData reads mBrandId and
 * currentType to fill seriesMap from CarMgr, loadOk turns that map into headers and rows, and
 * loadError shows the retry view. init has to run first, because every other method uses the views
 * and adapters it sets up.
 */
package com.miravex.choosecar.lib.ui.car.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StatisticsUtils;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.base.BaseView;
import com.miravex.choosecar.lib.base.PinnedMainAdapter;
import com.miravex.choosecar.lib.data.ExceptionMgr;
import com.miravex.choosecar.lib.entity.SeriesEntity;
import com.miravex.choosecar.lib.internet.manager.CarMgr;
import com.miravex.choosecar.lib.ui.car.activity.SeriesSummaryActivity;
import com.miravex.choosecar.lib.ui.car.adapter.DrawSeriesAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SeriesListView
  extends BaseView
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  /**
   * These are the values of currentType: 1 to 4 are the hot-category tabs, and 10 and 11 are the
   * on-sale and stopped-sale tabs. The methods below write the same numbers as literals, so
   * changing one here means changing it there too.
   */
  private static final int HAOHUA = 2;
  private static final int HOT = 1;
  private static final int ONSELL = 10;
  private static final int OTHER = 4;
  private static final int STOPSELL = 11;
  private static final int SUV = 3;
  /**
   * Starts at 0, which matches no tab. onItemClick treats any value outside 1 to 4, including 0,
   * as brand mode.
   */
  private int currentType = 0;
  private View loading;
  private ListView lvSeries;
  private int mBrandId;
  private View nodata;
  private View nowifi;
  private LinearLayout selllayout;
  private DrawSeriesAdapter seriesAdapter;
  /**
   * This is the single list object given to the series adapter in init. loadOk clears and refills
   * it and never replaces it.
   */
  private ArrayList seriesDataList;
  private PinnedMainAdapter seriesMainAdapter;
  /**
   * Maps each section title to its ArrayList of rows. LoadData writes it and loadOk reads it, and
   * as a LinkedHashMap it returns entries in the order CarMgr's map supplied them.
   */
  private Map seriesMap;
  private TextView tvhaohua;
  private TextView tvhot;
  private TextView tvnodata;
  private TextView tvonsell;
  private TextView tvother;
  private TextView tvstopsell;
  private TextView tvsuv;
  private LinearLayout typelayout;
  
  public SeriesListView(Context context)
  {
    super(context);
  }
  
  public SeriesListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public SeriesListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  /**
   * Used by all four hot-category tabs. It marks the adapter as hot-car mode, shows the spinner,
   * records the chosen category and reloads. The caller highlights its own tab beforehand.
   */
  private void LoadHot(int type)
  {
    this.seriesAdapter.setIsHotCar(true);
    this.loading.setVisibility(View.VISIBLE);
    this.currentType = type;
    super.loadThread();
  }
  
  /**
   * Greys out both sale tabs so the caller can then highlight only the one that was picked.
   */
  private void initSellTitle()
  {
    Resources resources = getResources();
    this.tvonsell.setTextColor(resources.getColor(R.color.grey_txt));
    this.tvstopsell.setTextColor(resources.getColor(R.color.grey_txt));
    this.tvonsell.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_left_grey_xml));
    this.tvstopsell.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_right_grey_xml));
  }
  
  /**
   * Does the same reset for the four category tabs, keeping the left, center and right edge
   * drawables by position.
   */
  private void initTypeTitle()
  {
    Resources resources = getResources();
    this.tvhot.setTextColor(resources.getColor(R.color.grey_txt));
    this.tvhaohua.setTextColor(resources.getColor(R.color.grey_txt));
    this.tvsuv.setTextColor(resources.getColor(R.color.grey_txt));
    this.tvother.setTextColor(resources.getColor(R.color.grey_txt));
    this.tvhot.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_left_grey_xml));
    this.tvhaohua.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_center_grey_xml));
    this.tvsuv.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_center_grey_xml));
    this.tvother.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_right_grey_xml));
  }
  
  @Override
  public void LoadData()
    throws ExceptionMgr
  {
    int sellType = 1;
    // Cleared first so no entries from the previous tab or brand survive into the new result.
    this.seriesMap.clear();
    // Brand id -20 stands for the hot-car lists, grouped by category
    switch (this.mBrandId)
    {
    case -20: 
      this.seriesMap.putAll(CarMgr.getInstance().getHotMap(this.currentType, false, false));
      break;
    default: 
      // Only currentType 11 changes sellType, to 3, because the first test adds nothing. So 10 and
      // every other value keep 1. For example, the stopped-sale tab sets 11, which gives
      // getSeriesMap(brand, 3, false, false).
      if ((this.currentType != 10) && (this.currentType == 11)) {
        sellType = 3;
      }
      this.seriesMap.putAll(CarMgr.getInstance().getSeriesMap(this.mBrandId, sellType, false, false));
      break;
    }
  }
  
  @Override
  public void init()
  {
    // Inflated with no parent and then added, so the later lookups, whether on this view or on the
    // inflated view, find the same children.
    View view = LayoutInflater.from(this.mContext).inflate(R.layout.car_serieslist_view, null);
    addView(view);
    this.seriesMap = new LinkedHashMap();
    this.seriesDataList = new ArrayList();
    this.lvSeries = ((ListView)view.findViewById(R.id.lvseries));
    this.loading = view.findViewById(R.id.loading);
    this.nowifi = view.findViewById(R.id.nowifi);
    this.nowifi.setVisibility(View.GONE);
    this.nowifi.setOnClickListener(this);
    this.typelayout = ((LinearLayout)findViewById(R.id.typelayout));
    this.tvhot = ((TextView)findViewById(R.id.tvhot));
    this.tvhot.setOnClickListener(this);
    this.tvhaohua = ((TextView)findViewById(R.id.tvhaohua));
    this.tvhaohua.setOnClickListener(this);
    this.tvsuv = ((TextView)findViewById(R.id.tvsuv));
    this.tvsuv.setOnClickListener(this);
    this.tvother = ((TextView)findViewById(R.id.tvother));
    this.tvother.setOnClickListener(this);
    this.selllayout = ((LinearLayout)findViewById(R.id.selllayout));
    this.tvonsell = ((TextView)findViewById(R.id.tvonsell));
    this.tvonsell.setOnClickListener(this);
    this.tvstopsell = ((TextView)findViewById(R.id.tvstopsell));
    this.tvstopsell.setOnClickListener(this);
    this.lvSeries.setOnItemClickListener(this);
    // The ListView shows the pinned adapter. The series adapter is added to it as a child and
    // supplies the rows, while the addSection calls in loadOk tell the parent where each header
    // falls.
    this.seriesMainAdapter = new PinnedMainAdapter(this.mContext);
    this.seriesMainAdapter.setHeaders(R.layout.serieslistview_header, R.id.tvtitle);
    this.seriesAdapter = new DrawSeriesAdapter((Activity)this.mContext);
    this.lvSeries.setAdapter(this.seriesMainAdapter);
    this.seriesAdapter.setList(this.seriesDataList);
    this.seriesMainAdapter.addChildAdatper(this.seriesAdapter);
    this.nodata = view.findViewById(R.id.nodatalayout);
    this.tvnodata = ((TextView)findViewById(R.id.tvnodata));
    this.nodata.setOnClickListener(this);
    this.tvnodata.setText("抱歉，没有找到您要的车系数据.");
  }
  
  @Override
  public void loadError()
  {
    // Hides the list as well as the spinner, leaving only the retry view visible. Tapping it
    // reloads with the same brand and type.
    this.loading.setVisibility(View.GONE);
    this.lvSeries.setVisibility(View.GONE);
    this.nowifi.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void loadOk()
  {
    this.loading.setVisibility(View.GONE);
    this.nowifi.setVisibility(View.GONE);
    this.nodata.setVisibility(View.GONE);
    // An empty result hides the list and shows the no-data view.
    if (this.seriesMap.size() == 0)
    {
      this.lvSeries.setVisibility(View.GONE);
      this.nodata.setVisibility(View.VISIBLE);
      return;
    }
    this.lvSeries.setVisibility(View.VISIBLE);
    // Both adapters are emptied before the rebuild so repeated loads don't add duplicate rows or
    // sections.
    this.seriesDataList.clear();
    this.seriesMainAdapter.clear();
    Iterator iterator = this.seriesMap.entrySet().iterator();
    // Each entry becomes one header followed by its rows. For {A: 3 series, B: 2 series}, the flat
    // list holds 5 items and the sections are A with 3 and B with 2, so the section counts must
    // follow the order the rows were added.
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      ArrayList list = (ArrayList)entry.getValue();
      this.seriesDataList.addAll(list);
      this.seriesMainAdapter.addSection((String)entry.getKey(), list.size());
    }
    this.seriesMainAdapter.notifyDataSetChanged();
    this.lvSeries.setSelection(0);
  }
  
  public void loadSeries(int brandId)
  {
    this.loading.setVisibility(View.VISIBLE);
    Resources resources = getResources();
    this.mBrandId = brandId;
    // Hot mode shows the category bar and starts on the hot tab (type 1). Any other brand shows
    // the sale bar and starts on the on-sale tab (type 10). Each branch logs its own statistics
    // event before the reload.
    switch (this.mBrandId)
    {
    case -20: 
      StatisticsUtils.onEvent(this.mContext, "车型库-首页-点击热销车", "车型库-首页-点击热销车");
      this.seriesAdapter.setIsHotCar(true);
      this.typelayout.setVisibility(View.VISIBLE);
      this.selllayout.setVisibility(View.GONE);
      this.currentType = 1;
      initTypeTitle();
      this.tvhot.setTextColor(resources.getColor(R.color.white));
      this.tvhot.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_left_grey_press));
      break;
    default: 
      StatisticsUtils.onEvent(this.mContext, "车型库-首页-点击品牌", "车型库-首页-点击品牌");
      this.seriesAdapter.setIsHotCar(false);
      this.tvonsell.setTextColor(resources.getColor(R.color.white));
      this.tvonsell.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_left_grey_press));
      this.tvstopsell.setTextColor(resources.getColor(R.color.grey_txt));
      this.tvstopsell.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_right_grey_xml));
      this.typelayout.setVisibility(View.GONE);
      this.selllayout.setVisibility(View.VISIBLE);
      this.currentType = 10;
      break;
    }
    super.loadThread();
  }
  
  @Override
  public void onClick(View view)
  {
    Resources resources = getResources();
    // Branches on the clicked view's id. The retry view reloads with the current brand and type,
    // the four category tabs go through LoadHot, and the two sale tabs set type 10 or 11
    // themselves before reloading.
    if (view.getId() == R.id.nowifi)
    {
      this.loading.setVisibility(View.VISIBLE);
      this.nowifi.setVisibility(View.GONE);
      super.loadThread();
      return;
    }
    if (view.getId() == R.id.tvhot)
    {
      initTypeTitle();
      this.tvhot.setTextColor(resources.getColor(R.color.white));
      this.tvhot.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_left_grey_press));
      LoadHot(1);
      return;
    }
    if (view.getId() == R.id.tvhaohua)
    {
      initTypeTitle();
      this.tvhaohua.setTextColor(resources.getColor(R.color.white));
      this.tvhaohua.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_center_grey_press));
      LoadHot(2);
      return;
    }
    if (view.getId() == R.id.tvsuv)
    {
      initTypeTitle();
      this.tvsuv.setTextColor(resources.getColor(R.color.white));
      this.tvsuv.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_center_grey_press));
      LoadHot(3);
      return;
    }
    if (view.getId() == R.id.tvother)
    {
      initTypeTitle();
      this.tvother.setTextColor(resources.getColor(R.color.white));
      this.tvother.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_right_grey_press));
      LoadHot(4);
      return;
    }
    if (view.getId() == R.id.tvonsell)
    {
      initSellTitle();
      this.seriesAdapter.setIsHotCar(false);
      this.loading.setVisibility(View.VISIBLE);
      this.currentType = 10;
      this.tvonsell.setTextColor(resources.getColor(R.color.white));
      this.tvonsell.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_left_grey_press));
      super.loadThread();
      return;
    }
    if (view.getId() == R.id.tvstopsell)
    {
      this.seriesAdapter.setIsHotCar(false);
      this.loading.setVisibility(View.VISIBLE);
      initSellTitle();
      this.currentType = 11;
      this.tvstopsell.setTextColor(resources.getColor(R.color.white));
      this.tvstopsell.setBackgroundDrawable(resources.getDrawable(R.drawable.bt_snav_right_grey_press));
      super.loadThread();
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Any item that is not a SeriesEntity is ignored, so only series rows open the summary screen.
    Object item = this.seriesMainAdapter.getItem(position);
    if ((item instanceof SeriesEntity))
    {
      SeriesEntity entity = (SeriesEntity)item;
      Intent intent = new Intent();
      intent.putExtra("selltype", entity.getSellType());
      intent.putExtra("seriesid", entity.getSeriesId());
      intent.putExtra("seriesname", entity.getSeriesName());
      // from is 4 while a hot category from 1 to 4 is active and 2 otherwise, for example 2 after
      // the stopped-sale tab set 11.
      if ((this.currentType != 1) && (this.currentType != 2) && (this.currentType != 3) && (this.currentType != 4))
      {
        StatisticsUtils.onEvent(this.mContext, "车型库-主界面侧边-点击车系", "主界面侧边-点击车系");
        intent.putExtra("from", 2);
      }
      else
      {
        StatisticsUtils.onEvent(this.mContext, "车型库-主界面侧边-点击车系-热销车", "主界面侧边-点击车系-热销车");
        intent.putExtra("from", 4);
      }
      intent.setClass(this.mContext, SeriesSummaryActivity.class);
      this.mContext.startActivity(intent);
    }
  }
}
