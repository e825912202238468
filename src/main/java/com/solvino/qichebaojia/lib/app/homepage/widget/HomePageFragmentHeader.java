/*
 * Builds the home page header by inflating one fixed layout into this LinearLayout and looking up
 * its child views once, in the constructor. It also attaches binding adapters to four horizontal
 * strips: entrances, recommended cars, brands and hot search words. The hosting screen then fills
 * in data through the getters, so every getter result comes from that one lookup. A click on a hot
 * search word logs an event with the provider set through setStatProvider and opens the word's
 * action URL. It also stores a per-word clicked flag that hides the word's red dot. Two cover
 * images are sized to one of three equal columns derived from the display size.
 */
package com.solvino.qichebaojia.lib.app.homepage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.ad.AdView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.search.SearchBar;
import com.solvino.qichebaojia.lib.model.manager.RedPointManager;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.HotSearchWord;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.AssetsUtil;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.UpMarqueeTextView;

import java.util.List;

/**
 * Vertical container whose children all come from the inflated layout; it keeps no data of its own
 * apart from the stat provider and the banner index.
 */
public class HomePageFragmentHeader extends LinearLayout {

    SearchBar searchBar;
    HorizontalElementView<EntranceInfo> entranceView;
    HorizontalElementView<SerialEntity> recommendCarView;
    HorizontalElementView<BrandEntity> recommendBrandView;
    AdView adBanner;

    View driveLayout;
    View xiaocangLayout;
    View helpSelectCarLayout;
    View pickupCarLayout;
    View mckbLayout;
    TextView driveTitle;
    TextView driveCommentCount;
    TextView driveDate;
    ImageView driveImage;
    TextView xiaocangTitle;
    TextView xiaocangCount;
    ImageView xiaocangImage;
    TextView pickupCarTitle;
    TextView pickupCarCount;
    View pickupCarImageLayout;
    ImageView pickupCarImage1;
    ImageView pickupCarImage2;
    ImageView pickupCarImage3;
    TextView helpSelectCarTitle;
    ViewGroup helpSelectCarLabelContainer;
    LinearLayout helpSelectCarCar1Layout;
    ImageView helpSelectCarCar1Image;
    TextView helpSelectCarCar1Name;
    LinearLayout helpSelectCarCar2Layout;
    ImageView helpSelectCarCar2Image;
    TextView helpSelectCarCar2Name;
    TextView helpSelectCarCar3Vs;
    LinearLayout helpSelectCarCar3Layout;
    ImageView helpSelectCarCar3Image;
    TextView helpSelectCarCar3Name;
    TextView helpSelectJalnoTorNumber;
    TextView helpSelectCarCommentNumber;
    TextView helpSelectCarDate;
    FrameLayout helpSelectCarMore;
    View driveDivider;
    View xiaocangDivider;
    View helpSelectCarDivider;
    View pickupCarDivider;
    View hotSearchWordsLayout;
    HorizontalElementView hotSearchWordsView;
    UpMarqueeTextView mckbMarqueeText;

    int adBannerIndex;

    /**
     * Passed to the statistics call when a hot search word is clicked; it is null until
     * setStatProvider is called.
     */
    UserBehaviorStatProviderA statProvider;

    /**
     * Inflation constructor; initViews runs here, so all view fields are filled in before any
     * getter can be called.
     */
    public HomePageFragmentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void initViews() {
        // Inflating with attachToRoot true makes the layout's views children of this header, which
        // is why the plain findViewById calls below find them; every lookup depends on this step
        // running first.
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__homepage_fragment_header, this, true);
        searchBar = (SearchBar) findViewById(R.id.sb_homepage_search_bar);
        entranceView = (HorizontalElementView<EntranceInfo>) findViewById(R.id.hev_homepage_entrance);
        // Entrance items show their red dot only when the entity asks for one and RedPointManager
        // still wants it for the key home_entrance_red_ plus the entity id. Otherwise the dot is
        // INVISIBLE, which keeps its space, unlike the GONE used for hot search words.
        entranceView.setAdapter(new HorizontalElementView.ElementAdapter<EntranceInfo>() {
            @Override
            public void bindView(View view, EntranceInfo entity, int index) {
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_hev_item_image);
                TextView textView = (TextView) view.findViewById(R.id.tv_hev_item_title);
                View redPoint = view.findViewById(R.id.v_hev_item_red_point);
                // A null entity leaves the item view exactly as it was.
                if (entity != null) {
                    if (entity.isShowRed()
                            && RedPointManager.getInstance().needShowRedPoint("home_entrance_red_" + entity.getId())) {
                        redPoint.setVisibility(VISIBLE);
                    } else {
                        redPoint.setVisibility(INVISIBLE);
                    }
                    textView.setText(entity.getTitle());
                    // An empty remote icon URL falls back to a bundled asset under the image
                    // folder, for example local name car.png loads image/car.png. If the asset
                    // gives no bitmap, the image view is left unchanged.
                    if (TextUtils.isEmpty(entity.getIconUrl())) {
                        Bitmap res = AssetsUtil.getBitmapFromAssets(getContext(), "image/" + entity.getLocalIconUrl());
                        if (res != null) {
                            imageView.setImageBitmap(res);
                        }
                    } else {
                        ImageUtils.displayImage(imageView, entity.getIconUrl());
                    }
                }
            }
        });
        recommendCarView = (HorizontalElementView<SerialEntity>) findViewById(R.id.hev_homepage_recommend_car);
        // Recommended cars show name and logo, with the logo loaded through the car-specific image
        // helper rather than the generic one.
        recommendCarView.setAdapter(new HorizontalElementView.ElementAdapter<SerialEntity>() {
            @Override
            public void bindView(View view, SerialEntity entity, int index) {
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_hev_item_image);
                TextView textView = (TextView) view.findViewById(R.id.tv_hev_item_title);
                if (entity != null) {
                    textView.setText(entity.getName());
                    ImageUtils.displayCarImage(imageView, entity.getLogoUrl());
                }
            }
        });
        recommendBrandView = (HorizontalElementView<BrandEntity>) findViewById(R.id.hev_homepage_recommend_brand);
        recommendBrandView.setAdapter(new HorizontalElementView.ElementAdapter<BrandEntity>() {
            @Override
            public void bindView(View view, BrandEntity entity, int index) {
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_hot_brand_hev_item_image);
                TextView textView = (TextView) view.findViewById(R.id.tv_hot_brand_hev_item_title);
                if (entity != null) {
                    textView.setText(entity.getName());
                    // Brand ids below zero mark an entry that gets the fixed more-brands drawable
                    // instead of a logo: id -1 shows the drawable, id 0 loads its logo URL.
                    if (entity.getId() > -1) {
                        ImageUtils.displayImage(imageView, entity.getLogoUrl());
                    } else {
                        imageView.setImageResource(R.drawable.mcbd__homepage_brands_more);
                    }
                }
            }
        });

        adBanner = (AdView) findViewById(R.id.ad_homepage_banner);
        adBanner.setRequestNotIntercept(false);

        driveDivider = findViewById(R.id.v_homepage_drive_divider);
        xiaocangDivider = findViewById(R.id.v_homepage_xiaocang_divider);
        helpSelectCarDivider = findViewById(R.id.v_homepage_help_select_car_divider);
        pickupCarDivider = findViewById(R.id.v_homepage_pickup_car_divider);

        driveLayout = findViewById(R.id.layout_homepage_drive);
        helpSelectCarLayout = findViewById(R.id.layout_homepage_help_select_car);
        xiaocangLayout = findViewById(R.id.layout_homepage_xiaocang);
        // The drive and xiaocang children are searched only inside their own section layouts, so
        // these ids need only be unique within each section.
        driveTitle = (TextView) driveLayout.findViewById(R.id.tv_homepage_drive_title);
        driveCommentCount = (TextView) driveLayout.findViewById(R.id.tv_homepage_drive_comment_count);
        driveDate = (TextView) driveLayout.findViewById(R.id.tv_homepage_drive_date);
        driveImage = (ImageView) driveLayout.findViewById(R.id.iv_homepage_drive_image);
        xiaocangTitle = (TextView) xiaocangLayout.findViewById(R.id.tv_homepage_xiaocang_title);
        xiaocangCount = (TextView) xiaocangLayout.findViewById(R.id.tv_homepage_xiaocang_count);
        xiaocangImage = (ImageView) xiaocangLayout.findViewById(R.id.iv_homepage_xiaocang_image);

        pickupCarLayout = findViewById(R.id.layout_homepage_pickup_car);
        pickupCarTitle = (TextView) pickupCarLayout.findViewById(R.id.tv_homepage_pickup_car_title);
        pickupCarImageLayout = pickupCarLayout.findViewById(R.id.layout_homepage_pickup_car_image);
        pickupCarImage1 = (ImageView) pickupCarImageLayout.findViewById(R.id.iv_homepage_pickup_car_image_1);
        pickupCarImage2 = (ImageView) pickupCarImageLayout.findViewById(R.id.iv_homepage_pickup_car_image_2);
        pickupCarImage3 = (ImageView) pickupCarImageLayout.findViewById(R.id.iv_homepage_pickup_car_image_3);
        pickupCarCount = (TextView) pickupCarLayout.findViewById(R.id.tv_homepage_pickup_car_count);

        // The help-select-car views are searched across the whole header, so each gets the first
        // view in the tree with that id.
        helpSelectCarTitle = (TextView) findViewById(R.id.tv_homepage_help_select_car_title);
        helpSelectCarLabelContainer = (ViewGroup) findViewById(R.id.layout_homepage_help_select_car_label_container);
        helpSelectCarCar1Layout = (LinearLayout) findViewById(R.id.layout_homepage_help_select_car_car_1);
        helpSelectCarCar1Image = (ImageView) findViewById(R.id.iv_homepage_help_select_car_car_1_image);
        helpSelectCarCar1Name = (TextView) findViewById(R.id.tv_homepage_help_select_car_car_1_name);
        helpSelectCarCar2Layout = (LinearLayout) findViewById(R.id.layout_homepage_help_select_car_car_2);
        helpSelectCarCar2Image = (ImageView) findViewById(R.id.iv_homepage_help_select_car_car_2_image);
        helpSelectCarCar2Name = (TextView) findViewById(R.id.tv_homepage_help_select_car_car_2_name);
        helpSelectCarCar3Vs = (TextView) findViewById(R.id.layout_homepage_help_select_car_car_3_vs);
        helpSelectCarCar3Layout = (LinearLayout) findViewById(R.id.layout_homepage_help_select_car_car_3);
        helpSelectCarCar3Image = (ImageView) findViewById(R.id.iv_homepage_help_select_car_car_3_image);
        helpSelectCarCar3Name = (TextView) findViewById(R.id.tv_homepage_help_select_car_car_3_name);
        helpSelectJalnoTorNumber = (TextView) findViewById(R.id.tv_homepage_help_select_car_vote_number);
        helpSelectCarCommentNumber = (TextView) findViewById(R.id.tv_homepage_help_select_car_comment_number);
        helpSelectCarDate = (TextView) findViewById(R.id.tv_homepage_help_select_car_date);
        helpSelectCarMore = (FrameLayout) findViewById(R.id.layout_homepage_help_select_car_more);

        hotSearchWordsLayout = findViewById(R.id.layout_homepage_hot_search_words);
        hotSearchWordsView = (HorizontalElementView) hotSearchWordsLayout.findViewById(R.id.hev_homepage_hot_search_words);
        mckbLayout = findViewById(R.id.mckb_layout);
        mckbMarqueeText = (UpMarqueeTextView) findViewById(R.id.umtv_mckb);
        // The marquee's style and timings are set once here; its text is supplied later by the
        // host through getUmtvMckb.
        mckbMarqueeText.setTextStyle(14.0F, 0, getResources().getColor(R.color.mcbd__black));
        mckbMarqueeText.setTextStillTime(3000);
        mckbMarqueeText.setAnimTime(300);

        int screenWidth = calculateColumnWidth();
        // Covers use a 3:2 width-to-height box; with a column width of 330 px the height is 330 *
        // 2 / 3 = 220 px, and integer division drops any fraction.
        int coverHeight = screenWidth * 2 / 3;
        ViewGroup.LayoutParams layoutParams = xiaocangImage.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new MarginLayoutParams(getContext(), null);
        }
        // The xiaocang and drive images get the same column-sized box, so both covers line up with
        // a three-column image grid.
        layoutParams.width = screenWidth;
        layoutParams.height = coverHeight;
        xiaocangImage.setLayoutParams(layoutParams);

        layoutParams = driveImage.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new MarginLayoutParams(getContext(), null);
        }
        layoutParams.width = screenWidth;
        layoutParams.height = coverHeight;
        driveImage.setLayoutParams(layoutParams);


        // A hot search word shows its red dot only while it is flagged and no clicked flag has
        // been stored under hot_search_words_clicled_ plus its id; a missing preference counts as
        // not clicked. GONE lets the word's item shrink when there is no dot.
        hotSearchWordsView.setAdapter(new HorizontalElementView.ElementAdapter<HotSearchWord>() {
            @Override
            public void bindView(View view, HotSearchWord data, int index) {
                TextView textView = (TextView) view.findViewById(R.id.tv_homepage_hot_search_words_item_text);
                View redPoint = view.findViewById(R.id.v_homepage_hot_search_words_item_red_dot);
                if (data != null) {
                    textView.setText(data.word);
                    redPoint.setVisibility(data.showRedPoint
                            && !PreferenceUtils.getBoolean("hot_search_words_clicled_" + data.id, false)
                            ? VISIBLE
                            : GONE);
                }
            }
        });
        // Null items are ignored. Otherwise the click logs the event, opens the word's action URL,
        // and for flagged words stores the clicked flag and hides the dot on the clicked view at
        // once. Without hiding it here, the adapter would only reread the preference on the next
        // bind.
        hotSearchWordsView.setOnItemClickListener(new HorizontalElementView.OnItemClickListener<HotSearchWord>() {
            @Override
            public void onItemClick(View itemView, List<HotSearchWord> totolData, HotSearchWord data, int index) {
                if (data != null) {
                    UserBehaviorStatisticsUtils.onEvent(HomePageFragmentHeader.this.statProvider, "点击热门搜索标签");
                    cn.callalin.android.core.activity.UrlOpener.open(data.actionUrl);
                    if (data.showRedPoint) {
                        // The key must match the adapter's key exactly, spelling included, or the
                        // dot would come back on the next bind.
                        PreferenceUtils.putBoolean("hot_search_words_clicled_" + data.id, true);
                        View redPoint = itemView.findViewById(R.id.v_homepage_hot_search_words_item_red_dot);
                        if (redPoint != null) {
                            redPoint.setVisibility(GONE);
                        }
                    }
                }
            }
        });
    }

    // Width of one of three image columns across the shorter screen edge
    private int calculateColumnWidth() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Taking the shorter edge gives the same column width in portrait and landscape.
        int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__image_between);
        int marginSum = getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__list_left_right_padding) * 2;
        // Three columns share two inner gaps and padding on both sides. Example: a shorter edge of
        // 1080 px, 30 px padding (60 in total) and a 15 px gap gives (1080 - 60 - 30) / 3 = 330
        // px.
        return (screenWidth - marginSum - 2 * space) / 3;
    }

    /**
     * The getters below return references found once in initViews; none of them looks views up
     * again.
     */
    public SearchBar getSearchBar() {
        return searchBar;
    }

    /**
     * The entrance strip already has its binding adapter from initViews; callers only need to
     * supply its data.
     */
    public HorizontalElementView<EntranceInfo> getHevEntrance() {
        return entranceView;
    }

    /**
     * The recommended-car strip already binds names and logos; callers only need to supply its
     * data.
     */
    public HorizontalElementView<SerialEntity> getHevRecommendCar() {
        return recommendCarView;
    }

    /**
     * Callers can add an entry with a negative id to get the more-brands tile, as bindView checks.
     */
    public HorizontalElementView<BrandEntity> getHevRecommendBrand() {
        return recommendBrandView;
    }

    /**
     * The banner is returned after initViews has already called setRequestNotIntercept(false) on
     * it.
     */
    public AdView getBanner() {
        return adBanner;
    }

    public TextView getTvDriveTitle() {
        return driveTitle;
    }

    public TextView getTvDriveCommentCount() {
        return driveCommentCount;
    }

    public TextView getTvDriveDate() {
        return driveDate;
    }

    /**
     * This image's size was already fixed to the column-based 3:2 box in initViews, so callers
     * that change its layout params override that sizing.
     */
    public ImageView getIvHomepageDriveImage() {
        return driveImage;
    }

    public TextView getTvHelpSelectCarTitle() {
        return helpSelectCarTitle;
    }

    /**
     * Returned as a plain ViewGroup, so callers can add or remove label views freely.
     */
    public ViewGroup getLayoutHelpSelectCarLabelContainer() {
        return helpSelectCarLabelContainer;
    }

    public LinearLayout getLayoutHelpSelectCarCar1() {
        return helpSelectCarCar1Layout;
    }

    public ImageView getIvHomepageHelpSelectCarCar1Image() {
        return helpSelectCarCar1Image;
    }

    public TextView getTvHelpSelectCarCar1Name() {
        return helpSelectCarCar1Name;
    }

    public LinearLayout getLayoutHelpSelectCarCar2() {
        return helpSelectCarCar2Layout;
    }

    public ImageView getIvHomepageHelpSelectCarCar2Image() {
        return helpSelectCarCar2Image;
    }

    public TextView getTvHelpSelectCarCar2Name() {
        return helpSelectCarCar2Name;
    }

    public TextView getLayoutHelpSelectCarCar3Vs() {
        return helpSelectCarCar3Vs;
    }

    public LinearLayout getLayoutHelpSelectCarCar3() {
        return helpSelectCarCar3Layout;
    }

    public ImageView getIvHomepageHelpSelectCarCar3Image() {
        return helpSelectCarCar3Image;
    }

    public TextView getTvHelpSelectCarCar3Name() {
        return helpSelectCarCar3Name;
    }

    /**
     * Returns the view found under the vote-number id in initViews.
     */
    public TextView getTvHelpSelectJalnoTorNumber() {
        return helpSelectJalnoTorNumber;
    }

    public TextView getTvHelpSelectCarCommentNumber() {
        return helpSelectCarCommentNumber;
    }

    public TextView getTvHelpSelectCarDate() {
        return helpSelectCarDate;
    }

    /**
     * Returned as a FrameLayout, the type it was cast to in initViews.
     */
    public FrameLayout getLayoutHelpSelectCarMore() {
        return helpSelectCarMore;
    }

    /**
     * Callers can use this section view to show or hide the whole drive block at once.
     */
    public View getLayoutDrive() {
        return driveLayout;
    }

    public View getLayoutHelpSelectCar() {
        return helpSelectCarLayout;
    }

    public int getAdBannerIndex() {
        return adBannerIndex;
    }

    /**
     * Needs to be called before any hot search word click for the statistics event to carry a
     * provider; a later call replaces the earlier provider.
     */
    public void setStatProvider(UserBehaviorStatProviderA statProvider) {
        this.statProvider = statProvider;
    }

    public View getMckbLayout() {
        return mckbLayout;
    }

    /**
     * Already styled and timed in initViews; callers only need to provide the lines to scroll.
     */
    public UpMarqueeTextView getUmtvMckb() {
        return mckbMarqueeText;
    }
}
