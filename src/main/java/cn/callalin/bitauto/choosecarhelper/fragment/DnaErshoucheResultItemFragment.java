/*
 * Shows one page of used-car results as a grid of cars. newInstance packs the car list and the
 * page index into arguments, and onCreate restores them. onCreateView inflates a layout whose root
 * is the GridView and then binds it in initUi. Tapping a cell logs a statistics event and opens a
 * detail URL built from that car's id.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.choosecarhelper.adapter.ErshoucheGridAdapter;
import cn.callalin.bitauto.data.ErshoucheEntity;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选车引导二手车结果页展示Fragment
 */
public class DnaErshoucheResultItemFragment extends Fragment {

	List<ErshoucheEntity> list;
	private GridView gridView;
	private int position;

	public static DnaErshoucheResultItemFragment newInstance(List<ErshoucheEntity> list, int position) {
		DnaErshoucheResultItemFragment f = new DnaErshoucheResultItemFragment();
		Bundle args = new Bundle();
		// The cast requires the caller to pass an ArrayList; any other List implementation throws
		// ClassCastException here.
		args.putParcelableArrayList("list", (ArrayList<ErshoucheEntity>) list);
		args.putInt("position", position);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = this.getArguments();
		list = args.getParcelableArrayList("list");
		position = args.getInt("position");
	}

	private void initUi() {
		// If the list is null, the grid gets no adapter or listener and stays empty.
		if (list != null) {
			ErshoucheGridAdapter adapter = new ErshoucheGridAdapter(getActivity(), list);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,  final int position, long id) {
					StatisticsUtil.onEvent(getActivity(), "【二手车】引导结果页-点击车系");
					try {
						UrlOpener.open("http://esc.nav.example/car/detail?id=" + list.get(position).getId() + "&__car_show_action=false");
					} catch (Exception e) {
					}
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout root must itself be a GridView, and it is inflated with no parent, so no
		// container layout params are applied.
		gridView = (GridView)inflater.inflate(R.layout.bitauto__helpfiltercar_dnaresult_ershouche_item, null);
		initUi();
		return gridView;
	}
}
