package cn.callalin.android.saturn.owners.selveto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.saturn.activity.SaturnActivity;
import cn.callalin.android.saturn.owners.model.OwnerCarData;

import java.util.ArrayList;
import java.util.List;

import ownercar.OwnerCarApi;

/**
 * 擅长话题：列出用户的认证车辆与擅长话题，返回时把条数交回（key_topic_count）
 */
public class SelveToActivity extends SaturnActivity {
    private final List<String> topics = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SelveToActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("擅长话题");
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, topics);
        listView.setAdapter(adapter);
        setContentView(listView);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<String> loaded = new ArrayList<>();
                try {
                    OwnerCarData data = new OwnerCarApi().fetchOwnerCarData();
                    if (data != null && data.carList != null) {
                        for (Object car : data.carList) {
                            loaded.add(String.valueOf(car));
                        }
                    }
                    if (data != null && data.adeptTopics != null) {
                        for (Object topic : data.adeptTopics) {
                            loaded.add(String.valueOf(topic));
                        }
                    }
                } catch (Exception e) {
                    ThreadUtils.toast("加载失败");
                    return;
                }
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        topics.addAll(loaded);
                        adapter.notifyDataSetChanged();
                        setResult(Activity.RESULT_OK, new Intent().putExtra("key_topic_count", topics.size()));
                    }
                });
            }
        });
    }

    @Override
    public String getStatName() {
        return "擅长话题";
    }
}
