/*
 * Shows a paged grid of car images for one image category, narrowed by serial, an optional car
 * type and a color. onCreate finds the views, afterViews reads the intent extras and sets up the
 * bottom bar, and loadTuPianByCategory fetches pages of 30 through ApiExecutor, which loadDataUi
 * appends to the grid. The category popup in the title and the color dialog in the menu change
 * categoryId or selectedCarImageColor and reload as a switch. A switch resets the cursor and bumps
 * loadGeneration, so that late responses to older requests are dropped. PK added/removed events
 * keep the model bottom bar in sync, and the chosen color is handed back as the activity result on
 * finish.
 */
package com.solvino.qichebaojia.lib.serials;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.tagscontainer.BjTagsContainView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.StaticData;
import com.solvino.qichebaojia.lib.api.CarImageListByPageApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.data.CarImageCategoryEntity;
import com.solvino.qichebaojia.lib.api.data.CarImageColor;
import com.solvino.qichebaojia.lib.api.data.CarImageEntity;
import com.solvino.qichebaojia.lib.api.data.CarImageListAllResultEntity;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.chexingku.adapter.TuPianGridAdapter;
import com.solvino.qichebaojia.lib.models.main.presenter.ModelBottomPresenter;
import com.solvino.qichebaojia.lib.models.main.view.ModelBottomView;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.serials.adapter.CxkCxColorGridAdapter;
import com.solvino.qichebaojia.lib.serials.event.PkAddedEvent;
import com.solvino.qichebaojia.lib.serials.event.PkRemovedEvent;
import com.solvino.qichebaojia.lib.serials.image.data.ImageMcModel;
import com.solvino.qichebaojia.lib.serials.main.presenter.SerialBottomPresenter;
import com.solvino.qichebaojia.lib.serials.main.view.SerialBottomView;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.PullToRefreshPageGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片分类展示页面
 *
 */
public class TuPianCategoryActivity extends BaseCustomActionBarFragmentActivity {

    PullToRefreshPageGridView gvTuPian;
    /**
     * The loading, net-error and no-data layouts are always switched together through the Utils
     * state helpers, which take all three.
     */
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;

    private TuPianGridAdapter adapter;
    /**
     * All images loaded so far, across pages; emptied on a switch and handed whole to the detail
     * screen on a tap.
     */
    List<CarImageEntity> imageLists;
    /**
     * Built from StaticData; tag positions in the category popup index this list directly, so its
     * order must stay fixed while the popup exists.
     */
    ArrayList<CarImageCategoryEntity> categoryList;

    PopupWindow popupWindow;

    ImageMcModel imageMcModel;

    int serialId = 0;
    /**
     * A value above 0 narrows requests to one car and picks the model bottom bar; 0 or -1 means
     * the whole serial.
     */
    int cartypeId = 0;
    int categoryId = 0;
    /**
     * Offset of the next page, kept equal to the number of images loaded; for example it becomes
     * 60 after two full pages of 30.
     */
    int cursor = 0;
    /**
     * Bumped on every switch; each request captures it so that replies to superseded requests can
     * be recognised.
     */
    int loadGeneration = 0;


    private ModelBottomPresenter modelBottomPresenter;

    private SerialBottomPresenter serialMainBottomBarPresenter;

    private ModelBottomView modelBottomView;

    private SerialBottomView serialMainBottomBarView;
    private View bottomView;

    CarImageColor selectedCarImageColor;//当前选中的颜色

    /**
     * 是否加载中
     */
    boolean isLoading = false;

    private List<CarImageColor> colorData;
    /**
     * Together with isLoading this gates load-more: a new page is requested only when no request
     * is running and the last reply reported more data.
     */
    boolean hasMore = true;

    private EventBroadcastReceiver eventBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__cxk_cx_activity_tu_pian_category);

        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);

        gvTuPian = (PullToRefreshPageGridView) findViewById(R.id.gvTuPian);

        bottomView = findViewById(R.id.bottom_view);
        serialMainBottomBarView = (SerialBottomView) findViewById(R.id.serial_main_bottom_view);
        modelBottomView = (ModelBottomView) findViewById(R.id.model_main_bootom_bar_view);

        if (tvActionBarTitle != null) {
            tvActionBarTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategoryPop();// 显示分类
                }
            });
        }


        // afterViews reads the views found above, so it must run after them; the receiver
        // registered next is removed in onDestroy.
        afterViews();
        onPrepareEvents();
    }

    public void onPrepareEvents() {
        // Forwards broadcasts to the activity's own handleEvent.
        eventBroadcastReceiver = new EventBroadcastReceiver() {
            @Override
            public void handleEvent(Event event) {
                TuPianCategoryActivity.this.handleEvent(event);
            }
        };

        List<Class<? extends Event>> eventTypes = new ArrayList<>();
        eventTypes.add(PkAddedEvent.class);
        eventTypes.add(PkRemovedEvent.class);
        EventUtils.registerReceiver(
                this,
                eventBroadcastReceiver,
                eventTypes.toArray(new Class[eventTypes.size()])
        );
    }

    /**
     * Only acts when a model bottom bar exists, which afterViews creates only for a shown query
     * with cartypeId > 0; a matching model id flips the in-PK flag and rebinds the bar so it shows
     * the new state.
     */
    public <E extends Event> void handleEvent(E event) {
        if (imageMcModel != null && modelBottomPresenter != null) {
            final ModelBasicInfo modelInfo = imageMcModel.getModelBasicInfo();
            if (modelInfo != null) {
                if (event instanceof PkAddedEvent) {
                    if (((PkAddedEvent) event).getModelId() == modelInfo.getModelId()) {
                        modelInfo.setInPk(true);
                        modelBottomPresenter.bind(modelInfo);
                    }
                } else if (event instanceof PkRemovedEvent) {
                    if (((PkRemovedEvent) event).getModelId() == modelInfo.getModelId()) {
                        modelInfo.setInPk(false);
                        modelBottomPresenter.bind(modelInfo);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when onPrepareEvents never ran, so there is nothing to unregister.
        if (eventBroadcastReceiver != null) {
            EventUtils.unregisterReceiver(this, eventBroadcastReceiver);
        }
    }

    @Override
    public int getActionBarViewId() {
        return R.layout.bj__action_bar_l_tupian;
    }

    void afterViews() {
        // Requires the activity to be started with extras carrying categoryName, categoryId and
        // imageModel; getExtras() is dereferenced directly.
        setTitle(getIntent().getExtras().getString("categoryName"));
        categoryId = getIntent().getExtras().getInt("categoryId");

        categoryList = (ArrayList<CarImageCategoryEntity>) StaticData.initImageCategory();
        imageMcModel = (ImageMcModel) getIntent().getExtras().getSerializable("imageModel");
        if (imageMcModel != null) {
            serialId = imageMcModel.getSerialId();
            cartypeId = imageMcModel.getCartypeId();

            // Images reached from a serial page drop the car filter: -1 is not above 0, so
            // requests omit the car id and the serial bottom bar is shown.
            if (imageMcModel.isCarImageFromSerial() && cartypeId > 0) {
                cartypeId = -1;
            }

            colorData = imageMcModel.getColorList();

            selectedCarImageColor = imageMcModel.getCarImageColor();
        }
        // A blank color keeps selectedCarImageColor non-null, so requests, the menu and
        // onBeforeFinish can read it without further checks.
        if (selectedCarImageColor == null) {
            selectedCarImageColor = new CarImageColor();
        }

        gvTuPian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The detail screen gets the tapped position plus the whole loaded list and
                // filters, so it can page through the same images.
                Intent intent = new Intent(TuPianCategoryActivity.this, ImageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", getTitle().toString());
                bundle.putInt("currentImageIdx", position);
                bundle.putInt("serialId", serialId);
                bundle.putInt("cartypeId", cartypeId);
                bundle.putInt("categoryId", categoryId);
                if (selectedCarImageColor != null) {
                    bundle.putInt("colorId", selectedCarImageColor.getColorId());
                }
                bundle.putSerializable("imageModel", imageMcModel);
                // imageLists is always created as an ArrayList in loadDataUi, which makes this
                // cast hold once any item exists to tap.
                bundle.putParcelableArrayList("imageList", (ArrayList<? extends Parcelable>) imageLists);

                bundle.putBoolean("isShowQuery", imageMcModel != null ? imageMcModel.isShowQuery() : false);
                intent.putExtras(bundle);
                startActivity(intent);

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        gvTuPian.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!isLoading && hasMore) {
                    loadTuPianByCategory(true, false);
                }
            }
        });

        // The bottom bar appears only when the model asks for a query; a positive cartypeId shows
        // the model bar, otherwise the serial bar.
        if (imageMcModel != null && imageMcModel.isShowQuery()) {
            bottomView.setVisibility(View.VISIBLE);

            if (cartypeId > 0) {
                modelBottomView.setVisibility(View.VISIBLE);
                serialMainBottomBarView.setVisibility(View.INVISIBLE);

                modelBottomPresenter = new ModelBottomPresenter(modelBottomView);
                modelBottomPresenter.bind(imageMcModel.getModelBasicInfo());
            } else {
                modelBottomView.setVisibility(View.INVISIBLE);
                serialMainBottomBarView.setVisibility(View.VISIBLE);

                serialMainBottomBarPresenter = new SerialBottomPresenter(serialMainBottomBarView);
                serialMainBottomBarPresenter.bind(imageMcModel.getSerialBasicInfo());
            }
        } else {
            bottomView.setVisibility(View.GONE);
        }

        // The first load is treated as a switch, so it starts from cursor 0 and shows the loading
        // state.
        loadTuPianByCategory(false, true);
    }

    final void showCategoryPop() {
        // The popup is built once and reused on later taps.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(tvActionBarTitle, 0, 0);
        } else {
            LinearLayout v = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bj__popdown_tupian, null);

            BjTagsContainView categoryTagsView = (BjTagsContainView) v.findViewById(R.id.categoryTagContainView);

            List<String> tagsStr = new ArrayList<String>();

            // With no categories the popup is never built, so the tap shows nothing and the next
            // tap tries again.
            if (!CollectionUtils.isEmpty(categoryList)) {
                for (CarImageCategoryEntity entity : categoryList) {
                    tagsStr.add(entity.getFirstCategoryName());
                }

                categoryTagsView.setTags(tagsStr);
                // Highlights the tag of the current categoryId, or the first tag if none matches.
                categoryTagsView.setSelectChildByPosition(getSelectCategoryPosition());
                categoryTagsView.setOnTagClickListener(new BjTagsContainView.OnTagClickListener() {
                    @Override
                    public void onTagClick(View view, int position, String tagText) {
                        StatisticsUtil.onEvent(TuPianCategoryActivity.this, "图片列表页切换图片类型");
                        setTitle(tagText);

                        // Tags were added in categoryList order, so the tag position indexes the
                        // same entry.
                        categoryId = categoryList.get(position).getFirstCategoryId();

                        loadTuPianByCategory(false, true);

                        //取消分类弹出层
                        popupWindow.dismiss();
                    }
                });

                popupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bj__auto_dealer_sale_area_bg));
                popupWindow.showAsDropDown(tvActionBarTitle, 0, 0);
            }
        }
    }

    /**
     * Returns the index of the first non-null entry whose id equals categoryId, or 0 when none
     * matches; with ids 1, 2, 3 and categoryId 3 it returns 2.
     */
    private int getSelectCategoryPosition() {
        int position = 0;

        for (int i = 0, size = categoryList.size(); i < size; i++) {
            if (categoryList.get(i) != null) {
                if (categoryId == categoryList.get(i).getFirstCategoryId()) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    /**
     * Call as (true, false) for load-more, (false, true) for a switch or first load, and (false,
     * isSwitch) for a retry.
     */
    protected void loadTuPianByCategory(final boolean isLoadMore, final boolean isSwitch) {
        isLoading = true;

        // Only plain load-more keeps the grid undisturbed; every other call shows the loading
        // layout.
        if (!isLoadMore || isSwitch) {
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        }

        if (isSwitch) {
            // A switch restarts paging from the first item; a load-more, or a retry of one, keeps
            // the current cursor.
            cursor = 0;
            // Any reply still pending from before this point now carries an older generation and
            // is ignored.
            loadGeneration++;
        }
        // Captured per request so the callbacks below compare it against the newest value.
        final int generation = loadGeneration;

        ApiExecutor.execute(new McbdBaseApiContext<TuPianCategoryActivity, CarImageListAllResultEntity>(this) {

            @Override
            public CarImageListAllResultEntity request() throws Exception {
                CarImageListByPageApi api = new CarImageListByPageApi();
                api.setSerialId(serialId);
                // Always true after afterViews, so a color id is always sent, including that of
                // the blank fallback color.
                if (selectedCarImageColor != null) {
                    api.setColorId(String.valueOf(selectedCarImageColor.getColorId()));
                }
                api.setFirstCategoryId(categoryId);
                // Car id is sent only for a positive cartypeId; 0 and -1 leave it out.
                if (cartypeId > 0) {
                    api.setCarId(cartypeId);
                }

                api.setCursor(cursor);
                // Fixed page size of 30; the next offset comes from the loaded count, not from
                // pages times 30.
                api.setPageSize(30);

                return api.request();
            }

            @Override
            public void onApiSuccess(CarImageListAllResultEntity result) {
                // A reply to a superseded switch or load-more must not touch the list, cursor or
                // hasMore.
                if (generation != loadGeneration) {
                    return;
                }
                // An empty first page of a switch goes straight to the no-data state; empty
                // load-more replies still pass through loadDataUi.
                if (isSwitch && (result == null || CollectionUtils.isEmpty(result.getItemList()))) {
                    Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
                    gvTuPian.setVisibility(View.GONE);
                } else {
                    loadDataUi(result, isLoadMore, isSwitch);
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                // The error layout replaces the grid state and offers a retry that reissues the
                // same kind of load.
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry repeats a switch as a switch, so the list is cleared; otherwise the
                        // cursor and the already loaded images are kept.
                        loadTuPianByCategory(false, isSwitch);
                    }
                });
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                super.onFailLoaded(errorCode, msg);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadTuPianByCategory(false, isSwitch);
                    }
                });
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadTuPianByCategory(false, isSwitch);
                    }
                });
            }

            @Override
            public void onApiFinished() {
                super.onApiFinished();
                // Only the newest request clears the flag, so a superseded reply cannot reopen
                // load-more while the current one is still running.
                if (generation == loadGeneration) {
                    isLoading = false;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bj__menu_cx_tupian, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Tints the first menu item with the chosen color unless the color named "全部" is selected;
        // this runs again after each invalidateOptionsMenu.
        if (selectedCarImageColor != null && !"全部".equals(selectedCarImageColor.getColorName())) {
            //由于获取不到TextView,所有传null
            renderItemMenu(selectedCarImageColor, null, menu.getItem(0));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected1(TextView tvTitle, MenuItem item) {
        // The color item opens the color dialog; other items fall through to the base handling.
        if (item.getItemId() == R.id.menu_color) {
            StatisticsUtils.onEvent(this, "maichebaodian", "车系图片页，筛选颜色");
            showSelectColorDialog(tvTitle, item);
        }
        return super.onOptionsItemSelected1(tvTitle, item);
    }

    /**
     * A null color resets the item to the "颜色" title without an icon; an empty color value shows a
     * fixed indicator; id -1 shows a transparent swatch; any other color tints the swatch with its
     * parsed value.
     */
    private void renderItemMenu(CarImageColor carImageColor, TextView titleButton, MenuItem item) {
        if (carImageColor == null) {
            item.setTitle("颜色");
            item.setIcon(null);
        } else {
            if (StringUtils.isEmpty(carImageColor.getColorValue())) {
                item.setIcon(R.drawable.bj__color_indicate_2);
            } else {
                if (carImageColor.getColorId() == -1) {
                    item.setIcon(R.drawable.bj__serial_menu_color_bg);

                    Drawable drawable = item.getIcon();
                    if (drawable instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                        gradientDrawable.setColor(Color.TRANSPARENT);
                    }
                } else {
                    item.setIcon(R.drawable.bj__serial_menu_color_bg);

                    Drawable drawable = item.getIcon();
                    if (drawable instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                        // Falls back to 0 when the value cannot be parsed, and Color.parseColor
                        // throws for unknown formats, so the swatch becomes fully transparent.
                        int value = 0;
                        try {
                            value = Color.parseColor(carImageColor.getColorValue());
                        } catch (Exception e) {
                            Logger.d("TAG", e.getMessage());
                        }
                        gradientDrawable.setColor(value);
                    }
                }
            }

            // The menu path passes null because it has no title view, so only the item is updated
            // then.
            if (titleButton != null) {
                titleButton.setText(carImageColor.getColorName());
            }

            item.setTitle(carImageColor.getColorName());
        }
    }

    /**
     * Opens a right-aligned color list; with no color data it only shows a toast.
     */
    protected void showSelectColorDialog(final TextView tvTitle, final MenuItem item) {
        if (CollectionUtils.isNotEmpty(colorData)) {
            final Dialog dialog = new Dialog(this, R.style.ChooseCarColorDialog);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.bj__color_select_fragment, null, false);

            ListView gvVideo = (ListView) view.findViewById(R.id.colorsListView);

            final CxkCxColorGridAdapter adapter = new CxkCxColorGridAdapter(this, colorData);
            // Marks the current color in the list so the user sees the active choice.
            if (selectedCarImageColor != null) {
                adapter.setSelectColorId(selectedCarImageColor.getColorId());
            }
            gvVideo.setAdapter(adapter);

            gvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    CarImageColor color = adapter.getItem(position);
                    if (color != null) {
                        StatisticsUtil.onEvent(TuPianCategoryActivity.this, "图片列表页切换颜色");
                        int colorId = color.getColorId();
                        // Id -99 entries are ignored here and leave the dialog open.
                        if (colorId == -99) {
                            // 此项不切换颜色
                        } else {
                            // Id 0 takes the tapped entry as it is, like any other id.
                            selectedCarImageColor = color;
                            selectedCarImageColor.setColorId(colorId);

                            // Triggers onPrepareOptionsMenu so the menu swatch and title show the
                            // new color.
                            invalidateOptionsMenu();

                            // colorData only comes from imageMcModel, so reaching this list means
                            // the model was non-null in afterViews.
                            imageMcModel.setCarImageColor(selectedCarImageColor);
                            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);

                            // Reloads as a switch so the grid is emptied and paging restarts for
                            // the new color.
                            loadTuPianByCategory(false, true);
                            dialog.dismiss();
                        }

                    }
                }
            });
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            Window w = dialog.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();


            int height = DisplayUtils.getScreenHeight((WindowManager) getSystemService(Context.WINDOW_SERVICE));
            int weight = DisplayUtils.getScreenWidth((WindowManager) getSystemService(Context.WINDOW_SERVICE));

            // Sized from the screen: height is the screen height minus 125dp and width is 75%; on
            // a 1080x1920 screen at density 3 that gives 1545 by 810 pixels.
            lp.height = height - DisplayUtils.dip2px(125.0F);
            lp.width = (int) (weight * .75);

            lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            w.setAttributes(lp);

            dialog.show();
            // Lets a tap outside the dialog close it without changing the color.
            dialog.setCanceledOnTouchOutside(true);

        } else {
            Toast.makeText(this, "暂无颜色数据!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the selected color to the caller by adding its id and name to the original intent's
     * extras as an OK result.
     */
    @Override
    public void onBeforeFinish() {
        Bundle bundle = new Bundle();
        bundle.putInt("colorId", selectedCarImageColor.getColorId());
        bundle.putString("colorName", selectedCarImageColor.getColorName());

        setResult(Activity.RESULT_OK, getIntent().putExtras(bundle));
    }

    @Override
    public String getStatName() {
        return "图片分类查看";
    }

    /**
     * Takes the reply as Object and casts it; a null reply or a finishing activity only resets the
     * state layouts when that applies.
     */
    final void loadDataUi(final Object result, final boolean isLoadMore, final boolean isSwitch) {

        // Same condition as the loading-state call, so only plain load-more skips the state reset.
        if (!isLoadMore || isSwitch) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            gvTuPian.setVisibility(View.VISIBLE);
        }

        if (result != null && !isFinishing()) {

            CarImageListAllResultEntity realResult = (CarImageListAllResultEntity) result;
            // The list is created lazily on the first reply and then reused, keeping one object
            // for the adapter and the detail screen.
            if (imageLists == null) {
                imageLists = new ArrayList<CarImageEntity>();
            }

            //如果是切换类别，就清空图片数据
            if (isSwitch) {
                imageLists.clear();
            }

            //设置是否有更多数据
            hasMore = realResult.isHasMore();

            // New items are appended after the cleared or existing ones, so load-more grows the
            // grid in order.
            imageLists.addAll(realResult.getItemList());

            if (imageMcModel != null) {
                // Stores the reply's page count as the model's image count; the detail screen
                // receives the same model object.
                imageMcModel.setImageCount(realResult.getPageCount());
            }
            // An empty list after a non-empty first page cannot occur, so this mainly covers a
            // switch whose reply was non-null but empty after merging.
            if (imageLists.size() == 0) {

                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        gvTuPian.setVisibility(View.GONE);
                        Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
                    }
                });
            } else {
                // Advances the offset to the loaded count, for example from 30 to 60 after a
                // second full page.
                cursor = imageLists.size();

                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                        gvTuPian.setVisibility(View.VISIBLE);
                    }
                });

                // The adapter is created on the first non-empty reply; later replies only notify
                // it, since it was given the list once.
                if (adapter == null) {
                    adapter = new TuPianGridAdapter(this);
                    adapter.setData(imageLists);
                    gvTuPian.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

}
