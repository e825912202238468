package cn.callalin.android.parallelvehicle.clue.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.clue.presenter.ClueInputPresenter;
import cn.callalin.android.parallelvehicle.common.CityLocationHelper;
import cn.callalin.android.parallelvehicle.dna.sharepref.UserDnaInfoPrefs;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.model.entity.db.Order;
import cn.callalin.android.parallelvehicle.order.OrderSubmitter;
import cn.callalin.android.parallelvehicle.order.OrderType;
import cn.callalin.android.parallelvehicle.userbehavior.EntrancePage;

import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks a caller of a listing's dealer for name and phone, sends them as a "price by phone" lead
 * for the listing and keeps them for the next forms.
 */
public class ContactInfoDialog extends DialogFragment {
    private ParallelImportProduct product;
    private ClueInputPresenter presenter;

    public static ContactInfoDialog newInstance(ParallelImportProduct product) {
        ContactInfoDialog dialog = new ContactInfoDialog();
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        product = (ParallelImportProduct) getArguments().getSerializable("product");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getContext());
        title.setText(OrderType.PARALLEL_IMPORT_GET_PRICE_BY_PHONE.getTitle());
        root.addView(title);
        ClueInputView inputView = new ClueInputView(getContext());
        root.addView(inputView);
        presenter = new ClueInputPresenter(inputView, getContext());
        presenter.setCity(CityLocationHelper.getInstance().getCityName(), CityLocationHelper.getInstance().getCityCode());
        Button submit = new Button(getContext());
        submit.setText(OrderType.PARALLEL_IMPORT_GET_PRICE_BY_PHONE.getSubmitText());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.isInputValid()) {
                    submit();
                    dismissAllowingStateLoss();
                }
            }
        });
        root.addView(submit);
        return root;
    }

    private void submit() {
        Order order = new Order();
        order.setOrderSource(1);
        order.setOrderId(UUID.randomUUID().toString().replaceAll("-", ""));
        order.setOrderType(OrderType.PARALLEL_IMPORT_GET_PRICE_BY_PHONE.getId());
        order.setCityCode(CityLocationHelper.getInstance().getCityCode());
        if (product != null) {
            order.setCarId((int) product.modelId);
            order.setSerialId((int) product.seriesId);
            order.setDealerIds(String.valueOf(product.dealerId));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("importVehicleProductId", product.productId);
                order.setAttachment(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        order.setEntrancePage1(EntrancePage.getFirstEntrance().getFinalId());
        order.setEntrancePage2(EntrancePage.getSecondEntrance().getFinalId());
        order.setClientCreatedTime(new Date());
        presenter.fillOrder(order);
        new OrderSubmitter().submit(order);
        UserDnaInfoPrefs.from().setUserName(presenter.getUserName()).setMobile(presenter.getPhone()).save();
    }
}
