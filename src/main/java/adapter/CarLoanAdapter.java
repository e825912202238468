package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.CarLoanInfo;

import java.util.ArrayList;
import java.util.List;

/** The loan offers of a loan lead: lender, product, monthly payment, and whether the offer is chosen. */
public class CarLoanAdapter extends BaseAdapter {
    private final Context context;
    private List<CarLoanInfo> data;

    public CarLoanAdapter(Context context, List<CarLoanInfo> data) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<CarLoanInfo>();
    }

    public List<CarLoanInfo> getData() {
        return data;
    }

    public void setData(List<CarLoanInfo> data) {
        this.data = data != null ? data : new ArrayList<CarLoanInfo>();
        notifyDataSetChanged();
    }

    public void addAll(List<CarLoanInfo> more) {
        data.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.piv__car_loan_item, parent, false);
        }
        CarLoanInfo info = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_loan_organization_name)).setText(info.organizationName);
        ((TextView) convertView.findViewById(R.id.tv_loan_product_name)).setText(info.productName);
        ((TextView) convertView.findViewById(R.id.tv_loan_month_payment)).setText("月供 " + info.monthPayment + " 元");
        ((CheckBox) convertView.findViewById(R.id.cb_loan_selected)).setChecked(info.selected);
        return convertView;
    }
}
