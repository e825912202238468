package cn.callalin.android.jifen.lib.api;

public class JifenUnfinishTaskApi extends JifenTaskApi {
    @Override
    protected String getTaskPath() {
        return "/api/open/task/unfinished-list.htm";
    }
}
