/*
 * Shows the user's past feedback as a paged list and opens the compose and thread screens.
 * onCreate first fills the adapter from FeedbackStore's cache, then runs LoadFeedbackListTask
 * behind a progress dialog. loadFeedbackList fetches a page over HTTP, parses it into
 * FeedbackEntity objects and saves them to the store. Whatever the outcome, it then posts message
 * 10 to dismiss the dialog and message 0 to rebuild the list from the store, so the screen
 * reflects the store rather than the raw response. Returning from the compose screen triggers the
 * same reload.
 */
package cn.callalin.android.feedback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.UrlParamUtils;
import cn.callalin.android.feedback.data.FeedbackStore;
import cn.callalin.android.feedback.entity.FeedbackEntity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends CallalinActivity implements Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener {

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /**
     * One-based page index sent as the page parameter. totalPages limits how far the next-page
     * button can advance it.
     */
    private int currentPage = 1;
    private int totalPages = 1;
    private Handler handler;
    private View leftButton;
    private ListView listView;
    private FeedbackListAdapter adapter;
    private ImageView stateImage;
    private TextView stateText;
    private Button feedbackButton;
    private String otherInfo;
    private ProgressDialog progressDialog;
    private Button nextPageButton;

    /*获取反馈列表*/
    final void loadFeedbackList() {
        // Builds the list URL from the config params plus the current page, then issues a GET. A
        // null response or a success flag of false leaves the store untouched.
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("http://feedback.example/api/open/feedback/list.htm");
            HashMap params = AppConfig.getInstance().getParams();
            // The page entry is put into the map returned by AppConfig. The limit entry from that
            // same config sets the page size used below.
            params.put("page", "" + currentPage);
            UrlParamUtils.appendParams(builder, "4.3", params, true, null);
            String response = HttpUtil.httpGet(builder.toString());
            if (response != null) {
                JSONObject object = new JSONObject(response);
                boolean success = object.getBoolean("success");
                if (success) {
                    List<FeedbackEntity> feedbacks = new ArrayList<FeedbackEntity>();
                    JSONObject pageObj = object.getJSONObject("paging");
                    // The page number reported by the server replaces the one that was requested.
                    currentPage = pageObj.getInt("page");
                    int total = pageObj.getInt("total");
                    // The page count is total divided by limit, rounded up; for example, limit 10
                    // and total 25 give 3 pages. The limit is parsed from a String config value. A
                    // missing or non-numeric limit throws NumberFormatException, and a limit of 0
                    // throws ArithmeticException. Neither is caught here, though the finally block
                    // still runs.
                    totalPages = computePageCount(Integer.parseInt((String) AppConfig.getInstance().getParams().get("limit")), total);
                    JSONArray array = object.getJSONArray("data");
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        FeedbackEntity feedbackEntity = new FeedbackEntity();
                        JSONObject feedbackJson = array.getJSONObject(i);
                        feedbackEntity.setFeedbackId(feedbackJson.getInt("id"));
                        feedbackEntity.setUserId(feedbackJson.getString("userId"));
                        feedbackEntity.setAppUser(feedbackJson.getString("appuser"));
                        feedbackEntity.setCategory(feedbackJson.getString("category"));
                        feedbackEntity.setContent(feedbackJson.getString("content"));
                        feedbackEntity.setCreateTime(feedbackJson.getLong("createTime"));
                        // The boolean adminReplyStatus is stored as 1 for true and 0 for false.
                        feedbackEntity.setAdminReplyStatus(feedbackJson.getBoolean("adminReplyStatus") ? 1 : 0);
                        JSONArray replysJson = feedbackJson.getJSONArray("adminReplys");
                        int size = replysJson.length();
                        // Every reply overwrites the same three admin fields, so the entity keeps
                        // only the last reply in the array. An empty array leaves those fields
                        // unset.
                        for (int j = 0; j < size; j++) {
                            JSONObject adminReplyJson = replysJson.getJSONObject(j);
                            feedbackEntity.setAdminName(adminReplyJson.getString("nickname"));
                            feedbackEntity.setAdminContent(adminReplyJson.getString("content"));
                            feedbackEntity.setAdminDate(adminReplyJson.getLong("createTime"));
                        }
                        feedbacks.add(feedbackEntity);
                    }
                    // The parsed page goes to the store. handleMessage reads the list back from
                    // the store, not from this local list.
                    FeedbackStore.getInstance().saveFeedbacks(feedbacks);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block posts both messages after success, failure or an exception alike.
            // Message 10 dismisses the progress dialog, then message 0 rebuilds the list, so a
            // finished load always clears the dialog.
            handler.obtainMessage(10).sendToTarget();
            handler.obtainMessage(0).sendToTarget();
        }
    }

    @Override
    public String getStatName() {
        return "反馈页面";
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                adapter.clear();
                List<FeedbackEntity> feedbackEntities = FeedbackStore.getInstance().getFeedbacks();
                // currentPage is reset to the page count for the cached list size at the
                // configured limit. For example, 25 cached items with limit 10 set it to 3, and an
                // empty store sets it to 0.
                currentPage = computePageCount(Integer.parseInt((String) AppConfig.getInstance().getParams().get("limit")), feedbackEntities.size());
                adapter.addFeedbacks(feedbackEntities);
                adapter.notifyDataSetChanged();
                // An empty store shows a state image and text in place of the list. The text is a
                // connection-failure message when the network is down, and an invitation to give
                // feedback otherwise.
                if (feedbackEntities.size() < 1) {
                    if (!CommonUtils.isNetworkConnected()) {
                        stateImage.setImageResource(ResDrawable.ic_sad);
                        stateText.setText("网络连接失败...");
                    } else {
                        stateImage.setImageResource(ResDrawable.ic_nice);
                        stateText.setText("使用中有问题？快反馈吧");
                    }
                    listView.setVisibility(View.GONE);
                    stateText.setVisibility(View.VISIBLE);
                    stateImage.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.GONE);
                    stateImage.setVisibility(View.GONE);
                }
                break;
            case 10:
                progressDialog.dismiss();
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        progressDialog.show();
        AppInitializer.execute(new LoadFeedbackListTask(this));
    }

    @Override
    public void onClick(View view) {
        if (view == leftButton) {
            finish();
        } else if (view == feedbackButton) {
            // other_info is forwarded to the compose screen only when it is not empty. Request
            // code 1 is not checked on return.
            Intent intent = new Intent(this, EditFeedbackActivity.class);
            if (CommonUtils.isNotEmpty(otherInfo)) {
                intent.putExtra("other_info", otherInfo);
            }
            startActivityForResult(intent, 1);
        } else if (view == nextPageButton) {
            // Advances only while pages remain. This load does not show the progress dialog first,
            // so the message 10 posted at the end has no visible dialog to dismiss.
            if (currentPage < totalPages) {
                currentPage++;
                AppInitializer.execute(new LoadFeedbackListTask(this));
            } else {
                Toast.makeText(this, "已经是最后一页", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.activity_feedback_fuck);
        handler = new Handler(this);
        feedbackButton = (Button) findViewById(ResId.btn_fuck_feedback);
        listView = (ListView) findViewById(ResId.lv_session_list);
        stateImage = (ImageView) findViewById(ResId.iv_state_img);
        stateText = (TextView) findViewById(ResId.tv_text_fe);
        adapter = new FeedbackListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        feedbackButton.setOnClickListener(this);
        leftButton = findViewById(ResId.include_titlebar).findViewById(ResId.btn_left);
        leftButton.setOnClickListener(this);
        // Cached feedback is shown at once, so the list has content before the network load
        // finishes.
        List<FeedbackEntity> feedbackEntities = FeedbackStore.getInstance().getFeedbacks();
        adapter.addFeedbacks(feedbackEntities);
        adapter.notifyDataSetChanged();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("other_info")) {
                otherInfo = extras.getString("other_info");
            }
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
        AppInitializer.execute(new LoadFeedbackListTask(this));
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int pos, long l) {
        // The clicked entity's id is passed as an int extra named feedbackId, which
        // MessageActivity reads back.
        FeedbackEntity entity = (FeedbackEntity) adapterView.getItemAtPosition(pos);
        Intent intent = new Intent(this, MessageActivity.class);
        intent.putExtra("feedbackId", entity.getFeedbackId());
        startActivity(intent);
    }

    // Number of pages needed to show total items at limit items per page
    public int computePageCount(int limit, int total) {
        int num = total / limit;
        if (total % limit > 0) {
            num += 1;
        }
        return num;
    }


}
