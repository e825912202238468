/*
 * Builds one photo tile for a document type. It inflates the tile, labels it from the type key,
 * and shows either an existing image path or a hint overlay; tapping the image opens the album
 * picker for a single image. The picker's request code is derived from the type, which lets the
 * fragment send the chosen file back through setImageFile. Tapping the name or the icon shows a
 * sample image for the type when one exists. updateLayoutParams sizes the tile for a two-column
 * GridLayout and is called by the parent before the view is added.
 */
package ticket.order.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.activity.TicketAddInfoFragment;
import cn.callalin.calmetec.ticket.util.FileTypeUtils;
import cn.callalin.calmetec.weizhang.view.ImageDialog;

import java.io.File;

public class CarFileItemHolder {

    private View rootView;

    private CallalinImageView imageView;
    private TextView nameView;
    private ImageView iconView;
    private ViewGroup hintLayout;
    private TextView carNoHint;
    private TextView typeHint;

    private TicketAddInfoFragment activity;
    private String fileType;
    private String carNo;
    private String filePath;

    public CarFileItemHolder(TicketAddInfoFragment activity, String type, String filePath, String carNo) {
        this.activity = activity;
        this.fileType = type;
        this.filePath = filePath;
        this.carNo = carNo;

        initView();
        initData();
    }

    private void initView() {
        // Inflated with a null parent, so the XML root's layout params are not applied;
        // updateLayoutParams supplies them instead.
        rootView = LayoutInflater.from(activity.getActivity()).inflate(R.layout.calmetec__layout_ticket_add_car_file, null);
        imageView = (CallalinImageView) rootView.findViewById(R.id.ticket_add_car_file_image);
        nameView = (TextView) rootView.findViewById(R.id.ticket_add_car_file_name);
        iconView = (ImageView) rootView.findViewById(R.id.ticket_add_car_file_icon);
        hintLayout = (ViewGroup) rootView.findViewById(R.id.ticket_add_file_hint_vg);
        carNoHint = (TextView) rootView.findViewById(R.id.ticket_add_file_car_no_hint);
        typeHint = (TextView) rootView.findViewById(R.id.ticket_add_file_type_hint);
    }

    private void initData() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity.getActivity(), SelectImageActivity.class);
                intent.putExtra("image_select_count", 1);
                intent.putStringArrayListExtra("image_selected", null);
                // The request code comes from fileType, which is how this tile's result is told
                // apart from other tiles' picks.
                activity.startActivityForResult(intent, FileTypeUtils.getSelectImageRequestCodeByKey(fileType));
            }
        });
        carNoHint.setText(carNo);
        typeHint.setText(FileTypeUtils.getCarFileNameByKey(fileType));
        nameView.setText(FileTypeUtils.getCarFileShortNameByKey(fileType));
        // A preset path means a photo is already on file, so the hint overlay is hidden. Otherwise
        // the hint showing the plate number and type name stays visible over the placeholder.
        if (StringUtils.isNotEmpty(filePath)) {
            imageView.displayImage(filePath, R.drawable.calmetec__add_file_bg);
            hintLayout.setVisibility(View.GONE);
        } else {
            hintLayout.setVisibility(View.VISIBLE);
        }

        // Shared by the name label and the icon. Nothing opens when there is no sample drawable
        // for the type.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = FileTypeUtils.getCarFileIconByKey(fileType);
                if (drawable != null) {
                    ImageDialog dialog = new ImageDialog(activity.getActivity());
                    dialog.setImageDrawable(drawable);
                    dialog.show();
                }
            }
        };
        nameView.setOnClickListener(listener);
        iconView.setOnClickListener(listener);
    }

    /**
     * Shows the newly picked local file and hides the hint, replacing any earlier image. The
     * filePath field is left unchanged.
     */
    public void setImageFile(@NonNull File imagePath) {
        imageView.displayImageFile(imagePath, R.drawable.calmetec__add_file_bg);
        hintLayout.setVisibility(View.GONE);
    }

    public View getRootView() {
        return rootView;
    }

    private int getScreenWidth() {
        return DisplayUtils.getScreenWidth((WindowManager) CallalinConfig.getContext()
                .getSystemService(Context.WINDOW_SERVICE));
    }

    /**
     * Three 15dp gaps (left edge, middle, right edge) are removed from the screen width and the
     * rest is split in two. Example: width 1080 px with dip2px(15)=45 gives w=(1080-135)/2=472,
     * and an image height of 472*107/165=306 after integer division.
     */
    public void updateLayoutParams(boolean isAlignLeft) {
        int width = getScreenWidth();
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        int w = (width - DisplayUtils.dip2px(15) * 3) / 2;
        params.width = w;
        // True puts half the gutter on the left, as for a right-column tile. False puts it on the
        // right, as for a left-column tile. The two halves meet as one gap between the columns.
        if (isAlignLeft) {
            params.setMargins(DisplayUtils.dip2px(15) / 2, 0, 0, 0);
        } else {
            params.setMargins(0, 0, DisplayUtils.dip2px(15) / 2, 0);
        }
        rootView.setLayoutParams(params);

        // The cast requires the image's parent in the tile layout to be a RelativeLayout; any
        // other parent makes it throw ClassCastException.
        RelativeLayout.LayoutParams imageViewLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageViewLayoutParams.width = w;
        imageViewLayoutParams.height = w * 107 / 165;
        imageView.setLayoutParams(imageViewLayoutParams);
    }
}
