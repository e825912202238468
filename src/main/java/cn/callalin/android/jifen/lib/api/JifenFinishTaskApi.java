package cn.callalin.android.jifen.lib.api;

public class JifenFinishTaskApi extends JifenTaskApi {
    @Override
    protected String getTaskPath() {
        return "/api/open/task/finished-list.htm";
    }
}
