/*
 * Lets the user enter a new delivery address made of a receiver name, a phone number, a
 * province-city-district region and a detail line. The region comes from a three-level picker.
 * initAddressPicker flattens the bundled pcacode.json asset into three parallel nested lists, and
 * showAddressPicker displays them and writes the chosen names into the region field. The add
 * button checks the inputs and hands them to the presenter, and onSuccess or onFailed report the
 * outcome. On success the activity returns result 200 and closes; the back arrow returns 500.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.beans.AddressInfoPO
import mall.kotlin.com.bglstore.model.beans.PCACodePO
import mall.kotlin.com.bglstore.model.net.response.AddressValue
import mall.kotlin.com.bglstore.presenter.ReceivingAddressManagementActivityPresenter
import mall.kotlin.com.bglstore.utils.FileUtil
import mall.kotlin.com.bglstore.views.BaseActivity

class ReceivingAddressManagementActivity : BaseActivity() {

    /**
     * lateinit, so reading it before onCreate assigns it throws; it is created before the add
     * button's listener is attached.
     */
    lateinit var receivingAddressManagementActivityPresenter: ReceivingAddressManagementActivityPresenter

    /**
     * Stays -1 when the userInfoByPhone preferences hold no userId, and that value is passed to
     * the presenter unchanged.
     */
    var userIdByPhone = -1

    override fun getContentViewId(): Int {
        return R.layout.activity_receiving_address
    }

    override fun initViews() {
        // Hides the default-address row on this screen.
        val llSetDefaultAddress = this.findViewById<LinearLayout>(R.id.ll_set_default_address)
        llSetDefaultAddress.visibility = View.GONE
    }

    override fun initEvents() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Result 500 marks leaving by the back arrow, as opposed to the 200 that onSuccess
            // sets after a save.
            setResult(500)
            onBackPressed()
        }

        userIdByPhone = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)

        receivingAddressManagementActivityPresenter = ReceivingAddressManagementActivityPresenter(this)

        findViewById<TextView>(R.id.tv_to_choose_three_area).setOnClickListener {
            //到选择地址的地方
            initAddressPicker()
        }

        findViewById<TextView>(R.id.tv_add_new_address).setOnClickListener {
            val name = findViewById<EditText>(R.id.edt_receiver_name).text.toString().trim()
            val phone = findViewById<EditText>(R.id.edt_receiver_phone).text.toString().trim()
            val fAddress = findViewById<EditText>(R.id.tv_to_choose_address_three).text.toString().trim()
            val dAddress = findViewById<EditText>(R.id.tv_detailaddress).text.toString().trim()
            // Region and detail are joined with no separator, e.g. region "AB" and detail "12"
            // give "AB12".
            val address = fAddress + dAddress
            // Name, region and detail must be non-blank after trimming, and the phone must be
            // exactly 11 characters; otherwise a toast is shown and nothing is sent.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(fAddress) || TextUtils.isEmpty(dAddress) || phone.length != 11) {
                Toasty.custom(this, "请完善收货人信息", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
            } else {
                // Sends the stored user id (possibly -1) and a fixed 100000, together with the
                // combined address, name and phone.
                receivingAddressManagementActivityPresenter.getOneNewAddressInfo(userIdByPhone, 100000, address, name, phone)
            }

            findViewById<Switch>(R.id.switch_set_default_address).setOnClickListener {
            }

        }


    }

    fun showAddressPicker(provinceItems: List<AddressInfoPO>, cityItems: List<List<AddressInfoPO>>, areaItems: List<List<List<AddressInfoPO>>>) {
        // The three indices address the parallel lists built by initAddressPicker. For example,
        // options 0, 1, 2 select province 0, its city 1 and that city's district 2, and their
        // texts are concatenated into the region field.
        val pvOptions = OptionsPickerBuilder(this@ReceivingAddressManagementActivity, OnOptionsSelectListener { options1, options2, options3, v ->
            val tx = provinceItems[options1].pickerViewText + cityItems[options1][options2].pickerViewText + areaItems[options1][options2][options3].pickerViewText
            findViewById<EditText>(R.id.tv_to_choose_address_three).setText(tx)
        })
                .setTitleText("选择地区")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build<AddressInfoPO>()
        pvOptions.setPicker(provinceItems, cityItems, areaItems)
        pvOptions.show()
    }

    fun initAddressPicker() {
        val provinceItems = ArrayList<AddressInfoPO>()
        val cityItems = ArrayList<ArrayList<AddressInfoPO>>()
        val areaItems = ArrayList<ArrayList<ArrayList<AddressInfoPO>>>()
        // The asset is read and parsed again each time the picker is opened.
        val pcaCodeList = Gson().fromJson<List<PCACodePO>>(FileUtil.getAssetsFileText(application, "pcacode.json"), object : TypeToken<List<PCACodePO>>() {
        }.type)

        for (pcacodePO in pcaCodeList) {
            val cities = ArrayList<AddressInfoPO>()
            val areas = ArrayList<ArrayList<AddressInfoPO>>()
            for (ci in pcacodePO.children) {
                // Province and city entries are rebuilt from code and name only, while districts
                // are added as parsed.
                cities.add(AddressInfoPO(ci.code, ci.name))
                val districts = ArrayList<AddressInfoPO>()
                for (dc in ci.children) {
                    districts.add(dc)
                }
                // One district list is added per city, in city order, so areaItems[p][c] lines up
                // with cityItems[p][c].
                areas.add(districts)
            }
            provinceItems.add(AddressInfoPO(pcacodePO.code, pcacodePO.name))
            cityItems.add(cities)
            areaItems.add(areas)
        }
        showAddressPicker(provinceItems, cityItems, areaItems)
    }

    override fun initDatas() {

    }

    var addreddId: Int = 0
    var mUserId: Int = 0
    var maddress: String? = null
    var receiverName: String? = null
    var receiverPhone:String? =null

    fun onSuccess(addressInfo: AddressValue) {
        // Keeps the saved address's id, text, receiver details and owner id on the activity before
        // it closes.
        addreddId = addressInfo.id
        maddress = addressInfo.address
        receiverName = addressInfo.realName
        receiverPhone = addressInfo.phone
        mUserId =addressInfo.user.id
        Toasty.custom(this, "新增地址成功", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        // 200 tells the caller that a new address was added.
        setResult(200)
        finish()
    }

    fun onFailed() {
        // Leaves the form open with its inputs intact so the user can submit again.
        Toasty.custom(this, "新增地址失败", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
    }

}
