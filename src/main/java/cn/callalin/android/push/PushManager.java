/*
 * Picks one device push service at construction, starts it on init(), and turns each registration
 * callback into stored tokens, applied settings and tags in a TagStore. Callers take the lazily
 * built singleton, may add PushTagProviders, then call init(). A main-channel callback saves the
 * registration, migrates MiPush subscriptions once, and tags the token with user, location,
 * version and bucket values. It also starts MiPush as a secondary channel when the main one is not
 * "xiaomi". openPush sends a local broadcast, then routes a delivered PushData to a URL or an
 * Activity. Server updates run on CallalinConfig.execute and are stored locally only after they
 * succeed.
 */
package cn.callalin.android.push;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.identity.DeviceIdentity;
import cn.callalin.android.push.data.PushData;
import cn.callalin.android.push.data.PushRegistration;
import cn.callalin.android.push.data.PushToken;
import cn.callalin.android.push.huawei.HuaweiPushProvider;
import cn.callalin.android.push.huawei.HuaweiSupport;
import cn.callalin.android.push.mipush.MiPushProvider;
import cn.callalin.android.push.mipush.MiPushUtils;
import cn.callalin.android.push.oppo.OppoPushProvider;
import cn.callalin.android.push.oppo.OppoSupport;
import cn.callalin.android.push.vivo.VivoPushProvider;
import cn.callalin.android.push.vivo.VivoSupport;
import pushtag.TagStore;
import pushapi.PushApi;
import cn.callalin.android.core.activity.UrlOpener;
import pushstats.PushStats;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class PushManager {

    private static final String TAG = PushManager.class.getSimpleName();
    /**
     * Extra key under which the PushData is put into both the open broadcast and the received
     * broadcast.
     */
    public static final String EXTRA_PUSH_DATA = "__extra__push_data__";
    /**
     * 已经成功注册到推送服务器
     */
    public static final String ACTION_PUSH_REGISTERED = "__action_push_registered";
    public static final String ACTION_PUSH_RECEIVED = "__action_push_received";
    /**
     * 推送权限未开启
     */
    public static final String ACTION_PERMISSION_REQUIRED = "__action_push_permission_required";
    public static final String ACTION_PERMISSION_EXTRA = "__action_push_permission_extra";
    /**
     * Name of the private SharedPreferences file behind PushSettings; also passed as the
     * CalmetecStats group that holds the last bucket tag per key.
     */
    private static final String PREFERENCE_NAME = "push_preference";
    /**
     * Event group for every EventLogger call made here.
     */
    private static final String GROUP = "core";

    private static volatile PushManager instance;

    /**
     * Read and written under this object's lock through init() and isInitialized(), so provider
     * setup and the account receiver registration happen at most once.
     */
    private boolean initialized;
    /**
     * Null until init() runs; transferTags may replace it during the one-time MiPush migration.
     */
    private PushProvider pushProvider;
    private PushSettings settings;
    /**
     * Copy-on-write so onMainChannelRegistered can iterate while another thread adds a provider;
     * adding the same provider twice has no effect.
     */
    private Set<PushTagProvider> tagProviders = new CopyOnWriteArraySet<>();
    /**
     * Volatile because it is written under the lock in onMainChannelRegistered but read without
     * one in isRegistered.
     */
    private volatile boolean registered = false; // 是否已经注册成功了
    private final String packageName;
    private final LocalBroadcastManager localBroadcastManager;
    /**
     * Receives every token, tag and user id derived here; clearMiPushTags works on its own
     * separate TagStore instead.
     */
    private TagStore tagStore;
    /**
     * One of "huawei", "oppo", "vivo" or "xiaomi", fixed by the constructor; initProvider,
     * transferTags and isXiaomiOrDefault branch on it.
     */
    private String providerName = "xiaomi";
    private PushProtocolHandler protocolHandler;
    /**
     * 添加检测权限
     */
    PushManager(Context context) {
        packageName = context.getPackageName();
        // 存储配置数据
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        settings = new PushSettings(preferences);
        //权限校验上报
        reportPermissionStatus(context);
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // 初始化标签管理
        tagStore = new TagStore();
        long start = System.currentTimeMillis();
        // The order matters: a device that passes several support checks gets the first match,
        // "huawei" before "oppo" before "vivo", and "xiaomi" when none match.
        if(HuaweiSupport.isSupported(context)){
            providerName = "huawei";
        }else if(OppoSupport.isSupported(context)){
            providerName = "oppo";
        }else if(VivoSupport.isSupported(context)){
            providerName = "vivo";
        }else {
            providerName = "xiaomi";
        }
        Logger.d(TAG,"init current push provider:"+providerName +" used:"+(System.currentTimeMillis()-start));
        // On the very first launch the push version is set to 1, so a fresh install skips the
        // MiPush migration in initProvider and transferTags. Only an install whose stored version
        // is 0 goes through it.
        if(CallalinConfig.getLaunchCount() == 0){
            PushPreferences.setPushVersion(1);
        }
        int currentPushVersion = PushPreferences.getPushVersion();
        Logger.d(TAG,"currentPushVersion:"+currentPushVersion);
    }

    /**
     * 推送权限校验
     */
    private void reportPermissionStatus(Context context){
        // The manufacturer is matched case-insensitively against the four provider names, but the
        // event text keeps its original casing; any other manufacturer reports nothing.
        List<String> list = Arrays.asList("huawei", "oppo", "vivo", "xiaomi");
        if (Build.MANUFACTURER != null && list.contains(Build.MANUFACTURER.toLowerCase())) {
            //检测权限状态
            if(PermissionUtils.isNotificationEnabled()){
                StatisticsUtils.onEvent(GROUP, Build.MANUFACTURER + "-通知权限允许");
            }else {
                StatisticsUtils.onEvent(GROUP, Build.MANUFACTURER + "-通知权限被禁止");
            }
        }
    }


    /**
     * Double-checked lazy creation on the class lock. The instance is built from the context held
     * by CallalinConfig, so that context must be set before the first call.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager(CallalinConfig.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * 更新配置
     *
     * @param enable         是否全局开启
     * @param allowMediaIM   媒体是否进行IM
     * @param enableWifiOnly 是否仅在wifi环境下推送
     * @param showDialog     是否弹框显示推送消息
     * @param neverFromHour  从n点开始不发
     * @param neverToHour    到n点结束不发
     * @param neverFromMin   从n分开始不发
     * @param neverToMin     到n分结束不发
     */
    public void updateSettings(boolean enable, boolean allowMediaIM, boolean enableWifiOnly, boolean showDialog,
                               int neverFromHour, int neverToHour, int neverFromMin, int neverToMin) {
        // Persists the values first, then pushes them to the active provider; applySettings needs
        // init() to have created a provider.
        settings.update(enable, allowMediaIM, enableWifiOnly, showDialog, neverFromHour, neverToHour, neverFromMin, neverToMin);
        applySettings();
    }

    /**
     * 是否该设备支持推送
     */
    public boolean isPushAvailable() {
        // False before init(), since no provider exists yet.
        return pushProvider != null ? pushProvider.isAvailable() : false;
    }

    /**
     * @return 是否允许推送
     */
    public boolean isPushEnabled() {
        return this.pushProvider != null ? pushProvider.isEnabled() : false;
    }

    public boolean isFirstPushVersion(){
        // True only while the stored push version is 0, meaning the MiPush migration has not run.
        // The constructor sets 1 for fresh installs, and transferTags sets 1 once the migration is
        // done.
        return PushPreferences.getPushVersion() == 0;
    }

    /**
     * 初始化PushManager
     * 此时才和推送服务器通信
     */
    public synchronized void init() {
        // The flag turns repeated calls into no-ops, so the provider is initialised and the
        // account receiver registered only once per process.
        if (!initialized) {
            Context application = CallalinConfig.getContext();
            Logger.log("PUSH", "PushManager.doInit...");
            Logger.d(TAG, "PushManager.doInit....");
            initProvider(application);
            registerAccountReceiver();
            this.initialized = true;
        }
    }

    public void doInit() {
        init();
    }

    public void setProtocolHandler(PushProtocolHandler protocolHandler) {
        this.protocolHandler = protocolHandler;
    }

    public PushProtocolHandler getProtocolHandler() {
        return protocolHandler;
    }

    /**
     * 小米推送注册成功后的 token
     */
    public void updateToken(PushToken pushToken) {
        if (pushToken == null || StringUtils.isEmpty(pushToken.getToken())) {
            return;
        }
        onRegisterCallback(new PushRegistration("xiaomi", pushToken.getToken(), isXiaomiOrDefault()));
    }

    public synchronized boolean isInitialized(){
        return initialized;
    }

    public PushSettings getSettings() {
        return settings;
    }

    /**
     * 是否已经注册到推送服务器
     */
    public boolean isRegistered() {
        return registered;
    }


    /**
     * 增加一个会提供PushTag的provider
     *
     * @see PushTagProvider
     */
    public synchronized void addTagProvider(PushTagProvider pushTagProvider) {
        // Tags are collected from providers only inside onMainChannelRegistered, so a provider
        // added after that callback is consulted at the next main-channel registration.
        tagProviders.add(pushTagProvider);
    }

    /**
     * 初始化推送提供者
     */
    private void initProvider(Context context) {
        // 一次性处理向推送2.0的迁移工作
        if(isFirstPushVersion()){
            // 初始化小米的推送服务
            this.pushProvider = new MiPushProvider();
        }else {
            // While the stored version is 0, the MiPush provider is always used whatever
            // providerName says, so existing MiPush subscriptions can be read and moved in
            // transferTags. Afterwards the detected provider is used, and unknown names fall back
            // to MiPush.
            switch (providerName){
                case "huawei":
                    this.pushProvider = new HuaweiPushProvider();
                    break;
                case "oppo":
                    this.pushProvider = new OppoPushProvider();
                    break;
                case "vivo":
                    this.pushProvider = new VivoPushProvider();
                    break;
                case "xiaomi":
                default:
                    this.pushProvider = new MiPushProvider();
                    break;
            }
        }
        // Runs for the first provider and again for the replacement that transferTags creates
        // after the migration.
        pushProvider.init(context);
    }

    /**
     * Copies a flat JSON object into Activity extras. Integer, Long, Boolean, Double and Float
     * keep their types; anything else, including strings and nested objects or arrays, is stored
     * via String.valueOf. Example: {id:5, title:'a'} gives putInt("id", 5) and putString("title",
     * "a"). A null object yields an empty Bundle.
     */
    private static Bundle toBundle(JSONObject detail) {
        Bundle map = new Bundle();
        if (detail != null) {
            Iterator<String> keys = detail.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = detail.opt(key);
                if (value instanceof Integer) {
                    map.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    map.putLong(key, (Long) value);
                } else if (value instanceof Boolean) {
                    map.putBoolean(key, (Boolean) value);
                } else if (value instanceof Double) {
                    map.putDouble(key, (Double) value);
                } else if (value instanceof Float) {
                    map.putFloat(key, (Float) value);
                } else {
                    map.putString(key, String.valueOf(value));
                }
            }
        }
        return map;
    }


    /**
     * 保存cityCode，如有变化且提交成功，那么提交到服务器上更新就好了。
     */
    private void saveCity(final String cityCode, final String provinceCode) {
        // Missing codes abort, and a pair equal to the stored one skips the network call entirely.
        if (StringUtils.isEmpty(cityCode) || StringUtils.isEmpty(provinceCode)) {
            return; // 出现异常，不执行操作
        }
        if (cityCode.equals(PushPreferences.getCityCode()) && provinceCode.equals(PushPreferences.getProvinceCode())) {
            return; // 没有发生变化，不执行操作
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = PushApi.getInstance().updateCity(cityCode, provinceCode);
                // The stored pair changes only when the server accepts it, so a failed upload
                // keeps the old values and the next registration tries again.
                if (ok) {
                    PushPreferences.setCityCode(cityCode);
                    PushPreferences.setProvinceCode(provinceCode);
                }
            }
        });
    }

    /**
     * Uploads the push id in the background only when it is non-empty and differs, ignoring case,
     * from the stored one. An exception counts as failure. Only a true result stores the id and
     * triggers the HomeDataLoader success callback, so a failed upload is retried on a later
     * registration.
     */
    private void checkPushId(final String pushId) {
        if (StringUtils.isEmpty(pushId)) {
            return;
        }
        if (PushPreferences.getPushId().equalsIgnoreCase(pushId)) {
            return;
        }

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                boolean updatePushIdSuccess = false;
                try {
                    updatePushIdSuccess = PushApi.getInstance().updatePushId(pushId);
                } catch (Exception exception) {
                    Logger.logException("Exception", exception);
                }
                if (updatePushIdSuccess) {
                    PushPreferences.setPushId(pushId);
                    HomeDataLoader.onUpdatePushIdSuccess();
                } else {
                    HomeDataLoader.onUpdatePushIdFailed();
                }
            }
        });
    }

    /**
     * Nothing is sent for an empty id. HomeDataLoader hears success when reportStatus returns
     * without throwing and failure when it throws; nothing is stored locally.
     */
    public void reportStatus(final String pushId, final PushStatus status) {
        if (StringUtils.isEmpty(pushId)) {
            return;
        }

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PushApi.getInstance().reportStatus(pushId, status);
                    HomeDataLoader.onReportStatusSuccess();
                } catch (Exception exception) {
                    Logger.logException("Exception", exception);
                    HomeDataLoader.onReportStatusFailed();
                }
            }
        });
    }


    /**
     * Maps a token to a stable bucket string from 1 to buckets. The hash is widened to long before
     * Math.abs so Integer.MIN_VALUE cannot stay negative. Example: a hashCode of -15 with 7
     * buckets gives 15 % 7 = 1, plus 1, so "2".
     */
    private static String hashBucket(String token, int buckets) {
        return String.valueOf(Math.abs((long) token.hashCode()) % buckets + 1);
    }

    /**
     * 注册用户状态改变监听器
     */
    private void registerAccountReceiver() {
        // Keeps the TagStore user id in step with login state; no reference to the receiver is
        // kept after registration.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        CallalinConfig.getBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                try {
                    // On login the user comes from AccountManager; on logout it is read from the
                    // intent's "__user__" extra instead.
                    if ("cn.callalin.android.account.ACTION_LOGINED".equals(action)) {
                        AuthUser user = AccountManager.getInstance().getCurrentUser();
                        if (user != null) {
                            Logger.d(TAG, user.getCallalinId());
                            tagStore.setUserId(user.getCallalinId());
                        }
                    } else if ("cn.callalin.android.account.ACTION_LOGOUT".equals(action)) {
                        AuthUser user = (AuthUser) intent.getSerializableExtra("__user__");
                        if (user != null) {
                            tagStore.removeUserId(user.getCallalinId());
                        }
                    }
                } catch (Exception e) {
                    // Any failure is only logged, so a bad extra cannot escape the receiver.
                    Logger.logException("Exception", e);
                }
            }
        }, intentFilter);
    }

    /**
     * 打开推送
     *
     * @see PushData
     */
    public PushStatus openPush(Activity activity, PushData pushData) {
        // 发送一个打开的广播
        sendOpenBroadcast(pushData);

        // 处理一下打开的行为
        String uri;
        // mcUrl wins over showUrl when both are set. The open broadcast has already been sent, so
        // listeners hear about it even when the result is ILLEGAL.
        if (StringUtils.isNotEmpty(pushData.getMcUrl())) {
            uri = pushData.getMcUrl();
        } else {
            uri = pushData.getShowUrl();
        }

        // Routing order: UrlOpener.open(uri, false) first, then an Activity resolved from the show
        // action, and last UrlOpener.tryOpen on the same URL. ILLEGAL means none of them handled
        // the push.
        if (StringUtils.isNotEmpty(uri)
                && UrlOpener.open(uri, false)) {
            return PushStatus.OPEN;
        }
        if (showActivity(activity, pushData)) {
            return PushStatus.OPEN;
        }
        if (StringUtils.isNotEmpty(uri) && UrlOpener.open(uri)) {
            return PushStatus.OPEN;
        }
        return PushStatus.ILLEGAL;
    }

    public List<String> getTags() {
        return tagStore.getTags();
    }

    /**
     * 删除某个标签
     */
    public void removeTag(String tag) {
        // Wraps the single tag for the batch call; unlike removeTags, it does no empty check.
        tagStore.removeTags(Collections.singletonList(tag));
    }

    /**
     * 删除某些标签
     */
    public void removeTags(List<String> tagList) {
        // An empty list is only logged and never reaches TagStore.
        if (CollectionUtils.isEmpty(tagList)) {
            Logger.d(TAG, "批量删除的tagList empty");
        } else {
            tagStore.removeTags(tagList);
        }
    }

    /**
     * 设置tag标签
     */
    public void setTag(String tag) {
        tagStore.addTags(Collections.singletonList(tag));
    }

    /**
     * 添加tag
     */
    public void addTags(List<String> tagList) {
        // An empty list is only logged and never reaches TagStore.
        if (CollectionUtils.isEmpty(tagList)) {
            Logger.d(TAG, "批量添加的tagList empty");
        } else {
            tagStore.addTags(tagList);
        }
    }

    /**
     * 列表中是否有本应用的Activity
     */
    private boolean containsOwnPackage(List<ResolveInfo> intentList) {
        // True when any resolved Activity belongs to this app's package. The loop does not stop at
        // the first match, and an empty list gives false.
        boolean contains = false;
        if (!CollectionUtils.isEmpty(intentList)) {
            for (ResolveInfo info : intentList) {
                contains |= MiscUtils.isEqual(packageName, info.activityInfo.packageName);
            }
        }
        return contains;
    }

    /**
     * 发送打开的广播
     */
    private void sendOpenBroadcast(@NonNull PushData pushData) {
        Intent intent = new Intent("cn.callalin.android.push.OPEN");
        intent.putExtra(EXTRA_PUSH_DATA, pushData);
        CallalinConfig.getBroadcastManager().sendBroadcast(intent);
    }

    /**
     * 发送收到推送的广播
     *
     * @see PushManager#ACTION_PUSH_RECEIVED
     */
    public void sendReceivedBroadcast(@NonNull PushData pushData) {
        // Uses the same extra key as the open broadcast, on the shared broadcast manager from
        // CallalinConfig.
        Intent intent = new Intent(ACTION_PUSH_RECEIVED);
        intent.putExtra(EXTRA_PUSH_DATA, pushData);
        CallalinConfig.getBroadcastManager().sendBroadcast(intent);
    }

    /**
     * 注册回调
     *
     * @see PushRegistration
     */
    public synchronized void onRegisterCallback(PushRegistration pushRegistration) {
        // 处理主通道回调的情况
        if (pushRegistration.isMainChannel()) {
            Logger.d(TAG, "主通道" + pushRegistration.getProviderName() + " callback");
            // The main registration is fully processed before a secondary channel is considered.
            onMainChannelRegistered(pushRegistration);
            // 尝试去启动另外的副通道（统一使用小米的副通道）
            boolean onSecondaryChannelStarted = startSecondaryChannel(pushRegistration);
            // startSecondaryChannel returns false only when the main channel is "xiaomi". In that
            // case no second MiPush instance is started, and the main provider is activated with
            // MiPush enabled instead.
            if (!onSecondaryChannelStarted) {
                activateMiPushAsMain();
            }
        } else {
            // 处理副通道回调的情况（默认都是小米的副通道）
            Logger.d(TAG, "副通道" + pushRegistration.getProviderName() + " callback");
            // A secondary callback never starts another channel, so the chain ends after one
            // MiPush secondary.
            onSecondaryChannelRegistered(pushRegistration);
        }
    }

    /**
     * 激活默认的小米的推送为主通道
     */
    private void activateMiPushAsMain() {
        //没有其他通道被初始化的时候，要确保小米的推送能够收到推送消息。
        if (pushProvider != null) {
            // Reached only when the main channel is "xiaomi"; with a null provider nothing is
            // activated or enabled.
            pushProvider.activate();
            MiPushUtils.enable();
            MiPushUtils.resume();
            Logger.d(TAG, "miPush 作为主通道激活");
        }
    }

    /**
     * 作为主要的通道时处理的结果
     *
     * @see PushRegistration
     */
    private synchronized void onMainChannelRegistered(PushRegistration pushRegistration) {
        // Set before the remaining steps, so isRegistered stays true even if one of them throws.
        // The token must reach TagStore before tags are added. transferTags may call initProvider
        // and replace pushProvider, so the extra params read at the end come from the replacement.
        registered = true;

        // 记录注册信息到本地存储
        PushPreferences.saveRegistration(pushRegistration.getProviderName(), pushRegistration.getToken());

        // 重新保存一下settings配置
        applySettings();
        // 设置token
        tagStore.setToken(pushRegistration.getToken());

        // 处理迁移问题
        transferTags();

        tagStore.setAppUser(DeviceIdentity.getAppuser());
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            tagStore.setUserId(user.getCallalinId());
        }
        // 处理一下城市信息
        reportLocation();
        // 处理一下版本号
        reportVersion();
        /*记录用户分桶统计*/
        try {
            // The g7 and g30 bucket tags come from the token, so they stay the same across
            // registrations unless the token changes. A failure here is logged and does not stop
            // the later steps.
            reportGroup("g7", hashBucket(pushRegistration.getToken(), 7));
            reportGroup("g30", hashBucket(pushRegistration.getToken(), 30));
        } catch (Exception exception) {
            Logger.logException("Exception", exception);
        }
        // 其他可能的来自于其他Provider的信息
        Set<String> tagSet = new HashSet<>();
        // Tags from all providers are merged into a set first, so a tag offered by several
        // providers is added once; null or empty lists are skipped.
        for (PushTagProvider provider : tagProviders) {
            List<String> tagList = provider.getTags();
            if (CollectionUtils.isNotEmpty(tagList)) {
                tagSet.addAll(tagList);
            }
        }
        // 添加来自于其他Tag的标签
        if (CollectionUtils.isNotEmpty(tagSet)) {
            tagStore.addTags(new ArrayList<>(tagSet));
        }
        // 广播注册成功的信息
        localBroadcastManager.sendBroadcast(new Intent(PushManager.ACTION_PUSH_REGISTERED));
        // 统计信息
        PushStats.onRegistered();
        // Extra params are consulted last. A non-empty "pushId" entry triggers the background
        // upload in checkPushId.
        if (!CollectionUtils.isEmptyMap(pushProvider.getExtraParams())) {
            String pushIdToCheck = (String) pushProvider.getExtraParams().get("pushId");
            if (StringUtils.isNotEmpty(pushIdToCheck)) {
                checkPushId(pushIdToCheck);
            }
        }
    }

    /**
     * 目前只有使用的小米的推送为副通道的回调
     * 不需要启动副通道了
     */
    private synchronized void onSecondaryChannelRegistered(PushRegistration pushRegistration) {
        // Without a main provider, the secondary registration is dropped entirely. A secondary
        // that is not "xiaomi" is only logged.
        if (pushProvider != null) {
            if ("xiaomi".equals(pushRegistration.getProviderName())) {
                tagStore.setSecondaryToken(pushRegistration.getToken());
                PushPreferences.setSecondaryToken(pushRegistration.getToken());

                // 激活MiPush
                pushProvider.activate();
                MiPushUtils.enable();
                MiPushUtils.resume();
                Logger.d(TAG, "miPush 作为副通道激活");
            } else {
                Logger.e(TAG, "副通道不能是" + pushRegistration.getProviderName());
            }
        }

    }

    /**
     * 迁移小米推送的标签，当前不是小米时取消小米的注册并重新初始化推送提供者。
     */
    private boolean transferTags() {
        // Runs the MiPush migration at most once: while the stored version is 0, it copies and
        // clears MiPush subscriptions and sets version 1. If the detected provider is not
        // "xiaomi", the MiPush registration is dropped and initProvider runs again, now picking
        // the detected provider. Returns true when a migration happened and false on later
        // registrations, which only log the stored provider name.
        if (isFirstPushVersion()) {
            clearMiPushTags(CallalinConfig.getContext());
            PushPreferences.setPushVersion(1);
            StatisticsUtils.onEvent(GROUP, "transfer mipush tags");
            // 由于第一次使用了小米的推送服务，如果当前不是小米就需要重新注册上
            if(!"xiaomi".equals(providerName)) {
                // 取消小米的推送,并且重新初始化相关的推送提供者
                MiPushClient.unregisterPush(CallalinConfig.getContext());
                initProvider(CallalinConfig.getContext());
                return true;
            }else {
                StatisticsUtils.onEvent(GROUP, String.format("%s pushV2 registered", "xiaomi"));
                return true;
            }
        } else {
            StatisticsUtils.onEvent(GROUP, String.format("%s pushV2 registered", PushPreferences.getProviderName()));
            return false;
        }
    }

    /**
     * 启动另外的通道可以接收信息
     *
     * @return 是否需要启动过另外的通道
     */
    private boolean startSecondaryChannel(PushRegistration pushRegistration) {
        // 目前使用副通道只有小米通道，其他暂时不包含
        boolean onSecondaryChannelStarted = false;
        // Any main channel other than "xiaomi" gets a MiPush secondary. The new MiPushProvider is
        // created and initialised inside ThreadUtils.post and is not kept in a field.
        if (!"xiaomi".equals(pushRegistration.getProviderName())) {
            onSecondaryChannelStarted = true;
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "启动副通道 mipush");
                    MiPushProvider miPushProvider = new MiPushProvider();
                    miPushProvider.init(CallalinConfig.getContext());
                }
            });
        }
        return onSecondaryChannelStarted;
    }

    /**
     * 转存并清除小米相关的信息
     *  小米的alias，使用小米的接口删除
     *  小米的topic，使用小米的接口删除
     *  小米的userAccount，使用小米的接口删除
     */
    private void clearMiPushTags(Context context) {
        // 取消小米订阅标签
        List<String> aliases = MiPushClient.getAllAlias(context);
        // Aliases and topics are copied into a separate TagStore, leaving the field untouched;
        // user accounts are only saved. Each non-empty list is saved under its own preference key,
        // and then every entry is unsubscribed or unset with a null category.
        List<String> topics = MiPushClient.getAllTopic(context);
        List<String> userAccounts = MiPushClient.getAllUserAccount(context);
        TagStore tagStore = new TagStore();
        // 转存小米相关的标签设置
        tagStore.addAliases(aliases);
        tagStore.addTags(topics);
        if(CollectionUtils.isNotEmpty(topics)) {
            // 缓存小米相关的tagAndAlias;
            PushPreferences.saveList("mi_push_topic",topics);
            for (String tag : topics) {
                MiPushClient.unsubscribe(context, tag, null);
            }
        }
        if(CollectionUtils.isNotEmpty(aliases)) {
            // 缓存小米相关的tagAndAlias;
            PushPreferences.saveList("mi_push_alias",aliases);
            for (String alias : aliases) {
                MiPushClient.unsetAlias(context, alias, null);
            }
        }
        if(CollectionUtils.isNotEmpty(userAccounts)) {
            // 缓存小米相关的tagAndAlias;
            PushPreferences.saveList("mi_push_user_account",userAccounts);
            for (String userAccount : userAccounts) {
                MiPushClient.unsetUserAccount(context, userAccount, null);
            }
        }
    }

    /**
     * 展示Activity
     *
     * @return 是否展示了Activity, false 表示没有展示
     */
    private boolean showActivity(Activity activity, PushData pushData) {
        // The action plus "." plus suffix is searched across all apps and kept only if it includes
        // an Activity of this app. Otherwise the bare action is queried within this package.
        // Example: action "a.SHOW" with suffix "x" first tries "a.SHOW.x".
        String action = pushData.getShowAction();
        if (StringUtils.isNotEmpty(action)) {
            List<ResolveInfo> intentList = null;
            Intent intent = null;
            if (StringUtils.isNotEmpty(pushData.getSuffix())) {
                intent = new Intent(pushData.getShowAction() + "." + pushData.getSuffix());
                intentList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            }
            // An empty suffix leaves intentList null and also lands here, so intent is never null
            // when startActivity is reached.
            if (CollectionUtils.isEmpty(intentList) || !containsOwnPackage(intentList)) {
                intent = new Intent(action);
                intent.setPackage(activity.getPackageName());
                intentList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            }
            // The PushData payload goes in as extras through toBundle, and the Activity is started
            // only when an own-package Activity matched.
            if (CollectionUtils.isNotEmpty(intentList) && containsOwnPackage(intentList)) {
                intent.putExtras(toBundle(pushData.getData()));
                activity.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * 自动推送城市代码和省市代码。
     */
    private void reportLocation() {
        // A city code must be six characters long; the province is its first two characters
        // followed by "0000". Example: "320100" gives province "320000" and the tags "city.320100"
        // and "province.320000".
        String currentCity = null;
        String currentProvince = null;
        LocationInfo lastGoodLocation = LocationManager.getLocation();
        if (lastGoodLocation != null) {
            String lastCityCode = lastGoodLocation.getCityCode();
            if (StringUtils.isNotEmpty(lastCityCode) && lastCityCode.length() == 6) {
                currentProvince = lastCityCode.substring(0, 2) + "0000";
                currentCity = lastCityCode;
            }
        }
        // The IP-based city code is tried only when the last known location gave nothing usable.
        if (StringUtils.isEmpty(currentProvince)) {
            //从最近一次位置没能获取到信息
            currentCity = LocationManager.getIpCityCode();
            if (StringUtils.isNotEmpty(currentCity) && currentCity.length() == 6) {
                currentProvince = currentCity.substring(0, 2) + "0000";
            }
        }
        if (StringUtils.isEmpty(currentProvince) || StringUtils.isEmpty(currentCity)) {
            Logger.i(TAG, "终究还是没能找到cityCode");
        } else {
            // 设置cityCode标签
            addTagWithPrefix(currentCity, "city.");
            // 设置provinceCode标签
            addTagWithPrefix(currentProvince, "province.");
            // Tags are set locally every time, but saveCity uploads only when the pair changed.
            saveCity(currentCity, currentProvince);
        }
    }

    /**
     * 自动推送内容版本号。
     */
    private void reportVersion() {
        // Produces a tag such as "version." followed by the version name; an empty version name is
        // rejected in addTagWithPrefix.
        addTagWithPrefix(AppUtils.getVersionName(), "version.");
    }

    /**
     * 给tag加prefix限制
     */
    private void addTagWithPrefix(@NonNull String tagValue, @NonNull String prefix) {
        // Empty values are logged and dropped despite the NonNull annotations. The full tag and
        // its prefix are passed to TagStore separately.
        if (StringUtils.isEmpty(tagValue) || StringUtils.isEmpty(prefix)) {
            Logger.e(TAG, "prefix or tagValue is Empty");
            return;
        }
        tagStore.setPrefixedTag(prefix + tagValue, prefix);
    }

    private void reportGroup(String key, String tagValue) {
        // Example: key "g7" with value "3" stores the tag "g7:3" under key "g7" with prefix "g7:".
        saveTagIfChanged(key, String.format("%s:%s", key, tagValue), key + ":");
    }

    private void saveTagIfChanged(String key, String tagValue, String prefix) {
        // The last tag value per key is kept via CalmetecStats, so TagStore is touched only when a
        // key is new or its value changed; an equal value does nothing.
        String previous = PreferenceUtils.getString(PREFERENCE_NAME, key, null);
        if (previous == null) {
            Logger.i(TAG, tagValue + "原来没有设置过，设置之。");
            tagStore.setPrefixedTag(tagValue, prefix);
            PreferenceUtils.putString(PREFERENCE_NAME, key, tagValue);
        } else if (previous.equals(tagValue)) {
            Logger.i(TAG, tagValue + "没有改变，不操作。");
        } else {
            Logger.i(TAG, "此tag从" + previous + "变成了" + tagValue);
            tagStore.setPrefixedTag(tagValue, prefix);
            PreferenceUtils.putString(PREFERENCE_NAME, key, tagValue);
        }
    }

    /**
     * 应用配置
     */
    private void applySettings() {
        // When enabled, the notify mode is set, the provider is resumed and then the quiet hours
        // are applied. When disabled, the provider is only paused and the stored quiet hours are
        // not sent.
        if (settings.isEnabled()) {
            pushProvider.setNotifyMode(settings.getNotifyMode());
            int fromHour = settings.getNeverFromHour();
            int toHour = settings.getNeverToHour();
            int fromMin = settings.getNeverFromMin();
            int toMin = settings.getNeverToMin();
            pushProvider.resumePush();
            pushProvider.setSilentTime(fromHour, toHour, fromMin, toMin);
        } else {
            pushProvider.pausePush();
        }
    }

    /**
     * 是否使用小米的推送服务
     */
    public boolean isXiaomiOrDefault() {
        // Mirrors initProvider: while the stored version is 0, MiPush is in use regardless of the
        // detected provider.
        if(PushPreferences.getPushVersion() == 0){
            return true;
        }else {
            return "xiaomi".equals(providerName);
        }
    }
}
