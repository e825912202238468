/*
 * Last page after the used-car results; it offers a button that opens the used-car list for the
 * user's current city. onCreateView inflates the layout, assignViews finds the button, and init
 * attaches its listener. That order is required because init uses btnScan.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.BitAutoAreaManager;

public class DnaErshoucheResultLastItemFragment extends Fragment {

	private Button btnScan;

	public DnaErshoucheResultLastItemFragment() {

	}

	private void assignViews(View view) {
		btnScan = (Button)view.findViewById(R.id.btnScan);
	}

	private void init() {
		btnScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The city is read when the button is tapped, so a city change made after the page
				// was built is used; the city name is then looked up from that code.
				String cityCode = BitAutoAreaManager.getInstance().getCurrentCityCallalinId();
				UrlOpener.open("http://esc.nav.example/car/list?cityCode=" + cityCode + "&cityName=" + CityNameCodeMapping.getCityName(cityCode));
			}
		});
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bitauto__helpfiltercar_dnaresult_ershouche_lastitem, null);
		assignViews(view);
		init();
		return view;
	}
}
