/*
 * Shows a list of config options in a dialog pinned to the right edge and reports the tapped
 * option back to a caller. newInstance packs the options, the current selection and a key into the
 * arguments, and puts the listener straight into a field. onCreate reads the arguments back and
 * falls back to the first option as the selection. onViewCreated binds the list to a
 * ConfigSelectAdapter; a tap passes position, key and item to the listener once, then dismisses.
 * The listener is kept only in a field, so a fragment the system recreates through the empty
 * constructor has none, and a tap then just closes the dialog.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.adapter.ConfigSelectAdapter;
import com.solvino.qichebaojia.lib.common.SlideFromRightFragment;

import java.util.ArrayList;
import java.util.List;

public class ConfigSelectFragment extends SlideFromRightFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    public static final String ARG_ITEMS_KEY = "__item_key";
    public static final String ARG_CONFIG_DATA = "__config_data";
    public static final String ARG_SELECTED_ITEM = "__selected_key";

    private View contentView;
    /**
     * Set only by newInstance and cleared after the first delivery, so each fragment reports at
     * most one selection.
     */
    OnConfigSelectedListener onConfigSelectedListener;
    private CalculateConfigEntity.ItemOrRange selectItemOrRange;
    private ArrayList<CalculateConfigEntity.ItemOrRange> itemOrRanges;
    /**
     * Passed back unchanged with the selection; the fragment itself never reads its content.
     */
    String key;

    public interface OnConfigSelectedListener {
        public void onConfigSelectedListener(int position, String key, CalculateConfigEntity.ItemOrRange itemOrRange);
    }

    public ConfigSelectFragment() {
    }

    public static ConfigSelectFragment newInstance(List<CalculateConfigEntity.ItemOrRange> itemOrRanges,
                                                  OnConfigSelectedListener listener,
                                                  CalculateConfigEntity.ItemOrRange selectItemOrRange, String key) {
        ConfigSelectFragment configSelectFragment = new ConfigSelectFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable(ARG_SELECTED_ITEM, selectItemOrRange);
        // putParcelableArrayList takes an ArrayList, so any List is copied into one, and a null
        // list is stored as an empty list.
        mBundle.putParcelableArrayList(ARG_CONFIG_DATA, itemOrRanges != null ? new ArrayList(itemOrRanges) : new ArrayList<CalculateConfigEntity.ItemOrRange>());
        mBundle.putString(ARG_ITEMS_KEY, key);
        configSelectFragment.onConfigSelectedListener = listener;
        configSelectFragment.setArguments(mBundle);
        return configSelectFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        itemOrRanges = getArguments().getParcelableArrayList(ARG_CONFIG_DATA);
        selectItemOrRange = getArguments().getParcelable(ARG_SELECTED_ITEM);
        key = getArguments().getString(ARG_ITEMS_KEY);

        // With an empty list the selection stays null, which leaves the adapter's check-icon logic
        // untouched.
        if (itemOrRanges == null) {
            itemOrRanges = new ArrayList<CalculateConfigEntity.ItemOrRange>();
        } else if (selectItemOrRange == null && !itemOrRanges.isEmpty()) {
            selectItemOrRange = itemOrRanges.get(0);
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the dialog window's current attributes and writes them back with only the gravity
        // changed. This needs the fragment to be shown as a dialog, or getDialog() is null.
        WindowManager.LayoutParams mParams = getDialog().getWindow().getAttributes();
        DisplayUtils.getScreenHeight((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE));
        mParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;  // 对话框靠右垂直居中显示
        getDialog().getWindow().setAttributes(mParams);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.bj__color_select_fragment, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) contentView.findViewById(R.id.colorsListView);
        // The adapter gets the same list object, so the items it returns are the fragment's own
        // instances.
        final ConfigSelectAdapter adapter = new ConfigSelectAdapter(getActivity(), itemOrRanges);
        adapter.setSelectItem(selectItemOrRange);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CalculateConfigEntity.ItemOrRange itemOrRange = adapter.getItem(position);
                if (itemOrRange != null) {
                    // Stores the tapped row's position on the item itself, so the listener
                    // receives an item that knows where it sat in the list.
                    itemOrRange.setIndex(position);
                    if (onConfigSelectedListener != null) {
                        onConfigSelectedListener.onConfigSelectedListener(position, key, itemOrRange);
                        // Clearing the field stops a second tap, made before the dismiss takes
                        // effect, from delivering another selection.
                        onConfigSelectedListener = null;
                    }
                    dismiss();
                }
            }
        });
    }

}
