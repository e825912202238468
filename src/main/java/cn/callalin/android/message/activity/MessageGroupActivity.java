package cn.callalin.android.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.message.api.MessageApiManager;
import cn.callalin.android.message.entity.MessageGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre: its groups with their latest message and unread count; a group opens its
 * messages. Opening it clears the "new message" mark and broadcasts {@link #ACTION_MESSAGE_READ}.
 */
public class MessageGroupActivity extends MessageCenterActivity {

    public static final String ACTION_MESSAGE_READ = "cn.callalin.android.message.READ";

    private final GroupAdapter adapter = new GroupAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message__group_activity);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.message__group_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageGroupEntity group = adapter.getItem(position);
                MessageItemListActivity.start2(MessageGroupActivity.this, group.getGroupId(), group.getUnreadCount());
            }
        });
        PreferenceUtils.putBoolean("message_center", "show_message_icon", false);
        CallalinConfig.getBroadcastManager().sendBroadcast(new Intent(ACTION_MESSAGE_READ));
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.setGroups(MessageApiManager.getInstance().getGroups());
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<MessageGroupEntity> groups = MessageApiManager.getInstance().loadGroups();
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                adapter.setGroups(groups);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.e("MessageGroupActivity", e.toString());
                }
            }
        });
    }

    @Override
    public String getStatName() {
        return "消息中心";
    }

    private class GroupAdapter extends BaseAdapter {

        private List<MessageGroupEntity> groups = new ArrayList<>();

        void setGroups(List<MessageGroupEntity> groups) {
            this.groups = new ArrayList<>(groups);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public MessageGroupEntity getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MessageGroupActivity.this).inflate(R.layout.message__group_item, parent, false);
            }
            MessageGroupEntity group = getItem(position);
            ((TextView) convertView.findViewById(R.id.message__group_title)).setText(group.getTitle());
            ((TextView) convertView.findViewById(R.id.message__group_summary)).setText(group.getSummary());
            TextView countView = (TextView) convertView.findViewById(R.id.message__group_count);
            countView.setText(String.valueOf(group.getUnreadCount()));
            countView.setVisibility(group.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.message__group_icon);
            if (StringUtils.isNotEmpty(group.getIcon())) {
                ImageUtils.getImageLoader().displayImage(group.getIcon(), iconView, ImageUtils.getDefaultDisplayOptions());
            }
            return convertView;
        }
    }
}
