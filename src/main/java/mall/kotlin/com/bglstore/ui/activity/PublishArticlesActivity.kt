/*
 * Lets a user write an article with a title, body text and up to nine pictures, then submits it
 * through PublishArticlesActivityPresenter. Pictures reach listPicPathData either from the camera,
 * where takePhoto writes to captureFile and onActivityResult appends its path, or from a Matisse
 * album picker capped at photoRestCanChoose. onResume hands that same list to the grid adapter. A
 * publish tap compresses each picture into a multipart part in picList and sends the joined title
 * and body to the presenter's CheckText. checkSuccess then reads the JSON reply and, on errcode 0,
 * uploads the text fields with picList through addArticle, while addNewArticleSuccess closes the
 * screen.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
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
import android.provider.MediaStore
import android.provider.Settings
import android.support.annotation.NonNull
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.github.salomonbrys.kotson.fromJson
import com.github.salomonbrys.kotson.get
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.PicassoEngine

import es.dmoral.toasty.Toasty

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.constants.Constants
import mall.kotlin.com.bglstore.presenter.PublishArticlesActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.PublishArticlesArtivityAdapter
import mall.kotlin.com.bglstore.utils.FileCompressUtils
import mall.kotlin.com.bglstore.views.BaseActivity

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Supplies the layout and the initViews, initEvents and initDatas hooks to BaseActivity, and uses
 * mLoadingDialog and setStatusTextDark from it.
 */
class PublishArticlesActivity : BaseActivity() {

    lateinit var articleHead: EditText
    lateinit var articleContent: EditText
    lateinit var xrvPhotoFromAlbum: XRecyclerView
    lateinit var publishArticlesArtivityAdapter: PublishArticlesArtivityAdapter
    lateinit var toPublish: TextView
    /**
     * Absolute paths of the chosen pictures, in the order they were added. The adapter receives
     * this same list object, so additions show after the next setData call. Its size drives
     * photoRestCanChoose and the nine-picture check for camera shots.
     */
    var listPicPathData = ArrayList<String>()
    val REQUEST_CODE_CHOOSE = 1
    val REQUEST_CODE_ONE_PIC = 2
    /**
     * Passed to Matisse.forResult and matched in onActivityResult to read the picked paths.
     */
    val REQUEST_CODE_PIC_FROM_ALBUM = 3
    private val CROP_REQUEST_CODE = 4
    lateinit var captureFile: File
    lateinit var cropFile: File
    /**
     * Stays 0 because the setter is private. onActivityResult lets this code through even with a
     * null Intent, since a camera app given EXTRA_OUTPUT writes to the file and may return no
     * data.
     */
    var CAMERA_REQUEST_CODE = 0
        private set
    /**
     * File name of the latest capture, "bgl_" plus the current milliseconds plus ".jpg". cropPhoto
     * prefixes it with "crop_".
     */
    var PicName: String? = null
    /**
     * Rebuilt from listPicPathData on every valid publish tap and kept until checkSuccess passes
     * it to addArticle.
     */
    val picList = ArrayList<MultipartBody.Part>()
    /**
     * Read from shared preferences in onCreate. It stays -1 when no id is stored, and -1 is still
     * sent to CheckText and addArticle.
     */
    var userIdByPhone = -1
    /**
     * Remaining picture slots, computed as 9 minus the paths already chosen. For example, 4 chosen
     * pictures leave 5. At 0 the album button only shows the nine-picture toast.
     */
    var photoRestCanChoose = 9
    lateinit var publishArticlesActivityPresenter: PublishArticlesActivityPresenter
    /**
     * Folder at Constants.PIC_PATH that holds camera captures and crop output. It is created in
     * onCreate and again in takePhoto if missing.
     */
    lateinit var rootFile: File
    /**
     * Disabled before CheckText and before addArticle, and enabled again in addNewArticleSuccess.
     */
    lateinit var llPublishArticle: LinearLayout

    override fun getContentViewId(): Int {
        return R.layout.act_publish_articles
    }

    override fun initViews() {
        articleHead = findViewById(R.id.edt_article_head)
        articleContent = findViewById(R.id.edt_to_show_opinions)
        xrvPhotoFromAlbum = findViewById(R.id.xrv_photo_from_album)
        toPublish = findViewById(R.id.tv_to_show_store_show)
        llPublishArticle=findViewById(R.id.ll_publish_article)
    }

    override fun initEvents() {
        // Checks in order that the trimmed title and body are non-empty, so whitespace-only text
        // counts as empty, and that at least one picture is chosen. Each failed check shows its
        // own toast and sends nothing.
        toPublish.setOnClickListener {
            val articleHead = articleHead.text.toString()
            if (!TextUtils.isEmpty(articleHead.trim())) {
                val articleContent = articleContent.text.toString()
                if (!TextUtils.isEmpty(articleContent.trim())) {
                    if (listPicPathData.size != 0) {
                        if (picList == null && picList.size == 0) {
                            Toasty.custom(this@PublishArticlesActivity, "图片问题", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show();
                            return@setOnClickListener
                        }
                        // Cleared first so a repeated tap does not add parts on top of those from
                        // an earlier attempt.
                        picList.clear()
                        for (i in 0..(listPicPathData.size - 1)) {
                            var file: File = File(listPicPathData.get(i))
                            // The uploaded body is the file returned by
                            // FileCompressUtils.compressImage, given the source path and original
                            // name, not the picked file itself.
                            var file1 = FileCompressUtils.compressImage(listPicPathData.get(i), file.name)
                            Log.d("filename",file.name)
                            Log.d("222222",listPicPathData.get(i).toString())
                            Log.d("file",file1.toString())
                            var part: MultipartBody.Part
                            // The first picture uses form field "file" and picture i uses "file"
                            // plus i. For example, three pictures give "file", "file1" and
                            // "file2". The part's file name is the compressed file's name.
                            if (i == 0) {
                                var requestFile: RequestBody = RequestBody.create(MediaType.parse("image/jpg"), file1)
                                Log.d("file",file1.toString())
                                part = MultipartBody.Part.createFormData("file", file1!!.name, requestFile)
                                Log.d("part",part.toString())
                                Log.d("i是",i.toString())
                            } else {
                                //create RequestBody instance from file
                                var requestFile: RequestBody = RequestBody.create(MediaType.parse("image/jpg"), file1)
                                Log.d("file",file1.toString())
                                part = MultipartBody.Part.createFormData("file" + i, file1!!.name, requestFile)
                                Log.d("i是","file" + i)
                                Log.d("part11111",part.toString())
                            }
                            picList.add(part)
                            Log.d("photo",picList.toString())
                        }
                        Log.d("photo",picList.toString())
                        // Title and body are joined with no separator, so "Hi" and "there" are
                        // checked as "Hithere" in a single request.
                        var articleHead = this@PublishArticlesActivity.articleHead.text.toString().trim()
                        var articleContent = this@PublishArticlesActivity.articleContent.text.toString().trim()
                        var sumTextToCheckData = articleHead + articleContent
                        llPublishArticle.isEnabled=false
                        // Only the text check is sent here. The article upload waits for
                        // checkSuccess.
                        publishArticlesActivityPresenter.CheckText(userIdByPhone, sumTextToCheckData)
                    } else {
                        Toasty.custom(this@PublishArticlesActivity, "请至少选择一张图片", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show();
                    }
                } else {
                    Toasty.custom(this@PublishArticlesActivity, "文章标题和内容均不能为空", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show();
                }
            } else {
                Toasty.custom(this@PublishArticlesActivity, "文章标题和内容均不能为空", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show();

            }
        }
    }

    override fun initDatas() {
        // Shows the chosen pictures in a vertical grid three columns wide. The adapter is given
        // this activity.
        xrvPhotoFromAlbum.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        publishArticlesArtivityAdapter = PublishArticlesArtivityAdapter(this)
        xrvPhotoFromAlbum.adapter = publishArticlesArtivityAdapter

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        // Uses the "userId" int from the private "userInfoByPhone" preferences, or -1 if absent.
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        // Ensures the capture folder exists before the camera is asked to write into it.
        rootFile = File(Constants.PIC_PATH)
        if (!rootFile.exists()) {
            rootFile.mkdirs()
        }
        //上拉加载和下拉刷新
        xrvPhotoFromAlbum.setLoadingMoreEnabled(false)
        xrvPhotoFromAlbum.setPullRefreshEnabled(false)
        publishArticlesActivityPresenter = PublishArticlesActivityPresenter(this)
        val ivToReportPic: ImageView = findViewById(R.id.iv_to_report_pic)
        ivToReportPic.setOnClickListener {
            if (listPicPathData.size != 0) {
                // Both branches set 9 minus the number of chosen paths. For example, 7 chosen
                // leaves 2 for the album picker.
                photoRestCanChoose = 9 - listPicPathData.size
                showDialog()
            } else {
                photoRestCanChoose = 9
                showDialog()
            }
        }

    }

    /**
     * Builds a bottom dialog offering camera, album or cancel, and widens it to the screen width.
     */
    private fun showDialog() {
        val dialog = Dialog(this, R.style.BottomDialog)
        //获取dialog布局
        val inflate: View = LayoutInflater.from(this).inflate(R.layout.layout_dialog_store_setting, null)
        //获取dialog控件
        dialog.setContentView(inflate)
        val contentView = findViewById<View>(Window.ID_ANDROID_CONTENT)
        val childView = (contentView as? ViewGroup)?.getChildAt(0)
        //获取控件宽高做为dialog宽高
        val layoutParams = childView!!.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels

        inflate.layoutParams = layoutParams
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        //显示dialog
        dialog.show()
        // The buttons are looked up after show, and each one dismisses the dialog after running
        // its action.
        val btnTakePhoto = inflate.findViewById<Button>(R.id.btn_take_photo)
        val btnPhotoFromAlbum = inflate.findViewById<Button>(R.id.btn_photo_from_album)
        val btnCancel = inflate.findViewById<Button>(R.id.btn_cancel)

        btnTakePhoto.setOnClickListener {

            checkCameraPermission()
            dialog.dismiss()
        }

        btnPhotoFromAlbum.setOnClickListener {
            checkCameraPermissionForAlbum()
            dialog.dismiss()

        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

    }

    /**
     * Starts the camera at once only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted.
     * Otherwise it requests both with code 1. onRequestPermissionsResult never starts the camera,
     * so after a grant the user taps again.
     */
    fun checkCameraPermission() {
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED

        ) {
            takePhoto()
        } else {

            ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    1
            )
        }
    }
    /**
     * Checks only WRITE_EXTERNAL_STORAGE but requests both permissions, also with code 1, when it
     * is missing.
     */
    fun checkCameraPermissionForAlbum() {
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)


        if (
                ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED

        ) {
            if (photoRestCanChoose > 0) {

                // Opens the picker for images only, with numbered selection, no in-picker camera
                // and at most photoRestCanChoose items, locked to portrait. The listeners only
                // log. Picked paths come back to onActivityResult under
                // REQUEST_CODE_PIC_FROM_ALBUM.
                Matisse.from(this@PublishArticlesActivity)
                        .choose(MimeType.ofImage(), false) // 选择 mime 的类型
                        .countable(true)
                        .capture(false)
                        .maxSelectable(photoRestCanChoose)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.75f) // 缩略图的比例
                        .imageEngine(PicassoEngine()) // 使用PicassoEngine
                        .setOnSelectedListener { uriList, pathList -> Log.e("onSelected", "onSelected: pathList=$pathList" ) }
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .autoHideToolbarOnSingleTap(true)
                        .setOnCheckedListener { isChecked -> Log.e("isChecked", "onCheck: isChecked=$isChecked" ) }
                        .forResult(REQUEST_CODE_PIC_FROM_ALBUM)
                // Resets the adapter's removal marker so onResume skips its second refresh after
                // an album pick.
                publishArticlesArtivityAdapter.selectionPosition = -1

            } else {

                var toast = Toast.makeText(this, "最多可选择9张图片", Toast.LENGTH_SHORT)
                toast.show()
            }
        } else {


            ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    1
            )
        }
    }

    private fun takePhoto() {

        // Returns with no feedback when external storage is not mounted.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return

        }
        PicName = "bgl_" + System.currentTimeMillis() + ".jpg"
        // captureFile is built on rootFile before rootFile is rebuilt, and both point at
        // Constants.PIC_PATH.
        captureFile = File(rootFile, PicName)
        rootFile = File(Constants.PIC_PATH)
        if (!rootFile.exists()) {
            rootFile.mkdirs()
        }

        var intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // From Android N, file URIs cannot be handed to another app. The camera instead gets a
        // FileProvider content URI whose authority is the package name, plus write permission on
        // it. Earlier versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                            this@PublishArticlesActivity,
                            this@PublishArticlesActivity.getPackageName(),
                            captureFile
                    )
            )
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile))
        }
        // The result returns with request code 0 and is read from captureFile in onActivityResult.
        startActivityForResult(intent, CAMERA_REQUEST_CODE)
    }


    override fun onRequestPermissionsResult(
            requestCode: Int, @NonNull permissions: Array<String>,
            @NonNull grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Handles only request code 1, and only when at least one requested permission was denied.
        if (requestCode == 1 && grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Checks only the camera rationale. A false value after a denial means the system
                // will not ask again, so the user is sent toward the settings dialog.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.CAMERA
                        )
                ) {
                    //被禁用权限了
                    AskForPermission()
                } else if (::captureFile.isInitialized) {
                    val uri = FileProvider.getUriForFile(
                            this@PublishArticlesActivity,
                            this@PublishArticlesActivity.getPackageName(),
                            captureFile
                    )

                }

            } else {
                //被禁用权限了
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    AskForPermission()
                }
            }

        }
    }

    /**
     * Shows a dialog whose cancel button does nothing. Its confirm button opens the system
     * app-details settings for the package named in the URI.
     */
    private fun AskForPermission() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("开启使用手机相机和读写手机存储权限?");
        builder.setNegativeButton(
                "取消",
                DialogInterface.OnClickListener { dialog, which -> }
        )
        builder.setPositiveButton(
                "去开启",
                DialogInterface.OnClickListener { dialog, which ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:mall.kotlin.com.bglstore"));
                    startActivity(intent);
                }
        )
        val dialog = builder.create()
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        if (listPicPathData != null) {
            // onActivityResult runs before onResume when returning from the camera or picker, so
            // new paths are already in the list when it is handed to the adapter here.
            publishArticlesArtivityAdapter.setData(listPicPathData)
            publishArticlesArtivityAdapter.notifyDataSetChanged()
            // A selection position other than -1 marks the image the adapter has already removed
            // from this same list, so the list is only shown again.
            if (publishArticlesArtivityAdapter.selectionPosition != -1) {
                publishArticlesArtivityAdapter.notifyDataSetChanged()
                publishArticlesArtivityAdapter.setData(listPicPathData)
            }

        }
    }

    @SuppressLint("SdCardPath")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with no Intent are ignored entirely, including the cancel toast, except camera results.
        if (data == null && requestCode != CAMERA_REQUEST_CODE) {
            return
        }
        // Any result that is not RESULT_OK shows a cancel toast, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_ONE_PIC -> {

                }
                CAMERA_REQUEST_CODE -> {

                    // Reading captureFile throws if it was never set in takePhoto.
                    val capturePicPath = captureFile.absolutePath
                    val file = File(capturePicPath)
                    //create RequestBody instance from file
                    Log.d("captureFile",captureFile.toString())
                    Log.d("file",file.toString())
                    val requestFile = RequestBody.create(MediaType.parse("image/jpg"), file)
                    // MultipartBody.Part is used to send also the actual file name
                    val part = MultipartBody.Part.createFormData("file", file!!.name, requestFile)
                    convertToRequestBody("23")
                    convertToRequestBody("")
                    Log.d("requestFile",requestFile.toString())
                    Log.d("part",part.toString())
                    Log.d("captureFilePath",captureFile.absolutePath)
                    // A tenth capture is refused with a toast, though the image file stays in the
                    // capture folder. For example, with 9 paths the new one is not added.
                    if (listPicPathData.size < 9) {
                        listPicPathData.add(file.absolutePath)
                    } else {
                        Toast.makeText(this, "最多可选择9张图片", Toast.LENGTH_SHORT).show()
                    }
                }
                REQUEST_CODE_PIC_FROM_ALBUM -> {
                    Log.d("返回的究竟是什么",Matisse.obtainPathResult(data).toString())
                    // Paths are appended without a size check here. The limit comes only from
                    // maxSelectable in the picker.
                    val listString = Matisse.obtainPathResult(data)
                    listPicPathData.addAll(listString as ArrayList<String>)
                    Log.e("OnActivityResult ", Matisse.obtainOriginalState(data).toString())
                }
                CROP_REQUEST_CODE -> {

                    // Re-encodes the cropped image into cropFile. The returned path is not added
                    // to listPicPathData.
                    val path = cropFile.absolutePath
                    saveImage(path)

                }
                else -> {
                    var toast = Toast.makeText(this, "出错了", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        } else {
            var toast = Toast.makeText(this, "您取消了", Toast.LENGTH_SHORT)
            toast.show()

        }

    }

    /**
     * Asks the system crop activity for a square 300 by 300 output written through a file URI to
     * "crop_" plus PicName, rather than returned as data.
     */
    private fun cropPhoto(uri: Uri) {
        cropFile = File(rootFile, "crop_" + PicName)
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        intent.putExtra("return-data", false)
        intent.putExtra("output", Uri.fromFile(cropFile))
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString())
        intent.putExtra("noFaceDetection", true)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Wraps a string as a text/plain body, used for the user id, title and content fields of
     * addArticle.
     */
    fun convertToRequestBody(param: String): RequestBody {
        return RequestBody.create(okhttp3.MediaType.parse("text/plain"), param)
    }

    /**
     * Decodes the image at path and writes it as JPEG at quality 100 into cropFile. It returns
     * cropFile's path, or null when storage is not mounted or writing throws IOException.
     */
    fun saveImage(path: String): String? {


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
     * Closes the screen, shows the success toast and re-enables llPublishArticle.
     */
    fun addNewArticleSuccess() {
        finish()
        Toasty.custom(this@PublishArticlesActivity, "发表文章成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show();
        llPublishArticle.isEnabled=true
    }

    fun addNewArticleFailed() {


    }

    fun checkSuccess(data: String) {
        val gson = Gson()
        // The reply text is parsed as generic JSON. errcode is compared through toString, so a
        // numeric 0 prints "0" and passes, while a string "0" prints with quotes and does not.
        var jsonData = gson.fromJson<JsonElement>(data)
        Log.d("jsonData[\"errcode\"]",jsonData["errcode"].toString())
        if (jsonData["errcode"].toString() == "0") {
            // Title and body are read again at this point, but the pictures sent are the parts
            // built at tap time.
            var headerInfo = articleHead.text.toString().trim()
            var contentInfo = articleContent.text.toString().trim()
            // Shows BaseActivity's loading dialog with a "publishing" message before the upload
            // starts.
            mLoadingDialog.setMessage("发表中")
            mLoadingDialog.show()
            publishArticlesActivityPresenter.addArticle(convertToRequestBody(userIdByPhone.toString()), convertToRequestBody(headerInfo), convertToRequestBody(contentInfo), picList)
            llPublishArticle.isEnabled=false

        } else {
            // Any other errcode shows a toast saying the text contains sensitive words and sends
            // nothing.
            Toasty.custom(this@PublishArticlesActivity, "内容包含敏感词，请修改后重新发表~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show();
        }
    }

    fun checkFailed() {

    }
}
