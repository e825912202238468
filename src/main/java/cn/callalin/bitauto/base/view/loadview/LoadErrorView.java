/*
 * Contract for an error view that passes a user's reload request to a listener.
 */
package cn.callalin.bitauto.base.view.loadview;

public interface LoadErrorView {

    void setOnReloadListener(OnReloadListener listener);

    public interface OnReloadListener {
        void onReload();
    }

}
