/*
 * Lists recorded video files from a folder given by a VideoConfig, shows each with a thumbnail and
 * metadata, and lets the user play, save or delete it. onCreate reads the config and calls
 * loadVideos, which scans the folder through CallalinConfig.execute and then swaps in the new list
 * on the UI thread. For each row, getView binds reusable click listeners and starts a
 * ThumbnailLoader. The loader fills any missing VideoInfo fields from the file, saves them through
 * VideoDataStore and posts an ItemUpdater back to the UI thread. Save and delete share one Dialog,
 * whose right button is rebound on every showConfirmDialog call.
 */
package cn.callalin.android.recorder.video.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.recorder.video.R;
import cn.callalin.android.recorder.video.data.VideoDataStore;
import cn.callalin.android.recorder.video.entities.VideoConfig;
import cn.callalin.android.recorder.video.entities.VideoInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FileMangerActivity extends CallalinActivity implements View.OnClickListener {

    private ViewFlipper flipper;
    private Dialog dialog;
    private Button leftButton;
    private Button rightButton;
    private TextView messageText;

    private VideoDataStore dataStore;
    /**
     * Starts as an immutable empty list, so getCount returns 0 before the first scan finishes.
     * loadVideos replaces it with an ArrayList, and delete later removes entries from that list.
     */
    private List<File> videoFiles = Collections.emptyList();
    /**
     * Keyed by file path. The budget is half the heap the VM had allocated when the activity was
     * constructed, measured in bytes because sizeOf returns each bitmap's byte count.
     */
    private LruCache<String, Bitmap> thumbnailCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().totalMemory() / 2)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /**
     * Backed directly by videoFiles, so a row's position is its index in that list and also its
     * item id.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public Object getItem(int position) {
            return getFile(position);
        }

        @Override
        public int getCount() {
            return videoFiles.size();
        }

        public File getFile(int index) {
            return videoFiles.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates the layout and keeps its views in a ViewHolder tag. A recycled
            // row takes the holder back, so findViewById runs only once per row view.
            if (convertView == null) {
                convertView = View.inflate(FileMangerActivity.this, R.layout.camera__files_item, null);
                holder = new ViewHolder();
                holder.playButton = convertView.findViewById(R.id.btn_play);
                holder.thumbnailView = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
                holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_video_play_icon);
                holder.dateTimeView = (TextView) convertView.findViewById(R.id.tv_date_time);
                holder.timeLengthView = (TextView) convertView.findViewById(R.id.tv_time_length);
                holder.fileLengthView = (TextView) convertView.findViewById(R.id.tv_file_length);
                holder.indexView = (TextView) convertView.findViewById(R.id.tv_index_number);
                holder.shareButton = (ImageButton) convertView.findViewById(R.id.btn_share);
                holder.downloadButton = (ImageButton) convertView.findViewById(R.id.btn_download);
                holder.deleteButton = (ImageButton) convertView.findViewById(R.id.btn_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reset to the placeholder first, because a recycled row still shows the previous
            // file's thumbnail until the loader for the new file reports back.
            holder.thumbnailView.setImageResource(R.drawable.camera__video_play_thumbnail);
            holder.indexView.setText(String.valueOf(position + 1));
            File file = videoFiles.get(position);
            bindButton(holder.playButton, position, file);
            bindButton(holder.downloadButton, position, file);
            bindButton(holder.deleteButton, position, file);
            // The loader's constructor tags the thumbnail view with this file's path here, on the
            // UI thread. That tag is how results for a row that has since been rebound are
            // discarded.
            CallalinConfig.execute(new ThumbnailLoader(holder, file, false));
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera__activity_files);

        // Without a config there is no folder to scan, so the activity closes; in that case the
        // fields set in the else branch stay null.
        VideoConfig config = (VideoConfig) getIntent().getParcelableExtra("config");
        if (config == null) {
            finish();
        } else {
            dataStore = VideoDataStore.getInstance(getApplicationContext());
            findViewById(R.id.btn_back).setOnClickListener(this);
            flipper = (ViewFlipper) findViewById(R.id.flipper);
            findViewById(R.id.btn_open).setOnClickListener(this);
            ListView listView = (ListView) findViewById(R.id.list_view);
            listView.setAdapter(adapter);
            loadVideos(config);
            initDialog();
        }
    }

    private void initDialog() {
        dialog = new Dialog(this, R.style.CameraSettingDialogTheme);
        dialog.setContentView(R.layout.camera__files_dialog);
        messageText = (TextView) dialog.findViewById(R.id.tv_message);
        leftButton = (Button) dialog.findViewById(R.id.btn_left);
        leftButton.setOnClickListener(this);
        rightButton = (Button) dialog.findViewById(R.id.btn_right);
        rightButton.setOnClickListener(this);
    }

    private void loadVideos(final VideoConfig config) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                File videoDir = new File(config.getVideoPath());
                // Only entries longer than 30 * 1024 = 30720 bytes are kept, so a 20 KB file is
                // hidden and a 40 KB one is listed. listFiles returns null when the path is not a
                // readable directory, which the null check below turns into an empty list.
                File[] videos = videoDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.length() > 30 * 1024;
                    }
                });
                // A new list is built here and replaces the field on the UI thread instead of being
                // filled in place. Until then the adapter keeps the list it already shows.
                final List<File> files = new ArrayList<>();
                if (videos != null) {
                    files.addAll(Arrays.asList(videos));
                }
                // Row order is whatever VideoConfig.sortByModifiedTime leaves in the list.
                VideoConfig.sortByModifiedTime(files);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoFiles = files;
                        adapter.notifyDataSetChanged();
                        // The flipper shows child 0 for an empty folder and child 1 when at least
                        // one file was found.
                        if (adapter.getCount() == 0) {
                            flipper.setDisplayedChild(0);
                        } else {
                            flipper.setDisplayedChild(1);
                        }
                    }
                });
            }
        });
    }

    /**
     * Each button keeps a single FileClickListener in its tag, created on the first bind. Later
     * binds of a recycled row only update the listener's position and file, so a click always acts
     * on the file the row currently shows.
     */
    public void bindButton(View button, int position, File file) {
        FileClickListener clickListener;
        if (button.getTag() == null) {
            clickListener = new FileClickListener(this);
            button.setTag(clickListener);
            button.setOnClickListener(clickListener);
        } else {
            clickListener = (FileClickListener) button.getTag();
        }
        clickListener.bind(position, file);
    }

    /**
     * isSave picks the message and the right button's label. The right button's listener is
     * replaced on every call so it captures this file, which also replaces the activity listener
     * set in initDialog.
     */
    private void showConfirmDialog(final boolean isSave, final File file) {
        messageText.setText(isSave ? "确认把视频保存到本地相册吗?" : "确认删除此视频吗?");
        rightButton.setText(isSave ? "保存" : "删除");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSave) {
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The copy goes to the public Pictures directory under the same file
                            // name. A file there with that name is overwritten, because
                            // FileOutputStream truncates it.
                            final File savePath = new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getPath()
                                    + File.separator + file.getName());
                            final boolean success = copyFile(file, savePath);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(success ? "保存成功!" : "保存失败!");
                                }
                            });
                        }
                    });
                } else {
                    // Runs on the UI thread. The row and its stored VideoInfo are removed before
                    // the file itself, and the toast reports only whether File.delete returned
                    // true.
                    videoFiles.remove(file);
                    adapter.notifyDataSetChanged();
                    dataStore.deleteVideoInfo(file.getPath());
                    showToast(file.delete() ? "成功删除!" : "删除失败!");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Copies in 3 KiB chunks and returns true only when reading and writing finish without an
     * IOException. Errors while closing either stream are logged and leave the result unchanged.
     */
    private boolean copyFile(File from, File to) {
        FileInputStream in = null;
        FileOutputStream out = null;
        boolean success = false;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[3 * 1024];
            int c;
            while ((c = in.read(buffer)) != -1) {
                out.write(buffer, 0, c);
            }
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Reads the duration in milliseconds and formats it as minutes:seconds. For example, 125000 ms
     * becomes 125 s and prints as 02:05, and 3700 s prints as 61:40 because hours are not split
     * out. Any failure, including missing duration metadata, returns 00:00.
     */
    private static String getVideoTimeLength(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            long time = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000L;
            return String.format(Locale.getDefault(), "%02d", time / 60L) + ":" +
                    String.format(Locale.getDefault(), "%02d", time % 60L);
        } catch (Exception e) {
            Log.e("FileMangerActivity", "getVideoTimeLength", e);
            return "00:00";
        } finally {
            try {
                // Released in finally so the retriever is freed on both the success path and the
                // error path.
                retriever.release();
            } catch (Exception e) {
                Log.e("FileMangerActivity", "getVideoTimeLength", e);
            }
        }
    }

    /**
     * Handles the back button, the dialog's left button, which just closes the dialog, and
     * btn_open. The dialog's right button gets its own listener in showConfirmDialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v == leftButton) {
            dialog.dismiss();
        } else if (v.getId() == R.id.btn_open) {
            // Opens the system app details screen for this package, then closes this activity.
            Intent localIntent = new Intent()
                    .setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(localIntent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops all cached bitmaps when the activity goes away.
        thumbnailCache.evictAll();
    }

    @Override
    public String getStatName() {
        return "文件浏览操作";
    }

    public static final class ViewHolder {
        public View playButton;
        public ImageView thumbnailView;
        public ImageView playIcon;
        public TextView dateTimeView;
        public TextView timeLengthView;
        public TextView fileLengthView;
        public TextView indexView;
        public ImageButton shareButton;
        public ImageButton downloadButton;
        public ImageButton deleteButton;
    }

    /**
     * Static, so it holds no implicit reference to the activity. The weak reference lets a
     * listener stored on a view outlive the activity without keeping it reachable, and clicks
     * after that are ignored.
     */
    public static class FileClickListener implements View.OnClickListener {

        private WeakReference<FileMangerActivity> activityRef;
        public File file;
        public int position;

        public FileClickListener(FileMangerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void bind(int position, File file) {
            this.position = position;
            this.file = file;
        }

        @Override
        public void onClick(View v) {
            FileMangerActivity activity = activityRef.get();
            if (activity != null) {
                int viewId = v.getId();
                if (viewId == R.id.btn_play) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Any name containing .mp4 opens as video; every other file is offered to
                    // viewers as an image.
                    if (file.getName().contains(".mp4")) {
                        intent.setDataAndType(Uri.fromFile(file), "video/*");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "image/*");
                    }
                    activity.startActivity(intent);
                } else if (viewId == R.id.btn_download) {
                    activity.showConfirmDialog(true, file);
                } else if (viewId == R.id.btn_delete) {
                    activity.showConfirmDialog(false, file);
                }
            }
        }
    }

    /**
     * Runs for each row bind. It fills the row from a VideoInfo record, computing and persisting
     * only the fields that record lacks, so later binds of the same file read stored values
     * instead of opening the file again.
     */
    public class ThumbnailLoader implements Runnable {

        private ViewHolder holder;
        private File file;
        /**
         * Switches between photo decoding and video thumbnails, and skips the duration for photos;
         * getView always passes false.
         */
        private boolean isPhoto;

        public ThumbnailLoader(ViewHolder holder, File file, boolean isPhoto) {
            this.holder = holder;
            this.file = file;
            this.isPhoto = isPhoto;
            holder.thumbnailView.setTag(file.getPath());
        }

        @Override
        public void run() {
            boolean shouldUpdate = false;
            VideoInfo info = dataStore.getVideoInfo(file.getPath());
            // thumbnail
            Bitmap thumbnail = thumbnailCache.get(file.getPath());
            if (thumbnail == null) {
                byte[] bytes = info.getThumbnail();
                if (bytes != null && bytes.length > 0) {
                    thumbnail = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }
            if (thumbnail == null) {
                if (isPhoto) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Asks the decoder for roughly a sixth of the photo's width and height, which
                    // keeps the bitmap small.
                    options.inSampleSize = 6;
                    thumbnail = BitmapFactory.decodeFile(file.getPath(), options);
                } else {
                    thumbnail = ThumbnailUtils.createVideoThumbnail(file.getPath(),
                            MediaStore.Video.Thumbnails.MINI_KIND);
                }
            }
            if (thumbnail != null) {
                thumbnailCache.put(file.getPath(), thumbnail);
            }

            // build datetime
            if (info.getDateTime() == null) {
                shouldUpdate = true;
                // The file name without its extension is normally a millisecond timestamp. Any
                // other name falls back to the file's last modified time.
                String timeStamp = isPhoto ? file.getName().replace(".jpg", "")
                        : file.getName().replace(".mp4", "");
                long millis;
                try {
                    millis = Long.parseLong(timeStamp);
                } catch (NumberFormatException e) {
                    millis = file.lastModified();
                }
                info.setDateTime(getString(R.string.camera__video_datetime,
                        DateFormat.format("yyyy-MM-dd kk:mm:ss", millis)));
            }

            // save thumbnail data
            if (info.getThumbnail() == null) {
                // Marked for saving even when no thumbnail could be made. In that case the field
                // stays null and is tried again on the next bind.
                shouldUpdate = true;
                if (thumbnail != null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    try {
                        // Stored as a JPEG at quality 100, so the next bind can decode it from the
                        // record without reading the file.
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        info.setThumbnail(bos.toByteArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // file size
            if (info.getFileLength() == null) {
                shouldUpdate = true;
                // Formatter turns the byte count into a locale-aware size string before it goes
                // into the template string.
                info.setFileLength(getString(R.string.camera__video_file_length,
                        Formatter.formatFileSize(getApplicationContext(), file.length())));
            }

            // length of time
            if (!isPhoto && info.getTimeLength() == null) {
                shouldUpdate = true;
                info.setTimeLength(getString(R.string.camera__video_time_length, getVideoTimeLength(file.getPath())));
            }

            // save info
            if (shouldUpdate) {
                // A single save covers every field filled in above, and it is skipped when the
                // record was already complete.
                dataStore.saveVideoInfo(info);
            }

            // Skips posting when the row was rebound to another file while loading. ItemUpdater
            // checks again on the UI thread, because the row can be rebound before it runs.
            if (file.getPath().equals(holder.thumbnailView.getTag())) {
                runOnUiThread(new ItemUpdater(thumbnail, info.getDateTime(), info.getTimeLength(), info.getFileLength()));
            }
        }

        /**
         * Carries the values gathered in run to the UI thread and writes them into the row's
         * views.
         */
        public class ItemUpdater implements Runnable {
            private Bitmap bitmap;
            private String dateTime;
            private String timeLength;
            private String fileLength;

            public ItemUpdater(Bitmap bitmap, String dateTime, String timeLength, String fileLength) {
                this.bitmap = bitmap;
                this.dateTime = dateTime;
                this.timeLength = timeLength;
                this.fileLength = fileLength;
            }

            @Override
            public void run() {
                if (!file.getPath().equals(holder.thumbnailView.getTag())) {
                    return;
                }
                // A null bitmap leaves the placeholder that getView set.
                if (bitmap != null) {
                    holder.thumbnailView.setImageBitmap(bitmap);
                }
                holder.dateTimeView.setText(dateTime);
                holder.timeLengthView.setText(timeLength);
                holder.fileLengthView.setText(fileLength);
            }
        }

    }
}
