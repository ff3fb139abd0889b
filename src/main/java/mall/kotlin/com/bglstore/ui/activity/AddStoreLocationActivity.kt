/*
 * Lets the user pick a four-level location (region, province, city, area) from a tree loaded by
 * the presenter and submit it as the store address. onCreate shows a loading dialog and asks the
 * presenter for the area list, and the result comes back through getAreaSuccess, which keeps the
 * tree and attaches the selector and submit listeners. Opening the selector builds a bottom dialog
 * of four lists whose adapters hold one selected index per level. The shown text, the submitted
 * name and the area code are all read by walking selectedArea with those four indices.
 * setStoreLocationSuccess and setStoreLocationFailed report the outcome of the submit.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.jcodecraeer.xrecyclerview.XRecyclerView

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.act_add_store_location.*

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.NextLevel
import mall.kotlin.com.bglstore.model.net.response.UserJobArea
import mall.kotlin.com.bglstore.model.net.response.UserJobPosition
import mall.kotlin.com.bglstore.presenter.AddStoreLocationActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.AreaPositionAddressAdapter
import mall.kotlin.com.bglstore.ui.adapter.CityPositionAddressAdapter
import mall.kotlin.com.bglstore.ui.adapter.PositionAddressAdapter
import mall.kotlin.com.bglstore.ui.adapter.ProvincePositionAddressAdapter
import mall.kotlin.com.bglstore.views.BaseActivity

class AddStoreLocationActivity : BaseActivity() {

    lateinit var addStoreLocationActivityPresenter: AddStoreLocationActivityPresenter

    /**
     * Stays -1 until onCreate reads the "userId" preference, and -1 is also the default when that
     * key is missing, so a missing login reaches setStoreLocation as -1.
     */
    var userIdByPhone: Int = -1

    var identificationCode = -1

    /**
     * 省级数据源
     */
    var canSelectedProvince = java.util.ArrayList<NextLevel>()

    /**
     * 市级数据源
     */
    var canSelectedCity = java.util.ArrayList<NextLevel>()
    /**
     * 区级数据源
     */
    var canSelectedArea = java.util.ArrayList<NextLevel>()

    var mAreaData = java.util.ArrayList<UserJobArea>()

    /**
     * The whole tree passed to getAreaSuccess, held by reference. Each entry's nextLevel holds
     * provinces, whose nextLevel holds cities, whose nextLevel holds areas.
     */
    var selectedArea = java.util.ArrayList<UserJobArea>()
    /**
     * The four adapters are created anew each time the picker opens. Their regionSelected,
     * provinceSelected, citySelected and areaSelected indices are the only record of the current
     * choice.
     */
    lateinit var positionAddressAdapter: PositionAddressAdapter
    lateinit var provincePositionAddressAdapter: ProvincePositionAddressAdapter
    lateinit var cityPositionAddressAdapter: CityPositionAddressAdapter
    lateinit var areaPositionAddressAdapter: AreaPositionAddressAdapter

    lateinit var cancelTv: TextView
    lateinit var sureTv: TextView

    lateinit var llRegion: LinearLayout
    lateinit var llProvince: LinearLayout
    lateinit var llCity: LinearLayout
    lateinit var llArea: LinearLayout

    lateinit var xrvRegion: XRecyclerView
    lateinit var xrvProvince: XRecyclerView
    lateinit var xrvCity: XRecyclerView
    lateinit var xrvArea: XRecyclerView

    override fun initViews() {

    }
    override fun initEvents() {

    }
    override fun initDatas() {

    }
    override fun getContentViewId(): Int {
        return R.layout.act_add_store_location
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        BGLStoreApp.addressSelf = 1

        //点击左返回键返回上一个界面
        mback.setOnClickListener { onBackPressed() }


        // The presenter needs this activity so it can call back getAreaSuccess or the other result
        // methods. The loading dialog is shown before the request starts.
        addStoreLocationActivityPresenter = AddStoreLocationActivityPresenter(this)
        mLoadingDialog.setMessage("加载中...")
        mLoadingDialog.show()
        addStoreLocationActivityPresenter.getAllAreaList()

        //获取用户id
        userIdByPhone = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        identificationCode = 100


    }

    /**
     * The selector and submit listeners are attached only here, so until the area list arrives
     * neither control runs the handlers below.
     */
    fun getAreaSuccess(areaData: ArrayList<UserJobArea>, userRoleData: ArrayList<UserJobPosition>) {
        selectedArea = areaData

        //点击后弹出省市县的选择对话框
        ll_select_area.setOnClickListener {
            initAddressPicker()
        }

        tv_sure_add.setOnClickListener {
            val currenLocation = tv_select_area.text.toString()
            // trim() makes text made only of spaces count as empty, so it gets the same toast as
            // blank text.
            if (TextUtils.isEmpty(currenLocation.trim())) {
                Toasty.custom(this, "地址不能为空~",
                        resources.getDrawable(R.drawable.bgllogo),
                        resources.getColor(R.color.colorMain),
                        resources.getColor(R.color.colorWhite), 0, false, true).show()
            } else {
                // Joins the names of the four levels with no separator. For example, region 0,
                // province 2, city 1 and area 3 give selectedArea[0].area + its nextLevel[2].area
                // + that province's nextLevel[1].area + that city's nextLevel[3].area. This reads
                // the lateinit adapters, so it relies on initAddressPicker having run at least
                // once.
                val location = selectedArea[positionAddressAdapter.regionSelected].area +
                        selectedArea[positionAddressAdapter.regionSelected].nextLevel[provincePositionAddressAdapter.provinceSelected].area +
                        selectedArea[positionAddressAdapter.regionSelected].nextLevel[provincePositionAddressAdapter.provinceSelected]
                                .nextLevel[cityPositionAddressAdapter.citySelected].area +
                        selectedArea[positionAddressAdapter.regionSelected].nextLevel[provincePositionAddressAdapter.provinceSelected]
                                .nextLevel[cityPositionAddressAdapter.citySelected].nextLevel[areaPositionAddressAdapter.areaSelected].area
                // Only the leaf area's code is sent. The region, province and city are carried
                // only inside the location text.
                val areaCode = selectedArea[positionAddressAdapter.regionSelected].nextLevel[provincePositionAddressAdapter.provinceSelected]
                        .nextLevel[cityPositionAddressAdapter.citySelected].nextLevel[areaPositionAddressAdapter.areaSelected].areaCode
                mLoadingDialog.setMessage("设置中...")
                mLoadingDialog.show()
                //请求接口,选定店铺地址
                addStoreLocationActivityPresenter.setStoreLocation(userIdByPhone, location, areaCode)
            }

        }
    }

    /**
     * 初始化地址 Picker 信息
     */
    fun initAddressPicker() {

        // A new dialog and new adapters are built on each open, so any selection from an earlier
        // open is not carried over by this method.
        val dialog = Dialog(this, R.style.BottomDialog)
        //填充对话框的布局
        val inflater = LayoutInflater.from(this)
        val pickerView = inflater.inflate(R.layout.layout_dialog_customise_address_picker, null)
        //初始化控件

        cancelTv = pickerView.findViewById(R.id.tv_cancel)
        sureTv = pickerView.findViewById(R.id.tv_sure)
        llRegion = pickerView.findViewById(R.id.ll_region)
        llProvince = pickerView.findViewById(R.id.ll_province)
        llCity = pickerView.findViewById(R.id.ll_city)
        llArea = pickerView.findViewById(R.id.ll_area)
        xrvRegion = pickerView.findViewById(R.id.xrv_region)
        xrvProvince = pickerView.findViewById(R.id.xrv_province)
        xrvCity = pickerView.findViewById(R.id.xrv_city)
        xrvArea = pickerView.findViewById(R.id.xrv_area)

        //取当前界面根布局的参数，宽度设为屏幕宽度后给对话框布局使用
        val contentView = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!
        // The layout params of the activity's root child are reused for the picker, after their
        // width is set to the full screen width below.
        val layoutParams = contentView.layoutParams

        //获取Dialog所在的窗体
        val dialogWindow = dialog.window
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM)


        // Setting the width to widthPixels makes the bottom dialog span the screen.
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels
        pickerView.setLayoutParams(layoutParams)
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation)

        //设置地址滚轮的数据
        xrvRegion.layoutManager = LinearLayoutManager(pickerView.context)
        xrvProvince.layoutManager = LinearLayoutManager(pickerView.context)
        xrvCity.layoutManager = LinearLayoutManager(pickerView.context)
        xrvArea.layoutManager = LinearLayoutManager(pickerView.context)
        //设置适配器
        positionAddressAdapter = PositionAddressAdapter(pickerView.context)
        provincePositionAddressAdapter = ProvincePositionAddressAdapter(pickerView.context)
        cityPositionAddressAdapter = CityPositionAddressAdapter(pickerView.context)
        areaPositionAddressAdapter = AreaPositionAddressAdapter(pickerView.context)

        xrvRegion.adapter = positionAddressAdapter
        xrvProvince.adapter = provincePositionAddressAdapter
        xrvCity.adapter = cityPositionAddressAdapter
        xrvArea.adapter = areaPositionAddressAdapter

        llRegion.visibility = View.VISIBLE
        llProvince.visibility = View.VISIBLE
        llCity.visibility = View.VISIBLE
        llArea.visibility = View.VISIBLE

        // Pull-to-refresh and load-more are turned off on all four lists, so they work only as
        // plain scrolling pickers.
        xrvProvince.setLoadingMoreEnabled(false)
        xrvProvince.setPullRefreshEnabled(false)
        xrvRegion.setLoadingMoreEnabled(false)
        xrvRegion.setPullRefreshEnabled(false)
        xrvCity.setLoadingMoreEnabled(false)
        xrvCity.setPullRefreshEnabled(false)
        xrvArea.setLoadingMoreEnabled(false)
        xrvArea.setPullRefreshEnabled(false)

        // The lists are cleared before being filled so that reopening the picker does not append
        // duplicates.
        canSelectedProvince.clear()
        // The initial columns show the first branch at each level: the provinces of region 0, then
        // below the cities of province 0 and the areas of city 0. This needs at least one entry at
        // every level, because each [0] access fails on an empty list.
        for (index in 0 until selectedArea[0].nextLevel.size) {
            canSelectedProvince.add(selectedArea[0].nextLevel[index])
        }
        Log.d("daxi111",selectedArea[0].nextLevel.size.toString()) //得到共有多少各省
        //取第一个省的下级市
        canSelectedCity.clear()
        for (index in 0 until canSelectedProvince[0].nextLevel.size) {
            canSelectedCity.add(canSelectedProvince[0].nextLevel[index])
        }
        //取第一个省里第一个市的下级区
        canSelectedArea.clear()
        for (index in 0 until canSelectedCity[0].nextLevel.size) {
            canSelectedArea.add(canSelectedCity[0].nextLevel[index])
        }

        Log.d("daxi222",canSelectedProvince[0].nextLevel.size.toString())
        Log.d("xuece", canSelectedCity.toString())

        // The region adapter receives the whole tree, while the other three get only the
        // first-branch copies built above.
        positionAddressAdapter.setData(selectedArea) //设置区域数据
        provincePositionAddressAdapter.setData(canSelectedProvince)
        cityPositionAddressAdapter.setData(canSelectedCity)
        areaPositionAddressAdapter.setData(canSelectedArea)


        dialog.setContentView(pickerView)
        dialog.show()

        // Confirming, cancelling and the dialog's cancel callback all write the same four-level
        // text, so closing the picker in any of these ways keeps the current indices as the
        // choice.
        sureTv.setOnClickListener {
            dialog.dismiss()
            tv_select_area.setText(selectedArea[positionAddressAdapter.regionSelected].area +
                    selectedArea[positionAddressAdapter.regionSelected].nextLevel[provincePositionAddressAdapter.provinceSelected].area +
                    selectedArea[positionAddressAdapter.regionSelected].nextLevel[provincePositionAddressAdapter.provinceSelected].nextLevel[cityPositionAddressAdapter.citySelected].area +
                    selectedArea[positionAddressAdapter.regionSelected].nextLevel[provincePositionAddressAdapter.provinceSelected].nextLevel[cityPositionAddressAdapter.citySelected].nextLevel[areaPositionAddressAdapter.areaSelected].area)


        }

        // Android calls this when the dialog is cancelled, for example by the back key or a touch
        // outside it, rather than by the two buttons.
        dialog.setOnCancelListener {
            dialog.dismiss()
            tv_select_area.setText(selectedArea[positionAddressAdapter.regionSelected].area +
                    selectedArea[positionAddressAdapter.regionSelected].nextLevel[provincePositionAddressAdapter.provinceSelected].area +
                    selectedArea[positionAddressAdapter.regionSelected].nextLevel[provincePositionAddressAdapter.provinceSelected].nextLevel[cityPositionAddressAdapter.citySelected].area +
                    selectedArea[positionAddressAdapter.regionSelected].nextLevel[provincePositionAddressAdapter.provinceSelected].nextLevel[cityPositionAddressAdapter.citySelected].nextLevel[areaPositionAddressAdapter.areaSelected].area)

        }

        cancelTv.setOnClickListener{
            tv_select_area.setText(selectedArea[positionAddressAdapter.regionSelected].area +
                    selectedArea[positionAddressAdapter.regionSelected].nextLevel[provincePositionAddressAdapter.provinceSelected].area +
                    selectedArea[positionAddressAdapter.regionSelected].nextLevel[provincePositionAddressAdapter.provinceSelected].nextLevel[cityPositionAddressAdapter.citySelected].area +
                    selectedArea[positionAddressAdapter.regionSelected].nextLevel[provincePositionAddressAdapter.provinceSelected].nextLevel[cityPositionAddressAdapter.citySelected].nextLevel[areaPositionAddressAdapter.areaSelected].area)

            dialog.dismiss()
        }
    }


    /**
     * 设置店铺地址成功，退出该界面
     */
    fun setStoreLocationSuccess() {
        // After a successful save the screen is closed with finish(), so the user returns to the
        // previous screen.
        Toasty.custom(this, "店铺地址设置成功~",
                resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain),
                resources.getColor(R.color.colorWhite), 0, false, true).show()
        finish()
    }

    /**
     * On failure only a toast is shown and the screen stays open. The user can then submit again
     * with the same selection.
     */
    fun setStoreLocationFailed() {
        Toasty.custom(this, "店铺地址设置失败~",
                resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain),
                resources.getColor(R.color.colorWhite), 0, false, true).show()
    }

    fun getAreaFailed() {

    }
    fun getUserRoleDataFailed() {

    }


}
