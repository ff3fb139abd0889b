/*
 * Runs the app's launch gate: it first makes sure the user has accepted the user agreement, then
 * that runtime permissions are granted, then that the installed version matches the server's
 * latest. onCreate reads a stored agreement flag and either shows the agreement dialogs or goes
 * straight to checkPermission. Once permissions are in place, every path shows mLoadingDialog and
 * asks SplashActivityPresenter for the latest version, which answers through
 * getLatestApkVersionSuccess or getLatestApkVersionFailed. A version match opens MainActivity. A
 * mismatch offers a download through xUtils, reports progress via handler into mLoadingDialog, and
 * opens the installer only after a signature check.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v4.view.ViewPropertyAnimatorListener
import android.support.v7.app.AlertDialog
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import es.dmoral.toasty.Toasty

import java.io.File

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.base.ServerSetting
import mall.kotlin.com.bglstore.presenter.SplashActivityPresenter
import mall.kotlin.com.bglstore.utils.VersionUtil
import mall.kotlin.com.bglstore.views.BaseActivity

import org.jetbrains.anko.startActivity
import org.xutils.common.Callback
import org.xutils.http.RequestParams
import org.xutils.x

/**
 * The ViewPropertyAnimatorListener callbacks below are empty, as are the BaseActivity init hooks;
 * all real work starts in onCreate.
 */
class SplashActivity : BaseActivity(), ViewPropertyAnimatorListener {

    private val TAG = "SplashActivity"
    lateinit var splashActivityPresenter: SplashActivityPresenter
    var apkurl:String = ""
    /**
     * Checked in this order on API 23+; only the ones not yet granted go into mPermissionList and
     * become the request array.
     */
    private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE)
    /**
     * Passed to requestPermissions and matched against requestCode in onRequestPermissionsResult.
     */
    private var PERMISSION_REQUEST_CODE = 0
    private val mPermissionList = ArrayList<String>()

    override fun initEvents() {
    }

    override fun initViews() {
    }

    override fun initDatas() {
    }

    override fun getContentViewId(): Int {
        return R.layout.act_splash_new
    }

    override fun onAnimationStart(p0: View?) {
    }

    override fun onAnimationEnd(p0: View?) {
    }

    override fun onAnimationCancel(p0: View?) {
    }

    private var action: String? = null
    /**
     * Created during construction, so this Handler binds to the main thread's Looper. Each message
     * carries the integer percent computed in onLoading, e.g. 25 yields "安装包下载中：25%".
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mLoadingDialog.setMessage("安装包下载中：" + msg.obj + "%")
            mLoadingDialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        setStatusTextDark()

        splashActivityPresenter = SplashActivityPresenter(this)

        val intent = intent
        action = intent.action // 获取接收的行为

        // The flag is 0 only after the agree button has been pressed; when the key is absent the
        // default -1 applies, so a first launch always shows the agreement dialog.
        val sharedUserInfo = mContext!!.getSharedPreferences("userInfoByPhone", Activity.MODE_PRIVATE)
        val isAgreenUser = sharedUserInfo.getInt("userAgreement",-1)
        if (isAgreenUser == 0){
            checkPermission()
        } else {
            DialogUserAgreement()
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so the version check starts at once.
     * On 23+ it collects the missing permissions and, if there are any, requests them and
     * continues in onRequestPermissionsResult; otherwise it starts the version check here.
     */
    private fun checkPermission() {
        Log.d(TAG, "checkPermission: Build.VERSION.SDK_INT" + Build.VERSION.SDK_INT)
        var i = Build.VERSION.SDK_INT
        if (i >= 23) {   //判断是否为android6.0系统版本，如果是，需要动态添加权限
            for (j in permissions.indices) {
                if (ContextCompat.checkSelfPermission(this, permissions[j])
                        != PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "checkPermission: " + permissions[j] + ":   " + ContextCompat.checkSelfPermission(this, permissions[j]))
                    mPermissionList.add(permissions[j])
                }
            }

            if (mPermissionList.size > 0) {    //有权限没有通过，需要申请
                ActivityCompat.requestPermissions(this, mPermissionList.toTypedArray(), PERMISSION_REQUEST_CODE)
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                splashActivityPresenter = SplashActivityPresenter(this)
                mLoadingDialog.setMessage("加载中")
                mLoadingDialog.show()
                splashActivityPresenter.getLatestApkVersion()
            }
        } else {
            //这个说明系统版本在6.0之下，不需要动态申请权限
            splashActivityPresenter = SplashActivityPresenter(this)
            mLoadingDialog.setMessage("加载中")
            mLoadingDialog.show()
            splashActivityPresenter.getLatestApkVersion()
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CALL_PHONE")
        }
        // Only grantResults[0] decides, and it belongs to the first requested permission. For
        // example, if only CAMERA and CALL_PHONE were missing, CAMERA's result alone picks the
        // branch.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.size != 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("部分手机权限未开启，可能会影响使用，快去开启吧?")
                builder.setNegativeButton("取消", object :android.content.DialogInterface.OnClickListener{
                    override fun onClick(p0: android.content.DialogInterface?, p1: Int) {
                        finish()
                    }
                })
                builder.setPositiveButton("去开启", object: android.content.DialogInterface.OnClickListener{
                    override fun onClick(p0: android.content.DialogInterface?, p1: Int) {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // A "package:" URI makes the settings screen open this app's own detail
                        // page.
                        val uri = Uri.parse("package:" + packageName)
                        intent.data = uri
                        startActivity(intent)
                        finish()
                    }
                })
                // A non-cancellable dialog means back or an outside tap cannot skip it; the user
                // must pick one of the two buttons.
                builder.setCancelable(false)
                builder.create().show()
            } else {
                splashActivityPresenter = SplashActivityPresenter(this)
                mLoadingDialog.setMessage("加载中")
                mLoadingDialog.show()
                splashActivityPresenter.getLatestApkVersion()
            }
        }
    }

    //版本更新活动
    fun getLatestApkVersionSuccess(data: String, url: String) {
        // data is compared to the installed version name by exact string equality, so "1.2" and
        // "1.2.0" count as different and trigger the update dialog.
        this.apkurl = url
        val versionName2 = VersionUtil.getVersionNameUtil(this)
        Log.d("versionName", versionName2.toString())
        if (data == versionName2) {
            // MainActivity opens after a 100 ms delay, and finish() removes the splash screen from
            // the back stack.
            Handler().postDelayed(Runnable {
                startActivity<MainActivity>()
                finish()
            }, 100)
        } else {
            val builder = AlertDialog.Builder(this)

            val viewUpdateDialog = LayoutInflater.from(this).inflate(R.layout.layout_splash_update_dialog, null)

            builder.setView(viewUpdateDialog)
            // builder.show() returns the displayed dialog; making it non-cancellable leaves the
            // two text buttons as the only way out.
            var updateDialog = builder.show()
            updateDialog.setCancelable(false)

            var tvExift = viewUpdateDialog.findViewById<TextView>(R.id.tv_no)
            var tvyes = viewUpdateDialog.findViewById<TextView>(R.id.tv_yes)
            tvExift.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    updateDialog.dismiss()
                    // Declining the update ends the whole process, not just this activity.
                    System.exit(0)
                }
            })
            tvyes.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    updateDialog.dismiss()
                    Toasty.custom(mContext, "下载中...", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain),resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                    downloadApk()
                }
            })
        }

    }

    /**
     * The installer started by downloadApk with request code 0 returns here; the result is only
     * logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("nn123456", "jjj")
    }

    //版本检测失败
    fun getLatestApkVersionFailed() {
        // A failed version check terminates the process with no retry.
        System.exit(0)
    }

    /**
     * Runs only when external storage is mounted; otherwise a toast is shown and nothing is
     * downloaded. The file is saved to a fixed path under the storage root, so each download
     * overwrites the previous one.
     */
    fun downloadApk() {
        var state = android.os.Environment.getExternalStorageState()
        if (state == android.os.Environment.MEDIA_MOUNTED) {
            var params = RequestParams(ServerSetting.url("https://app.example/apk/downloadApk"))
            var sdpath = android.os.Environment.getExternalStorageDirectory()
            params.setSaveFilePath(sdpath.absolutePath + "/ChangeBuy/ChangeBuy.apk")
            x.http().get(params, object : Callback.ProgressCallback<File> {
                override fun onSuccess(result: File) {
                    mLoadingDialog.dismiss()

                    // The APK must pass the signature check before the installer is opened; on
                    // failure the file is deleted and the user is told to download again.
                    if (!isApkSignedLikeThisApp(result)) {
                        result.delete()
                        Toast.makeText(x.app(), "安装包校验失败，请重新下载", Toast.LENGTH_LONG).show()
                        return
                    }

                    Toasty.custom(mContext, "安装包下载完成~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain),resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                    val intent = Intent(Intent.ACTION_VIEW)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        val apkUri = FileProvider.getUriForFile(this@SplashActivity, packageName, result)
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                    } else {
                        intent.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive")
                    }
                    startActivityForResult(intent, 0)
                }

                // p0 is the total size and p1 the bytes received so far. The percent uses integer
                // division: 3,000,000 of 12,000,000 gives 300,000,000 / 12,000,000 = 25.
                override fun onLoading(p0: Long, p1: Long, p2: Boolean) {
                    Log.d("totalSize", p0.toString())
                    var percent = (p1 * 100) / p0
                    var message = Message()
                    message.obj = percent
                    handler.sendMessage(message)
                }

                override fun onWaiting() {
                }

                override fun onStarted() {
                }

                override fun onFinished() {
                }

                // Pending progress messages are removed first so a late one cannot overwrite the
                // dialog text. The version check then restarts, which can show the update dialog
                // again.
                override fun onError(ex: Throwable, isOnCallback: Boolean) {
                    Toast.makeText(x.app(), ex.message, Toast.LENGTH_LONG).show()
                    handler.removeCallbacksAndMessages(null)
                    mLoadingDialog.setMessage("加载中")
                    mLoadingDialog.show()
                    splashActivityPresenter.getLatestApkVersion()
                }

                override fun onCancelled(cex: Callback.CancelledException) {
                    Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show()
                }
            })
        } else {
            Toasty.custom(mContext, "您没有下载空间啦~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain),resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        }

    }

    /**
     * Returns true only when the archive parses, declares this app's package name, has at least
     * one signature, and its signature set equals the installed app's. Comparing sets ignores
     * order and duplicates. Any exception, such as a missing package, yields false.
     */
    private fun isApkSignedLikeThisApp(apk: File): Boolean {
        return try {
            val pm = packageManager
            // getPackageArchiveInfo returns null for a file that cannot be parsed as an APK, which
            // counts as a failed check.
            val archiveInfo = pm.getPackageArchiveInfo(apk.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
            if (archiveInfo.packageName != packageName) return false
            val installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val archiveSignatures = archiveInfo.signatures
            val installedSignatures = installedInfo.signatures
            archiveSignatures != null && installedSignatures != null && archiveSignatures.isNotEmpty() &&
                    archiveSignatures.toSet() == installedSignatures.toSet()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Second-chance dialog shown after a refusal. "Not agree" ends the process, while reviewing
     * again reopens DialogUserAgreement, so the two dialogs alternate until the user agrees or
     * exits.
     */
    fun DialogAskAgainUserAgreement(){
        var alertDialog = AlertDialog.Builder(this)
        var viewDialog = LayoutInflater.from(this).inflate(R.layout.layout_user_agreement_again_dialog,null)
        var tvDialogTitle = viewDialog.findViewById<TextView>(R.id.tv_dialog_title)
        var tvDialogDetail = viewDialog.findViewById<TextView>(R.id.tv_dialog_detail)
        tvDialogTitle.setText("同意隐私声明政策才能继续使用")
        tvDialogDetail.setText("若您不同意本隐私声明政策，很遗憾我们将无法为您提供服务")
        var tvThankNoAgree = viewDialog.findViewById<TextView>(R.id.tv_not_agree_yet)
        var tvAgainLookUserAgreement = viewDialog.findViewById<TextView>(R.id.tv_look_user_agreement_again)
        alertDialog.setView(viewDialog)
        var dialogAskAgain = alertDialog.show()
        dialogAskAgain.setCancelable(false)
        tvThankNoAgree.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                dialogAskAgain.dismiss()
                System.exit(0)
            }
        })
        tvAgainLookUserAgreement.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                dialogAskAgain.dismiss()
                DialogUserAgreement()
            }
        })
    }

    //第一次打开app提示用户协议的弹窗
    fun DialogUserAgreement(){

        // First-launch agreement dialog. Agreeing stores flag 0 and runs checkPermission, and
        // refusing opens DialogAskAgainUserAgreement. Neither dialog can be cancelled, so one of
        // these paths must be taken.
        var alertDialog = AlertDialog.Builder(this)
        var viewDialog = LayoutInflater.from(this).inflate(R.layout.layout_user_agreement_dialog,null)
        var tvAgreement = viewDialog.findViewById<TextView>(R.id.tv_agreement)
        var tvAgree = viewDialog.findViewById<TextView>(R.id.tv_agree)
        var tvNotAgree = viewDialog.findViewById<TextView>(R.id.tv_not_agree)
        var strUserAgreement = "感谢您使用变购链！我们非常重视您的个人信息和隐私保护。为了更好的保护您的个人权益，" +
                "在您使用我们的产品前，请您认真阅读并充分理解《用户协议与隐私政策》的全部内容，同意并接受全部条款后开始使用我们的产品和服务。" +
                "我们会严格按照政策内容使用和保护您的个人信息，感谢您的信任与支持。在使用APP的过程中，我们基于您的授权会获取以下权限，您有权拒绝或取消授权："
        val spannableStaffWork = SpannableString(strUserAgreement)
        // 63 and 74 are character offsets into strUserAgreement, with the end exclusive. Editing
        // the text shifts what they cover, and an end beyond the string's length makes setSpan
        // throw IndexOutOfBoundsException.
        spannableStaffWork.setSpan(MyClickText(this), 63, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //设置点击字体颜色
        tvAgreement.setText(spannableStaffWork)
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan; the
        // transparent highlight removes the press background.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvAgreement.highlightColor = Color.TRANSPARENT

        alertDialog.setView(viewDialog)

        var dialogUserAgreement = alertDialog.show()
        dialogUserAgreement.setCancelable(false)

        tvNotAgree.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                dialogUserAgreement.dismiss()
                DialogAskAgainUserAgreement()
            }
        })
        tvAgree.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                var sharedaddrinfo = mContext!!.getSharedPreferences("userInfoByPhone", Activity.MODE_PRIVATE)
                var editor = sharedaddrinfo.edit()
                editor.putInt("userAgreement", 0)
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously, so the next onCreate reads 0 even if the write is still pending.
                editor.apply()
                dialogUserAgreement.dismiss()
                checkPermission()
            }
        })

    }


    /**
     * Clickable span for the agreement text: a tap opens UserAgreementActivity over the splash,
     * leaving the dialog in place underneath.
     */
    inner class MyClickText(context: Context) : ClickableSpan() {

        override fun onClick(textView: View) {
            val intent = Intent(this@SplashActivity, UserAgreementActivity::class.java)
            startActivity(intent)
        }

        //设置文字的颜色
        override fun updateDrawState(ds: TextPaint) {
            // The super call applies the default link color and underline, and the lines after it
            // override the color with colorOrange.
            super.updateDrawState(ds)
            ds.setColor(resources.getColor(R.color.colorOrange))
            ds.isUnderlineText = true
        }
    }
}
