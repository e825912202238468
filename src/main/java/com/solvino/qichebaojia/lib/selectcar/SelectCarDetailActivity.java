/*
 * Shows one car serial picked from a car-search result: a header with logo, factory and serial
 * name, price range and matching-model count, a list of those models, a SerialBottomView and a
 * PkAndGoTopView. afterViews reads the CarGroupBySerialEntity and the order value from the intent,
 * fills the header, builds the three presenters and starts the load, so initViews must already
 * have found the views. The load goes through SelectCarDetailService, and its result reaches the
 * list and PK presenters in SelectCarDetailCallback. PkAddedEvent and PkRemovedEvent keep the
 * list's PK marks and the PK view in step with each event.
 */
package com.solvino.qichebaojia.lib.selectcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarGroupBySerialEntity;
import com.solvino.qichebaojia.lib.base.McbdBaseActivity;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.WeakRefCallBack;
import com.solvino.qichebaojia.lib.base.view.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.selectcar.model.SelectCarSerialDetailModel;
import com.solvino.qichebaojia.lib.selectcar.presenter.SelectCarDetailDialogBottomPresenter;
import com.solvino.qichebaojia.lib.selectcar.presenter.SelectCarDetailDialogPresenter;
import com.solvino.qichebaojia.lib.selectcar.presenter.SelectPkAndGoTopPresenter;
import com.solvino.qichebaojia.lib.serials.event.PkAddedEvent;
import com.solvino.qichebaojia.lib.serials.event.PkRemovedEvent;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.serials.main.view.SerialBottomView;
import com.solvino.qichebaojia.lib.serials.overview.model.PkModel;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialBasicInfo;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialDisplayStatus;
import com.solvino.qichebaojia.lib.serials.overview.view.PkAndGoTopView;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelectCarDetailActivity extends McbdBaseActivity implements RefreshableView.OnRefreshListener {
    /**
     * Comes from the intent extra "data"; the header click, the bottom bar and every load read its
     * serial id, so afterViews must set it before any of them runs.
     */
    CarGroupBySerialEntity carGroupBySerialEntity;
    private ImageView ivSerialLogo;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvModelCount;
    private LoadView loadView;
    private ListView listView;
    private SerialBottomView serialBottomView;
    private LinearLayout llSerialInfo;
    private SelectCarDetailDialogPresenter presenter;
    private SelectCarDetailDialogBottomPresenter bottomPresenter;
    private SelectPkAndGoTopPresenter pkAndGoTopPresenter;
    private PkAndGoTopView pkView;
    /**
     * Intent extra "order", 0 when absent; the same value goes to all three presenters.
     */
    private int order = 0;
    private SelectCarDetailService selectCarDetailService;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public int getLayoutId() {
        return R.layout.bj__fragment_selectcardetaildialog;
    }

    @Override
    public void initViews() {
        loadView = (LoadView) findViewById(R.id.lvLoadView);
        ivSerialLogo = (ImageView) findViewById(R.id.ivSerialLogo);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvModelCount = (TextView) findViewById(R.id.tvModelCount);
        listView = (ListView) findViewById(R.id.list);
        serialBottomView = (SerialBottomView) findViewById(R.id.serialBottomView);
        llSerialInfo = (LinearLayout) findViewById(R.id.llSerialInfo);
        pkView = (PkAndGoTopView) findViewById(R.id.pkView);
    }

    @Override
    public void initListeners() {
        loadView.setOnRefreshListener(this);
        // Finishing after the launch takes this screen off the back stack, so going back from the
        // serial page does not return here.
        llSerialInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SerialMainActivity.launch(SelectCarDetailActivity.this, carGroupBySerialEntity.getSerialId());
                finish();
            }
        });
    }

    @Override
    public void afterViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // The "data" extra must hold a CarGroupBySerialEntity or this cast throws
            // ClassCastException.
            carGroupBySerialEntity = (CarGroupBySerialEntity) intent.getSerializableExtra("data");
            order = intent.getIntExtra("order", 0);

            presenter = new SelectCarDetailDialogPresenter(listView);
            presenter.setOrder(order);
            tvTitle.setText(carGroupBySerialEntity.getFactoryName() + " " + carGroupBySerialEntity.getSerialName());

            // Both prices go through Float.valueOf before formatting; any "~" in the formatted
            // text is shown as "-", and an empty result leaves tvPrice as the layout set it.
            String price = Utils.formatPrice(Float.valueOf(carGroupBySerialEntity.getMinPrice()), Float.valueOf(carGroupBySerialEntity.getMaxPrice()));

            if (!TextUtils.isEmpty(price)) {
                price = price.replace("~", "-");
                tvPrice.setText(price);
            }

            ImageLoader.getInstance().displayImage(carGroupBySerialEntity.getLogo(), ivSerialLogo, PublicConstant.displayImageOptions);
            tvModelCount.setText(carGroupBySerialEntity.getCarCount() + "款符合条件的车型:");


        }

        // Built outside the intent check; the bottom bar gets a SerialBasicInfo carrying only the
        // serial id and the LISTED status.
        bottomPresenter = new SelectCarDetailDialogBottomPresenter(serialBottomView);
        bottomPresenter.setOrder(order);
        SerialBasicInfo serial = new SerialBasicInfo();
        serial.setDisplayStatus(SerialDisplayStatus.LISTED);
        serial.setSerialId(carGroupBySerialEntity.getSerialId());
        bottomPresenter.bind(serial, false);

        pkAndGoTopPresenter = new SelectPkAndGoTopPresenter(pkView);
        pkAndGoTopPresenter.setOrder(order);
        // Must exist before onInitData, which both this first load and every refresh go through.
        selectCarDetailService = new SelectCarDetailService();
        onInitData();
    }


    /**
     * Puts the LoadView in its loading state first, so each retry through onRefresh shows loading
     * again until the result or failure replaces it.
     */
    private void onInitData() {
        loadView.setStatus(LoadView.Status.ON_LOADING);
        selectCarDetailService.loadSelectCarDetailResult(carGroupBySerialEntity.getCarIds(), carGroupBySerialEntity.getSerialId(), new SelectCarDetailCallback(this));
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventClzList) {
        super.onPrepareEvents(eventClzList);
        eventClzList.add(PkAddedEvent.class);
        eventClzList.add(PkRemovedEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        if (event instanceof PkAddedEvent) {
            PkAddedEvent pkAddedEvent = (PkAddedEvent) event;
            // Adds the model id to the adapter's PK ids, redraws the PK marks, then tells the PK
            // view through addToPk; the removal branch below reverses the same three steps.
            presenter.getAdapter().getPkIds().add(pkAddedEvent.getModelId());
            presenter.getAdapter().notifyPks();
            pkAndGoTopPresenter.addToPk();
        } else if (event instanceof PkRemovedEvent) {
            PkRemovedEvent pkRemovedEvent = (PkRemovedEvent) event;
            presenter.getAdapter().getPkIds().remove(pkRemovedEvent.getModelId());
            presenter.getAdapter().notifyPks();
            pkAndGoTopPresenter.removeFromPk();
        }
    }

    @Override
    public String getStatName() {
        return "选车-结果-详情";
    }

    @Override
    public void onRefresh() {
        onInitData();
    }

    /**
     * Static nested class, so it carries no implicit reference to the activity; it reaches the
     * activity only through the constructor argument and get().
     */
    private static class SelectCarDetailCallback extends WeakRefCallBack<SelectCarDetailActivity, SelectCarSerialDetailModel> {

        public SelectCarDetailCallback(SelectCarDetailActivity ref) {
            super(ref);
        }

        @Override
        public void onStart() throws WeakRefLostException {

        }

        @Override
        public void onFinish() throws WeakRefLostException {

        }

        @Override
        public void onSuccess(SelectCarSerialDetailModel result) throws WeakRefLostException {
            SelectCarDetailActivity activity = get();
            // Skips the update when the activity is gone or finishing; a null result also leaves
            // the LoadView in its loading state.
            if (activity != null && !activity.isFinishing() && result != null) {
                activity.presenter.bind(result);
                // PkModel takes the number of PK ids already picked, 0 when there is no set; for
                // example three ids give new PkModel(3).
                activity.pkAndGoTopPresenter.bind(new PkModel(result.getPkIds() != null ? result.getPkIds().size() : 0));
                activity.loadView.setStatus(LoadView.Status.HAS_DATA);
            }
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            SelectCarDetailActivity activity = get();
            if (activity != null && !activity.isFinishing()) {
                // Only switches the LoadView to ERROR; a later onRefresh reruns onInitData.
                activity.loadView.setStatus(LoadView.Status.ERROR);
            }
        }
    }
}
