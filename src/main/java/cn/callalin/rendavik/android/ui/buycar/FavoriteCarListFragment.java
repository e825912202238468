package cn.callalin.rendavik.android.ui.buycar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.callalin.rendavik.android.adapter.CarListAdapter;

/**
 * The user's favourite used cars within a price range (min and max are the bounds the callers pass).
 */
public class FavoriteCarListFragment extends EditableCarListFragment {

    public static FavoriteCarListFragment newInstance(boolean editable, boolean embedded, int minPrice, int maxPrice) {
        FavoriteCarListFragment f = new FavoriteCarListFragment();
        f.setArguments(priceArgs(editable, embedded, minPrice, maxPrice));
        return f;
    }

    static Bundle priceArgs(boolean editable, boolean embedded, int minPrice, int maxPrice) {
        Bundle b = new Bundle();
        b.putBoolean("editable", editable);
        b.putBoolean("embedded", embedded);
        b.putInt("minPrice", minPrice);
        b.putInt("maxPrice", maxPrice);
        return b;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new CarListAdapter(getActivity(), null));
        return listView;
    }
}
