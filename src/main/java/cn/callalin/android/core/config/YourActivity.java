/*
 * Debug screen that shows device, location, push and account identifiers and lets a tester change
 * runtime settings. afterViews fills the bound views. A single clicked handler sends each listed
 * button, by view id, to its action: toggle debug or auto-click, set the log level or a test city
 * location, copy identifiers, open web or applet URLs, query remote config, or start a Jupiter
 * upload. A city picked in CityListActivity comes back through onActivityResult and only refills
 * the text fields. LocationManager gets it only when the submit button is pressed in debug mode.
 */
package cn.callalin.android.core.config;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.AutoClickConfig;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.identity.DeviceIdentity;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.DeviceUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.core.utils.ModuleRegistry;
import cn.callalin.android.core.utils.DebugUtils;
import cn.callalin.android.core.webview.core.page.AsteroidManager;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.push.PushManager;
import cn.callalin.android.push.PushPreferences;
import cn.callalin.android.core.activity.CityListActivity;
import cn.callalin.android.core.data.CityNameCodeMapping;

import com.alibaba.fastjson.JSON;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Map;

@ContentView(resName = "core__your")
public class YourActivity extends CallalinActivity {
    private static final String EMPTY_STRING = "";

    @ViewById
    private TextView cityName;

    @ViewById
    private TextView cityCode;

    @ViewById
    private TextView cityLongitude;

    @ViewById
    private TextView cityLatitude;

    @ViewById
    private EditText editUrl;

    @ViewById
    private TextView logLevelEdit;

    @ViewById
    private TextView appuser;

    @ViewById
    private TextView qudao;

    @ViewById
    private TextView renyuan;

    @ViewById
    private TextView androidid;

    @ViewById
    private TextView emulator;

    @ViewById
    private TextView mucangid;

    @ViewById
    private TextView pushProvider;

    @ViewById
    private TextView pushToken;

    @ViewById
    private TextView miPushTopics;

    /**
     * afterViews reads this once from preferences, so the copy button reuses the value from when
     * the screen was set up rather than reading it again.
     */
    private String callalinId;

    @ViewById
    private RadioButton debugOn;

    @ViewById
    private RadioButton debugOff;

    @ViewById
    private RadioButton editAutoclickOn;

    @ViewById
    private RadioButton editAutoclickOff;

    @ViewById
    private EditText editRemoteConfig;

    @ViewById
    private EditText appletEditUrl;

    @Override
    public String getStatName() {
        return "Your";
    }

    @AfterViews
    public void afterViews() {
        // With no known location the four fields are blanked. Pressing submit then fails to parse
        // them as doubles and shows the exception as a toast.
        LocationInfo cityLocation = LocationManager.getLocation();
        if (cityLocation != null) {
            cityName.setText(cityLocation.getCityName());
            cityCode.setText(cityLocation.getCityCode());
            cityLongitude.setText(cityLocation.getLongitude() + EMPTY_STRING);
            cityLatitude.setText(cityLocation.getLatitude() + EMPTY_STRING);
        } else {
            cityName.setText(EMPTY_STRING);
            cityCode.setText(EMPTY_STRING);
            cityLongitude.setText(EMPTY_STRING);
            cityLatitude.setText(EMPTY_STRING);
        }

        // One radio of each pair is checked to mirror the current state. Checking it here changes
        // no setting, since settings change only through clicked.
        if (CallalinConfig.isDebug()) {
            debugOn.setChecked(true);
        } else {
            debugOff.setChecked(true);
        }

        appuser.setText(DeviceIdentity.getAppuser());
        callalinId = PreferenceUtils.getString(EMPTY_STRING, "callalinId", "");
        mucangid.setText(callalinId);
        // The level is shown as a plain number so that btn_log_level can parse the edited text
        // back with Integer.parseInt.
        logLevelEdit.setText(Logger.getLevel() + EMPTY_STRING);
        qudao.setText(AppUtils.getChannel());
        renyuan.setText(AppUtils.getRenyuan());
        androidid.setText(DeviceIdentity.getAndroidId());
        emulator.setText(DeviceUtils.isEmulator() ? "" : "");

        if (AutoClickConfig.isEnabled()) {
            editAutoclickOn.setChecked(true);
        } else {
            editAutoclickOff.setChecked(true);
        }

        // The label is the provider followed by a note in parentheses that depends on
        // isFirstPushVersion.
        pushProvider.setText(PushPreferences.getProvider() + "(" + (PushManager.getInstance().isFirstPushVersion() ? "" : "已升级混合推送") + ")");
        pushToken.setText(PushPreferences.getToken());
        // Long-pressing the token copies its trimmed text to the clipboard. Returning false leaves
        // the long click unconsumed.
        pushToken.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //剪贴板服务
                ClipData clipData = ClipData.newPlainText("Label", pushToken.getText().toString().trim());           //剪贴数据封装对象
                clipboardManager.setPrimaryClip(clipData);                  //设置剪贴板内容
                ThreadUtils.toast("已复制pushToken到剪贴板");
                return false;
            }
        });
        // The topic collection is shown as JSON text.
        miPushTopics.setText(JSON.toJSONString(MiPushClient.getAllTopic(this)));
    }

    /**
     * Each id listed here needs a matching branch below; an id with no branch is ignored by the
     * else-if chain.
     */
    @Click(resName = {"debug_on", "debug_off", "btn_view_objects",
            "btn_select_city", "btn_appuser", "btn_log_level", "btn_view_modules",
            "url_ok", "applet_url_ok", "btn_mucangid", "btn_submit_city",
            "switch_click_edit_mode", "btn_androidid", "edit_autoclick_on",
            "edit_autoclick_off", "remote_config_ok", "btn_upload_jupiter"})
    public void clicked(View v) {
        int id = v.getId();

        //开启debug开关
        if (id == R.id.debug_on) {
            CallalinConfig.setDebug(true);
        }

        //关闭debug开关
        else if (id == R.id.debug_off) {
            CallalinConfig.setDebug(false);
        }

        //查看缓存的对象
        else if (id == R.id.btn_view_objects) {
            // The dump is shown in a dialog without being copied, unlike the module list below.
            String objects = DebugUtils.dumpObjects();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("")
                    .setMessage(objects)
                    .setPositiveButton("", null)
                    .show();
        }

        //选择指定城市
        else if (id == R.id.btn_select_city) {
            try {
                // A launch failure is caught, so a broken city list only logs and shows the
                // exception text.
                CityListActivity.launch(this);
            } catch (Exception e) {
                Logger.error("", e);
                ThreadUtils.toast(e.toString());
            }
        }

        //提交调试城市位置
        else if (id == R.id.btn_submit_city) {
            try {
                // Setting a location is refused outside debug mode. A parse error on the longitude
                // or latitude text, such as an empty field, lands in the catch and is shown as a
                // toast.
                if (CallalinConfig.isDebug()) {
                    LocationInfo cityLocation = new LocationInfo();
                    cityLocation.setCityName(cityName.getText().toString());
                    cityLocation.setCityCode(cityCode.getText().toString());
                    cityLocation.setLongitude(Double.parseDouble(cityLongitude.getText().toString()));
                    cityLocation.setLatitude(Double.parseDouble(cityLatitude.getText().toString()));
                    // The LocationInfo is fully built before it is handed over, so a parse failure
                    // leaves the stored location unchanged.
                    LocationManager.setLocation(cityLocation);
                    ThreadUtils.toast("");
                } else {
                    ThreadUtils.toast("当前不是调试模式，不能设置调试位置");
                }
            } catch (Exception e) {
                Logger.error("", e);
                ThreadUtils.toast(e.toString());
            }
        }

        //复制appuser到剪贴板
        else if (id == R.id.btn_appuser) {
            FileUtils.copyToClipboard(DeviceIdentity.getAppuser());
            ThreadUtils.toast("已复制appuser至粘帖板");
        }

        //复制mucangId到剪贴板
        else if (id == R.id.btn_mucangid) {
            // The value comes from afterViews. When it is empty, a toast is shown and nothing is
            // copied.
            if (StringUtils.isEmpty(callalinId)) {
                ThreadUtils.toast("");
            } else {
                FileUtils.copyToClipboard(callalinId);
                ThreadUtils.toast("已复制mucangId至粘帖板");
            }
        }

        //设置日志等级
        else if (id == R.id.btn_log_level) {
            try {
                if (CallalinConfig.isDebug()) {
                    // Non-numeric text throws NumberFormatException, which is shown as a toast,
                    // and the level stays as it was.
                    Logger.setLevel(Integer.parseInt(logLevelEdit.getText().toString()));
                    ThreadUtils.toast("");
                } else {
                    ThreadUtils.toast("当前不是调试模式，不能设置日志级别");
                }
            } catch (Exception e) {
                ThreadUtils.toast(e.toString());
            }
        }

        //查看所有注册的模块
        else if (id == R.id.btn_view_modules) {
            // Each entry becomes one key:value line. The same text is shown in a dialog and also
            // copied to the clipboard.
            Map<String, StringBuilder> map = ModuleRegistry.getModules();

            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, StringBuilder> entry : map.entrySet()) {
                builder.append(entry.getKey())
                        .append(":")
                        .append(entry.getValue())
                        .append("\n")
                        .append(EMPTY_STRING);
            }

            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(builder.toString())
                    .setPositiveButton("", null)
                    .show();

            FileUtils.copyToClipboard(builder.toString());
            ThreadUtils.toast("已复制当前内容至粘帖板");
        }

        //跳转至指定页面
        else if (id == R.id.url_ok) {
            String url = editUrl.getText().toString();
            // Empty input shows a toast and returns before anything is opened.
            if (StringUtils.isEmpty(url)) {
                ThreadUtils.toast("");
                return;
            }

            WebViewUtils.openUrl(this, url);
        }

        //跳转至小程序页面
        else if (id == R.id.applet_url_ok) {
            String url = appletEditUrl.getText().toString();
            if (StringUtils.isEmpty(url)) {
                ThreadUtils.toast("请输入小程序URL");
                return;
            }

            // Same empty-input check as url_ok, but the URL goes to AsteroidManager instead of
            // WebViewUtils.
            AsteroidManager.getInstance().open(this, url);
        }

        //开启自动点击
        else if (id == R.id.edit_autoclick_on) {
            AutoClickConfig.setEnabled(true);
        }

        //关闭自动点击
        else if (id == R.id.edit_autoclick_off) {
            AutoClickConfig.setEnabled(false);
        }

        //复制androidId到剪贴板
        else if (id == R.id.btn_androidid) {
            FileUtils.copyToClipboard(DeviceIdentity.getAndroidId());
            ThreadUtils.toast("已复制androidId至粘帖板");
        }

        //远程配置测试
        else if (id == R.id.remote_config_ok) {
            // The typed text is passed to resolveValue and whatever comes back is shown in a
            // dialog as it is.
            String value = ConfigManager.getInstance().resolveValue(editRemoteConfig.getText().toString());
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(value)
                    .setPositiveButton("", null)
                    .show();
        }

        //上传Jupiter
        else if (id == R.id.btn_upload_jupiter) {
            // The upload waits until push registration has succeeded. When no user is logged in, a
            // null token is passed instead of stopping.
            if (!PushManager.getInstance().isRegistered()) {
                ThreadUtils.toast("推送服务还没注册成功，无法上传!!");
            } else {
                AuthUser user = AccountManager.getInstance().getCurrentUser();
                JupiterManager.getInstance().upload(user == null ? null : user.getAuthToken());
                ThreadUtils.toast("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 10086 and RESULT_OK are handled. Cancelled picks and
        // other requests leave the fields untouched.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String json = data.getStringExtra("selected_city");
                // The selected_city extra holds JSON that is converted to a CallalinPOI. If that
                // yields null, the fields keep their old text.
                CityNameCodeMapping.CallalinPOI injector = JSON.toJavaObject(JSON.parseObject(json),
                        CityNameCodeMapping.CallalinPOI.class);

                if (injector != null) {
                    // This only fills the text fields. The location takes effect when
                    // btn_submit_city is pressed in debug mode, which then parses latitude and
                    // longitude as doubles.
                    cityName.setText(injector.name);
                    cityCode.setText(injector.code);
                    cityLatitude.setText(injector.latitude);
                    cityLongitude.setText(injector.longitude);
                }
            }
        }
    }
}
