/*
 * Shows a paged list of recommended car series for one label and opens the series detail screen
 * when an item is tapped. The label group and label come from the launching intent, pick the
 * header image and are sent with every page request. loadData fetches one page in the background
 * and routes the result to loadDataUi, netErrorUi or netErrorMoreUi. The isLoadMore flag keeps a
 * failed first load, which swaps the content for a retryable error view, apart from a failed later
 * page, which only ends the list's load-more spinner.
 */
package cn.callalin.bitauto.buycarguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.android.wuhan.widget.ListViewSimple;
import cn.callalin.android.wuhan.widget.OnLoadMoreListener;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.CarSerialActivity;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.TailoredRecommendSerialAdapter;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.RecommendSerialParser;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.FirstEntrance;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LabelRecommendCarActivity extends BaseCustomActionBarFragmentActivity {

    LinearLayout llMsgLoading, llMsgNetError, llMsgNoData;
    ImageView ivTop;
    ListViewSimple lvGenerationFavorite;
    LinearLayout llMainContent;
    TailoredRecommendSerialAdapter adapter;
    /**
     * Collects every page received so far; items are only appended, so the list grows page by page
     * for the life of the activity.
     */
    private List<SerialEntity> listData = new ArrayList<>();

    UserInfoPrefs userInfoPrefs;
    /**
     * Both ids default to 0 when the intent lacks them; the request is still sent with 0.
     */
    private int labelGroupId;
    private int labelId;

    /**
     * The views must be bound before afterViews runs, because it sets listeners and adapters on
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_buycarguide_activity_label_recommend_car);
        BitautoInitializer.initialize();
        userInfoPrefs = new UserInfoPrefs(this);
        StatisticsUtil.statLaunchUser(this, OtherPrefs.from());
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        ivTop = (ImageView) findViewById(R.id.ivTop);
        lvGenerationFavorite = (ListViewSimple) findViewById(R.id.lvGenerationFavorite);
        llMainContent = (LinearLayout) findViewById(R.id.llMainContent);
        afterViews();
    }

    @Override
    public String getStatName() {
        return "标签推荐列表";
    }


    void afterViews() {

        initActionBar();

        Intent intent = getIntent();
        labelGroupId = intent.getIntExtra("labelGroupId", 0);
        labelId = intent.getIntExtra("labelId", 0);

        // Records the entry point on the shared Constant singleton, so later screens read it from
        // there.
        Constant.getInstance().setFirstEntrance(FirstEntrance.JKDB);
        setImageTop();

        lvGenerationFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SerialEntity serialEntity = adapter.getItem(position);

                Intent intent = new Intent(LabelRecommendCarActivity.this, CarSerialActivity.class);
                intent.putExtra("serial", serialEntity);
                startActivity(intent);
            }
        });
        // Scrolling to the end passes true, so a failure there keeps the loaded items on screen.
        lvGenerationFavorite.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });

        adapter = new TailoredRecommendSerialAdapter(this);
        adapter.setData(listData);
        lvGenerationFavorite.setAdapter(adapter);

        // The content stays hidden behind the loading state until the first page arrives.
        llMainContent.setVisibility(View.GONE);
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        loadData(false);
    }

    /**
     * Only four label ids have a header image; any other id, including the default 0, leaves ivTop
     * with whatever the layout gives it.
     */
    private void setImageTop() {
        switch (labelId){
            case 24:
                ivTop.setImageResource(R.drawable.bitauto_buy_guide_lian_shou_hao_che);
                break;
            case 31:
                ivTop.setImageResource(R.drawable.bitauto_buy_guide_90_favorite);
                break;
            case 36:
                ivTop.setImageResource(R.drawable.bitauto_buy_guide_8_12_re_xiao);
                break;
            case 51:
                ivTop.setImageResource(R.drawable.bitauto_buy_guide_suv);
                break;
        }
    }

    void loadData(final boolean isLoadMore) {
        ApiClient requester = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        ApiRequest request = new ApiRequest("api/open/bitauto/recommend/get-page-label-recommend-serial.htm");
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("labelGroupId", "" + labelGroupId);
        urlParamMap.put("labelId", "" + labelId);
        // The page number is one past the list view's current page, so with currPage 2 and
        // pageSize 10 the request asks for page 3 with limit 10.
        urlParamMap.put("page", "" + (lvGenerationFavorite.getCurrPage() + 1));
        urlParamMap.put("limit", "" + lvGenerationFavorite.getPageSize());
        request.setParams(urlParamMap);
        request.setParserClass(RecommendSerialParser.class);
        request.setSignKey("YOUR_API_SIGN_KEY");
        requester.setRequest(request);
        requester.execute(new ApiCallback<List<SerialEntity>>() {
            @Override
            public void onSuccessLoaded(ApiResponse jsonData, List<SerialEntity> list) {
                loadDataUi(list, isLoadMore);
                // Paging stops once the server total is no greater than the adapter's count; for
                // example, a total of 25 with 25 items shown calls noMore, while 20 shown leaves
                // load-more active.
                if (jsonData.getTotal() <= adapter.getCount())
                    lvGenerationFavorite.noMore();
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                super.onFailLoaded(errorCode, errorMessage);
                // Server-side failures and network errors take the same path, split only by
                // whether this was a first load or a later page.
                if (isLoadMore)
                    netErrorMoreUi();
                else
                    netErrorUi();
            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
                if (isLoadMore)
                    netErrorMoreUi();
                else
                    netErrorUi();
            }
        });
    }

    /**
     * Callbacks can arrive after the activity has begun finishing, so each UI handler returns
     * early then rather than touching its views.
     */
    void loadDataUi(List<SerialEntity> list, boolean isLoadMore) {
        if (isFinishing())
            return;

        lvGenerationFavorite.onLoadMoreComplete();
        llMainContent.setVisibility(View.VISIBLE);
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        // New items are appended to the list given to the adapter, then the adapter is notified so
        // the rows redraw.
        listData.addAll(list);
        adapter.notifyDataSetChanged();
    }

    void netErrorMoreUi() {
        if (isFinishing())
            return;
        // Passing false ends the load-more spinner without marking the list finished, so the user
        // can scroll to try again.
        lvGenerationFavorite.onLoadMoreComplete(false);
    }

    void netErrorUi() {
        if (isFinishing())
            return;
        llMainContent.setVisibility(View.GONE);
        // The retry listener resets to the loading state and repeats a first-page load, so a
        // second failure shows this error view again.
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData(false);
            }
        });
    }
}
