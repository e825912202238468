package cn.callalin.android.jifen.lib.data;

import java.io.Serializable;
import java.util.List;

/**
 * 任务分组：标题和组内任务
 */
public class TaskGroup implements Serializable {
    private String title;
    private List<TaskInfo> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TaskInfo> getList() {
        return list;
    }

    public void setList(List<TaskInfo> list) {
        this.list = list;
    }
}
