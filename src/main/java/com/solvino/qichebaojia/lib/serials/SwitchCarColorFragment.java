/*
 * Side panel that lists car colors for picking one, with a "全部" entry added at the top.
 * newInstance puts the selected color id and a copy of the colors into arguments and keeps the
 * listener in a field. onCreate rebuilds the list with the extra entry, onActivityCreated sizes
 * and places the dialog window, and onViewCreated binds the list and its click handling. A pick
 * reports the color to the listener at most once and then dismisses the panel.
 */
package com.solvino.qichebaojia.lib.serials;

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
import com.solvino.qichebaojia.lib.api.data.CarImageColor;
import com.solvino.qichebaojia.lib.common.SlideFromRightFragment;
import com.solvino.qichebaojia.lib.serials.adapter.CxkCxColorGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车型颜色
 */
public class SwitchCarColorFragment extends SlideFromRightFragment {
	public static final String ARG_SELECTED_COLOR_ID = "__selected_color_id";
	public static final String ARG_COLORS_DATA = "__colors_data";

	private View contentView;

	private ArrayList<CarImageColor> colors;
	/**
	 * Set only by newInstance and not stored in arguments, so an instance recreated by the system
	 * has no listener, and a pick then only dismisses.
	 */
	OnColorSelectedListener onColorSelectedListener;

	public static SwitchCarColorFragment newInstance(int selectedColorId,
                                                     List<CarImageColor> colors, OnColorSelectedListener onColorSelectedListener) {
		SwitchCarColorFragment colorFragment = new SwitchCarColorFragment();
		Bundle data = new Bundle();
		data.putInt(ARG_SELECTED_COLOR_ID, selectedColorId);
		data.putParcelableArrayList(ARG_COLORS_DATA,
				colors != null ? new ArrayList<>(colors) : new ArrayList<CarImageColor>());
		colorFragment.onColorSelectedListener = onColorSelectedListener;
		colorFragment.setArguments(data);
		return colorFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ArrayList<CarImageColor> data = this.getArguments().getParcelableArrayList("__colors_data");
		// Copying keeps the insertion below out of the arguments' list.
		colors = data != null ? new ArrayList<CarImageColor>(data) : null;
		if (colors == null) {
			colors = new ArrayList<>();
		}

		// 添加全部
		CarImageColor color = new CarImageColor();
		color.setColorName("全部");
		color.setColorValue("");
		// Id 0 with an empty value marks the added all-colors entry, which can be picked like any
		// color.
		color.setColorId(0);
		colors.add(0, color);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		WindowManager.LayoutParams lp = this.getDialog().getWindow()
				.getAttributes();
		// The window height is the screen height minus 125 dp converted to pixels, and the window
		// is pinned to the right edge, centered vertically.
		lp.height = DisplayUtils.getScreenHeight(((WindowManager) this.getActivity()
				.getSystemService(Context.WINDOW_SERVICE))) - DisplayUtils.dip2px(125.0F);
		lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		this.getDialog().getWindow().setAttributes(lp);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.bj__color_select_fragment,
				container, false);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 选择颜色
		ListView colorsLV = (ListView) this.contentView
				.findViewById(R.id.colorsListView);

        final CxkCxColorGridAdapter adapter = new CxkCxColorGridAdapter(getActivity(), colors);
        // Passes the selected id from arguments to the adapter; 0 is the id of the added entry.
        adapter.setSelectColorId(this.getArguments().getInt(ARG_SELECTED_COLOR_ID));
        colorsLV.setAdapter(adapter);
		colorsLV
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
						CarImageColor color = adapter.getItem(position);

						// Entries with id -99 ignore taps and keep the panel open.
						if (color.getColorId() == -99) {
							// 该项不响应点击
						} else {
							if (onColorSelectedListener != null) {
								onColorSelectedListener.onColorSelected(color);
                                // Clearing the listener means repeated taps before the dismissal
                                // takes effect report nothing further.
                                onColorSelectedListener = null;
							}
							SwitchCarColorFragment.this.dismiss();
						}
					}
				});
	}

	public interface OnColorSelectedListener {
		void onColorSelected(CarImageColor color);
	}
}
