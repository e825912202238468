package cn.callalin.android.select.car.library.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.select.car.library.callback.ResultCallback;
import cn.callalin.android.select.car.library.model.ApApiConstants;
import cn.callalin.android.select.car.library.model.ApBrandEntity;
import cn.callalin.android.select.car.library.model.ApBrandLetterGroupEntity;
import cn.callalin.android.select.car.library.model.ApCarCategoryPriceResultEntity;
import cn.callalin.android.select.car.library.model.ApCarEntity;
import cn.callalin.android.select.car.library.model.ApCarGroupEntity;
import cn.callalin.android.select.car.library.model.ApFactoryEntity;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder.SelectDepth;
import cn.callalin.android.select.car.library.model.ApSerialEntity;
import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌 → 车系 → 车型 选车，页 0 品牌、1 车系、2 车型；选到参数里的 selectDepth 时回调 ResultCallback。
 * 参数见 ApSelectCarParametersBuilder（selectDepth、selectStartDepth、isShowModelLimit、isShowNoSale）及 isShowAllSerials、isShowAllModels。
 */
public class CarBrandFragment extends Fragment {

    private ResultCallback resultCallback;
    private ListView listView;
    private TextView stateView;
    private final List<Object> rows = new ArrayList<>();
    private int currentIndex;
    private int requestToken;
    private SelectDepth depth = SelectDepth.MODEL;
    private ApSelectCarParametersBuilder.SelectStartDepth start;
    private boolean showLimit;
    private boolean showAllSerials;
    private boolean showAllModels;
    private boolean showNoSale;

    private List<ApBrandLetterGroupEntity> brands;
    private List<ApFactoryEntity> serials;
    private ApCarCategoryPriceResultEntity models;
    private ApBrandEntity brand;
    private ApSerialEntity serial;

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void switchToIndex(Bundle arguments, int index) {
        currentIndex = index == 1 && brand == null ? 0 : index;
        if (currentIndex == 2 && serial == null) currentIndex = brand == null ? 0 : 1;
        showLevel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        depth = ApSelectCarParametersBuilder.getSelectDepth(args);
        start = ApSelectCarParametersBuilder.getSelectStartDepth(args);
        showLimit = ApSelectCarParametersBuilder.isShowModelLimit(args);
        showNoSale = ApSelectCarParametersBuilder.isShowNoSale(args);
        showAllSerials = showLimit || args.getBoolean("isShowAllSerials");
        showAllModels = showLimit || args.getBoolean("isShowAllModels");

        FrameLayout root = new FrameLayout(inflater.getContext());
        listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(rows.get(position));
            }
        });
        stateView = new TextView(inflater.getContext());
        stateView.setGravity(Gravity.CENTER);
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevel();
            }
        });
        root.addView(listView);
        root.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (start != null && start.brandId <= 0 && start.serialId > 0) {
            serial = new ApSerialEntity();
            serial.setId(start.serialId);
            start = null;
            currentIndex = 2;
        }
        showLevel();
        return root;
    }

    /** 显示当前页，数据还没有时先加载 */
    private void showLevel() {
        requestToken++;
        Object data = currentIndex == 0 ? brands : currentIndex == 1 ? serials : models;
        if (data == null) {
            load();
            return;
        }
        rows.clear();
        if (currentIndex == 0) {
            if (showLimit) rows.add(new ApBrandEntity());
            for (ApBrandLetterGroupEntity group : brands) {
                rows.add(group.getFirstLetter());
                if (group.getLists() != null) rows.addAll(group.getLists());
            }
        } else if (currentIndex == 1) {
            if (showAllSerials) rows.add(new ApSerialEntity());
            for (ApFactoryEntity factory : serials) {
                rows.add(factory.getFactoryName());
                if (factory.getLists() != null) rows.addAll(factory.getLists());
            }
        } else {
            if (showAllModels) rows.add(new ApCarEntity());
            addModels(models.getSaleCategory(), "");
            if (showNoSale) addModels(models.getNoSaleCategory(), " 停售");
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
        stateView.setText("暂无数据");
        stateView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void addModels(List<ApCarGroupEntity> groups, String note) {
        if (groups == null) return;
        for (ApCarGroupEntity group : groups) {
            rows.add(group.getYear() + note);
            if (group.getCarInfos() != null) rows.addAll(group.getCarInfos());
        }
    }

    private void load() {
        final int index = currentIndex;
        final int token = requestToken;
        String path;
        Class<?> type;
        if (index == 0) {
            path = ApApiConstants.PATH_GROUPED_BRAND;
            type = ApBrandLetterGroupEntity.class;
        } else if (index == 1) {
            path = ApApiConstants.PATH_GROUPED_SERIAL + brand.getId() + "&type=0";
            type = ApFactoryEntity.class;
        } else {
            path = ApApiConstants.PATH_CATEGORY_PRICE + serial.getId();
            type = ApCarCategoryPriceResultEntity.class;
        }
        stateView.setText("加载中…");
        stateView.setVisibility(View.VISIBLE);
        rows.clear();
        adapter.notifyDataSetChanged();
        ApiClient client = new ApiClient(ApApiConstants.PATH_JSON_CACHE, ApApiConstants.HOST);
        client.setCacheEnabled(true);
        client.setRequest(new ApiRequest(path, null, type));
        client.execute(new ApiCallback<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccessLoaded(ApiResponse response, Object data) {
                if (token != requestToken || !isAdded()) return;
                if (index == 0) {
                    brands = data == null ? new ArrayList<ApBrandLetterGroupEntity>() : (List<ApBrandLetterGroupEntity>) data;
                } else if (index == 1) {
                    serials = data == null ? new ArrayList<ApFactoryEntity>() : (List<ApFactoryEntity>) data;
                } else {
                    models = data == null ? new ApCarCategoryPriceResultEntity() : (ApCarCategoryPriceResultEntity) data;
                }
                showLevel();
                goToStart(index);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                onNetError(message);
            }

            @Override
            public void onNetError(String message) {
                if (token != requestToken || !isAdded()) return;
                stateView.setText("网络不给力，点击重试");
            }
        });
    }

    /** 按 selectStartDepth 直接打开指定品牌、车系 */
    private void goToStart(int index) {
        if (start == null) return;
        int id = index == 0 ? start.brandId : index == 1 ? start.serialId : 0;
        for (Object row : rows) {
            if (index == 0 && row instanceof ApBrandEntity && ((ApBrandEntity) row).getId() == id && id > 0) {
                onRowClick(row);
                return;
            }
            if (index == 1 && row instanceof ApSerialEntity && ((ApSerialEntity) row).getId() == id && id > 0) {
                start = null;
                onRowClick(row);
                return;
            }
        }
        start = null;
    }

    private void onRowClick(Object row) {
        if (row instanceof ApBrandEntity) {
            brand = (ApBrandEntity) row;
            if (depth == SelectDepth.BRAND || brand.getName() == null) {
                ApReturnedResultItem item = brandResult();
                if (brand.getName() == null) {
                    item.setBrandId(ApReturnedResultItem.BRAND_INLIMIT_ID);
                    item.setBrandName(ApReturnedResultItem.BRAND_INLIMIT_NAME);
                }
                deliver(item);
                return;
            }
            serials = null;
            currentIndex = 1;
            showLevel();
        } else if (row instanceof ApSerialEntity) {
            serial = (ApSerialEntity) row;
            if (depth == SelectDepth.SERIAL || serial.getName() == null) {
                deliver(serialResult());
                return;
            }
            models = null;
            currentIndex = 2;
            showLevel();
        } else if (row instanceof ApCarEntity) {
            ApCarEntity car = (ApCarEntity) row;
            ApReturnedResultItem item = serialResult();
            item.setModelId(car.getName() == null ? ApReturnedResultItem.ALL_MODELS_ID : car.getId());
            item.setModelName(car.getName() == null ? ApReturnedResultItem.ALL_MODELS_NAME : car.getName());
            item.setPk(car.isPk());
            item.setYear(yearOf(car));
            deliver(item);
        }
    }

    private ApReturnedResultItem brandResult() {
        ApReturnedResultItem item = new ApReturnedResultItem();
        if (brand != null) {
            item.setBrandId(brand.getId());
            item.setBrandName(brand.getName());
            item.setBrandUrl(brand.getImgUrl());
        }
        return item;
    }

    private ApReturnedResultItem serialResult() {
        ApReturnedResultItem item = brandResult();
        boolean all = serial.getName() == null && currentIndex == 1;
        item.setSerialId(all ? ApReturnedResultItem.ALL_SERIALS_ID : serial.getId());
        item.setSerialName(all ? ApReturnedResultItem.ALL_SERIALS_NAME : serial.getName());
        item.setSerialImageUrl(serial.getImgUrl());
        item.setFullname(serial.getFullname());
        return item;
    }

    private String yearOf(ApCarEntity car) {
        String year = null;
        for (Object row : rows) {
            if (row instanceof String) {
                year = (String) row;
                if (year.endsWith(" 停售")) year = year.substring(0, year.length() - " 停售".length());
            }
            if (row == car) return car.getName() == null ? null : year;
        }
        return null;
    }

    private void deliver(ApReturnedResultItem item) {
        if (resultCallback != null) {
            resultCallback.onCarSelected(item);
        }
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            return !(rows.get(position) instanceof String);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            Object row = rows.get(position);
            String text;
            if (row instanceof String) {
                text = (String) row;
                view.setBackgroundColor(Color.rgb(238, 238, 238));
            } else if (row instanceof ApBrandEntity) {
                text = ((ApBrandEntity) row).getName() == null ? "不限" : ((ApBrandEntity) row).getName();
            } else if (row instanceof ApSerialEntity) {
                text = ((ApSerialEntity) row).getName() == null ? "全部车系" : ((ApSerialEntity) row).getName();
            } else {
                ApCarEntity car = (ApCarEntity) row;
                text = car.getName() == null ? "全部型号" : car.getName() + (car.getPrice() == null ? "" : "  " + car.getPrice());
            }
            view.setText(text);
            return view;
        }
    };
}
