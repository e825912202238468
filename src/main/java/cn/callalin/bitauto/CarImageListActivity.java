/*
 * Loads every image of one car serial from the API and shows them in a pull-to-refresh grid;
 * tapping an image opens CarImageDetailActivity with the whole list and the tapped index.
 * afterViews reads the serial, car, carIds and orderType extras, which are forwarded unchanged to
 * the detail screen, shows the loading state and calls loadData. The API callback routes success
 * to loadDataUi and failure to netErrorUi, whose retry click reloads. The loading, error and
 * no-data layouts are switched through the Utils state helpers.
 */
package cn.callalin.bitauto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import com.solvino.qichebaojia.lib.widget.PullToRefreshPageGridView;
import cn.callalin.bitauto.adapter.CarImageGridAdapter;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarImageEntity;
import cn.callalin.bitauto.data.CarImageListResultParser;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarImageListActivity extends BaseCustomActionBarFragmentActivity
{
    protected LinearLayout llMsgNetError;
    protected LinearLayout llMsgLoading;
    protected LinearLayout llMsgNoData;

    protected PullToRefreshPageGridView gvTuPian;
    CarImageGridAdapter adapter;

    SerialEntity serialEntity;
    CarEntity carEntity;
    ArrayList<Integer> carIds;

    int orderType = OrderType.GET_PRICE.getId();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_cxk_cx_activity_car_image_list);

        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        gvTuPian = (PullToRefreshPageGridView) findViewById(R.id.gvTuPian);
        afterViews();

    }

    void afterViews()
    {
        initActionBar();

        // The serial extra is required, because loadData builds its request from
        // serialEntity.getCsID().
        serialEntity = (SerialEntity) getIntent().getExtras().getSerializable("serial");
        carEntity = (CarEntity) getIntent().getExtras().getSerializable("car");
        carIds = getIntent().getIntegerArrayListExtra("carIds");
        orderType = getIntent().getIntExtra("orderType", OrderType.GET_PRICE.getId());

        setTitle(R.string.che_xing_tu_jie);

        gvTuPian.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                StatisticsUtil.onEvent(CarImageListActivity.this, Utils.buildEventName("点击查看图片大图"));

                // The tapped grid position becomes the detail screen's starting page.
                Intent intent = new Intent(CarImageListActivity.this, CarImageDetailActivity.class);
                intent.putExtra("currentImageIdx", position);

                intent.putExtra("serial", serialEntity);
                intent.putExtra("car", carEntity);
                intent.putIntegerArrayListExtra("carIds", carIds);
                intent.putExtra("orderType", orderType);

                // The adapter's whole list is sent as a Serializable extra and becomes the
                // gallery, so grid positions and gallery pages share indices.
                intent.putExtra("imageList", (Serializable) adapter.getData());

                startActivity(intent);

            }
        });

        // With both flags true, image loading pauses while the grid is scrolled or flung.
        gvTuPian.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);

        loadData();
    }


    private void loadMoreTuPianByCategory()
    {
    }

    //加载车型图片
    protected void loadData()
    {
        ApiClient apiClient = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());

        // limit=5000 asks for the serial's images in a single response instead of pages.
        ApiRequest request = new ApiRequest("api/open/bitauto/safe-car-type-basic/get-serial-image.htm?" +
                "csID=" + serialEntity.getCsID() + "&limit=5000");

        request.setParserClass(CarImageListResultParser.class);

        apiClient.setRequest(request);
        apiClient.setCacheEnabled(true);
        apiClient.execute(new ApiCallback<List<CarImageEntity>>()
        {

            @Override
            public void onFailLoaded(int statusCode, String responseString)
            {
                // Both failure callbacks end in the same network-error state with a retry action.
                super.onFailLoaded(statusCode, responseString);

                netErrorUi();
            }

            @Override
            public void onNetError(String headerString)
            {
                super.onNetError(headerString);

                netErrorUi();
            }

            @Override
            public void onSuccessLoaded(ApiResponse headerWrapper, List<CarImageEntity> data)
            {
                loadDataUi(headerWrapper, data);
            }
        });
    }

    void loadDataUi(ApiResponse headerWrapper, List<CarImageEntity> data)
    {
        // Ignores a null result and any result that arrives after the activity has started
        // finishing.
        if (data != null && !isFinishing())
        {
            // An empty list hides the grid and shows the no-data message.
            if (data.size() == 0)
            {
                gvTuPian.setVisibility(View.GONE);
                Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);

            } else
            {
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);

                gvTuPian.setVisibility(View.VISIBLE);

                int pageSize = gvTuPian.getPageSize();

                if (data.size() < pageSize)
                {
                    pageSize = data.size();
                }

                // Each successful load builds a new adapter; its data is what a later tap sends to
                // the detail screen.
                adapter = new CarImageGridAdapter(CarImageListActivity.this);
                adapter.setData(data);
                gvTuPian.setAdapter(adapter);

                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);

            }
        }
    }


    void netErrorUi()
    {
        // The retry click switches back to the loading state and repeats the request.
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);

                loadData();
            }
        });
    }

    @Override
    public String getStatName()
    {
        return "图片分解列表";
    }
}
