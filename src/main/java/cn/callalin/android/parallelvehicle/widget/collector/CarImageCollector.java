package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.parallelvehicle.lib.R;

/** A form cell for a photo (e.g. an identity card), picked from the device's pictures and shown in the cell. */
public class CarImageCollector extends ImageCollectorItem {
    private Uri image;
    private ImageView imageView;

    public CarImageCollector(Activity context, String title, FragmentManager fragmentManager) {
        super(context, title, fragmentManager);
    }

    @Override
    public String getDisplayText() {
        return image != null ? image.toString() : null;
    }

    @Override
    protected View createCellView(LayoutInflater inflater, ViewGroup parent) {
        View cell = inflater.inflate(R.layout.piv__collector_image_cell, parent, false);
        imageView = (ImageView) cell.findViewById(R.id.iv_collector_image);
        return cell;
    }

    @Override
    protected void bindCellView(View cellView) {
        imageView.setImageURI(image);
    }

    @Override
    public void onCellClick() {
        launchIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            image = data.getData();
            if (imageView != null) {
                imageView.setImageURI(image);
            }
        }
    }
}
