package adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ReceivedEnquiryEntity;

import java.util.ArrayList;
import java.util.List;

/** Rows of received enquiries: the car, the asker, the time and the dealer's remark (a tap on it edits it). */
public class EnquiryAdapter extends BaseAdapter {

    public interface EnquiryAdapterListener {
        void saveRemark(ReceivedEnquiryEntity enquiryEntity);
    }

    private final Context context;
    private List<ReceivedEnquiryEntity> data;
    private EnquiryAdapterListener listener;

    public EnquiryAdapter(Context context, List<ReceivedEnquiryEntity> data) {
        this.context = context;
        this.data = data;
    }

    public EnquiryAdapter setListener(EnquiryAdapterListener listener) {
        this.listener = listener;
        return this;
    }

    public List<ReceivedEnquiryEntity> getData() {
        return data;
    }

    public void setData(List<ReceivedEnquiryEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addAll(List<ReceivedEnquiryEntity> more) {
        if (data == null) data = new ArrayList<>();
        data.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.piv__received_enquiry_item, parent, false);
        }
        final ReceivedEnquiryEntity item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_enquiry_product)).setText(item.productName != null ? item.productName : item.seriesName);
        ((TextView) convertView.findViewById(R.id.tv_enquiry_spec)).setText(item.getProductSpecTypeColor());
        ((TextView) convertView.findViewById(R.id.tv_enquiry_user)).setText(join(item.userName, item.userPhone, item.userCity));
        ((TextView) convertView.findViewById(R.id.tv_enquiry_time)).setText(item.submitTime);
        TextView remark = (TextView) convertView.findViewById(R.id.tv_enquiry_remark);
        remark.setText(item.note == null || item.note.isEmpty() ? "添加备注" : "备注：" + item.note);
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editRemark(item);
            }
        });
        return convertView;
    }

    private void editRemark(final ReceivedEnquiryEntity item) {
        final EditText input = new EditText(context);
        input.setText(item.note);
        new AlertDialog.Builder(context).setTitle("备注").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        item.note = input.getText().toString();
                        notifyDataSetChanged();
                        if (listener != null) listener.saveRemark(item);
                    }
                }).show();
    }

    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) builder.append(builder.length() > 0 ? "  " : "").append(part);
        }
        return builder.toString();
    }
}
