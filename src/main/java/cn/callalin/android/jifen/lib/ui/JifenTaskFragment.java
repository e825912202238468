package cn.callalin.android.jifen.lib.ui;

import cn.callalin.android.jifen.lib.ui.test.JifenTestTaskFragment;

/**
 * 金币任务页（未完成 / 已完成两个标签）
 */
public class JifenTaskFragment extends JifenTestTaskFragment {
}
