package cn.callalin.android.butchermall.clue;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.butchermall.api.bean.Plan;
import cn.callalin.android.butchermall.base.ButcherBaseFragment;
import cn.callalin.android.butchermall.base.api.callback.WeakRefCallback;
import cn.callalin.android.butchermall.clue.api.PlanApi;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.tufumall.lib.R;

/**
 * 我的购车愿望: the user's plan read from the server into the plan form; saving sends it back.
 */
public class MyPlanFragment extends ButcherBaseFragment {

    private ClueInputFragment clueInputFragment;
    private TextView saveButton;

    @Override
    public int getLayoutId() {
        return R.layout.tufu__my_plan_fragment;
    }

    @Override
    public void initViews() {
        saveButton = (TextView) findView(R.id.submit);
    }

    @Override
    public void initData() {
        clueInputFragment = (ClueInputFragment) getFragmentManager().findFragmentById(R.id.clue_input);
        if (clueInputFragment == null) {
            clueInputFragment = ClueInputFragment.newInstance(true, true);
            getFragmentManager().beginTransaction().replace(R.id.clue_input, clueInputFragment).commit();
        }
    }

    @Override
    protected void onStartLoading() {
        new PlanApi().getMyPlan(new WeakRefCallback<MyPlanFragment, Plan>(this) {
            @Override
            public void onSuccess(Plan plan) throws WeakRefLostException {
                if (plan != null && get().clueInputFragment.getView() != null) {
                    get().clueInputFragment.setPlan(plan);
                }
            }
        });
    }

    @Override
    public void initListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clueInputFragment.isInputValid()) {
                    Toast.makeText(getActivity(), "请填写姓名、手机号和上牌城市", Toast.LENGTH_SHORT).show();
                    return;
                }
                new PlanApi().updatePlan(clueInputFragment.getPlan(), finishOnSuccess("保存失败，请稍后重试"));
            }
        });
    }
}
