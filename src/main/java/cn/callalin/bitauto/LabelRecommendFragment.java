/*
 * Fragment showing a paged list of car series for one label. onStartLoading derives optional
 * minimum and maximum prices from the stored user price range and requests the first page with
 * cursor 0. That result goes through LoadDataCallback into bindData, which replaces the adapter
 * data and stores the cursor and has-more flag on the list view. Scrolling to the end requests the
 * next page from that cursor through LoadMoreDataCallback, which appends via loadMoreSuccess or
 * resets the footer via loadMoreFailure. Item clicks log statistics and open SerialActivity for
 * the tapped series.
 */
package cn.callalin.bitauto;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.once.Once;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.wuhan.widget.OnLoadMoreListener;
import cn.callalin.bitauto.adapter.TailoredRecommendSerialAdapter;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.carserial.dataservice.SerialDataService;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.CursorLoadMoreListView;

public class LabelRecommendFragment extends BitautoBaseFragment {
    public static final String EXTRA_LABEL_ID = "label_id";
    public static final String EXTRA_RECOMMEND_TYPE = "recomment_type";
    public static final String EXTRA_LEVEL = "level";

    /**
     * Label ids that get a dedicated banner in initData. LABEL_ID_RX also selects the statistics
     * name.
     */
    public static final int LABEL_ID_90 = 31;
    public static final int LABEL_ID_RX = 36;

    private View backView;
    private ImageView bannerImageView;
    CursorLoadMoreListView listView;
    TailoredRecommendSerialAdapter adapter;
    String recommendType;
    String minPrice;
    String maxPrice;
    String level;
    private int labelId;

    public static LabelRecommendFragment newInstance(int labelId, String mRecommendType, String level) {
        LabelRecommendFragment fragment = new LabelRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_LABEL_ID, labelId);
        bundle.putString(EXTRA_RECOMMEND_TYPE, mRecommendType);
        bundle.putString(EXTRA_LEVEL, level);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onStartLoading() {
        // For a stored range "8-12", minPrice becomes "8" and maxPrice becomes "12". For "0-12",
        // minPrice stays unset and maxPrice is "12". For "8-", split drops the trailing empty
        // string, so index 1 throws; the exception is caught and logged, and minPrice is already
        // "8". Values from an earlier call are not cleared.
        try {
            if (!TextUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange()) && UserDnaInfoPrefs.from().getPriceRange().contains("-")) {
                String[] priceRange = UserDnaInfoPrefs.from().getPriceRange().split("-");
                if (!"0".equals(priceRange[0])) {
                    minPrice = priceRange[0];
                }
                if (!"0".equals(priceRange[1])) {
                    maxPrice = priceRange[1];
                }
            }
        } catch (Exception e) {
            Logger.d("LabelRecommendCarActivity", e.getMessage());
        }

        // The first page starts at cursor 0. The fragment is passed both as the callback reference
        // and as its LoadViewSource.
        new SerialDataService().loadLabelRecommend(
                level,
                labelId,
                minPrice,
                maxPrice,
                0, new LoadDataCallback(this, this));
    }


    @Override
    public void initViews() {
        backView = findCastedViewById(R.id.back_view);
        bannerImageView = (ImageView) findCastedViewById(R.id.banner_image_view);
        listView = (CursorLoadMoreListView) findCastedViewById(R.id.list_view);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        // Back closes the hosting activity, not just this fragment.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The PV event fires on every click. The UV event is wrapped in Once.Task under a
                // key that includes recommendType, so each recommend type has its own key.
                StatisticsUtil.onEvent(CallalinConfig.getContext(), recommendType + "进入易车PV");
                Once.Task.of(CallalinConfig.getContext(), "bitauto___recommend_list_from_" + recommendType + "_click_item")
                        .runOnce(new Runnable() {
                            @Override
                            public void run() {
                                StatisticsUtil.onEvent(CallalinConfig.getContext(), recommendType + "进入易车UV");
                            }
                        });
                // The clicked position indexes straight into the adapter's data.
                SerialEntity item = adapter.getItem(position);
                StatisticsUserBehaviorUtils.onEventClickSeries(LabelRecommendFragment.this, item.getCsID());
                Intent intent = SerialActivity.newIntent(getActivity(), item.getCsID(), false);
                startActivity(intent);
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Continues from the cursor last stored by bindData or loadMoreSuccess.
                new SerialDataService().loadLabelRecommend(
                        level,
                        labelId,
                        minPrice,
                        maxPrice,
                        listView.getCursor(), new LoadMoreDataCallback(LabelRecommendFragment.this));
            }
        });
    }

    @Override
    public void initData() {
        // Labels other than 31 and 36 leave the banner as the layout defines it.
        switch (labelId) {
            case LABEL_ID_90:
                bannerImageView.setImageResource(R.drawable.bitauto__buy_guide_90_favorite);
                break;
            case LABEL_ID_RX:
                bannerImageView.setImageResource(R.drawable.bitauto__buy_guide_8_12_re_xiao);
                break;
            default:
                break;
        }

        // bindData and loadMoreSuccess both work on this adapter.
        adapter = new TailoredRecommendSerialAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__label_recommend_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        labelId = bundle.getInt(EXTRA_LABEL_ID);
        recommendType = bundle.getString(EXTRA_RECOMMEND_TYPE);
        level = bundle.getString(EXTRA_LEVEL);
    }

    /**
     * Only the has-data success case is handled here. Any other outcome is left to
     * LoadViewDataServiceContextCallback and the load-view source.
     */
    private static class LoadDataCallback extends LoadViewDataServiceContextCallback<LabelRecommendFragment, CursorModel<SerialEntity>> {
        public LoadDataCallback(LabelRecommendFragment ref, LoadViewSource source) {
            super(ref, source);
        }

        @Override
        public void onSuccessHasData(CursorModel<SerialEntity> data) {
            get().bindData(data);
        }
    }

    /**
     * Replaces the adapter contents rather than appending. When there is no more data, the list is
     * also marked with noMore.
     */
    private void bindData(CursorModel<SerialEntity> data) {
        listView.setCursor(data.getCursor());
        listView.setHasMore(data.isHasMore());
        adapter.setData(data.getItemList());
        adapter.notifyDataSetChanged();
        if (!data.isHasMore()) {
            listView.noMore();
        }
    }

    /**
     * Completes the loading footer before appending the new page. Unlike bindData, it records
     * has-more false without calling noMore.
     */
    private void loadMoreSuccess(CursorModel<SerialEntity> data) {
        listView.setCursor(data.getCursor());
        listView.setHasMore(data.isHasMore());
        listView.onLoadMoreComplete();
        adapter.appendData(data.getItemList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the footer state changes; the cursor stays the same, so the next load-more request
     * repeats the same page.
     */
    private void loadMoreFailure() {
        listView.onLoadMoreCompleteForNetError();
    }

    /**
     * Used only for paging. It has no load view, and its started and finished hooks do nothing.
     */
    static class LoadMoreDataCallback extends DataServiceContextCallback<LabelRecommendFragment, CursorModel<SerialEntity>> {
        public LoadMoreDataCallback(LabelRecommendFragment ref) {
            super(ref);
        }

        @Override
        public void onStarted() throws WeakRefLostException {

        }

        @Override
        public void onSuccess(CursorModel<SerialEntity> data) throws WeakRefLostException {
            get().loadMoreSuccess(data);
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            get().loadMoreFailure();
        }

        @Override
        public void onFinished() throws WeakRefLostException {

        }
    }

    @Override
    public String getStatName() {
        // Label 36 gets the hot-sales name; every other id, including 31 and unknown ids, gets the
        // other name.
        return labelId == LABEL_ID_RX ? "8到12万热销" : "90后最爱";
    }
}
