package cn.callalin.android.jifen.lib.api;

import java.util.List;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.jifen.lib.data.TaskGroup;

/**
 * 积分任务列表；子类给出列表的路径
 */
public abstract class JifenTaskApi extends JifenEventApi {

    protected abstract String getTaskPath();

    public List<TaskGroup> getTask() throws ApiException, HttpException, InternalException {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        String path = getTaskPath() + (user == null ? "" : "?authToken=" + user.getAuthToken());
        return httpGetDataList(path, TaskGroup.class);
    }
}
