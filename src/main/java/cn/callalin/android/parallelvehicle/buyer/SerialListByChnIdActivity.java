/*
 * Shows a list of car series for a series id and title that arrive as query parameters of the
 * launching URI, and opens a series detail screen when a row is tapped. onParseUri fills the two
 * fields, canStart refuses to open unless both are present, and initViews builds the list, adapter
 * and presenter. initData asks the presenter to load, and the presenter answers through the
 * SerialListView callbacks, which fill the adapter and set the load view status.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NumberUtils;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.parallelimport.BrandSerialAdapter;
import cn.callalin.android.parallelvehicle.parallelimport.ParallelImportSerialActivity;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import serialpresenter.SerialListPresenter;
import serialview.SerialListView;

import util.EventStatistics;

import java.util.List;

public class SerialListByChnIdActivity extends BaseActivity implements SerialListView {

  private static final String EXTRA_SERIES_ID = "series_id";
  private static final String EXTRA_TITLE = "title";

  private long serialId;
  private String title;

  private ListView mListView;

  private BrandSerialAdapter adapter;
  private SerialListPresenter presenter;

  @Override
  protected int getLayoutId() {
    return R.layout.piv__single_list;
  }

  /**
   * Left empty because serialId and title are read only from the URI in onParseUri.
   */
  @Override
  protected void parseExtras(Bundle extras) {
  }

  @Override
  public void onParseUri(Uri uri) {
    if (uri != null) {
      // The current serialId is passed as the fallback. A missing or non-numeric parameter
      // therefore leaves it at 0, and canStart then rejects the screen.
      serialId = NumberUtils.parseLong(uri.getQueryParameter(EXTRA_SERIES_ID), serialId);
      title = uri.getQueryParameter(EXTRA_TITLE);
    }
  }

  @Override
  protected boolean canStart() {
    // Both values are required. An id of 0 or below, or a null or empty title, stops the activity
    // from starting.
    return serialId > 0 && !TextUtils.isEmpty(title);
  }

  @Override
  protected void initViews(Bundle bundle) {
    setTitle(title);

    mListView = (ListView) findViewById(R.id.list_single_list);
    // Clearing the divider and setting its height to 0 removes the lines between rows.
    mListView.setDivider(null);
    mListView.setDividerHeight(0);

    // The adapter starts with no data and is filled later in onSerialsLoaded.
    adapter = new BrandSerialAdapter(this, null);
    mListView.setAdapter(adapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SerialEntity entity = (SerialEntity) parent.getItemAtPosition(position);
        // Rows with no SerialEntity are ignored, so no event is logged and nothing is launched.
        if (entity != null) {
          EventStatistics.onEvent("车系列表-点击-车系", new Pair<>("double2", entity.getId()));
          ParallelImportSerialActivity.startWithSerialEntity(parent.getContext(), entity);
        }
      }
    });

    presenter = new SerialListPresenter();
    // The view is attached here, before initData runs, so the presenter's load results can reach
    // this activity.
    presenter.attachView(this);
  }

  @Override
  protected void initData() {
    presenter.loadSerials(serialId);
  }

  @Override
  protected void onRefresh2() {
    // A refresh shows the loading state first and then repeats the same load request.
    showLoadingState();
    initData();
  }

  @Override
  protected boolean isLoadViewEnabled() {
    return true;
  }

  @Override
  public String getStatName() {
    return "平行进口车车系列表页";
  }

  @Override
  public boolean isStatEnabled() {
    return true;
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
  public void onSerialsLoaded(List<SerialEntity> data) {
    adapter.updateData(data);
    // A null or empty result shows NO_DATA; anything else shows HAS_DATA.
    getLoadView().setStatus(CollectionUtils.isEmpty(data) ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
  }
}
