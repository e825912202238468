package cn.callalin.bitauto.choosecarhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.callalin.android.share.ShareManager;
import cn.callalin.bitauto.base.BitautoBaseActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Hosts DnaStartFragment, the entry of the DNA guide; also shares the guide for the DNA screens.
 */
public class DnaStartActivity extends BitautoBaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, DnaStartActivity.class);
    }

    /** Shares the DNA guide through the share panel, with the text and icon of the result page. */
    public static void showShareDialog(final Activity activity) {
        HashMap<String, String> shareMap = new HashMap<>();
        shareMap.put("description", "填写买车DNA,寻找最适合您的座驾");
        shareMap.put("iconUrl", "http://share.example/buyer-dna/resource/banner/iconShare.png");
        ShareManager.getInstance().share("jiakaobaodian-dna", shareMap, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    @Override
    public void initExtras(Bundle extras) {
    }

    @Override
    public void onCreated() {
        replaceFragment(DnaStartFragment.newInstance());
    }

    @Override
    public String getStatName() {
        return "DNA开始页";
    }
}
