package cn.callalin.android.album.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：列出本机图片，最多选 image_select_count 张，image_selected 传入已选的路径，
 * 完成后以同名 extra 返回所选路径。
 */
public class SelectImageActivity extends Activity {

    public static final String EXTRA_SELECT_COUNT = "image_select_count";
    public static final String EXTRA_SELECTED = "image_selected";
    /** Request code of startForSelectImage; the result holds EXTRA_SELECTED. */
    public static final int REQUEST_CODE_SELECT_IMAGE = 256;

    /** Opens the picker for a result; the colour arguments are kept for callers, this plain list has no bars to tint. */
    public static void startForSelectImage(Activity activity, int maxCount, ArrayList<String> selected, int statusBarColor, int titleBarColor) {
        Intent intent = new Intent(activity, SelectImageActivity.class);
        intent.putExtra(EXTRA_SELECT_COUNT, maxCount);
        intent.putStringArrayListExtra(EXTRA_SELECTED, selected);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    private final List<String> paths = new ArrayList<>();
    private ListView listView;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1));
        List<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        root.addView(done);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        if (selected != null) {
            for (String path : selected) {
                int index = paths.indexOf(path);
                if (index >= 0) {
                    listView.setItemChecked(index, true);
                }
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && getSelected().size() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(SelectImageActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_SELECTED, getSelected());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } catch (RuntimeException ignored) {
            // 没有读取权限时列表为空
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private ArrayList<String> getSelected() {
        ArrayList<String> result = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                result.add(paths.get(checked.keyAt(i)));
            }
        }
        return result;
    }
}
