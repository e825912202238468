/*
 * Bottom input area of a conversation. It reads the chat and an optional fixed input type from its
 * arguments, sets up an MCInputView, and shows a grid of extra input sources when that view
 * switches to its choice layout. Grid position 0 launches the camera into a file in the external
 * cache, and position 1 opens a single-image picker. The captured or chosen image is sent through
 * MuImClient when a result with a matching request code comes back. Activities are started from
 * the host activity, so results reach this fragment only when onActivityResult is relayed to it,
 * as BaseConversationFragment does.
 */
package cn.callalin.android.im.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.im.R;
import cn.callalin.android.im.event.OnPermissionEvent;
import cn.callalin.android.im.gallery.GlideLoader;
import cn.callalin.android.im.gallery.ImageConfig;
import cn.callalin.android.im.gallery.ImageSelector;
import cn.callalin.android.im.manager.ChatInfo;
import cn.callalin.android.im.manager.ImLogManager;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.ui.views.MCInputView;
import cn.callalin.android.im.utils.EventBus;
import cn.callalin.android.im.utils.MiscUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageInputFragment extends BaseFragment implements AdapterView.OnItemClickListener, MCInputView.InputViewClickListener {

    /**
     * Argument key holding a LayoutType name; BaseConversationFragment writes it.
     */
    public final static String EXTRA_INPUT_TYPE = "input_type";

    private GridView gridView;

    private final static String KEY_IMAGE = "image";

    private final static String KEY_TITLE = "title";

    /**
     * Request code whose result is read as the picker's "select_result" path list.
     */
    public final static int ACTION_OPEN_GALLERY = 1;

    /**
     * Request code for the capture intent; its result is read from photoPath.
     */
    public final static int ACTION_OPEN_CAMERA = 2;

    /**
     * Set just before the camera is launched so onActivityResult can find the photo; it keeps its
     * value until the next capture.
     */
    private File photoPath;

    /**
     * Stays null unless the argument names a type that LayoutType.from recognises.
     */
    private MCInputView.LayoutType inputType;

    private ChatInfo chatInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String type = getArguments().getString(EXTRA_INPUT_TYPE);
            chatInfo = (ChatInfo) getArguments().getSerializable("chat_info");

            // Unknown or missing names leave inputType unset.
            MCInputView.LayoutType layoutType = MCInputView.LayoutType.from(type);
            if (layoutType != null) {
                inputType = layoutType;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mcim__fragment_input, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MCInputView inputView = (MCInputView) view.findViewById(R.id.input_view);
        inputView.setMCInputViewClickListener(this);
        // May be null, in which case the view receives no fixed type.
        inputView.setFixedInputType(inputType);
        if (chatInfo != null) {
            inputView.setTargetId(chatInfo.getTargetId());
        }
        gridView = (GridView) view.findViewById(R.id.gridView);
        // Must run after gridView is found, because it attaches the adapter to it.
        initInputSourceAdapter();
    }

    private void initInputSourceAdapter() {

        TypedArray imgArray = getResources().obtainTypedArray(R.array.mcim__input_sources_img);
        // Images and titles come from two parallel resource arrays. The title array needs at least
        // as many entries as the image array, because titleArray[i] is read for each image index.
        int[] imgId = new int[imgArray.length()];

        for (int i = 0; i < imgArray.length(); i++) {
            imgId[i] = imgArray.getResourceId(i, 0);
        }

        String[] titleArray = getResources().getStringArray(R.array.mcim__input_sources_title);

        List<Map<String, Object>> dataList = new ArrayList<>();

        for (int i = 0; i < imgId.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put(KEY_IMAGE, imgId[i]);
            map.put(KEY_TITLE, titleArray[i]);
            dataList.add(map);
        }

        // Released once the resource ids have been copied out; a TypedArray must not be used after
        // recycle.
        imgArray.recycle();

        // SimpleAdapter puts each map's "image" value into R.id.iv_img and its "title" into
        // R.id.iv_title, pairing from and to by index.
        String[] from = {KEY_IMAGE, KEY_TITLE};

        int[] to = {R.id.iv_img, R.id.iv_title};

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), dataList, R.layout.mcim__input_source_item, from, to);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of the resource arrays: index 0 is handled as the camera and
        // 1 as the album; other positions do nothing.
        switch (position) {
            case 0:
                Logger.i("MUIM", "open Camera");
                openCamera();
                break;
            case 1:
                Logger.i("MUIM", "open album");
                openGallery();
                break;
        }
    }

    @Override
    public void onInputViewClick(MCInputView.LayoutType layoutType) {
        // Only the choice layout shows the source grid; the normal and voice layouts hide it.
        switch (layoutType) {
            case NORMAL:
                gridView.setVisibility(View.GONE);
                break;
            case CHOICE:
                gridView.setVisibility(View.VISIBLE);
                break;
            case VOICE:
                gridView.setVisibility(View.GONE);
                break;
        }
    }

    protected void openCamera() {
        // Without camera permission, an OnPermissionEvent is posted for others to handle, and
        // nothing is launched.
        if (!MiscUtils.getPermission(getContext(), Manifest.permission.CAMERA)) {
            EventBus.post(new OnPermissionEvent(Manifest.permission.CAMERA));
            return;
        }

        try {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastUtils.showToast("没有sd卡");
            }

            // The file is named after the current time in milliseconds, e.g. 12345.jpg, in the
            // app's external cache directory.
            photoPath = new File(getActivity().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");

            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoPath));

            // Started from the activity rather than this fragment, so the result goes to the
            // activity with ACTION_OPEN_CAMERA as the request code.
            getActivity().startActivityForResult(photoIntent, ACTION_OPEN_CAMERA);
        } catch (ActivityNotFoundException ex) {
            // When no app can handle the capture intent, a toast is shown instead.
            ex.printStackTrace();
            ToastUtils.showToast("无法打开相机");
        }
    }

    public void openGallery() {
        // Multi-select mode capped at one image, with an empty preselection list.
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                .mutiSelect()
                .mutiSelectMaxSize(1)
                .pathList(new ArrayList<String>())
                .build();
        ImageSelector.open(getActivity(), imageConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTION_OPEN_GALLERY:
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        ArrayList<String> path = data.getStringArrayListExtra("select_result");
                        MuImClient.getInstance().sendImageMessage(chatInfo, path);
                        ImLogManager.doEvent(CallalinConfig.getContext().getString(R.string.mcim__log_click_send_image));
                    }
                    break;
                case ACTION_OPEN_CAMERA:
                    // Sends the captured photo only if the file now exists; the camera app writes
                    // it to the EXTRA_OUTPUT location.
                    if (photoPath != null && photoPath.exists()) {
                        List<String> list = new ArrayList<>();
                        list.add(photoPath.getAbsolutePath());
                        MuImClient.getInstance().sendImageMessage(chatInfo, list);
                        ImLogManager.doEvent(CallalinConfig.getContext().getString(R.string.mcim__log_click_camera));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
