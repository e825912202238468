/*
 * Debug screen for remote config. It shows a fixed set of keys twice: as raw ConfigManager values
 * and as values parsed by RemoteConfigUtil with defaults. It also lets the user edit and store a
 * custom config string. onCreate wires both buttons and both text views to this activity, and
 * onClick tells them apart by reference; tapping a text view copies its JSON to the clipboard.
 * fetchConfigContent runs at creation and again on each press of the get button.
 */
package cn.callalin.bitauto.egg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.utils.RemoteConfigUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程配置测试页面
 */
public class RemoteConfigActivity extends CallalinActivity implements View.OnClickListener {

    private EditText myConfigContentView;//输入内容
    private TextView originConfigContentView;//显示原始配置
    private TextView configContentView;//显示对应配置
    /**
     * Compared by reference in onClick, like the two text views, so each must keep the instance
     * found in onCreate.
     */
    private Button getValueButton;
    private Button setValueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__egg_activity);
        getValueButton = (Button) findViewById(R.id.get_value_button);
        getValueButton.setOnClickListener(this);
        setValueButton = (Button) findViewById(R.id.set_value_button);
        setValueButton.setOnClickListener(this);
        originConfigContentView = (TextView) findViewById(R.id.origin_config_content_view);
        originConfigContentView.setOnClickListener(this);
        configContentView = (TextView) findViewById(R.id.config_content_view);
        configContentView.setOnClickListener(this);
        myConfigContentView = (EditText) findViewById(R.id.my_config_content_view);
        // Must come after every findViewById above, since it writes into all three views.
        fetchConfigContent();
    }


    /**
     * Shows each key in two forms: the raw value from ConfigManager.getInstance().getConfigValue, and the value parsed
     * by RemoteConfigUtil with its default.
     */
    private void fetchConfigContent() {

        // Feeds only the raw JSON. The parsed JSON below lists its keys by hand, so a new key has
        // to be added in both places.
        List<String> configKeys = new ArrayList<>();
        configKeys.add("show_yiche_400phone");
        configKeys.add("yiche_compete_dialog_after_query");
        configKeys.add("bitauto_show_used_car");
        configKeys.add("bitauto_show_ad");
        configKeys.add("bitauto_show_advanced_function");
        configKeys.add("bitauto_open_loan_calc");
        configKeys.add("bitauto_show_pictures_number");
        configKeys.add("yiche_dealers_from_yiche");
        configKeys.add("bitauto_show_help");
        configKeys.add("bitauto_open_secondhandcar_dialog");

        JSONObject originConfigJson = new JSONObject();
        for (String key : configKeys) {
            originConfigJson.put(key, ConfigManager.getInstance().getConfigValue(key));
        }
        originConfigContentView.setText(originConfigJson.toJSONString());

        JSONObject configJson = new JSONObject();
        // Boolean keys default to false, except bitauto_open_secondhandcar_dialog, which defaults
        // to true.
        configJson.put("show_yiche_400phone", RemoteConfigUtil.getBooleanValue("show_yiche_400phone", false));
        configJson.put("yiche_compete_dialog_after_query", RemoteConfigUtil.getBooleanValue("yiche_compete_dialog_after_query", false));
        configJson.put("bitauto_show_used_car", RemoteConfigUtil.getBooleanValue("bitauto_show_used_car", false));
        configJson.put("bitauto_show_ad", RemoteConfigUtil.getBooleanValue("bitauto_show_ad", false));
        // Read as a string, so the result goes into the JSON as one escaped string value, not a
        // nested object.
        configJson.put("bitauto_show_advanced_function", RemoteConfigUtil.getStringValue("bitauto_show_advanced_function", "{\n"
                + "\"showDna\": false,"
                + "\"showIconEntrance\": false,"
                + "\"showMoreInquiry\": false,"
                + "\"showTags\": false,"
                + "\"showBrowseHistory\": false,"
                + "\"showBundled\": false,"
                + "\"showPhotoCategories\": false}"));
        configJson.put("bitauto_open_loan_calc", RemoteConfigUtil.getBooleanValue("bitauto_open_loan_calc", false));
        configJson.put("bitauto_show_pictures_number", RemoteConfigUtil.getIntegerValue("bitauto_show_pictures_number", 0));
        configJson.put("yiche_dealers_from_yiche", RemoteConfigUtil.getBooleanValue("yiche_dealers_from_yiche", false));
        configJson.put("bitauto_show_help", RemoteConfigUtil.getBooleanValue("bitauto_show_help", false));
        configJson.put("bitauto_open_secondhandcar_dialog", RemoteConfigUtil.getBooleanValue("bitauto_open_secondhandcar_dialog", true));

        configContentView.setText(configJson.toJSONString());

        // Replaces whatever is in the edit box, so pressing get discards unsaved edits.
        String myConfig = RemoteConfigUtil.getMyConfig();
        myConfigContentView.setText(myConfig);

    }

    @Override
    public void onClick(View v) {

        if (v == getValueButton) {
            fetchConfigContent();
        } else if (v == setValueButton) {
            // Empty input is ignored with no toast, so this screen cannot store an empty config.
            if (StringUtils.isNotEmpty(myConfigContentView.getText().toString())) {
                // No view is refreshed here; they change only when the get button reruns
                // fetchConfigContent.
                RemoteConfigUtil.setMyConfig(myConfigContentView.getText().toString());
                ThreadUtils.toast("已设置");
            }
        } else if (v == originConfigContentView) {
            // A failure while copying is logged, and no toast is shown.
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", originConfigContentView.getText().toString());
                clipboard.setPrimaryClip(clip);
                ThreadUtils.toast("已复制");
            } catch (Exception e) {
                cn.callalin.android.core.utils.Logger.logException("Exception", e);
            }
        } else if (v == configContentView) {
            // Same copy-and-toast path as above, for the parsed JSON.
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", configContentView.getText().toString());
                clipboard.setPrimaryClip(clip);
                ThreadUtils.toast("已复制");
            } catch (Exception e) {
                cn.callalin.android.core.utils.Logger.logException("Exception", e);
            }
        }
    }

    @Override
    public String getStatName() {
        return "哈哈";
    }
}
