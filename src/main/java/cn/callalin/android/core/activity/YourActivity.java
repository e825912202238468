/*
 * Debug settings screen: on open it fills its fields from the stored location, the debug flag, the
 * device appuser and the logger level, and one click handler applies or shows values. Location and
 * log-level edits are written back only while CallalinConfig.DEBUG is true, so the debug radio
 * buttons act as a gate for those two buttons. The other buttons show diagnostic text in a dialog
 * or copy the appuser to the clipboard.
 */
package cn.callalin.android.core.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.callalin.android.core.R;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.identity.DeviceIdentity;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.ui.MessageUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ModuleRegistry;
import cn.callalin.android.core.utils.DebugUtils;

import java.util.Map;

/**
 * 应用基本配置
 */
@ContentView(resName = "your")
public class YourActivity extends CallalinActivity {

    @ViewById
    private RadioButton debugOn;

    @ViewById
    private RadioButton debugOff;

    @ViewById
    private TextView appuser;

    @ViewById
    private EditText cityCode;

    @ViewById
    private EditText cityLongitude;

    @ViewById
    private EditText cityLatitude;

    @ViewById
    private EditText logLevelEdit;

    @Override
    public String getStatName() {
        return "Your";
    }

    @AfterViews
    public void afterViews() {
        // With no stored location all three fields are cleared, so a later city save reads empty
        // text and ends in the parse error toast instead of saving.
        LocationInfo info = LocationManager.getLocation();
        if (info != null) {
            cityCode.setText(info.getCityCode());
            // The empty-string prefix turns the double into text, e.g. 116.4 becomes "116.4",
            // which parseDouble in clicked can read back.
            cityLongitude.setText("" + info.getLongitude());
            cityLatitude.setText("" + info.getLatitude());
        } else {
            cityCode.setText("");
            cityLongitude.setText("");
            cityLatitude.setText("");
        }
        // Exactly one radio button is checked to mirror the static flag; clicking either one
        // changes the flag at once in clicked.
        if (CallalinConfig.DEBUG) {
            debugOn.setChecked(true);
        } else {
            debugOff.setChecked(true);
        }

        appuser.setText("APPUSER: " + DeviceIdentity.getAppuser());
        // Shown as a plain integer so the same text can be parsed back by the log-level button.
        logLevelEdit.setText("" + Logger.level);
    }

    @Click(resName = {
            "debug_on", "debug_off", "btn_view_objects",
            "btn_select_city", "btn_appuser", "btn_log_level", "btn_view_modules"})
    public void clicked(View view) {
        int id = view.getId();
        if (id == R.id.debug_on) {
            CallalinConfig.DEBUG = true;
        } else if (id == R.id.debug_off) {
            CallalinConfig.DEBUG = false;
        } else if (id == R.id.btn_view_objects) {
            MessageUtils.showMessageDialog(this, "内存对象", DebugUtils.dumpObjects());
        } else if (id == R.id.btn_select_city) {
            // Both parseDouble calls run before setLocation, so an empty or non-numeric longitude
            // or latitude throws, is caught below and shown as a toast, and the stored location
            // stays as it was.
            try {
                if (CallalinConfig.DEBUG) {
                    LocationInfo info = new LocationInfo();
                    info.setCityCode(cityCode.getText().toString());
                    info.setLongitude(Double.parseDouble(cityLongitude.getText().toString()));
                    info.setLatitude(Double.parseDouble(cityLatitude.getText().toString()));
                    LocationManager.setLocation(info);
                    MessageUtils.toast("设置成功");
                } else {
                    MessageUtils.toast("当前不是调试模式，不能设置调试位置");
                }
            } catch (Exception e) {
                e.printStackTrace();
                MessageUtils.toast(e.toString());
            }
        } else if (id == R.id.btn_appuser) {
            // Uses android.text.ClipboardManager, whose setText takes plain text.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(DeviceIdentity.getAppuser());
            MessageUtils.toast("已复制appuser至粘帖板");
        } else if(id == R.id.btn_log_level){
            try{
                if (CallalinConfig.DEBUG) {
                    // parseInt throws on empty or non-numeric text and on values outside int
                    // range; the toast then shows the exception and Logger.level keeps its old
                    // value.
                    Logger.level = Integer.parseInt(logLevelEdit.getText().toString());
                    MessageUtils.toast("设置成功");
                } else {
                    MessageUtils.toast("当前不是调试模式，不能设置日志级别");
                }
            } catch(Exception e){
                MessageUtils.toast(e.toString());
            }
        } else if(id == R.id.btn_view_modules){
            // Each module is written as its key, a colon and its StringBuilder content, then a
            // separator line; an empty map gives an empty dialog message.
            Map<String, StringBuilder> m = ModuleRegistry.getModules();
            StringBuilder sb = new StringBuilder();
            for(Map.Entry<String, StringBuilder> entry : m.entrySet()){
                sb.append(entry.getKey()).append(":").append(entry.getValue()).append("\n");
                sb.append("========================\n");
            }
            MessageUtils.showMessageDialog(this, "模块内容", sb.toString());
        }
    }
}
