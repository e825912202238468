/*
 * Dialog that shows an ad image with a close control. Tapping close always dismisses. Tapping the
 * image opens the protocol through UrlOpener and leaves the dialog showing, or just dismisses when
 * the protocol is empty or null.
 */
package cn.callalin.calmetec.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.calmetec.R;

public class CustomAdDialog extends Dialog implements View.OnClickListener {

    private Drawable adImage;
    private String protocol;

    /**
     * The image and protocol are stored before initView, because initView reads the image.
     */
    public CustomAdDialog(@NonNull Context context, Drawable adImage, String protocol) {
        super(context, R.style.CalmetecDialogNoTitleStyle);
        this.adImage = adImage;
        this.protocol = protocol;
        initView();
    }

    private void initView() {
        setContentView(getLayoutInflater().inflate(R.layout.calmetec__dialog_custom_ad, null));
        ImageView imageView = findViewById(R.id.custom_ad_image);
        imageView.setImageDrawable(adImage);
        imageView.setOnClickListener(this);
        View closeView = findViewById(R.id.custom_ad_close);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.custom_ad_close) {
            dismiss();
        } else if (id == R.id.custom_ad_image) {
            // With no protocol the image has nothing to open, so a tap only closes the dialog.
            if (TextUtils.isEmpty(protocol)) {
                dismiss();
            } else {
                UrlOpener.open(protocol);
            }
        }
    }
}
