package cn.callalin.android.busybox.lib.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.busybox.lib.api.BoxApi;
import cn.callalin.android.busybox.lib.entity.ItemEntity;
import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.ThreadUtils;

/**
 * The items of one box module in a list (title over subtitle); a tap opens the item's click
 * action. Subclasses pick the module and may leave items out.
 */
public abstract class ItemListFragment extends CallalinFragment {

    private final List<ItemEntity> items = new ArrayList<ItemEntity>();
    private ArrayAdapter<ItemEntity> adapter;

    protected abstract long getModuleId();

    protected boolean accept(ItemEntity item) {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<ItemEntity>(getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ItemEntity item = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(item.getSubTitle());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UrlOpener.open(items.get(position).getClickAction());
            }
        });
        return listView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ApiExecutor.execute(new ItemsRequest(this));
    }

    final void onItemsLoaded(List<ItemEntity> list) {
        items.clear();
        if (list != null) {
            for (ItemEntity item : list) {
                if (accept(item)) {
                    items.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static class ItemsRequest extends ApiContext<ItemListFragment, List<ItemEntity>> {

        ItemsRequest(ItemListFragment fragment) {
            super(fragment);
        }

        @Override
        public List<ItemEntity> request() throws Exception {
            return new BoxApi().getItems(get().getModuleId());
        }

        @Override
        public void onApiSuccess(List<ItemEntity> data) {
            if (get().isAdded()) {
                get().onItemsLoaded(data);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            ThreadUtils.toast("加载失败，请检查网络");
        }
    }
}
