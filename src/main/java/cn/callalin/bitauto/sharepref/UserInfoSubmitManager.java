/*
 * Posts the user profile through ChooseCarHelperDataService, either from a task handed to
 * CallalinConfig.execute or directly through submit().
 */
package cn.callalin.bitauto.sharepref;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.bitauto.base.dataservice.executor.SynchronousExecutor;
import cn.callalin.bitauto.choosecarhelper.dataservice.ChooseCarHelperDataService;

/**
 * 在后台线程提交用户资料
 */

public class UserInfoSubmitManager {

    private static UserInfoSubmitManager instance;

    /**
     * Lazily created singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized UserInfoSubmitManager getInstance() {
        if (instance == null) {
            instance = new UserInfoSubmitManager();
        }
        return instance;
    }

    public void beginSubmit() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                submit();
            }
        });
    }

    final void submit() {
        // Builds a new data service with two SynchronousExecutor instances on each call.
        new ChooseCarHelperDataService(new SynchronousExecutor(), new SynchronousExecutor()).postUserProfile();
    }
}
