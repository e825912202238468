/*
 * Runs the second step of publishing a car review: the user rates eight categories, may add text
 * for each one and may attach up to nine photos, and then the review is validated and submitted.
 * The screen shares one PublishPraiseModel object with step one through that activity's static
 * field. Rating changes write their scores into the model at once. Text fields are copied into the
 * model by saveEditTextValue on pause, on each autosave tick and at commit. A FuelHandler, chosen
 * once from the isNewFuel extra, sends the fuel row either to the fuel fields or to the
 * electricity fields of the model. On commit the scores are checked in a fixed order, photos are
 * uploaded first if there are any, and a successful submission clears the saved draft and finishes
 * with RESULT_OK.
 */
package com.solvino.qichebaojia.lib.chexingku.publishpraise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.MessageUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.andreabaccega.widget.FormEditText;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.PublishPraiseImageUploadApi;
import com.solvino.qichebaojia.lib.chexingku.adapter.PublishPraiseSelectImgAdapter;
import com.solvino.qichebaojia.lib.chexingku.publishpraise.model.PublishPraiseModel;
import com.solvino.qichebaojia.lib.chexingku.publishpraise.widget.PraiseRating;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the Handler.Callback for autosave ticks and as the one rating listener for all eight
 * PraiseRating rows, which onRatingChanged tells apart by identity.
 */
public class PublishPraiseStepTwoActivity extends CallalinActivity
        implements Handler.Callback, PraiseRating.OnRatingBarChangeListener {
    /**
     * Request code that onActivityResult checks before it reads the "image_selected" list from a
     * returned picker result.
     */
    private static final int SELECT_IMG_RESULT_CODE = 256;

    private ImageView ibtnBack;
    private TextView tvActionBarTitle;

    TextView rightTv;

    private ScrollView scrollView;
    private LinearLayout contentLl;
    private FrameLayout spaceFl;
    FormEditText heightEt;
    FormEditText weightEt;
    private FormEditText spaceEt;

    private FrameLayout powerFl;
    private FormEditText powerEt;

    private FrameLayout manipulateFl;
    private FormEditText manipulateEt;

    private FrameLayout comfortableFl;
    private FormEditText comfortableEt;

    private FrameLayout apprearanceFl;
    private FormEditText appreanceEt;

    private FrameLayout interiorFl;
    private FormEditText interiorEt;

    private FrameLayout costPerformanceFl;
    private FormEditText costPerformanceEt;

    private PraiseRating spacePr;
    private PraiseRating powerPr;
    PraiseRating fuelPr;
    FormEditText fuelDesEt;
    private FrameLayout fuelFl;
    private PraiseRating manipulatePr;
    private PraiseRating comfortablePr;
    private PraiseRating appearancePr;
    private PraiseRating interiorPr;
    private PraiseRating costPerformancePr;
    /**
     * Read once in onCreate from the "isNewFuel" extra; when true, initFuelHandler routes the fuel
     * row to the electricity fields of the model.
     */
    private boolean isNewFuel = false;

    private TextView commitBtn;


    private LinearLayout uploadLayout;
    ViewSwitcher viewSwitcher;
    private RecyclerView recyclerView;
    /**
     * Holds the selected image paths shown in the grid; PhotoLayoutManage reads its item count and
     * item height to size the grid.
     */
    PublishPraiseSelectImgAdapter adapter;

    /**
     * Shared by the image upload and the review submission, so a dialog opened by the upload stays
     * on screen through the submission that follows it.
     */
    ProgressDialog progressDialog;

    private FuelHandler fuelHandler;

    /**
     * Null from onPause until the next onResume; handleMessage and the submit success path both
     * check for null before using it.
     */
    AutoSaveManager autoSaveManager;


    /**
     * Same object as PublishPraiseStepOneActivity.publishPraiseModel, so every score and text
     * written here lands in the model that step one filled.
     */
    PublishPraiseModel publishPraiseModel;


    @Override
    public String getStatName() {
        return "发口碑-页面二";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bj__cxk_publish_praise_rating_ac);
        // The autosave manager is created and started before the views are looked up.
        autoSaveManager = new AutoSaveManager(this);
        autoSaveManager.startAutoSave();
        Intent intent = getIntent();
        if (intent != null) {
            isNewFuel = intent.getBooleanExtra("isNewFuel", false);
            publishPraiseModel = PublishPraiseStepOneActivity.publishPraiseModel;
        }
        // The order matters: the views must exist before listeners bind to them, and fuelHandler
        // must exist before updateLabel and before initUIFromModel, which calls initFuelUI.
        initViews();
        bindListeners();
        initFuelHandler();
        fuelHandler.updateLabel();
        initUIFromModel();
    }


    /**
     * Both branches drive the same fuelPr and fuelDesEt widgets but read and write different model
     * fields: electricityScore and electricity when isNewFuel is true, and fuelScore and fuel
     * otherwise.
     */
    private void initFuelHandler() {
        if (isNewFuel) {
            fuelHandler = new FuelHandler() {
                @Override
                public void updateLabel() {
                    // Only the electricity branch relabels the row and its hint; the fuel branch
                    // leaves the label from the layout unchanged.
                    fuelPr.setCategoryText("电耗");
                    fuelDesEt.setHint("电耗是否满足预期");
                }

                @Override
                public void initFuelUI() {
                    // Saved text is restored only when the matching score is positive, which
                    // follows the rule initUIFromModel uses for every other category.
                    if (publishPraiseModel.electricityScore > 0) {
                        fuelPr.setScore(publishPraiseModel.electricityScore);

                        if (!TextUtils.isEmpty(publishPraiseModel.electricity)) {
                            fuelDesEt.setText(publishPraiseModel.electricity);
                        }
                    }
                }

                @Override
                public void onFuelRating(float rating) {
                    publishPraiseModel.electricityScore = rating;
                }

                @Override
                public void saveFuel(String fuel) {
                    // Trimmed before storing, like most other text fields in saveEditTextValue.
                    publishPraiseModel.electricity = fuel.trim();
                }

                @Override
                public boolean testValidateFuelData() {

                    // Shows the given message and returns false while no electricity score has
                    // been set.
                    return toastAccordingScore(publishPraiseModel.electricityScore, "未填写电耗评分");
                }
            };
        } else {
            fuelHandler = new FuelHandler() {
                @Override
                public void updateLabel() {
                }

                @Override
                public void initFuelUI() {
                    if (publishPraiseModel.fuelScore > 0) {
                        fuelPr.setScore(publishPraiseModel.fuelScore);
                        if (!TextUtils.isEmpty(publishPraiseModel.fuel)) {
                            fuelDesEt.setText(publishPraiseModel.fuel);
                        }

                    }
                }


                @Override
                public void onFuelRating(float rating) {
                    publishPraiseModel.fuelScore = rating;
                }

                @Override
                public void saveFuel(String fuel) {
                    publishPraiseModel.fuel = fuel.trim();
                }

                @Override
                public boolean testValidateFuelData() {
                    return toastAccordingScore(publishPraiseModel.fuelScore, "未填写油耗评分");
                }
            };
        }
    }

    /**
     * Refills the form from a model that may already carry values from step one or from an earlier
     * visit; each category restores its rating and its text only when the score is above zero, so
     * text stored under a zero score is not shown.
     */
    private void initUIFromModel() {
        if (publishPraiseModel.spaceScore > 0) {
            spacePr.setScore(publishPraiseModel.spaceScore);
            if (!TextUtils.isEmpty(publishPraiseModel.height)) {
                heightEt.setText(publishPraiseModel.height);
            }
            if (!TextUtils.isEmpty(publishPraiseModel.weight)) {
                weightEt.setText(publishPraiseModel.weight);
            }
            if (!TextUtils.isEmpty(publishPraiseModel.space)) {
                spaceEt.setText(publishPraiseModel.space);
            }
        }

        if (publishPraiseModel.powerScore > 0) {
            powerPr.setScore(publishPraiseModel.powerScore);

            if (!TextUtils.isEmpty(publishPraiseModel.power)) {
                powerEt.setText(publishPraiseModel.power);
            }
        }
        if (publishPraiseModel.manipulateScore > 0) {
            manipulatePr.setScore(publishPraiseModel.manipulateScore);
            if (!TextUtils.isEmpty(publishPraiseModel.manipulate)) {
                manipulateEt.setText(publishPraiseModel.manipulate);
            }
        }

        // The fuel row is restored through the handler, so the fields read here depend on the
        // isNewFuel branch.
        fuelHandler.initFuelUI();


        if (publishPraiseModel.comfortScore > 0) {
            comfortablePr.setScore(publishPraiseModel.comfortScore);
            if (!TextUtils.isEmpty(publishPraiseModel.comfort)) {
                comfortableEt.setText(publishPraiseModel.comfort);
            }
        }
        if (publishPraiseModel.appearanceScore > 0) {
            appearancePr.setScore(publishPraiseModel.appearanceScore);
            if (!TextUtils.isEmpty(publishPraiseModel.appearance)) {
                appreanceEt.setText(publishPraiseModel.appearance);
            }
        }
        if (publishPraiseModel.interiorScore > 0) {
            interiorPr.setScore(publishPraiseModel.interiorScore);
            if (!TextUtils.isEmpty(publishPraiseModel.interior)) {
                interiorEt.setText(publishPraiseModel.interior);
            }
        }
        if (publishPraiseModel.costPerformanceScore > 0) {
            costPerformancePr.setScore(publishPraiseModel.costPerformanceScore);
            if (!TextUtils.isEmpty(publishPraiseModel.costPerformance)) {
                costPerformanceEt.setText(publishPraiseModel.costPerformance);
            }
        }

    }


    private void initViews() {
        interiorPr = (PraiseRating) findViewById(R.id.interiorPr);
        interiorFl = (FrameLayout) findViewById(R.id.interiorFl);
        interiorEt = (FormEditText) findViewById(R.id.interiorEt);

        manipulateEt = (FormEditText) findViewById(R.id.manipulateEt);
        manipulateFl = (FrameLayout) findViewById(R.id.manipulateFl);


        comfortableEt = (FormEditText) findViewById(R.id.comfortableEt);
        comfortableFl = (FrameLayout) findViewById(R.id.comfortableFl);

        appreanceEt = (FormEditText) findViewById(R.id.appearanceEt);
        apprearanceFl = (FrameLayout) findViewById(R.id.appearanceFl);

        costPerformanceEt = (FormEditText) findViewById(R.id.costPerformanceEt);
        costPerformanceFl = (FrameLayout) findViewById(R.id.costPerformanceFl);

        ibtnBack = (ImageView) findViewById(R.id.ibtnBack);
        // Tints the back icon with the title bar icon color, using SRC_ATOP so that only the
        // icon's drawn pixels take the color.
        ibtnBack.setColorFilter(CallalinConfig.getContext().getResources().getColor(R.color.core__title_bar_icon_tint_color), PorterDuff.Mode.SRC_ATOP);
        tvActionBarTitle = (TextView) findViewById(R.id.tvActionBarTitle);
        rightTv = (TextView) findViewById(R.id.rightTv);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        contentLl = (LinearLayout) findViewById(R.id.contentLl);


        spaceFl = (FrameLayout) findViewById(R.id.spaceFl);
        heightEt = (FormEditText) findViewById(R.id.heightEt);
        weightEt = (FormEditText) findViewById(R.id.weightEt);
        spaceEt = (FormEditText) findViewById(R.id.spaceEt);

        powerFl = (FrameLayout) findViewById(R.id.powerFl);
        powerEt = (FormEditText) findViewById(R.id.powerEt);

        fuelFl = (FrameLayout) findViewById(R.id.fuelFl);
        fuelDesEt = (FormEditText) findViewById(R.id.fuelDesEt);

        spacePr = (PraiseRating) findViewById(R.id.spacePr);
        powerPr = (PraiseRating) findViewById(R.id.powerPr);
        manipulatePr = (PraiseRating) findViewById(R.id.manipulatePr);
        fuelPr = (PraiseRating) findViewById(R.id.fuelPr);
        comfortablePr = (PraiseRating) findViewById(R.id.comfortablePr);
        appearancePr = (PraiseRating) findViewById(R.id.appearancePr);
        costPerformancePr = (PraiseRating) findViewById(R.id.costPerformancePr);
        commitBtn = (TextView) findViewById(R.id.commit_btn);

        uploadLayout = (LinearLayout) findViewById(R.id.upload_layout);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        recyclerView = (RecyclerView) findViewById(R.id.photo_recycler_list);
        // Must run inside initViews, because bindListeners attaches listeners to the adapter
        // created here.
        initRecycler();


    }


    private void initRecycler() {
        adapter = new PublishPraiseSelectImgAdapter();
        // The grid has three columns; PhotoLayoutManage also sizes the RecyclerView to show every
        // row at once.
        PhotoLayoutManage photoLayoutManage = new PhotoLayoutManage(this, 3);
        recyclerView.setLayoutManager(photoLayoutManage);
        recyclerView.setAdapter(adapter);
    }


    private class PhotoLayoutManage extends GridLayoutManager {

        public PhotoLayoutManage(Context context, int spanCount) {
            super(context, spanCount);
        }

        // Measures the grid to the full height of all its rows once the item height is known.
        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // Rows are found by rounding up: seven items over three columns give 7 / 3 = 2 with
            // remainder 1, so 3 rows and a height of 3 times the item height. The default
            // measuring is used while the item height is still zero and whenever this calculation
            // throws.
            try {
                if (adapter != null && adapter.getItemHeight() > 0) {
                    int width = View.MeasureSpec.getSize(widthSpec);
                    // Integer division counts only the full rows; the remainder check below adds
                    // one more row for a partly filled last line.
                    int line = adapter.getItemCount() / getSpanCount();
                    if (adapter.getItemCount() % getSpanCount() > 0) {
                        line += 1;
                    }
                    int height = line * adapter.getItemHeight();
                    setMeasuredDimension(width, height);

                } else {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }
            } catch (Exception e) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }
    }

    /**
     * Must run after initViews, since it uses the adapter and every view that initViews looks up.
     */
    private void bindListeners() {
        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testValidateAndCommit();
            }
        });
        uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker with a limit of 9 and an empty list, so nothing is preselected;
                // the result replaces the grid contents in onActivityResult.
                SelectImageActivity.startForSelectImage(PublishPraiseStepTwoActivity.this, 9, new ArrayList<String>(), R.color.bj__statues_bar_color, R.color.bj__title_bar_color);
            }
        });

        adapter.setOnDeleteListener(new PublishPraiseSelectImgAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position, List<String> imgs, RecyclerView.Adapter adpater) {
                // The deleted path leaves the adapter, and with it the list of files that
                // testValidateAndCommit uploads.
                adapter.delete(position);
                adapter.notifyDataSetChanged();
                if (adapter.getDatas().isEmpty()) {
                    // With no images left, the switcher goes back to its first child, which is the
                    // child shown when a picker result is empty.
                    viewSwitcher.setDisplayedChild(0);
                }
            }
        });

        adapter.setOnImageClickListener(new PublishPraiseSelectImgAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, List<String> imgs, RecyclerView.Adapter adpater) {
                ArrayList<String> arrayList = adapter.getDatas();
                // Passes the current images, so a tap on a thumbnail reopens the picker with those
                // paths already in its list.
                SelectImageActivity.startForSelectImage(PublishPraiseStepTwoActivity.this, 9, arrayList, R.color.bj__statues_bar_color, R.color.bj__title_bar_color);
            }
        });


        spacePr.setOnRatingBarChangeListener(this);
        powerPr.setOnRatingBarChangeListener(this);
        fuelPr.setOnRatingBarChangeListener(this);
        manipulatePr.setOnRatingBarChangeListener(this);
        comfortablePr.setOnRatingBarChangeListener(this);
        appearancePr.setOnRatingBarChangeListener(this);
        interiorPr.setOnRatingBarChangeListener(this);
        costPerformancePr.setOnRatingBarChangeListener(this);

        // Any value that begins with "0" is cleared as it is typed, so "0" or "05" leaves the
        // field empty. The setText call fires this watcher again with empty text, which does not
        // start with "0", so the clearing stops after one pass.
        heightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    if (s.toString().startsWith("0")) {
                        heightEt.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same leading-zero rule as the height field.
        weightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    if (s.toString().startsWith("0")) {
                        weightEt.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return with this request code; a cancelled picker leaves the
        // grid and the switcher as they were.
        if (requestCode == SELECT_IMG_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            List<String> imgs = data.getStringArrayListExtra("image_selected");
            if (imgs != null && imgs.size() > 0) {
                // Clears the adapter before adding, so the returned list replaces the earlier
                // selection rather than adding to it.
                adapter.clearImgs();
                adapter.addImgs(imgs);
                adapter.notifyDataSetChanged();
                viewSwitcher.setDisplayedChild(1);
            } else {
                // An empty or missing selection switches back to the first child of the switcher.
                viewSwitcher.setDisplayedChild(0);
            }
        }
    }

    /**
     * Each score is written into the model at once, so validation and autosave always see the
     * latest rating. The text row of a category is shown only while its rating is positive. The
     * fuel row goes through fuelHandler, so its score lands in fuelScore or in electricityScore.
     */
    @Override
    public void onRatingChanged(PraiseRating praiseRating, RatingBar ratingBar, float rating, boolean fromUser) {
        if (praiseRating != null) {
            if (praiseRating.equals(spacePr)) {
                publishPraiseModel.spaceScore = rating;
                showOrHideAccordingRating(rating, spaceFl);
            } else if (praiseRating.equals(powerPr)) {
                publishPraiseModel.powerScore = rating;
                showOrHideAccordingRating(rating, powerFl);
            } else if (praiseRating.equals(fuelPr)) {
                fuelHandler.onFuelRating(rating);
                showOrHideAccordingRating(rating, fuelFl);
            } else if (manipulatePr.equals(praiseRating)) {
                publishPraiseModel.manipulateScore = rating;
                showOrHideAccordingRating(rating, manipulateFl);
            } else if (comfortablePr.equals(praiseRating)) {
                publishPraiseModel.comfortScore = rating;
                showOrHideAccordingRating(rating, comfortableFl);
            } else if (appearancePr.equals(praiseRating)) {
                publishPraiseModel.appearanceScore = rating;
                showOrHideAccordingRating(rating, apprearanceFl);
            } else if (interiorPr.equals(praiseRating)) {
                publishPraiseModel.interiorScore = rating;
                showOrHideAccordingRating(rating, interiorFl);
            } else if (costPerformancePr.equals(praiseRating)) {
                publishPraiseModel.costPerformanceScore = rating;
                showOrHideAccordingRating(rating, costPerformanceFl);
            }
        }
    }


    /**
     * Uses GONE rather than INVISIBLE, so a row with no rating takes no space; a rating of zero or
     * below counts as no rating.
     */
    private void showOrHideAccordingRating(float rating, View view) {
        if (rating <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Copies only non-empty fields into the model, so clearing a field on screen does not erase a
     * value that was saved earlier. Most values are trimmed before they are stored. The fuel text
     * goes through fuelHandler.saveFuel, which picks the model field.
     */
    private void saveEditTextValue() {
        if (publishPraiseModel != null) {
            Editable heightEditable = heightEt.getText();
            String height = heightEditable.toString();
            if (!TextUtils.isEmpty(height)) {
                publishPraiseModel.height = height.trim();
            }

            Editable weightEditable = weightEt.getText();
            String weight = weightEditable.toString();
            if (!TextUtils.isEmpty(weight)) {
                publishPraiseModel.weight = weight.trim();
            }
            Editable spaceEditable = spaceEt.getText();
            String space = spaceEditable.toString();
            if (!TextUtils.isEmpty(space)) {
                publishPraiseModel.space = space.trim();
            }
            Editable powerEditable = powerEt.getText();
            String power = powerEditable.toString();
            if (!TextUtils.isEmpty(power)) {
                publishPraiseModel.power = power.trim();
            }
            Editable manipulateEditable = manipulateEt.getText();
            String manipulate = manipulateEditable.toString();
            if (!TextUtils.isEmpty(manipulate)) {
                publishPraiseModel.manipulate = manipulate;
            }
            Editable fuelEditable = fuelDesEt.getText();
            String fuelDes = fuelEditable.toString();
            if (!TextUtils.isEmpty(fuelDes)) {
                // The handler trims the text and stores it in fuel or in electricity, depending on
                // its branch.
                fuelHandler.saveFuel(fuelDes);
            }

            Editable appearanceEditable = appreanceEt.getText();
            String appreance = appearanceEditable.toString();
            if (!TextUtils.isEmpty(appreance)) {
                publishPraiseModel.appearance = appreance;
            }


            Editable interiorEditable = interiorEt.getText();
            String interior = interiorEditable.toString();
            if (!TextUtils.isEmpty(interior)) {
                publishPraiseModel.interior = interior.trim();
            }

            Editable costPerformanceEditable = costPerformanceEt.getText();
            String costPerformance = costPerformanceEditable.toString();
            if (!TextUtils.isEmpty(costPerformance)) {
                publishPraiseModel.costPerformance = costPerformance.trim();
            }
            Editable comfortableEditable = comfortableEt.getText();
            String comfort = comfortableEditable.toString();
            if (!TextUtils.isEmpty(comfort)) {
                publishPraiseModel.comfort = comfort.trim();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The text is copied into the model first, so the draft written by serializeModel holds
        // the latest input.
        saveEditTextValue();
        autoSaveManager.setPraiseModel(publishPraiseModel);
        autoSaveManager.serializeModel();
        autoSaveManager.cancel();
        // Setting the field to null lets onResume create a new manager and makes handleMessage
        // ignore ticks that arrive after the pause.
        autoSaveManager = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the manager already exists, so no second one is
        // started.
        if (autoSaveManager == null) {
            autoSaveManager = new AutoSaveManager(this);
            autoSaveManager.startAutoSave();
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // The field is copied into a local, so this tick keeps using the same manager even if
        // onPause sets the field to null meanwhile.
        AutoSaveManager manager = autoSaveManager;
        if (msg.what == 1 && manager != null) {
            saveEditTextValue();
            manager.setPraiseModel(publishPraiseModel);
            manager.serializeModel();
            // The label update is posted to the UI thread and shows the save time as HH:mm:ss
            // followed by the autosave text.
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    String s = sdf.format(calendar.getTimeInMillis());
                    rightTv.setText(s + "自动保存");
                }
            });
        }
        // Returning false follows the Handler.Callback contract: the message is reported as not
        // handled, so the Handler's own handleMessage also runs.
        return false;
    }


    /**
     * Checks the scores in screen order, with fuel after handling, and stops at the first missing
     * score, so at most one message is shown. Height and weight are checked with
     * FormEditText.testValidity only when they are filled in. A weight that fails its check makes
     * isValidate false, so nothing is submitted. When every check passes, the text is saved into
     * the model and submission takes the upload path or the direct path.
     */
    final void testValidateAndCommit() {

        if (!toastAccordingScore(publishPraiseModel.spaceScore, "未填写空间评分")) {
            return;
        }
        if (!toastAccordingScore(publishPraiseModel.powerScore, "未填写动力评分")) {
            return;
        }
        if (!toastAccordingScore(publishPraiseModel.manipulateScore, "未填写操控评分")) {
            return;
        }


        if (!fuelHandler.testValidateFuelData()) {
            return;
        }

        if (!toastAccordingScore(publishPraiseModel.comfortScore, "未填写舒适性评分")) {
            return;
        }
        if (!toastAccordingScore(publishPraiseModel.appearanceScore, "未填写外观评分")) {
            return;
        }
        if (!toastAccordingScore(publishPraiseModel.interiorScore, "未填写内饰评分")) {
            return;
        }
        if (!toastAccordingScore(publishPraiseModel.costPerformanceScore, "未填写性价比评分")) {
            return;
        }

        boolean isValidate = true;
        // An empty height is allowed; only a filled-in value must pass its validators.
        if (!TextUtils.isEmpty(heightEt.getText().toString())) {
            isValidate &= heightEt.testValidity();
            if (!isValidate) {
                return;
            }
        }
        if (!TextUtils.isEmpty(weightEt.getText().toString())) {
            isValidate &= weightEt.testValidity();
        }

        if (isValidate) {
            saveEditTextValue();
            // With images present the upload runs first, and submitKoubei is called from its
            // success callback.
            if (!adapter.getImagesFiles().isEmpty()) {
                submitImageAndKoubei();
            } else {
                submitKoubei();
            }

        }


    }


    /**
     * Uploads the adapter's image files in the background, then joins the returned URLs into
     * imageUrls and submits the review. On failure the dialog is dismissed and no submission
     * follows. Two results "a" and "b" give "a,b," and then "a,b" once the last comma is cut off;
     * an empty result list gives an empty string that is not cut.
     */
    private void submitImageAndKoubei() {

        cn.callalin.android.core.api.async.ApiExecutor.execute(new ApiContext<PublishPraiseStepTwoActivity, List<ImageUploadResult>>(this) {
            @Override
            public void onApiFailure(Exception exception) {
                MessageUtils.toast("图片上传失败");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onApiSuccess(List<ImageUploadResult> results) {
                MessageUtils.toast("图片上传成功!");
                StringBuilder sb = new StringBuilder();
                for (ImageUploadResult imageUploadResult : results) {
                    String url = imageUploadResult.getUrl();
                    sb.append(url).append(",");
                }
                String urls = sb.toString();
                if (StringUtils.isNotEmpty(urls)) {
                    urls = urls.substring(0, urls.length() - 1);
                }
                publishPraiseModel.imageUrls = urls;
                // The dialog is left open here; the onApiStarted of submitKoubei finds it already
                // showing and keeps it.
                submitKoubei();
            }

            @Override
            public void onApiStarted() {
                if (progressDialog == null) {
                    // The dialog is created once and reused; here it cannot be dismissed by a
                    // touch outside it.
                    progressDialog = ProgressDialog.show(PublishPraiseStepTwoActivity.this, "", "正在处理，请耐心等待", true);
                    progressDialog.setCanceledOnTouchOutside(false);
                } else {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }

            @Override
            public List<ImageUploadResult> request() throws Exception {
                PublishPraiseImageUploadApi imageUploadApi = new PublishPraiseImageUploadApi();
                imageUploadApi.setFileList(adapter.getImagesFiles());
                return imageUploadApi.request();
            }
        });

    }


    /**
     * Submits the review in the background through KouBeiUpLoad. On success the saved draft is
     * cleared, RESULT_OK is set and the screen finishes. On failure the dialog closes and a retry
     * message is shown, while the draft and the form stay as they were.
     */
    final void submitKoubei() {

        cn.callalin.android.core.api.async.ApiExecutor.execute(new KouBeiUpLoad(this) {
            @Override
            public void onApiFailure(Exception exception) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                MessageUtils.toast("口碑提交失败，请重试");
            }

            @Override
            public void onApiSuccess(Void result) {
                MessageUtils.toast("口碑提交成功！");
                // The dialog is dismissed before finish() so its window is released.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // autoSaveManager can be null after onPause, so a temporary manager is created
                // just to clear the stored draft.
                AutoSaveManager manager = autoSaveManager != null ? autoSaveManager : new AutoSaveManager(PublishPraiseStepTwoActivity.this);
                manager.clearAll(PublishPraiseStepTwoActivity.this);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onApiStarted() {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(PublishPraiseStepTwoActivity.this, "", "正在上传，请稍候...", true);
                } else {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }


        });


    }


    /**
     * Shows a short toast and ignores a null or empty message.
     */
    private void toastMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false after showing msg when score is zero or below, which this screen treats as not
     * rated; any positive score passes.
     */
    final boolean toastAccordingScore(float score, String msg) {
        if (score <= 0) {
            toastMsg(msg);
            return false;
        }
        return true;
    }


    // Handles the fuel rating row either as fuel or as electricity consumption.
    interface FuelHandler {
        /**
         * Sets the label and hint of the fuel row; called once from onCreate.
         */
        void updateLabel();

        /**
         * Restores the fuel row from the model during initUIFromModel.
         */
        void initFuelUI();

        /**
         * Stores a rating from the fuel row into the model field of the matching branch.
         */
        void onFuelRating(float score);

        /**
         * Called only with non-empty text from saveEditTextValue.
         */
        void saveFuel(String fuelDes);

        /**
         * Returns false after showing a message when the fuel or electricity score is not set.
         */
        boolean testValidateFuelData();
    }
}
