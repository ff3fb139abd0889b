/*
 * Lets a user pick one package product for a module, choose post or self pickup and a receiving
 * address, then place an order and pay through WeChat Pay. onCreate reads the module ids from the
 * intent and the user id from shared preferences, and wires the views. It then asks the presenter
 * for the pay account, the package list and the amounts, while onResume reloads addresses and the
 * next-level check. The presenter answers through the public success and failed callbacks. Paying
 * is a chain: the pay button calls addApplyModuleOrder, its success calls prepayPackageModule, and
 * getWXPrepayPackageSuccess builds, signs and sends the PayReq.
 */
package mall.kotlin.com.bglstore.ui.activity

import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.jsonText
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import java.util.Locale

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.act_package.*

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ModulePackageProductList
import mall.kotlin.com.bglstore.model.net.response.ReceivingAddressPageList
import mall.kotlin.com.bglstore.model.net.response.ResponseFindNextLevel
import mall.kotlin.com.bglstore.presenter.PackageActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.XRvPackageAdapter
import mall.kotlin.com.bglstore.utils.MD5Utils
import mall.kotlin.com.bglstore.views.BaseActivity

class PackageActivity: BaseActivity(){
    lateinit var packageActivityPresenter: PackageActivityPresenter
    /**
     * Stays -1 when the intent has no "moduleId" extra; user_module_id and userIdByPhone use the
     * same -1 fallback.
     */
    var moduleId = -1
    var userIdByPhone = -1
    var user_module_id = -1
    /**
     * Replaced as a whole by getModulePackageSuccess; the pay button checks the adapter's
     * selection against its indices.
     */
    var packageData = ArrayList<ModulePackageProductList>()
    /**
     * -1 until getWXPayAccountSuccess runs; only 0 and 1 let getWXPrepayPackageSuccess send a
     * payment.
     */
    var payAccount = -1
    /**
     * 0 means post and 1 means self pickup; it is sent as 'customer_pickUp' in the order string.
     */
    var deliveryWay = 0
    /**
     * Index into userAddressInfoNew returned by PersonalAddressActivity. While it is 0, each
     * address reload refills the fields from the first entry.
     */
    var mPosition = 0
    /**
     * Set by getJobPayNumSuccess, and this amount, not the package price, is passed to
     * prepayPackageModule.
     */
    var mTotalMoney = 0.0
    lateinit var xRvPackageAdapter: XRvPackageAdapter
    lateinit var xRvPackageActivity: XRecyclerView
    /**
     * Set only in onGetAddressSuccess; onActivityResult indexes it when an address comes back.
     */
    lateinit var userAddressInfoNew: List<ReceivingAddressPageList>
    override fun getContentViewId(): Int = R.layout.act_package

    override fun initViews() {

    }

    override fun initEvents() {

    }

    override fun initDatas() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()

        moduleId = intent.getIntExtra("moduleId", -1)
        user_module_id=intent.getIntExtra("user_module_id",-1)
        iv_back.setOnClickListener { finish() }
        // Uses request code 1; onActivityResult acts on it only with result code 2 and the "mdata"
        // index extra.
        iv_edit_address_confirm_order_from_store.setOnClickListener {
            val intent = Intent(this, PersonalAddressActivity::class.java)
            intent.putExtra("judgeId", 2)
            startActivityForResult(intent, 1)
        }
        packageActivityPresenter = PackageActivityPresenter(this)
        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)

        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        // The three presenter requests start without waiting for each other, so their callbacks
        // may arrive in any order.
        packageActivityPresenter.getWXPayAccount()

        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        packageActivityPresenter.getModulePackageProduct(moduleId)

        packageActivityPresenter.getJobPayNum(userIdByPhone,moduleId)

        //初始化套餐列表
        xRvPackageActivity = findViewById(R.id.xrv_packages)
        xRvPackageActivity.layoutManager = LinearLayoutManager(this)
        xRvPackageAdapter= XRvPackageAdapter(this)

        // Paging and pull-to-refresh are off, because the whole package list arrives in one
        // getModulePackageSuccess call.
        xRvPackageActivity.setLoadingMoreEnabled(false)
        xRvPackageActivity.setPullRefreshEnabled(false)
        xRvPackageActivity.adapter = xRvPackageAdapter

        deliveryWay = 0

        // Each option sets deliveryWay and swaps the two icons, so the checked icon always matches
        // the value that will be sent.
        ll_post.setOnClickListener { deliveryWay = 0
            iv_post.setImageResource(R.drawable.selected)
            iv_self_get.setImageResource(R.drawable.unselected)}
        ll_self_get.setOnClickListener { deliveryWay = 1
            iv_post.setImageResource(R.drawable.unselected)
            iv_self_get.setImageResource(R.drawable.selected)}

        tv_immediately_pay.setOnClickListener {
            // Ignores the tap when nothing is selected or the list has not loaded, so the
            // packageData lookups below cannot go out of range.
            if (xRvPackageAdapter.packagePositionSelected !in packageData.indices) return@setOnClickListener
            // Builds the order string with single quotes and passes the text fields through
            // jsonText. For a currentPrice of "99.5", "%.2f" gives "99.50". totalMoney is parsed
            // back to a Double and shows as 99.5, originalTotalMoney stays a quoted "99.50", and
            // money and originalMoney appear unquoted as 99.50. storeId is fixed at 13 and
            // quantity at 1.
            val productDetailJson: String = "{'userId':" + userIdByPhone + ", 'name':'" + jsonText(tv_receiver_name_confirm_order_from_store.text) + "', 'phone':'" + jsonText(receiver_phone_confirm_order_from_store.text) + "', 'address':'" + jsonText(tv_detail_address_in_list_from_store.text) + "'," +
                    " 'totalMoney':" + String.format(Locale.US, "%.2f", packageData[xRvPackageAdapter.packagePositionSelected].currentPrice!!.toDouble() * 1 * 1.0)
                .toDouble() + "," + "'originalTotalMoney':'" + String.format(Locale.US, "%.2f", packageData[xRvPackageAdapter.packagePositionSelected].currentPrice!!.toDouble() * 1 * 1.0) + "'," +
                    "'customer_pickUp':'" + deliveryWay + "'," +
                    "'orderInformation':[{'storeId':13, 'productId':" + xRvPackageAdapter.packageProductIdSelected + ", " +
                    " 'quantity':1, 'money':" + String.format(Locale.US, "%.2f", packageData[xRvPackageAdapter.packagePositionSelected].currentPrice!!.toDouble() * 1 * 1.0) + "," +
                    "'originalMoney' :" + String.format(Locale.US, "%.2f", packageData[xRvPackageAdapter.packagePositionSelected].currentPrice!!.toDouble() * 1 * 1.0) + "}]}"
            mLoadingDialog.setMessage("加载中...")
            mLoadingDialog.show()
            packageActivityPresenter.addApplyModuleOrder(userIdByPhone, productDetailJson)

        }
    }

    fun getModulePackageSuccess(data: List<ModulePackageProductList>) {
        // Keeps the presenter's list instance itself, so the activity and the adapter refer to the
        // same data.
        packageData = data as ArrayList<ModulePackageProductList>
        xRvPackageAdapter.setData(packageData)
    }

    fun getModulePackageFailed() {}

    fun applyUserRoleSuccess() {}

    fun applyUserRoleFailed() {}

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An address was picked: the fields are filled from the cached list at the returned index.
        if (requestCode == 1 && resultCode == 2){
            mPosition = data!!.getIntExtra("mdata", 0)
            tv_receiver_name_confirm_order_from_store.text = userAddressInfoNew[mPosition].realName
            receiver_phone_confirm_order_from_store.text = userAddressInfoNew[mPosition].phone
            tv_detail_address_in_list_from_store.text = userAddressInfoNew[mPosition].address
        }
        // Result 200 after adding an address reloads the list; result 500 opens the empty-address
        // prompt again.
        if (requestCode == 1000 && resultCode == 200) {
            mLoadingDialog.setMessage("加载中")
            mLoadingDialog.show()
            packageActivityPresenter.getUserAddressPageInfo(userIdByPhone, 1, 15, "createTime", "false")
        }
        if (requestCode == 1000 && resultCode == 500) {
            onGetAddressFailed()
        }
    }

    /**
     * Runs after onCreate and after every return from another screen, so addresses and the
     * next-level check are refreshed each time.
     */
    override fun onResume() {
        super.onResume()
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        packageActivityPresenter.getUserAddressPageInfo(userIdByPhone, 1, 15, "createTime", "false")
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        packageActivityPresenter.getNextLevel(userIdByPhone)
    }
    fun onGetAddressSuccess(userAddressInfo: List<ReceivingAddressPageList>) {
        userAddressInfoNew = userAddressInfo
        // A picked position other than 0 is kept; otherwise the first address is shown as the
        // default.
        if (mPosition == 0) {
            tv_receiver_name_confirm_order_from_store.text = userAddressInfoNew[0].realName
            receiver_phone_confirm_order_from_store.text = userAddressInfoNew[0].phone
            tv_detail_address_in_list_from_store.text = userAddressInfoNew[0].address
        }

    }

    /**
     * The dialog cannot be dismissed: "add" opens address management with request 1000, and
     * "cancel" closes this screen.
     */
    fun onGetAddressFailed() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("您的收货地址为空，是否添加收货地址")
        builder.setPositiveButton("添加") { dialog, which ->
            val intent = Intent(this, ReceivingAddressManagementActivity::class.java)
            startActivityForResult(intent, 1000)
        }
        builder.setNegativeButton("取消")
        { dialog, which ->
            finish()
        }
        builder.setCancelable(false).show()
        Toasty.custom(
            this, "请您先添加地址~",
            resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain),
            resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true
        ).show()
    }

    /**
     * data is shown as the total and kept in mTotalMoney for the prepay call; depositMoney is
     * shown as the deposit.
     */
    fun getJobPayNumSuccess(data: Double,payMoney:Double,depositMoney:Double) {
        tv_position_deposit.text = "￥" + String.format("%.2f", (depositMoney*1.0))
        tv_total_money.text = "￥" + String.format("%.2f", (1.0*data))
        mTotalMoney = data
    }

    fun getJobPayNumFailed() {}

    fun getWXPayAccountSuccess(data: Int) {
        payAccount = data
    }

    fun getWXPayAccountFailed() {}

    fun getNextLevelSuccess(data: ResponseFindNextLevel) {
        // A returned user with code 0 closes this screen, so no package is bought.
        if (data.user != null && data.code == 0){
            finish()
        }
    }

    fun getNextLevelFailed() {}

    /**
     * Passes the returned Int, the user id, mTotalMoney, the constant 3 and user_module_id on to
     * the prepay request.
     */
    fun addApplyModuleOrderSuccess(data: Int) {
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        packageActivityPresenter.prepayPackageModule(data,userIdByPhone,mTotalMoney,3,user_module_id)
    }

    fun addApplyModuleOrderFailed() {}

    fun getWXPrepayPackageSuccess(prepayId: String, nonceStr: String) {
        val req = PayReq()
        var appKey = ""
        var appId = ""
        // payAccount chooses the partner, app id and signing key. Any other value shows a toast
        // and returns before a request is sent.
        when(payAccount){
            0->{ req.partnerId = "YOUR_PARTNER_ID"
                appId = "YOUR_WECHAT_APP_ID"
            appKey = "YOUR_WECHAT_PAY_KEY" }
            1->{req.partnerId = "YOUR_PARTNER_ID_2"
                appId = "YOUR_WECHAT_APP_ID_2"
                appKey = "YOUR_WECHAT_PAY_KEY_2"
            }
            else->{
                val toast = Toast.makeText(this, "服务器开小差了~", Toast.LENGTH_SHORT)
                toast.show()
                return}
        }
        val msgApi = WXAPIFactory.createWXAPI(this, null)
        req.appId = appId
        req.prepayId = prepayId
        req.packageValue = "Sign=WXPay"
        req.nonceStr = nonceStr
        // WeChat Pay expects the timestamp in seconds, so the milliseconds are divided by 1000.
        req.timeStamp = (System.currentTimeMillis()/1000).toString()
        // The keys are joined in ascending name order (appid, noncestr, package, partnerid,
        // prepayid, timestamp), then "&key=" is added, as the WeChat Pay app signature requires.
        // Double quotes are stripped from each value.
        var signParams = "appid=" + req.appId.replace("\"", "") +
                "&noncestr=" + req.nonceStr.replace("\"", "") +
                "&package=Sign=WXPay" +
                "&partnerid=" + req.partnerId.replace("\"", "") +
                "&prepayid=" + req.prepayId.replace("\"", "") +
                "&timestamp=" + req.timeStamp + "&key=" + appKey.replace("\"", "")
        // The MD5 digest is upper-cased, since the signature is compared in upper case.
        val sign = MD5Utils.parseStrToMd5U32(signParams).toUpperCase()
        req.sign = sign
        // Hands the request to the WeChat app; the payment result is not delivered back to this
        // activity.
        msgApi.sendReq(req)
    }

    fun getWXPrepayPackageFailed() {}
}
