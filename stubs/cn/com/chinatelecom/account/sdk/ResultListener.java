// Stand-in for the China Telecom one-tap login SDK (CtAuth): receives the SDK's JSON result.
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {
    void onResult(String result);
}
