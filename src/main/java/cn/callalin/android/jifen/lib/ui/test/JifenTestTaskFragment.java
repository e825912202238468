/*
 * Shows reward-point tasks in two tabs, unfinished and finished, each fetched through its own task
 * API and rendered as titled sections of task rows. Choosing a tab sets currentTab and swaps
 * taskApi; loadTasks then fetches on CallalinConfig's background executor and posts view changes
 * back to the UI thread. The list reloads after activity creation, on every resume, and when the
 * JifenManager listener sees a popup result. Tapping a row sends a JifenEvent named after the
 * task, then opens an app, market link, web page or URL depending on the task type.
 */
package cn.callalin.android.jifen.lib.ui.test;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.jifen.lib.JifenEventListener;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.JifenUtils;
import cn.callalin.android.jifen.lib.R;
import cn.callalin.android.jifen.lib.web.JifenWebHelper;
import cn.callalin.android.jifen.lib.api.JifenFinishTaskApi;
import cn.callalin.android.jifen.lib.api.JifenTaskApi;
import cn.callalin.android.jifen.lib.api.JifenUnfinishTaskApi;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.jifen.lib.data.JifenEventResult;
import cn.callalin.android.jifen.lib.data.TaskGroup;
import cn.callalin.android.jifen.lib.data.TaskInfo;
import cn.callalin.android.jifen.lib.ui.JifenBaseFragment;
import cn.callalin.android.jifen.lib.ui.view.TaskHeader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 积分任务页面，分未完成和已完成两个标签
 */
public class JifenTestTaskFragment extends JifenBaseFragment implements View.OnClickListener {
    /**
     * Set by the current tab. The background loader reads this field when it runs, so a tab switch
     * made before the fetch starts changes what is fetched.
     */
    private JifenTaskApi taskApi;
    private View noFinishLayout;
    private View noFinishLine;
    private TextView noFinishText;
    private View finishLayout;
    private View finishLine;
    private TextView finishText;
    private TaskHeader taskHeader;
    private ViewGroup taskContainer;
    /**
     * Lets onClick ignore taps on the tab that is already shown.
     */
    private ChooseTab currentTab;
    /**
     * 用于更新Action（积分任务列表）的监听器
     */
    private JifenEventListener taskListener = new JifenEventListener() {

        @Override
        public void onResult(JifenEventResult result) {
            if (result.isPopup()) {
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshTasks();
                    }
                });
            }
        }

        @Override
        public void onError() {

        }
    };
    /**
     * The manager is given only this weak reference. The taskListener field keeps the listener
     * strongly reachable while the fragment lives, so it is not collected early.
     */
    private WeakReference<JifenEventListener> taskListenerRef = new WeakReference<JifenEventListener>(taskListener);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and removal in onDestroy use the same reference object.
        JifenManager.getInstance().addListener(taskListenerRef);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JifenManager.getInstance().removeListener(taskListenerRef);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.jifen__task_fragment, null);
        taskContainer = (ViewGroup) rootView.findViewById(R.id.task_container);
        noFinishLayout = rootView.findViewById(R.id.no_finish_layout);
        noFinishLine = rootView.findViewById(R.id.no_finish_line);
        noFinishText = (TextView) rootView.findViewById(R.id.no_finish_text);

        finishLayout = rootView.findViewById(R.id.finish_layout);
        finishLine = rootView.findViewById(R.id.finish_line);

        taskHeader = (TaskHeader) rootView.findViewById(R.id.header);
        finishText = (TextView) rootView.findViewById(R.id.finish_text);

        noFinishLayout.setOnClickListener(this);
        finishLayout.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the initial tab. onResume then calls refreshTasks as well, so a first start loads
        // the same tab twice.
        loadUnfinishTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTasks();
    }

    private void loadUnfinishTasks() {
        // Both fields must be set before loadTasks, since the background task reads taskApi.
        currentTab = ChooseTab.UNFINISH;
        taskApi = new JifenUnfinishTaskApi();
        loadTasks();
    }

    private void loadFinishTasks() {
        currentTab = ChooseTab.FINISH;
        taskApi = new JifenFinishTaskApi();
        loadTasks();
    }

    /**
     * Header refresh runs on the calling thread; the fetch runs on the executor. The clear and the
     * add are posted separately and in that order, so old views go before new groups appear. A
     * null list leads to showEmptyTasks. An empty non-null list still calls showTasks and adds no
     * groups. An exception from the fetch is printed and swallowed before the clear is posted, so
     * the current views stay.
     */
    private void loadTasks() {
        taskHeader.refresh();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (taskApi != null) {
                        startLoading();
                        final List<TaskGroup> taskList = taskApi.getTask();
                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                taskContainer.removeAllViews();
                            }
                        });
                        if (taskList == null) {
                            showEmptyTasks();
                        } else {
                            showTasks();
                            CallalinConfig.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addGroupViews(taskList);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Null groups are skipped; each other group becomes one section view in taskContainer.
     */
    private void addGroupViews(List<TaskGroup> taskGroupList) {
        if (taskGroupList == null) {
            return;
        }

        for (TaskGroup taskGroup : taskGroupList) {
            if (taskGroup == null) {
                continue;
            }
            taskContainer.addView(createGroupView(taskGroup));
        }
    }

    private View createGroupView(TaskGroup taskGroup) {
        View sectionView = LayoutInflater.from(taskContainer.getContext()).inflate(R.layout.jifen__section, null);
        ((TextView) sectionView.findViewById(R.id.section_title)).setText(taskGroup.getTitle());
        ViewGroup sectionContainer = (ViewGroup) sectionView.findViewById(R.id.section_container);
        List<TaskInfo> taskList = taskGroup.getList();
        // When CollectionUtils reports the list empty, the section shows only its title.
        if (!CollectionUtils.isEmpty(taskList)) {
            for (TaskInfo taskInfo : taskList) {
                addTaskView(sectionContainer, taskInfo);
            }
        }
        return sectionView;
    }

    private void addTaskView(ViewGroup container, final TaskInfo taskInfo) {
        // A null task adds no row, so a group can render fewer rows than entries.
        if (container == null || taskInfo == null) {
            return;
        }
        View taskView = LayoutInflater.from(container.getContext()).inflate(R.layout.jifen__task_item, null);
        ImageView iconImageView = (ImageView) taskView.findViewById(R.id.icon);
        TextView titleText = (TextView) taskView.findViewById(R.id.title);
        TextView descText = (TextView) taskView.findViewById(R.id.desc);
        TextView actionNameText = (TextView) taskView.findViewById(R.id.action_name);
        ImageView actionIcon = (ImageView) taskView.findViewById(R.id.action_icon);
        ImageUtils.getImageLoader().displayImage(taskInfo.getIconUrl(), iconImageView);

        titleText.setText(taskInfo.getTitle());
        descText.setText(taskInfo.getDesc());
        actionNameText.setText(taskInfo.getActionName());
        // 没有后续链接时隐藏箭头并置灰
        if (StringUtils.isEmpty(taskInfo.getActionUrl())) {
            actionIcon.setVisibility(View.GONE);
            actionNameText.setTextColor(Color.parseColor("#999999"));
        } else {
            actionIcon.setVisibility(View.VISIBLE);
            actionNameText.setTextColor(Color.parseColor("#1dacf9"));
        }
        container.addView(taskView);

        taskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 手动触发任务
                JifenEvent event = new JifenEvent();
                event.setEventName(taskInfo.getName());
                JifenManager.getInstance().sendEvent(event);

                // type == 2 时打开对应应用，未安装则跳转Market或者网页
                if (taskInfo.getType() == 2) {
                    // packageName comes from the task's extraData JSON. If that app is installed,
                    // its launch intent is started from the application context.
                    JSONObject extraData = JSON.parseObject(taskInfo.getExtraData());
                    String packageName = extraData.getString("packageName");
                    if (JifenUtils.isAppInstalled(packageName)) { // 已经安装
                        CallalinConfig.getContext().startActivity(JifenUtils.getLaunchIntentForPackage(packageName));
                    } else { // 没有安装则跳转Market或者网页
                        String actionUrl = taskInfo.getActionUrl();
                        if (!TextUtils.isEmpty(actionUrl)) {
                            if (actionUrl.startsWith("market://")) {
                                JifenUtils.openMarket(actionUrl);
                            } else if (actionUrl.startsWith("http://") || actionUrl.startsWith("https://")) {
                                JifenWebHelper.getInstance().openUrl(actionUrl);
                            }
                        }
                    }
                } else {
                    // 其它类型直接跳转actionUrl
                    UrlOpener.open(taskInfo.getActionUrl());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A tab tap restyles and reloads only when switching tabs. The chosen tab gets #1dacf9
        // text and a visible underline; the other gets #666666 text and an INVISIBLE underline,
        // which still keeps its layout space.
        int id = view.getId();
        if (id == R.id.no_finish_layout) {
            if (currentTab != ChooseTab.UNFINISH) {
                noFinishText.setTextColor(Color.parseColor("#1dacf9"));
                noFinishLine.setVisibility(View.VISIBLE);

                finishText.setTextColor(Color.parseColor("#666666"));
                finishLine.setVisibility(View.INVISIBLE);
                loadUnfinishTasks();
            }
        } else if (id == R.id.finish_layout) {
            if (currentTab != ChooseTab.FINISH) {
                noFinishText.setTextColor(Color.parseColor("#666666"));
                noFinishLine.setVisibility(View.INVISIBLE);

                finishText.setTextColor(Color.parseColor("#1dacf9"));
                finishLine.setVisibility(View.VISIBLE);
                loadFinishTasks();
            }
        }
    }

    /**
     * Which task list is showing; compared by identity in onClick.
     */
    private enum ChooseTab {
        UNFINISH,
        FINISH;
    }

    @Override
    public void refreshTasks() {
        loadTasks();
    }

    @Override
    public String getStatName() {
        // The statistics name comes from a string resource via the application context.
        return CallalinConfig.getContext().getString(R.string.jifen__task_stat_name);
    }

}
