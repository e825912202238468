/*
 * Builds the image page's outer list: one row per first-level category, each row a nested
 * three-column RecyclerView driven by a new ImageCategoryAdapter. When
 * imageMcModel.isCarImageFromSerial() is true, position 0 is a static header inflated from
 * bj__image_noimage, and every category row shifts down by one. The nested rows share the first
 * bound row's RecycledViewPool and the same ImageMcModel.
 */
package com.solvino.qichebaojia.lib.serials.image.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarImageCategoryEntity;
import com.solvino.qichebaojia.lib.api.data.CarImageListCategoryResultEntity;
import com.solvino.qichebaojia.lib.serials.image.data.ImageMcModel;
import com.solvino.qichebaojia.lib.serials.image.view.MarginDecoration;

import java.util.List;

public class ImageRecyclerViewAdapter extends RecyclerView.Adapter {

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * Extra height in dp added to each category row's computed height.
     */
    public static final int SECTION_PADDING = 15;

    private CarImageListCategoryResultEntity carImageListCategoryResultEntity;
    private List<CarImageCategoryEntity> list;
    /**
     * Taken from the first row bound and given to each later row, so image cells are recycled
     * across categories.
     */
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Colour resource passed to each ImageCategoryAdapter and used as its header mask.
     */
    private int maskColor = R.color.mcbd_darkGreyBlue80;
    private ImageMcModel imageMcModel;
    private Context context;

    /**
     * The result entity must be non-null here, because getFirstCategoryLists() is called on it
     * right away.
     */
    public ImageRecyclerViewAdapter(Context context, CarImageListCategoryResultEntity carImageListCategoryResultEntity,
                                    ImageMcModel imageMcModel) {
        this.carImageListCategoryResultEntity = carImageListCategoryResultEntity;
        list = this.carImageListCategoryResultEntity.getFirstCategoryLists();
        this.imageMcModel = imageMcModel;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The header sits only at position 0 and only when isCarImageFromSerial() is true;
        // otherwise every position is a category row.
        return imageMcModel.isCarImageFromSerial() && position == 0 ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ITEM_VIEW_TYPE_ITEM) {
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(parent.getContext()).inflate(R.layout.bj__image_recycler, parent, false);
            // The decoration is added once per created row rather than on bind, so rebinding a
            // recycled row does not stack margins.
            recyclerView.addItemDecoration(new MarginDecoration(context, 1, 1, 1, 1));
            viewHolder = new RecyclerView.ViewHolder(recyclerView) {
            };
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bj__image_noimage, parent, false);
            viewHolder = new RecyclerView.ViewHolder(view) {
            };
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == ITEM_VIEW_TYPE_ITEM) {
            // Serial image pages reserve position 0 for the header row
            int index = imageMcModel.isCarImageFromSerial() ? position - 1 : position;
            CarImageCategoryEntity carImageCategoryEntity = list.get(index);
            RecyclerView recyclerView = (RecyclerView) holder.itemView;
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            // One row when the category has 3 or fewer images, otherwise two rows; the inner
            // adapter shows at most 6 cells.
            int lineCount = carImageCategoryEntity.getImageLists().size() > 3 ? 2 : 1;
            // Row height is lineCount cells, each a third of the screen width, plus 1 dp gaps
            // between lines and the section padding. On a 1080 px wide screen where dip2px(1) is 3
            // and dip2px(15) is 45, two lines give 360*2 + 3 + 45 = 768 px.
            layoutParams.height = DisplayUtils.getScreenWidth((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)) / 3 * lineCount + (lineCount - 1) * DisplayUtils.dip2px(1) + DisplayUtils.dip2px(ImageRecyclerViewAdapter.SECTION_PADDING);
            recyclerView.setLayoutParams(layoutParams);
            if (viewPool != null) {
                recyclerView.setRecycledViewPool(viewPool);
            }
            // A new adapter is made on every bind; setAdapter then detaches any adapter this
            // recycled row held before, which unregisters that adapter's receiver.
            ImageCategoryAdapter categoryAdapter = new ImageCategoryAdapter(context, list, carImageCategoryEntity, maskColor, imageMcModel);
            recyclerView.setAdapter(categoryAdapter);
            if (viewPool == null) {
                viewPool = recyclerView.getRecycledViewPool();
            }

        }
    }

    @Override
    public int getItemCount() {
        // Gives the category count plus one for the serial header: 5 categories give 6 rows when
        // isCarImageFromSerial() is true, and 5 otherwise.
        return carImageListCategoryResultEntity == null || CollectionUtils.isEmpty(carImageListCategoryResultEntity.getFirstCategoryLists()) ? 0 : (imageMcModel.isCarImageFromSerial() ? carImageListCategoryResultEntity.getFirstCategoryLists().size() + 1 : carImageListCategoryResultEntity.getFirstCategoryLists().size());
    }


}
