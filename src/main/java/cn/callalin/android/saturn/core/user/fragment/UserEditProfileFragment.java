/*
 * Screen for editing the signed-in user's profile: avatar, nickname, gender, area, description and
 * adept topics, plus links to account safety, car-owner verification and logout. On view setup it
 * routes line clicks to onLineClick, hides items named in a bitmask, and fetches the latest user
 * on a worker thread before drawing values through showUserViews. Description, area, gender and
 * avatar edits share one path: the new value is written into the shared currentUser and shown at
 * once, then saveProfileAsync sends it to the server and, on failure, runs a callback that puts
 * the old value back. Network calls run through CallalinConfig.execute and view updates return to
 * the main thread through ThreadUtils.post.
 */
package cn.callalin.android.saturn.core.user.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.im.utils.IMSaturnStatistics;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.user.activity.EditNicknameActivity;
import cn.callalin.android.saturn.core.user.api.UserProfileApi;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.saturn.core.user.clip.PhotoPicker;
import cn.callalin.android.saturn.core.user.edit.EditUserInfoLineListener;
import cn.callalin.android.saturn.core.user.edit.EditUserInfoLineView;
import cn.callalin.android.saturn.core.utils.DialogHelper;
import cn.callalin.android.saturn.core.utils.ImageLoaderUtils;
import cn.callalin.android.saturn.core.utils.ExceptionLogger;
import cn.callalin.android.saturn.core.utils.MediaUtils;
import cn.callalin.android.saturn.owners.selveto.SelveToActivity;
import cn.callalin.android.saturn.owners.model.OwnerCarData;
import cn.callalin.android.saturn.sdk.config.LogoutAwareConfig;
import cn.callalin.android.saturn.sdk.config.SaturnConfig;
import cn.callalin.android.saturn.sdk.model.SolleRaListJsonData;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import sollera.SolleRaApi;
import dialog.DialogUtils;
import saturn.ApiEnvironment;
import event.EventBus;
import event.LogoutEvent;
import event.ProfileSaveRequest;
import logout.ActivityRef;
import community.ProfileNavigator;
import ownercar.OwnerCarApi;
import permission.PermissionCallback;
import userapi.ImageUploadApi;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

@ContentView(resName = "user__edit_profile")
public class UserEditProfileFragment extends CallalinFragment implements EditUserInfoLineListener {
    /**
     * Bit flags for itemType: a set bit hides that item in applyItemVisibility. For example,
     * itemType 6 (2 | 4) hides the avatar row and the nickname row and leaves the rest visible.
     */
    private static final int ITEM_AVATAR = 1 << 1;
    private static final int ITEM_NICKNAME = 1 << 2;
    private static final int ITEM_GENDER = 1 << 3;
    private static final int ITEM_ACCOUNT_SAFE = 1 << 4;
    private static final int ITEM_CAR_VERIFY = 1 << 5;
    private static final int ITEM_ADEPT_TOPIC = 1 << 6;
    private static final int ITEM_AREA = 1 << 7;
    private static final int ITEM_DESC = 1 << 8;

    /**
     * Request codes for screens started from this fragment; onActivityResult switches on them, so
     * they must not collide with the photo codes in that switch or with keys in lineViews.
     */
    private static final int REQUEST_NICKNAME = 1983;
    private static final int REQUEST_CITY = 1985;
    private static final int REQUEST_DESCRIPTION = 1987;
    private static final int REQUEST_ADEPT_TOPIC = 2001;

    @ViewById
    private LinearLayout lineContainer;// 修改资料项的容器
    @ViewById(resName = "edit_nickname")
    private EditUserInfoLineView nicknameLine;// 昵称
    @ViewById(resName = "edit_gender")
    private EditUserInfoLineView genderLine;// 性别
    @ViewById(resName = "user__default_avatar")
    private ImageView userAvatar;// 用户头像
    @ViewById(resName = "user_avatar_line")
    private View userAvaterLine;// 头像的线
    @ViewById(resName = "user_avatar_line_divider")
    private View userAvatarDivider;
    @ViewById(resName = "edit_area")
    private EditUserInfoLineView areaLine;// 地区
    @ViewById(resName = "edit_desc")
    private EditUserInfoLineView descView;//描述
    @ViewById(resName = "edit_adept_topic")
    private EditUserInfoLineView adeptTopicView;
    /**
     * Looked up by id in afterViews rather than injected, like solleRaLine below.
     */
    private EditUserInfoLineView accountSafeLine;// 账户安全
    private EditUserInfoLineView solleRaLine;// 车主认证

    /**
     * Line views keyed by request code: onActivityResult forwards unmatched request codes to the
     * matching view's listener, and saveProfile calls onLineSaved on each entry after a successful
     * save.
     */
    private SparseArray<EditUserInfoLineView> lineViews = new SparseArray<>();

    /**
     * Working copy of the user that edits change in place before saving; syncUserInfo replaces it
     * with the server copy, and rollback callbacks restore single fields on it.
     */
    private AuthUser currentUser;
    /**
     * Clipped local avatar waiting for upload; while it exists on disk showUserViews draws it in
     * preference to the remote URL.
     */
    private File avatarFile;

    /**
     * Text handed to the clip screen and read back from its result when the user cancels, to
     * choose which photo source to reopen.
     */
    private String leftPhotoText;//拍照左侧文字

    /**
     * Bitmask of items to hide, built from the ITEM_ flags; 0 leaves every item visible.
     */
    private int itemType = 0;

    /**
     * Set only after owner-car data is fetched successfully, so onResume keeps retrying the count
     * until one fetch succeeds.
     */
    private boolean carCountLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item mask must be known before afterViews calls applyItemVisibility.
        loadItemType();
        currentUser = AccountManager.getInstance().getCurrentUser();
        // Without a signed-in user nothing on this screen can load, so the host activity is closed
        // at once.
        if (currentUser == null) {
            MediaUtils.log("");
            getActivity().finish();
            ThreadUtils.toast("");
        }
    }

    /**
     * The global config's defaultItemType takes precedence; the fragment argument
     * "__edit_item_type" is used only when the config is absent or gives 0 or less. Example:
     * config gives 0 and the argument is 40 (8 | 32), so gender and car verification are hidden.
     */
    private void loadItemType() {
        if (ApiEnvironment.getInstance().getConfig() != null) {
            itemType = ApiEnvironment.getInstance().getConfig().defaultItemType;
        }
        if (itemType <= 0) {
            final Bundle arguments = getArguments();
            if (arguments != null) {
                itemType = arguments.getInt("__edit_item_type", 0);
            }
        }
    }

    @AfterViews
    public void afterViews() {
        // Only top-level fragments are retained across configuration changes, because the support
        // library does not allow retaining a fragment nested in another fragment.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
        // 帐户安全
        accountSafeLine = (EditUserInfoLineView) getView().findViewById(R.id.edit_account_safe);
        // The account-safety line is injected by hand here, so its listener has to be attached by
        // hand as well.
        accountSafeLine.setEditUserInfoLineListener(this);
        getView().findViewById(R.id.edit_logout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A config that implements LogoutAwareConfig and has a listener takes over
                        // logout; it gets the activity through a weak reference so it cannot keep
                        // the activity alive. Any other config falls back to the confirm dialog.
                        final SaturnConfig config = ApiEnvironment.getInstance().getConfig();
                        if (config instanceof LogoutAwareConfig
                                && ((LogoutAwareConfig) config).logoutListener != null) {
                            ((LogoutAwareConfig) config).logoutListener.onLogout(new ActivityRef(
                                    new WeakReference<Activity>(getActivity())));
                        } else {
                            showDialog();
                        }
                    }
                });

        // This fragment receives clicks from these lines and dispatches them by view id in
        // onLineClick.
        nicknameLine.setEditUserInfoLineListener(this);
        nicknameLine.setEditUserInfoLineListener(this);
        nicknameLine.setEditUserInfoLineListener(this);
        genderLine.setEditUserInfoLineListener(this);
        areaLine.setEditUserInfoLineListener(this);
        descView.setEditUserInfoLineListener(this);
        adeptTopicView.setEditUserInfoLineListener(this);

        // The car-owner verification line gets its own listener: a click opens the verification
        // flow and records a statistics event, and its result and save hooks do nothing.
        solleRaLine = (EditUserInfoLineView) getView().findViewById(R.id.solleRaItem);
        solleRaLine.setEditUserInfoLineListener(new EditUserInfoLineListener() {
            @Override
            public void onLineClick(EditUserInfoLineView line) {
                ProfileNavigator.openSolleRa(null);
                IMSaturnStatistics.doEvent("我的资料页-车主认证-点击",
                        currentUser != null ? currentUser.getCallalinId() : "");
            }

            @Override
            public void onLineActivityResult(int requestCode, Intent data, EditUserInfoLineView line) {

            }

            @Override
            public void onLineSaved(EditUserInfoLineView line) {

            }
        });

        // When this feature is enabled the verification and adept-topic lines are shown;
        // applyItemVisibility runs afterwards, so a bit in itemType can still hide them.
        if (ApiEnvironment.getInstance().isSolleRaEnabled()) {
            solleRaLine.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.edit_adept_topic).setVisibility(View.VISIBLE);
        }

        applyItemVisibility();

        // Runs after all view references are set, because showUserViews writes to those views.
        syncUserInfo();
    }

    /**
     * 用户退出登录,弹出常规确认弹窗
     */
    private void showDialog() {
        // Two buttons: the first posts a LogoutEvent, and the second only closes the dialog.
        DialogHelper.showConfirmDialog(CallalinConfig.getCurrentActivity(),
                "",
                "确定要注销登录现有账号吗？",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The event carries the current activity; if it still reports itself
                        // unhandled after posting, the fragment logs out through AccountManager
                        // and closes its activity.
                        LogoutEvent event = new LogoutEvent();
                        event.setActivity(getActivity());
                        EventBus.post(event);
                        if (!event.isHandled()) {
                            AccountManager.getInstance().logout();
                            getActivity().finish();
                        }
                        IMSaturnStatistics.doEvent("我的资料页-注销登录-点击",
                                currentUser != null ? currentUser.getCallalinId() : "");
                    }
                },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void applyItemVisibility() {
        // Each flag is tested on its own, so any combination of bits hides any combination of
        // items.
        if (itemType > 0) {
            if ((itemType & ITEM_AVATAR) == ITEM_AVATAR) {
                userAvaterLine.setVisibility(View.GONE);
                userAvatarDivider.setVisibility(View.GONE);
            }
            if ((itemType & ITEM_NICKNAME) == ITEM_NICKNAME) {
                nicknameLine.setVisibility(View.GONE);
            }
            if ((itemType & ITEM_GENDER) == ITEM_GENDER) {
                genderLine.setVisibility(View.GONE);
            }
            if ((itemType & ITEM_ACCOUNT_SAFE) == ITEM_ACCOUNT_SAFE) {
                accountSafeLine.setVisibility(View.GONE);
            }
            if ((itemType & ITEM_CAR_VERIFY) == ITEM_CAR_VERIFY) {
                solleRaLine.setVisibility(View.GONE);
            }
            if ((itemType & ITEM_ADEPT_TOPIC) == ITEM_ADEPT_TOPIC) {
                adeptTopicView.setVisibility(View.GONE);
            }
            if ((itemType & ITEM_AREA) == ITEM_AREA) {
                areaLine.setVisibility(View.GONE);
            }
            if ((itemType & ITEM_DESC) == ITEM_DESC) {
                descView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brand logos reload on every resume so they reflect changes made on the verification
        // screen.
        loadCarBrandLogos();
        // Does nothing once a count has loaded, so only the first successful fetch updates the
        // adept-topic line.
        loadCarCount();
        // Paired with endAndEvent in onStop, which reports the session under the current user's
        // id.
        IMSaturnStatistics.begin("");
    }

    @Override
    public void onStop() {
        super.onStop();
        IMSaturnStatistics.endAndEvent("", currentUser != null ? currentUser.getCallalinId() : "");
    }

    private void loadCarBrandLogos() {
        // Skips the fetch when the verification line is hidden, whether by feature flag or by
        // itemType.
        if (solleRaLine.getVisibility() == View.VISIBLE) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The network call runs on a worker thread; any exception is logged and
                        // leaves the logo row as it was.
                        final List<SolleRaListJsonData> list = new SolleRaApi().loadCarList(currentUser.getCallalinId());
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The old logos are cleared first so a reload replaces them rather
                                // than adding duplicates.
                                solleRaLine.getRightContainer().removeAllViews();
                                if (CollectionUtils.isNotEmpty(list)) {
                                    for (SolleRaListJsonData data : list) {
                                        Context context = getContext();
                                        // The fragment may have been detached by the time this
                                        // runs; with no context it stops adding logos.
                                        if (context == null) {
                                            return;
                                        }

                                        ImageView logoImageView = new ImageView(context);
                                        // Each brand logo is an 18dp square with a 10dp left
                                        // margin, added in list order.
                                        LinearLayout.LayoutParams lp =
                                                new LinearLayout.LayoutParams(MediaUtils.dip2px(18), MediaUtils.dip2px(18));
                                        lp.setMargins(MediaUtils.dip2px(10), 0, 0, 0);
                                        logoImageView.setLayoutParams(lp);
                                        ImageLoaderUtils.displayImage(logoImageView, data.getCarBrandLogo());
                                        solleRaLine.getRightContainer().addView(logoImageView);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        ExceptionLogger.e(e);
                    }
                }
            });
        }
    }

    /**
     * 同步用户信息
     */
    private void syncUserInfo() {
        // Fetches the server copy of the user on a worker thread and pushes it into AccountManager
        // so other screens see the same data.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                AuthUser temp = null;
                try {
                    temp = new UserProfileApi().fetchUser(currentUser.getCallalinId());
                    AccountManager.getInstance().updateUserInfo(MediaUtils.toUpdateUserInfo(temp));
                } catch (Exception e) {
                    Logger.e("UserEditProfileFragment", e.getMessage());
                } finally {
                    // currentUser is replaced only when the fetch returned a user; after a failure
                    // the cached user stays in place.
                    if (temp != null) {
                        currentUser = temp;
                    }
                }
                // Called whether the fetch succeeded or not, so the screen always shows at least
                // the cached user.
                showUserViews();
            }
        });
    }

    private void loadCarCount() {
        // Runs the owner-car fetch on a worker thread; Internal, Api and Http exceptions are
        // printed and leave the flag false for the next resume.
        if (!carCountLoaded) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final OwnerCarData ownerCarData = new OwnerCarApi().fetchOwnerCarData();
                        if (ownerCarData != null) {
                            // A null response counts as not loaded, so the flag stays false and
                            // the next resume retries.
                            carCountLoaded = true;
                            // The displayed number adds car entries and adept topics. Example: 2
                            // cars and 3 topics give carCount 5, and the line shows "5".
                            int carCount = 0;
                            if (CollectionUtils.isNotEmpty(ownerCarData.carList)) {
                                carCount += ownerCarData.carList.size();
                            }
                            if (CollectionUtils.isNotEmpty(ownerCarData.adeptTopics)) {
                                carCount += ownerCarData.adeptTopics.size();
                            }

                            final int finalCarCount = carCount;
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The post may run after the fragment is detached, so the view
                                    // is touched only while it is added.
                                    if (isAdded()) {
                                        adeptTopicView.setValueText("" + finalCarCount + "");
                                    }
                                }
                            });
                        }
                    } catch (InternalException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    } catch (HttpException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 展示用户信息
     */
    private void showUserViews() {
        // Posts to the main thread, so callers on worker threads such as syncUserInfo and
        // saveProfileAsync can call it directly.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // With no user nothing is drawn and the views keep their previous values.
                if (currentUser != null) {
                    // 头像展示
                    if (avatarFile != null && avatarFile.exists()) {
                        // A local file from the clip screen is shown before upload finishes;
                        // otherwise the remote avatar URL is used, with the default drawable as
                        // placeholder.
                        ImageLoaderUtils.displayImageWithDefault(userAvatar, Uri.fromFile(avatarFile).toString(), R.drawable.user__default_avatar);
                    } else {
                        ImageLoaderUtils.displayImageWithDefault(userAvatar, currentUser.getAvatar(), R.drawable.user__default_avatar);
                    }
                    // 昵称展示
                    nicknameLine.setValueText(currentUser.getNickname());
                    // 性别展示
                    if (currentUser.getGender() == null) {
                        // A user with no gender set is shown with the Female label.
                        genderLine.setValueText(getGenderLabel(Gender.Female.name()));
                    } else {
                        genderLine.setValueText(getGenderLabel(currentUser.getGender().name()));
                    }
                    // 地区展示
                    areaLine.setValueText(currentUser.getCityName());
                    //个人描述
                    descView.setValueText(currentUser.getDescription());

                }
            }
        });
    }

    /**
     * Bound to three view ids, but only the avatar row and the left panel have branches here; a
     * click on user__right_tv does nothing.
     */
    @Click(resName = {"user_avatar_line", "user__right_tv", "user__left_panel"})
    public void onClickedView(View v) {
        // 点击了头像
        if (v.getId() == R.id.user_avatar_line) {
            // Opens the camera-or-album choice and records a statistics event for the avatar row.
            showAvatarSourceDialog(this);
            IMSaturnStatistics.doEvent("我的资料页-头像-点击",
                    currentUser != null ? currentUser.getCallalinId() : "");
        } else if (v.getId() == R.id.user__left_panel && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Lets the user choose the avatar source: item 0 takes a photo after the permission check, and
     * any other item opens the album picker.
     */
    private void showAvatarSourceDialog(final Fragment fragment) {
        AlertDialog.Builder builder = DialogUtils.createAlertBuilder(fragment.getActivity());
        // Not cancelable, so the dialog closes only when an item is picked.
        builder.setCancelable(false);
        builder.setItems(new String[]{"", ""}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // leftPhotoText is set before either picker starts because it is passed on to the
                // clip screen afterwards.
                if (which == 0) {
                    // 拍照获取头像
                    UserEditProfileFragment.this.leftPhotoText = "";
                    requestPhotoPermissions(fragment);
                } else {
                    UserEditProfileFragment.this.leftPhotoText = "";
                    // 从相册选择头像
                    PhotoPicker.pickFromAlbum(fragment);
                }
            }
        });
        AlertDialog avatarDialog = builder.create();
        avatarDialog.show();
    }

    private void requestPhotoPermissions(final Fragment fragment) {
        // The camera and external storage permissions are both required; the photo is taken only
        // when every requested permission is granted, otherwise a toast explains why.
        PermissionUtils.requestPermissions(fragment.getActivity(), new PermissionCallback() {
            @Override
            public void permissionsResult(PermissionsResult permissionsResult) {
                if (permissionsResult.getGrantedAll()) {
                    PhotoPicker.takePhoto(fragment);
                } else {
                    ThreadUtils.toast("拍照需要拍照和存储权限");
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 异步保存用户资料，失败时执行 onDone 回滚本地修改
     */
    private void saveProfileAsync(final ProfileSaveRequest newProfile, final Runnable onDone) {
        // Runs saveProfile on a worker thread; the success path does nothing more here, since the
        // change is already on screen.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    saveProfile(newProfile);
                } catch (Exception e) {
                    ExceptionLogger.e(e);
                    ThreadUtils.toast("");
                    // onDone runs on the main thread before the redraw, so the restored old value
                    // is what showUserViews draws.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onDone != null) {
                                onDone.run();
                            }
                            showUserViews();
                        }
                    });
                }
            }
        });
    }

    /**
     * 保存用户资料
     */
    private void saveProfile(ProfileSaveRequest request) throws InternalException, ApiException, HttpException {
        // Built from currentUser, which callers have already updated, so each update call sends
        // the new value.
        final UpdateUserInfo info = MediaUtils.toUpdateUserInfo(currentUser);
        UserProfileApi api = new UserProfileApi();

        // Each flagged field gets its own API call in this order; an exception from any call stops
        // the rest of the method, including the broadcast and the event post, and reaches
        // saveProfileAsync.
        if (request.isCityChanged()) {
            api.updateCity(info);
        }

        if (request.isAvatarChanged()) {
            api.updateAvatar(info);
        }

        if (request.isGenderChanged()) {
            api.updateGender(info);
        }

        if (request.isDescriptionChanged()) {
            api.updateDescription(info);
        }

        // After the field updates succeed, every registered line view's listener is told the
        // profile was saved.
        final int size = lineViews.size();
        for (int i = 0; i < size; i++) {
            EditUserInfoLineView view = lineViews.valueAt(i);
            if (view.getEditUserInfoLineListener() != null) {
                view.getEditUserInfoLineListener().onLineSaved(view);
            }
        }

        // The profile-changed broadcast is sent from the main thread using the application
        // context.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent("cn.muacang.android.user.ACTION_USER_PROFILE_CHANGED");
                CallalinConfig.getContext().sendBroadcast(intent);
            }
        });

        // The same request object is posted so subscribers can see which fields changed.
        EventBus.post(request);
    }

    /**
     * Replaces currentUser with a fresh AuthUser filled by DialogUtils.copyUser from the given
     * user.
     */
    public void setCurrentUser(AuthUser currentUser) {
        this.currentUser = new AuthUser();
        DialogUtils.copyUser(currentUser, this.currentUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled by request code; a cancel that carries data is
        // handled further down.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The topic screen returns its count in "key_topic_count", which defaults to 0
                // when the extra is missing.
                case REQUEST_ADEPT_TOPIC:
                    final int topicCount = data.getIntExtra("key_topic_count", 0);
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            adeptTopicView.setValueText("" + topicCount + "");
                        }
                    });
                    break;
                case REQUEST_DESCRIPTION:
                    final String description = data.getStringExtra("__description__");
                    // The old description is kept so the rollback callback can restore it if the
                    // save fails.
                    final String oldDescription = currentUser.getDescription();

                    currentUser.setDescription(description);
                    showUserViews();

                    // A request whose one true flag goes with the description change, and whose
                    // rollback restores the previous description.
                    saveProfileAsync(new ProfileSaveRequest(false, false, false, true), new Runnable() {
                        @Override
                        public void run() {
                            currentUser.setDescription(oldDescription);
                        }
                    });
                    break;
                case REQUEST_NICKNAME:
                    final String nickname = data.getStringExtra("__nickname__");
                    // The nickname is only updated locally and redrawn; no save request is sent
                    // from here.
                    currentUser.setNickname(nickname);
                    showUserViews();
                    break;
                case REQUEST_CITY:
                    final String cityCode = data.getStringExtra("RESULT_CITY_CODE");
                    final String cityName = data.getStringExtra("RESULT_CITY_NAME");
                    // City name and code are saved and restored together so they never disagree
                    // after a failed save.
                    final String oldCityName = currentUser.getCityName();
                    final String oldCityCode = currentUser.getCityCode();
                    currentUser.setCityName(cityName);
                    currentUser.setCityCode(cityCode);
                    showUserViews();
                    ProfileSaveRequest cityRequest = new ProfileSaveRequest();
                    cityRequest.setCityChanged(true);
                    saveProfileAsync(cityRequest, new Runnable() {
                                @Override
                                public void run() {
                                    currentUser.setCityName(oldCityName);
                                    currentUser.setCityCode(oldCityCode);
                                }
                            }
                    );
                    break;
                // This result goes to PhotoPicker.getClipResult; a returned file is uploaded, and
                // a null file only shows a toast.
                case 1989:
                    avatarFile = PhotoPicker.getClipResult(requestCode, resultCode, data);
                    if (avatarFile != null) {
                        uploadAvatar();
                    } else {
                        ThreadUtils.toast("");
                    }
                    break;
                // This result goes to PhotoPicker.getCaptureResult, and the captured file is sent
                // on to the clip screen with leftPhotoText.
                case 1990:
                    File fromCaptureFile = PhotoPicker.getCaptureResult(requestCode, resultCode, data);
                    if (fromCaptureFile != null) {
                        final Fragment f = this;
                        PhotoPicker.startClip(f, fromCaptureFile, leftPhotoText);
                    }
                    break;
                // This result goes to PhotoPicker.getAlbumResult, and the picked file is sent on
                // to the clip screen the same way.
                case 1988:
                    File file = PhotoPicker.getAlbumResult(requestCode, resultCode, data);
                    if (file != null) {
                        PhotoPicker.startClip(this, file, leftPhotoText);
                    }
                    break;
                default: {
                    // Any other code is passed to the line view registered under it in lineViews,
                    // if one exists and has a listener.
                    EditUserInfoLineView v = lineViews.get(requestCode);
                    if (v != null
                            && v.getEditUserInfoLineListener() != null) {
                        v.getEditUserInfoLineListener().onLineActivityResult(requestCode, data, v);
                    }
                    break;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
            // 取消时按返回的文字重新选择头像来源
            leftPhotoText = data.getStringExtra("__extra_left_photo_text__");
            // On a cancel that carries data, the returned left text is compared with fixed strings
            // to choose whether to reopen the camera or the album picker.
            if ("".equalsIgnoreCase(leftPhotoText)) {
                PhotoPicker.takePhoto(this);
            } else if ("".equalsIgnoreCase(leftPhotoText)) {
                PhotoPicker.pickFromAlbum(this);
            }
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // Without a user nothing happens and avatarFile is left as it was.
        if (currentUser != null) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    // The progress dialog is closed in the finally block, on every path including
                    // the early return.
                    ProgressDialog progressDialog = DialogHelper.showProgressDialog(getActivity(), "");
                    try {
                        // 获取本地的头像
                        if (avatarFile == null) {
                            return;
                        } else if (avatarFile.exists()) {
                            // 得到上传的地址
                            ImageUploadResult result = new ImageUploadApi().uploadImage(
                                    PhotoPicker.prepareForUpload(avatarFile));
                            // The previous URL is kept so the rollback can restore it if saving
                            // the profile fails after the upload succeeded.
                            final String oldAvatar = currentUser.getAvatar();
                            currentUser.setAvatar(result.getUrl());
                            showUserViews();
                            // Clearing the local file makes later redraws use the uploaded URL
                            // instead of the file on disk.
                            avatarFile = null;
                            saveProfileAsync(
                                    new ProfileSaveRequest(false, true, false),
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            currentUser.setAvatar(oldAvatar);
                                        }
                                    }
                            );

                            ThreadUtils.toast("");
                        } else {
                            ThreadUtils.toast("找不到要上传的头像");
                        }
                    } catch (HttpException e) {
                        ExceptionLogger.e(e);
                        ThreadUtils.toast("");
                    } catch (ApiException e) {
                        ExceptionLogger.e(e);
                        ThreadUtils.toast(e.getMessage());
                    } catch (Exception e) {
                        ExceptionLogger.e(e);
                        ThreadUtils.toast("上传的头像失败");
                    } finally {
                        // Cleared on every path, so a failed upload needs a new pick before it can
                        // be tried again.
                        avatarFile = null;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns a gender enum name into its display label; the test against "Female" ignores case, and
     * every other name gets the second label.
     */
    private String getGenderLabel(String label) {
        return "Female".equalsIgnoreCase(label) ? "" : "";
    }

    @Override
    public String getStatName() {
        return "编辑基本资料";
    }

    @Override
    public void onLineClick(EditUserInfoLineView line) {
        // Lines are matched by view id; the nickname editor is started with the current nickname
        // in "__nickname__" and answers under REQUEST_NICKNAME.
        if (line.getId() == R.id.edit_nickname) {
            Intent intent = new Intent(getActivity(), EditNicknameActivity.class);
            intent.putExtra("__nickname__", currentUser.getNickname());
            startActivityForResult(intent, REQUEST_NICKNAME);
            IMSaturnStatistics.doEvent("我的资料页-昵称-点击",
                    currentUser != null ? currentUser.getCallalinId() : "");
        } else if (line.getId() == R.id.edit_gender) {
            showGenderDialog();
        } else if (line.getId() == R.id.edit_area) {
            openCityPicker();
        } else if (line.getId() == R.id.edit_account_safe) {
            // 跳转到账户安全页
            AccountManager.getInstance().openAccountSafe(getActivity());
        } else if (line.getId() == R.id.edit_desc) {
            openDescEditor();
        } else if (line.getId() == R.id.edit_adept_topic) {
            openAdeptTopic();
        }
    }

    private void openAdeptTopic() {
        SelveToActivity.startForResult(this, REQUEST_ADEPT_TOPIC);
        IMSaturnStatistics.doEvent("我的资料页-擅长话题-点击",
                currentUser != null ? currentUser.getCallalinId() : "");
    }

    private void openDescEditor() {
        Bundle bundle = new Bundle();
        // The current description is passed in so the editor opens with it; the edited text comes
        // back in the same extra key.
        bundle.putString("__description__", currentUser.getDescription());
        FragmentContainerActivity.startForResult(
                this,
                EditDescriptionFragment.class,
                "",
                bundle,
                REQUEST_DESCRIPTION);
        IMSaturnStatistics.doEvent("我的资料页-个人简介-点击",
                currentUser != null ? currentUser.getCallalinId() : "");
    }

    private void openCityPicker() {
        Intent cityIntent = new Intent(getActivity(), SelectCityStartupActivity.class);
        // These extras set up the city picker: no location dialog, no whole-country or
        // whole-province entries, not limited to cities, and the location panel shown.
        cityIntent.putExtra("EXTRA_SHOW_LOCATION_DIALOG",
                false);
        cityIntent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY",
                false);
        cityIntent.putExtra("EXTRA_SHOW_WHOLE_PROVINCE",
                false);
        cityIntent.putExtra("EXTRA_ONLY_SHOW_CITY",
                false);
        cityIntent.putExtra("EXTRA_SHOW_LOCATION_PANEL",
                true);
        startActivityForResult(cityIntent, REQUEST_CITY);
        IMSaturnStatistics.doEvent("我的资料页-地区-点击",
                currentUser != null ? currentUser.getCallalinId() : "");
    }

    /**
     * The fragment's own lines need no hook here, because their results are handled by request
     * code in onActivityResult.
     */
    @Override
    public void onLineActivityResult(int requestCode, Intent data, EditUserInfoLineView line) {
    }

    /**
     * Nothing to do per line after a save; saveProfile calls this only for views registered in
     * lineViews.
     */
    @Override
    public void onLineSaved(EditUserInfoLineView line) {
    }

    private void showGenderDialog() {
        AlertDialog.Builder builder = DialogUtils.createAlertBuilder(getActivity());
        builder.setItems(
                new String[]{
                        getGenderLabel(Gender.Male.name()),
                        getGenderLabel(Gender.Female.name())
                },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The previous gender, which may be null, is kept so a failed save
                        // restores exactly what was there before.
                        final Gender oldGender = currentUser.getGender();
                        // The item order matches the labels built above: index 0 is Male and any
                        // other index is Female.
                        if (which == 0) {
                            currentUser.setGender(Gender.Male);
                        } else {
                            currentUser.setGender(Gender.Female);
                        }
                        showUserViews();
                        // A request whose one true flag goes with the gender change, sent after
                        // the new gender is already on screen.
                        saveProfileAsync(
                                new ProfileSaveRequest(false, false, true),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        currentUser.setGender(oldGender);
                                    }
                                }
                        );
                        IMSaturnStatistics.doEvent("我的资料页-性别-点击",
                                currentUser != null ? currentUser.getCallalinId() : "");
                    }
                });
        AlertDialog avatarDialog = builder.create();
        avatarDialog.show();
    }
}
