/*
 * Shows a store's portrait and sign and lets the user replace the portrait by camera or gallery.
 * onCreate reads the user id from shared preferences and the store id from the launching intent,
 * and onResume asks StoreSettingActivityPresenter for the current portrait and sign. A bottom
 * dialog offers two paths: the camera path checks permissions, writes a photo into captureFile and
 * uploads it uncompressed, while the gallery path uses Matisse and uploads a compressed copy. Both
 * uploads send the store id, user id and image as multipart parts, and a successful update
 * triggers a fresh fetch. Results are routed in onActivityResult by request code, and the lateinit
 * files must be set by the method that launched the request before its result arrives.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.squareup.picasso.Picasso
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.PicassoEngine
import com.zhihu.matisse.listener.OnCheckedListener
import com.zhihu.matisse.listener.OnSelectedListener

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.beans.BitmapFileSaver
import mall.kotlin.com.bglstore.constants.Constants
import mall.kotlin.com.bglstore.model.net.response.GetStorePortraitValue
import mall.kotlin.com.bglstore.model.net.response.PortraitValue
import mall.kotlin.com.bglstore.presenter.StoreSettingActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.UriAdapter
import mall.kotlin.com.bglstore.utils.FileCompressUtils
import mall.kotlin.com.bglstore.views.BaseActivity

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class StoreSettingActivity : BaseActivity() {
    val TAG = "StoreSettingActivity"
    /**
     * Bound to the same view id as ivAvatar, so both fields refer to one ImageView.
     */
    lateinit var storePortrait: ImageView
    lateinit var uriAdapter: UriAdapter
    lateinit var toSetStorePortrait: LinearLayout
    /**
     * Directory from Constants.PIC_PATH, created in onCreate if missing; both captured photos and
     * crops are placed inside it.
     */
    lateinit var rootFile: File
    lateinit var cropFile: File

    /**
     * Set by takePhoto to "bgl_" plus the current millis plus ".jpg", e.g. "bgl_123.jpg", which
     * cropPhoto turns into "crop_bgl_123.jpg"; before any photo it is null and would yield
     * "crop_null".
     */
    var PicName: String? = null
    /**
     * Assigned only in takePhoto, so the camera branch of onActivityResult relies on takePhoto
     * having run in this same instance.
     */
    lateinit var captureFile: File

    /**
     * Request codes: 1 here, 0 for the camera, 2 for the Matisse picker (declared further down)
     * and 3 for cropping; the permission request reuses 1, but that arrives through
     * onRequestPermissionsResult, not onActivityResult.
     */
    val REQUEST_CODE_ONE_PIC = 1
    var CAMERA_REQUEST_CODE = 0
        private set
    val FILE_COPY_GALLERY = "copyFromGallery.jpg";
    private val CROP_REQUEST_CODE = 3;

    lateinit var storeSettingActivityPresenter: StoreSettingActivityPresenter
    /**
     * Both ids stay -1 when the preference or the intent extra is missing, and are then uploaded
     * as the text "-1".
     */
    var userIdByPhone: Int = -1
    var storeId: Int = -1
    lateinit var storeSign: TextView
    lateinit var toSetStoreSign: LinearLayout
    var ivAvatar: CircleImageView? = null


    override fun getContentViewId(): Int {
        /*
        店铺设置
         */
        return R.layout.activity_store_setting
    }

    override fun initViews() {

    }

    override fun initDatas() {

    }

    override fun initEvents() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark();
        uriAdapter = UriAdapter()

        storePortrait = findViewById(R.id.iv_store_portrait)
        ivAvatar = findViewById(R.id.iv_store_portrait)
        // Creating the directory up front lets takePhoto and cropPhoto build files inside it
        // without checking again.
        rootFile = File(Constants.PIC_PATH)
        if (!rootFile.exists()) {
            rootFile.mkdirs()
        }

        // The user id comes from the private preferences file "userInfoByPhone" under key
        // "userId".
        val pre_userInfo = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE);
        userIdByPhone = pre_userInfo.getInt("userId", -1)
        storeId = intent.getIntExtra("storeId", -1)
        storeSettingActivityPresenter = StoreSettingActivityPresenter(this)
        toSetStorePortrait = findViewById(R.id.ll_to_set_store_portrait)

        //跳转到更换店铺头像
        toSetStorePortrait.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.d("ceshi ", "123")
                showDialog()
            }
        })
        toSetStoreSign = findViewById(R.id.ll_to_set_store_sign)
        // storeSign is assigned a few lines below this listener, which is fine because the click
        // can only happen after onCreate returns.
        toSetStoreSign.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@StoreSettingActivity, SetStoreSignActivity::class.java)
                // The current sign text is handed on as the "StoreSign" extra for the editing
                // screen.
                intent.putExtra("StoreSign", storeSign.text as String)
                startActivity(intent)
            }
        })
        storeSign = findViewById(R.id.tv_store_sign)
        val StoreSetting_backIv = findViewById<ImageView>(R.id.back_to_last_activity)
        StoreSetting_backIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@StoreSettingActivity.onBackPressed()
            }

        })

    }

    /**
     * Fetching on every resume means returning from the sign editor shows the updated sign.
     */
    override fun onResume() {
        super.onResume()
        storeSettingActivityPresenter.getStorePortraitInfo(storeId, userIdByPhone)
    }

    /**
     * A null portrait shows the bundled logo and a null sign shows a prompt; otherwise each value
     * is applied after a 500 ms delay posted on the main thread. The portrait's url is
     * dereferenced with !!, so a non-null storePortrait is expected to carry a portrait.
     */
    fun onGetStorePortraitSuccess(responseStorePortrait: GetStorePortraitValue) {
        if (responseStorePortrait.storePortrait != null) {
            Handler().postDelayed(object : Runnable {

                override fun run() {
                    Picasso.with(this@StoreSettingActivity)
                            .load(responseStorePortrait.storePortrait.portrait!!.url)
                            .into(storePortrait)
                }
            }, 500)


        } else {
            storePortrait.setImageResource(R.drawable.bgllogo)

        }
        if (responseStorePortrait.store.sign != null) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    storeSign.setText(responseStorePortrait.store.sign)
                }
            }, 500)

        } else {
            storeSign.setText("您还没有添加签名，点击设置！")

        }

    }

    /**
     * Builds a new bottom-anchored dialog each time. The LayoutParams object of the activity
     * root's first child is given to the dialog content after its width is set to the screen
     * width, so that object carries the new width for both views.
     */
    private fun showDialog() {

        val dialog = Dialog(this, R.style.BottomDialog)
        val inflater = LayoutInflater.from(this)
        val contentView = inflater.inflate(R.layout.layout_dialog_store_setting, null)
        dialog.setContentView(contentView)
        val contentParent = findViewById<View>(android.R.id.content) as? ViewGroup
        val contentParentChild = contentParent?.getChildAt(0)
        val layoutParams = contentParentChild!!.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        contentView.layoutParams = layoutParams
        val window = dialog.window
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()
        val btn_takePhoto = contentView.findViewById<Button>(R.id.btn_take_photo)
        val btn_photoFromAlbum = contentView.findViewById<Button>(R.id.btn_photo_from_album)
        val btn_cancel = contentView.findViewById<Button>(R.id.btn_cancel)
        // The camera button leaves the dialog open, while the album button below dismisses it
        // after launching the picker.
        btn_takePhoto.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                checkCameraPermission()
            }
        })
        btn_photoFromAlbum.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Picker set for images only, one selection, portrait orientation, Picasso
                // thumbnails and an original-size toggle limited to 10; the result arrives in
                // onActivityResult with REQUEST_CODE_CHOOSE.
                Matisse.from(this@StoreSettingActivity)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .capture(false)
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.75f)
                        .imageEngine(PicassoEngine())
                        .setOnSelectedListener(object : OnSelectedListener {
                            override fun onSelected(uriList: List<Uri>, pathList: List<String>) {
                                Log.e("onSelected", "onSelected: pathList=" + pathList)
                            }

                        })
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .autoHideToolbarOnSingleTap(true)
                        .setOnCheckedListener(object : OnCheckedListener {
                            override fun onCheck(isChecked: Boolean) {
                                Log.e("isChecked", "onCheck: isChecked=" + isChecked)
                            }

                        })
                        .forResult(REQUEST_CODE_CHOOSE)
                // dismiss() releases the dialog instance, and each showDialog call builds a new one.
                dialog.dismiss()
            }

        })

        btn_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })
    }

    /**
     * The camera opens at once only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted;
     * otherwise both are requested under code 1.
     */
    fun checkCameraPermission() {
        Log.d(TAG, Constants.PIC_PATH.toString())
        val Permissions = arrayOf<String>(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (ContextCompat.checkSelfPermission(this@StoreSettingActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this@StoreSettingActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            takePhoto()
        } else {
            ActivityCompat.requestPermissions(this@StoreSettingActivity, Permissions, 1)
        }
    }


    /**
     * Returns silently when external storage is not mounted, so nothing is launched and no result
     * follows.
     */
    private fun takePhoto() {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return
        }
        PicName = "bgl_" + System.currentTimeMillis() + ".jpg"

        captureFile = File(rootFile, PicName)
        Log.d(TAG, captureFile.toString())
        val i = Intent("android.media.action.IMAGE_CAPTURE")
        // From Android N on, the output is shared through FileProvider with the package name as
        // authority, which needs a provider with that authority declared for the app; older
        // versions pass a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Assigning flags replaces any flags already on the intent.
            i.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            val photoUri = FileProvider.getUriForFile(this@StoreSettingActivity, this@StoreSettingActivity.getPackageName(), captureFile)
            i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        } else {
            i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile))
        }
        startActivityForResult(i, CAMERA_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the requestPermissions call in checkCameraPermission. When every
        // permission is granted the camera opens; otherwise the CAMERA rationale flag decides.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                takePhoto()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this@StoreSettingActivity, Manifest.permission.CAMERA)) {
                AskForPermission()
            }
        }
    }

    /**
     * Decodes the image at path and writes it as JPEG at quality 100 into cropFile, returning
     * cropFile's path; it returns null when storage is unmounted or an IOException occurs. Since
     * the crop branch passes cropFile's own path, the file is re-encoded in place.
     */
    fun saveImage(path: String): String? {
        //将相机拍完的图片存入文件夹中
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return null
        }
        val bm = BitmapFactory.decodeFile(path)
        try {
            val fos = FileOutputStream(cropFile)
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            return cropFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * cropFile is derived from PicName, so a crop started after takePhoto lands beside the photo
     * with a "crop_" prefix; the crop result comes back under CROP_REQUEST_CODE.
     */
    private fun cropPhoto(uri: Uri) {
        //裁剪图未路径
        val picName = "crop_" + PicName
        //裁剪图片
        cropFile = File(rootFile, picName)

        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")


        // 设置裁剪区域的宽高比
        intent.putExtra("aspectX", 1)
        // Aspect 1:1 with a 300 by 300 output gives a square image written to cropFile rather than
        // returned as a bitmap.
        intent.putExtra("aspectY", 1)
        // 设置裁剪区域的宽度和高度
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        // 是否返回bitmap对象
        intent.putExtra("return-data", false)
        // 将剪切的图片保存到目标Uri中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile))
        // 输出图片的格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString())
        // 是否启人脸识别
        intent.putExtra("noFaceDetection", true)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(intent, CROP_REQUEST_CODE)
    }

    /**
     * Shown when a permission was refused and no rationale is to be shown; the positive button
     * opens the system details screen for this package so the user can grant permissions by hand,
     * and the negative button does nothing.
     */
    private fun AskForPermission() {
        val builder = AlertDialog.Builder(this@StoreSettingActivity)
        builder.setTitle("开启使用手机相机和读写手机存储权限?")
        builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, i: Int) {}
        })
        builder.setPositiveButton("去开启", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                )
                val uri = Uri.parse("package:mall.kotlin.com.bglstore")
                intent.data = uri
                this@StoreSettingActivity.startActivity(intent)
            }
        })
        builder.create().show()
    }


    /**
     * Although declared after the methods, this is a property initialised at construction, so it
     * holds 2 before any click can use it.
     */
    val REQUEST_CODE_CHOOSE = 2


    @SuppressLint("SdCardPath")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Except for the camera, a result without data returns before the resultCode check, so it
        // shows neither toast.
        if (data == null && requestCode != CAMERA_REQUEST_CODE) {
            return
        }
        // Any result other than RESULT_OK reaches the cancel toast, including a camera result with
        // no data.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ONE_PIC) {

            } else if (requestCode == CAMERA_REQUEST_CODE) {
                // The camera wrote straight into captureFile, so the upload reads that file by
                // path.
                val uri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this@StoreSettingActivity, this@StoreSettingActivity.getPackageName(), captureFile)
                } else {
                    uri = Uri.fromFile(captureFile)
                }

                val path2 = captureFile.absolutePath
                val file = File(path2)
                Log.d("path1", captureFile.path.toString())
                Log.d("path2", captureFile.absolutePath.toString())
                Log.d("captureFile", captureFile.toString())
                Log.d("file", file.toString())
                // The image part is named "file" with media type image/jpg, and the two ids become
                // text/plain parts through convertToRequestBody.
                val requestFile = RequestBody.create(MediaType.parse("image/jpg"), file)
                val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
                val storeIdInfo = convertToRequestBody(storeId.toString())
                val userIdNumberByPhone = convertToRequestBody(userIdByPhone.toString())
                Log.d("requestFile", requestFile.toString())
                Log.d("part", part.toString())

                // On success the presenter path leads to updateStorePortraitSuccess, which fetches
                // the portrait again.
                storeSettingActivityPresenter.updateStorePortrait(storeIdInfo, userIdNumberByPhone, part)
            } else if (requestCode == REQUEST_CODE_CHOOSE) {
                // maxSelectable(1) means the picker returns a single path, so index 0 is the
                // chosen image; its file name is reused for the compressed copy.
                var file2 = File(Matisse.obtainPathResult(data)[0])
                val file = FileCompressUtils.compressImage(Matisse.obtainPathResult(data)[0],
                        file2.name)
                val requestFile = RequestBody.create(MediaType.parse("image/jpg"), file)
                val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
                val storeIdInfo = convertToRequestBody(storeId.toString())
                val userIdNumberByPhone = convertToRequestBody(userIdByPhone.toString())
                Log.d("requestFile", requestFile.toString())
                Log.d("part", part.toString())
                storeSettingActivityPresenter.updateStorePortrait(storeIdInfo, userIdNumberByPhone, part)
                Log.d("Matisse", Matisse.obtainPathResult(data)[0].toString())
                Log.e("OnActivityResult ", Matisse.obtainOriginalState(data).toString())
            } else if (requestCode == CROP_REQUEST_CODE) {
                // This branch only re-encodes the crop in place and logs it; no upload is sent
                // from here.
                val imagePath = cropFile.absolutePath
                saveImage(imagePath)
                Log.d(TAG, cropFile.toString())
                Log.d(TAG, cropFile.name.toString())
            } else {
                Toast.makeText(this@StoreSettingActivity, "出错了", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this@StoreSettingActivity, "您取消了", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Wraps a plain string as a text/plain body; storeId 42 becomes a part whose content is "42".
     */
    fun convertToRequestBody(param: String): RequestBody {
        val body = RequestBody.create(
            MediaType.parse("text/plain"), param
        )
        return body
    }

    /**
     * File and scheme-less Uris yield their path and content Uris yield the MediaStore DATA column
     * of the first row. If nothing was found, the last segment of the Uri, slash included, is
     * looked up in the public Pictures directory, and failing that a path in the app's own
     * Pictures directory is returned whether or not that file exists.
     */
    fun getRealFilePath(context: Context, uri: Uri?): String? {
        if (null == uri) return null
        val scheme = uri.scheme
        var data: String? = null
        if (scheme == null)
            data = uri.path
        else if (ContentResolver.SCHEME_FILE == scheme) {
            data = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val cursor = context.getContentResolver().query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index > -1) {
                        data = cursor.getString(index)
                    }
                }
                cursor.close()
            }
        }
        if (TextUtils.isEmpty(data)) {
            // 回退到图片目录中按文件名查找
            val uriString = uri.toString()
            val filePath = uriString.substring(uriString.lastIndexOf("/"))
            val rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val file = File(rootFile, filePath)
            if (file.exists()) data = file.absolutePath
            else
                data = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), filePath).absolutePath
        }

        return data
    }

    /**
     * Delegates to BitmapFileSaver and passes its Boolean result through.
     */
    fun saveBitmapToFile(bmp: Bitmap, filename: String): Boolean {
        return BitmapFileSaver.saveBitmap2file(bmp, filename)
    }


    /**
     * Looks the portrait view up again; it is the same view held in storePortrait.
     */
    fun onGetStorePortraitFailed() {
        findViewById<ImageView>(R.id.iv_store_portrait).setImageResource(R.drawable.bgllogo)
    }


    /**
     * The returned PortraitValue is not read; a new fetch reloads the portrait and sign from the
     * server instead.
     */
    fun updateStorePortraitSuccess(data: PortraitValue) {
        storeSettingActivityPresenter.getStorePortraitInfo(storeId, userIdByPhone)
    }


    fun updateStorePortraitFailed() {
        Toast.makeText(this@StoreSettingActivity, "更新失败", Toast.LENGTH_SHORT).show()
    }

    /**
     * When storage is not mounted sdDir stays null, and Kotlin's nullable toString turns it into
     * the four-letter string "null" rather than throwing.
     */
    fun getSDPath(): String {
        var sdDir: File? = null
        val sdCardExist = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory()//get root catalog
        }
        return sdDir.toString()
    }

}
