/*
 * Lets a user pick a province-city-district region and send it as their registered location.
 * initAddressPicker builds three parallel lists from the pcacode.json asset, and showAddressPicker
 * writes the chosen names into tv_select_area. The confirm button sends that text with the user id
 * to the presenter, and setUserLocationSuccess or setUserLocationFailed report the result.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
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
import mall.kotlin.com.bglstore.presenter.RegisterUserAddressActivityPresenter
import mall.kotlin.com.bglstore.utils.FileUtil
import mall.kotlin.com.bglstore.views.BaseActivity

class RegisterUserAddressActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any listener is attached, so the confirm handler always finds it
     * set.
     */
    lateinit var registerUserAddressActivityPresenter: RegisterUserAddressActivityPresenter

    override fun getContentViewId(): Int {
        return R.layout.act_register_user_address
    }

    override fun initViews() {
    }

    /**
     * Stays -1 when the userInfoByPhone preferences hold no userId, and it is sent unchanged.
     */
    var userIdByPhone:Int =-1

    override fun initEvents() {

    }

    override fun initDatas() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()

        registerUserAddressActivityPresenter = RegisterUserAddressActivityPresenter(this)

        findViewById<ImageView>(R.id.mback).setOnClickListener {
            finish()
        }

        // mContext!! throws if mContext is null at this point.
        userIdByPhone = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId",-1)

        findViewById<LinearLayout>(R.id.ll_select_area).setOnClickListener {
            initAddressPicker()
        }

        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // Only the picker writes tv_select_area, so an empty value means no region has been
            // chosen yet.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_select_area).text)){
                Toasty.custom(this, "请先选择地址", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
            }else{
                // The location sent is the display text, three names joined with no separator, not
                // the region codes.
                registerUserAddressActivityPresenter.setUserLocation(userIdByPhone,findViewById<TextView>(R.id.tv_select_area).text.toString())
            }

        }

    }

    fun initAddressPicker() {
        // Builds one city list and one list of district lists per province, in the same order, so
        // the picker's indices line up across all three lists.
        val provinceItems = java.util.ArrayList<AddressInfoPO>()
        val cityItems = java.util.ArrayList<ArrayList<AddressInfoPO>>()
        val areaItems = java.util.ArrayList<ArrayList<ArrayList<AddressInfoPO>>>()
        val pcaCodeList = Gson().fromJson<List<PCACodePO>>(FileUtil.getAssetsFileText(application, "pcacode.json"), object : TypeToken<List<PCACodePO>>() {

        }.type)

        for (pcacodePO in pcaCodeList) {
            val cities = ArrayList<AddressInfoPO>()
            val areas = ArrayList<ArrayList<AddressInfoPO>>()
            for (ci in pcacodePO.children) {
                cities.add(AddressInfoPO(ci.code, ci.name))
                val districts = ArrayList<AddressInfoPO>()
                for (dc in ci.children) {
                    districts.add(dc)
                }
                areas.add(districts)
            }
            provinceItems.add(AddressInfoPO(pcacodePO.code, pcacodePO.name))
            cityItems.add(cities)
            areaItems.add(areas)
        }
        showAddressPicker(provinceItems, cityItems, areaItems)
    }

    override fun onResume() {
        super.onResume()
    }

    fun showAddressPicker(provinceItems: List<AddressInfoPO>, cityItems: List<List<AddressInfoPO>>, areaItems: List<List<List<AddressInfoPO>>>) {
        val pvOptions = OptionsPickerBuilder(this@RegisterUserAddressActivity, OnOptionsSelectListener { options1, options2, options3, v ->
            val tx = provinceItems[options1].pickerViewText + cityItems[options1][options2].pickerViewText + areaItems[options1][options2][options3].pickerViewText
            findViewById<TextView>(R.id.tv_select_area).setText(tx)
        })
                .setTitleText("选择地区")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build<AddressInfoPO>()
        pvOptions.setPicker(provinceItems, cityItems, areaItems)
        pvOptions.show()
    }

    fun setUserLocationSuccess(){
        Toasty.custom(this, "设置注册地址成功~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
        // Closes without setting a result code.
        finish()
    }

    fun setUserLocationFailed(){
        // Keeps the screen open so the user can press confirm again.
        Toasty.custom(this, "网络错误~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()

    }


}
