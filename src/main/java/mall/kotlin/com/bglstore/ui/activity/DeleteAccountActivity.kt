/*
 * Deletes the signed-in account in two server steps. It reads the saved user id, asks the user to
 * confirm in a dialog, and then asks the presenter for an access token. When the token arrives
 * through getAccessTokenSuccess, it asks the presenter to delete the account. On success it blanks
 * the saved login fields and opens the login screen in a fresh task. initViews must assign
 * btnDelete before initDatas runs, or the lateinit access there throws.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.presenter.DeleteAccountActivityPresenter
import mall.kotlin.com.bglstore.views.BaseActivity

class DeleteAccountActivity : BaseActivity() {
    lateinit var btnDelete:Button

    /**
     * -1 means no id was saved; it is still passed to the presenter unchanged.
     */
    var userIdByPhone = -1
    lateinit var deleteAccountActivityPresenter: DeleteAccountActivityPresenter
    override fun getContentViewId(): Int = R.layout.act_delete_account
    override fun initDatas() {
        val sp = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = sp.getInt("userId", -1)
        Log.d("userId123",userIdByPhone.toString())

        deleteAccountActivityPresenter = DeleteAccountActivityPresenter(this)

        btnDelete.setOnClickListener {
            //注销账户
            var deleteAccountAgreeDialog = AlertDialog.Builder(this)
            // The agreement dialog layout is reused here: its title is replaced, its detail text
            // hidden, and its two buttons relabelled as cancel and confirm.
            var layoutAgain = LayoutInflater.from(this).inflate(R.layout.layout_user_agreement_again_dialog,null)
            var title = layoutAgain.findViewById<TextView>(R.id.tv_dialog_title)
            var detail  = layoutAgain.findViewById<TextView>(R.id.tv_dialog_detail)
            title.text = "确认注销账号？"
            detail.visibility = View.GONE

            val backBtn = layoutAgain.findViewById<TextView>(R.id.tv_not_agree_yet)
            val agreeBtn = layoutAgain.findViewById<TextView>(R.id.tv_look_user_agreement_again)
            backBtn.text = "取消"
            agreeBtn.text = "确认"

            deleteAccountAgreeDialog.setView(layoutAgain)
            // show() returns the dialog instance, which both button listeners need in order to
            // dismiss it.
            val dialog = deleteAccountAgreeDialog.show()
            backBtn.setOnClickListener {
                dialog.dismiss()
            }
            // Confirm closes the prompt and shows the loading dialog, then starts the chain with
            // the token request; deletion only follows in getAccessTokenSuccess.
            agreeBtn.setOnClickListener {
                dialog.dismiss()
                mLoadingDialog.setMessage("加载中")
                mLoadingDialog.show()
                deleteAccountActivityPresenter.getAccessToken(userIdByPhone)
            }
        }

    }

    override fun initViews() {
        setStatusTextDark()
        val iv_back = findViewById<ImageView>(R.id.iv_back)
        iv_back.setOnClickListener {
            onBackPressed()
        }
        btnDelete = findViewById<Button>(R.id.btn_delete_account)


    }

    override fun initEvents() {
    }


    /**
     * 注销失败
     */
    fun deleteAccountFalse() {

    }
    /**
     *         注销成功
     *
     */
    fun deleteAccountSuccess() {
        Log.d("2019121212","111")
        Toasty.custom(this,
            "注销成功~",
            resources.getDrawable(R.drawable.bgllogo),
            resources.getColor(R.color.colorMain),
            resources.getColor(R.color.colorWhite),
            Toasty.LENGTH_SHORT,
            false,
            true).show()
        //清空保存信息
        val sp  = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        val editor = sp.edit()
        // -1 matches the default used in initDatas, so the next read of userId finds no user.
        editor.putInt("userId", -1) //用户id
        editor.putString("WxTouXiang", "") //用户头像
        editor.putString("userName", "") //用户名
        editor.putString("AppOpenId", "") //存储登录小程序openId
        editor.putString("QuKuaiMa", "") //区块码
        editor.putString("Phone", "") //存储用户手机号码
        editor.putString("WxName", "") //存储用户微信昵称
        editor.putString("openId", "") //存储微信openId
        editor.apply()
        val intent = Intent(this, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes this screen and every one beneath it, so
        // pressing back from login cannot return to the deleted account.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)

    }

    /**
     * 获取accessToken成功
     */
    fun getAccessTokenSuccess(data: String) {
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        Log.d("acc",userIdByPhone.toString())
        // The token from the first request and the same user id go together to the deletion call,
        // whose success reaches deleteAccountSuccess.
        deleteAccountActivityPresenter.deleteOneAccount(userIdByPhone,data)
    }
    /**
     * 获取accessToken失败
     */
    fun getAccessTokenFailed() {
    }


}
