/*
 * The activity drives ApplyJobApplicationActPresenter and gets its answers through the public
 * success and failure callbacks below, which fill the fields that submit and the pay steps read.
 * Four requests go out at start; the module buttons, and with them the picker, only appear once
 * getAreaSuccess has stored the area tree. Submit copies the picked area into area and areaCode
 * before any request, because the fee, prepay and WeChat result steps run later and read those
 * fields again. A receiver registered in initDatas and unregistered in onDestroy carries the
 * WeChat result back.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.act_apply_job_third_way.*

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.NextLevel
import mall.kotlin.com.bglstore.model.net.response.UserJobArea
import mall.kotlin.com.bglstore.model.net.response.UserJobPosition
import mall.kotlin.com.bglstore.presenter.ApplyJobApplicationActPresenter
import mall.kotlin.com.bglstore.ui.adapter.AreaPositionAddressAdapter
import mall.kotlin.com.bglstore.ui.adapter.CityPositionAddressAdapter
import mall.kotlin.com.bglstore.ui.adapter.PositionAddressAdapter
import mall.kotlin.com.bglstore.ui.adapter.ProvincePositionAddressAdapter
import mall.kotlin.com.bglstore.utils.HideMiddleFourNumOfPhoneNum
import mall.kotlin.com.bglstore.utils.MD5Utils
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * Screen where the user applies for a position (agent role). The positions and the area tree come
 * from one request, and the area picker goes as deep as the chosen position needs, as in
 * ApplyJobThirdWayActivity. The pay path decides what submit does: path 1 files the role at once
 * and goes on to buy the position package (PackageActivity); any other path asks the position's
 * fee, pays it by WeChat and files the role when the pay result comes back. A position without a
 * fee is sent as an application.
 */
class ApplyJobApplicationActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.act_apply_job_third_way
    lateinit var applyJobApplicationActPresenter: ApplyJobApplicationActPresenter
    /**
     * -1 when the userInfoByPhone preferences hold no userId.
     */
    var userIdByPhone = -1
    var userPhone = ""
    /**
     * -1 until a module button is tapped; pickedArea, pickedAreaText and initAddressPicker all
     * branch on it.
     */
    var moduleId = -1
    /** moduleId minus one; the area adapters read it to decide how to cascade. */
    var identificationCode = -1
    /**
     * Only the value 1 takes the direct role path; if the pay-path request fails it stays 0 and
     * submit goes the fee route.
     */
    var payPath = 0
    /**
     * 0 and 1 choose the merchant account in onAppPrePaySuccess; any other value, including this
     * -1 when the request failed, stops the payment there.
     */
    var payAccount = -1
    /**
     * Set at submit and read again by the pay receiver and getJobPayNumSuccess, which run after
     * the picker may have been reopened.
     */
    var areaCode = -1
    var area = ""
    /**
     * Filled from the prepay answer and passed to addUserRole once WeChat reports success; empty
     * when the answer has none.
     */
    var instructorAndExperiencerId = ""
    /**
     * Replaced by the latest failure text from getInviterNameFailed, so submit can tell a failure
     * message in the inviter row from a real name.
     */
    var messageForNoUse = "该邀请码无效"
    var mJobPosition = ArrayList<UserJobPosition>()
    /**
     * Full area tree from getAreaSuccess: regions, each with nextLevel provinces, cities and
     * areas.
     */
    var selectedArea = ArrayList<UserJobArea>()
    /** Top-level entries of selectedArea whose isUsed is 0, offered by the region-only picker. */
    var mAreaData = ArrayList<UserJobArea>()
    lateinit var positionAddressAdapter: PositionAddressAdapter
    lateinit var provincePositionAddressAdapter: ProvincePositionAddressAdapter
    lateinit var cityPositionAddressAdapter: CityPositionAddressAdapter
    lateinit var areaPositionAddressAdapter: AreaPositionAddressAdapter
    var payReceiver: BroadcastReceiver? = null

    override fun initViews() {
        setStatusTextDark()
        iv_back.setOnClickListener { onBackPressed() }
    }

    override fun initDatas() {
        BGLStoreApp.addressSelf = 0
        userPhone = getSharedPreferences("userInfoByPhone", Activity.MODE_PRIVATE).getString("Phone", "")!!
        userIdByPhone = getSharedPreferences("userInfoByPhone", Activity.MODE_PRIVATE).getInt("userId", -1)
        applyJobApplicationActPresenter = ApplyJobApplicationActPresenter(this)
        tv_phone_num.text = HideMiddleFourNumOfPhoneNum.dealPhoneNum(userPhone)
        mLoadingDialog.setMessage("加载中")
        // The four requests run independently; each answers through its own success or failure
        // callback below.
        mLoadingDialog.show()
        applyJobApplicationActPresenter.getInviteUser(userIdByPhone)
        applyJobApplicationActPresenter.getAllAreaList()
        applyJobApplicationActPresenter.getApplyPositionPayPath()
        applyJobApplicationActPresenter.getWXPayAccount()
        edt_invite_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // An empty code hides the row; any other edit sends a new name lookup, one per
                // change.
                if (TextUtils.isEmpty(edt_invite_code.text.toString().trim())) {
                    ll_inviter_name.visibility = View.GONE
                } else {
                    // Lowercased, the same form inviteCode() sends at submit.
                    applyJobApplicationActPresenter.getInviterName(edt_invite_code.text.toString().trim().toLowerCase())
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // WXPayEntryActivity broadcasts the pay result under this action.
        payReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // -3 is returned when the intent has no resultCode, and it falls into the failure
                // branch; 0 and -2 are WeChat's success and user-cancel codes.
                when (intent.getIntExtra("resultCode", -3)) {
                    0 -> {
                        mLoadingDialog.setMessage("加载中...")
                        mLoadingDialog.show()
                        // Uses the area and areaCode saved at submit, since the user may have
                        // touched the picker while paying.
                        applyJobApplicationActPresenter.addUserRole(areaCode, userIdByPhone, realName(), userPhone, moduleId, area,
                            inviteCode(), storeName(), instructorAndExperiencerId)
                    }
                    -2 -> showToast("您取消了支付")
                    else -> showToast("支付失败，请重新支付")
                }
            }
        }
        val filter = IntentFilter("wx.msg.pay")
        // From Android 13 the receiver is registered as not exported, so only this app's own
        // broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(payReceiver, filter)
        }
    }

    override fun initEvents() {
        // The same checks as ApplyJobThirdWayActivity: real name, a picked area, an inviter row
        // that shows a name and not the last failure text.
        tv_sure_apply.setOnClickListener {
            if (TextUtils.isEmpty(realName())) {
                showToast("请先输入真实姓名~")
            } else if (TextUtils.isEmpty(tv_area_selected.text)) {
                showToast("请先选择职位和地区~")
            } else if (TextUtils.isEmpty(tv_inviter_name.text.toString().trim())) {
                showToast("请先输入邀请码~")
            } else if (tv_inviter_name.text.toString().trim() == messageForNoUse) {
                showToast("邀请码无效，请输入有效邀请码~")
            } else {
                // In this class tv_area_selected is only set by the picker's callbacks, so passing
                // its check means the lateinit adapters exist.
                val picked = pickedArea()
                area = picked.first
                areaCode = picked.second
                mLoadingDialog.setMessage("加载中...")
                mLoadingDialog.show()
                // Path 1 leads to applyUserRoleSuccess and PackageActivity; any other value leads
                // to getJobPayNumSuccess.
                if (payPath == 1) {
                    applyJobApplicationActPresenter.addUserRoleNew(areaCode, userIdByPhone, realName(), userPhone, moduleId, area, inviteCode(), storeName())
                } else {
                    applyJobApplicationActPresenter.getJobPayNum(userIdByPhone, moduleId)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initDatas; without it the receiver would outlive the
        // activity.
        payReceiver?.let { unregisterReceiver(it) }
    }

    fun realName() = edt_real_name.text.toString().trim()

    fun inviteCode() = edt_invite_code.text.toString().trim().toLowerCase()

    /**
     * For a real name "A" the store name is "A的变购店".
     */
    fun storeName() = realName() + "的变购店"

    fun showToast(message: String) {
        Toasty.custom(this, message, resources.getDrawable(R.drawable.bgllogo),
            resources.getColor(R.color.colorMain),
            resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
    }

    /**
     * Name and code of the entry picked in the last opened picker: the region for module 5, the
     * province for module 4 and the area (fourth level) for the others.
     */
    fun pickedArea(): Pair<String, Int> = when (moduleId) {
        // For module 5 this adapter holds mAreaData, so regionSelected indexes the usable regions
        // only.
        5 -> positionAddressAdapter.mDatas[positionAddressAdapter.regionSelected].let { Pair(it.area, it.areaCode) }
        4 -> provincePositionAddressAdapter.mDatas[provincePositionAddressAdapter.provinceSelected].let { Pair(it.area, it.areaCode) }
        else -> areaPositionAddressAdapter.mDatas[areaPositionAddressAdapter.areaSelected].let { Pair(it.area, it.areaCode) }
    }

    /**
     * The picked names joined with no separator, for example "ABCD" for four levels; empty when the
     * picked region leaves no usable area.
     */
    fun pickedAreaText(): String = when (moduleId) {
        5, 4 -> pickedArea().first
        else -> if (areaPositionAddressAdapter.mDatas.isEmpty()) "" else positionAddressAdapter.mDatas[positionAddressAdapter.regionSelected].area +
                provincePositionAddressAdapter.mDatas[provincePositionAddressAdapter.provinceSelected].area +
                cityPositionAddressAdapter.mDatas[cityPositionAddressAdapter.citySelected].area +
                areaPositionAddressAdapter.mDatas[areaPositionAddressAdapter.areaSelected].area
    }

    /**
     * Builds a new bottom-sheet picker for the current moduleId: module 5 shows the usable regions,
     * module 4 the usable provinces of every region, the others all four levels (module 3 keeps
     * only usable cities and areas), seeded from the first entry of each level.
     */
    fun initAddressPicker() {
        val dialog = Dialog(this, R.style.BottomDialog)
        val pickerView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_customise_address_picker, null)
        // Columns, lists and adapters share one order, region, province, city and area, so index i
        // ties column i to list i and adapter i.
        val columns = listOf(R.id.ll_region, R.id.ll_province, R.id.ll_city, R.id.ll_area).map { pickerView.findViewById<LinearLayout>(it) }
        val lists = listOf(R.id.xrv_region, R.id.xrv_province, R.id.xrv_city, R.id.xrv_area).map { pickerView.findViewById<XRecyclerView>(it) }
        // The content root's layout params get the screen width and are given to the picker, so
        // the bottom sheet spans the full width.
        val rootViewChild = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!
        val layoutParams = rootViewChild.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        pickerView.layoutParams = layoutParams
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        // Each opening builds fresh adapters, so an earlier choice is not carried into the new
        // picker.
        positionAddressAdapter = PositionAddressAdapter(pickerView.context)
        provincePositionAddressAdapter = ProvincePositionAddressAdapter(pickerView.context)
        cityPositionAddressAdapter = CityPositionAddressAdapter(pickerView.context)
        areaPositionAddressAdapter = AreaPositionAddressAdapter(pickerView.context)
        val adapters = listOf(positionAddressAdapter, provincePositionAddressAdapter, cityPositionAddressAdapter, areaPositionAddressAdapter)
        for (i in lists.indices) {
            lists[i].layoutManager = LinearLayoutManager(pickerView.context)
            // The lists hold fixed data, so paging and pull-to-refresh are off.
            lists[i].setLoadingMoreEnabled(false)
            lists[i].setPullRefreshEnabled(false)
            lists[i].adapter = adapters[i]
        }
        // For example, module 4 gives 3.
        identificationCode = moduleId - 1
        for (i in columns.indices) {
            // Module 5 shows only the region column, module 4 only the province column, the others
            // all four.
            columns[i].visibility = when (moduleId) {
                5 -> if (i == 0) View.VISIBLE else View.GONE
                4 -> if (i == 1) View.VISIBLE else View.GONE
                else -> View.VISIBLE
            }
        }
        when (moduleId) {
            5 -> positionAddressAdapter.setData(mAreaData)
            4 -> {
                val provinces = ArrayList<NextLevel>()
                for (region in selectedArea) {
                    // Two regions with 3 and 2 provinces, one of them used, give 4 provinces in
                    // the list.
                    provinces.addAll(region.nextLevel.filter { it.isUsed == 0 })
                }
                provincePositionAddressAdapter.setData(provinces)
            }
            else -> {
                // With cities A (isUsed 1) and B (isUsed 0), module 3 keeps only B; other modules
                // keep both.
                val usedOnly = moduleId == 3
                // Needs at least one region, and at least one province in the first region.
                val provinces = ArrayList(selectedArea[0].nextLevel)
                val cities = ArrayList(provinces[0].nextLevel.filter { !usedOnly || it.isUsed == 0 })
                // No cities means no areas, which pickedAreaText turns into an empty text.
                val areas = ArrayList(cities.firstOrNull()?.nextLevel.orEmpty().filter { !usedOnly || it.isUsed == 0 })
                positionAddressAdapter.setData(selectedArea)
                provincePositionAddressAdapter.setData(provinces)
                cityPositionAddressAdapter.setData(cities)
                areaPositionAddressAdapter.setData(areas)
            }
        }
        dialog.setContentView(pickerView)
        dialog.show()
        // Confirm, cancel, back press and an outside tap all apply the current selection.
        pickerView.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            dialog.dismiss()
            tv_area_selected.text = pickedAreaText()
        }
        pickerView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            tv_area_selected.text = pickedAreaText()
            dialog.dismiss()
        }
        // An outside tap or back press cancels the dialog, and this still writes the current
        // selection.
        dialog.setOnCancelListener { tv_area_selected.text = pickedAreaText() }
    }

    fun getInviteMeUserSuccess(data: String) {
        // setText fires the text watcher, which looks up the inviter's name; the field is then
        // made unfocusable so the server's code can't be edited.
        edt_invite_code.setText(data)
        edt_invite_code.isFocusable = false
    }

    fun getInviteMeUserFailed() {
        edt_invite_code.isFocusable = true
    }

    fun getInviterNameSuccess(data: String) {
        ll_inviter_name.visibility = View.VISIBLE
        tv_inviter_name.text = data
    }

    fun getInviterNameFailed(message: String) {
        // Stored so submit can recognize this message in the inviter row.
        messageForNoUse = message
        ll_inviter_name.visibility = View.VISIBLE
        tv_inviter_name.text = message
    }

    fun getPayPathSuccess(data: Int) {
        payPath = data
    }

    fun getPayPathFailed() {
    }

    fun getWXPayAccountSuccess(data: Int) {
        payAccount = data
    }

    fun getWXPayAccountFailed() {
    }

    /** The module buttons appear, one per position, only after this data arrives. */
    fun getAreaSuccess(area: ArrayList<UserJobArea>, useJobPosition: ArrayList<UserJobPosition>) {
        selectedArea = area
        mJobPosition = useJobPosition
        // Only top-level regions with isUsed 0 feed the region-only picker of module 5.
        mAreaData = ArrayList(area.filter { it.isUsed == 0 })
        rg_job_application.visibility = View.VISIBLE
        // Six buttons at most; positions past the sixth get no button.
        val buttons = listOf(rb_1, rb_2, rb_3, rb_4, rb_5, rb_6)
        for (i in buttons.indices) {
            if (i < useJobPosition.size) {
                buttons[i].visibility = View.VISIBLE
                buttons[i].text = useJobPosition[i].moduleDescription
                buttons[i].setOnClickListener {
                    // Each button stores its own position's moduleId and rebuilds the picker on
                    // every tap.
                    moduleId = useJobPosition[i].moduleId
                    initAddressPicker()
                }
            } else {
                buttons[i].visibility = View.GONE
            }
        }
    }

    fun getAreaFailed() {
    }

    fun getUserRoleDataFailed() {
    }

    /** A fee is paid by WeChat after the user agrees to it; a position without a fee is applied for. */
    fun getJobPayNumSuccess(data: Double) {
        // For example, 199.5 shows "该职位需支付￥199.50，是否支付？"; 0 or less skips payment.
        if (data > 0) {
            AlertDialog.Builder(this)
                .setTitle("该职位需支付￥" + String.format("%.2f", data) + "，是否支付？")
                .setPositiveButton("支付") { _, _ ->
                    mLoadingDialog.setMessage("加载中...")
                    mLoadingDialog.show()
                    // The fee goes to the prepay request, which answers in onAppPrePaySuccess or
                    // onAppPrePayFailed.
                    applyJobApplicationActPresenter.getAppWxpayPrepayForModule(userIdByPhone, data)
                }
                .setNegativeButton("取消", null)
                .show()
        } else {
            mLoadingDialog.setMessage("加载中...")
            mLoadingDialog.show()
            // Uses the area and areaCode saved at submit; the answer comes in
            // applyForModuleSuccess or applyForModuleFailed.
            applyJobApplicationActPresenter.applyForModule(userIdByPhone, realName(), userPhone, moduleId, area, areaCode, inviteCode(), storeName())
        }
    }

    fun getJobPayNumFailed() {
        showToast("获取职位费用失败~")
    }

    /** Sends the pay request to WeChat; the result comes back through payReceiver. */
    fun onAppPrePaySuccess(prepayId: String?, nonceStr: String?, instructorAndExperiencerId: String?) {
        mLoadingDialog.dismiss()
        // Kept for the receiver, which passes it to addUserRole after a successful payment.
        this.instructorAndExperiencerId = instructorAndExperiencerId ?: ""
        val req = PayReq()
        var appKey = ""
        var appId = ""
        when (payAccount) {
            0 -> {
                req.partnerId = "YOUR_PARTNER_ID"
                appId = "YOUR_WECHAT_APP_ID"
                appKey = "YOUR_WECHAT_PAY_KEY"
            }
            1 -> {
                req.partnerId = "YOUR_PARTNER_ID_2"
                appId = "YOUR_WECHAT_APP_ID_2"
                appKey = "YOUR_WECHAT_PAY_KEY_2"
            }
            else -> {
                Toast.makeText(this, "服务器开小差了~", Toast.LENGTH_SHORT).show()
                // Returns before any request reaches WeChat, so no pay result is broadcast.
                return
            }
        }
        val msgApi = WXAPIFactory.createWXAPI(this, null)
        req.appId = appId
        req.prepayId = prepayId ?: ""
        req.packageValue = "Sign=WXPay"
        req.nonceStr = nonceStr ?: ""
        // WeChat expects seconds, hence the division by 1000.
        req.timeStamp = (System.currentTimeMillis() / 1000).toString()
        // WeChat Pay's APP signing: the fields in alphabetical order as key=value pairs joined by
        // &, with the key appended last; quotes are stripped from each value.
        val signParams = "appid=" + req.appId.replace("\"", "") +
                "&noncestr=" + req.nonceStr.replace("\"", "") +
                "&package=Sign=WXPay" +
                "&partnerid=" + req.partnerId.replace("\"", "") +
                "&prepayid=" + req.prepayId.replace("\"", "") +
                "&timestamp=" + req.timeStamp + "&key=" + appKey.replace("\"", "")
        // The MD5 digest is uppercased, as WeChat Pay's signature requires.
        req.sign = MD5Utils.parseStrToMd5U32(signParams).toUpperCase()
        // The app id is registered before sendReq; WeChat reports the outcome through the
        // wx.msg.pay broadcast.
        msgApi.registerApp(appId)
        msgApi.sendReq(req)
    }

    fun onAppPrePayFailed() {
        mLoadingDialog.dismiss()
        showToast("服务器开小差了~")
    }

    fun applyUserRoleOldSuccess() {
        showToast("恭喜您拥有了该职位~")
        finish()
    }

    fun applyUserRoleOldFailed() {
        showToast("职位申请失败~")
    }

    /** The new role's user module id goes on to the position package purchase. */
    fun applyUserRoleSuccess(data: Int) {
        // PackageActivity receives both the position's moduleId and the user_module_id returned
        // for the new role.
        val intent = Intent(this, PackageActivity::class.java)
        intent.putExtra("moduleId", moduleId)
        intent.putExtra("user_module_id", data)
        startActivity(intent)
        finish()
    }

    fun applyUserRoleFailed() {
        showToast("职位申请失败~")
    }

    fun applyForModuleSuccess() {
        showToast("申请已提交，请等待审核~")
        finish()
    }

    fun applyForModuleFailed() {
        showToast("职位申请失败~")
    }
}
