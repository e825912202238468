package cn.callalin.android.saturn.core.newly.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.List;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import community.ProfileNavigator;
import saturn.ApiEnvironment;

/**
 * The community search: topics whose words match what was typed; a row opens its topic. Opened
 * with a word to search for at once and a hint for the field (either may be null).
 */
public class SearchActivity extends CallalinActivity {
    private static final String EXTRA_KEYWORD = "__keyword__";
    private static final String EXTRA_HINT = "__hint__";

    private EditText input;
    private ArrayAdapter<TopicListJsonData> adapter;

    public static void launch(Context context, String keyword, String hint) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_HINT, hint);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_search);
        input = (EditText) findViewById(R.id.search_input);
        if (getIntent().getStringExtra(EXTRA_HINT) != null) {
            input.setHint(getIntent().getStringExtra(EXTRA_HINT));
        }
        adapter = new ArrayAdapter<TopicListJsonData>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getTitle());
                return view;
            }
        };
        ListView list = (ListView) findViewById(R.id.search_result);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProfileNavigator.openTopic(adapter.getItem(position).getTopicId());
            }
        });
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(input.getText().toString().trim());
            }
        });
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (StringUtils.isNotEmpty(keyword)) {
            input.setText(keyword);
            search(keyword);
        }
    }

    private void search(final String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<TopicListJsonData> found = null;
                try {
                    found = ApiEnvironment.getInstance().getApiClient().getList(new StringBuilder(
                            "/api/open/topic/search.htm?keywords=" + URLEncoder.encode(keyword, "UTF-8")),
                            null, TopicListJsonData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final List<TopicListJsonData> topics = found;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        adapter.clear();
                        if (topics == null) {
                            Toast.makeText(SearchActivity.this, "搜索失败", Toast.LENGTH_SHORT).show();
                        } else {
                            adapter.addAll(topics);
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getStatName() {
        return "社区搜索";
    }
}
