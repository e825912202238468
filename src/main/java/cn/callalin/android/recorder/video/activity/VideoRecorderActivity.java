/*
 * Runs the video recording screen, where a check box starts and stops the camera view and a label
 * counts the elapsed recording time. A main-thread handler hides the controls ten seconds after
 * the last interaction, but only while recording. The recorder mode and folder size limit are read
 * from the "video_config" preferences into one shared VideoConfig, which the camera view and the
 * file list screen also receive. The settings are written back whenever the user changes them. A
 * file observer on the video folder calls deleteOldVideos when a file is created or finishes
 * writing, and that method trims the oldest files once the folder passes the limit. The clock
 * label refreshes on each minute-tick broadcast.
 */
package cn.callalin.android.recorder.video.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.recorder.video.R;
import cn.callalin.android.recorder.video.data.VideoDataStore;
import cn.callalin.android.recorder.video.entities.VideoConfig;
import cn.callalin.android.recorder.video.view.VideoSurfaceView;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoRecorderActivity extends CallalinActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private VideoSurfaceView cameraView;
    private CheckBox recordCheckBox;
    private Handler handler;
    private Dialog settingDialog;
    /**
     * Given to cameraView in onCreate; the settings dialog later changes mode and size on this
     * same object.
     */
    private VideoConfig videoConfig = new VideoConfig();
    /**
     * kk is the 1 to 24 hour field; minute resolution matches the once-a-minute tick broadcast
     * that refreshes the label.
     */
    private String dateTimeFormat = "yyyy-MM-dd kk:mm";
    private TextView dateTimeView, timerView;
    /**
     * Read by the timer runnable on each tick; clearing it makes the next tick reset the label and
     * stop rescheduling.
     */
    private boolean recording = false;
    /**
     * Incremented each time recording starts, so timer runnables left from an earlier session see
     * a different value and exit.
     */
    private int timerSession;
    private FileObserver videoDirObserver;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 显示布局
        setContentView(R.layout.camera__activity_main);

        // 申请Handler
        handler = new Handler(Looper.getMainLooper());

        cameraView = ((VideoSurfaceView) findViewById(R.id.camera_view));
        findViewById(R.id.btn_back).setOnClickListener(this);
        timerView = ((TextView) findViewById(R.id.tv_timer));
        dateTimeView = ((TextView) findViewById(R.id.tv_date_time));
        cameraView.setConfig(videoConfig);
        recordCheckBox = ((CheckBox) findViewById(R.id.btn_recorder));
        findViewById(R.id.btn_setting).setOnClickListener(this);
        findViewById(R.id.btn_folder).setOnClickListener(this);
        findViewById(R.id.view_root).setOnClickListener(this);
        findViewById(R.id.btn_activity).setOnClickListener(this);

        // 设置日期显示格式
        dateTimeView.setText(DateFormat.format(dateTimeFormat, new Date()));
        // 时间更新广播
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        // 注册广播
        registerReceiver(receiver, filter);

        // Holds the keys "show", "mode" and "save"; it must be assigned before initSettingDialog,
        // which reads it.
        prefs = getSharedPreferences("video_config", MODE_PRIVATE);
        initSettingDialog();
        // The mask covers three events but only two are acted on; OPEN events match no case in the
        // switch and do nothing.
        videoDirObserver = new FileObserver(videoConfig.getVideoPath() + "/", FileObserver.CLOSE_WRITE | FileObserver.OPEN | FileObserver.CREATE) {
            @Override
            public void onEvent(int event, String path) {
                // FileObserver delivers events on its own thread, not the main thread.
                switch (event) {
                    // 写入文件关闭事件
                    case FileObserver.CLOSE_WRITE:
                        // Cleanup is handed to CallalinConfig.execute rather than run inside the
                        // observer callback. deleteOldVideos is synchronized, so passes from
                        // back-to-back events run one at a time.
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                deleteOldVideos();
                            }
                        });
                        break;
                    // 创建文件事件
                    case FileObserver.CREATE:
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                deleteOldVideos();
                            }
                        });
                        break;
                }
            }
        };
        // Watching lasts until stopWatching in onDestroy.
        videoDirObserver.startWatching();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reattached here because onStop detaches it, so the check box has no listener while the
        // activity is stopped.
        recordCheckBox.setOnCheckedChangeListener(this);
        // The activity button shows only when the stored string is exactly "true"; a missing key
        // defaults to "false".
        if ("true".equals(prefs.getString("show", "false"))) {
            findViewById(R.id.btn_activity).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_activity).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        // The listener is removed before unchecking so that setChecked(false) does not call
        // onCheckedChanged, and the camera is stopped and the flag cleared directly below instead.
        super.onStop();
        // 关闭切换监听
        recordCheckBox.setOnCheckedChangeListener(null);
        // 选择关闭呢
        recordCheckBox.setChecked(false);
        // 停止录像
        cameraView.stop();
        // Clearing the flag makes a pending timer tick reset the label to zero.
        recording = false;
    }

    /**
     * 删除旧视频
     */
    public synchronized void deleteOldVideos() {
        VideoDataStore dataStore = VideoDataStore.getInstance(getApplicationContext());
        File videoDir = new File(videoConfig.getVideoPath());
        // 视频文件夹大小
        long length = FileUtils.getDirectorySize(videoDir);
        // 最大保存文件夹大小
        long maxSize = videoConfig.getSaveSize();
        // 大于0 说明空间不足额。
        long larger = length - maxSize;
        // sortByModifiedTime orders newest first, so the loop walks from the end and removes the
        // oldest files first. Example: a folder of 350 MB with a 300 MB limit gives larger = 50
        // MB. If the oldest files are 30 MB and then 25 MB, the 30 MB file is deleted (running
        // total 30 ≤ 50). Adding the 25 MB file gives 55 > 50, so the method returns.
        if (larger > 0) {
            // 获取播放文件列表
            List<File> vidoeList = Arrays.asList(videoDir.listFiles());
            // 按照最后修改时间排序
            VideoConfig.sortByModifiedTime(vidoeList);
            // 当前统计到的大小
            int current = 0;
            // 从最早文件开始删除
            for (int i = vidoeList.size() - 1; i >= 0; i--) {
                // 删除的文件
                File file = vidoeList.get(i);
                // 当前累计的文件是否大于要删除的。
                current = (int) (current + file.length());
                // A file is deleted only if the running total including it stays at or below the
                // excess, and the first file that would pass it ends the pass.
                if (current > larger) {
                    return;
                }
                Log.i("VideoRecorderActivity", "删除文件：" + file.getPath());
                file.delete();
                // The store entry is removed by the same path after the file, keeping the records
                // in step with the folder.
                dataStore.deleteVideoInfo(file.getPath());
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // If the camera fails to start, the box is unchecked again; that re-enters this method
            // with false and calls cameraView.stop.
            if (!cameraView.start()) {
                buttonView.setChecked(false);
            } else {
                recording = true;
                // The first tick comes after one second, so i starts at 1000. The label is the
                // elapsed milliseconds as hours : minutes : seconds.
                timerView.postDelayed(new Runnable() {
                    long i = 1000;
                    final int session = ++timerSession;

                    @Override
                    public void run() {
                        if (session != timerSession) {
                            return;
                        }
                        if (recording) {
                            // Example: i = 3,725,000 ms gives 3725000/3600000 = 1, 3725000/60000 =
                            // 62 and 62 mod 60 = 2, 3725 mod 60 = 5, shown as 01 : 02 : 05.
                            timerView.setText(String.format(Locale.US, "%02d : %02d : %02d", i / 3600000, i / 60000 % 60, i / 1000 % 60));
                            i += 1000;
                            timerView.postDelayed(this, 1000);
                        } else {
                            // Not rescheduled, so the chain ends after this one reset.
                            timerView.setText("00 : 00 : 00");
                        }
                    }
                }, 1000);
            }

        } else {
            cameraView.stop();
            // 停止计时啦..
            recording = false;
        }

        // Runs for both starting and stopping, restarting the ten-second hide countdown.
        hideControlsDelayed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_setting) {
            settingDialog.show();
        } else if (id == R.id.btn_folder) {
            Intent intent = new Intent(this, FileMangerActivity.class);
            // VideoConfig is Parcelable, which lets it travel as an intent extra.
            intent.putExtra("config", videoConfig);
            startActivity(intent);
        } else if (id == R.id.btn_setting_close) {
            settingDialog.dismiss();
        } else if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.view_root) {
            // 可见性
            if (recordCheckBox.getVisibility() == View.GONE) {
                // A tap on the background restores the controls only when they are hidden; the
                // hide timer is rearmed below either way.
                showView();
            }
        } else if (id == R.id.btn_activity) {
            Intent intent = new Intent(this, HTML5WebView2.class);
            intent.putExtra("baseURL", "http://web.app.example/769d14a81be5ec2600be7bc113eded27?mc-web-hardware=true");
            intent.putExtra("useHashConnectParams", false);
            startActivity(intent);
        }

        // Every click, including one that only closes the dialog, restarts the hide countdown.
        hideControlsDelayed();
    }

    private void initSettingDialog() {
        // 初始化Dialog
        settingDialog = new Dialog(this, R.style.CameraSettingDialogTheme);
        settingDialog.setContentView(R.layout.camera__setting_dialog);
        // 设置关闭
        settingDialog.findViewById(R.id.btn_setting_close).setOnClickListener(this);
        RadioGroup radioGroup = (RadioGroup) settingDialog.findViewById(R.id.rg_recorder_mode);
        final RadioGroup radioGroup1 = (RadioGroup) settingDialog.findViewById(R.id.rg_save_size);
        final RadioButton save300m = (RadioButton) settingDialog.findViewById(R.id.save_300m);

        // With nothing stored, mode defaults to 1 and save defaults to 1 (300 MB).
        int mode = prefs.getInt("mode", 1);
        if (mode == 1) {
            radioGroup.check(R.id.mode1);
            videoConfig.setRecorderMode(1);
        } else {
            radioGroup.check(R.id.mode0);
            // In mode 0 the 300 MB choice cannot be picked.
            save300m.setClickable(false);
            videoConfig.setRecorderMode(0);
        }

        // A stored value other than 1, 2 or 3 checks no button and leaves saveSize at
        // VideoConfig's default.
        int save = prefs.getInt("save", 1);
        if (save == 1) {
            radioGroup1.check(R.id.save_300m);
            videoConfig.setSaveSize(VideoConfig.SIZE_300M);
        } else if (save == 2) {
            radioGroup1.check(R.id.save_600m);
            videoConfig.setSaveSize(VideoConfig.SIZE_600M);
        } else if (save == 3) {
            radioGroup1.check(R.id.save_1g);
            videoConfig.setSaveSize(VideoConfig.SIZE_1G);
        }
        // Attached after the initial checks above, so restoring stored values does not write them
        // back.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = checkedId;
                SharedPreferences.Editor ed = prefs.edit();
                if (id == R.id.save_300m) {
                    ed.putInt("save", 1);
                    videoConfig.setSaveSize(VideoConfig.SIZE_300M);
                } else if (id == R.id.save_600m) {
                    ed.putInt("save", 2);
                    videoConfig.setSaveSize(VideoConfig.SIZE_600M);
                } else if (id == R.id.save_1g) {
                    ed.putInt("save", 3);
                    videoConfig.setSaveSize(VideoConfig.SIZE_1G);
                }
                ed.apply();
            }
        });
        // 设置录像模式
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences.Editor ed = prefs.edit();
                if (checkedId == R.id.mode0) {
                    save300m.setClickable(false);
                    ed.putInt("mode", 0);
                    if (radioGroup1.getCheckedRadioButtonId() == R.id.save_300m) {
                        // Checking 600 MB here fires the size listener, which stores save = 2 and
                        // sets saveSize to SIZE_600M.
                        radioGroup1.check(R.id.save_600m);
                    }
                    videoConfig.setRecorderMode(0);
                    // Mode 0 sets resolution 720 and mode 1 sets 480.
                    cameraView.setResolution(720);
                } else {
                    save300m.setClickable(true);
                    ed.putInt("mode", 1);
                    videoConfig.setRecorderMode(1);
                    cameraView.setResolution(480);
                }
                ed.apply();
            }
        });
    }

    /**
     * Registered in onCreate for the minute tick and unregistered in onDestroy.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dateTimeView.setText(DateFormat.format(dateTimeFormat, new Date()));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending hide task so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
        videoDirObserver.stopWatching();
    }

    /**
     * 隐藏
     */
    public void hideControlsDelayed() {
        // Clearing all pending callbacks first leaves only one hide task scheduled, so each call
        // restarts the countdown from ten seconds.
        handler.removeCallbacksAndMessages(null);
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Controls are hidden only if recording is still active when the ten seconds
                    // pass; the date label and the activity button keep their visibility.
                    if (cameraView.isRecording()) {
                        findViewById(R.id.btn_back).setVisibility(View.GONE);
                        findViewById(R.id.btn_recorder).setVisibility(View.GONE);
                        findViewById(R.id.btn_setting).setVisibility(View.GONE);
                        findViewById(R.id.btn_folder).setVisibility(View.GONE);
                    }
                }
            }, 10000);
        }
    }

    /**
     * 显示按钮
     */
    public void showView() {
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_date_time).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_recorder).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_setting).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_folder).setVisibility(View.VISIBLE);
    }

    @Override
    public String getStatName() {
        return "视频记录";
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.onBackPressed(this);
        super.onBackPressed();
    }
}
