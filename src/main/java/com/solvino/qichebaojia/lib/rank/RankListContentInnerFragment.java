/*
 * Shows one paged ranking list of car series for a price range, loading pages through
 * RankByTypeDataService and appending them to a RecyclerView adapter. The type argument selects
 * the request: 0 sales, 1 attention, 2 decline. The first load drives the full-screen loading,
 * empty and network-error panels. Later pages are requested by the adapter's load-more callback
 * and report their state in the adapter's footer status instead. currentPage is shared between
 * requests and advances only when a page brings items, while item and query clicks open screens
 * and send statistics events.
 */
package com.solvino.qichebaojia.lib.rank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.FragmentRefCallBack;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.data.PriceRange;
import com.solvino.qichebaojia.lib.rank.adapter.RankByTypeAdapter;
import com.solvino.qichebaojia.lib.rank.adapter.RecyclerViewAutoLoadAdapter;
import com.solvino.qichebaojia.lib.rank.dataservice.RankByTypeDataService;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜内内容
 */
public class RankListContentInnerFragment extends McbdBaseFragment {

    private RecyclerView recyclerView;
    private List<SerialSimpleEntity> datas;
    private LinearLayout llMsgLoading;
    private LinearLayout llMsgNetError;
    private LinearLayout llMsgNoData;
    RankByTypeAdapter rankByTypeAdapter;
    private RankByTypeDataService dataService;
    /**
     * Ranking type from the arguments; it is read by loadDataByType and eventRank and passed to
     * the adapter.
     */
    int type;
    /**
     * Next page number to request; it starts at 1 and is incremented by the callback after each
     * non-empty page.
     */
    private int currentPage = 1;
    private PriceRange priceRange;
    private boolean isAll = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            priceRange = (PriceRange) bundle.getSerializable("priceRange");
            type = bundle.getInt("type");
            isAll = bundle.getBoolean("isAll");
        }
    }

    public static RankListContentInnerFragment newInstance(PriceRange priceRange, int rankType, boolean isAll) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("priceRange", priceRange);
        bundle.putInt("type", rankType);
        bundle.putBoolean("isAll", isAll);
        RankListContentInnerFragment fragment = new RankListContentInnerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj__fragment_ranklistcontent_inner;
    }

    @Override
    public void initViews() {
        recyclerView = findCastedViewById(R.id.recycleView);
        LinearLayoutManager Manager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);

        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);

        recyclerView.setLayoutManager(Manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(true);
        recyclerView.setClickable(true);

        datas = new ArrayList<>();
        // The adapter is built here with the datas list and type, and initListeners relies on it
        // already existing.
        rankByTypeAdapter = new RankByTypeAdapter(getActivity(), (ArrayList<SerialSimpleEntity>) datas, type, recyclerView, isAll);
    }

    @Override
    public void initPresenters() {}

    /**
     * Sends a statistics event only for the top three positions (0, 1, 2) or the -1 case.
     * eventStartText is formatted with the type label and the rank label. For example, type 1 and
     * position 0 with the entry template give 关注榜第一进入车系, and the same with -1 gives 关注榜累计进入车系. Any
     * type other than 1 or 2 is labelled 销量榜.
     */
    final void eventRank(String eventStartText, int type, int rank) {
        if (rank < 3) {
            String typeText = "销量榜";
            if (type == 1) {
                typeText = "关注榜";
            } else if (type == 2) {
                typeText = "降价榜";
            }
            String rankText = "";
            if (rank >= 0) {
                if (rank == 1) {
                    rankText = "第二";
                } else if (rank == 2) {
                    rankText = "第三";
                } else if (rank == 0) {
                    rankText = "第一";
                }
            } else {
                rankText = "累计";
            }

            String eventText = String.format(eventStartText, typeText, rankText);

            StatisticsUtil.onEvent(getContext(), eventText);
        }
    }

    @Override
    public void initListeners() {
        rankByTypeAdapter.setmOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each click on a row sends two events: one for the clicked position, which only
                // counts for the first three rows, and one with -1 that counts every click.
                SerialMainActivity.launch(getActivity(), rankByTypeAdapter.getItemByPostion(position).getSerialId());
                eventRank("%1$s%2$s进入车系", type, position);
                eventRank("%1$s%2$s进入车系", type, -1);
            }
        });
        rankByTypeAdapter.setOnQueryClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AskAboutFloorPriceActivity.launchSerialType(getActivity(), rankByTypeAdapter.getItemByPostion(position).getSerialId());
                eventRank("%1$s%2$s询底价", type, position);
                eventRank("%1$s%2$s询底价", type, -1);
            }
        });
        rankByTypeAdapter.setOnLoadMoreListener(new RecyclerViewAutoLoadAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDataByType(true);
            }
        });
        recyclerView.setAdapter(rankByTypeAdapter);
    }

    @Override
    public void onInitData() {
        // dataService must exist before loadDataByType runs, since every branch calls it.
        dataService = new RankByTypeDataService();
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        loadDataByType(false);
    }

    /**
     * isLoadMore only travels into the callback, which decides between footer status and
     * full-screen panels; any type other than 0, 1 or 2 sends no request.
     */
    final void loadDataByType(boolean isLoadMore) {
        if (type == 0) {
            dataService.getDataBySale(currentPage, priceRange, new RankListContentCallBack(this, isLoadMore));
        } else if (type == 1) {
            dataService.getDataByStare(currentPage, priceRange, new RankListContentCallBack(this, isLoadMore));
        } else if (type == 2) {
            dataService.getDataByDecline(currentPage, priceRange, new RankListContentCallBack(this, isLoadMore));
        }
    }

    public void noData() {
        Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
    }

    public void clearLoading() {
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
    }

    public void netError() {
        // Retry issues a first-load request again, using the current page number.
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataByType(false);
            }
        });
    }

    /**
     * Reaches the fragment through FragmentRefCallBack, so results arriving after the fragment is
     * gone can be dropped; isLoadMore is fixed per request.
     */
    private static class RankListContentCallBack extends FragmentRefCallBack<RankListContentInnerFragment, PageModel<SerialSimpleEntity>> {

        private final boolean isLoadMore;

        public RankListContentCallBack(RankListContentInnerFragment fragment, boolean isLoadMore) {
            super(fragment);
            this.isLoadMore = isLoadMore;
        }

        @Override
        public void onSuccess(PageModel<SerialSimpleEntity> data) throws WeakRefLostException {
            super.onSuccess(data);
            try {
                // A null fragment or WeakRefLostException ends handling before any UI is touched.
                if (get() == null)
                    return;
            } catch (WeakRefLostException e) {
                Logger.i("RankListContentInnerFragment", e.getMessage());
                return;
            }
            // An empty page on load-more marks the footer NO_MORE, and an empty first page shows
            // the no-data panel; the page number stays unchanged in both cases.
            if (data == null || CollectionUtils.isEmpty(data.getData())) {
                if (isLoadMore) {
                    get().rankByTypeAdapter.setLoadMoreStatus(RecyclerViewAutoLoadAdapter.LoadMoreStatus.NO_MORE);
                } else {
                    get().clearLoading();
                    get().noData();
                }
            } else {
                get().currentPage++;
                get().rankByTypeAdapter.append(data.getData());
                // A non-empty page advances currentPage and appends items; for example, after page
                // 1 returns items, the next load-more asks for page 2. The footer is reset to
                // LOAD_MORE so loading can continue, while a first load just hides the loading
                // panel.
                if (isLoadMore) {
                    get().rankByTypeAdapter.setLoadMoreStatus(RecyclerViewAutoLoadAdapter.LoadMoreStatus.LOAD_MORE);
                } else {
                    get().clearLoading();
                }
            }
        }

        @Override
        public void setShowToastOnFailure(boolean flag) {
            super.setShowToastOnFailure(flag);
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            super.onFailure(e);
            // A failed load-more sets the footer to NET_ERROR, and a failed first load shows the
            // error panel whose retry calls loadDataByType(false). get() here may throw
            // WeakRefLostException, which this method declares rather than catches.
            if (isLoadMore) {
                get().rankByTypeAdapter.setLoadMoreStatus(RecyclerViewAutoLoadAdapter.LoadMoreStatus.NET_ERROR);
            } else {
                get().netError();
            }
        }

        @Override
        public void onFinish() throws WeakRefLostException {
            super.onFinish();
        }

        @Override
        public void onStart() throws WeakRefLostException {
            super.onStart();
        }
    }

}
