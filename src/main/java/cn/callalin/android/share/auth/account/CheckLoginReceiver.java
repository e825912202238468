/*
 * Broadcast receiver that lets sibling apps share one login. A check-login request makes it reply
 * with the current user serialized as JSON, sent separately to each app whose signature matches
 * this one. A login-data broadcast is adopted as the current user only when nobody is logged in
 * yet, after which a login-successful broadcast goes out.
 */
package cn.callalin.android.share.auth.account;

import cn.callalin.android.core.utils.MiscUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

import cn.callalin.android.share.auth.AuthManager;
import cn.callalin.android.share.auth.UserInfo;

import com.alibaba.fastjson.JSON;

public class CheckLoginReceiver extends BroadcastReceiver {

    // Sends the current user's data to apps signed with the same certificate so that they can share the login.
    private void sendLoginData(Context context) {
        UserInfo userInfo = AuthManager.getInstance().getCurrentUser();
        if (userInfo != null) {
            try {
                Intent loginDataIntent = new Intent("cn.callalin.android.account.ACTION_LOGIN_DATA");
                String userData = JSON.toJSONString(userInfo);
                loginDataIntent.putExtra("user_data", userData);
                // FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12 on and lets apps in the stopped
                // state receive the broadcast too.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    loginDataIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                }
                PackageManager pm = context.getPackageManager();
                Set<String> packages = new HashSet<String>();
                for (ResolveInfo info : pm.queryBroadcastReceivers(loginDataIntent, 0)) {
                    String pkg = info.activityInfo.packageName;
                    // The set skips packages already handled, so an app with several matching
                    // receivers gets one copy, and only apps signed like this one get the user
                    // data.
                    if (packages.add(pkg) && pm.checkSignatures(context.getPackageName(), pkg) == PackageManager.SIGNATURE_MATCH) {
                        // A copy per package with setPackage makes each broadcast go only to that
                        // package.
                        Intent targetIntent = new Intent(loginDataIntent);
                        targetIntent.setPackage(pkg);
                        context.sendBroadcast(targetIntent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("cn.callalin.android.account.ACTION_CHECK_LOGIN")) {
            sendLoginData(context);
        } else if (action.equals("cn.callalin.android.account.ACTION_LOGIN_DATA")) {
            // Locking this receiver instance keeps the null check and setCurrentUser together for
            // deliveries to the same instance.
            synchronized (this) {
                // An existing login is never replaced; incoming data is parsed only while no user
                // is set, and a parse failure is only logged.
                if (AuthManager.getInstance().getCurrentUser() == null) {
                    String userData = intent.getStringExtra("user_data");
                    if (MiscUtils.isNotEmpty(userData)) {
                        try {
                            UserInfo userInfo = JSON.parseObject(userData, UserInfo.class);
                            AuthManager.getInstance().setCurrentUser(userInfo);
                            context.sendBroadcast(new Intent("cn.callalin.android.account.ACTION_LOGIN_SUCCESSFUL"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
