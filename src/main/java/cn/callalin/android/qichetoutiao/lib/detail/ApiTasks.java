package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.api.async.ApiContext;

/**
 * 头条页面的异步接口任务：任务弱引用所在页面，页面关闭后不再回调
 */
public class ApiTasks {

    public abstract static class ApiTask<S, T> extends ApiContext<S, T> {
        public ApiTask(S scope) {
            super(scope);
        }
    }

    public static class ApiExecutor {
        public static <T> void execute(ApiTask<?, T> task) {
            cn.callalin.android.core.api.async.ApiExecutor.execute(task);
        }
    }
}
