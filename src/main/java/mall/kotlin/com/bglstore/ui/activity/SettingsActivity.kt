/*
 * Runs a profile settings screen for the signed-in user, whose id comes from the "userInfoByPhone"
 * preferences file. On every resume it asks SettingsActivityPresenter for that user, and the
 * presenter answers through the public success and failure callbacks; only the success ones act. A
 * nickname entered in a dialog goes to the presenter, and its success callback saves the name
 * locally and fetches the user again. A new avatar comes from the camera, once permissions are
 * granted, or from a single-image Matisse picker. onActivityResult wraps the chosen file as a
 * multipart "file" part for upload, and a successful upload refreshes the screen.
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
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.PicassoEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

import java.io.File

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.constants.Constants
import mall.kotlin.com.bglstore.model.net.response.PortraitValue
import mall.kotlin.com.bglstore.model.net.response.UserInfoValue
import mall.kotlin.com.bglstore.presenter.SettingsActivityPresenter
import mall.kotlin.com.bglstore.utils.FileCompressUtils
import mall.kotlin.com.bglstore.views.BaseActivity

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SettingsActivity : BaseActivity( ){

    /**
     * Request code for the camera intent, matched in onActivityResult; the private setter lets
     * other classes read it but not change it.
     */
    var CAMERA_REQUEST_CODE = 0
        private set
    /**
     * Request code that the Matisse picker reports back with; onActivityResult only handles this
     * one and the camera code.
     */
    val REQUEST_CODE_ONE_PIC = 1
    val REQUEST_CODE_CHOOSE = 2
    private val CROP_REQUEST_CODE = 3
    /**
     * rootFile and captureFile are assigned in takePhoto, and the camera branch of
     * onActivityResult reads captureFile, so a camera result needs takePhoto to have run on this
     * instance.
     */
    lateinit var rootFile: File
    /**
     * Holds the latest nickname dialog so modifyUserPickNameSuccess can close it.
     */
    lateinit var dia: AlertDialog
    lateinit var captureFile: File
    lateinit var cropFile: File
    lateinit var userPic:CircleImageView
    lateinit var edtPickName:EditText
    lateinit var llAccountAndSecurity:LinearLayout

    /**
     * File name of the last photo requested from the camera, built in takePhoto.
     */
    var PicName: String?=null
    /**
     * Stays -1 until onCreate reads the stored id; it is also -1 when no "userId" is stored, and
     * that value is still passed to the presenter.
     */
    var userIdByPhone: Int = -1
    lateinit var settingsActivityPresenter:SettingsActivityPresenter
    private var ivAvatar: ImageView? = null

    /**
     * Layout inflated for this screen; the onCreate lookups below expect its views.
     */
    override fun getContentViewId(): Int {
        return R.layout.act_settings

    }

    override fun initEvents() {

    }

    override fun initDatas() {

    }

    override fun initViews() {

    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume also refreshes the nickname and avatar after returning from
        // another screen or from the camera or picker.
        settingsActivityPresenter.getOneUser(userIdByPhone)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        // The presenter must exist before onResume runs, which is why it is built here.
        settingsActivityPresenter= SettingsActivityPresenter(this)


        // Same preferences file that logout clears and modifyUserPickNameSuccess writes to.
        val userInfoByPhone = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = userInfoByPhone.getInt("userId", -1)


        userPic=findViewById(R.id.iv_user_pic)

        llAccountAndSecurity=findViewById(R.id.ll_account_security)


        // Opens the account and security screen; nothing comes back from it.
        llAccountAndSecurity.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent=Intent(this@SettingsActivity,AccountAndSecurityActivity::class.java)
                startActivity(intent)
            }
        } )

      //退出登录
        val btn = findViewById<Button>(R.id.btn_logout)
        // Logout asks for confirmation first, and only the positive button signs out.
        btn.setOnClickListener(object : View.OnClickListener {


            override fun onClick(v: View) {
                // The dialog is built anew on each tap, so no state carries over between taps.
                val exitDialog = AlertDialog.Builder(mContext)

                exitDialog.setTitle("确定退出登录吗？")
                exitDialog.setPositiveButton("确定"
                ) { _, _ ->
                    userInfoByPhone.edit()
                            .clear()
                            .apply()
                    Intent().putExtra("sure", -1)
                    setResult(2, intent)
                    // exitCode 1 goes to LoginActivity, and finish removes this screen after the
                    // prefs have been cleared.
                    val intent1 = Intent(mContext, LoginActivity::class.java)
                    intent1.putExtra("exitCode",1)
                    startActivity(intent1)
                    finish()

                }
                exitDialog.setNegativeButton("返回") { _, _ ->
                    val dialog = exitDialog.show()
                    dialog.dismiss()
                }
                exitDialog.show()




            }
        })


        val ivBack = findViewById<ImageView>(R.id.iv_back)

        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The back icon acts like the system back key.
                onBackPressed()
            }
        })

        //修改用户名

        val llPickName=findViewById<RelativeLayout>(R.id.ll_nickname)
        // Each tap inflates a new dialog and puts its EditText and the dialog itself into fields,
        // so the success callback reads the text from the most recent dialog.
        llPickName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val builder = AlertDialog.Builder(this@SettingsActivity)
                val view = LayoutInflater.from(this@SettingsActivity).inflate(R.layout.layout_to_modify_pickname, null)
                builder.setView(view)
                    dia = builder.show()
                edtPickName=view.findViewById(R.id.edt_to_modify_pickname)

                val textView = view.findViewById<TextView>(R.id.tv_sure_to_modify_pickname)

                textView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View) {
                        // The text is trimmed before the check, so input of only spaces counts as
                        // empty and is not sent.
                        if (TextUtils.isEmpty(edtPickName.text.trim())){
                            Toasty.custom(this@SettingsActivity,"昵称不能为空",resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain),resources.getColor(R.color.colorWhite),0,false,true).show()
                        }else{
                            // The trimmed text is sent; the dialog stays open until
                            // modifyUserPickNameSuccess closes it.
                            settingsActivityPresenter.modifyUserNickName(userIdByPhone,"",edtPickName.text.toString().trim())
                        }
                    }

                })

            }
        })

        //拍照或者从相册修改头像
        val btnModifyAvatar=findViewById<LinearLayout>(R.id.ll_user_pic)
        btnModifyAvatar.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens the bottom sheet with camera, album and cancel choices.
                showDialog()
            }

        })
    }

    @SuppressLint("SdCardPath")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are ignored when the result is not RESULT_OK, or when the returned intent is null
        // for a request other than the camera, so nothing is uploaded in those cases.
        if (data == null && requestCode != CAMERA_REQUEST_CODE) return
        // For the camera, data is often null because the image is written to the EXTRA_OUTPUT
        // file, which is why the null check above skips that request code.
        if (resultCode != Activity.RESULT_OK ) return
        if (requestCode ==CAMERA_REQUEST_CODE ){

            var photoUri: Uri?
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.N) {
                //如果是7.0以上的系统
                photoUri=FileProvider.getUriForFile(this,packageName,captureFile)
            } else {
                photoUri = Uri.fromFile(captureFile)
            }
            // The upload reads the file that takePhoto asked the camera to write to.
            val photoPath = captureFile.absolutePath
            val f=File(photoPath)
            Log.d("path1",captureFile.path.toString())
            Log.d("path2",captureFile.absolutePath.toString())
            Log.d("captureFile",captureFile.toString())
            Log.d("file",f.toString())

            // The file is sent as is under the part name "file" with type image/jpg.
            val requestFile = RequestBody.create(MediaType.parse("image/jpg"),f)
            val body = MultipartBody.Part.createFormData("file", f.name, requestFile)

            Log.d("requestFile",requestFile.toString())
            Log.d("part",body.toString())

            // The stored user id is passed as both of the first two arguments.
            settingsActivityPresenter.uploadAvatar(userIdByPhone,userIdByPhone,body)

        } else if (requestCode ==REQUEST_CODE_CHOOSE && data != null){

            // Only the first path is read; maxSelectable(1) in showDialog limits the picker to one
            // image.
            val selectUrl = Matisse.obtainPathResult(data)[0]
            val path=File(selectUrl)
            // The selected path and its file name go to FileCompressUtils, and the file it returns
            // is what gets uploaded.
            val f=FileCompressUtils.compressImage(Matisse.obtainPathResult(data)[0],path.name)

            val requestFile = RequestBody.create(MediaType.parse("image/jpg"),f)
            val body = MultipartBody.Part.createFormData("file", f.name, requestFile)

            settingsActivityPresenter.uploadAvatar(userIdByPhone,userIdByPhone,body)

            Log.d("requestFile",requestFile.toString())
            Log.d("part",body.toString())


            Log.d("Matisse", Matisse.obtainPathResult(data)[0].toString())
            Log.e("OnActivityResult ", Matisse.obtainOriginalState(data).toString())

        }

    }



    /**
     * 获取用户信息时返回
     * @param data
     */
    fun getUserInfoSuccess(data: UserInfoValue) {
        // Called by the presenter after getOneUser succeeds.
        val tvName=findViewById<TextView>(R.id.tv_nickname)

        // Only a null name triggers the prompt; an empty string is shown as it is.
        if (data.wx_name!=null){
            tvName.text = data.wx_name

        }else{
            Toasty.custom(this,"您还没有用户昵称哦，快去设置吧",resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain),resources.getColor(R.color.colorWhite),0,false,true).show()
            tvName.text="您还没有用户昵称，点击设置"
        }

        // Either a null picture or a null url falls back to the app logo.
        if (data.picture!=null &&data.picture.url!=null){

            Picasso.with(this)
                    .load(data.picture.url)
                    .into(userPic)
        }else {
            userPic.setImageResource(R.drawable.bgllogo)
        }

    }
    fun getUserInfoFailed() {
    }


    /**
     * 上传头像时返回
     * @param data
     */
    fun updateUserAvatarSuccess(data: PortraitValue) {
        // Fetching again makes getUserInfoSuccess load the new avatar URL.
        settingsActivityPresenter.getOneUser(userIdByPhone)
        Toasty.custom(this,"用户头像更新成功",resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain),resources.getColor(R.color.colorWhite),0,false,true).show()

    }

    fun updateUserAvatarFailed() {
    }


    /**
     * 修改用户昵称时返回
     */
    fun modifyUserPickNameSuccess() {

        // The trimmed nickname is saved under "WxName" before refreshing, so the stored copy
        // matches what was sent.
        val userInfoByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        val edit = userInfoByPhone.edit()
        edit.putString("WxName",edtPickName.text.toString().trim())
        edit.apply()
        settingsActivityPresenter.getOneUser(userIdByPhone)
        // dismiss() releases the dialog instance; another tap builds a new one.
        dia.dismiss()

    }

    fun modifyUserPickNameFailed() {
    }


    /**
     * 封装成RequestBody
     */
    fun convertToRequestBody(param: String): RequestBody {
        // Wraps a plain string as a text/plain request body.
        return RequestBody.create(MediaType.parse("text/plain"), param)
    }





    /**
     * 弹出拍照取图 dialog
     */
    private fun showDialog() {
        // The sheet uses the BottomDialog style and is rebuilt on every call.
        val dialog = Dialog(this,R.style.BottomDialog)
        val inflate = LayoutInflater.from(this).inflate(R.layout.layout_dialog_store_setting, null)
        dialog.setContentView(inflate)

        // Borrows the layout params of the activity's root content view and sets their width to
        // the screen width, so the sheet spans the full width; the non-null assertion throws if
        // the content view has no child.
        val contentView = findViewById<View>(android.R.id.content) as? ViewGroup
        val view = contentView?.getChildAt(0)!!
        var layoutParams: ViewGroup.LayoutParams = view.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        inflate.layoutParams = layoutParams

        // The sheet sits at the bottom of the window and uses the BottomDialog_Animation style for
        // its animation.
        dialog.window.setGravity(Gravity.BOTTOM)
        dialog.window.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()
        val cP=inflate.findViewById<Button>(R.id.btn_take_photo)
        val cA=inflate.findViewById<Button>(R.id.btn_photo_from_album)
        val cancel=inflate.findViewById<Button>(R.id.btn_cancel)


        cP.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The camera opens only after the permission check succeeds, here or in
                // onRequestPermissionsResult.
                checkCameraPermission()
            }

        })

        cA.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                // The picker shows images only, allows one pick, has its own camera capture turned
                // off and stays in portrait; its two listeners only log. The result arrives in
                // onActivityResult under REQUEST_CODE_CHOOSE.
                Matisse.from(this@SettingsActivity)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .capture(false)
                        .captureStrategy(
                            CaptureStrategy(true, "com.zhihu.matisse.sample.fileprovider", "test"))
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(PicassoEngine())
                        .setOnSelectedListener { uriList, pathList ->
                            Log.e("onSelected", "onSelected: pathList=" + pathList)
                        }
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .autoHideToolbarOnSingleTap(true)
                        .setOnCheckedListener { isChecked ->
                            Log.e("isChecked", "onCheck: isChecked=$isChecked")
                        }
                        .forResult(REQUEST_CODE_CHOOSE)
                // The sheet is dismissed right after the picker is launched, so it is gone when the
                // picker returns.
                dialog.dismiss()
            }

        })

        cancel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Cancel only closes the sheet.
                dialog.dismiss()
            }

        })


    }


    /**
     * 拍照和SD卡读写权限
     */
    fun checkCameraPermission() {

        // Both permissions must be granted before takePhoto runs. Otherwise both are requested
        // together with code 1, which onRequestPermissionsResult matches.
        val mPermissionList = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        //判断是否有相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                //表示权限已授权
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            takePhoto()
        } else {
            //申请权限
            ActivityCompat.requestPermissions(this, mPermissionList, 1)
        }
    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        val sdState = Environment.getExternalStorageState()
        // When external storage is not mounted, nothing happens and the user gets no message.
        if (sdState != Environment.MEDIA_MOUNTED) {
            // 内存卡不可用
        } else {
            // The name is "bgl_" plus the current time in milliseconds plus ".jpg", so each
            // capture gets a new file name.
            PicName = "bgl_" + System.currentTimeMillis() + ".jpg"
            // The photo goes to the app's picture folder, made if missing.
            rootFile = File(Constants.PIC_PATH)
            if (!rootFile.exists()) {
                rootFile.mkdirs()
            }
            // captureFile is kept in a field because the camera result itself carries no path.
            captureFile  = File(rootFile, PicName)
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            var captureUri: Uri?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                captureIntent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                captureUri = FileProvider.getUriForFile(this, packageName, captureFile)
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)

            } else {
                captureUri = Uri.fromFile(captureFile)
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
            }
            // The camera writes the photo to captureUri, and onActivityResult uploads it under
            // CAMERA_REQUEST_CODE.
            startActivityForResult(captureIntent, CAMERA_REQUEST_CODE)
        }
    }

    /**
     * Runs after the system permission prompt that checkCameraPermission starts.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 is checkCameraPermission's request; the camera opens once all are granted.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            takePhoto()
        }
    }

}
