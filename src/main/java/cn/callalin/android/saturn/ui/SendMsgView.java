/*
 * Message-composing panel with voice, photo, emotion and tag tabs that share one ViewFlipper, plus
 * club and location selectors. Tab clicks go through onClick to toggleTab, which hides the soft
 * keyboard, picks the flipper child and posts a delayed show or hide message that handleMessage
 * applies. Location moves through locationState, driven by locateCity, requestLocation and
 * LocateTask. Tapping the location row switches whether the city is attached, a Boolean kept as
 * locationText's tag. restoreDraft and saveDraft copy location, photos and the selected tag
 * between the view and a DraftData.
 */
package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.ClubTagListJsonData;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.utils.ClubTagCache;

import java.util.List;

public class SendMsgView extends LinearLayout implements Handler.Callback, View.OnClickListener, TagSelectListener, PhotoCountChangeListener {


	/**
	 * Posted with a 100 ms delay by toggleTab and handled in handleMessage.
	 */
	private static final int MSG_SHOW_PANEL = 1;
	private static final int MSG_HIDE_PANEL = 2;
	private TakePhotoView takePhotoView;
	TextView locationText;
	private TextView selectClubText;
	TextView selectClubAnim;
	View locationLayout;
	private View photoLayout;
	private ImageView photoIcon;
	private ImageView emotionIcon;
	private TextView cameraNum;
	private ViewFlipper flipper;
	private EmotionView emotionView;
	private View voiceLayout;
	private RecorderVoiceView voiceView;
	private TextView voiceBadge;

	private ImageView tagShowIcon;
	private TagGridView tagGridView;
	private View tagShowLayout;
	private TextView tagBadge;

	/**
	 * Uses this view as the callback, so queued messages reach handleMessage on the looper of the
	 * constructing thread.
	 */
	private Handler handler = new Handler(this);
	/**
	 * The tab last opened; toggleTab deselects it when a different tab opens.
	 */
	private View selectedTabView;
	private Activity activity;


	String location;
	private double longitude;
	private double latitude;
	private String address;
	private String cityCode;
	private long tagId;
	private String tagName;

	public SendMsgView(Context context) {
		super(context);
		initOther();
	}

	public SendMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initOther();
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Hides at once rather than through the handler. selectedTabView is kept, but since it is
	 * deselected, tapping it again reopens its panel.
	 */
	public void hidePanel() {
		flipper.setVisibility(GONE);
		if (selectedTabView != null) {
			selectedTabView.setSelected(false);
		}
	}

	public void hideTagPanel() {
		tagShowLayout.setVisibility(GONE);
	}

	/**
	 * A tagId of 0 is what saveDraft treats as no tag.
	 */
	public void clearTag() {
		tagId = 0;
		tagName = "";
		tagBadge.setVisibility(GONE);
	}

	public void showSelectClubAnim() {
		selectClubAnim.setVisibility(VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.saturn__anim_select_bar_alpha);
		animation.setAnimationListener(new ClubAnimListener(this));
		selectClubAnim.startAnimation(animation);
	}

	/**
	 * For example, tapping photo while voice is open: photo is unselected, so the keyboard is
	 * hidden, child 1 is shown and photo is selected. Voice is then deselected and the panel is
	 * made visible 100 ms later. Tapping photo again takes the else branch and hides the panel
	 * after 100 ms.
	 */
	private void toggleTab(View tab, int childIndex) {
		InputMethodManager manager;
		View view;
		if (!tab.isSelected()) {
			manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Needs setActivity to have been called first, or this dereferences null.
			view = activity.getCurrentFocus();
			if (view == null) {
				// With no focused view, the keyboard is toggled only if it is accepting text, so a
				// closed keyboard is not opened.
				if (manager.isAcceptingText()) {
					manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} else if (view instanceof EditText) {
				manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

			handler.sendEmptyMessageDelayed(MSG_SHOW_PANEL, 100);
			// The child is switched immediately, so the correct page is already in place when the
			// delayed show runs.
			flipper.setDisplayedChild(childIndex);
			tab.setSelected(true);
			if (selectedTabView != null && tab != selectedTabView) {
				selectedTabView.setSelected(false);
			}
			selectedTabView = tab;
		} else {
			manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			handler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, 100);
			tab.setSelected(false);
		}
	}

	public void setSelectClubListener(OnClickListener selectClubListener) {
		selectClubText.setVisibility(VISIBLE);
		selectClubText.setOnClickListener(selectClubListener);
	}

	/**
	 * Runs through CallalinConfig.postOnUiThread, so callers off the UI thread can use it.
	 */
	private void showLocationTip(String location, Object tag) {
		CallalinConfig.postOnUiThread(new LocationTipTask(this, tag, location));

	}

	/**
	 * The club's tags come from ClubTagCache, and tagName becomes the club selector's label.
	 */
	public void setClubTag(long clubId, String tagName) {
		selectClubAnim.setVisibility(GONE);
		selectClubText.setVisibility(VISIBLE);
		selectClubText.setText(tagName);
		tagGridView.setTags(clubId, ClubTagCache.getTags(clubId));
	}

	/**
	 * Inflates into this view. Child clicks route to onClick, while the tag grid and photo view
	 * report back through onTagSelected and onPhotoCountChanged.
	 */
	private void initOther() {
		setOrientation(VERTICAL);
		View view = View.inflate(getContext(), R.layout.saturn__include_send_msg_layout, this);

		selectClubText = (TextView) view.findViewById(R.id.select_club_text);
		selectClubAnim = (TextView) view.findViewById(R.id.select_club_anim);

		locationLayout = view.findViewById(R.id.location_layout);
		locationText = (TextView) view.findViewById(R.id.location_text);

		photoIcon = (ImageView) view.findViewById(R.id.send_photo_iv);
		emotionIcon = (ImageView) view.findViewById(R.id.send_emotion_icon);
		cameraNum = (TextView) view.findViewById(R.id.camera_num);
		flipper = (ViewFlipper) view.findViewById(R.id.component);
		emotionView = (EmotionView) view.findViewById(R.id.emotion_view);
		takePhotoView = (TakePhotoView) view.findViewById(R.id.photo_view);


		voiceLayout = view.findViewById(R.id.voice_layout);
		voiceView = (RecorderVoiceView) view.findViewById(R.id.voice_view);
		voiceBadge = (TextView) view.findViewById(R.id.voice_bage_tv);

		tagShowIcon = (ImageView) view.findViewById(R.id.tag_show_icon);
		tagGridView = (TagGridView) view.findViewById(R.id.tag_grid_view);
		tagShowLayout = view.findViewById(R.id.tag_show_layout);
		tagBadge = (TextView) view.findViewById(R.id.tag_bage);

		photoLayout = view.findViewById(R.id.photo_layout);
		photoLayout.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		emotionIcon.setOnClickListener(this);
		tagShowLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);

		tagGridView.setTagSelectListener(this);
		takePhotoView.setPhotoCountChangeListener(this);
	}

	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_SHOW_PANEL:
			if(flipper.getVisibility()!=VISIBLE){
			flipper.setVisibility(VISIBLE);
			}
			break;
		case MSG_HIDE_PANEL:
			flipper.setVisibility(GONE);
			break;

		default:
			break;
		}
		// Returning true tells the Handler that the message was handled here.
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.location_layout) {//定位
			// Success toggles the city on or off, locating shows a notice, and failure retries.
			// State 0 does nothing.
			switch (locationState) {
			case 1:
				Boolean tag = (Boolean) locationText.getTag();
				// A missing or false tag means the city is not attached, so it is shown as
				// attached; otherwise it is detached and the prompt shown.
				if (tag == null || tag == Boolean.FALSE) {
					showLocationTip(location, true);
				} else {
					showLocationTip("点击添加城市", false);
				}
				break;
			case 2:
				MessageUtils.showMessage(getContext(), "正在定位中...");
				break;
			case 3:
				requestLocation();
				break;
			}


		} else if (id == R.id.voice_layout) {//录音
			toggleTab(v, 0);
		} else if (id == R.id.photo_layout) {//拍照
			toggleTab(v, 1);
		} else if (id == R.id.send_emotion_icon) {//表情
			toggleTab(v, 2);
		} else if (id == R.id.tag_show_layout) {//Club标签
			toggleTab(v, 3);
		}
	}


	/**
	 * 0:默认状态
	 * 1:定位成功
	 * 2:定位中
	 * 3:定位失败
	 */
	int locationState = 0;

	/**
	 * Uses the last known location only when it has a city name. On success it stores the
	 * coordinates but shows the prompt with false, so the city is attached only after a tap.
	 * Exceptions are printed and swallowed, leaving locationState unchanged.
	 */
	private void locateCity() {
		try {
			LocationInfo locationInfo;
			if ((locationInfo = LocationManager.getLocation()) != null && StringUtils.isNotEmpty(locationInfo.getCityName())) {
				locationState = 1;
				location = locationInfo.getCityName();
				longitude = locationInfo.getLongitude();
				latitude = locationInfo.getLatitude();
				address = locationInfo.getAddress();
				cityCode = locationInfo.getCityCode();
				showLocationTip("点击添加城市", false);
			} else {
				requestLocation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands LocateTask to CallalinConfig.execute; locationState is not changed here.
	 */
	private void requestLocation() {
		CallalinConfig.execute(new LocateTask(this));
	}


	@Override
	public void onTagSelected(ClubTagListJsonData tag, boolean selected) {
		if (selected) {
			tagId = tag.getTagId();
			tagName = tag.getTagName();
			// Only one tag is held at a time, so the badge shows 1.
			tagBadge.setText("1");
			tagBadge.setVisibility(VISIBLE);
		} else {
			clearTag();
		}
	}

	@Override
	public void onPhotoCountChanged(int photoCount) {
		// A count of zero or less hides the badge.
		if (photoCount <= 0) {
			cameraNum.setVisibility(GONE);
		} else {
			cameraNum.setVisibility(VISIBLE);
			cameraNum.setText(String.valueOf(photoCount));
		}
	}



	/**
	 * Draft
	 */
	public void restoreDraft(DraftData data) {
		// A draft location is restored as attached with state 1; otherwise a fresh location is
		// looked up. Photos are replaced only when the draft has some.
		DraftEntity draftEntity = data.getDraftEntity();
		//Location
		if (StringUtils.isNotEmpty(draftEntity.getLocation())) {
			location = draftEntity.getLocation();
			latitude = draftEntity.getLatitude();
			longitude = draftEntity.getLongitude();
			address = draftEntity.getAddress();
			cityCode = draftEntity.getCityCode();
			showLocationTip(location, true);
			locationState = 1;
		} else {
			locateCity();
		}
		//Photo
		if (StringUtils.hasItems(data.getImageList())) {
			takePhotoView.setImageList(data.getImageList());
		}
		//Tag
		tagId = draftEntity.getTagId();
		tagName = draftEntity.getTagName();
		List<ClubTagListJsonData> tags = ClubTagCache.getTags(draftEntity.getClubId());
		if (StringUtils.hasItems(tags)) {
			boolean isSelect = false;
			// A tag id of 0 means none, so the search is skipped.
			if (draftEntity.getTagId() > 0) {
				tagFor:
				for (ClubTagListJsonData clubTag : tags) {
					if (clubTag.getTagId() == draftEntity.getTagId()) {
						// Marks the cached tag object itself, so the grid shows it as selected.
						clubTag.setSelected(true);
						isSelect = true;
						break tagFor;
					}
				}
			}
			if (isSelect) {
				tagBadge.setVisibility(VISIBLE);
				tagBadge.setText("1");
			} else {
				// The badge is left untouched when the cache returned no tags.
				tagBadge.setVisibility(GONE);
			}
		}
		tagGridView.setTags(draftEntity.getClubId(), tags);
	}

	public View getPhotoLayout() {
		return photoLayout;
	}

	/**
	 * Returns true when there is something worth keeping: an attached city, at least one photo, or
	 * a tag id above 0. For example, no city, two photos and tag 0 gives true, while no city, no
	 * photos and tag 0 gives false. Coordinates, address and city code are written in every case.
	 */
	public boolean saveDraft(DraftData data) {
		boolean isSaved = false;
		Object ingored = locationText.getTag();
		DraftEntity draftEntity = data.getDraftEntity();
		//Location
		if (ingored == Boolean.TRUE) {
			draftEntity.setLocation(location);
			isSaved = true;
		} else {
			// A detached city is stored as empty, which restoreDraft reads as no saved location.
			draftEntity.setLocation("");
		}
		draftEntity.setLongitude(longitude);
		draftEntity.setLatitude(latitude);
		draftEntity.setCityCode(cityCode);
		draftEntity.setAddress(address);
		//Image
		data.setImageList(takePhotoView.getImageList());
		if (StringUtils.hasItems(data.getImageList())) {
			isSaved = true;
		}
		//Tag
		if (tagId > 0) {
			isSaved = true;
		}
		draftEntity.setTagId(tagId);
		draftEntity.setTagName(tagName);
		return isSaved;
	}

}
