/*
 * Fetches the slogan message in the background through MessageApi. On success it stores the
 * message with CalmetecPrefs and does not touch the fragment passed to the constructor.
 */
package home.api;

import cn.callalin.calmetec.entity.SloganModel;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.xiaomi.android.wz.home.WeiZhangFragment;

import cn.callalin.android.core.api.async.ApiContext;
import wz.api.MessageApi;

public class SloganApiRequest extends ApiContext {

    @Override
    public void onApiSuccess( Object data) {
        // ApiTask is used raw, so the result arrives as an Object and is cast back to the
        // SloganModel that request() returned.
        showSlogan((SloganModel) data);
    }

    @Override
    public Object request() throws Exception {
        return fetchSlogan();
    }

    public SloganApiRequest(WeiZhangFragment fragment) {
        super(fragment);
    }

    public SloganModel fetchSlogan() throws Exception {

        MessageApi messageApi = new MessageApi();
        return messageApi.getSloganMessage();
    }

    public void showSlogan( SloganModel model) {
        CalmetecPrefs.saveSlogans(model);
    }
}
