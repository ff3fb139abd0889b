/*
 * Reads the store id passed by the launching screen and makes the store management rows open their
 * matching screens. onCreate sets the dark status text, stores the extra in storeId, logs it, and
 * then binds the back arrow and the rows through initListener, while the other BaseActivity hooks
 * are left empty. Each row starts an explicit activity, and the back arrow simply runs
 * onBackPressed.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * 我的店铺的
 * */
class StoreManageActivity : BaseActivity() {

    /**
     * Stays -1 when the launching intent carries no storeId, and that -1 is then forwarded
     * unchanged to the screens that take the id.
     */
    var storeId = -1

    override fun initViews() {

    }

    override fun initEvents() {

    }

    override fun initDatas() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        storeId = intent.getIntExtra("storeId",-1)
        Log.d("storeId",storeId.toString())
        // The listeners read the storeId field at click time, not when they are bound, so every
        // forwarded id is the value read from the intent above.
        initListener()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_store_management
    }

    /**
     * Binds each row of the store menu to its screen. Product management, income, store show and
     * settings are passed storeId; the other screens start without extras.
     */
    private fun initListener() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })

        findViewById<LinearLayout>(R.id.ll_my_store_product_management).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {

                // This local intent shadows the activity's own intent property inside onClick, so
                // the extra goes only on the new Intent.
                val intent = Intent(this@StoreManageActivity,ProductManagementActivity::class.java)
                intent.putExtra("storeId",storeId)
                startActivity(intent)
            }
        })

        // Opened without storeId; the sales row below is started the same way.
        findViewById<LinearLayout>(R.id.ll_store_borrow_management).setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@StoreManageActivity, BorrowProductManagementActivity::class.java)
                startActivity(intent)
            }
        })

        findViewById<LinearLayout>(R.id.ll_my_store_income).setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@StoreManageActivity,MyIncomeActivity::class.java)
                intent.putExtra("storeId",storeId)
                startActivity(intent)
            }
        })

        findViewById<LinearLayout>(R.id.ll_my_store_show).setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@StoreManageActivity,StoreShowActivity::class.java)
                intent.putExtra("storeId",storeId)
                startActivity(intent)
            }
        })


        findViewById<LinearLayout>(R.id.ll_my_store_setting).setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@StoreManageActivity,StoreSettingActivity::class.java)
                intent.putExtra("storeId",storeId)
                startActivity(intent)
            }
        })

        // Opens without storeId, unlike the income, show and setting rows. The native list, which the
        // web page variant (MyInvitePeopleWebViewActivity) only copies, reads the invitees itself.
        findViewById<LinearLayout>(R.id.my_store_invite_people).setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@StoreManageActivity,MyInvitePeopleActivity::class.java)
                startActivity(intent)
            }
        })

        // The invitation income and its withdrawals on their own, for this store like the income row.
        findViewById<LinearLayout>(R.id.my_store_invite_income).setOnClickListener {
            // putExtra returns the same Intent, so building it, adding the id and starting the
            // screen fit in one expression.
            startActivity(Intent(this@StoreManageActivity, MyInviteIncomeActivity::class.java).putExtra("storeId", storeId))
        }

        findViewById<LinearLayout>(R.id.my_store_sales).setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@StoreManageActivity,SellRecordActivity::class.java)
                startActivity(intent)
            }
        })


    }
}
