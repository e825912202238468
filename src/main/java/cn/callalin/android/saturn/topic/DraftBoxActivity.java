package cn.callalin.android.saturn.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.SaturnActivity;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.service.SendDraftService;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱：没发出去的帖子与回复，点一条重新发送
 */
public class DraftBoxActivity extends SaturnActivity {
    private final List<DraftEntity> drafts = new ArrayList<DraftEntity>();
    private ArrayAdapter<String> adapter;
    private LoadingDataTipsView tipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_draft_box);
        NavigationBarLayout nav = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        nav.setTitle("草稿箱");
        nav.setImage(nav.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tipsView = (LoadingDataTipsView) findViewById(R.id.loading_tips_view);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DraftBoxActivity.this, SendDraftService.class);
                intent.putExtra("__draft_id__", drafts.get(position).getId().longValue());
                startService(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<DraftEntity> list = DraftDb.getInstance().loadAllDrafts();
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(list);
                    }
                });
            }
        });
    }

    private void show(List<DraftEntity> list) {
        drafts.clear();
        drafts.addAll(list);
        List<String> lines = new ArrayList<String>();
        for (DraftEntity draft : list) {
            String text = draft.getTitle() != null && draft.getTitle().length() > 0 ? draft.getTitle() : draft.getContent();
            lines.add((draft.getTopicId() > 0 ? "回复：" : "帖子：") + (text == null ? "" : text));
        }
        adapter.clear();
        adapter.addAll(lines);
        if (list.isEmpty()) {
            tipsView.showTips("草稿箱是空的");
        } else {
            tipsView.hide();
        }
    }

    @Override
    public String getStatName() {
        return "草稿箱";
    }
}
