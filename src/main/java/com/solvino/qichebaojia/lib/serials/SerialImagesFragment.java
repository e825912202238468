/*
 * Shows the image gallery of a car series or single model, filtered by one chosen color. Each
 * onResume rebuilds state from the fragment arguments in onInitLoadData and calls loadImageData,
 * whose ImageCallback passes the result to bindData or, on failure, to netError. Those two switch
 * between the loading, no-data and error panels and hand the images to ImagePresenter. The color
 * menu item appears once a load returns colors. Picking a color updates selectedColor and
 * selectColorId and reloads. Serial or model info events with a matching id are stored back into
 * the arguments and forwarded.
 */
package com.solvino.qichebaojia.lib.serials;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarImageCategoryEntity;
import com.solvino.qichebaojia.lib.api.data.CarImageColor;
import com.solvino.qichebaojia.lib.api.data.CarImageListCategoryResultEntity;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.FragmentRefCallBack;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.models.event.ModelInfoLoadedEvent;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.serials.event.SerialInfoLoadedEvent;
import com.solvino.qichebaojia.lib.serials.event.SerialInfoOrModelInfoForwardEvent;
import com.solvino.qichebaojia.lib.serials.image.data.ImageMcModel;
import com.solvino.qichebaojia.lib.serials.image.data.ImageModel;
import com.solvino.qichebaojia.lib.serials.image.presenter.ImagePresenter;
import com.solvino.qichebaojia.lib.serials.image.service.ImageService;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialBasicInfo;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

public class SerialImagesFragment extends McbdBaseFragment {
    /**
     * isSerial is recomputed in onInitLoadData: true only for a positive serialId with no positive
     * carTypeId, and it picks the boolean flag sent to ImageService.
     */
    private int serialId;
    private int carTypeId = 0;
    private boolean isSerial = false;
    @SuppressWarnings("unused")
    private static final String TAG = "SerialImagesFragment";
    private ImagePresenter imagePresenter;
    private ImageService imageService;
    private RecyclerView recyclerImage;
    private LinearLayout llMsgLoading;
    private LinearLayout llMsgNetError;
    private LinearLayout llMsgNoData;

    /**
     * selectColorId is the color filter sent with every load; 0 is the default color, and
     * selectCategoryCurrIdx gives it the generic title.
     */
    private int selectColorId = 0;
    private String selectColorName = "颜色";

    /**
     * Set true the first time a load returns colors and never reset, so the menu item stays
     * visible after that even if a later load returns none.
     */
    private boolean hasColorData = false;

    /**
     * Replaced on every successful load and handed to the color chooser; it may be null or empty.
     */
    private List<CarImageColor> colorData;
    /**
     * Drives the menu icon and title; it survives between resumes because onInitLoadData only
     * replaces it from the arguments or when it is null.
     */
    CarImageColor selectedColor;

    private ImageMcModel imageMcModel;
    /**
     * Holds the last info event built in handleEvent, and bindData sends it again after each load.
     */
    private SerialInfoOrModelInfoForwardEvent forwardEvent;

    /**
     * The newInstance overloads differ only in the argument keys they fill: "serialId" always,
     * plus "isShowQuery", "cartypeId", "serialInfo", "modelInfo" or "selectedColor" as given.
     */
    public static SerialImagesFragment newInstance(int serialId) {
        SerialImagesFragment f = new SerialImagesFragment();
        f.setTitle("图片");
        Bundle bundle = new Bundle();
        bundle.putInt("serialId", serialId);
        f.setArguments(bundle);
        return f;
    }

    public static SerialImagesFragment newInstance(int serialId, boolean isShowQuery) {
        SerialImagesFragment f = new SerialImagesFragment();
        f.setTitle("图片");
        Bundle bundle = new Bundle();
        bundle.putInt("serialId", serialId);
        bundle.putBoolean("isShowQuery", isShowQuery);
        f.setArguments(bundle);
        return f;
    }

    public static SerialImagesFragment newInstance(int serialId, int carTypeId, boolean isShowQuery) {
        SerialImagesFragment f = new SerialImagesFragment();
        f.setTitle("图片");
        Bundle bundle = new Bundle();
        bundle.putInt("serialId", serialId);
        bundle.putBoolean("isShowQuery", isShowQuery);
        bundle.putInt("cartypeId", carTypeId);
        f.setArguments(bundle);
        return f;
    }

    /**
     * The "selectedColor" argument is read only once, because onInitLoadData removes it after use.
     */
    public static SerialImagesFragment newInstance(int serialId, boolean isShowQuery, CarImageColor imageColor, SerialBasicInfo serialBasicInfo) {
        SerialImagesFragment f = new SerialImagesFragment();
        f.setTitle("图片");
        Bundle bundle = new Bundle();
        bundle.putInt("serialId", serialId);
        bundle.putBoolean("isShowQuery", isShowQuery);
        bundle.putSerializable("serialInfo", serialBasicInfo);
        bundle.putParcelable("selectedColor", imageColor);
        f.setArguments(bundle);
        return f;
    }

    public static SerialImagesFragment newInstance(int serialId, int carTypeId, boolean isShowQuery, ModelBasicInfo modelBasicInfo) {
        SerialImagesFragment f = new SerialImagesFragment();
        f.setTitle("图片");
        Bundle bundle = new Bundle();
        bundle.putInt("serialId", serialId);
        bundle.putInt("cartypeId", carTypeId);
        bundle.putBoolean("isShowQuery", isShowQuery);
        bundle.putSerializable("modelInfo", modelBasicInfo);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that the framework calls the options-menu callbacks below and the color item
        // can appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, which also refills the list that onStop cleared.
        onInitLoadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the presenter's images when the fragment stops; the next onResume loads them
        // again.
        imagePresenter.clearImage();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.mcbd__serial_choose_picture_color, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem item = menu.findItem(R.id.choose_car_color);
        // hasColorData is set by bindData, which then calls invalidateOptionsMenu so that this
        // method runs again and shows the item.
        if (hasColorData) {
            item.setVisible(true);
            renderItemMenu(item);
        } else {
            item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.choose_car_color) {
            StatisticsUtils.onEvent(getActivity(),"maichebaodian","车系图片页，筛选颜色");
            // The item can stay visible while colorData is empty, because hasColorData is never
            // reset, so this toast covers that case.
            if (CollectionUtils.isEmpty(colorData)) {
                Toast.makeText(getContext(), "暂无颜色数据!", Toast.LENGTH_SHORT).show();
            } else {
                // The chooser gets the current id so it can mark the selection. Its callback sets
                // selectedColor before redrawing the item, because renderItemMenu reads that
                // field. It then reloads through selectCategoryCurrIdx.
                SwitchCarColorFragment.newInstance(selectColorId, colorData, new SwitchCarColorFragment.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(CarImageColor carImageColor) {
                        StatisticsUtil.onEvent(getContext(), "图片首页切换颜色");
                        selectedColor = carImageColor;
                        renderItemMenu(item);
                        SerialImagesFragment.this.selectCategoryCurrIdx(carImageColor.getColorId(), carImageColor.getColorName());
                    }
                })
                .show(getFragmentManager(), null);
            }
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Picks the icon from selectedColor. An empty color value uses a fixed indicator drawable. Id
     * -1 uses the round background filled transparent. Any other color fills the background with
     * its parsed value. Every non-null color also sets the item title to its name.
     */
    final void renderItemMenu(MenuItem item) {
        if (selectedColor == null) {
            item.setTitle("颜色");
            item.setIcon(null);
        } else {
            if (StringUtils.isEmpty(selectedColor.getColorValue())) {
                item.setIcon(R.drawable.bj__color_indicate_2);
            } else if (selectedColor.getColorId() == -1) {
                item.setIcon(R.drawable.bj__serial_menu_color_bg);
                Drawable icon = item.getIcon();
                if (icon instanceof GradientDrawable) {
                    GradientDrawable drawable = (GradientDrawable) icon;
                    drawable.setColor(Color.TRANSPARENT);
                }
            } else {
                item.setIcon(R.drawable.bj__serial_menu_color_bg);
                Drawable icon = item.getIcon();
                if (icon instanceof GradientDrawable) {
                    GradientDrawable drawable = (GradientDrawable) icon;
                    int color = Color.TRANSPARENT;
                    try {
                        // Color.parseColor accepts forms such as "#FF0000" (opaque red) or
                        // "#80FF0000". A malformed string throws, and the catch leaves the fill
                        // transparent.
                        color = Color.parseColor(selectedColor.getColorValue());
                    } catch (Exception e) {
                        Logger.d("TAG", e.getMessage());
                    }
                    drawable.setColor(color);
                }
            }
            item.setTitle(selectedColor.getColorName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj__cxk_cx_tupian;
    }

    @Override
    public void initViews() {
        recyclerImage = findCastedViewById(R.id.recyclerImage);
        llMsgLoading = findCastedViewById(R.id.llMsgLoading);
        llMsgNetError = findCastedViewById(R.id.llMsgNetError);
        llMsgNoData = findCastedViewById(R.id.llMsgNoData);
    }

    @Override
    public void initPresenters() {
        // Relies on initViews having already found recyclerImage; a null view here would give the
        // presenter nothing to draw into.
        imagePresenter = new ImagePresenter(recyclerImage);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onInitData() {
    }

    public void onInitLoadData() {
        // Example: serialId 12 with no "cartypeId" gives carTypeId 0, so isSerial is true; with
        // "cartypeId" 5 it is false.
        serialId = getArguments().getInt("serialId");
        carTypeId = getArguments().getInt("cartypeId", 0);
        isSerial = serialId > 0 && carTypeId <= 0;
        // Removing the key keeps a later resume from overwriting the color the user picked with
        // the launch color.
        if (getArguments().getParcelable("selectedColor") != null) {
            selectedColor = getArguments().getParcelable("selectedColor");
            getArguments().remove("selectedColor");
        }
        // The fallback color has id 0 and a fully transparent value, so loads start without a
        // color filter.
        if (selectedColor == null) {
            selectedColor = new CarImageColor();
            selectedColor.setColorName("颜色");
            selectedColor.setColorId(0);
            selectedColor.setColorValue("#00000000");
        }
        selectColorId = selectedColor.getColorId();

        // A fresh model is built on each load from the current arguments, which handleEvent may
        // have updated with loaded serial or model info.
        imageMcModel = new ImageMcModel();
        boolean isShowQuery = getArguments().getBoolean("isShowQuery");
        SerialBasicInfo serialBasicInfo = (SerialBasicInfo) getArguments().getSerializable("serialInfo");
        ModelBasicInfo modelBasicInfo = (ModelBasicInfo) getArguments().getSerializable("modelInfo");
        imageMcModel.setSerialBasicInfo(serialBasicInfo);
        imageMcModel.setModelBasicInfo(modelBasicInfo);
        imageMcModel.setCartypeId(carTypeId);
        imageMcModel.setSerialId(serialId);
        imageMcModel.setCarImageColor(selectedColor);
        imageMcModel.setShowQuery(isShowQuery);

        imageService = new ImageService();
        loadImageData();
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventList) {
        super.onPrepareEvents(eventList);
        eventList.add(SerialInfoLoadedEvent.class);
        eventList.add(ModelInfoLoadedEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        // Only info for this fragment's serial id or car type id is accepted. Storing it in the
        // arguments lets the next onInitLoadData pass it to ImageMcModel.
        if (event instanceof SerialInfoLoadedEvent) {
            SerialInfoLoadedEvent serialInfoLoadedEvent = (SerialInfoLoadedEvent) event;
            if (serialInfoLoadedEvent.serialBasicInfo != null && imageMcModel != null &&
                    serialInfoLoadedEvent.serialBasicInfo.getSerialId() == imageMcModel.getSerialId()) {
                forwardEvent = new SerialInfoOrModelInfoForwardEvent();
                forwardEvent.setSerial(true);
                forwardEvent.setSerialBasicInfo(serialInfoLoadedEvent.serialBasicInfo);
                getArguments().putSerializable("serialInfo", serialInfoLoadedEvent.serialBasicInfo);
                EventUtils.send(getActivity(), forwardEvent);
            }
        } else if (event instanceof ModelInfoLoadedEvent) {
            ModelInfoLoadedEvent modelInfoLoadedEvent = (ModelInfoLoadedEvent) event;
            if (modelInfoLoadedEvent.getModelBasicInfo() != null && imageMcModel != null &&
                    modelInfoLoadedEvent.getModelBasicInfo().getModelId() == imageMcModel.getCartypeId()) {
                forwardEvent = new SerialInfoOrModelInfoForwardEvent();
                forwardEvent.setSerial(false);
                forwardEvent.setModelBasicInfo(modelInfoLoadedEvent.getModelBasicInfo());
                getArguments().putSerializable("modelInfo", modelInfoLoadedEvent.getModelBasicInfo());
                EventUtils.send(getActivity(), forwardEvent);
            }
        }
    }

    /**
     * Copies the color list and source flag into imageMcModel and attaches the model to the
     * result. It shows no-data when no category has a positive count, and otherwise binds the
     * images.
     */
    private void bindData(ImageModel data) {
        if (data != null) {
            imageMcModel.setCarImageFromSerial(data.isCarImageFromSerial());
            imageMcModel.setColorList(data.getCarImageColorList());
            imageMcModel.setCarImageColor(selectedColor);
            data.setImageMcModel(imageMcModel);
            CarImageListCategoryResultEntity carImageListCategoryResultEntity = data.getCarImageListCategoryResultEntity();
            if (carImageListCategoryResultEntity != null && CollectionUtils.isNotEmpty(carImageListCategoryResultEntity.getFirstCategoryLists())) {
                List<CarImageCategoryEntity> firstCategoryLists = carImageListCategoryResultEntity.getFirstCategoryLists();
                int size = firstCategoryLists.size();
                // Removes in place, so i and size step back to recheck the element that moved
                // down. Example: counts [3,0,0,5] remove index 1 twice and leave [3,5] with size
                // 2.
                for (int i = 0; i < size; i++) {
                    if (firstCategoryLists.get(i).getCount() <= 0) {
                        firstCategoryLists.remove(i);
                        i--;
                        size--;
                    }
                }
                if (CollectionUtils.isEmpty(firstCategoryLists)) {
                    Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
                } else {
                    imagePresenter.bind(data);
                }
            } else {
                Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
            }
            //顶部筛选图片颜色
            colorData = data.getCarImageColorList();
            if (!hasColorData && CollectionUtils.isNotEmpty(colorData)) {
                hasColorData = true;
                getActivity().invalidateOptionsMenu();
            }
            // Sends the stored info event again once the images are bound.
            if (forwardEvent != null) {
                EventUtils.send(getActivity(), forwardEvent);
            }
        }
    }

    private void clearLoadingState() {
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
    }

    private void netError() {
        // The error panel's click retries with the same serial, car type and color.
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImageData();
            }
        });
    }

    /**
     * Shows the loading panel first; each success or failure then replaces it through
     * ImageCallback.
     */
    final void loadImageData() {
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        if (isSerial) {
            imageService.loadImageIntegrationData(serialId, carTypeId, selectColorId, false, new ImageCallback(this));
        } else {
            imageService.loadImageIntegrationData(serialId, carTypeId, selectColorId, true, new ImageCallback(this));
        }
    }

    /**
     * Reaches the fragment through get() from FragmentRefCallBack, which declares
     * WeakRefLostException for the case where the fragment is gone.
     */
    private static class ImageCallback extends FragmentRefCallBack<SerialImagesFragment, ImageModel> {
        public ImageCallback(SerialImagesFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(ImageModel imageModel) throws WeakRefLostException {
            super.onSuccess(imageModel);
            SerialImagesFragment fragment = get();
            // Clears the loading state before bindData so that bindData's no-data state is not
            // overwritten.
            fragment.clearLoadingState();
            fragment.bindData(imageModel);
        }

        @Override
        public void onFailure(final Exception e) throws WeakRefLostException {
            super.onFailure(e);
            SerialImagesFragment fragment = get();
            fragment.netError();
        }
    }

    /**
     * Changes only the id and name, not selectedColor, so callers that want the menu to match must
     * update selectedColor themselves, as the chooser callback does.
     */
    public void selectCategoryCurrIdx(int selectColorId, String selectColorName) {
        this.selectColorId = selectColorId;
        this.selectColorName = selectColorName;
        if (this.selectColorId == 0) {
            this.selectColorName = "颜色";
        }
        loadImageData();
    }

    public int getSelectColorId() {
        return selectColorId;
    }

    public String getSelectColorName() {
        return selectColorName;
    }

    /**
     * Neither setter reloads; only selectCategoryCurrIdx starts a new load.
     */
    public void setSelectColorId(int selectColorId) {
        this.selectColorId = selectColorId;
    }

    public void setSelectColorName(String selectColorName) {
        this.selectColorName = selectColorName;
    }

    public CarImageColor getSelectedColor() {
        return selectedColor;
    }

    @Override
    public String getStatName() {
        return "图片";
    }
}
