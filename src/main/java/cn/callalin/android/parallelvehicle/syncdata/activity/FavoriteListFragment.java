package cn.callalin.android.parallelvehicle.syncdata.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.base.BaseImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of 我的收藏: the favourites from FavoriteManager; in edit mode items are checked by a
 * tap, and the checked ones can be deleted from the store.
 */
abstract class FavoriteListFragment<T> extends BaseImageFragment {
    private TabSelectionListener selectionListener;
    private ListView listView;
    private ArrayAdapter<T> adapter;
    private boolean editMode;

    protected abstract List<T> load();

    protected abstract CharSequence title(T item);

    protected abstract void remove(T item);

    public void setSelectionListener(TabSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<T>(inflater.getContext(), 0, new ArrayList<>(load())) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row each time, so a row always has the form of the current mode.
                TextView row = (TextView) LayoutInflater.from(getContext()).inflate(editMode
                        ? android.R.layout.simple_list_item_multiple_choice
                        : android.R.layout.simple_list_item_1, parent, false);
                row.setText(title(getItem(position)));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editMode && selectionListener != null) {
                    selectionListener.onSelectionChanged(countSelected());
                }
            }
        });
        return listView;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (listView != null) {
            listView.clearChoices();
            listView.setChoiceMode(editMode ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
            adapter.notifyDataSetChanged();
        }
    }

    public void selectAll() {
        if (listView != null && editMode) {
            for (int i = 0; i < adapter.getCount(); i++) {
                listView.setItemChecked(i, true);
            }
        }
    }

    public void deselectAll() {
        if (listView != null) {
            listView.clearChoices();
        }
    }

    public int countSelected() {
        return listView != null ? listView.getCheckedItemCount() : 0;
    }

    /** Shows the checks after the host changed the selection. */
    public void updateSelection(int selectCount) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void delete() {
        if (listView == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            if (listView.isItemChecked(i)) {
                remove(adapter.getItem(i));
            }
        }
        listView.clearChoices();
        adapter.clear();
        adapter.addAll(load());
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(0);
        }
    }
}
