/*
 * Lets a tester inspect and edit the push bindings stored through TagStore: account id, app user,
 * aliases and tags. initData runs itemsCallback through ApiExecutor, which loads all bindings into
 * items and refreshes the list through ServerItemAdapter. Each bind or delete request started
 * through TagStore returns a request id, and a callback is parked under that id in
 * pendingCallbacks. The local broadcast receiver later matches the progress broadcast to that
 * callback, fires it once and drops it, usually reloading the list. The spinner sets the current
 * type, and the save button checks the input against items with canBind before starting a request.
 */
package cn.callalin.xiaomi.android.wz.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.identity.DeviceIdentity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.utils.KeyboardUtils;
import cn.callalin.calmetec.utils.ToastUtils;
import cn.callalin.calmetec.views.SubmitButton;
import cn.callalin.xiaomi.android.wz.R;
import pushtag.TagStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PushServerActivity extends CallalinActivity implements View.OnClickListener {

    private static final String TAG = PushServerActivity.class.getSimpleName();

    /**
     * These values are matched against the entries of R.array.register_type. The array entries
     * must equal these strings, or the spinner choice never reaches a case in the save switch.
     */
    public static final String TYPE_APPUSER = "appuser";
    public static final String TYPE_ACCOUNT_ID = "callalin_id";
    public static final String TYPE_ALIAS = "alias";
    public static final String TYPE_TAG = "tag";
    public static final String TYPE_MODIFY_PREFIX = "modify_prefix";

    private ListView listView;
    private EditText valueEdit;
    private Spinner typeSpinner;
    private TextView tipView;
    private SubmitButton saveButton;
    private View prefixLayout;
    private EditText prefixEdit;
    /**
     * Current spinner selection, taken from the same string array the spinner shows; it stays null
     * until the first selection callback.
     */
    String type;

    /**
     * Last loaded bindings, replaced wholesale by updateItems and read by both the adapter and
     * canBind.
     */
    ArrayList<PushItem> items = new ArrayList<>();

    /**
     * Callbacks waiting for the result of a request, keyed by request id.
     */
    private HashMap<Long, ResultCallback> pendingCallbacks = new HashMap<>();
    /**
     * Results arrive as local broadcasts carrying the request id and a success flag, which default
     * to -1 and false when the extras are missing. A matching pending callback runs once and is
     * then removed, so a repeated broadcast for the same id falls through to the generic toast.
     * Ids with no callback, such as requests started elsewhere, only produce that toast.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().endsWith("__action_retryable_api_progress")) {
                long taskId = intent.getLongExtra("__extra_request_id", -1);
                boolean isSuccess = intent.getBooleanExtra("__extra_request_result", false);
                if (pendingCallbacks.containsKey(taskId)) {
                    pendingCallbacks.get(taskId).onResult(isSuccess);
                    pendingCallbacks.remove(taskId);
                } else {
                    ToastUtils.showToast(String.format("后台执行%s %s", String.valueOf(taskId), isSuccess ? "成功" : "失败"));
                }
            }
        }
    };

    /**
     * One row in the list: the binding type, one of the TYPE_ constants, and its value.
     */
    private class PushItem {
        public PushItem() {
        }

        public PushItem(String type, String value) {
            this.type = type;
            this.value = value;
        }

        public String type;
        public String value;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PushServerActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Registered after initData has started; onDestroy unregisters through the same
        // application-context manager.
        IntentFilter intentFilter = new IntentFilter("__action_retryable_api_progress");
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(receiver, intentFilter);
    }

    private void initView() {
        setContentView(R.layout.wz__activity_push_server);
        findViewById(R.id.ticket_order_result_back).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_data);
        prefixLayout = findViewById(R.id.wz__push_prefix);
        prefixEdit = (EditText) findViewById(R.id.wz__push_prefix_value);
        tipView = (TextView) findViewById(R.id.tv_tip);
        adapter = new ServerItemAdapter();
        listView.setAdapter(adapter);
        typeSpinner = (Spinner) findViewById(R.id.wz__push_item_type);
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.register_type,
                android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(spinnerAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen type drives the form. App user is filled from Identity and locked,
                // and modify_prefix reveals the prefix field and clears the value.
                type = getResources().getStringArray(R.array.register_type)[position];
                if (TextUtils.equals(type, TYPE_APPUSER)) {
                    valueEdit.setText(DeviceIdentity.getAppuser());
                    valueEdit.setEnabled(false);
                    ToastUtils.showToast("自动获取公参中的AppUser不可编辑");
                } else {
                    valueEdit.setEnabled(true);
                }
                if (TextUtils.equals(type, TYPE_MODIFY_PREFIX)) {
                    prefixLayout.setVisibility(View.VISIBLE);
                    valueEdit.setText("");
                } else {
                    prefixLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        valueEdit = (EditText) findViewById(R.id.wz__push_item_value);
        saveButton = (SubmitButton) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty value only opens the keyboard on the input; nothing is sent.
                final String value = valueEdit.getText().toString();
                if (StringUtils.isEmpty(value)) {
                    KeyboardUtils.showKeyboard(valueEdit);
                    return;
                }
                // Each TagStore call returns a request id. A negative id, including the -1 left
                // when the type matches no case, means there is nothing to wait for, so no loading
                // state or callback is set up.
                if (canBind(type, value)) {
                    long taskId = -1;
                    switch (type) {
                        case TYPE_ACCOUNT_ID:
                            taskId = new TagStore().bindAccountId(value);
                            break;
                        case TYPE_APPUSER:
                            taskId = new TagStore().bindAppUser(value);
                            break;
                        case TYPE_ALIAS:
                            taskId = new TagStore().addAliases(Arrays.asList(value));
                            break;
                        case TYPE_TAG:
                            taskId = new TagStore().addTags(Arrays.asList(value));
                            break;
                        case TYPE_MODIFY_PREFIX:
                            String prefix = prefixEdit.getText().toString().trim();
                            // A blank prefix aborts quietly, before any request or loading state.
                            if (StringUtils.isEmpty(prefix)) {
                                return;
                            }
                            taskId = new TagStore().modifyPrefix(value, prefix);
                            break;
                    }
                    // The callback is keyed by the returned id so the receiver can route the
                    // matching progress broadcast here. On success the input is cleared and the
                    // list is reloaded.
                    if (taskId >= 0) {
                        saveButton.startLoading();
                        pendingCallbacks.put(taskId, new ResultCallback() {
                            @Override
                            public void onResult(boolean success) {
                                saveButton.stopLoading();
                                ToastUtils.showToast(String.format("绑定%s %s", type, success ? "成功" : "失败"));
                                if (success) {
                                    valueEdit.setText("");
                                    initData();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Checks the new binding against the loaded items. Account id and app user allow one binding
     * each, so any existing item of that type blocks, whatever its value. Other types block only
     * an exact match of both type and value. For example, with a tag "vip" loaded, binding tag
     * "vip" fails but alias "vip" passes; with no items, everything passes. Each rejection shows a
     * toast.
     */
    private boolean canBind(String type, String value) {
        for (PushItem item : items) {
            if (TextUtils.equals(TYPE_ACCOUNT_ID, type)) {
                if (TextUtils.equals(TYPE_ACCOUNT_ID, item.type)) {
                    ToastUtils.showToast("已经绑定AcmeID了");
                    return false;
                }
            } else if (TextUtils.equals(TYPE_APPUSER, type)) {
                if (TextUtils.equals(TYPE_APPUSER, item.type)) {
                    ToastUtils.showToast("已经绑定AcmeAppUser了");
                    return false;
                }
            } else if (TextUtils.equals(item.value, value) && TextUtils.equals(item.type, type)) {
                ToastUtils.showToast("已经存在相同值的" + item.type);
                return false;
            }
        }
        return true;
    }

    private void initData() {
        ApiExecutor.execute(itemsCallback);
    }

    public class ServerItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Returns the position itself rather than the PushItem; getView reads items directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new SettingItem(PushServerActivity.this);
            }
            final SettingItem settingItem = (SettingItem) convertView;
            final PushItem pushItem = items.get(position);
            settingItem.setTitle(pushItem.type).setDesc(pushItem.value);
            // Resets any loading state a recycled row may still carry from an earlier delete.
            settingItem.getmCopy().stopLoading();
            // Only account id and tag rows get a delete action. All other rows hide the button,
            // which also removes the copy button those rows would otherwise show.
            if (!TextUtils.equals(pushItem.type, TYPE_ACCOUNT_ID) && !TextUtils.equals(pushItem.type, TYPE_TAG)) {
                settingItem.setAction("", null);
            } else {
                settingItem.setAction("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settingItem.getmCopy().startLoading();
                        // The TagStore call is handed to CallalinConfig.execute rather than made
                        // inside the click handler. A request id of zero or above registers a callback
                        // that reloads the list and toasts the outcome; the reload rebuilds the
                        // row, and getView then stops its loading state.
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                long taskId = -1;
                                switch (pushItem.type) {
                                    case TYPE_ACCOUNT_ID:
                                        settingItem.getmCopy().startLoading();
                                        taskId = new TagStore().unbindAccountId(pushItem.value);
                                        break;
                                    case TYPE_TAG:
                                        settingItem.getmCopy().startLoading();
                                        taskId = new TagStore().removeTags(Arrays.asList(pushItem.value));
                                        break;
                                }
                                if (taskId >= 0) {
                                    pendingCallbacks.put(taskId, new ResultCallback() {
                                        @Override
                                        public void onResult(boolean success) {
                                            initData();
                                            ToastUtils.showToast(String.format("解绑%s %s", pushItem.type, success ? "成功" : "失败"));
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ticket_order_result_back) {
            finish();
        }
    }

    @Override
    public String getStatName() {
        return "PushEntry";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(receiver);
    }


    private ServerItemAdapter adapter;
    private final ApiCallback<ArrayList<PushItem>> itemsCallback = new ApiCallback<ArrayList<PushItem>>() {
        @Override
        public void onApiStarted() {

        }

        @Override
        public ArrayList<PushItem> request() throws Exception {
            return loadItems();
        }

        @Override
        public void onApiFailure(Exception ex) {
            ToastUtils.showToast(ex.getMessage());
        }

        // Builds the list in a fixed order: account id, app user, then every alias and every tag.
        // Empty single values and null lists are skipped rather than shown as blank rows.
        public ArrayList<PushItem> loadItems() throws Exception {
            ArrayList<PushItem> pushItems = new ArrayList<>();
            String accountId = new TagStore().getAccountId();
            if (StringUtils.isNotEmpty(accountId)) {
                pushItems.add(new PushItem(TYPE_ACCOUNT_ID, accountId));
            }
            String appuser = new TagStore().getAppUser();
            if (StringUtils.isNotEmpty(appuser)) {
                pushItems.add(new PushItem(TYPE_APPUSER, appuser));
            }
            List<String> aliasList = new TagStore().getAliases();
            if (aliasList != null) {
                for (String alias : aliasList) {
                    pushItems.add(new PushItem(TYPE_ALIAS, alias));
                }
            }
            List<String> tags = new TagStore().getTags();
            if (tags != null) {
                for (String tag : tags) {
                    pushItems.add(new PushItem(TYPE_TAG, tag));
                }
            }
            return pushItems;
        }

        @Override
        public void onApiSuccess(ArrayList<PushItem> data) {
            updateItems(data);
        }

        // Replaces items in place so the adapter and canBind see the same list, then shows the
        // empty tip only when nothing was loaded.
        public void updateItems(ArrayList<PushItem> data) {
            items.clear();
            items.addAll(data);
            adapter.notifyDataSetChanged();
            if (CollectionUtils.isNotEmpty(data)) {
                tipView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onApiFinished() {

        }
    };


    /**
     * One-shot result for a request id, called by the receiver with the broadcast's success flag.
     */
    interface ResultCallback {
        void onResult(boolean success);
    }
}
