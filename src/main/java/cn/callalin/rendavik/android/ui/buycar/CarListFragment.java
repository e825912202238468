package cn.callalin.rendavik.android.ui.buycar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.android.select.car.library.AscSelectCarResult;
import cn.callalin.android.select.car.library.SelectCarResultParser;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.rendavik.android.adapter.CarListAdapter;
import cn.callalin.rendavik.android.api.CarListApi;
import cn.callalin.rendavik.android.model.CarFilter;
import cn.callalin.rendavik.android.model.CarInfo;
import cn.callalin.rendavik.android.ui.CityManager;

import java.util.List;

/**
 * Used cars that match a CarFilter, page by page as the list scrolls to its end. Tab 0 picks the
 * brand and series in the app's car picker, tab 1 the price range; each pick reloads the list.
 * Arguments: "__show_top_Bar", "__show_left_back", "__city_code", "__city_name".
 */
public class CarListFragment extends CallalinFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private static final int REQUEST_BRAND = 1;

    private CarFilter carFilter = new CarFilter();
    private int selectTab = -1;
    private String cityCode;
    private TextView[] tabs;
    private TextView emptyView;
    private CarListAdapter adapter;
    private FetchMoreResponse<CarInfo> lastPage;
    private boolean loading;
    private int filterGeneration;

    public void setCarFilter(CarFilter carFilter) {
        this.carFilter = carFilter;
        if (adapter != null) {
            showFilter();
            load(true);
        }
    }

    public void openBrandList() {
        setSelectTab(0);
    }

    public void setSelectTab(int selectTab) {
        this.selectTab = selectTab;
        if (tabs != null) {
            openTab();
        }
    }

    /**
     * The pickers are separate screens and dialogs, so the fragment takes no touch from its host.
     */
    public boolean interceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.optimus__car_list_fragment, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        cityCode = args.getString("__city_code");
        String cityName = args.getString("__city_name");
        if (cityCode == null) {
            cityCode = CityManager.getInstance().getCityCode(getActivity());
            cityName = CityManager.getInstance().getCityName(getActivity());
        }
        view.findViewById(R.id.top_bar).setVisibility(args.getBoolean("__show_top_Bar", true) ? View.VISIBLE : View.GONE);
        View back = view.findViewById(R.id.back);
        back.setVisibility(args.getBoolean("__show_left_back") ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ((TextView) view.findViewById(R.id.title)).setText(TextUtils.isEmpty(cityName) ? "二手车" : cityName + "二手车");
        tabs = new TextView[]{(TextView) view.findViewById(R.id.tab_brand), (TextView) view.findViewById(R.id.tab_price)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectTab(index);
                }
            });
        }
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        ListView listView = (ListView) view.findViewById(R.id.car_list);
        adapter = new CarListAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        showFilter();
        load(true);
        if (selectTab > -1) {
            openTab();
        }
        return view;
    }

    private void openTab() {
        int tab = selectTab;
        selectTab = -1;
        if (tab == 0) {
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "cn.callalin.android.select.car.library.ApSelectCarBrandActivity");
            intent.putExtras(new ApSelectCarParametersBuilder().withSelectDepth(ApSelectCarParametersBuilder.SelectDepth.SERIAL).getBundle());
            startActivityForResult(intent, REQUEST_BRAND);
        } else if (tab == 1) {
            final List<Range> ranges = Range.fromPlatResource(getActivity(), R.array.optimus__car_price_ranges);
            new AlertDialog.Builder(getActivity()).setItems(R.array.optimus__car_price_ranges, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Range range = ranges.get(which);
                    carFilter.setMinPrice(range.from);
                    carFilter.setMaxPrice(range.to == Integer.MAX_VALUE ? 0 : range.to);
                    showFilter();
                    load(true);
                }
            }).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AscSelectCarResult result = SelectCarResultParser.parse(data);
        if (requestCode == REQUEST_BRAND && resultCode == Activity.RESULT_OK && result != null) {
            carFilter.setCarBrandId(result.getBrandId());
            carFilter.setCarBrandName(result.getBrandName());
            carFilter.setCarSerial(result.getSerialId());
            carFilter.setCarSerialName(result.getSerialName());
            showFilter();
            load(true);
        }
    }

    private void showFilter() {
        String name = !TextUtils.isEmpty(carFilter.getCarSerialName()) ? carFilter.getCarSerialName() : carFilter.getCarBrandName();
        tabs[0].setText(TextUtils.isEmpty(name) ? "品牌" : name);
        int min = carFilter.getMinPrice();
        int max = carFilter.getMaxPrice();
        tabs[1].setText(min <= 0 && max <= 0 ? "价格" : max <= 0 ? min + "万以上" : min + "-" + max + "万");
    }

    private void load(boolean refresh) {
        if (loading && !refresh) {
            return;
        }
        if (refresh) {
            lastPage = null;
            filterGeneration++;
        }
        ApiExecutor.execute(new CarListTask(this, refresh));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UrlOpener.open("http://esc.nav.example/car/detail?id=" + adapter.getData().get(position).getId());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= adapter.getCount() - 1
                && lastPage != null && lastPage.isHasMore()) {
            load(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public String getStatName() {
        return "买车-车源列表";
    }

    private static class CarListTask extends ApiContext<CarListFragment, FetchMoreResponse<CarInfo>> {
        private final boolean refresh;
        private final CarFilter filter;
        private final String cityCode;
        private final String cursor;
        private final int generation;

        CarListTask(CarListFragment fragment, boolean refresh) {
            super(fragment);
            this.refresh = refresh;
            this.filter = fragment.carFilter;
            this.cityCode = fragment.cityCode;
            this.cursor = refresh || fragment.lastPage == null ? null : fragment.lastPage.getCursor();
            this.generation = fragment.filterGeneration;
        }

        @Override
        public void onApiStarted() {
            get().loading = true;
        }

        @Override
        public FetchMoreResponse<CarInfo> request() throws Exception {
            FetchMoreRequest request = new FetchMoreRequest();
            request.setCursor(cursor);
            return new CarListApi().getCarList(filter, request, cityCode);
        }

        @Override
        public void onApiSuccess(FetchMoreResponse<CarInfo> data) {
            CarListFragment f = get();
            if (f.carFilter != filter || f.filterGeneration != generation) {
                return;
            }
            f.lastPage = data;
            if (refresh) {
                f.adapter.replaceData(data.getList());
            } else {
                f.adapter.appendData(data.getList());
            }
            f.emptyView.setText("暂无符合条件的车源");
            f.emptyView.setVisibility(f.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onApiFailure(Exception exception) {
            CarListFragment f = get();
            if (f.adapter.getCount() == 0) {
                f.emptyView.setText("网络异常，请稍后再试");
                f.emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onApiFinished() {
            get().loading = false;
        }
    }
}
