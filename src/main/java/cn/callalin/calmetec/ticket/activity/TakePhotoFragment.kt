/*
 * Gets a single owner photo for a car's ticket, from the camera or from the image picker, uploads
 * it, and hands the result to the hosting AddTicketInfoActivity. Setup runs in order: onInflated
 * reads the plate, initView builds the views and requests CAMERA permission, and only a full grant
 * inflates the camera stub in initCamera. onResume and onPause start and stop the camera. Both
 * photo paths end in uploadImage on the main thread. uploadImage fills the shared addCarFile on a
 * worker and posts either the hand-off or a retry back to the main thread.
 */
package cn.callalin.calmetec.ticket.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.annotation.MainThread
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import android.widget.TextView
import cn.callalin.android.ui.framework.fragment.BaseFragment2
import cn.callalin.android.album.library.activity.SelectImageActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.permission.model.PermissionsResult
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.FileUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.PermissionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.calmetec.R
import cn.callalin.calmetec.ticket.model.AddCarFile
import cn.callalin.calmetec.ticket.util.FileType
import cn.callalin.calmetec.ticket.util.FileTypeUtils
import cn.callalin.calmetec.utils.DialogHelper
import cn.callalin.calmetec.utils.CalmetecToastUtils
import cn.callalin.calmetec.utils.StickerUtils
import cn.callalin.calmetec.utils.ToastUtils
import cn.callalin.calmetec.utils.ViewUtils
import com.alibaba.fastjson.JSON
import com.flurgle.camerakit.CameraListener
import com.flurgle.camerakit.CameraViewCompat
import app.dialog.LoadingDialogFragment
import permission.PermissionCallback
import takepicture.ImageUtils2
import java.io.File

class TakePhotoFragment : BaseFragment2(), View.OnClickListener {
    /**
     * Read from the "key_extra_car_no" argument. Only its first character is used, for the title.
     */
    private var carNo: String? = null
    private var titleView: TextView? = null
    private var takePictureButton: TextView? = null
    private var selectPhotoButton: TextView? = null

    private var photoContainer: ViewGroup? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var cameraView: CameraViewCompat? = null
    private var cameraViewStub: ViewStub? = null
    /**
     * One instance is reused for every attempt. Its name is set once in initView, and its status
     * and value are overwritten by each upload, including from the worker thread.
     */
    private var addCarFile = AddCarFile()

    override fun getLayoutResId(): Int = R.layout.calmetec__fragment_take_photo

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        carNo = arguments?.getString("key_extra_car_no")
        initView()
    }

    fun initView() {
        titleView = findViewById<TextView>(R.id.tv_face_recognize_title)
        // The title is rewritten only for a non-empty plate, and the layout's own text stays
        // otherwise.
        if (carNo != null && carNo!!.isNotEmpty()) {
            if (titleView != null) {
                titleView!!.text = StringBuilder().append("应交管局要求，")
                    .append(carNo!!.substring(0, 1))
                    .append("牌违章办理需").toString()
            }
        }
        cameraViewStub = findViewById<ViewStub>(R.id.take_photo_view_stub)
        takePictureButton = findViewById<TextView>(R.id.tv_take_picture)
        takePictureButton?.setOnClickListener(this)
        selectPhotoButton = findViewById<TextView>(R.id.tv_select_photo)
        selectPhotoButton?.setOnClickListener(this)
        photoContainer = findViewById<ViewGroup>(R.id.take_photo_container)
        if (photoContainer != null) {
            // Container height is the screen width minus 45dp on each side. On a 1080px-wide
            // screen at density 3, 45dp is 135px, giving 1080 − 270 = 810px.
            photoContainer!!.layoutParams.height =
                ViewUtils.getScreenWidth(activity) - DisplayUtils.dip2px(45f) * 2
            photoContainer!!.requestLayout()
        }
        addCarFile.name = FileType.CAR_LICENSE_FACE_FRONT.keyName
        requestPermission()
    }

    override fun onPause() {
        super.onPause()
        if (cameraView != null) {
            cameraView!!.stop()
        }
    }

    private fun requestPermission() {
        PermissionUtils.requestPermissions(activity, object : PermissionCallback {
            override fun permissionsResult(permissionsResult: PermissionsResult?) {
                // A null result or a partial grant leaves the camera uninflated, so the photo must
                // be picked from the album instead.
                if (permissionsResult != null && permissionsResult.grantedAll) {
                    initCamera()
                } else {
                    CalmetecToastUtils.toast("请手动上传车主自拍照")
                    return
                }
            }
        }, Manifest.permission.CAMERA)
    }

    private fun initCamera() {
        // A ViewStub loses its parent once inflated, so a second call only logs instead of
        // inflating again.
        if (cameraViewStub?.parent == null) {
            Logger.e(TAG, "多次inflate")
        } else {
            cameraViewStub?.inflate()
            cameraView = findViewById<CameraViewCompat>(R.id.camera)
            cameraView?.setCameraListener(object : CameraListener() {
                override fun onPictureTaken(picOfBytes: ByteArray?) {
                    if (picOfBytes != null) {
                        // Orientation correction and the file write run through
                        // CallalinConfig.execute, and only the upload start is posted back, because
                        // uploadImage must run on the main thread.
                        CallalinConfig.execute(Runnable {
                            val newBytes = ImageUtils2.correctOrientation(
                                picOfBytes,
                                100,
                                cameraView!!.width,
                                cameraView!!.height
                            )
                            // A fixed cache file name, so each capture overwrites the previous
                            // one.
                            val croppedImgFile = File(CallalinConfig.getContext().cacheDir, ".faceImgCrop.jpeg")
                            FileUtils.writeToFile(newBytes, croppedImgFile)
                            ThreadUtils.post(Runnable { uploadImage(croppedImgFile) })
                        })
                    }

                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        startCamera(false)
    }

    private fun startCamera(showToast: Boolean) {
        // Does nothing until initCamera has run, so before the permission is granted, resume and
        // retry start no camera.
        if (cameraView != null) {
            if (showToast) {
                CalmetecToastUtils.toast("相机启动中")
            }
            cameraView!!.start()
            // The preview fades in from transparent over 2000 ms each time the camera starts.
            val anim = AlphaAnimation(0f, 1f)
            anim.duration = 2000
            cameraView!!.setAnimation(anim)
            cameraView!!.startAnimation(anim)
        }

    }

    override fun onClick(view: View?) {
        if (view == takePictureButton) {
            cameraView?.captureImage()
        } else if (view == selectPhotoButton) {
            val intent = Intent(activity, SelectImageActivity::class.java)
            // Only one image may be picked, which is why onActivityResult reads only the first
            // path.
            intent.putExtra("image_select_count", 1)
            intent.putStringArrayListExtra("image_selected", null)
            startActivityForResult(intent, FileType.CAR_LICENSE_FACE_FRONT.selectImageRequestCode)
        }
    }

    @MainThread
    fun uploadImage(imgFile: File) {
        // The camera is stopped for the duration of the upload. The failure branch restarts it and
        // dismisses the dialog, and on success the dialog stays until reset is called.
        cameraView?.stop()
        startLoading()
        // uploadStatus goes to 0 before the worker starts, 1 while uploading, then 2 with the URL
        // stored or 3 on an empty URL.
        addCarFile.uploadStatus = 0
        CallalinConfig.execute { // 处理照片
            addCarFile.uploadStatus = 1
            val url = StickerUtils.getStickerUrlFromFile(imgFile)
            if (StringUtils.isNotEmpty(url)) {
                addCarFile.uploadStatus = 2
                addCarFile.value = url
                Logger.d(TAG, JSON.toJSONString(addCarFile))
                ThreadUtils.post(Runnable { passFileToActivity() })
            } else {
                addCarFile.uploadStatus = 3
                ThreadUtils.post(Runnable {
                    ToastUtils.showToast("照片上传失败，请重新尝试")
                    startCamera(false)
                    if (loadingDialog != null) {
                        loadingDialog!!.dismiss()
                    }
                })
            }
        }
    }

    fun startLoading() {
        // Returns early while a loading dialog is still showing, so repeated uploads do not stack
        // dialogs.
        if (loadingDialog != null && loadingDialog!!.isVisible) {
            return
        }
        loadingDialog = LoadingDialogFragment()
        val activity = activity
        DialogHelper.showDialog(activity?.supportFragmentManager, loadingDialog, "loading")
    }

    /**
     * Closes the loading dialog and restarts the camera so another photo can be taken.
     */
    fun reset() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        startCamera(false)
    }

    private fun passFileToActivity() {
        val activity = activity
        // The file is handed over only when the host is AddTicketInfoActivity, and with any other
        // host the uploaded result is dropped.
        if (activity is AddTicketInfoActivity) {
            activity!!.addCarFile(addCarFile)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignored when there is no result data or the request code is not one FileTypeUtils
        // recognizes.
        if (data != null && FileTypeUtils.hasRequestCode(requestCode)) {
            val photoList = data.getStringArrayListExtra("image_selected")
            if (CollectionUtils.isEmpty(photoList)) {
                Logger.w(TAG, "onActivityResult: photoList = null")
            } else {
                val imagePath = photoList!!.get(0)
                if (TextUtils.isEmpty(imagePath)) {
                    Logger.w(TAG, "onActivityResult: imagePath = null")
                } else {
                    uploadImage(File(imagePath))
                    // After returning from the picker, onActivityResult runs before onResume, and
                    // onResume restarts the camera. The delayed stop switches it off again while
                    // the picked image uploads.
                    ThreadUtils.postDelayed(Runnable { cameraView?.stop() }, 800)
                }
            }
        }
    }

    companion object {
        val TAG = TakePhotoFragment::class.java!!.getSimpleName()
    }
}
