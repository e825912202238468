// Stand-in for the China Telecom one-tap login SDK (CtAuth): the auth page layout settings.
package cn.com.chinatelecom.account.sdk;

import android.view.View;

public class AuthPageConfig {

    public static class Builder {
        public Builder setAuthActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setAuthActivityViewIds(int... viewIds) {
            return this;
        }

        public Builder setWebviewActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setWebviewActivityViewIds(int... viewIds) {
            return this;
        }

        public Builder setExtendView1(int viewId, View.OnClickListener listener) {
            return this;
        }

        public Builder setExtendView2(int viewId, View.OnClickListener listener) {
            return this;
        }

        public AuthPageConfig build() {
            return new AuthPageConfig();
        }
    }
}
