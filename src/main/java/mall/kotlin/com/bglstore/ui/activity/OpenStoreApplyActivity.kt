/*
 * Runs a store-opening application form with three flows, tracked in isOpenStatus: 0 for a new
 * application, 1 for re-verifying an approved record, and 2 for the prefilled flow started with
 * specialType 200. onCreate starts the presenter's store lookup only for specialType 3 or 200. The
 * form's click listeners are attached by the callbacks onSuccessIsOpenStore, onFailedIsOpenStore
 * and onGetUserVerifyPageSuccess, not by onCreate. In statuses 0 and 1 the submit button only asks
 * for a store-name check, and onSame sends the form once the name is free; status 2 sends it
 * straight from the button. An SMS-code countdown runs on a background thread and posts its ticks
 * to a main-thread Handler, and both share the time field.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.beans.AddressInfoPO
import mall.kotlin.com.bglstore.model.beans.PCACodePO
import mall.kotlin.com.bglstore.model.net.response.OpenStoreValue
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.model.net.response.UserVerifyPageList
import mall.kotlin.com.bglstore.presenter.OpenStoreApplyActivityPresenter
import mall.kotlin.com.bglstore.utils.FileUtil
import mall.kotlin.com.bglstore.utils.SMSUtil
import mall.kotlin.com.bglstore.views.BaseActivity

class OpenStoreApplyActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any lookup starts, so every callback and listener below can use
     * it.
     */
    lateinit var openStoreApplyActivityPresenter: OpenStoreApplyActivityPresenter
    /**
     * Stays -1 when no id is stored in the preferences; passed as both arguments of
     * getIsOpenStoreInfo and as the user id of every submit call.
     */
    var userIdByPhone : Int = -1
    /**
     * Taken only from the preferences and never from an input field; it is both the SMS target and
     * the phone sent with each submit.
     */
    var userPhone : String = ""
    /**
     * Only the values 3 and 200 lead to a presenter call in onCreate; with any other value only
     * the back button and the phone label are set up here.
     */
    var specialType : Int = -1
    /**
     * Starts true, so every submit check refuses until onSame stores a false result from the store
     * name check, or mode 200 prefills the user's own store name, which takes no other store's.
     */
    var StoreNameSame : Boolean = true
    /**
     * Id of the first record from onGetUserVerifyPageSuccess, sent back by the status-1 update; it
     * stays -1 until that list arrives.
     */
    var recodeId : Int = -1
    /**
     * Selects the branch in onSuccessIsOpenStore and onSame: 0 is set by onFailedIsOpenStore, 1 by
     * onSuccessIsOpenStore, and 2 by onCreate for specialType 200.
     */
    var isOpenStatus : Int = 0

    override fun initDatas() {

    }

    override fun initEvents() {


    }

    override fun getContentViewId(): Int {
        return R.layout.activity_open_store_apply
    }

    override fun initViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)


        /*
        设置状态栏文字为深色
         */
        setStatusTextDark();

        /*
            返回按钮
         */
        val ivBackToSelectMallDetails = findViewById<ImageView>(R.id.iv_back)
        // Routes the back icon through onBackPressed, so it behaves the same as the system back
        // key.
        ivBackToSelectMallDetails.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                onBackPressed()
            }
        })

        /*
        presenter初始化
         */
        openStoreApplyActivityPresenter = OpenStoreApplyActivityPresenter(this@OpenStoreApplyActivity)

        /*
        获取Shared中存储的用户ID
         */
        val sp =  getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE);
        // Both values come from the private preferences file "userInfoByPhone"; a missing id reads
        // as -1.
        userIdByPhone = sp.getInt("userId", -1)
        userPhone = sp.getString("Phone", "")
        var tvPhone = findViewById<TextView>(R.id.store_owner_phone_tv)
        tvPhone.text = userPhone

        /*
            获取更新的标志
         */
        specialType = intent.getIntExtra("specialType", -1)
        // Mode 3 only runs the lookup, and the callbacks then pick status 0 or 1.
        if(specialType == 3){
            /*
            通过userId获取开店信息
             */
            openStoreApplyActivityPresenter.getIsOpenStoreInfo(userIdByPhone, userIdByPhone)
        }else if(specialType == 200){
            // Set before the lookup starts, so that onSuccessIsOpenStore takes its mode-200 branch
            // and does not switch to status 1.
            isOpenStatus = 2
            var storeName = intent.getStringExtra("storeName")
            var userName = intent.getStringExtra("userName")
            var btnReApplyUpdate = findViewById<Button>(R.id.btn_apply_to_pass)
            btnReApplyUpdate.text = "申请认证"
            var etEditStoreName = findViewById<EditText>(R.id.owner_store_name)
            etEditStoreName.setText(storeName)
            StoreNameSame = false
            var etEditOwnName = findViewById<EditText>(R.id.edt_store_owner_name)
            etEditOwnName.setText(userName)
            var parentInviteCode = findViewById<LinearLayout>(R.id.ll_parent_invite_code)
            // The mode-200 submit calls the variant without an invite code, so the invite field is
            // hidden here.
            parentInviteCode.visibility = View.GONE
            openStoreApplyActivityPresenter.getIsOpenStoreInfo(userIdByPhone, userIdByPhone)
        }
    }


    // 解析省市区数据
    fun initAddressPicker() {
        // Builds three parallel lists for the picker. cityItems[p] holds the cities of province p,
        // and areaItems[p][c] holds the areas of city c in that province.
        var provinceItems: MutableList<AddressInfoPO> = mutableListOf()
        var cityItems: MutableList<MutableList<AddressInfoPO>> = mutableListOf()
        var areaItems: MutableList<MutableList<MutableList<AddressInfoPO>>> = mutableListOf()

        val gson = Gson()

        // The asset is read and parsed again on every tap of the region field, and nothing is
        // cached between taps.
        val list: List<PCACodePO> =
            gson.fromJson(FileUtil.getAssetsFileText(this@OpenStoreApplyActivity.application, "pcacode.json"),
                object : TypeToken<List<PCACodePO>>() {}.type)

        // For example, if the second province has 3 cities, cityItems[1] gets 3 entries and
        // areaItems[1] gets 3 area lists, one per city in the same order.
        list.forEach { pcaCodePO ->

            val provinceCityItems = mutableListOf<AddressInfoPO>()
            val provinceAreaItems = mutableListOf<MutableList<AddressInfoPO>>()

            pcaCodePO.children.forEach { cCodePO ->

                provinceCityItems.add(AddressInfoPO(cCodePO.code, cCodePO.name))

                val cityAreaItems = mutableListOf<AddressInfoPO>()
                cCodePO.children.forEach { aCodePO ->
                    cityAreaItems.add(aCodePO)
                }
                provinceAreaItems.add(cityAreaItems)
            }

            // The province entry and its two child lists are added in the same pass, so one index
            // p addresses the matching entry in all three lists.
            provinceItems.add(AddressInfoPO(pcaCodePO.code, pcaCodePO.name))
            cityItems.add(provinceCityItems)
            areaItems.add(provinceAreaItems)
        }
        // The picker is built and shown only after parsing ends, so a parse failure throws before
        // any dialog appears.
        showAddressPicker(provinceItems, cityItems, areaItems)
    }

    // 显示地址选择器
    fun showAddressPicker(
        provinceItems: List<AddressInfoPO>,
        cityItems: List<MutableList<AddressInfoPO>>,
        areaItems: MutableList<MutableList<MutableList<AddressInfoPO>>>
    ) {
        val pvOptions = OptionsPickerBuilder(this@OpenStoreApplyActivity, object :
            OnOptionsSelectListener {
            // The three indices point into the parallel lists: options1 is a province, options2 is
            // a city within it, and options3 is an area within that city.
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, view: View?) {
                provinceItems[options1]
                cityItems[options1][options2]
                areaItems[options1][options2][options3]
                // The three names are joined with no separator. Indices (0, 2, 1) give the name of
                // provinceItems[0], then cityItems[0][2], then areaItems[0][2][1]. This joined
                // text is what every submit path reads back from owner_region_tv as the region.
                val tx = provinceItems[options1].pickerViewText +
                        cityItems[options1][options2].pickerViewText +
                        areaItems[options1][options2][options3].pickerViewText
                val tvSelectCondition = findViewById<TextView>(R.id.owner_region_tv)
                tvSelectCondition.setText(tx)
            }
        })
            .setTitleText("选择地区")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setContentTextSize(20) //设置滚轮文字大小
            .build<Any>()

        // The lists passed here must keep the nesting built in initAddressPicker, because the
        // picker uses them to fill the second and third wheels.
        pvOptions.setPicker(provinceItems, cityItems, areaItems)//三级选择器
        pvOptions.show()
    }

    /*
        判断用户是否开店 回调函数
     */
    fun onSuccessIsOpenStore(storeValue: StoreValue) {
        // Any status other than 2 becomes the re-verify flow. Listener wiring then waits for the
        // record list from getUserVerifyPageListInfo, and only an approved record leads to it.
        if(isOpenStatus != 2){
            isOpenStatus = 1
            /*
            获取重新获取按钮
             */
            var btnReApplyUpdate = findViewById<Button>(R.id.btn_apply_to_pass)
            btnReApplyUpdate.text = "重新认证"

            // Requests page 1 with 15 rows, with "createTime" and "false" passed through
            // unchanged; only the first row of the result is used.
            openStoreApplyActivityPresenter.getUserVerifyPageListInfo(userIdByPhone, 1, 15, "createTime", "false")
        }else{
            /*
                三级联动地址选择
             */
            var tvSetGetThreeAreas = findViewById<TextView>(R.id.tv_to_get_three_areas)
            tvSetGetThreeAreas.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    initAddressPicker()
                }
            })

            // The agreement flag is a local variable captured by both the toggle listener and the
            // submit listener below, so they share it. Each run of this method starts a new flag
            // at 0.
            var agreeStatus = 0
            var ivToAgreeProtocol = findViewById<ImageView>(R.id.iv_choose_to_agree_protocol)
            // Each tap flips the flag and swaps the checkbox image to match it.
            ivToAgreeProtocol.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    var ivChooseToAgreeProtocol : ImageView = findViewById(R.id.iv_choose_to_agree_protocol)
                    if(agreeStatus == 0){
                        ivChooseToAgreeProtocol.setImageResource(R.drawable.selected)
                        agreeStatus = 1
                    }else{
                        ivChooseToAgreeProtocol.setImageResource(R.drawable.unselected)
                        agreeStatus = 0
                    }
                }
            })
            var tvReadAndAgreePro = findViewById<TextView>(R.id.tv_read_and_agree_protocol)
            tvReadAndAgreePro.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    val i = Intent(this@OpenStoreApplyActivity, PlatformActivity::class.java)
                    i.putExtra("bglOpenStoreProtocol", 1)
                    startActivity(i)
                }
            })

            /*
                   获取验证码
                */
            var tvGetMessageCode = findViewById<TextView>(R.id.btn_to_get_MessageCode)
            tvGetMessageCode.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    var phone = userPhone
                    val judgePhone = SMSUtil.judgePhoneNums(this@OpenStoreApplyActivity, phone)
                    /*
                    验证是否为手机号
                     */
                    if(!judgePhone){
                        Toasty.custom(this@OpenStoreApplyActivity, "请先输入正确的手机号~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                    }else{
                        // The button is disabled before the countdown thread starts, so another
                        // tap cannot start a second thread while this one is counting. It is
                        // enabled again only when TIME_IS_OUT arrives.
                        openStoreApplyActivityPresenter.getMessageCodeInfo(1, phone)
                        tvGetMessageCode.isEnabled = false
                        Thread(CutDownTask()).start();
                    }
                }
            })



            /*
            申请开店！！！
             */
            var toApplyToOpenStore = findViewById<Button>(R.id.btn_apply_to_pass)
            // In mode 200 this submits directly, with no store-name request. It depends on
            // StoreNameSame having been set to false in onCreate.
            toApplyToOpenStore.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    if(agreeStatus == 1){
                        var phoneNumberOwnerName = findViewById<EditText>(R.id.edt_store_owner_name)
                        var strPhoneNumberOwnerName = phoneNumberOwnerName.text.toString()
                        strPhoneNumberOwnerName = strPhoneNumberOwnerName.trim()
                        var phone  = userPhone
                        var messageCode = findViewById<EditText>(R.id.edt_message_code)
                        var strMessageCode = messageCode.text.toString()
                        strMessageCode = strMessageCode.trim()
                        var storeName = findViewById<EditText>(R.id.owner_store_name)
                        var strStoreName = storeName.text.toString()
                        strStoreName = strStoreName.trim()
                        var regionName = findViewById<TextView>(R.id.owner_region_tv)
                        var strRegionName = regionName.text.toString()
                        strRegionName = strRegionName.trim()
                        var applyReason = findViewById<EditText>(R.id.edt_apply_reason)
                        var strApplyReason = applyReason.text.toString()
                        strApplyReason = strApplyReason.trim()

                        // The request is sent only when the name, code, store name and region are
                        // all non-empty after trimming and the stored phone has exactly 11
                        // characters; otherwise one generic toast is shown.
                        if(StoreNameSame || TextUtils.isEmpty(strPhoneNumberOwnerName) || TextUtils.isEmpty(strMessageCode) || TextUtils.isEmpty(strStoreName) || TextUtils.isEmpty(strRegionName) || phone.length != 11){
                            Toasty.custom(this@OpenStoreApplyActivity, "请填写正确完整的信息哦~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                        }else{
                            /*
                            申请开店接口
                             */
                            openStoreApplyActivityPresenter.addUserVerifyToOpenStoreInfoWithoutInviteCode(userIdByPhone, phone, strPhoneNumberOwnerName, strMessageCode, strStoreName, strRegionName, strApplyReason)
                        }
                    }else{
                        Toasty.custom(this@OpenStoreApplyActivity, "请先同意变购链注册协议~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                    }

                }
            })


        }

    }

    /*
    店铺认证申请  回调函数
     */
    fun onAddVerifySuccess(responseApplierInfo: OpenStoreValue) {
        // Shows a success toast and closes the screen, so the form is not shown again after a
        // successful request.
        Toasty.custom(this@OpenStoreApplyActivity, "店铺信息认证申请成功啦~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
        finish()
    }

    /*
    店铺认证申请  回调函数
 */
    fun onAddVerifyFailed(message: String) {

    }

    /*
    申请开店  回调函数
     */
    fun onToApplySuccess(responseApplierInfo: OpenStoreValue) {
        // Like onAddVerifySuccess, this closes the activity after the toast.
        Toasty.custom(this@OpenStoreApplyActivity, "开店申请已提交，请等待审核通过哦~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
        finish()
    }

    /*
        申请开店  回调函数
     */
    fun onToApplyFailed(message: String) {
        // Shows the failure message exactly as passed in, with no local text added.
        Toasty.custom(this@OpenStoreApplyActivity, message, resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
    }

    /*
    获取验证码 回调函数
 */
    fun onToGetMessageCodeSuccess() {
        Toasty.custom(this@OpenStoreApplyActivity, "验证码已发送，请等候！", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
    }

    /*
    获取验证码 回调函数
 */
    fun onToGetMessageCodeFailed() {
        Toasty.custom(this@OpenStoreApplyActivity, "获取验证码失败~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
    }

    /*
    获取有用户开店信息 回调函数
*/
    fun onGetUserVerifyPageSuccess(userVerifyPageList: List<UserVerifyPageList>) {
        // Reads only element 0, so the list must not be empty: get(0) on an empty list throws
        // IndexOutOfBoundsException.
        var applierName: String = userVerifyPageList.get(0).name
        var applierPhone: String = userVerifyPageList.get(0).phone
        var storeName: String = userVerifyPageList.get(0).storeName
        var region: String = userVerifyPageList.get(0).region
        var reason: String = userVerifyPageList.get(0).reason
        var verify: String = userVerifyPageList.get(0).verify
        // recodeId is stored before the status test, so it is set whatever the verify text is.
        recodeId = userVerifyPageList.get(0).id

        // Only a record whose verify text equals this exact string fills the form and attaches
        // listeners. Any other value leaves the form without listeners.
        if(verify == "审核通过"){
            var tvMessageCode = findViewById<TextView>(R.id.btn_to_get_MessageCode)
            // The re-verify flow sends no SMS code, so both the code button and its row are
            // hidden.
            tvMessageCode.visibility = View.GONE
            var llMessageCode = findViewById<LinearLayout>(R.id.ll_get_message_code)
            llMessageCode.visibility = View.GONE

            var etEditApplierName = findViewById<EditText>(R.id.edt_store_owner_name)
            etEditApplierName.setText(applierName)
            var tvPhone = findViewById<TextView>(R.id.store_owner_phone_tv)
            tvPhone.setText(applierPhone)
            var etApplierStoreName = findViewById<EditText>(R.id.owner_store_name)
            etApplierStoreName.setText(storeName)
            var tvRegionName = findViewById<TextView>(R.id.owner_region_tv)
            tvRegionName.setText(region)
            var etApplyReason= findViewById<EditText>(R.id.edt_apply_reason)
            etApplyReason.setText(reason)
            var llParentInviteCode = findViewById<LinearLayout>(R.id.ll_parent_invite_code)
            // The invite code is not part of the update request, so its row is hidden.
            llParentInviteCode.visibility = View.GONE

            /*
                三级联动地址选择
             */
            var tvSetGetThreeAreas = findViewById<TextView>(R.id.tv_to_get_three_areas)
            tvSetGetThreeAreas.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    initAddressPicker()
                }
            })

            // This is a new agreement flag, shared only with the toggle and submit listeners
            // created in this call.
            var agreeStatus = 0
            var ivToAgreeProtocol = findViewById<ImageView>(R.id.iv_choose_to_agree_protocol)
            ivToAgreeProtocol.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    var ivChooseToAgreeProtocol : ImageView = findViewById(R.id.iv_choose_to_agree_protocol)
                    if(agreeStatus == 0){
                        ivChooseToAgreeProtocol.setImageResource(R.drawable.selected)
                        agreeStatus = 1
                    }else{
                        ivChooseToAgreeProtocol.setImageResource(R.drawable.unselected)
                        agreeStatus = 0
                    }
                }
            })

            /*
            重新获取开店信息
             */
            var btnReApplyUpdate = findViewById<Button>(R.id.btn_apply_to_pass)
            // The submit button here sends only a store-name check. onSame, in its status-1
            // branch, sends the update once the name is free.
            btnReApplyUpdate.setOnClickListener(object  :View.OnClickListener{
                override fun onClick(p0: View?) {
                    var tvMessageCode = findViewById<TextView>(R.id.btn_to_get_MessageCode)
                    tvMessageCode.visibility = View.GONE
                    var llMessageCode = findViewById<LinearLayout>(R.id.ll_get_message_code)
                    llMessageCode.visibility = View.GONE

                    var tvReadAndAgreePro = findViewById<TextView>(R.id.tv_read_and_agree_protocol)
                    // The protocol link gets its listener only after the submit button has been
                    // pressed at least once.
                    tvReadAndAgreePro.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            val i = Intent(this@OpenStoreApplyActivity, PlatformActivity::class.java)
                            i.putExtra("bglOpenStoreProtocol", 1)
                            startActivity(i)
                        }
                    })
                    if(agreeStatus == 1){
                        // Despite the variable name, this reads the store-name field, and that
                        // value is what the name check receives.
                        var phoneNumberOwnerName = findViewById<EditText>(R.id.owner_store_name)
                        var strPhoneNumberOwnerName = phoneNumberOwnerName.text.toString()
                        strPhoneNumberOwnerName = strPhoneNumberOwnerName.trim()
                        openStoreApplyActivityPresenter.judgeStoreNameIsSame(userIdByPhone, strPhoneNumberOwnerName)
                    }else{
                        Toasty.custom(this@OpenStoreApplyActivity, "请先阅读并同意变购链平台服务协议~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                    }
                }
            })
        }
    }

    /*
    获取有用户开店信息 回调函数
*/
    fun onGetUserVerifyPageFailed() {

    }

    /**
     * Seconds left on the SMS countdown. The background thread writes it and the main-thread
     * handler reads and resets it, with no synchronization between them.
     */
    var time = 60
    companion object{
        /**
         * Message codes for the handler: -1 means a tick and 0 means the countdown has ended.
         */
        var TIME_MINUS = -1
            private set
        val TIME_IS_OUT = 0
    }

    /*
    判断开店名是否重复
     */
    fun onSame(storeNameSame: Boolean) {
        // The result is stored before branching, so later submit checks see the latest answer even
        // when a toast stops this attempt.
        StoreNameSame = storeNameSame
        // Only statuses 0 and 1 have a branch, so a result arriving in status 2 just updates
        // StoreNameSame.
        when(isOpenStatus){
            0 ->
                if(StoreNameSame){
                    Toasty.custom(this@OpenStoreApplyActivity, "该店铺已被占用，请使用别的名字~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                }else{
                    var phoneNumberOwnerName = findViewById<EditText>(R.id.edt_store_owner_name)
                    var strPhoneNumberOwnerName = phoneNumberOwnerName.text.toString()
                    strPhoneNumberOwnerName = strPhoneNumberOwnerName.trim()
                    var phone  = userPhone
                    var messageCode = findViewById<EditText>(R.id.edt_message_code)
                    var strMessageCode = messageCode.text.toString()
                    strMessageCode = strMessageCode.trim()
                    var storeName = findViewById<EditText>(R.id.owner_store_name)
                    var strStoreName = storeName.text.toString()
                    strStoreName = strStoreName.trim()
                    var regionName = findViewById<TextView>(R.id.owner_region_tv)
                    var strRegionName = regionName.text.toString()
                    strRegionName = strRegionName.trim()
                    var applyReason = findViewById<EditText>(R.id.edt_apply_reason)
                    var strApplyReason = applyReason.text.toString()
                    strApplyReason = strApplyReason.trim()

                    var applyParentInviteCode = findViewById<EditText>(R.id.edt_parent_invite_code)
                    var parentInviteCode = applyParentInviteCode.text.toString()
                    parentInviteCode = parentInviteCode.trim()
                    // The invite code is trimmed and lower-cased before it is sent, and an empty
                    // code is not rejected here.
                    parentInviteCode = parentInviteCode.toLowerCase()

                    // StoreNameSame is already false in this branch, so the check depends on the
                    // fields: all must be non-empty and the phone must have 11 characters.
                    if(StoreNameSame || TextUtils.isEmpty(strPhoneNumberOwnerName) || TextUtils.isEmpty(strMessageCode) || TextUtils.isEmpty(strStoreName) || TextUtils.isEmpty(strRegionName) || phone.length != 11){
                        Toasty.custom(this@OpenStoreApplyActivity, "请填写正确完整的信息哦~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                    }else{
                        /*
                        申请开店接口
                         */
                        openStoreApplyActivityPresenter.addUserVerifyToOpenStoreInfo(userIdByPhone, phone, strPhoneNumberOwnerName, strMessageCode, strStoreName, strRegionName, strApplyReason,parentInviteCode)
                    }
                }
            // The re-verify branch sends an update for recodeId instead of a new application.
            1 ->
                if(StoreNameSame){
                    Toasty.custom(this@OpenStoreApplyActivity, "该店铺已被占用，请使用别的名字~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                }else{
                    var phoneNumberOwnerName = findViewById<EditText>(R.id.edt_store_owner_name)
                    var strPhoneNumberOwnerName = phoneNumberOwnerName.text.toString()
                    strPhoneNumberOwnerName = strPhoneNumberOwnerName.trim()
                    var phone  = userPhone
                    var messageCode = findViewById<EditText>(R.id.edt_message_code)
                    // The code field is hidden before its text is read, so this branch still reads
                    // and trims any text left in it.
                    messageCode.visibility = View.GONE
                    var strMessageCode = findViewById<EditText>(R.id.edt_message_code).text.toString()
                    strMessageCode = strMessageCode.trim()
                    var storeName = findViewById<EditText>(R.id.owner_store_name)
                    var strStoreName = storeName.text.toString()
                    strStoreName = strStoreName.trim()
                    var regionName = findViewById<TextView>(R.id.owner_region_tv)
                    var strRegionName = regionName.text.toString()
                    strRegionName = strRegionName.trim()
                    var applyReason = findViewById<EditText>(R.id.edt_apply_reason)
                    var strApplyReason = applyReason.text.toString()
                    strApplyReason = strApplyReason.trim()

                    // Unlike status 0, this check does not require a message code or an
                    // 11-character phone.
                    if(StoreNameSame || TextUtils.isEmpty(strPhoneNumberOwnerName) || TextUtils.isEmpty(strStoreName) || TextUtils.isEmpty(strRegionName)){
                        Toasty.custom(this@OpenStoreApplyActivity, "请填写正确完整的信息哦~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                    }else{
                        /*
                        申请开店接口
                         */
                        openStoreApplyActivityPresenter.updateUserStoreVerify(userIdByPhone, strRegionName, strApplyReason, recodeId, phone, strPhoneNumberOwnerName, "", 100000, "", strStoreName)
                    }
                }
        }

    }

    /**
     * Handler() with no argument binds to the looper of the thread that builds the activity, which
     * is the main thread. That lets these view updates run on the UI thread while the countdown
     * runs elsewhere.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Only the two codes from the companion object are handled; any other code does
            // nothing.
            when(msg!!.what){
                TIME_MINUS -> {
                    var btnMessageCode = findViewById<TextView>(R.id.btn_to_get_MessageCode)
                    // time is read when the message is handled, not when it is sent, so the label
                    // shows the current value of the shared counter.
                    btnMessageCode.setText("剩余时间（" + time + "秒）")
                }

                TIME_IS_OUT -> {
                    var btnMessageCodeIsOut = findViewById<TextView>(R.id.btn_to_get_MessageCode)
                    btnMessageCodeIsOut.setEnabled(true)
                    var btnMessageCodeOut = findViewById<TextView>(R.id.btn_to_get_MessageCode)
                    btnMessageCodeOut.setText("点击重发")
                    // Setting time back to 60 gets the next countdown ready after the button is
                    // enabled again.
                    time = 60
                }
            }
        }
    }


    inner class CutDownTask : Runnable{
        override fun run() {
            // Starting at 60, this sends 60 ticks about 999 ms apart, so roughly 59.9 s pass
            // before time reaches 0 and the loop ends.
            while(time > 0){
                handler.sendEmptyMessage(TIME_MINUS)
                SystemClock.sleep(999)
                time -= 1
            }
            // Sent once after the loop, so the button comes back only when the counter has reached
            // 0.
            handler.sendEmptyMessage(TIME_IS_OUT)
        }
    }

    /*
    验证手机号是否开店
     */
    fun onFailedIsOpenStore() {
        // Sets status 0 whatever the earlier value was, including 2 from mode 200, so from here
        // the new-application flow with an invite code applies.
        isOpenStatus = 0
        var btnReApplyUpdate = findViewById<Button>(R.id.btn_apply_to_pass)
        btnReApplyUpdate.text = "申请开店"

        /*
        三级联动地址选择
     */
        var tvSetGetThreeAreas = findViewById<TextView>(R.id.tv_to_get_three_areas)
        tvSetGetThreeAreas.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                initAddressPicker()
            }
        })

        var agreeStatus = 0
        var ivToAgreeProtocol = findViewById<ImageView>(R.id.iv_choose_to_agree_protocol)
        ivToAgreeProtocol.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                var ivChooseToAgreeProtocol : ImageView = findViewById(R.id.iv_choose_to_agree_protocol)
                if(agreeStatus == 0){
                    ivChooseToAgreeProtocol.setImageResource(R.drawable.selected)
                    agreeStatus = 1
                }else{
                    ivChooseToAgreeProtocol.setImageResource(R.drawable.unselected)
                    agreeStatus = 0
                }
            }
        })
        var tvReadAndAgreePro = findViewById<TextView>(R.id.tv_read_and_agree_protocol)
        tvReadAndAgreePro.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val i = Intent(this@OpenStoreApplyActivity, PlatformActivity::class.java)
                i.putExtra("bglOpenStoreProtocol", 1)
                startActivity(i)
            }
        })
        /*
               获取验证码
            */
        var tvGetMessageCode = findViewById<TextView>(R.id.btn_to_get_MessageCode)
        tvGetMessageCode.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                var phone = userPhone
                val judgePhone = SMSUtil.judgePhoneNums(this@OpenStoreApplyActivity, phone)
                /*
                验证是否为手机号
                 */
                if(!judgePhone){
                    Toasty.custom(this@OpenStoreApplyActivity, "请先输入正确的手机号~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                }else{
                    openStoreApplyActivityPresenter.getMessageCodeInfo(1, phone)
                    tvGetMessageCode.isEnabled = false
                    Thread(CutDownTask()).start();
                }
            }
        })

        /*
            判断开店名是否重复
         */
        var btnReApplyToOpenStore = findViewById<Button>(R.id.btn_apply_to_pass)
        // This submit only checks the store name, and only after the agreement box is ticked.
        // onSame, in its status-0 branch, validates the fields and sends the application.
        btnReApplyToOpenStore.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if(agreeStatus == 1){
                    var storeName = findViewById<EditText>(R.id.owner_store_name)
                    var strStoreName = storeName.text.toString()
                    strStoreName = strStoreName.trim()
                    openStoreApplyActivityPresenter.judgeStoreNameIsSame(userIdByPhone, strStoreName)
                }else{
                    Toasty.custom(this@OpenStoreApplyActivity, "请先同意变购链注册协议~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
                }

            }
        })
    }

    /*
    修改重新认证成功  回调函数
     */
    fun updateUserStoreVerifySuccess() {
        Toasty.custom(this@OpenStoreApplyActivity, "店铺信息重新认证申请成功啦~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
        // Closes the screen after a successful update, the same way as the other success
        // callbacks.
        finish()
    }

    /*
    修改重新认证失败  回调函数
     */
    fun updateUserStoreVerifyFailed() {
        // Unlike the success callback, this keeps the activity open so the user can try again.
        Toasty.custom(this@OpenStoreApplyActivity, "获取重新认证店铺信息失败~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), 0, false, true).show()
    }


}
