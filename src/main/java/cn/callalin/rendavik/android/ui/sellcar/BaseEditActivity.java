/*
 * Abstract base for list-editing screens that wires a title bar, a list, a delete hint and a
 * loading view. Loading, clearing and single-item deletion are left to subclasses. A long press
 * asks for confirmation and then calls deleteItem with the pressed position, and the title bar's
 * right button asks before calling clearData. Subclasses set adapter and call refreshState after
 * their data changes so the empty view, hint and clear button follow the item count.
 */
package cn.callalin.rendavik.android.ui.sellcar;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.android.optimus.lib.views.LoadingView;
import cn.callalin.android.optimus.lib.views.TitleBar;

/**
 * 卖车-我的编辑基础类
 */
public abstract class BaseEditActivity<T> extends CallalinActivity implements LoadingView.OnLoadingStatusChangeListener {
    protected boolean hasItems;
    protected View deleteInfoView;
    protected TitleBar titleBar;
    protected LoadingView loadingView;
    protected android.widget.ListView mListView;
    protected boolean loading;

    /**
     * Set by subclasses; refreshState reads its count, so it must be non-null before that call.
     */
    public cn.callalin.android.optimus.lib.adapter.BaseListAdapter<T> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimus__my_edit_activity);
        titleBar = (TitleBar) findViewById(R.id.edit_topbar);
        titleBar.setOnRightClickedListener(new TitleBar.OnRightClickedListener() {
            @Override
            public void onRightClicked() {
                showClearDialog();
            }
        });
        deleteInfoView = findViewById(R.id.delete_info);

        mListView = (android.widget.ListView) findViewById(R.id.edit_list);
        loadingView = (LoadingView) findViewById(R.id.loadingView);

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                showDeleteDialog(position);
                // Returning true consumes the press so no item click follows it.
                return true;
            }
        });
        // The listener is registered before startLoading so that a status change reported on start
        // reaches onLoadingStatusChange and triggers loadData.
        loadingView.setOnLoadingStatusChangeListener(this);
        loadingView.startLoading();
    }

    public abstract void loadData();

    public abstract void clearData();

    public abstract void deleteItem(int position);

    public void refreshState() {
        // An empty list shows the loading view's empty state, hides the delete hint and passes
        // null as the right title text; a non-empty list shows the hint and the clear label that
        // opens showClearDialog.
        boolean hasItem = adapter.getCount() > 0;
        if (!hasItem) {
            hasItems = false;
            loadingView.showEmptyView();
        } else {
            hasItems = true;
        }
        deleteInfoView.setVisibility(hasItem ? View.VISIBLE : View.GONE);
        titleBar.setRightText(hasItems ? "清空" : null);
    }

    /**
     * 删除对话框
     */
    private void showDeleteDialog(final int position) {
        cn.callalin.android.optimus.lib.fragment.ConfirmDialogFragment dialog = cn.callalin.android.optimus.lib.fragment.ConfirmDialogFragment.newInstance("确定删除该条信息?", "确定", "取消");
        dialog.setOnButtonClickListener(new cn.callalin.android.optimus.lib.fragment.ConfirmDialogFragment.OnButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                // Only which 0 deletes; any other value does nothing.
                if (which == 0) {
                    deleteItem(position);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * 是否清空对话框
     */
    public void showClearDialog() {
        cn.callalin.android.optimus.lib.fragment.ConfirmDialogFragment dialog = cn.callalin.android.optimus.lib.fragment.ConfirmDialogFragment.newInstance("确定清空数据?", "是", "否");
        dialog.setOnButtonClickListener(new cn.callalin.android.optimus.lib.fragment.ConfirmDialogFragment.OnButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                // Only which 0 clears the data; any other value leaves it untouched.
                if (which == 0) {

                    clearData();

                }
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onLoadingStatusChange(LoadingView view, int status) {
        // status 1 means the view has started loading
        if (status == 1) {
            // loading mirrors the status: it is true only while the status is 1.
            loading = true;
            loadData();
        } else {
            loading = false;
        }
    }
}
