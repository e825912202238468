package com.solvino.qichebaojia.lib.serials;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CanPeiCarEntity;
import com.solvino.qichebaojia.lib.api.data.CanPeiRowCell;
import com.solvino.qichebaojia.lib.api.data.CarSimpleEntity;
import com.solvino.qichebaojia.lib.api.data.GetCarPropertiesResultEntity;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.chexingku.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.chexingku.adapter.CanPeiAdapter;
import com.solvino.qichebaojia.lib.chexingku.view.CanPeiHScrollView;
import com.solvino.qichebaojia.lib.chexingku.view.DuiBiBase;
import com.solvino.qichebaojia.lib.chexingku.view.DuiBiLinearLayoutButton;
import com.solvino.qichebaojia.lib.common.rightselectcar.RightSelectCarLibFragment;
import com.solvino.qichebaojia.lib.entity.Compare;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.serials.controller.CanPeiController;
import com.solvino.qichebaojia.lib.serials.event.PkAddedEvent;
import com.solvino.qichebaojia.lib.serials.event.PkRemovedEvent;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参数配置：车系下各车型（或对比中的车型，isForDuibi）的参数表，表头每列一款车
 */
public class SerialSpecsFragment extends TabFragment implements CanPeiController.Callback {
    ImageButton ibtnScrollStepLeft;
    ImageButton ibtnScrollStepRight;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    /** 参数里的对比模式：决定重试时加载对比数据还是车型列表 */
    boolean isForDuibi;
    /** 宿主设置的对比模式：取消对比时同时移出表格 */
    boolean forDuibi;
    CanPeiController controller;
    private LinearLayout llCanPeiHeader;
    private LinearLayout llHeaderCells;
    private CanPeiHScrollView hScrollViewHeader;
    private PinnedHeaderListView lvCanPei;
    private int cellWidth;
    final Map<Integer, String> carNames = new HashMap<>();

    public static SerialSpecsFragment newInstance(int serialId) {
        SerialSpecsFragment fragment = new SerialSpecsFragment();
        fragment.setTitle("参配");
        Bundle args = new Bundle();
        args.putInt("serialId", serialId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setForDuibi(boolean forDuibi) {
        this.forDuibi = forDuibi;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.mcbd__serial_specs_fragment, container, false);
        llCanPeiHeader = (LinearLayout) contentView.findViewById(R.id.llCanPeiHeader);
        llHeaderCells = (LinearLayout) contentView.findViewById(R.id.llHeaderCells);
        hScrollViewHeader = (CanPeiHScrollView) contentView.findViewById(R.id.canPeiHScrollViewHeader);
        lvCanPei = (PinnedHeaderListView) contentView.findViewById(R.id.lvCanPei);
        ibtnScrollStepLeft = (ImageButton) contentView.findViewById(R.id.ibtnScrollStepLeft);
        ibtnScrollStepRight = (ImageButton) contentView.findViewById(R.id.ibtnScrollStepRight);
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        cellWidth = DisplayUtils.getDisplayMetrics().widthPixels / 3;
        contentView.findViewById(R.id.tvHeaderTitle).setLayoutParams(
                new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        llCanPeiHeader.setOnClickListener(new HeaderClickSink(this));
        ibtnScrollStepLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hScrollViewHeader.smoothScrollBy(-cellWidth, 0);
            }
        });
        ibtnScrollStepRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hScrollViewHeader.smoothScrollBy(cellWidth, 0);
            }
        });
        llMsgNetError.setOnClickListener(new NetErrorRetryListener(this));
        llMsgNoData.setOnClickListener(new NoDataRetryListener(this));

        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        isForDuibi = args.getBoolean("isForDuibi");
        if (isForDuibi) {
            controller = new CanPeiController(this, args.getString("serialIds"), true, this);
            if (!TextUtils.isEmpty(args.getString("carIds"))) {
                controller.setListCarId(args.getString("carIds"));
            }
        } else {
            controller = new CanPeiController(this, args.getInt("serialId"), false, this);
        }
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        if (isForDuibi) {
            controller.loadCanPeiData();
        } else {
            controller.loadCars();
        }
        return contentView;
    }

    boolean isCarInCompare(int carId) {
        GetCarPropertiesResultEntity data = controller.getGetCarPropertiesResultEntity();
        if (data == null || data.getCars() == null) {
            return false;
        }
        for (CanPeiCarEntity car : data.getCars()) {
            if (car != null && car.getCarId() == carId) {
                return true;
            }
        }
        return false;
    }

    /** 把对比中的 oldCarId 换成 newCarId 并重新加载 */
    void changeCarCompare(String oldCarId, String newCarId) {
        StringBuilder ids = new StringBuilder();
        for (CanPeiCarEntity car : controller.getGetCarPropertiesResultEntity().getCars()) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            String id = String.valueOf(car.getCarId());
            ids.append(id.equals(oldCarId) ? newCarId : id);
        }
        controller.setListCarId(ids.toString());
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        controller.loadCanPeiData();
    }

    void removeCarCompare(int carId) {
        controller.removeCar(carId);
        if (controller.checkData() && controller.getCarCount() > 0) {
            showTable(controller.getGetCarPropertiesResultEntity());
        } else {
            onNoDataLoaded();
        }
    }

    /**
     * A compared car keeps its full name in the compare store: looked up only for a car that the
     * series' car list did not name.
     */
    private static String storedName(int carId) {
        Compare stored = DuiBiDataOperate.getInstance().findCompareByCarId(carId);
        return stored != null && stored.getCarFullName() != null ? stored.getCarFullName() : "车型" + carId;
    }

    private void showTable(GetCarPropertiesResultEntity data) {
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        llHeaderCells.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        CanPeiRowCell firstCell = null;
        for (CanPeiCarEntity car : data.getCars()) {
            View cell = inflater.inflate(R.layout.mcbd__serial_specs_header_cell, llHeaderCells, false);
            cell.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            String tag = String.valueOf(car.getCarId());
            String name = carNames.containsKey(car.getCarId()) ? carNames.get(car.getCarId()) : storedName(car.getCarId());
            firstCell = new CanPeiRowCell();
            firstCell.setCarId(car.getCarId());
            TextView tvCarName = (TextView) cell.findViewById(R.id.tvCarName);
            tvCarName.setText(name);
            tvCarName.setOnClickListener(new OpenModelPageListener(this, firstCell, car));
            View tvChangeCar = cell.findViewById(R.id.tvChangeCar);
            View tvRemoveCar = cell.findViewById(R.id.tvRemoveCar);
            tvChangeCar.setTag(tag);
            tvRemoveCar.setTag(tag);
            tvChangeCar.setVisibility(isForDuibi ? View.VISIBLE : View.GONE);
            tvRemoveCar.setVisibility(isForDuibi ? View.VISIBLE : View.GONE);
            tvChangeCar.setOnClickListener(new ChangeCarListener(this, car));
            tvRemoveCar.setOnClickListener(new RemoveCarListener(this));
            DuiBiLinearLayoutButton btnDuiBi = (DuiBiLinearLayoutButton) cell.findViewById(R.id.btnDuiBi);
            btnDuiBi.setTag(tag);
            btnDuiBi.setCarId(car.getCarId());
            btnDuiBi.setOnClickListener(new DuiBiClickListener(this, car, name, ""));
            llHeaderCells.addView(cell);
        }
        CanPeiAdapter adapter = new CanPeiAdapter(getContext(), llCanPeiHeader, data.getItems(), cellWidth, 0, isForDuibi);
        adapter.setCarCount(controller.getCarCount());
        adapter.setAllCarCount(controller.getAllCarCount());
        adapter.setmOnShowLeftRightListener(new ScrollArrowsListener(this));
        lvCanPei.setAdapter(adapter);
        ibtnScrollStepRight.setVisibility(controller.getCarCount() > 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onNetError() {
        if (getActivity() != null) {
            Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new NetErrorRetryListener(this));
        }
    }

    @Override
    public void onNoDataLoaded() {
        if (getActivity() != null) {
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
        }
    }

    @Override
    public void onFailLoaded(int code, String message) {
        if (getActivity() != null) {
            Utils.serverErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, code, message, new NoDataRetryListener(this));
        }
    }

    @Override
    public void onSuccessLoaded(GetCarPropertiesResultEntity canPeiGetByCarsEntity) {
        if (getActivity() != null) {
            showTable(canPeiGetByCarsEntity);
        }
    }

    @Override
    public void onSuccessLoadCars(List<CarSimpleEntity> list) {
        for (CarSimpleEntity car : list) {
            carNames.put(car.getId(), car.getName());
        }
        controller.loadCanPeiData();
    }

    @Override
    public void onSuccessLoadedNoCars() {
        onNoDataLoaded();
    }

    @Override
    public String getStatName() {
        return "车系参配";
    }

    static class HeaderClickSink implements View.OnClickListener {
        final SerialSpecsFragment fragment;

        HeaderClickSink(SerialSpecsFragment serialSpecsFragment) {
            this.fragment = serialSpecsFragment;
        }

        /**
         * Clicks are consumed with no effect; the listener only holds the fragment reference.
         */
        public void onClick(View view) {
        }
    }

    static class ScrollArrowsListener implements CanPeiAdapter.OnShowLeftRightListener {
        final SerialSpecsFragment fragment;

        ScrollArrowsListener(SerialSpecsFragment serialSpecsFragment) {
            this.fragment = serialSpecsFragment;
        }

        public void showLeft() {
            // Each method checks the current visibility first so a repeated scroll callback does not
            // reset an already matching state.
            if (fragment.ibtnScrollStepLeft.getVisibility() != View.VISIBLE) {
                fragment.ibtnScrollStepLeft.setVisibility(View.VISIBLE);
            }
        }

        public void hideLeft() {
            // Hiding uses INVISIBLE rather than GONE, so the arrow keeps its layout space and the
            // table does not shift.
            if (fragment.ibtnScrollStepLeft.getVisibility() != View.INVISIBLE) {
                fragment.ibtnScrollStepLeft.setVisibility(View.INVISIBLE);
            }
        }

        public void showRight() {
            if (fragment.ibtnScrollStepRight.getVisibility() != View.VISIBLE) {
                fragment.ibtnScrollStepRight.setVisibility(View.VISIBLE);
            }
        }

        public void hideRight() {
            if (fragment.ibtnScrollStepRight.getVisibility() != View.INVISIBLE) {
                fragment.ibtnScrollStepRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    static class NetErrorRetryListener implements View.OnClickListener {
        final SerialSpecsFragment fragment;

        NetErrorRetryListener(SerialSpecsFragment serialSpecsFragment) {
            this.fragment = serialSpecsFragment;
        }

        public void onClick(View view) {
            // Retry from the error view: shows the loading state, then reloads comparison data when
            // the fragment is in compare mode, or the car list otherwise.
            Utils.loadingState(fragment.llMsgLoading, fragment.llMsgNetError, fragment.llMsgNoData);
            if (fragment.isForDuibi) {
                fragment.controller.loadCanPeiData();
            } else {
                fragment.controller.loadCars();
            }
        }
    }

    static class NoDataRetryListener implements View.OnClickListener {
        final SerialSpecsFragment fragment;

        NoDataRetryListener(SerialSpecsFragment serialSpecsFragment) {
            this.fragment = serialSpecsFragment;
        }

        public void onClick(View view) {
            // Same retry flow as the other error view, used for the no-data message; both must stay in
            // step.
            Utils.loadingState(fragment.llMsgLoading, fragment.llMsgNetError, fragment.llMsgNoData);
            if (fragment.isForDuibi) {
                fragment.controller.loadCanPeiData();
            } else {
                fragment.controller.loadCars();
            }
        }
    }

    static class OpenModelPageListener implements View.OnClickListener {
        final SerialSpecsFragment fragment;
        final CanPeiRowCell canPeiRowCell;
        final CanPeiCarEntity canPeiCarEntity;

        OpenModelPageListener(SerialSpecsFragment serialSpecsFragment, CanPeiRowCell canPeiRowCell, CanPeiCarEntity canPeiCarEntity) {
            this.fragment = serialSpecsFragment;
            this.canPeiRowCell = canPeiRowCell;
            this.canPeiCarEntity = canPeiCarEntity;
        }

        /**
         * Opens the model page for the car in this cell; the car id comes from the row cell, but the
         * serial id comes from the entity.
         */
        public void onClick(View v) {
            Intent intent = new Intent(fragment.getContext(), ModelMainActivity.class);
            intent.putExtra("cartypeId", this.canPeiRowCell.getCarId());
            intent.putExtra("serialId", this.canPeiCarEntity.getSerialId());
            ModelMainActivity.launch(fragment.getContext(), intent);
        }
    }

    static class ChangeCarListener implements View.OnClickListener {
        final SerialSpecsFragment fragment;
        final CanPeiCarEntity canPeiCarEntity;

        ChangeCarListener(SerialSpecsFragment serialSpecsFragment, CanPeiCarEntity canPeiCarEntity) {
            this.fragment = serialSpecsFragment;
            this.canPeiCarEntity = canPeiCarEntity;
        }

        public void onClick(View view) {
            // The "dialog" tag lookup stops a second picker from opening while one is already shown.
            if (fragment.getChildFragmentManager().findFragmentByTag("dialog") == null) {
                StatisticsUtil.onEvent(fragment.getActivity(), "对比详情点击切换车型");
                new RightSelectCarLibFragment() {
                    public int startSerialId() {
                        return ChangeCarListener.this.canPeiCarEntity.getSerialId();
                    }

                    // A brand id that fails to parse is logged and treated as 0 rather than aborting
                    // the picker.
                    public int startBrandId() {
                        int brandId = 0;
                        try {
                            brandId = Integer.parseInt(ChangeCarListener.this.canPeiCarEntity.getBrandId());
                        } catch (Exception e) {
                            Logger.d("CanPeiFragment", e.getMessage());
                        }
                        return brandId;
                    }

                    public void onCarSelected(ApReturnedResultItem carEntity) {
                        // A car already in the comparison is rejected; only a car flagged isPk can
                        // replace the clicked column, and any other car leaves the dialog open.
                        if (fragment.isCarInCompare(carEntity.getModelId())) {
                            ThreadUtils.toast("该车已在对比中");
                        } else if (carEntity.isPk()) {
                            fragment.carNames.put(carEntity.getModelId(), carEntity.getSerialName() + " " + carEntity.getModelName());
                            // The clicked view's tag identifies which compared car is being swapped
                            // out.
                            fragment.changeCarCompare(view.getTag().toString(), String.valueOf(carEntity.getModelId()));
                            dismiss();
                        } else {
                            ThreadUtils.toast("该车参数尚未公布");
                        }
                    }
                }.show(fragment.getChildFragmentManager(), "dialog");
            }
        }
    }

    static class DuiBiClickListener implements DuiBiBase.OnDuiBiClickListener {
        final SerialSpecsFragment fragment;
        final CanPeiCarEntity canPeiCarEntity;
        final String carFullName;
        final String price;

        DuiBiClickListener(SerialSpecsFragment serialSpecsFragment, CanPeiCarEntity canPeiCarEntity, String carFullName, String price) {
            this.fragment = serialSpecsFragment;
            this.canPeiCarEntity = canPeiCarEntity;
            this.carFullName = carFullName;
            this.price = price;
        }

        public void onAddDuiBi(View view) {
            DuiBiLinearLayoutButton v = (DuiBiLinearLayoutButton) view;
            // An added event is sent for the clicked button's car before the limit check, so it goes
            // out even when the add is then refused.
            EventUtils.send(fragment.getActivity(), new PkAddedEvent(Integer.valueOf(v.getCarId())));
            // Caps the shared comparison list at 20; with 20 cars stored the add is refused with a
            // toast.
            if (20 <= DuiBiDataOperate.getInstance().getCount()) {
                ThreadUtils.toast("最多支持添加20款车型");
                return;
            }
            // After a successful add, a second event is sent with the entity's car id.
            DuiBiDataOperate.getInstance().addCarId(this.canPeiCarEntity.getSerialId(), this.canPeiCarEntity.getCarId(), this.carFullName, this.price);
            EventUtils.send(fragment.getContext(), new PkAddedEvent(Integer.valueOf(this.canPeiCarEntity.getCarId())));
            StatisticsUtil.onEvent(fragment.getActivity(), "车系参配页点击加入对比");
        }

        public void onRemoveDuiBi(View view) {
            DuiBiLinearLayoutButton v = (DuiBiLinearLayoutButton) view;
            StatisticsUtil.onEvent(fragment.getActivity(), "车系参配页点击取消对比");
            // In compare mode the column is also removed from the table, using the view tag parsed as
            // an int, and no removed event is sent.
            if (fragment.forDuibi) {
                DuiBiDataOperate.getInstance().removeCarId(v.getCarId());
                fragment.removeCarCompare(Integer.parseInt(view.getTag().toString()));
                return;
            }
            DuiBiDataOperate.getInstance().removeCarId(v.getCarId());
            EventUtils.send(fragment.getContext(), new PkRemovedEvent(v.getCarId()));
        }
    }

    static class RemoveCarListener implements View.OnClickListener {
        final SerialSpecsFragment fragment;

        RemoveCarListener(SerialSpecsFragment serialSpecsFragment) {
            this.fragment = serialSpecsFragment;
        }

        public void onClick(View view) {
            StatisticsUtil.onEvent(fragment.getActivity(), "车系参配页叉掉车型");
            // The view tag must hold an integer string; parseInt throws otherwise.
            fragment.removeCarCompare(Integer.parseInt(view.getTag().toString()));
        }
    }
}
