/*
 * Shows one of two panes in a fixed-width popup, chosen by whether the saved buying profile has
 * any answers. With no answers, the guide pane's start button closes the dialog and opens the
 * questionnaire. With answers, the result pane gets a presenter that is first bound to an empty
 * model, then rebound once loadData succeeds with the recommended series. On dismiss, the
 * presenter's "test again" click count is logged in buckets.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseDialogFragment;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.choosecarhelper.dataservice.ChooseCarHelperDataService;
import cn.callalin.bitauto.choosecarhelper.dnadialogresult.DnaDialogResultModel;
import cn.callalin.bitauto.choosecarhelper.dnadialogresult.DnaDialogResultPresenter;
import cn.callalin.bitauto.choosecarhelper.dnadialogresult.DnaDialogResultView;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.SwitchLayout;

import java.util.List;

/**
 * 测一测引导页/结果页弹窗
 *
 */
public class DnaGuideAndResultDialog extends BitautoBaseDialogFragment {
    private SwitchLayout switchLayout;
    private View closeView;

    /**
     * 结果页UI
     */
    private DnaDialogResultView dnaDialogResultView;

    /**
     * 开始测试按钮
     */
    private View startTestButton;

    /**
     * Created only in the result branch of initData, so it stays null when the guide pane shows;
     * dismiss checks for that.
     */
    DnaDialogResultPresenter dnaDialogResultPresenter;

    @Override
    public void onStartLoading() {

    }

    @Override
    public LoadView getLoadView() {
        // Null until initViews has found the result view.
        return dnaDialogResultView == null ? null : dnaDialogResultView.getLoadView();
    }

    //当dismiss对话框才统计再测
    @Override
    public void dismiss() {
        super.dismiss();
        // Counts of 1 or 2 are logged with their number, for example "-2次", and any count of 3 or
        // more shares one event. A count of zero logs nothing.
        if (dnaDialogResultPresenter != null && dnaDialogResultPresenter.getClickStartTestAgain() > 0) {
            if (dnaDialogResultPresenter.getClickStartTestAgain() < 3) {
                StatisticsUtil.onEvent(getContext(), "点击浮层“再测一次”-" + dnaDialogResultPresenter.getClickStartTestAgain() + "次");
            } else {
                StatisticsUtil.onEvent(getContext(), "点击浮层“再测一次”-3次及以上");
            }
        }
    }

    private void loadData() {
        // Only the has-data success case is overridden; it binds a new model holding the fetched
        // list over the empty one bound in initData.
        new ChooseCarHelperDataService().loadRecommendSerialsByUserProfile3(new LoadViewDataServiceContextCallback<DnaGuideAndResultDialog, List<SerialEntity>>(this, this) {
            @Override
            public void onSuccessHasData(List<SerialEntity> list) {
                DnaDialogResultModel dnaDialogResultModel = new DnaDialogResultModel();
                dnaDialogResultModel.setRecommendSerials(list);
                dnaDialogResultPresenter.bind(dnaDialogResultModel);
            }
        });
    }

    @Override
    public String getStatName() {
        return "DNA弹窗页";
    }

    @Override
    public void initViews() {
        switchLayout = (SwitchLayout) findCastedViewById(R.id.switch_layout);
        closeView = findCastedViewById(R.id.close_view);
        dnaDialogResultView = (DnaDialogResultView) findCastedViewById(R.id.dna_result_view);
        startTestButton = findCastedViewById(R.id.start_test_button);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUserBehaviorUtils.onEvent(DnaGuideAndResultDialog.this, "点击关闭");
                dismiss();
            }
        });

    }

    @Override
    public void initData() {
        // Pane 0 is the start-test guide and pane 1 is the result view.
        if (UserDnaInfoPrefs.from().noneInfoFill()) {//未填写DNA
            switchLayout.switchTo(0);
            startTestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUserBehaviorUtils.onEvent(DnaGuideAndResultDialog.this, "点击测一测");
                    dismiss();
                    // Opens the questionnaire at the first unanswered page, not in modify mode.
                    getContext().startActivity(DnaActivity.newIntent(getContext(), false));
                    StatisticsUtil.onEvent(getContext(), "触发弹窗（未填写DNA，进入测一测页面）");
                }
            });
        } else {//已填写DNA
            switchLayout.switchTo(1);//加载DnaDialogResultView(DNA推荐结果页的View)
            dnaDialogResultPresenter = new DnaDialogResultPresenter(dnaDialogResultView, this);
            dnaDialogResultPresenter.setOnClickListener(new DnaDialogResultPresenter.OnClickListener() {
                @Override
                public void onClick() {
                    dismiss();
                }
            });
            DnaDialogResultModel dnaDialogResultModel = new DnaDialogResultModel();
            // The empty model is bound before the request starts; loadData binds a second model
            // once series arrive.
            dnaDialogResultPresenter.bind(dnaDialogResultModel);
            loadData();
            StatisticsUtil.onEvent(getContext(), "触发弹窗（已填写DNA），弹出浮层");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_guide_and_result_dialog;
    }

    @Override
    public void initExtras(Bundle extras) {

    }

    @Override
    protected int getStyle() {
        return R.style.bitauto__DnaGuideAndrResultDialog;
    }

    @Override
    public int getWidth(int screenWidth) {
        // 315 dp converted to pixels, regardless of the screen width passed in.
        return DisplayUtils.dip2px(315);
    }

    @Override
    public int getHeight(int screenHeight) {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

}
