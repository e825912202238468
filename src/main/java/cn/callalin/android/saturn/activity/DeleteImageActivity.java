/*
 * Shows the draft images passed in the intent in a swipeable pager, starting at a given index, and
 * lets the user delete the shown image after a confirmation dialog. The pager adapter reads the
 * shared images list directly. Deleting removes the entry from that list, makes the pager rebuild
 * its pages, updates the "n/total" title and marks the list as changed. Removing the last image
 * returns the result and closes the screen. Pressing back also returns the current list and the
 * changed flag as RESULT_OK. Each page decodes its bitmap on a background thread, downsampled to
 * the screen size.
 */
package cn.callalin.android.saturn.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.core.ui.ToastUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 删除图片的activity
 */
public class DeleteImageActivity extends SaturnActivity {

    NavigationBarLayout navigationBar;

    /**
     * Arrives under "__image_list__" and is returned under the same key; the adapter counts and
     * indexes this list directly, so every removal must be followed by notifyDataSetChanged.
     */
    ArrayList<DraftImageEntity> images;

    private ViewPager viewPager;

    private ImagePagerAdapter pagerAdapter;

    /**
     * Becomes true once any image is removed and is sent back as "__list_changed__" so the caller
     * knows whether to reload.
     */
    private boolean listChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_del_image);

        initOther();
    }

    private void initOther() {

        images = getIntent().getParcelableArrayListExtra("__image_list__");
        int imageIndex = getIntent().getIntExtra("__image_index__", 0);
        // A null or empty list, or an index outside 0..size-1, shows a toast and finishes; the
        // return keeps the views below from being set up. Example: with 3 images, index 3 is
        // rejected and index 2 is accepted.
        if (CollectionUtils.isEmpty(images) || imageIndex > images.size() - 1 || imageIndex < 0) {
            ToastUtils.showToast("查看的图片列表非法");
            finish();
            return;
        }

        navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView deleteButton = navigationBar.setImage(navigationBar.getRightPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the negative button, labelled as the delete action, removes the image; the
                // positive button has no listener and just closes the dialog.
                new AlertDialog.Builder(DeleteImageActivity.this)
                        .setTitle("就再想一下")
                        .setMessage("真的要删掉当前图片吗？")
                        .setPositiveButton("没事了", null)
                        .setNegativeButton("删！", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeCurrentImage();
                            }
                        })
                        .show();
            }
        });
        // Right padding of 10dp keeps the delete icon off the screen edge.
        deleteButton.setPadding(0, 0, DimenUtils.dipToPx(10.0F), 0);
        deleteButton.setBackgroundColor(Color.TRANSPARENT);
        deleteButton.setImageResource(R.drawable.saturn__btn_delete);

        pagerAdapter = new ImagePagerAdapter();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(imageIndex);

        // The page listener is registered after setCurrentItem, so the first title is set here by
        // hand. It is 1-based: index 0 of 5 images shows "1/5".
        navigationBar.setTitle((imageIndex + 1) + "/" + images.size());
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                String title = (position + 1) + "/" + images.size();
                navigationBar.setTitle(title);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller still
        // receives it; false is passed because the super call already closes the screen.
        returnResult(false);
        super.onBackPressed();
    }

    /**
     * Sends back the list, possibly shortened, and the changed flag; closeActivity also finishes
     * the screen when it is true.
     */
    final void returnResult(boolean closeActivity) {
        Intent resultIntent = new Intent();
        resultIntent.putParcelableArrayListExtra("__image_list__", images);
        resultIntent.putExtra("__list_changed__", listChanged);
        setResult(RESULT_OK, resultIntent);
        if (closeActivity) { finish(); }
    }

    final void removeCurrentImage() {
        int currentItem = viewPager.getCurrentItem();
        // The removal happens in the list the adapter reads, so the notify call that follows makes
        // the adapter see the new count.
        images.remove(currentItem);
        // Because getItemPosition returns POSITION_NONE, every page is destroyed and rebuilt, and
        // the pager keeps its current item within the new count. Example: with 3 images on the
        // third (index 2), deleting leaves 2 and the pager moves to index 1.
        pagerAdapter.notifyDataSetChanged();
        listChanged = true;

        if (images.size() > 0) {
            // The current item is read after the notify call, so the title reflects the pager's
            // adjusted position: "2/2" in the example above.
            navigationBar.setTitle((viewPager.getCurrentItem() + 1) + "/" + images.size());
        } else {
            // No images are left to show, so the empty list and the changed flag go back to the
            // caller and the screen closes.
            returnResult(true);
        }
    }

    @Override
    public String getStatName() {
        return "删除图片界面";
    }

    /**
     * Decodes the file scaled down by a power of two, to less than twice the screen size in each
     * dimension.
     */
    private Bitmap decodeScaledToScreen(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions into options; the second decode, with
        // inJustDecodeBounds cleared, produces the bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int reqWidth = getResources().getDisplayMetrics().widthPixels;
        int reqHeight = getResources().getDisplayMetrics().heightPixels;
        int sampleSize = 1;
        // The sample size doubles while halving once more would still leave either side at least
        // the screen size. Example: 4000x3000 on a 1080x1920 screen gives 2000 ≥ 1080, so 2; then
        // 1000 < 1080 and 750 < 1920, so it stops at 2 and decodes 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                || options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Provides one zoomable PhotoView page for each entry in images.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return (arg0 == arg1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as gone, so after a deletion the pages are rebuilt from the shifted
            // list instead of keeping stale images at the old positions.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The entity is captured before the asynchronous decode, so a later removal from the
            // list does not change which file this page loads.
            final DraftImageEntity draftImageEntity = images.get(position);

            final PhotoView photoView = new PhotoView(DeleteImageActivity.this);
            container.addView(photoView);
            // The file is decoded scaled to the screen on a background thread, and the bitmap is set on
            // the UI thread. If decoding fails, decodeFile returns null and the page stays blank.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decodeScaledToScreen(draftImageEntity.getImageFile().getAbsolutePath());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            photoView.setImageBitmap(bitmap);
                        }
                    });
                }
            });
            return photoView;
        }
    }
}
