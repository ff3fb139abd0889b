/*
 * Shows the account and security screen, where the back icon returns to the previous screen and
 * tapping the delete-account row opens DeleteAccountActivity.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.views.BaseActivity

class AccountAndSecurityActivity : BaseActivity() {


    /**
     * This is assigned in initViews and read in initDatas, so initViews must run first; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var llDeleteAccount: LinearLayout


    override fun getContentViewId(): Int {

        return R.layout.act_account_and_security
    }

    override fun initEvents() {

    }

    override fun initViews() {
        setStatusTextDark()
        llDeleteAccount = findViewById(R.id.ll_delete_account)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    override fun initDatas() {

        llDeleteAccount.setOnClickListener {
            val intent = Intent(this, DeleteAccountActivity::class.java)
            startActivity(intent)
        }
    }

}
