/*
 * Shows one SUV list page, filtered by function when type is 0 and by size level otherwise, with a
 * side indicator to choose the category and a dialog to choose a price range. Picking a category
 * or a price calls onStartLoading, which requests the first page (cursor 0) and replaces the list
 * through bindData. Reaching the list's end calls onStartLoadingMore with the list view's cursor,
 * and appendData adds that page. Both paths read the same state: type, the indicator's selected
 * index and the priceRange string, which initData may seed from the saved user price range.
 */
package cn.callalin.bitauto.suv;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.wuhan.widget.OnLoadMoreListener;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.StaticData;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SelectItem;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.suv.adapter.SuvListAdapter;
import cn.callalin.bitauto.suv.dataservice.SuvDataService;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.view.CursorLoadMoreListView;
import cn.callalin.bitauto.view.RightSelectDialog;
import cn.callalin.bitauto.view.SideIndicator;

public class SuvContentFragment extends BitautoBaseFragment {

    /**
     * Argument key read by initExtras; newInstance writes the literal "type", which has the same
     * value.
     */
    public static final String EXTRA_TYPE = "type";
    /**
     * 0 selects the function categories (StaticData.suvFunction); any other value selects size
     * levels (StaticData.suvLevels). SuvFragment passes the page position, 0 or 1.
     */
    int type;
    SuvListAdapter suvListAdapter;
    /**
     * Price filter as "min-max", e.g. "10-20"; null or empty means no filter. Set from saved prefs
     * in initData or from the price dialog.
     */
    String priceRange;
    CursorLoadMoreListView listView;
    TextView priceTextView;

    private SideIndicator sideIndicator;
    private View priceLayout;


    public static SuvContentFragment newInstance(int type) {
        SuvContentFragment contentFragment = new SuvContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected void onStartLoading() {
        // The function category value is parsed to an int for loadCarByFunction, while the level
        // value is passed as a string to loadCarByLeven. LoadDataCallback also gets this fragment
        // as its LoadViewSource, so first-page loads go through the load view.
        if (type == 0) {
            SelectItem selectItem = StaticData.suvFunction.get(sideIndicator.getCurrentSelectedIndex());
            int[] priceRange = getPriceRange();
            new SuvDataService().loadCarByFunction(0, Integer.parseInt(selectItem.getValue()), priceRange[0], priceRange[1],
                    new LoadDataCallback(this, this));
        } else {
            int[] priceRange = getPriceRange();
            SelectItem selectItem = StaticData.suvLevels.get(sideIndicator.getCurrentSelectedIndex());
            new SuvDataService().loadCarByLeven(0, selectItem.getValue(), priceRange[0], priceRange[1],
                    new LoadDataCallback(this, this));
        }
    }

    /**
     * Same requests as onStartLoading but from the given cursor, with a callback that appends the
     * page and ends the list's load-more state instead of using the load view.
     */
    protected void onStartLoadingMore(int cursor) {
        if (type == 0) {
            SelectItem selectItem = StaticData.suvFunction.get(sideIndicator.getCurrentSelectedIndex());
            int[] priceRange = getPriceRange();
            new SuvDataService().loadCarByFunction(cursor, Integer.parseInt(selectItem.getValue()), priceRange[0], priceRange[1],
                    new LoadMoreDataCallback(SuvContentFragment.this));
        } else {
            int[] priceRange = getPriceRange();
            SelectItem selectItem = StaticData.suvLevels.get(sideIndicator.getCurrentSelectedIndex());
            new SuvDataService().loadCarByLeven(cursor, selectItem.getValue(), priceRange[0], priceRange[1],
                    new LoadMoreDataCallback(SuvContentFragment.this));
        }
    }

    /**
     * Returns {0, 0} when no range is set, e.g. "10-20" gives {10, 20} and "10-" gives {10, 0}. A
     * non-integer part throws NumberFormatException.
     */
    private int[] getPriceRange() {
        int low = 0;
        int high = 0;
        if (StringUtils.isNotEmpty(priceRange)) {
            String[] split = priceRange.split("-");
            low = Integer.parseInt(split[0]);
            // String.split drops trailing empty strings, so "10-" splits to just ["10"]; the
            // length check keeps that case from indexing past the array.
            high = split.length > 1 ? Integer.parseInt(split[1]) : 0;
        }
        return new int[]{low, high};
    }

    @Override
    public void initViews() {
        sideIndicator = findCastedViewById(R.id.indicator);
        priceLayout = findCastedViewById(R.id.price_layout);
        priceTextView = findCastedViewById(R.id.price_text_view);
        listView = findCastedViewById(R.id.list_view);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        // The chosen dialog item sets both the label and priceRange, then reloads the first page
        // with the new range.
        priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUserBehaviorUtils.onEvent(SuvContentFragment.this, "点击价格区间");
                RightSelectDialog.Builder builder = new RightSelectDialog.Builder(getActivity());
                builder.setTitle("选择价格")
                        .setData(StaticData.priceRange)
                        .setOnItemSelectedListener(new RightSelectDialog.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int index, SelectItem selectItem) {
                                // An item with "0" as both minimum and maximum is the unlimited
                                // option; priceRange then becomes "0-0", which getPriceRange
                                // parses to {0, 0}, the same as no filter.
                                if ("0".equals(selectItem.getMinValue()) && "0".equals(selectItem.getMaxValue())) {
                                    priceTextView.setText("不限价格");
                                } else {
                                    priceTextView.setText(selectItem.getName());
                                }
                                priceRange = selectItem.getMinValue() + "-" + selectItem.getMaxValue();
                                onStartLoading();
                            }
                        });
                builder.create().show();
            }
        });

        // The chosen index is not used here; onStartLoading reads the current selection back from
        // sideIndicator.
        sideIndicator.setOnItemSelectedListener(new SideIndicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                StatisticsUserBehaviorUtils.onEvent(SuvContentFragment.this, type == 0 ? "点击功能类型" : "点击尺寸类型");
                onStartLoading();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is only created in initData, so a click before then is ignored.
                if (suvListAdapter != null) {
                    SerialEntity item = suvListAdapter.getItem(position);
                    StatisticsUserBehaviorUtils.onEventClickSeries(SuvContentFragment.this, item.getCsID());
                    getActivity().startActivity(SerialActivity.newIntent(getActivity(), item.getCsID(), false));
                }
            }
        });

        listView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The list view holds the cursor last stored by bindData or appendData, so each
                // request continues from where the previous page ended.
                onStartLoadingMore(listView.getCursor());
            }
        });

    }

    @Override
    public void initData() {
        // Whether the saved price text is non-empty decides whether the saved range is applied;
        // the label and the range are read from prefs separately.
        if (StringUtils.isNotEmpty(UserDnaInfoPrefs.from().getPriceRangeText())) {
            priceTextView.setText(UserDnaInfoPrefs.from().getPriceRangeText());
            priceRange = UserDnaInfoPrefs.from().getPriceRange();
        }
        // The indicator's items must be the same list that onStartLoading indexes into, so both
        // use the same type test.
        if (type == 0) {
            sideIndicator.setSelectItems(StaticData.suvFunction);
        } else {
            sideIndicator.setSelectItems(StaticData.suvLevels);
        }
        suvListAdapter = new SuvListAdapter(getActivity());
        listView.setAdapter(suvListAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__suv_content_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        type = bundle.getInt(EXTRA_TYPE, 0);
    }

    /**
     * Replaces the list with a first page and stores its cursor and hasMore flag for the next
     * load-more request.
     */
    private void bindData(CursorModel<SerialEntity> cursorModel) {
        listView.setCursor(cursorModel.getCursor());
        listView.setHasMore(cursorModel.isHasMore());
        suvListAdapter.setData(cursorModel.getItemList());
        suvListAdapter.notifyDataSetChanged();
        listView.setSelection(0);//切换时默认展示第一条
    }

    /**
     * Adds a following page to the existing rows without changing the scroll position, and updates
     * the cursor and hasMore flag.
     */
    private void appendData(CursorModel<SerialEntity> cursorModel) {
        listView.setCursor(cursorModel.getCursor());
        listView.setHasMore(cursorModel.isHasMore());
        suvListAdapter.appendData(cursorModel.getItemList());
        suvListAdapter.notifyDataSetChanged();
    }

    @Override
    public String getStatName() {
        return type == 0 ? "SUV功能页" : "SUV尺寸页";
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

    @Override
    public LoadView getLoadView() {
        return findCastedViewById(R.id.my_load_view);
    }

    /**
     * Callback for load-more pages; get() returns the fragment. On success it appends the page and
     * ends the list's load-more state; on failure the list shows its network-error state. Start
     * and finish need no handling.
     */
    private static class LoadMoreDataCallback extends DataServiceContextCallback<SuvContentFragment, CursorModel<SerialEntity>> {
        public LoadMoreDataCallback(SuvContentFragment ref) {
            super(ref);
        }

        @Override
        public void onStarted() throws WeakRefLostException {

        }

        @Override
        public void onSuccess(CursorModel<SerialEntity> cursorModel) throws WeakRefLostException {
            get().appendData(cursorModel);
            get().listView.onLoadMoreComplete();
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            get().listView.onLoadMoreCompleteForNetError();
        }

        @Override
        public void onFinished() throws WeakRefLostException {

        }
    }

    /**
     * Callback for first-page loads; the base class handles the load view, and when data arrives
     * the list is replaced and its load-more state is reset.
     */
    private static class LoadDataCallback extends LoadViewDataServiceContextCallback<SuvContentFragment, CursorModel<SerialEntity>> {
        public LoadDataCallback(SuvContentFragment ref, LoadViewSource loadViewSource) {
            super(ref, loadViewSource);
        }

        @Override
        public void onSuccessHasData(CursorModel<SerialEntity> data) {
            get().bindData(data);
            get().listView.onLoadMoreComplete();
        }
    }
}
