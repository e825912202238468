package cn.callalin.android.saturn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.message.activity.MessageItemListActivity;
import cn.callalin.android.message.api.MessageApiManager;
import cn.callalin.android.message.entity.MessageGroupEntity;

import java.util.List;

/**
 * The community's message list: the message centre's groups with their unread counts; a group
 * opens its messages.
 */
public class MessageFragment extends Fragment {
    private ArrayAdapter<MessageGroupEntity> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<MessageGroupEntity>(inflater.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                MessageGroupEntity group = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(group.getUnreadCount() > 0
                        ? group.getTitle() + " (" + group.getUnreadCount() + ")" : group.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(group.getSummary());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageGroupEntity group = adapter.getItem(position);
                MessageItemListActivity.start2(getActivity(), group.getGroupId(), group.getUnreadCount());
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        show(MessageApiManager.getInstance().getGroups());
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<MessageGroupEntity> groups = MessageApiManager.getInstance().loadGroups();
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                show(groups);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    private void show(List<MessageGroupEntity> groups) {
        adapter.clear();
        adapter.addAll(groups);
    }
}
