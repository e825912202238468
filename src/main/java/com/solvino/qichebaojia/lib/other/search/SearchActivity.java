/*
 * Runs a search screen for car brands and serials. Each non-blank edit of the action-bar field
 * sends a CarSearchAllApi request, and the reply fills the list through SearchResultAdapter; when
 * the field is empty, the hot-serial block shows instead. Tapping a result, a history tag or a
 * hot-serial tag opens BrandSerialListActivity or SerialMainActivity and records the choice with
 * QcbjzjDB. initSearchHistory redraws that stored history as tags on every resume. The callbacks
 * share the fields adapter, etWord and the hot-block views, and the adapter is created by
 * whichever runs first: searchDataUi or an empty edit.
 */
package com.solvino.qichebaojia.lib.other.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinActivityInterceptor;
import cn.callalin.android.core.activity.StatNameProvider;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.ui.widget.flowlayout.FlowLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarSearchAllApi;
import com.solvino.qichebaojia.lib.api.RecommendGetHotSerial2Api_;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.HotSerialBrandResultEntity;
import com.solvino.qichebaojia.lib.api.data.SearchResultBrandEntity;
import com.solvino.qichebaojia.lib.api.data.SearchResultEntity;
import com.solvino.qichebaojia.lib.api.data.SearchResultSerialEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.WeakRefCallBack;
import com.solvino.qichebaojia.lib.base.statusbar.McbdActivityInterceptor;
import com.solvino.qichebaojia.lib.base.statusbar.McbdBaseSetContentView;
import com.solvino.qichebaojia.lib.chexingku.BrandSerialListActivity;
import com.solvino.qichebaojia.lib.chexingku.buycarguide.utils.SoftInputMethodUtils;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.entity.SearchHistory;
import com.solvino.qichebaojia.lib.other.search.adapter.SearchResultAdapter;
import com.solvino.qichebaojia.lib.other.search.dataservice.SearchDataDataService;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.KeyboardLayoutOnFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页：品牌/车系搜索、搜索历史与热门车系
 */
public class SearchActivity extends AppCompatActivity implements StatNameProvider, McbdBaseSetContentView {
    /**
     * Set false in onResume and true in onDestroy. The delayed Enter-key runnable checks it, so no
     * simulated click runs on a destroyed screen.
     */
    boolean isDestroyed = false;

    private KeyboardLayoutOnFrameLayout keyboardLayoutOnFrameLayout;
    EditText etWord;
    ListView lvSearchResult;

    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;

    /**
     * Built with this activity as its McbdBaseSetContentView. onCreate calls initInterceptor
     * before setContentView, and the overridden setContentView hands every layout to it.
     */
    private McbdActivityInterceptor mcbdActivityInterceptor = new McbdActivityInterceptor(this);

    /**
     * Created in onCreate after the views exist. onResume and onDestroy forward to it.
     */
    private CallalinActivityInterceptor interceptor;

    FlowLayout historySearchFlowLayout;
    private FlowLayout hotCarFlowLayout;
    private TextView tv_hotcarseries;

    private LinearLayout llHot;

    RelativeLayout searchLayoutContainer;
    private ActionBar actionBar;
    private ImageView ivSearchHistory;
    private TextView tvCancel;
    ImageView ivClearWord;

    /**
     * Stays null until the first search reply or the first edit that leaves the field empty. Both
     * paths create it on first use and afterwards only swap its SearchResultEntity and notify.
     */
    SearchResultAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the next line already routes the layout through
        // this interceptor.
        mcbdActivityInterceptor.initInterceptor();
        setContentView(R.layout.bj__activity_search);

        keyboardLayoutOnFrameLayout = (KeyboardLayoutOnFrameLayout) findViewById(R.id.keyboardLayoutOnFrameLayout);
        keyboardLayoutOnFrameLayout.setIsConsumeTouch(false);

        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        // Hands the three message panels to Utils.clearState before any search has run.
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);

        initActionBar();
        initViews();

        interceptor = new CallalinActivityInterceptor(this, this);

        // Created last in onCreate. Only sendSearchData reads it, and that is called only from
        // list clicks, which cannot happen before onCreate finishes.
        searchDataDataService = new SearchDataDataService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        interceptor.onResume();
        // Reset here because onDestroy sets it to true.
        isDestroyed = false;

        // Reloads the history on each resume. An entry saved just before opening another screen
        // therefore appears as a tag when the user comes back.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                initSearchHistory();
            }
        });

        // Refocuses the field and opens the keyboard only when the list still has results. The 50
        // ms delay lets the resumed window settle first.
        if (lvSearchResult.getAdapter() != null && lvSearchResult.getAdapter().getCount() > 0) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    etWord.requestFocus();
                    SoftInputMethodUtils.showSoftInputPannel(etWord);
                }
            }, 50);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only clears the text, which fires the watcher's empty branch and
        // shows the hot block. A second press with an empty field leaves the screen.
        if (etWord.getText().toString().length() > 0) {
            etWord.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        interceptor.onDestroy();
        isDestroyed = true;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Overridden so every layout goes through mcbdActivityInterceptor. superSetContentView
        // below reaches the real implementation.
        mcbdActivityInterceptor.setContentViewReal(layoutResID, null);
    }

    void initViews() {
        lvSearchResult = (ListView) findViewById(R.id.lvSearchResult);
        historySearchFlowLayout = (FlowLayout) findViewById(R.id.search_history_flow_layout);
        hotCarFlowLayout = (FlowLayout) findViewById(R.id.hot_car_serial_flow_layout);
        searchLayoutContainer = (RelativeLayout) findViewById(R.id.search_layout_container);
        ivSearchHistory = (ImageView) findViewById(R.id.img_clear_search_history);
        ivSearchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(SearchActivity.this)
                        .setMessage("确定要删除搜索历史吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                StatisticsUtil.onEvent(SearchActivity.this, "搜索页-删除搜索历史");
                                // Redraws and toasts only when at least one row was deleted. If
                                // the count is 0, the tags stay as they are and nothing is shown.
                                int deleteNum = QcbjzjDB.getInstance().deleteAllSearchHistory();
                                if (deleteNum > 0) {
                                    initSearchHistory();
                                    cn.callalin.android.core.ui.MessageUtils.toast("删除成功");
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create()
                        .show();
            }
        });
        tv_hotcarseries = (TextView) findViewById(R.id.tv_hotcarseries);
        llHot = (LinearLayout) findViewById(R.id.llHot);

        lvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only brand and serial entities open a screen. An item of any other type is
                // ignored.
                Object item = adapter.getItem(position);
                if (item instanceof SearchResultBrandEntity) {
                    StatisticsUtil.onEvent(SearchActivity.this, "搜索页-搜索结果选择品牌");

                    SearchResultBrandEntity brand = (SearchResultBrandEntity) item;
                    Intent intent = new Intent(SearchActivity.this, BrandSerialListActivity.class);
                    intent.putExtra("from", "maichebaodian");
                    BrandEntity brandEntity = new BrandEntity();
                    brandEntity.setImgUrl(brand.brandLogo);
                    brandEntity.setName(brand.brandName);
                    // brandId is narrowed to int for BrandEntity, while the history below is saved
                    // with the unconverted brand.brandId.
                    brandEntity.setId((int) brand.brandId);
                    intent.putExtra("brand", brandEntity);
                    startActivity(intent);

                    // Saved after starting the next screen. The onResume on return picks it up and
                    // redraws the tags.
                    QcbjzjDB.getInstance().addBrandSearchHistory(brand.brandId, brand.brandName, brand.brandLogo);

                    // Brand picks always report the typed word. Serial picks below report it only
                    // when the field is not empty.
                    sendSearchData(etWord.getText().toString(), brand.brandName);
                } else if (item instanceof SearchResultSerialEntity) {
                    StatisticsUtil.onEvent(SearchActivity.this, "搜索页-搜索结果选择车系");

                    SearchResultSerialEntity serial = (SearchResultSerialEntity) item;
                    Intent intent = new Intent(SearchActivity.this, SerialMainActivity.class);
                    intent.putExtra("serialId", serial.getSerialId());
                    intent.putExtra("serialName", serial.getSerialName());
                    startActivity(intent);

                    QcbjzjDB.getInstance().addCarSerialHistory(serial.getSerialId(), serial.getSerialName());

                    if (StringUtils.isNotEmpty(etWord.getText().toString())) {
                        sendSearchData(etWord.getText().toString(), serial.getSerialName());
                    }
                }
            }
        });

        // Requests the hot serials once per creation. initHotCarSerialFlowLayout appends tags and
        // never clears them, so calling this again would add duplicates.
        requestHorCarSerialData();
    }

    /**
     * The database read happens inside CallalinConfig.execute, and the view changes are posted
     * back through ThreadUtils.post. Both branches call removeAllViews, so repeated calls rebuild
     * the tags rather than stack them. An empty or null list hides the whole history container.
     */
    final void initSearchHistory() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<SearchHistory> searchHistoryList = QcbjzjDB.getInstance().listSearchHistory();
                if (CollectionUtils.isEmpty(searchHistoryList)) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            searchLayoutContainer.setVisibility(View.GONE);
                            historySearchFlowLayout.removeAllViews();
                        }
                    });
                } else {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            searchLayoutContainer.setVisibility(View.VISIBLE);
                            historySearchFlowLayout.removeAllViews();
                            //适配数据
                            for (int i = 0; i < searchHistoryList.size(); i++) {
                                final TextView textView = createTagTextView();
                                // The tag carries the SearchHistory itself, so the click handler
                                // reads the exact entry this view was built from.
                                textView.setTag(searchHistoryList.get(i));
                                textView.setText(searchHistoryList.get(i).getSearchString());
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        StatisticsUtil.onEvent(SearchActivity.this, "搜索页-选择搜索历史");

                                        SearchHistory searchHistory = (SearchHistory) textView.getTag();
                                        // Only the searchType values "carSeries" and "brand" act.
                                        // Any other type does nothing on click. The key id is
                                        // stored as a string and is parsed to int for the intent
                                        // and to Long for re-saving.
                                        if ("carSeries".equals(searchHistory.getSearchType())) {
                                            Intent intent = new Intent(SearchActivity.this, SerialMainActivity.class);
                                            intent.putExtra("serialId", Integer.parseInt(searchHistory.getSearchKeyId()));
                                            intent.putExtra("serialName", searchHistory.getSearchString());
                                            startActivity(intent);
                                            // Re-saves the tapped entry with the same id and name
                                            // through addCarSerialHistory.
                                            QcbjzjDB.getInstance().addCarSerialHistory(Long.valueOf(searchHistory.getSearchKeyId()), searchHistory.getSearchString());
                                        } else if ("brand".equals(searchHistory.getSearchType())) {
                                            Intent intent = new Intent(SearchActivity.this, BrandSerialListActivity.class);
                                            intent.putExtra("from", "maichebaodian");
                                            BrandEntity brandEntity = new BrandEntity();
                                            brandEntity.setImgUrl(searchHistory.getBrandLogoUrl());
                                            brandEntity.setName(searchHistory.getSearchString());
                                            brandEntity.setId(Integer.parseInt(searchHistory.getSearchKeyId()));
                                            intent.putExtra("brand", brandEntity);
                                            startActivity(intent);
                                            QcbjzjDB.getInstance().addBrandSearchHistory(Long.valueOf(searchHistory.getSearchKeyId()), searchHistory.getSearchString(), searchHistory.getBrandLogoUrl());
                                        }

                                    }
                                });
                                // 6 dp margins and a 32 dp height, converted with the system
                                // display metrics. At a density of 2.0 this gives 12 px and 64 px.
                                int defSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, Resources.getSystem().getDisplayMetrics());
                                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, Resources.getSystem().getDisplayMetrics());
                                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                                layoutParams.setMargins(defSpacing, defSpacing, defSpacing, defSpacing);
                                historySearchFlowLayout.addView(textView, layoutParams);
                            }
                        }
                    });
                }
            }
        });
    }

    private void initActionBar() {
        actionBar = getSupportActionBar();
        // The elevation is set to 0 so the custom search bar has no shadow under it.
        getSupportActionBar().setElevation(0);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.bj__action_bar_search);

        // etWord, tvCancel and ivClearWord live inside the custom action-bar view, so they are
        // looked up there and not through the activity's findViewById.
        etWord = (EditText) actionBar.getCustomView().findViewById(R.id.etWord);
        etWord.setFocusable(true);
        etWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change that leaves non-blank text starts a new request, so each keystroke
                // sends one. Replies whose text no longer matches the field are dropped.
                if (StringUtils.isNotEmpty(s.toString())) {
                    ivClearWord.setVisibility(View.VISIBLE);
                    searchData();
                } else {
                    // Clearing the field shows the hot block and gives the list an adapter with no
                    // entity. Old results disappear, and a list that never had an adapter gets
                    // one.
                    ivClearWord.setVisibility(View.GONE);
                    makeSearchHintVisible();

                    if (adapter == null) {
                        adapter = new SearchResultAdapter(null);
                        lvSearchResult.setAdapter(adapter);
                    } else {
                        adapter.setSearchResultEntity(null);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Search, done, send and a key-down of Enter are accepted. The method returns true
                // for every action, so the field never passes an editor action on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Acts only when the adapter holds results. Before the first search, or after
                    // the field is cleared, Enter does nothing.
                    if (adapter != null && adapter.getCount() != 0) {
                        if (lvSearchResult != null) {
                            if (lvSearchResult.getChildCount() > 0) {
                                // Tints the first visible row as feedback, so the user sees which
                                // result Enter will open.
                                lvSearchResult.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.bj_light_gray_2));
                            }
                        }

                        // 短暂高亮第一项后再模拟点击
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the simulated click if the screen was closed during the 50
                                // ms wait.
                                if (isFinishing() || isDestroyed) {
                                    return;
                                }
                                StatisticsUtil.onEvent(SearchActivity.this, "搜索页-键盘回车执行");
                                if (lvSearchResult != null) {
                                    if (lvSearchResult.getChildCount() > 0) {
                                        lvSearchResult.getChildAt(0).setBackgroundResource(R.drawable.bj__list_item_white_bg_light_gray_selector);
                                    }
                                    // The click goes to the item listener set in initViews, so
                                    // Enter behaves exactly like tapping the top result, history
                                    // saving included.
                                    lvSearchResult.performItemClick(lvSearchResult.getChildAt(0), 0, lvSearchResult.getItemIdAtPosition(0));
                                }
                            }
                        }, 50);
                    }
                }
                return true;
            }
        });

        tvCancel = (TextView) actionBar.getCustomView().findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivClearWord = (ImageView) actionBar.getCustomView().findViewById(R.id.ivClearWord);
        ivClearWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text already fires the watcher's empty branch. The following call
                // shows the hot block a second time.
                etWord.setText("");
                makeSearchHintVisible();
            }
        });
    }


    /**
     * Reads the price range from preferences. If reading throws, both bounds stay empty strings. A
     * max of "0" is sent as "2147483647" (Integer.MAX_VALUE), and any other value is sent
     * unchanged.
     */
    void requestHorCarSerialData() {
        final RecommendGetHotSerial2Api_ api = new RecommendGetHotSerial2Api_();

        String min = "";
        String max = "";
        try {
            min = PreferencePriceUtil.getMinPrice();
            max = PreferencePriceUtil.getMaxPrice();
        } catch (Exception e) {
        }
        String maxParam = max.equals("0") ? String.valueOf(Integer.MAX_VALUE) : max;

        api.setMin(min);
        api.setMax(maxParam);

        ApiExecutor.execute(new McbdBaseApiContext<SearchActivity, List<HotSerialBrandResultEntity>>(this) {
            @Override
            public List<HotSerialBrandResultEntity> request() throws Exception {
                return api.request();
            }

            @Override
            public void onApiSuccess(List<HotSerialBrandResultEntity> data) {
                // A null reply is ignored here. An empty list is ignored inside
                // initHotCarSerialFlowLayout.
                if (data != null) {
                    initHotCarSerialFlowLayout(data);
                }
            }
        });
    }

    void searchData() {
        // key captures the text at request time. Example: typing "a" then "b" sends two requests,
        // and if the reply for "a" arrives after the field reads "ab", the check below drops it.
        final String key = etWord.getText().toString();
        final CarSearchAllApi api = new CarSearchAllApi();
        api.setKey(key);
        ApiExecutor.execute(new McbdBaseApiContext<SearchActivity, SearchResultEntity>(this) {
            @Override
            public SearchResultEntity request() throws Exception {
                return api.request();
            }

            @Override
            public void onApiSuccess(SearchResultEntity data) {
                if (!key.equals(etWord.getText().toString())) {
                    return;
                }
                // Hands the panels to clearState before searchDataUi, which may then call
                // noDataState. The hot block is hidden only after the list has been updated.
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);

                searchDataUi(data);
                makeSearcHintGone();
            }

            @Override
            public void onApiFailure(Exception exception) {
                // All three failure callbacks do the same thing: they call the base handler, show
                // the hot block again and hand the panels to Utils.clearState.
                super.onApiFailure(exception);
                makeSearchHintVisible();
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                super.onFailLoaded(errorCode, message);
                makeSearchHintVisible();
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                makeSearchHintVisible();
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            }
        });
    }

    void initHotCarSerialFlowLayout(final List<HotSerialBrandResultEntity> data) {
        // Does nothing while finishing, or when the list is null or empty.
        if (isFinishing() || CollectionUtils.isEmpty(data)) {
            return;
        }
        // At most 10 tags are added. With 25 entries, only indices 0 to 9 appear. Each tag keeps
        // its index so the click can look up the matching entry in data.
        for (int i = 0; i < Math.min(data.size(), 10); i++) {
            final TextView textView = createTagTextView();
            textView.setTag(i);
            textView.setText(data.get(i).getName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(SearchActivity.this, "搜索页-选择热门车系");

                    // Reads back the index set as the tag. The data list captured by the closure
                    // supplies the entity.
                    int position = (int) textView.getTag();
                    HotSerialBrandResultEntity hotSerial = data.get(position);
                    Intent intent = new Intent(SearchActivity.this, SerialMainActivity.class);
                    intent.putExtra("serialId", hotSerial.getId());
                    intent.putExtra("serialName", hotSerial.getName());
                    startActivity(intent);

                    // A hot-serial pick is saved as a serial history entry, so it shows among the
                    // history tags on the next resume.
                    QcbjzjDB.getInstance().addCarSerialHistory(hotSerial.getId(), hotSerial.getName());
                }
            });
            int defSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, Resources.getSystem().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, Resources.getSystem().getDisplayMetrics());
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            layoutParams.setMargins(defSpacing, defSpacing, defSpacing, defSpacing);
            hotCarFlowLayout.addView(textView, layoutParams);
        }
    }

    final TextView createTagTextView() {
        // 17 dp horizontal padding keeps the text clear of the rounded background. Single-line
        // text with a middle ellipsis keeps long names on one row.
        int defSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, Resources.getSystem().getDisplayMetrics());
        TextView textView = new TextView(this);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setBackgroundResource(R.drawable.bj__tv_searchhint_bg);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setPadding(defSpacing, 0, defSpacing, 0);
        textView.setTextColor(Color.parseColor("#FF353d51"));
        return textView;
    }

    /**
     * Does nothing while finishing. Otherwise it shows data in the list and, when data has neither
     * serials nor a brand, passes the panels to Utils.noDataState.
     */
    void searchDataUi(SearchResultEntity data) {
        if (isFinishing()) {
            return;
        }

        if (data.brand != null) {
        }

        if (data.serials == null) {
            // A null serials list is replaced by an empty one, so the adapter and the emptiness
            // check below can read it directly.
            data.serials = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new SearchResultAdapter(data);
            lvSearchResult.setAdapter(adapter);
        } else {
            adapter.setSearchResultEntity(data);
            adapter.notifyDataSetChanged();
        }

        // The empty state is shown only when the reply has neither brands nor serials.
        if (data.serials.isEmpty() && data.brand == null) {
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
        }
    }


    /**
     * Shows the hot-serial block. The search paths call it when the field is empty or a request
     * fails, and makeSearcHintGone hides the block after a successful reply.
     */
    public void makeSearchHintVisible() {
        llHot.setVisibility(View.VISIBLE);
        hotCarFlowLayout.setVisibility(View.VISIBLE);
        tv_hotcarseries.setVisibility(View.VISIBLE);
    }

    public void makeSearcHintGone() {
        llHot.setVisibility(View.GONE);
        hotCarFlowLayout.setVisibility(View.GONE);
        tv_hotcarseries.setVisibility(View.GONE);
    }

    @Override
    public String getStatName() {
        // Name this screen reports under StatNameProvider.
        return "搜索热门车系页面";
    }

    @Override
    public void superSetContentView(int layoutResID) {
        // Calls the AppCompatActivity version directly. This keeps it from looping back into the
        // overridden setContentView.
        super.setContentView(layoutResID);
    }

    @Override
    public void superSetContentView(View view) {
        super.setContentView(view);
    }

    private SearchDataDataService searchDataDataService;

    /**
     * Called only from result-list clicks. It reports the typed text together with the name of the
     * chosen brand or serial.
     */
    final void sendSearchData(String searchText, String searchKeyName) {
        searchDataDataService.postSearchData(searchText, searchKeyName, new SearchDataCallback(this));
    }

    /**
     * A static nested class, so it holds no implicit reference to the outer activity. The activity
     * is passed to WeakRefCallBack as its target instead.
     */
    private static class SearchDataCallback extends WeakRefCallBack<Activity, ApiResponse> {
        public SearchDataCallback(Activity target) {
            super(target);
        }

        @Override
        public void onStart() throws WeakRefLostException {

        }

        @Override
        public void onFinish() throws WeakRefLostException {

        }

        @Override
        public void onSuccess(ApiResponse apiResponse) throws WeakRefLostException {
            // Only success is acted on, and only by logging the response. Start, finish and
            // failure do nothing.
            Logger.i("SearchActivity", "searchDataCallback #" + apiResponse.toString());
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {

        }
    }
}
