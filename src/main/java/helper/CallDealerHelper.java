package helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.parallelvehicle.model.entity.ContactEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;

import util.EventStatistics;

import java.util.List;

/** Calls a listing's dealer: one contact is called at once, several are offered in a list first. */
public class CallDealerHelper {

    public static void call(Activity activity, long dealerId, String dealerName, final List<ContactEntity> contacts,
                            ProductEntity product, final String page, final String event) {
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        if (contacts.size() == 1) {
            dial(contacts.get(0), page, event);
            return;
        }
        String[] items = new String[contacts.size()];
        for (int i = 0; i < items.length; i++) {
            ContactEntity contact = contacts.get(i);
            items[i] = TextUtils.isEmpty(contact.name) ? contact.showPhone : contact.name + " " + contact.showPhone;
        }
        new AlertDialog.Builder(activity).setTitle(dealerName).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dial(contacts.get(which), page, event);
            }
        }).show();
    }

    private static void dial(ContactEntity contact, String page, String event) {
        EventStatistics.onEvent(event);
        PhoneCallRequest call = new PhoneCallRequest(contact.callPhone, "YOUR_APP_ID", page, null);
        call.setTryCallFirst(true);
        CallPhoneManager.getInstance().callPhone(call);
    }
}
