/*
 * Lets a user edit one shipping address passed in through intent extras, delete it, or mark it as
 * the default. onCreate reads the user id from shared preferences and the address fields from the
 * intent, fills the form, and splits the stored address into a region part and a detail part.
 * Tapping the region field builds a three-level region picker from an asset JSON file
 * (initAddressPicker), and showAddressPicker writes the chosen names back into that field. All
 * network work goes through presenters created in onCreate, and the on* methods give the UI
 * response to results.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.util.Log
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

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.beans.AddressInfoPO
import mall.kotlin.com.bglstore.model.beans.PCACodePO
import mall.kotlin.com.bglstore.model.net.response.AddressValue
import mall.kotlin.com.bglstore.presenter.ModifyAddressActivityPresenter
import mall.kotlin.com.bglstore.presenter.ModifyDeleteAddressActivityPresenter
import mall.kotlin.com.bglstore.presenter.ModifySaveAddressActivityPresenter
import mall.kotlin.com.bglstore.utils.FileUtil
import mall.kotlin.com.bglstore.views.BaseActivity

class ModifyAddressActivity : BaseActivity() {
    lateinit var backIv: ImageView
    /**
     * Position of this address in the caller's list, from the "mposition" extra; -1 when the extra
     * is absent.
     */
    var mSelectPosition = -1
    lateinit var mSwitch:Switch
    /**
     * Read only when saving. Nothing in this class resets it to false, so once set by the switch
     * or by position 0 it stays true.
     */
    var isSetDefault: Boolean=false
    lateinit var  modifyAddressActivityPresenter: ModifyAddressActivityPresenter
    /**
     * User id read from the "userInfoByPhone" preferences in onCreate; -1 when no id is stored.
     */
    var userIdByPhone: Int =-1
    lateinit  var  modifyDeleteAddressActivityPresenter: ModifyDeleteAddressActivityPresenter
    lateinit var modifySaveAddressActivityPresenter: ModifySaveAddressActivityPresenter

    override fun getContentViewId(): Int {
        return R.layout.activity_modify_address
    }

    /**
     * Both fields are lateinit, so these lookups must run before initEvents and before onCreate
     * touches mSwitch.
     */
    override fun initViews() {
        backIv = findViewById<ImageView>(R.id.iv_back)
        mSwitch=findViewById<Switch>(R.id.switch_set_default_address_modify)

    }

    override fun initEvents() {
        backIv.setOnClickListener{
            onBackPressed()
        }

        // Only the checked transition is handled; unchecking leaves isSetDefault as it was.
        mSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked){
                isSetDefault = true
                Log.d("setDefault","Success")
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        // mSwitch must already be bound by initViews here, or the lateinit access throws. The
        // switch and its row are hidden, so default status comes only from position 0.
        mSwitch.setVisibility(View.GONE)

        val llSetDefault=findViewById<LinearLayout>(R.id.ll_set_default)
        llSetDefault.setVisibility(View.GONE)

        //初始化地址接口调用类
        modifyAddressActivityPresenter= ModifyAddressActivityPresenter(this)
        modifyDeleteAddressActivityPresenter= ModifyDeleteAddressActivityPresenter(this)


        userIdByPhone =mContext!!.getSharedPreferences("userInfoByPhone",
            Context.MODE_PRIVATE
        ).getInt("userId",-1)

        val tv_to_choose_three_area_modify=findViewById<TextView>(R.id.tv_to_choose_three_area_modify)
        tv_to_choose_three_area_modify.setOnClickListener{
            initAddressPicker()
        }

        mSelectPosition=intent.getIntExtra("mposition", -1)
        if (mSelectPosition==0){
            //位置0的收货地址即默认地址
            isSetDefault=true
        }

        // The id defaults to -1 when missing. These values are sent to modifyAddressInfo right
        // away, unchanged, before the user edits anything; 100000 is passed as-is, as it is again
        // when saving.
        val mAddressId=intent.getIntExtra("mAddressId",-1)
        val mAddress=intent.getStringExtra("mAddress")
        val mReceiverName=intent.getStringExtra("mReceiverName")
        val mReceiverPhone=intent.getStringExtra("mReceiverPhone")

        //用传入的地址信息调用修改接口
        modifyAddressActivityPresenter.modifyAddressInfo(mAddressId,
            userIdByPhone,
            100000,
            mAddress,
            mReceiverName,
            mReceiverPhone)

        //删除收货地址
        val tvDeleteAddressModify=findViewById<TextView>(R.id.tv_delete_address)
        tvDeleteAddressModify.setOnClickListener{
            // Sends the user id and the intent's address id; the screen does not close here.
            modifyDeleteAddressActivityPresenter.deleteUserAddress(
                userIdByPhone,
                mAddressId
            )
        }


        val tv_save_address=findViewById<TextView>(R.id.tv_save_address_modify)
        // Fields are read at click time, so the values are the user's latest edits.
        tv_save_address.setOnClickListener{
            //获取收货人信息

            val edt_receiver_name_modify=findViewById<EditText>(R.id.edt_receiver_name_modify)
            val receiverName=edt_receiver_name_modify.text.toString().trim()


            val edt_receiverPhone_modify=findViewById<EditText>(R.id.edt_receiver_phone_modify)
            val receiverPhone=edt_receiverPhone_modify.text.toString().trim()

            val tv_to_choose_addressThree=findViewById<EditText>(R.id.tv_to_choose_address_three_modify)
            val addressThree=tv_to_choose_addressThree.text.toString().trim()

            val tv_detailaddress=findViewById<EditText>(R.id.tv_detailaddress_modify)
            val detailAddress=tv_detailaddress.text.toString().trim()

            //拼接收货地址：选择的三级地址+自己输入的详细地址
            val sumAddress=addressThree+detailAddress

            // Passes only if name, region and detail are non-empty after trimming and the phone
            // has exactly 11 characters; the characters themselves are not checked, so
            // "1234567890a" passes. The saved address is region + detail with no separator.
            if (TextUtils.isEmpty(receiverName)||
                TextUtils.isEmpty(addressThree)
                ||TextUtils.isEmpty(detailAddress)
                ||receiverPhone.length!=11){
                val toast= Toast.makeText(this, "请输入正确的收货人信息", Toast.LENGTH_SHORT)
                toast.show()
            }else{
                // The default request is sent before the modify request, and the screen closes at
                // onBackPressed without waiting for either result.
                if(isSetDefault){
                    modifyAddressActivityPresenter.setAddressAsDefault(userIdByPhone,mAddressId)
                }
                //上传输入的修改后的地址
                modifyAddressActivityPresenter.modifyAddressInfo(mAddressId,
                    userIdByPhone,
                    100000,
                    sumAddress,
                    receiverName,
                    receiverPhone)
                onBackPressed()
            }
        }

        // The detail field first gets the whole address. The split below overwrites it only when a
        // marker character is found; otherwise the region field stays empty.
        findViewById<EditText>(R.id.edt_receiver_name_modify).setText(mReceiverName)
        findViewById<EditText>(R.id.edt_receiver_phone_modify).setText(mReceiverPhone)
        findViewById<EditText>(R.id.tv_detailaddress_modify).setText(mAddress)
        // Reversing makes indexOf count from the end. For "AB区CD" (length 5), the reversed string
        // is "DC区BA" and the index is 2, so 5-2=3 gives region "AB区" and detail "CD".
        var reverseAddress=mAddress.reversed()
        //按最后出现的旗/县/区/市把收货地址拆成三级地址和详细地址
        if (reverseAddress.contains('旗')){
            val index=reverseAddress.indexOf('旗')

            val sumAddress=mAddress.substring(0,mAddress.length-index)
            val detailAddress= mAddress.substring(mAddress.length-index)
            findViewById<EditText>(R.id.tv_to_choose_address_three_modify).setText(sumAddress)
            findViewById<EditText>(R.id.tv_detailaddress_modify).setText(detailAddress)
        }else if (reverseAddress.contains('县')){
            val index=reverseAddress.indexOf('县')

            val sumAddress=mAddress.substring(0,mAddress.length-index)
            val detailAddress= mAddress.substring(mAddress.length-index)
            findViewById<EditText>(R.id.tv_to_choose_address_three_modify).setText(sumAddress)
            findViewById<EditText>(R.id.tv_detailaddress_modify).setText(detailAddress)
        }else if (reverseAddress.contains('区')){
            val index=reverseAddress.indexOf('区')

            val sumAddress=mAddress.substring(0,mAddress.length-index)
            val detailAddress= mAddress.substring(mAddress.length-index)
            findViewById<EditText>(R.id.tv_to_choose_address_three_modify).setText(sumAddress)
            findViewById<EditText>(R.id.tv_detailaddress_modify).setText(detailAddress)
        }else if (reverseAddress.contains('市')){
            val index=reverseAddress.indexOf('市')

            val sumAddress=mAddress.substring(0,mAddress.length-index)
            val detailAddress= mAddress.substring(mAddress.length-index)
            findViewById<EditText>(R.id.tv_to_choose_address_three_modify).setText(sumAddress)
            findViewById<EditText>(R.id.tv_detailaddress_modify).setText(detailAddress)
        }


    }

    override fun onResume() {
        super.onResume()

    }

    override fun initDatas() {

    }

    /**
     * The three lists are parallel: level-2 and level-3 entries are indexed by the level-1
     * position and then the level-2 position. So their sizes must line up with jsonBeans, or the
     * lookups below go out of bounds. The three names are joined with no separator and written to
     * the region field.
     */
    fun showAddressPicker(jsonBeans: List<AddressInfoPO>, options2Items: List<List<AddressInfoPO>>, options3Items: List<List<List<AddressInfoPO>>>) {

        val pvOptions = OptionsPickerBuilder(this@ModifyAddressActivity,
            OnOptionsSelectListener { options1, options2, options3, v ->
                //返回的分别是三个级别的选中位置
                val tx1 =jsonBeans[options1]
                val tx2 = options2Items[options1][options2]
                val tx3 = options3Items[options1][options2][options3]
                val tx =
                    jsonBeans[options1].pickerViewText + options2Items[options1][options2].pickerViewText + options3Items[options1][options2][options3].pickerViewText

                val edtDetailAddress=findViewById<EditText>(R.id.tv_to_choose_address_three_modify)
                edtDetailAddress.setText(tx)
            })
            .setTitleText("选择地区")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setContentTextSize(20)
            .build<AddressInfoPO>()

        // Passing all three lists lets the picker narrow each column to the entries under the row
        // chosen in the column to its left.
        pvOptions.setPicker(jsonBeans, options2Items, options3Items)
        pvOptions.show()
    }

    /**
     * Re-reads and parses "pcacode.json" from assets on every tap, then nests its tree into the
     * three parallel lists that showAddressPicker expects.
     */
    fun initAddressPicker() {
        //解析json文件
        val options1Items = arrayListOf<AddressInfoPO>()
        val options2Items = arrayListOf<MutableList<AddressInfoPO>>()
        val options3Items = arrayListOf<MutableList<MutableList<AddressInfoPO>>>()

        val gson = Gson()
        val jsonCodes = gson.fromJson<List<PCACodePO>>(
            FileUtil.getAssetsFileText(application, "pcacode.json"),
            object : TypeToken<List<PCACodePO>>() {}.type
        )

        for (code in jsonCodes) {
            val areas1 = mutableListOf<AddressInfoPO>()
            val areas2 = mutableListOf<MutableList<AddressInfoPO>>()

            // Each level-2 entry is copied into a new AddressInfoPO from its code and name. Its
            // children are added as they are, as the level-3 list at the same index.
            for (cc2 in code.children) {
                areas1.add(AddressInfoPO(cc2.code, cc2.name))
                val areasTemp = mutableListOf<AddressInfoPO>()

                for (cdd in cc2.children) {
                    areasTemp.add(cdd)
                }

                areas2.add(areasTemp)
            }
            // The level-1 entry and its two nested lists are appended together, so index i refers
            // to the same region in all three lists.
            options1Items.add(AddressInfoPO(code.code, code.name))
            options2Items.add(areas1)
            options3Items.add(areas2)
        }

        showAddressPicker(options1Items, options2Items, options3Items)
    }

    /**
     * Has no body, so a successful modify gives no UI response.
     */
    fun onSuccess(modifyAddress: AddressValue) {

    }

    /**
     * Shows one generic failure toast and leaves the screen open.
     */
    fun onFailed() {
        val toast = Toast.makeText(this, "失败", Toast.LENGTH_SHORT)
        toast.show()

    }
    fun onSaveAddressSuccess(responseSaveNewAddress: AddressValue) {

    }

    fun onSaveAddressFailed() {

    }

    fun onSetDefaultAddressSuccess() {

    }

    fun onSetDefaultAddressFailed() {

    }

    /**
     * Closes the screen after a toast, because the address being edited no longer exists.
     */
    fun onDeleteSuccess() {
        val toast = Toast.makeText(this, "删除地址成功", Toast.LENGTH_SHORT)
        toast.show()
        onBackPressed()

    }

    /**
     * Leaves the screen open so the user can try the delete again.
     */
    fun onDeleteFailed() {
        val toast = Toast.makeText(this, "删除地址失败", Toast.LENGTH_SHORT)
        toast.show()
    }


}
