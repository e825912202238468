/*
 * Shows a two-tab header above a violation container and a CarAssistantView. Tab clicks switch the
 * page, page 0 for the violation tab and page 1 for the assistant tab. Each real change is
 * reported through OnPageChangeListener, which leaves showing the matching content to the
 * listener. A dot on the assistant tab is on whenever either reminder card in CarAssistantView
 * would show its own dot for the same car. It is recomputed on setCar and each time the window
 * turns visible.
 */
package cn.callalin.calmetec.weizhang.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.carassistant.CarInfoStore;
import cn.callalin.carassistant.model.AnnualInspectionModel;
import cn.callalin.carassistant.model.CarInsuranceModel;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.ReminderManager;

public class WeiZhangPagerContainer extends LinearLayout implements View.OnClickListener, BaseView {
    private View weizhangTab;
    private View assistantTab;
    private View assistantTabText;
    private View assistantDot;
    private FrameLayout violationContainer;
    private CarAssistantView assistantLayout;

    /**
     * Optional; a null listener means page changes only update the tab states.
     */
    private OnPageChangeListener pageChangeListener;
    private VehicleEntity car;
    /**
     * 0 or 1; it starts at 0, and the tab enabled states are only applied once a tab click or
     * setCurrentPage calls updateTabState.
     */
    private int page;

    public interface OnPageChangeListener {
        void onPageChanged(int page);
    }

    public WeiZhangPagerContainer(Context context) {
        super(context);
    }

    public WeiZhangPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static WeiZhangPagerContainer inflate(ViewGroup parent) {
        return (WeiZhangPagerContainer) ViewUtils.inflate(parent, R.layout.calmetec__view_weizhang_container);
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        weizhangTab = findViewById(R.id.tv_weizhang);
        weizhangTab.setOnClickListener(this);
        assistantTab = findViewById(R.id.fl_assistant);
        assistantTabText = findViewById(R.id.tv_assistant);
        assistantTab.setOnClickListener(this);
        assistantDot = findViewById(R.id.view_assistant_dot);

        violationContainer = (FrameLayout) findViewById(R.id.violation_container);
        assistantLayout = (CarAssistantView) findViewById(R.id.view_car_assistant);
    }

    public FrameLayout getViolationContainer() {
        return violationContainer;
    }

    public CarAssistantView getAssistantLayout() {
        return assistantLayout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Other clicks are ignored, though only these two views get this listener.
        if (id == R.id.tv_weizhang || id == R.id.fl_assistant) {
            selectTab(id);
        }
    }

    private void selectTab(int id) {
        // Any id other than tv_weizhang maps to page 1, so only the two ids checked in onClick
        // should reach here.
        int newPage = R.id.tv_weizhang == id ? 0 : 1;
        // Clicking the tab already selected does nothing and does not call the listener.
        if (newPage != page) {
            page = newPage;
            updateTabState();
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(page);
            }
        }
    }

    private void updateTabState() {
        // The selected tab is disabled and the other enabled, so the enabled state marks the
        // selection and the current tab cannot be clicked.
        weizhangTab.setEnabled(page != 0);
        assistantTab.setEnabled(page != 1);
        assistantTabText.setEnabled(page != 1);
    }

    /**
     * Does not notify the listener; it only syncs the tab state to a page chosen elsewhere.
     */
    public void setCurrentPage(int page) {
        this.page = page;
        updateTabState();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            updateAssistantDot();
        }
    }

    public void setCar(VehicleEntity car) {
        this.car = car;
        updateAssistantDot();
    }

    private void updateAssistantDot() {
        // A null car leaves the dot in whatever state it was last given.
        if (car != null) {
            CarInfoStore db = CarInfoStore.getInstance();
            CarInsuranceModel insuranceModel = db.findCarInsurance(car.getCarno());
            AnnualInspectionModel inspectionModel = db.findAnnualInspection(car.getCarno());
            // Example: no insurance record and a new insurance reminder makes show true here; with
            // an insurance record, the inspection check alone decides in the next line.
            boolean show = insuranceModel == null && ReminderManager.getInstance().hasNewInsuranceReminder(car.getCarno());
            show = (inspectionModel == null && ReminderManager.getInstance().hasNewInspectionReminder(car.getCarno())) || show;
            if (show) {
                assistantDot.setVisibility(VISIBLE);
            } else {
                // Hidden with GONE, while the per-card dots in CarAssistantView use INVISIBLE.
                assistantDot.setVisibility(GONE);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
