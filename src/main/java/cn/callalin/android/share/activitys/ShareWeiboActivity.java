/*
 * Lets the user edit share text and post it, with an image path, to Sina Weibo or Tencent Weibo
 * through ShareSDK. onCreate must call initViews before initData, which writes into
 * contentEditText, and before bindListeners, which needs both buttons. The cancel button simply
 * closes the screen. The send button picks the platform from the "type" extra and closes the
 * screen after starting the share.
 */
package cn.callalin.android.share.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.resources.Ids;
import cn.callalin.android.resources.Layouts;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

public class ShareWeiboActivity extends CallalinActivity implements View.OnClickListener {
    private TextView cancelButton;
    private TextView sendButton;
    private EditText contentEditText;
    private ImageView imageView;
    private String type;
    private String url;

    private void initViews() {
        cancelButton = (TextView) findViewById(Ids.cancel);
        sendButton = (TextView) findViewById(Ids.send);
        contentEditText = (EditText) findViewById(Ids.content);
        imageView = (ImageView) findViewById(Ids.image1);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // getExtras must not be null here. The "type", "imagepath" and "content" extras are read
        // without defaults, so a missing key leaves type or url null.
        type = intent.getExtras().getString("type");
        url = intent.getExtras().getString("imagepath");
        contentEditText.setText(intent.getExtras().getString("content"));
    }

    /**
     * Besides the text and image, passes the "sinaFollowNames" extra and the platform to
     * ShareResultListener.
     */
    private void shareToSinaWeibo(String text, String imgPath) {
        String[] sinaFollow = getIntent().getStringArrayExtra("sinaFollowNames");
        Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        SinaWeibo.ShareParams weiboParam = new SinaWeibo.ShareParams();
        weiboParam.text = text;
        weiboParam.imagePath = imgPath;
        sina.share(weiboParam);
        sina.setPlatformActionListener(new ShareResultListener(this, sinaFollow, sina));
        finish();
    }

    private void shareToTencentWeibo(String text, String imgPath) {
        Platform tencent = ShareSDK.getPlatform(this, TencentWeibo.NAME);
        TencentWeibo.ShareParams param = new TencentWeibo.ShareParams();
        param.text = text;
        param.imagePath = imgPath;
        tencent.share(param);
        finish();
    }

    @Override
    public String getStatName() {
        return "微博分享";
    }

    @Override
    public void onClick(View view) {
        // Only a type of "1" selects Sina; any other non-null type goes to Tencent. A null type or
        // url shows the data-error toast and keeps the screen open.
        if (Integer.valueOf(view.getId()) == Ids.cancel) {
            finish();
        } else if (type == null || url == null || contentEditText.getText().toString() == null) {
            Toast.makeText(this, "分享数据有误", Toast.LENGTH_SHORT).show();
        } else if ("1".equals(type)) {
            shareToSinaWeibo(contentEditText.getText().toString(), url);
        } else {
            shareToTencentWeibo(contentEditText.getText().toString(), url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.share_weibo_activity);
        initViews();
        initData();
        bindListeners();
    }
}
