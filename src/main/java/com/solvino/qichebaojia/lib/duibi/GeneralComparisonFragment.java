/*
 * Shows the general comparison tab. It fetches per-attribute comparison rows for a comma-separated
 * list of car ids, or for serial ids when those are given, plus a city code, and hands them to
 * BjGeneralComparisonFragmentPresenter for display. A horizontally paged header shows one page per
 * car name plus a trailing add page. The header's remove, change and add actions, the city picker
 * and activity results all edit carIds or cityCode and then call loadData to refetch. carIds,
 * unitHeaderList, serialUnit and brandUnit are shared between the async callback and the header
 * pages, so the header is rebuilt from them after each successful load.
 */
package com.solvino.qichebaojia.lib.duibi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.PropertyGetMultipleApi;
import com.solvino.qichebaojia.lib.api.PropertyGetSerialMultipleApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.data.DuibiUnit;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.common.rightselectcar.RightSelectCarLibFragment;
import com.solvino.qichebaojia.lib.duibi.view.BjGeneralComparisonFragmentPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GeneralComparisonFragment extends TabFragment implements View.OnClickListener {

    /**
     * The initializer value applies only when no arguments bundle is set, since a present bundle
     * overwrites it, even with null.
     */
    String carIds = "44,45";//车型ids //默认两个car作为初始化
    /**
     * When non-empty, loadData queries by these serial ids instead of carIds.
     */
    String serialIds;//车系ids
    /**
     * Rows keyed by DuibiUnit.getKey(), kept in the order the API returned them.
     */
    LinkedHashMap<String, DuibiUnit> duibiDataSet;

    /**
     * The same list object is handed to HeaderAdapter, so clearing and refilling it here changes
     * what the adapter shows.
     */
    List<String> unitHeaderList;

    ViewPager headerPager;
    HeaderAdapter headerAdapter;

    BjGeneralComparisonFragmentPresenter presenter;


    /**
     * Serial and brand rows from the last load; the change-car button reads them at its header's
     * index to preset the picker.
     */
    DuibiUnit serialUnit;
    DuibiUnit brandUnit;

    /**
     * Starts as the current area code from AreaContext, is replaced by the city picker result, and
     * is sent with every request.
     */
    String cityCode = "";//综合对比城市选择

    /**
     * 屏幕宽度
     */
    public static int screenWidth = 0;

    /**
     * 获取屏幕宽度(px)
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    @SuppressWarnings("deprecation")
    public int getScreenWidth(android.content.Context context) {
        android.view.WindowManager windowManager = (android.view.WindowManager) context
                .getSystemService(android.content.Context.WINDOW_SERVICE);
        android.view.Display display = windowManager.getDefaultDisplay();
        // Width in pixels of the default display, not of the fragment's container.
        return display.getWidth();
    }

    @Override
    public String getStatName() {
        return "综合对比";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString returns null for an absent key, which replaces the default ids.
            carIds = bundle.getString("carIds");
            serialIds = bundle.getString("serialIds");
        }
        // Written into the static field shared by all instances, so the most recently created
        // fragment's value is the one kept.
        screenWidth = getScreenWidth(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter is built each time the view is created; it supplies both the header
        // pager and the root view returned below.
        presenter = new BjGeneralComparisonFragmentPresenter(getActivity(), container, this);
        unitHeaderList = new ArrayList<>();
        // Reset so that the first successful load builds a fresh adapter for the new pager instead
        // of notifying one bound to an old view.
        headerAdapter = null;

        headerPager = presenter.getModelPager();

        String areaName = AreaContext.getInstance().getCurrAreaName();
        cityCode = AreaContext.getInstance().getCurrAreaCode();
        presenter.presenterLocale("服务经销商:" + areaName);

        duibiDataSet = new LinkedHashMap<>();
        loadData();

        return presenter.getView();
    }


    final void loadData() {
        ApiExecutor.execute(new McbdBaseApiContext<GeneralComparisonFragment, List<DuibiUnit>>(GeneralComparisonFragment.this) {

            @Override
            public List<DuibiUnit> request() throws Exception {
                // Branch choice: any non-empty serialIds wins, otherwise the request uses carIds;
                // both send cityCode.
                if (TextUtils.isEmpty(serialIds)) {
                    PropertyGetMultipleApi getMultipleApi = new PropertyGetMultipleApi();
                    getMultipleApi.setCarIds(carIds);
                    getMultipleApi.setCityCode(cityCode);
                    return getMultipleApi.request();
                } else {
                    PropertyGetSerialMultipleApi getSerialMultipleApi = new PropertyGetSerialMultipleApi();
                    getSerialMultipleApi.setSerialIds(serialIds);
                    getSerialMultipleApi.setCityCode(cityCode);
                    return getSerialMultipleApi.request();
                }
            }

            @Override
            public void onApiSuccess(List<DuibiUnit> data) {
                if (data != null && data.size() > 0) {
                    presenter.clearLoadding();

                    int size = data.size();
                    DuibiUnit duibiUnit = null;

                    // Cleared first so rows from a previous id list don't linger; a repeated key
                    // keeps its first position but takes the later unit, and null units are
                    // skipped.
                    duibiDataSet.clear();
                    for (int i = 0; i < size; i++) {
                        duibiUnit = data.get(i);
                        if (null != duibiUnit) {
                            duibiDataSet.put(duibiUnit.getKey(), duibiUnit);
                        }
                    }

                    //获取车型的header数据
                    DuibiUnit carNameUnit = duibiDataSet.get("carName");
                    //获取车系id
                    serialUnit = duibiDataSet.get("serialId");
                    //获取品牌id
                    brandUnit = duibiDataSet.get("brandId");


                    // The header changes only when a carName row with values exists; otherwise the
                    // old names stay and setItemCount below reports the old count.
                    if (carNameUnit != null &&
                            carNameUnit.getValues() != null &&
                            carNameUnit.getValues().size() > 0) {
                        unitHeaderList.clear();
                        unitHeaderList.addAll(carNameUnit.getValues());
                        // The adapter is created once per view; later loads only notify it, which
                        // re-creates pages through POSITION_NONE.
                        if (headerAdapter == null) {
                            headerAdapter = new HeaderAdapter(unitHeaderList);
                            headerPager.setAdapter(headerAdapter);
                        } else {
                            headerAdapter.notifyDataSetChanged();
                        }
                    }

                    presenter.setItemCount(unitHeaderList.size());

                    presenter.swapData(duibiDataSet);

                } else if (data == null || data.size() <= 0) {
                    presenter.presentNoData();
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                // All three failure callbacks show the same error view, whose retry calls loadData
                // again with the current carIds and cityCode.
                presenter.presentNetError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                super.onFailLoaded(errorCode, errorMessage);
                presenter.presentNetError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                presenter.presentNetError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the city-change layout is handled; clicks on any other view are ignored.
        if (viewId == R.id.cityChangeLayout) {
            //选择城市
            Intent intent = new Intent(getActivity(), SelectCityStartupActivity.class);
            intent.putExtra("EXTRA_SHOW_LOCATION_DIALOG", false);
            intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", true);
            intent.putExtra("EXTRA_SHOW_WHOLE_PROVINCE", true);
            intent.putExtra("EXTRA_ONLY_SHOW_CITY", true);
            intent.putExtra("EXTRA_SHOW_LOCATION_PANEL", true);
            // Request code 800 is the one onActivityResult matches for the city picker.
            GeneralComparisonFragment.this.startActivityForResult(intent, 800);
        }
    }

    /**
     * 判断车是否在“综合对比”中
     *
     * @param carId
     * @return
     */
    final boolean isCarInCompare(int carId) {
        boolean ret = false;
        if (!TextUtils.isEmpty(carIds)) {
            String[] carIdsArray = carIds.split(",");
            for (String carIdStr : carIdsArray) {
                // Compares decimal text: with carIds "44,45" and carId 45, "45" matches the second
                // token and true is returned, while a token "045" would not match 45.
                if (String.valueOf(carId).equalsIgnoreCase(carIdStr)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Synchronized on the fragment together with getCompareCarIds. For example, "3,7,9" with
     * position 1 becomes "3,9" and the data reloads; a position past the last id returns without
     * reloading.
     */
    final synchronized void removePosition(int position) {
        String[] newCarIds;
        String[] carIdsArray = getCompareCarIds();
        if (carIdsArray == null || position > carIdsArray.length - 1) {
            return;
        }
        if (carIdsArray != null) {
            int length = carIdsArray.length;
            // One slot shorter, since exactly one index is skipped while copying.
            newCarIds = new String[length - 1];
            int newIndex = 0;
            for (int i = 0; i < length; i++) {
                if (i != position) {
                    newCarIds[newIndex] = carIdsArray[i];
                    newIndex++;
                }
            }
        } else {
            newCarIds = null;
        }

        if (newCarIds != null) {
            // 拼接id
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < newCarIds.length; i++) {
                ids.append(newCarIds[i]);
                if (i < newCarIds.length - 1) {
                    ids.append(",");
                }
            }
            carIds = ids.toString();
        }
        loadData();
    }

    /**
     * 添加车款
     *
     * @param modelId
     */
    final void addCarCompare(String modelId) {
        if (TextUtils.isEmpty(modelId)) {
            return;
        }
        // modelId must parse as an int, or parseInt throws; an id already present returns without
        // reloading.
        if (isCarInCompare(Integer.parseInt(modelId))) {
            return;
        }
        // 拼接id
        if (TextUtils.isEmpty(carIds)) {
            carIds = modelId;
        } else {
            // Appends to the end, so "44,45" plus "12" becomes "44,45,12"; the new car becomes the
            // last column.
            carIds = new StringBuilder(carIds).append(",").append(modelId)
                    .toString();
        }
        loadData();
    }

    private synchronized String[] getCompareCarIds() {
        return TextUtils.isEmpty(carIds) ? null : carIds.split(",");
    }

    private boolean positionIsIlLegal(int position) {
        // Checks against the header list, not carIds, so the range is 0 to the number of shown car
        // names minus one.
        return position < 0 || unitHeaderList == null || position >= unitHeaderList.size();
    }

    /**
     * 更改车款
     *
     * @param position
     * @param modelId
     */
    final void changeCarCompare(int position, String modelId) {
        if (TextUtils.isEmpty(carIds) || positionIsIlLegal(position)
                || TextUtils.isEmpty(modelId)) {
            return;
        }
        // For example, "3,7,9" with position 2 and modelId "5" becomes "3,7,5"; an empty token at
        // that position is left unchanged.
        String[] carIdsArray = carIds.split(",");
        for (int i = 0; i < carIdsArray.length; i++) {
            if (!TextUtils.isEmpty(carIdsArray[i]) && i == position) {
                carIdsArray[i] = modelId;
            }
        }
        // 拼接id
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < carIdsArray.length; i++) {
            ids.append(carIdsArray[i]);
            if (i < carIdsArray.length - 1) {
                ids.append(",");
            }
        }
        carIds = ids.toString();
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // City picker result: updates cityCode and the dealer label, then reloads with the new
        // city.
        if (resultCode == Activity.RESULT_OK && requestCode == 800) {
            String areaCode = data.getStringExtra("RESULT_CITY_CODE");
            String areaName = data.getStringExtra("RESULT_CITY_NAME");
            cityCode = areaCode;
            areaName = "服务经销商:" + areaName;
            if (presenter != null) {
                presenter.presenterLocale(areaName);
            }
            loadData();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 900) {
            int carNewId = data.getIntExtra("carId", -1);
            if (carNewId > 0) {
                addCarCompare(String.valueOf(carNewId));
            }
        }
    }

    /**
     * Pages are one per header name plus a trailing add page while there are fewer than 10 names;
     * each page is half the pager's width.
     */
    class HeaderAdapter extends PagerAdapter {
        private List<String> unitsHeaderList;

        public HeaderAdapter(List<String> unitsHeaderList) {
            this.unitsHeaderList = unitsHeaderList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView;
            // The add page sits only at index size and only below 10 names; with 3 names,
            // positions 0 to 2 are cars and 3 is the add page.
            if (position == unitsHeaderList.size() && unitsHeaderList.size() < 10) {//last page
                itemView = getActivity().getLayoutInflater().inflate(R.layout.bj__cxk_cx_duibi_car_add_new, container, false);
                itemView.setPadding(DisplayUtils.dip2px(16),0,DisplayUtils.dip2px(16),0);
                itemView.findViewById(R.id.tvRecommend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens recommendations with the current carIds, and this fragment
                        // receives the result.
                        CompareRecommendActivity.startMeForResult(getContext(), carIds, GeneralComparisonFragment.this);
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The picker for adding starts with no serial or brand preset, which is
                        // expressed as 0.
                        RightSelectCarLibFragment rightSelectCarLibFragment = new RightSelectCarLibFragment() {
                            @Override
                            public int startSerialId() {
                                return 0;
                            }

                            @Override
                            public int startBrandId() {
                                return 0;
                            }

                            @Override
                            public void onCarSelected(ApReturnedResultItem item) {
                                // Rejects cars already compared and cars whose isPk is false; only
                                // an accepted choice dismisses the picker.
                                if (isCarInCompare(item.getModelId())) {
                                    ThreadUtils.toast("该车已在对比中");
                                } else if (!item.isPk()) {
                                    ThreadUtils.toast("该车参数尚未公布");
                                } else {
                                    addCarCompare(String.valueOf(item.getModelId()));
                                    dismiss();
                                }
                            }
                        };
                        rightSelectCarLibFragment.show(getChildFragmentManager(), "dialog");
                    }
                });
            } else {
                itemView = getActivity().getLayoutInflater().inflate(R.layout.bj__cxk_cx_duibi_car_block, container, false);
                itemView.setPadding(DisplayUtils.dip2px(16),0,DisplayUtils.dip2px(16),0);
                TextView carTypeNameTv = (TextView) itemView
                        .findViewById(R.id.tvCarTypeName);
                carTypeNameTv.setText(unitsHeaderList.get(position));

                ImageButton removeBtn = (ImageButton) itemView
                        .findViewById(R.id.ibtnRemove);
                removeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refuses to remove the last car, so the comparison always keeps at least
                        // one column through this button.
                        if (unitHeaderList == null || unitHeaderList.size() <= 1) {
                            Toast.makeText(getContext(), "不能再删除啦",Toast.LENGTH_SHORT).show();
                        } else {
                            removePosition(position);
                        }
                    }
                });

                TextView changeCarView = (TextView) itemView.findViewById(R.id.tvChangeCar);
                changeCarView.setTag(unitsHeaderList.get(position));
                // Brand and serial values are read at the header's index, so their value lists are
                // taken as aligned with the carName values, and each must parse as an int.
                final int brandId = (brandUnit != null && brandUnit.getValues() != null) ? Integer.parseInt(brandUnit.getValues().get(position)) : 0;
                final int serialId = (serialUnit != null && serialUnit.getValues() != null) ? Integer.parseInt(serialUnit.getValues().get(position)) : 0;
                changeCarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RightSelectCarLibFragment rightSelectCarLibFragment = new RightSelectCarLibFragment() {
                            @Override
                            public int startSerialId() {
                                return serialId;
                            }

                            @Override
                            public int startBrandId() {
                                return brandId;
                            }

                            @Override
                            public void onCarSelected(ApReturnedResultItem item) {
                                if (isCarInCompare(item.getModelId())) {
                                    ThreadUtils.toast("该车已在对比中");
                                } else if (!item.isPk()) {
                                    ThreadUtils.toast("该车参数尚未公布");
                                } else {
                                    // Replaces the id at this page's position instead of
                                    // appending, so the column order stays the same.
                                    changeCarCompare(position, String.valueOf(item.getModelId()));
                                    dismiss();
                                }
                            }
                        };
                        rightSelectCarLibFragment.show(getChildFragmentManager(), "dialog");
                    }
                });
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // With 3 names this gives 4 pages including the add page; with 10 or more it caps at
            // 10 and no add page appears.
            return Math.min(unitsHeaderList.size() + 1, 10);
        }

        @Override
        public float getPageWidth(int position) {
            // Half the pager's width per page, so two car columns are visible at once.
            return 0.5f;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-create every page on
            // notifyDataSetChanged, so names, captured positions and listeners are rebound to the
            // new data.
            return POSITION_NONE;
        }
    }
}
