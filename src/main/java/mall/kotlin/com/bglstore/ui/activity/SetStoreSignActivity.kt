/*
 * Lets the user edit a store sign and send the new text through SetStoreSignActivityPresenter. The
 * current sign arrives in the StoreSign intent extra and fills the edit box. The finish button
 * trims the input and passes it along with the user id read from the userInfoByPhone preferences.
 * updateStoreSignSuccess then closes the screen.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.os.Bundle
import kotlinx.android.synthetic.main.activity_set_store_sign.*
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.presenter.SetStoreSignActivityPresenter
import mall.kotlin.com.bglstore.views.BaseActivity

class SetStoreSignActivity : BaseActivity() {

    lateinit var setStoreSignActivityPresenter: SetStoreSignActivityPresenter
    /**
     * Holds -1 until onCreate reads the stored userId, and stays -1 if that preference was never
     * written.
     */
    var userIdByPhone = -1

    override fun getContentViewId(): Int = R.layout.activity_set_store_sign

    override fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        setStoreSignActivityPresenter = SetStoreSignActivityPresenter(this)
        back_to_last_activity.setOnClickListener {
            onBackPressed()
        }
        val storeSign = intent.getStringExtra("StoreSign")
        with(edt_to_modify_sign) {
            setText(storeSign)
            // Puts the cursor after the last character of the prefilled sign, so typing continues
            // at the end.
            setSelection(storeSign.length)
        }
        btn_finish_modifying_the_sign.setOnClickListener {
            val content = edt_to_modify_sign.text.toString()
            val storeSignContent = content.trim()//trim()可以获取掉一String头尾的空格或换行符
            setStoreSignActivityPresenter.updateStoreSign(userIdByPhone, storeSignContent)
        }

    }


    override fun initEvents() {
    }

    override fun initDatas() {
    }

    fun updateStoreSignSuccess() {
        finish()
    }

    fun updateStoreSignFailed() {

    }
}
