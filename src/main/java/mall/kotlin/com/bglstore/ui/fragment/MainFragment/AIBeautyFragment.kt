/*
 * Runs a skin-detection screen. Two buttons check for a stored login and make sure the user has a
 * face-platform account, then either open the saved reports or photograph the face and upload it.
 * Login and face-platform ids are kept in the "userInfoByPhone" shared preferences and copied into
 * fields, with -1 meaning none. Registration uses a dialog with a birthday from a time picker and
 * a gender from a radio group, and its submit calls the presenter. When the presenter reports
 * success through getUserInfoForFaceSuccess, the photo path goes on through checkCameraPermission,
 * takePhoto and onActivityResult, which compresses the image and sends it as a multipart upload.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView

import es.dmoral.toasty.Toasty

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.constants.Constants
import mall.kotlin.com.bglstore.model.net.response.UserInfoForFace
import mall.kotlin.com.bglstore.presenter.AIBeautyFragmentPresenter
import mall.kotlin.com.bglstore.ui.activity.LoginActivity
import mall.kotlin.com.bglstore.ui.activity.SkinDetectReportActivity
import mall.kotlin.com.bglstore.utils.AgeUtils
import mall.kotlin.com.bglstore.utils.FileCompressUtils
import mall.kotlin.com.bglstore.widget.LoadingDialog

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Several fields below are lateinit and are assigned only on particular paths, so reading one
 * before its path has run throws UninitializedPropertyAccessException.
 */
class AIBeautyFragment : Fragment() {

    /**
     * Request code for the camera, matched again in onActivityResult; the crop code 3 is
     * different, so the two results can be told apart.
     */
    val CAMERA_REQUEST_CODE = 0
    private val CROP_REQUEST_CODE = 3
    /**
     * Name of the latest photo, built in takePhoto; cropPhoto adds the crop_ prefix to it to name
     * its output file.
     */
    var PicName: String? = null
    /**
     * Folder taken from Constants.PIC_PATH and created in onCreateView; both captureFile and
     * cropFile are placed inside it.
     */
    lateinit var rootFile: File //拍照
    /**
     * Set afresh by each takePhoto call and read back in onActivityResult, because the camera
     * writes the image into this file instead of returning it.
     */
    lateinit var captureFile: File  // 摄像头picture
    lateinit var cropFile: File     //裁剪
    lateinit var aiBeautyFragmentPresenter: AIBeautyFragmentPresenter
    var mContext: Context? = null
    lateinit var mLoadingDialog: LoadingDialog
    lateinit var historyReport: TextView
    var userPhone: String? = null
    /**
     * Login id read from preferences; while it is -1 both buttons show the login dialog instead of
     * doing their work.
     */
    var userIdByPhone = -1
    /**
     * Face-platform id; -1 means no account yet, and the buttons then open the registration
     * dialog. It is re-read from preferences on every click and set in getUserInfoForFaceSuccess.
     */
    var userIdForFace = -1

    /**
     * Records which button opened the registration dialog: 1 for history reports, 2 for skin
     * detection. getUserInfoForFaceSuccess reads it to decide whether to go on to the camera.
     */
    var registerFromWhere = -1

    /**
     * Text of the checked radio button; it stays null until the user picks one and is not cleared
     * between dialogs.
     */
    var userGender: String? = null
    /**
     * Registration dialog currently on screen; it is assigned only when the dialog opens and is
     * dismissed from getUserInfoForFaceSuccess.
     */
    lateinit var mmdia: AlertDialog
    /**
     * Date label of the most recently built registration dialog; the time picker writes the
     * formatted birthday here, and submit treats empty text as no birthday chosen.
     */
    lateinit var showDate: TextView
    /**
     * Assigned only by the time picker callback; submit reads it only after finding showDate
     * non-empty, and that guarantees it was set.
     */
    lateinit var birthdaydate: Date

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mContext is used with !! below; onAttach sets it, and the framework calls onAttach
        // before onCreateView.
        val view = View.inflate(activity, R.layout.frg_ai_beauty, null)
        val toDetectSkin = view.findViewById<TextView>(R.id.tv_to_detect_skin)
        historyReport = view.findViewById<TextView>(R.id.tv_history_report)


        aiBeautyFragmentPresenter = AIBeautyFragmentPresenter(this)
        val sp = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)


        userIdByPhone = sp.getInt("userId", -1)

        // userId and Phone are read again in onResume, so a login finished in LoginActivity takes
        // effect when the user comes back.
        userPhone = sp.getString("Phone", "")
        mLoadingDialog = LoadingDialog(activity)


        // 保存文件夹不存在则重新创建
        rootFile = File(Constants.PIC_PATH)
        if (!rootFile!!.exists()) {
            rootFile!!.mkdirs()
        }

        // Opens the reports only when the user is logged in and already has a face-platform id;
        // otherwise it sends the user to login or to the registration dialog first.
        historyReport.setOnClickListener {
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else {
                userIdForFace = sp.getInt("userIdForFace", -1)
                if (userIdForFace == -1) {
                    registerFromWhere = 1
                    val mydia = AlertDialog.Builder(mContext!!)
                    val activate_layout = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_register_for_face, null)
                    val chooseBirthday = activate_layout.findViewById(R.id.ll_choose_user_birthday) as LinearLayout
                    val createFacePlatfromUser = activate_layout.findViewById(R.id.tv_to_create_face_platform_user) as TextView
                    val userGenderView = activate_layout.findViewById(R.id.rg_user_gender) as RadioGroup
                    val useerPhoneView = activate_layout.findViewById(R.id.tv_phone_num) as TextView
                    val maleRadioButton = activate_layout.findViewById(R.id.tv_return_product) as RadioButton
                    useerPhoneView.text = userPhone.toString()


                    showDate = activate_layout.findViewById(R.id.tv_to_show_date) as TextView
                    chooseBirthday.setOnClickListener {
                        initTimePicker()
                    }

                    //单选的监听
                    userGenderView.setOnCheckedChangeListener { radioGroup, checkId ->
                        //通过按钮id获取当前被选中的按钮
                        var optionButton: RadioButton
                        optionButton = activate_layout.findViewById(checkId)
                        //获取按钮的文本
                        optionButton.getText()
                        userGender = activate_layout.findViewById<RadioButton>(checkId).getText().toString()
                        Log.e("选中的性别", activate_layout.findViewById<RadioButton>(checkId).getText().toString())

                    }

                    mydia.setView(activate_layout)
                    mmdia = mydia.show()
                    createFacePlatfromUser.setOnClickListener {
                        if (TextUtils.isEmpty(showDate.text)) {
                            // Every prompt here uses the same Toasty style: the icon is turned
                            // off, tinting is on, with colorMain as the tint and white text, at
                            // short duration.
                            Toasty.custom(mContext!!, "请选择填写您的出生年月~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toasty.LENGTH_SHORT, false, true).show()
                        } else {
                            // The empty-text check above ensures birthdaydate was set by the
                            // picker; an age of zero or less is rejected with a request for a
                            // correct date.
                            val age = AgeUtils.getAgeFromBirthTime(birthdaydate)
                            if (age <= 0) {
                                Toasty.custom(mContext!!, "请选择填写正确的出生年月~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toasty.LENGTH_SHORT, false, true).show()
                            } else {

                                val genderBeautyplus: Int
                                // Gender code sent to the presenter: only the text 男 gives 0, and
                                // any other choice, including none at all (null), gives 1.
                                if (userGender != "男") {
                                    genderBeautyplus = 1
                                } else {
                                    genderBeautyplus = 0
                                }
                                // The dialog stays open at this point and closes only in
                                // getUserInfoForFaceSuccess, so if registration does not succeed
                                // the user can press submit again.
                                aiBeautyFragmentPresenter.registerFaceUser(userPhone!!, age, genderBeautyplus)
                            }

                        }

                    }

                } else {
                    // The face-platform id goes to the report screen as the userIdForFace extra.
                    val intent = Intent(mContext, SkinDetectReportActivity::class.java)
                    intent.putExtra("userIdForFace", userIdForFace)
                    mContext!!.startActivity(intent)

                }
            }
        }



        // Applies the same login and registration checks as the history button, but sets
        // registerFromWhere to 2, so a successful registration leads straight on to the camera.
        toDetectSkin.setOnClickListener {
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else {

                // Read on every click instead of being cached, so an id stored by
                // getUserInfoForFaceSuccess is picked up at once.
                userIdForFace = sp.getInt("userIdForFace", -1)
                Log.d("userIdForFace", userIdForFace.toString())
                if (userIdForFace == -1) {
                    registerFromWhere = 2
                    val mydia = AlertDialog.Builder(mContext!!)
                    val activate_layout = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_register_for_face, null)
                    val chooseBirthday = activate_layout.findViewById(R.id.ll_choose_user_birthday) as LinearLayout
                    val createFacePlatfromUser = activate_layout.findViewById(R.id.tv_to_create_face_platform_user) as TextView
                    val userGenderView = activate_layout.findViewById(R.id.rg_user_gender) as RadioGroup
                    val useerPhoneView = activate_layout.findViewById(R.id.tv_phone_num) as TextView

                    useerPhoneView.text = userPhone

                    showDate = activate_layout.findViewById(R.id.tv_to_show_date) as TextView
                    chooseBirthday.setOnClickListener {
                        initTimePicker()
                    }

                    //单选的监听
                    userGenderView.setOnCheckedChangeListener { radioGroup, checkId ->
                        //通过按钮id获取当前被选中的按钮
                        var optionButton: RadioButton
                        optionButton = activate_layout.findViewById(checkId)
                        //获取按钮的文本
                        optionButton.getText()
                        userGender = activate_layout.findViewById<RadioButton>(checkId).getText().toString()
                        Log.e("选中的性别", activate_layout.findViewById<RadioButton>(checkId).getText().toString())

                    }

                    mydia.setView(activate_layout)
                    mmdia = mydia.show()
                    createFacePlatfromUser.setOnClickListener {
                        if (TextUtils.isEmpty(showDate.text)) {
                            Toasty.custom(mContext!!, "请选择填写您的出生年月~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toasty.LENGTH_SHORT, false, true).show()
                        } else {
                            val age = AgeUtils.getAgeFromBirthTime(birthdaydate)
                            if (age <= 0) {
                                Toasty.custom(mContext!!, "请选择填写正确的出生年月~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toasty.LENGTH_SHORT, false, true).show()
                            } else {

                                val genderBeautyplus: Int
                                if (userGender != "男") {
                                    genderBeautyplus = 1
                                } else {
                                    genderBeautyplus = 0
                                }
                                aiBeautyFragmentPresenter.registerFaceUser(userPhone!!, age, genderBeautyplus)
                            }

                        }

                    }
                } else {
                    //检测肤质，调用摄像头
                    checkCameraPermission()
                }


            }

        }
        return view
    }

    @SuppressLint("SdCardPath")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera or crop does nothing.
        if (resultCode == Activity.RESULT_OK) {
            // The camera wrote the image to captureFile through EXTRA_OUTPUT, so the returned data
            // intent is not read.
            if (requestCode == CAMERA_REQUEST_CODE) {
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(mContext!!, activity!!.packageName, captureFile!!)
                } else {
                    Uri.fromFile(captureFile)
                }
                val imagePath: String
                imagePath = captureFile.getAbsolutePath()
                var file = File(imagePath)

                // The photo is compressed under the same file name before upload, and the
                // compressed file, not captureFile, is the one sent.
                val file1 = FileCompressUtils.compressImage(captureFile.getAbsolutePath(), file.name)
                Log.d("path1", captureFile.getPath().toString())
                Log.d("path2", captureFile.getAbsolutePath().toString())
                Log.d("captureFile", captureFile.toString())
                Log.d("file", file1.toString())
                // The image is sent as a multipart part named file, together with two plain-text
                // parts: the face-platform id and the string 0.
                val requestFile = RequestBody.create(MediaType.parse("image/jpg"), file1)
                val part = MultipartBody.Part.createFormData("file", file1.name, requestFile)
                Log.d("requestFile", requestFile.toString())
                Log.d("part", part.toString())
                Log.d("userIdForFace", userIdForFace.toString())
                // The loading dialog appears before the upload call, so it covers the wait for the
                // presenter's answer.
                mLoadingDialog.setMessage("上传中...")
                mLoadingDialog.show()

                aiBeautyFragmentPresenter.uploadFacePic(convertToRequestBody(userIdForFace.toString()), convertToRequestBody("0"), part)


                Log.d("上传", "上传了啊")

            } else if (requestCode == CROP_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                // After a crop, saveImage decodes the cropped file and rewrites it as JPEG; the
                // returned path is kept only in this local variable.
                var imagePath: String?
                imagePath = cropFile!!.getAbsolutePath()
                imagePath = saveImage(imagePath)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the login id and phone are refreshed here; userIdForFace is read when a button is
        // clicked.
        val sp = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = sp.getInt("userId", -1)
        userPhone = sp.getString("Phone", "")
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    // 封装一个方法，将传入的内容转换为 RequestBody
    fun convertToRequestBody(param: String): RequestBody {
        // Wraps a plain string as a text/plain body; for example, userIdForFace 42 becomes a form
        // field holding the text 42.
        val file = RequestBody.create(MediaType.parse("text/plain"), param)
        return file
    }

    // 保存裁剪之后的图片数据
    // 保存裁剪之后的图片数据
    fun saveImage(path: String): String? {
        // Returns null when external storage is not mounted, because there is nowhere to write.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED)
            return null
        val bitmap: Bitmap?
        bitmap = BitmapFactory.decodeFile(path)
        try {
            val fos = FileOutputStream(cropFile)
            // Quality 100 is the highest JPEG setting. The output replaces the contents of
            // cropFile, which is also the source file when this is called from onActivityResult.
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            return cropFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            // Null tells the caller that writing failed; the stack trace is only printed.
            return null
        }

    }

    //    拍照的方法
    private fun takePhoto() {//直接启动摄像头控件来拍照，拍照完成后把照片路径保存到captureFile文件中。
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED)
            return
        // 以当前时间命名imageCapture名称，避免重复
        PicName = "bgl_" + System.currentTimeMillis() + ".jpg"
        // For example, a current time of 123456 ms gives bgl_123456.jpg inside rootFile.
        captureFile = File(rootFile, PicName!!)
        val openCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext!!, activity!!.packageName, captureFile))
        } else {
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile))
        }
        // Asks camera apps that honour this extra to open the front camera; 1 is the platform's
        // front-facing camera constant.
        openCameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
        startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE)
    }


    //检测摄像头权限是否打开
    fun checkCameraPermission() {
        // Both camera and storage write access are needed; if either is missing, both are
        // requested together under request code 1.
        val neededPermission = arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

        //判断是否得到了权限
        if (ContextCompat.checkSelfPermission(mContext!!, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(mContext!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                takePhoto()
                return
            }
        }
        //未拿到权限重新获取权限
        requestPermissions(neededPermission, 1)
    }

    //检查是否获取权限
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches checkCameraPermission. A denial where the rationale can still be shown
        // does nothing, so the user can tap the button again to be asked once more.
        if (requestCode == 1) {
            // When every permission is granted the camera opens; when a denied permission would
            // show no rationale, the user is sent to the app settings page.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                takePhoto()
            } else if (permissions.indices.any { grantResults[it] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permissions[it]) }) {
                AskForPermission()
            }
        }
    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Stored here so that onCreateView, the dialogs and the callbacks can use the context;
        // many of them dereference it with !!.
        mContext = context!!

    }

    // 裁剪图片
    // 裁剪图片
    private fun cropPhoto(uri: Uri) {
        // The output file is crop_ plus the current photo name, for example bgl_123.jpg becomes
        // crop_bgl_123.jpg; PicName must already have been set by takePhoto.
        cropFile = File(rootFile, "crop_" + PicName)
        // The installed app that handles this action does the crop; the extras ask for a square
        // 300 by 300 image written to cropFile instead of being returned inline.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        //固定比例可以提高侦测
        intent.putExtra("aspectX", 1)//X方向上的比例
        intent.putExtra("aspectY", 1)//Y方向上的比例宽和高按一比一来人脸侦测效果最好
        //输出的图片大小
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        intent.putExtra("return-data", false)
        //裁剪后输出的数据
        intent.putExtra("output", Uri.fromFile(cropFile))
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG
                .toString())
        intent.putExtra("noFaceDetection", true)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(intent, CROP_REQUEST_CODE)
    }

    /**
     * Shown only when a denied permission can no longer be requested through the system dialog;
     * the cancel button just closes it.
     */
    private fun AskForPermission() {
        //拍照需要打开正在拍照权限
        val builder = AlertDialog.Builder(
                mContext!!)
        builder.setTitle("开启使用手机相机和读写手机存储权限?")
        builder.setNegativeButton("取消") { dialog, which ->
        }
        builder.setPositiveButton("去开启") { dialog, which ->
            val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Opens this app's own details page in system settings, where the user can switch the
            // permissions on by hand.
            val uri = Uri.parse("package:mall.kotlin.com.bglstore")
            intent.data = uri
            startActivity(intent)
        }
        builder.create().show()
    }

    //未登录对话框
    fun showDialogForNotLogin() {
        val alertDialogBuilder = AlertDialog.Builder(
                mContext!!)
        alertDialogBuilder.setTitle("使用此功能需要登录，是否前去登录")
        // Only opens LoginActivity; the new login is picked up when onResume runs on return.
        alertDialogBuilder.setPositiveButton("去登录") { dialog, which ->
            val intent = Intent(mContext, LoginActivity::class.java)
            startActivity(intent)
        }
        alertDialogBuilder.setNegativeButton("否"
        ) { dialog, which -> alertDialogBuilder.show().dismiss() }
        alertDialogBuilder.show()
    }

    /**
     * Builds a new picker on every tap; the chosen date fills showDate and birthdaydate, which
     * submit then reads.
     */
    fun initTimePicker() {//Dialog 模式下，在底部弹出
        val pvTime: TimePickerView
        var endDate = Calendar.getInstance()
        endDate.set(2018, 8, 1)

        pvTime = TimePickerBuilder(mContext, OnTimeSelectListener { date, v ->//选中事件回调

            showDate.setText(getTime(date))
            Log.e("pvTime", "onTimeSelect")
            birthdaydate = date


        }).setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
            override fun onTimeSelectChanged(date: Date) {
                Log.e("pvTime", "onTimeSelectChanged")
            }
        })
                .setType(booleanArrayOf(true, true, true, false, false, false)) //年月日时分秒 的显示与否，不设置则默认全部显示
                .isDialog(true)//是否显示为对话框样式
                .build()

        // When the picker has its own dialog, its content is stretched to full width with no side
        // margins, and the window is placed at the bottom with a slide animation.
        val mDialog = pvTime.dialog
        if (mDialog != null) {

            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)

            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.dialogContainerLayout.layoutParams = params

            val dialogWindow = mDialog.getWindow()
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            }
        }

        pvTime.show(showDate)
    }

    private fun getTime(date: Date): String {//出生日期转换
        Log.d("getTime()", "choice date millis: " + date.time)
        // Month and day are padded to two digits, so year 1990, month 3, day 5 gives 1990-03-05;
        // the default locale is used.
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }

    //获取face系统的用户信息成功
    fun getUserInfoForFaceSuccess(data: UserInfoForFace) {
        // Saves the new id so later clicks skip the registration dialog, then reads
        // registerFromWhere: 1 only closes the dialog, and 2 closes it and goes on to the camera
        // permission check. Any other value, such as the starting -1, leaves the screen as it is.
        val sp = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putInt("userIdForFace", data.id)
        edit.apply()
        userIdForFace = data.id
        when (registerFromWhere) {
            1 -> {
                mmdia.dismiss()
            }
            2 -> {
                mmdia.dismiss()
                checkCameraPermission()

            }
        }
    }

    //获取face系统的用户信息失败
    fun getUserInfoForFaceFailed() {
    }


    //    图片上传成功
    // 更改UI
    fun uploadFacePicSuccess() {
        // Tells the user the photo was received and that results come later by SMS; this fragment
        // does not show the analysis itself.
        Toasty.custom(mContext!!, "照片上传成功，正在分析中，请稍后通过短信查收。", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toasty.LENGTH_SHORT, false, true).show()
    }

    //图片上传失败
    fun uploadFacePicFailed() {
        Log.d("照片上传失败", "照片上传失败")
        // Only shows a retry prompt; the user starts a new upload by taking another photo.
        Toasty.custom(mContext!!, "照片上传失败，请稍后重试", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toasty.LENGTH_SHORT, false, true).show()
    }
}
