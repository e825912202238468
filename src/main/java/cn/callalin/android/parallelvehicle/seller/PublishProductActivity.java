package cn.callalin.android.parallelvehicle.seller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Publishing a new listing: the first step of the publish flow with nothing filled in. */
public class PublishProductActivity extends PublishProduct1Activity {
    public static void start(Context context) {
        Intent intent = new Intent(context, PublishProductActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
