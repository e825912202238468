package cn.callalin.android.parallelvehicle.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.CarImageEntity;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the product picture screen: a grid of the product's pictures of one category (and
 * colour), loaded from the server when the page is created. Subclasses fill the arguments.
 */
public abstract class BaseImageFragment extends Fragment {
    protected static final String ARG_PRODUCT_ID = "product_id";
    protected static final String ARG_CATEGORY_ID = "category_id";
    protected static final String ARG_COLOR_ID = "color_id";

    private ArrayAdapter<CarImageEntity> adapter;

    protected static Bundle args(long productId, int categoryId, long colorId) {
        Bundle args = new Bundle();
        args.putLong(ARG_PRODUCT_ID, productId);
        args.putInt(ARG_CATEGORY_ID, categoryId);
        args.putLong(ARG_COLOR_ID, colorId);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.piv__image_grid_fragment, container, false);
        adapter = new ArrayAdapter<CarImageEntity>(inflater.getContext(), R.layout.piv__image_grid_item, new ArrayList<CarImageEntity>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) (convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.piv__image_grid_item, parent, false));
                CarImageEntity item = getItem(position);
                ImageUtils.displayImage(image, item.getImage() != null ? item.getImage().getBigUrl() : null);
                return image;
            }
        };
        grid.setAdapter(adapter);
        final Bundle args = getArguments();
        ApiExecutor.execute(new ApiContext<BaseImageFragment, List<CarImageEntity>>(this) {
            @Override
            public List<CarImageEntity> request() throws Exception {
                return new ParallelImportProductModel().getImages(args.getLong(ARG_PRODUCT_ID),
                        args.getInt(ARG_CATEGORY_ID), args.getLong(ARG_COLOR_ID, -1));
            }

            @Override
            public void onApiSuccess(List<CarImageEntity> data) {
                if (data != null) {
                    get().adapter.addAll(data);
                }
            }
        });
        return grid;
    }
}
