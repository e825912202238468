/*
 * Bottom toolbar under a reply editor. It switches a ViewFlipper between four panels (voice,
 * photo, emotion and tags), keeps an optional city tag and one selected club tag, and moves this
 * state in and out of DraftData. A tab click hides the soft keyboard, then posts delayed message 1
 * to show the flipper, or message 2 to hide it if the tab was already selected; handleMessage
 * applies the message. setActivity must be called before any tab click, because toggleComponent
 * reads the activity's focused view. restoreDraft fills the fields and the tag grid, and fillDraft
 * writes them back and reports whether the draft holds anything.
 */
package cn.callalin.android.saturn.topic.reply;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.ui.MessageUtils;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.ClubTagListJsonData;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.utils.ClubTagCache;
import cn.callalin.android.saturn.ui.EmotionView;
import cn.callalin.android.saturn.ui.PhotoCountChangeListener;
import cn.callalin.android.saturn.ui.RecorderVoiceView;
import cn.callalin.android.saturn.ui.TagGridView;
import cn.callalin.android.saturn.ui.TagSelectListener;
import cn.callalin.android.saturn.ui.TakePhotoView;

import java.util.List;

public class ReplyBottomView extends LinearLayout implements Handler.Callback, View.OnClickListener, TagSelectListener, PhotoCountChangeListener {
    /**
     * Its view tag holds Boolean.TRUE when the city is attached to the reply, and Boolean.FALSE or
     * null when only the prompt is shown.
     */
    TextView locationText;
    /**
     * In onClick: 1 toggles the city on or off, 2 only shows a "locating" toast, and 3 starts a
     * new location request.
     */
    int locationState;
    String location;
    /**
     * 录音组件
     */
    private RecorderVoiceView voiceView;
    /**
     * 相机button
     */
    private View photoLayout;
    /**
     * 录音button
     */
    private View voiceLayout;
    /**
     * 表情按钮
     */
    private ImageView sendEmotionIcon;
    /**
     * 标签显示按钮
     */
    private ImageView tagShowIcon;
    /**
     * 标签显示layout
     */
    private View tagShowLayout;
    /**
     * 标签气泡
     */
    private TextView tagBage;
    /**
     * 定位按钮
     */
    View locationLayout;
    /**
     * 选择车友会按钮
     */
    private TextView selectClubText;
    private TextView selectClubAnim;
    private TextView cameraNum;
    private TextView voiceBage;
    /**
     * The tab view that is currently highlighted, so a newly selected tab can clear it.
     */
    private View selectedTab;
    /**
     * 0 means no tag; fillDraft counts any value above 0 as draft content.
     */
    private long tagId;
    private String tagName;
    private double longitude;
    private double latitude;
    private String cityCode;
    private String address;
    private ViewFlipper componentFlipper;
    private Activity activity;
    /**
     * Uses this view as its callback, so the delayed messages 1 and 2 arrive in handleMessage.
     */
    private Handler handler = new Handler(this);
    private EmotionView emotionView;
    private View selectCarIcon;
    private PhotoCountChangeListener photoChangeListener;
    private TagGridView tagGridView;
    private ImageView sendPhotoIcon;
    private TakePhotoView takePhotoView;

    public ReplyBottomView(Context context) {
        super(context);
        initOther();
    }

    public ReplyBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOther();
    }

    /**
     * The index is the child of the flipper: onClick passes 0 for voice, 1 for photo, 2 for
     * emotion and 3 for tags.
     */
    private void toggleComponent(View v, int index) {
        if (!v.isSelected()) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            // With no focused view, the keyboard is toggled only if it is accepting text; with a
            // focused view, it is hidden only when that view is an EditText.
            if (view == null) {
                if (imm.isAcceptingText()) {
                    imm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else {
                if (view instanceof EditText) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            // Message 1 shows the flipper 100 ms after the request to hide the keyboard.
            handler.sendEmptyMessageDelayed(1, 100);
            componentFlipper.setDisplayedChild(index);
            v.setSelected(true);
            // Clears the highlight of the previous tab, so at most one tab stays selected.
            if (selectedTab != null && v != selectedTab) {
                selectedTab.setSelected(false);
            }
            selectedTab = v;
        } else {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // A second click on the selected tab hides the flipper after 100 ms and removes the
            // highlight, but selectedTab still points to this tab.
            handler.sendEmptyMessageDelayed(2, 100);
            v.setSelected(false);
        }
    }

    final void showLocationTag(final String txt, final Object state) {
        // LocationTagTask applies the text on the UI thread. The state is TRUE for an attached
        // city and FALSE for the prompt, the same values that onClick and fillDraft check on
        // locationText's tag.
        CallalinConfig.postOnUiThread(new LocationTagTask(ReplyBottomView.this, state, txt));
    }

    private void initOther() {
        setOrientation(VERTICAL);
        // Inflates into this view as its parent, so the lookups below search this view's own
        // children.
        View view = View.inflate(getContext(), R.layout.saturn__include_reply_select_car_bottom_view_layout, this);
        selectClubText = ((TextView) view.findViewById(R.id.select_club_text));
        selectClubAnim = ((TextView) view.findViewById(R.id.select_club_anim));
        locationLayout = view.findViewById(R.id.location_layout);
        locationText = ((TextView) view.findViewById(R.id.location_text));
        sendPhotoIcon = ((ImageView) view.findViewById(R.id.send_photo_iv));
        sendEmotionIcon = ((ImageView) view.findViewById(R.id.send_emotion_icon));
        cameraNum = ((TextView) view.findViewById(R.id.camera_num));
        componentFlipper = ((ViewFlipper) view.findViewById(R.id.component));
        emotionView = ((EmotionView) view.findViewById(R.id.emotion_view));
        takePhotoView = ((TakePhotoView) view.findViewById(R.id.photo_view));
        voiceLayout = view.findViewById(R.id.voice_layout);
        voiceView = ((RecorderVoiceView) view.findViewById(R.id.voice_view));
        voiceBage = ((TextView) view.findViewById(R.id.voice_bage_tv));
        tagShowIcon = ((ImageView) view.findViewById(R.id.tag_show_icon));
        tagGridView = ((TagGridView) view.findViewById(R.id.tag_grid_view));
        tagShowLayout = view.findViewById(R.id.tag_show_layout);
        tagBage = ((TextView) view.findViewById(R.id.tag_bage));
        photoLayout = view.findViewById(R.id.photo_layout);
        photoLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        sendEmotionIcon.setOnClickListener(this);
        tagShowLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        tagGridView.setTagSelectListener(this);
        takePhotoView.setPhotoCountChangeListener(this);
        selectCarIcon = view.findViewById(R.id.select_car_iv_icon);
    }

    /**
     * A cached location with a city name sets state 1 and copies its coordinates, but shows only
     * the prompt, so the city is not attached until the user taps. Without one, a new request
     * starts. Any exception is printed and swallowed, which leaves the state unchanged.
     */
    private void tryCachedLocation() {
        try {
            LocationInfo locationInfo = LocationManager.getLocation();
            if (locationInfo != null &&
                    CheckUtils.isNotEmpty(locationInfo.getCityName())) {
                locationState = 1;
                location = locationInfo.getCityName();
                longitude = locationInfo.getLongitude();
                latitude = locationInfo.getLatitude();
                address = locationInfo.getAddress();
                cityCode = locationInfo.getCityCode();
                showLocationTag("点击添加城市", Boolean.FALSE);
            } else {
                requestLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestLocation() {
        CallalinConfig.execute(new LocateTask(ReplyBottomView.this));
    }

    /**
     * Hiding the photo tab also hides the flipper and removes the tab's highlight; showing it does
     * not open the flipper.
     */
    public void setPhotoButtonVisible(boolean visible) {
        if (!visible) {
            componentFlipper.setVisibility(GONE);
        }
        photoLayout.setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            photoLayout.setSelected(false);
        }
    }

    @Override
    public void onTagSelected(ClubTagListJsonData tagData, boolean selected) {
        if (selected) {
            tagId = tagData.getTagId();
            tagName = tagData.getTagName();
            tagBage.setText("1");
            tagBage.setVisibility(VISIBLE);
        } else {
            clearTag();
        }
    }

    @Override
    public void onPhotoCountChanged(int photoCount) {
        // A count of 0 or less hides the badge; 3 shows "3". The count is then passed on to the
        // outside listener, if one is set.
        if (photoCount <= 0) {
            cameraNum.setVisibility(GONE);
        } else {
            cameraNum.setVisibility(VISIBLE);
            cameraNum.setText(String.valueOf(photoCount));
        }

        if (photoChangeListener != null) {
            photoChangeListener.onPhotoCountChanged(photoCount);
        }
    }

    public void restoreDraft(DraftData draftData) {
        DraftEntity draftEntity = draftData.getDraftEntity();
        // A draft with a non-empty location restores the city as attached (TRUE) with state 1;
        // otherwise the cached location is tried.
        if (CheckUtils.isNotEmpty(draftEntity.getLocation())) {
            location = draftEntity.getLocation();
            latitude = draftEntity.getLatitude();
            longitude = draftEntity.getLongitude();
            address = draftEntity.getAddress();
            cityCode = draftEntity.getCityCode();
            showLocationTag(location, Boolean.TRUE);
            locationState = 1;
        } else {
            tryCachedLocation();
        }
        if (CheckUtils.isNotEmptyList(draftData.getImageList())) {
            takePhotoView.setImageList(draftData.getImageList());
        }
        // The draft's tag is copied even if the cache no longer has it, so fillDraft can still
        // save it.
        tagId = draftEntity.getTagId();
        tagName = draftEntity.getTagName();
        List<ClubTagListJsonData> tagListJsonData = ClubTagCache.getTags(draftEntity.getClubId());
        if (CheckUtils.isNotEmptyList(tagListJsonData)) {
            boolean isSelect = false;
            // Example: for draft tag 42 with tag 42 in the cache, that tag is marked selected and
            // the badge shows "1". If 42 is absent, the badge is hidden while tagId stays 42.
            if (draftEntity.getTagId() > 0) {
                for (ClubTagListJsonData tag : tagListJsonData) {
                    if (tag.getTagId() == draftEntity.getTagId()) {
                        tag.setSelected(true);
                        isSelect = true;
                        break;
                    }
                }
            }
            if (isSelect) {
                tagBage.setVisibility(VISIBLE);
                tagBage.setText("1");
            } else {
                tagBage.setVisibility(GONE);
            }
        }
        // Runs even when the cache list for the club is null or empty.
        tagGridView.setTags(draftEntity.getClubId(), tagListJsonData);
    }

    public int getPhotoSize() {
        return takePhotoView.getImageList().size();
    }

    public View getSelectCarIcon() {
        return selectCarIcon;
    }

    /**
     * Returns true if the city is attached, photos exist, or a tag above 0 is set. Coordinates,
     * city code and address are written in every case, but the location text only when the city is
     * attached.
     */
    public boolean fillDraft(DraftData data) {
        boolean valid = false;
        if (locationText.getTag() == Boolean.TRUE) {
            data.getDraftEntity().setLocation(location);
            valid = true;
        } else {
            data.getDraftEntity().setLocation("");
        }
        data.getDraftEntity().setLongitude(longitude);
        data.getDraftEntity().setLatitude(latitude);
        data.getDraftEntity().setCityCode(cityCode);
        data.getDraftEntity().setAddress(address);

        data.setImageList(takePhotoView.getImageList());
        if (CheckUtils.isNotEmptyList(data.getImageList())) {
            valid = true;
        }
        if (tagId > 0) {
            valid = true;
        }
        data.getDraftEntity().setTagId(tagId);
        data.getDraftEntity().setTagName(tagName);
        return valid;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 shows the flipper, message 2 hides it; every message is reported as handled.
        switch (msg.what) {
            case 1:
                if (componentFlipper.getVisibility() != View.VISIBLE) {
                    componentFlipper.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                componentFlipper.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Hides the panel at once, with no delay. selectedTab keeps its reference, so the next click
     * on that tab counts as a first selection.
     */
    public void hideComponent() {
        componentFlipper.setVisibility(View.GONE);
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
    }

    public void hideTagLayout() {
        tagShowLayout.setVisibility(GONE);
    }

    /**
     * Resets only the stored tag and the badge; tags marked selected in the grid are not changed
     * here.
     */
    public void clearTag() {
        tagId = 0;
        tagName = "";
        tagBage.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.location_layout) {
            switch (locationState) {
                case 1:
                    Boolean isLocationTag = (Boolean) locationText.getTag();
                    // A null tag counts as not attached, so the first tap attaches the city.
                    if (isLocationTag == null || isLocationTag == Boolean.FALSE) {
                        showLocationTag(location, Boolean.TRUE);
                    } else {
                        showLocationTag("点击添加城市", Boolean.FALSE);
                    }
                    break;
                case 2:
                    MessageUtils.showToast("正在定位中...");
                    break;
                case 3:
                    requestLocation();
                    break;
            }
        } else if (id == R.id.voice_layout) {
            toggleComponent(v, 0);
        } else if (id == R.id.photo_layout) {
            toggleComponent(v, 1);
        } else if (id == R.id.send_emotion_icon) {
            toggleComponent(v, 2);
        } else if (id == R.id.tag_show_layout) {
            toggleComponent(v, 3);
        }
    }

    public void setPhotoChangeListener(PhotoCountChangeListener photoChangeListener) {
        this.photoChangeListener = photoChangeListener;
    }
}
