package cn.callalin.android.butchermall.clue.api;

import cn.callalin.android.butchermall.api.bean.CarColor;
import cn.callalin.android.butchermall.api.bean.Model;
import cn.callalin.android.butchermall.api.bean.Plan;
import cn.callalin.android.butchermall.api.bean.SourcePage;
import cn.callalin.android.butchermall.base.api.ButcherBaseApi;
import cn.callalin.android.butchermall.base.api.callback.WeakRefCallback;
import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 购车愿望: send a plan for a model (and colour), read and change the user's own plan.
 */
public class PlanApi extends ButcherBaseApi {

    public void submitPlan(Model model, Plan plan, WeakRefCallback<?, Void> callback) {
        submitPlanWithColor(model, plan, null, callback);
    }

    public void submitPlanWithColor(Model model, Plan plan, CarColor carColor, WeakRefCallback<?, Void> callback) {
        final List<NameValuePair> params = planParams(plan);
        params.add(new NameValuePair("modelId", String.valueOf(model.getId())));
        if (carColor != null) {
            params.add(new NameValuePair("colorId", String.valueOf(carColor.getId())));
        }
        post("/api/open/plan/submit.htm", params, callback);
    }

    public void getMyPlan(WeakRefCallback<?, Plan> callback) {
        execute(new Callable<Plan>() {
            @Override
            public Plan call() throws Exception {
                return httpGet("/api/open/plan/mine.htm").getData(Plan.class);
            }
        }, callback);
    }

    public void updatePlan(Plan plan, WeakRefCallback<?, Void> callback) {
        post("/api/open/plan/update.htm", planParams(plan), callback);
    }

    private static List<NameValuePair> planParams(Plan plan) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("name", plan.getName()));
        params.add(new NameValuePair("phone", plan.getPhone()));
        if (plan.getCityCode() != null) {
            params.add(new NameValuePair("cityCode", plan.getCityCode()));
        }
        if (plan.getRemark() != null) {
            params.add(new NameValuePair("remark", plan.getRemark()));
        }
        StringBuilder pages = new StringBuilder();
        for (SourcePage page : plan.getSourcePages()) {
            pages.append(pages.length() == 0 ? "" : ",").append(page.name());
        }
        params.add(new NameValuePair("sourcePages", pages.toString()));
        return params;
    }
}
