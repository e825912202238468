/*
 * Builds the photo area of the add-info screen from a list of file descriptors. Each entry becomes
 * a CarFileItemHolder keyed by its file-type name. Those holders are then placed, in a fixed
 * order, into two grids: one for car-license photos and one for drive-license photos. A grid's
 * section is hidden when none of its keys were supplied, and everything is hidden when the list is
 * empty. After construction, setSelectedImageFile sends a picked image to the holder for that file
 * type, so the keys passed there must match the names given in the list.
 */
package ticket.order.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.activity.TicketAddInfoFragment;
import cn.callalin.calmetec.ticket.model.FileInfo;
import cn.callalin.calmetec.ticket.util.FileType;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class AddCarFileViewHolder {

    private static final String TAG = "AddCarFileViewHolder";

    private TicketAddInfoFragment activity;
    private List<FileInfo> fileList;
    /**
     * Computed once at construction with CollectionUtils.isEmpty, so later changes to the list are
     * not reflected.
     */
    private boolean hasNoFiles;
    /**
     * Keyed by FileInfo name. Two entries with the same name both create a holder, but the later
     * one replaces the earlier in this map, and only the survivor's view is ever added to a grid.
     */
    private HashMap<String, CarFileItemHolder> viewHolders;
    private String carNo;

    private View carLicenseLayout;
    private GridLayout carLicenseGrid;

    private View driveLicenseLayout;
    private GridLayout driveLicenseGrid;
    private View spaceOne;

    public AddCarFileViewHolder(TicketAddInfoFragment activity, List<FileInfo> fileList, String carNo) {
        this.activity = activity;
        this.fileList = fileList;
        this.carNo = carNo;
        hasNoFiles = CollectionUtils.isEmpty(this.fileList);
        viewHolders = new HashMap<>();
        carLicenseLayout = this.activity.getContentView().findViewById(R.id.ticket_add_info_car_license_layout);
        carLicenseGrid = (GridLayout) this.activity.getContentView().findViewById(R.id.ticket_add_info_car_license_grid_layout);
        spaceOne = this.activity.getContentView().findViewById(R.id.ticket_add_info_space_one);
        driveLicenseLayout = this.activity.getContentView().findViewById(R.id.ticket_add_info_drive_license_layout);
        driveLicenseGrid = (GridLayout) this.activity.getContentView().findViewById(R.id.ticket_add_info_drive_license_grid_layout);

        // Runs last because it needs the layouts and grids looked up above.
        setupFiles(this.fileList);
    }

    /**
     * Ignores the call when the image or type is missing. It also does nothing when no holder was
     * built for that type, for example a type absent from the list, or any type when the list was
     * empty.
     */
    public void setSelectedImageFile(String fileType, File imagePath) {
        Logger.d(TAG, "fileType=" + fileType + " imagePath=" + imagePath);

        if (imagePath == null || TextUtils.isEmpty(fileType)) {
            Logger.w(TAG, "setSelectedImageFile: imagePath is null");
            return;
        }
        CarFileItemHolder holder = viewHolders.get(fileType);
        if (holder != null) {
            holder.setImageFile(imagePath);
        }
    }

    /**
     * When nothing was supplied, both sections and the spacer between them are hidden, and no
     * holders are created.
     */
    private void setupFiles(final List<FileInfo> fileList) {
        if (hasNoFiles) {
            carLicenseLayout.setVisibility(View.GONE);
            spaceOne.setVisibility(View.GONE);
            driveLicenseLayout.setVisibility(View.GONE);
        } else {
            addFileViews(fileList);
        }
    }

    /**
     * Order inside each grid is fixed by the calls below, not by list order. fileCount counts
     * views already in a grid, so the next view can pick its column.
     */
    private void addFileViews(final List<FileInfo> fileList) {
        for (FileInfo fileInfo : fileList) {
            CarFileItemHolder holder = new CarFileItemHolder(activity, fileInfo.getName(), fileInfo.getValue(), carNo);
            viewHolders.put(fileInfo.getName(), holder);
        }
        // The car-license section and its spacer show only if at least one of its two keys has a
        // holder.
        if (!viewHolders.containsKey(FileType.CAR_LICENSE_ORIGINAL_FRONT.getKeyName())
                && !viewHolders.containsKey(FileType.CAR_LICENSE_REPETITION_FRONT.getKeyName())) {
            // 行驶证照片不展示
            carLicenseLayout.setVisibility(View.GONE);
            spaceOne.setVisibility(View.GONE);
        } else {
            carLicenseLayout.setVisibility(View.VISIBLE);
            spaceOne.setVisibility(View.VISIBLE);
            // 每个网格单独计数，奇数个之后的图片放在右列
            int fileCount = addFileView(carLicenseGrid, FileType.CAR_LICENSE_ORIGINAL_FRONT.getKeyName(), false);
            addFileView(carLicenseGrid, FileType.CAR_LICENSE_REPETITION_FRONT.getKeyName(), fileCount % 2 == 1);
        }

        if (!viewHolders.containsKey(FileType.DRIVE_LICENSE_ORIGINAL_FRONT.getKeyName())
                && !viewHolders.containsKey(FileType.DRIVE_LICENSE_ORIGINAL_BACK.getKeyName())
                && !viewHolders.containsKey(FileType.DRIVE_LICENSE_REPETITION_FRONT.getKeyName())) {
            // 驾驶证照片不展示
            driveLicenseLayout.setVisibility(View.GONE);
        } else {
            driveLicenseLayout.setVisibility(View.VISIBLE);
            int fileCount = addFileView(driveLicenseGrid, FileType.DRIVE_LICENSE_ORIGINAL_FRONT.getKeyName(), false);
            // Running count. With front and back present, the count after the back is 2, so the
            // repetition front receives false and starts a new row. With only back and repetition,
            // the back is first (count 0 before it, 1 after), and the repetition receives true.
            fileCount = fileCount + addFileView(driveLicenseGrid, FileType.DRIVE_LICENSE_ORIGINAL_BACK.getKeyName(), fileCount % 2 == 1);
            addFileView(driveLicenseGrid, FileType.DRIVE_LICENSE_REPETITION_FRONT.getKeyName(), fileCount % 2 == 1);
        }
    }

    /**
     * Sizes and attaches the holder for keyName if one exists. It returns 1 when a view was added
     * and 0 otherwise, so callers can sum the returns to track column parity.
     */
    private int addFileView(GridLayout parent, String keyName, boolean isAlignLeft) {
        CarFileItemHolder holder = viewHolders.get(keyName);
        if (holder != null) {
            holder.updateLayoutParams(isAlignLeft);
            parent.addView(holder.getRootView());
            return 1;
        }
        return 0;
    }
}
