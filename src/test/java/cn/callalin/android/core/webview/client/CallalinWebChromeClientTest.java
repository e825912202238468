package cn.callalin.android.core.webview.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import cn.callalin.android.core.webview.core.WebViewPageController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** A page's prompt is shown as a native dialog; what it holds on confirm goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class CallalinWebChromeClientTest {

    @Test
    public void confirmedPromptGivesThePageItsValue() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CallalinWebChromeClient client = new CallalinWebChromeClient();
        client.setWebViewPageController(new WebViewPageController() {
            @Override
            public boolean needShowAlertOnOtherActivity() {
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return null;
            }
        });
        // the platform's result object, with a receiver that takes the answer
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[]{receiverType},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
        JsPromptResult result = (JsPromptResult) JsPromptResult.class.getConstructor(receiverType).newInstance(receiver);

        assertTrue(client.onJsPrompt(new WebView(activity), "http://page.example/", "车牌号", "苏A12345", result));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("苏A12345", ReflectionHelpers.callInstanceMethod(result, "getStringResult"));
    }
}
