/*
 * Fills one category's small image grid: a header cell with a cover image, name, count and
 * coloured mask, followed by plain image cells, with at most six cells in all. The one-argument
 * constructor places a cover image at the front of the category's image list, which shifts every
 * later image by one. Binding, click handling and the detail-list indices all depend on that
 * shift. A header click opens TuPianCategoryActivity for a result, and an image click opens
 * ImageDetailActivity. While attached, a local broadcast receiver copies matching
 * SerialInfoOrModelInfoForwardEvent data into the ImageMcModel shared with the parent adapter, so
 * later clicks pass the updated info.
 */
package com.solvino.qichebaojia.lib.serials.image.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarImageCategoryEntity;
import com.solvino.qichebaojia.lib.api.data.CarImageEntity;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.event.McEventBroadcastReceiver;
import com.solvino.qichebaojia.lib.base.event.ReceiverHandler;
import com.solvino.qichebaojia.lib.serials.ImageDetailActivity;
import com.solvino.qichebaojia.lib.serials.TuPianCategoryActivity;
import com.solvino.qichebaojia.lib.serials.event.SerialInfoOrModelInfoForwardEvent;
import com.solvino.qichebaojia.lib.serials.image.data.ImageMcModel;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageCategoryAdapter extends RecyclerView.Adapter  implements ReceiverHandler {
    Context context;
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * Request code for the header click's startActivityForResult; whoever handles the result must
     * compare against this value.
     */
    public static final int REQUEST_CODE_COLOR=1;
    /**
     * A colour resource id, applied with setBackgroundResource as the header mask, not a raw
     * colour value.
     */
    private int colorId;
    private List<CarImageCategoryEntity> list;
    CarImageCategoryEntity categoryEntity;
    private List<CarImageEntity> carImageList;
    ImageMcModel imageMcModel;
    private McEventBroadcastReceiver eventBroadcastReceiver;
    /**
     * Tracks whether eventBroadcastReceiver is currently registered, so setReceiverRegistered does
     * not register or unregister it twice.
     */
    private boolean receiverRegistered;
    /**
     * Drops the registration while the RecyclerView is off the window and restores it when the
     * view returns, so an off-screen grid stops updating imageMcModel.
     */
    private final View.OnAttachStateChangeListener attachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            setReceiverRegistered(true);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            setReceiverRegistered(false);
        }
    };

    /**
     * Leaves all setup, receiver registration included, to the four-argument constructor, then
     * keeps the parent's category list.
     */
    public ImageCategoryAdapter(Context context, List<CarImageCategoryEntity> list, CarImageCategoryEntity carImageCategoryEntity, int colorId,ImageMcModel imageMcModel) {
        this(context,carImageCategoryEntity,colorId,imageMcModel);
        this.list = list;
    }

    /**
     * Runs the cover insertion first through this(carImageCategoryEntity), then stores the
     * arguments. The clicks later cast context to Activity, so it must be one.
     */
    public ImageCategoryAdapter(Context context, CarImageCategoryEntity carImageCategoryEntity, int colorId,ImageMcModel imageMcModel) {
        this(carImageCategoryEntity);
        this.colorId = colorId;
        this.context = context;
        this.imageMcModel=imageMcModel;
        // The receiver is registered with LocalBroadcastManager here and unregistered when the
        // RecyclerView leaves its window or drops this adapter.
        eventBroadcastReceiver = new McEventBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(SerialInfoOrModelInfoForwardEvent.class.getName());
        LocalBroadcastManager.getInstance(context).registerReceiver(eventBroadcastReceiver, filter);
        receiverRegistered = true;

    }

    /**
     * This is the only place that prepares carImageList. With no images it stays null, and
     * getItemCount then returns 0, so nothing is bound. The entity must be non-null because
     * getImageLists() is called on it directly, and the list object it returns is changed in
     * place.
     */
    public ImageCategoryAdapter(CarImageCategoryEntity carImageCategoryEntity) {
        categoryEntity = carImageCategoryEntity;
        if (CollectionUtils.isNotEmpty(categoryEntity.getImageLists())) {
            carImageList = categoryEntity.getImageLists();
            // Put a cover image in front of the list for the header cell
            if (carImageList.size() >= 6) {
                carImageList.add(0, carImageList.get(5));
            } else {
                carImageList.add(0, carImageList.get(carImageList.size() - 1));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bj__image_category_title_item, parent, false);
            viewHolder = new ImageCategoryTitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bj__image_category_item, parent, false);
            viewHolder = new ImageCategoryItemViewHolder(view);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is the header built from the cover. Position n, for n of 1 or more, shows the
        // image that sat at index n-1 before the cover was inserted.
        int itemViewType = getItemViewType(position);
         final CarImageEntity imageEntity = carImageList.get(position);
        if (itemViewType == ITEM_VIEW_TYPE_HEADER) {
            ImageCategoryTitleViewHolder viewHolder = (ImageCategoryTitleViewHolder) holder;
            ImageUtils.getImageLoader().displayImage(imageEntity.mediumUrl, viewHolder.ivImage, PublicConstant.onlyDiskCacheImageOptions);
            viewHolder.tvCategoryName.setText(categoryEntity.getFirstCategoryName());
            // Shows the category total rather than the number of cells; for example, a count of 24
            // reads "24>".
            viewHolder.tvCount.setText(categoryEntity.getCount() + ">");
            viewHolder.vMask.setBackgroundResource(colorId);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs a statistics event whose name embeds the category name.
                    StatisticsUtil.onEvent(context,String.format("图片首页点击%s列表",categoryEntity.getFirstCategoryName()));
                    Intent intent = new Intent(context, TuPianCategoryActivity.class);
                    intent.putExtra("categoryName", categoryEntity.getFirstCategoryName());
                    intent.putExtra("categoryId", categoryEntity.getFirstCategoryId());
                    // imageMcModel is shared by every category adapter in the parent list, so the
                    // count is set just before packing to match the clicked category.
                    imageMcModel.setImageCount(categoryEntity.getCount());
                    intent.putExtra("imageModel", imageMcModel);
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_COLOR);
                }
            });

        } else if (itemViewType == ITEM_VIEW_TYPE_ITEM) {
            final ImageCategoryItemViewHolder viewHolder = (ImageCategoryItemViewHolder) holder;
            ImageUtils.getImageLoader().displayImage(imageEntity.mediumUrl, viewHolder.ivImage, PublicConstant.onlyDiskCacheImageOptions);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(context,String.format("图片首页点击%s详情",categoryEntity.getFirstCategoryName()));
                    Intent intent = new Intent(context, ImageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", categoryEntity.getFirstCategoryName());
                    // The header takes position 0, so position 3 maps to index 2 of imageList, the
                    // same image shown in this cell.
                    bundle.putInt("currentImageIdx", position - 1);
                    bundle.putInt("categoryId",categoryEntity.getFirstCategoryId());
                    ArrayList carImageObjects= new ArrayList();
                    // subList(1, size) leaves out the first entry, which keeps the detail list in
                    // step with the position - 1 index above. The copy into an ArrayList is needed
                    // because subList returns a view and putParcelableArrayList takes an
                    // ArrayList.
                    carImageObjects.addAll(categoryEntity.getImageLists().subList(1,  categoryEntity.getImageLists().size()));
                    bundle.putParcelableArrayList("imageList",carImageObjects);
                    imageMcModel.setImageCount(categoryEntity.getCount());
                    bundle.putSerializable("imageModel",imageMcModel);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Caps the grid at six cells, header included: a list of 9 entries (8 images plus the
        // cover) gives 6, and a list of 5 gives 5.
        return categoryEntity == null || CollectionUtils.isEmpty(categoryEntity.getImageLists()) ? 0 : Math.min(6, categoryEntity.getImageLists().size());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Listening to the RecyclerView's window attachment lets the receiver follow visibility
        // even while this adapter stays set.
        recyclerView.addOnAttachStateChangeListener(attachStateChangeListener);
        // Usually does nothing right after construction, because the constructor already
        // registered; it matters when the adapter is re-attached after a detach.
        setReceiverRegistered(true);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(attachStateChangeListener);
        // RecyclerView calls this when setAdapter replaces this adapter, so a row rebound with a
        // new adapter releases the old receiver.
        setReceiverRegistered(false);
    }

    /**
     * Registers or unregisters using the same action filter as the constructor. It returns early
     * when nothing would change, or when no receiver exists, as with an adapter built only through
     * the one-argument constructor.
     */
    private void setReceiverRegistered(boolean register) {
        if (eventBroadcastReceiver == null || receiverRegistered == register) {
            return;
        }
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        if (register) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SerialInfoOrModelInfoForwardEvent.class.getName());
            manager.registerReceiver(eventBroadcastReceiver, filter);
        } else {
            manager.unregisterReceiver(eventBroadcastReceiver);
        }
        receiverRegistered = register;
    }


    class ImageCategoryTitleViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        View vMask;
        TextView tvCategoryName;
        TextView tvCount;

        public ImageCategoryTitleViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            vMask = itemView.findViewById(R.id.vMask);
            tvCategoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
        }
    }

    class ImageCategoryItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        public ImageCategoryItemViewHolder(View itemView) {
            super(itemView);
            // The item layout's root view must itself be an ImageView, or this cast throws.
            ivImage = (ImageView) itemView;
        }
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> events) {

    }

    @Override
    public void handleEvent(Event event) {
        // Runs for broadcasts that match the registered action; the id checks below skip events
        // for other serials or models.
        if(imageMcModel!=null && event!=null && event instanceof SerialInfoOrModelInfoForwardEvent){
            SerialInfoOrModelInfoForwardEvent modelInfoForwardEvent=(SerialInfoOrModelInfoForwardEvent)event;
            // isSerial decides which half is read. Serial info is kept only when its serial id
            // equals imageMcModel.getSerialId(), and model info only when its model id equals
            // getCartypeId().
            if(modelInfoForwardEvent.isSerial()){
                if(modelInfoForwardEvent.getSerialBasicInfo()!=null &&
                        modelInfoForwardEvent.getSerialBasicInfo().getSerialId()==imageMcModel.getSerialId()){
                   imageMcModel.setSerialBasicInfo(modelInfoForwardEvent.getSerialBasicInfo());
                }
            }else{
                if(modelInfoForwardEvent.getModelBasicInfo()!=null &&
                        modelInfoForwardEvent.getModelBasicInfo().getModelId()==imageMcModel.getCartypeId()){
                    imageMcModel.setModelBasicInfo(modelInfoForwardEvent.getModelBasicInfo());
                }
            }
        }
    }
}
