/*
 * Lets the user compose a store post from a text and up to nine pictures, then send it. Tapping
 * the picture icon works out how many slots are left and opens a bottom dialog that leads to the
 * camera or the Matisse album picker. onActivityResult appends the returned paths to
 * listPicPathData, and onResume hands that list to the grid adapter. Publishing first sends the
 * text through the presenter. addOnePostSuccess then stores the Int it receives as postId and
 * either finishes or compresses each picture into a multipart part and sends them with that id.
 * addOnePostWithPicSuccess closes the screen.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.PicassoEngine

import es.dmoral.toasty.Toasty

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_store_show.*

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.constants.Constants
import mall.kotlin.com.bglstore.presenter.StoreShowActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.PublishStoreShowArtivityAdapter
import mall.kotlin.com.bglstore.utils.FileCompressUtils
import mall.kotlin.com.bglstore.views.BaseActivity

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class StoreShowActivity : BaseActivity() {
    // 选到的和拍摄到的照片路径
    var listPicPathData: ArrayList<String> = ArrayList()
    lateinit var xrvPhotoFromAlbum: XRecyclerView

    val REQUEST_CODE_CHOOSE = 1
    /**
     * Matched in onActivityResult, where this code is deliberately left without handling.
     */
    val REQUEST_CODE_ONE_PIC = 2
    /**
     * Passed to Matisse's forResult, so album selections come back to onActivityResult under this
     * code.
     */
    val REQUEST_CODE_PIC_FROM_ALBUM = 3

    // 待上传的图片文件
    lateinit var rootFile: File
    /**
     * Assigned in takePhoto just before the camera starts; the camera branch of onActivityResult
     * reads it, and reading it before any takePhoto call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var captureFile: File
    lateinit var cropFile: File
    /**
     * Built as "bgl_" plus the current time in milliseconds plus ".jpg", so each capture gets its
     * own file name.
     */
    var PicName: String? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_store_show
    }

    override fun initViews() {
        xrvPhotoFromAlbum = findViewById(R.id.xrv_photo_from_album) as XRecyclerView
        findViewById<View>(R.id.tv_to_show_store_show).also {
            toPublish = it as TextView
        }

        findViewById<View>(R.id.edt_to_show_opinions).also {
            storeShowOpinion = it as EditText
        }

        findViewById<View>(R.id.iv_to_report_pic).also {
            photoSelector = it as ImageView
        }
    }

    lateinit var toPublish: TextView
    lateinit var storeShowOpinion: EditText
    lateinit var photoSelector: ImageView
    lateinit var publishArticlesArtivityAdapter: PublishStoreShowArtivityAdapter
    lateinit var storeShowActivityPresenter: StoreShowActivityPresenter
    val CAMERA_REQUEST_CODE = 0
    /**
     * Emptied and refilled on every addOnePostSuccess, so parts from an earlier attempt are not
     * sent again.
     */
    val picList: ArrayList<MultipartBody.Part> = ArrayList()
    var storeShowContent = ""
    /**
     * Stays -1 when the preference or the intent extra is absent, and is sent to the presenter as
     * is.
     */
    var userIdByPhone = -1
    var storeId = -1
    /**
     * Nine minus the number of pictures already held, for example 3 held gives 6; it becomes
     * Matisse's maxSelectable, and 0 blocks the album picker.
     */
    var photoRestCanChoose = 9
    /**
     * Holds the id given to addOnePostSuccess; it is sent with the pictures so they join that
     * post.
     */
    var postId = -1

    override fun initEvents() {
        photoSelector.setOnClickListener {
            // Both branches open the same dialog and differ only in the slot count: an empty list
            // leaves all 9 slots, while 4 pictures leave 5.
            if (listPicPathData == null || listPicPathData!!.size == 0) {
                photoRestCanChoose = 9
                showDialog()
            } else {
                photoRestCanChoose = 9 - listPicPathData!!.size
                showDialog()
            }
        }

        // 发表
        toPublish.setOnClickListener {
            // Trimming makes text made only of spaces count as empty, so it is rejected like blank
            // input.
            storeShowContent = edt_to_show_opinions.text.toString().trim()
            if (TextUtils.isEmpty(storeShowContent)) {

                // An empty text shows both a plain toast and a styled Toasty notice, and nothing
                // is sent.
                var toast = Toast.makeText(this, "输入内容不能为空", Toast.LENGTH_SHORT)
                toast.show()
                Toasty.custom(
                    this, "输入内容不能为空~", resources.getDrawable(R.drawable.bgllogo),
                    resources.getColor(R.color.colorMain),
                    resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true
                ).show()
            } else {
                mLoadingDialog.setMessage("发表中...")
                mLoadingDialog.show()
                // Only the text goes out here; pictures are uploaded afterwards, from
                // addOnePostSuccess, once a post id exists.
                storeShowActivityPresenter.addOnePost(userIdByPhone, storeId, storeShowContent)

            }
        }
    }

    override fun initDatas() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        // The user id comes from the private "userInfoByPhone" preferences, and the store id comes
        // from the "storeId" intent extra.
        val spPhoneNet = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = spPhoneNet.getInt("userId", -1)
        storeId = intent.getIntExtra("storeId", -1)

        findViewById<View>(R.id.back_to_last_activity).also {
            it.setOnClickListener {
                onBackPressed()
            }
        }

        storeShowActivityPresenter = StoreShowActivityPresenter(this)

        publishArticlesArtivityAdapter = PublishStoreShowArtivityAdapter(this)
        var opinion = edt_to_show_opinions.text.toString().trim()
        Log.e("opinion", opinion.toString())


        // 上传照片
        xrvPhotoFromAlbum.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        // 禁止上拉
        xrvPhotoFromAlbum.setLoadingMoreEnabled(false)
        xrvPhotoFromAlbum.setPullRefreshEnabled(false)
        xrvPhotoFromAlbum.adapter = publishArticlesArtivityAdapter


    }


    /**
     * 检查读写sd卡权限后从相册选择图片
     */
    fun checkCameraPermissionForAlbum() {
        // Only storage access is needed for the album; without it the method asks for permission
        // and returns without opening the picker.
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // 已有权限

            if (photoRestCanChoose > 0) {
                // Images only, with numbered picks, no capture inside the picker, thumbnails at
                // 0.75 scale and an original-size toggle capped at 10; both listeners only log.
                Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true).capture(false)
                    .maxSelectable(photoRestCanChoose)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.75f)
                    .imageEngine(PicassoEngine())
                    .setOnSelectedListener { uriList, pathList ->
                        Log.e("onSelected", "onSelected: pathList=$pathList")
                    }
                    .originalEnable(true)
                    .maxOriginalSize(10)
                    .autoHideToolbarOnSingleTap(true)
                    .setOnCheckedListener { isChecked ->
                        Log.e("isChecked", "onCheck: isChecked=$isChecked")
                    }
                    .forResult(REQUEST_CODE_PIC_FROM_ALBUM)

                // Clears any selection mark before the picker returns, so onResume only rebinds
                // the list.
                publishArticlesArtivityAdapter.selectionPosition = -1

            } else {
                // Reached once nine pictures are held, because photoRestCanChoose is then 0.
                var toast = Toast.makeText(this, "最多可选择9张图片", Toast.LENGTH_SHORT)
                toast.show()
            }

        } else {
            // 没有申请权限，申请读写sd卡权限
            ActivityCompat.requestPermissions(this@StoreShowActivity, permissions, 1)

        }
    }


    //从底部显示dialog
    private fun showDialog() {
        // A new dialog is built on each tap, stretched to the screen width and anchored at the
        // bottom with its own animation.
        val dialog = Dialog(this@StoreShowActivity, R.style.BottomDialog)
        val contentView = LayoutInflater.from(this@StoreShowActivity).inflate(R.layout.layout_dialog_store_setting, null)
        dialog.setContentView(contentView)
        // Copies the layout params of the activity's root child and then sets their width to the
        // display width; the !! throws if the content view has no child.
        val layoutParams = (findViewById(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        contentView.layoutParams = layoutParams
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.getWindow()!!.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()

        val tvTakePhoto = contentView.findViewById(R.id.btn_take_photo) as Button
        val tvPhotoFromAlbum = contentView.findViewById(R.id.btn_photo_from_album) as Button
        val tvCancel = contentView.findViewById(R.id.btn_cancel) as Button
        tvTakePhoto.setOnClickListener{
            // Either starts the camera at once or asks for camera and storage permission.
            checkCameraPermission()
            // dismiss releases the dialog; a new one is built on every call to showDialog.
            dialog.dismiss()
        }

        tvPhotoFromAlbum.setOnClickListener {
            checkCameraPermissionForAlbum()
            dialog.dismiss()
        }

        tvCancel.setOnClickListener {
            dialog.dismiss()
        }


    }

    /**
     * onActivityResult runs before onResume, so pictures just taken or picked reach the adapter
     * here.
     */
    override fun onResume() {
        super.onResume()
        if (listPicPathData != null) {
            publishArticlesArtivityAdapter.setData(listPicPathData)
            publishArticlesArtivityAdapter.notifyDataSetChanged()
            if (publishArticlesArtivityAdapter.selectionPosition != -1) {
                // A non-negative selectionPosition marks the picture the adapter has already
                // removed from this same list, so the mark is only cleared and the list shown again.
                publishArticlesArtivityAdapter.selectionPosition = -1
                publishArticlesArtivityAdapter.notifyDataSetChanged()
                publishArticlesArtivityAdapter.setData(listPicPathData)
            }
        }
    }

    fun checkCameraPermission() {
        // The camera needs both camera and storage permission; if either is missing, both are
        // requested under request code 1.
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // 已有权限

            takePhoto()

        } else {
            // 没有申请权限，申请拍照及读写sd卡权限
            ActivityCompat.requestPermissions(this@StoreShowActivity, permissions, 1)

        }
    }


    private fun takePhoto() {
        // Without mounted external storage, the method returns without starting the camera or
        // telling the user.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return
        }

        PicName = "bgl_" + System.currentTimeMillis() + ".jpg"

        // Creates the Constants.PIC_PATH directory, including any missing parents, before the
        // capture file is placed in it.
        rootFile = File(Constants.PIC_PATH)
        if (!rootFile.exists()) {
            rootFile.mkdirs()
        }

        captureFile = File(rootFile, PicName)

        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // 7.0及以上需通过FileProvider提供Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Assigning flags replaces them with a write grant, so the camera app can write
            // through the content Uri; the FileProvider authority used is the package name.
            captureIntent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            val uri = FileProvider.getUriForFile(this, packageName, captureFile)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        } else {
            // Before Android 7.0 a plain file Uri is passed to the camera.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile))
        }

        // The result comes back under CAMERA_REQUEST_CODE, which is 0.
        startActivityForResult(captureIntent, CAMERA_REQUEST_CODE)
    }

    @SuppressLint("SdCardPath")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var toast: Toast

        // A result without an Intent is dropped, except from the camera, which writes to the output Uri.
        if (data == null && requestCode != CAMERA_REQUEST_CODE) return

        // Any result other than RESULT_OK, whatever its request code, shows the cancelled notice
        // and stops.
        if (resultCode != Activity.RESULT_OK) {
            //如果用户什么都不做，直接安卓返回键
            toast = Toast.makeText(this, "您取消了", Toast.LENGTH_SHORT)
            toast.show()
            return

        } else if (requestCode == REQUEST_CODE_ONE_PIC) {
            // 不做处理

        } else if (requestCode == CAMERA_REQUEST_CODE) {
            // captureFile is set in takePhoto before the camera starts and read back here; the
            // saved picture's path joins the list shown by the adapter in onResume, up to nine.
            val captureFilePath = captureFile.absolutePath

            val file1 = File(captureFilePath)

            Log.d("captureFile", "" + captureFile)
            Log.d("file", "" + file1)

            val requestFile = RequestBody.create(MediaType.parse("image/jpg"), file1)
            val body = MultipartBody.Part.createFormData("file", file1.name, requestFile)
            Log.d("requestFile", "" + requestFile)
            Log.d("part", "" + body)
            Log.d("captureFilePath", "" + captureFile.absolutePath)

            // The camera path enforces the nine-picture cap itself: with 9 paths already held, the
            // new photo is not added and a toast appears.
            if (listPicPathData.size < 9) {
                listPicPathData.add(file1.absolutePath)
            } else {
                toast = Toast.makeText(this, "最多可选择9张图片", Toast.LENGTH_SHORT)
                toast.show()
            }

        } else if (requestCode == REQUEST_CODE_PIC_FROM_ALBUM) {

            Log.d("返回的究竟是什么", "" + Matisse.obtainPathResult(data))
            // Appends every path Matisse returns; their number was already limited by
            // maxSelectable when the picker opened.
            listPicPathData!!.addAll(Matisse.obtainPathResult(data) as ArrayList<String>)
            Log.e("OnActivityResult ", Matisse.obtainOriginalState(data).toString())

        } else {
            // Any other request code with an OK result shows a generic error toast.
            toast = Toast.makeText(this, "出错了", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Runs after the text post step, with the id to attach pictures to; with no pictures, the post
     * is reported done at once.
     */
    fun addOnePostSuccess(data: Int) {
        postId = data
        if (listPicPathData != null && listPicPathData!!.size != 0) {
            picList.clear()
            for (i in 0..(listPicPathData!!.size - 1)) {
                var file = File(listPicPathData!!.get(i))
                // Each path is compressed through FileCompressUtils.compressImage, and that
                // result, not the original file, is what gets uploaded.
                var compressedFile = FileCompressUtils.compressImage(listPicPathData!!.get(i), file.name)
                Log.d("filename", file.name)
                Log.d("222222", listPicPathData!!.get(i))
                Log.d("file", "" + compressedFile)

                var body: MultipartBody.Part
                // Part names follow the index: three pictures give the parts "file", "file1" and
                // "file2".
                if (i == 0) {
                    var requestFile = RequestBody.create(MediaType.parse("image/jpg"), compressedFile)
                    Log.d("file", "" + compressedFile)
                    body = MultipartBody.Part.createFormData("file", compressedFile.name, requestFile)
                    Log.d("part", "" + body)
                    Log.d("i是", "" + i)
                } else {
                    var requestFile = RequestBody.create(MediaType.parse("image/jpg"), compressedFile)
                    Log.d("file", "" + compressedFile)
                    body = MultipartBody.Part.createFormData("file" + i, compressedFile.name, requestFile)
                    Log.d("i是", "" + "file" + i)
                    Log.d("part11111", "" + body)
                }
                picList.add(body)

                Log.d("photo", "" + picList)
            }

            // The user id, store id, text and postId are each wrapped as a text/plain body and
            // sent in one call with all the picture parts.
            storeShowActivityPresenter.addOnePostWithPic(
                convertToRequestBody("$userIdByPhone"),
                convertToRequestBody("$storeId"),
                convertToRequestBody(storeShowContent), convertToRequestBody("$postId"), picList
            )

            Log.d("storeShowActivity", "$storeId")

        } else {
            // A post without pictures needs no second upload, so the success notice is shown and
            // the screen closes.
            Toasty.custom(
                this, "发表成功~", resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain),
                resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true
            ).show()
            finish()
        }


    }

    /**
     * Turns a string into a text/plain body, which lets plain fields travel in the same multipart
     * request as the pictures.
     */
    fun convertToRequestBody(param: String): RequestBody {
        return RequestBody.create(MediaType.parse("text/plain"), param)
    }

    /**
     * The last step of a post with pictures: shows the success notice and closes the screen.
     */
    fun addOnePostWithPicSuccess() {
        Toasty.custom(
            this, "发表成功~", resources.getDrawable(R.drawable.bgllogo),
            resources.getColor(R.color.colorMain),
            resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true
        ).show()
        finish()
    }

    fun addOnePostFailed() {

    }

    fun addOnePostWithPicFailed() {

    }
}
