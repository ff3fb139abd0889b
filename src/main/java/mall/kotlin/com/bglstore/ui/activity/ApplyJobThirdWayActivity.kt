/*
 * Runs the job-application form: it reads the user's phone and id from the "userInfoByPhone"
 * preferences, takes up to six job modules from the intent, and asks the presenter for the
 * inviting user and the area tree. Each module gets a radio button. Clicking one sets moduleId and
 * opens a bottom-sheet picker whose columns (region, province, city, area) and data sources depend
 * on that id. The four picker adapters' selected indices, together with selectedArea, mAreaData
 * and moduleId, are the state shared between the picker and the submit button. Submit validates
 * the form, resolves area and areaCode from those indices, requests an access token, and
 * getAccessTokenSuccess sends the application.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.jcodecraeer.xrecyclerview.XRecyclerView

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.act_apply_job_third_way.*

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.JobApplyGiftInfoByUserId
import mall.kotlin.com.bglstore.model.net.response.NextLevel
import mall.kotlin.com.bglstore.model.net.response.UserJobArea
import mall.kotlin.com.bglstore.model.net.response.UserJobPosition
import mall.kotlin.com.bglstore.presenter.ApplyJobThirdWayActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.AreaPositionAddressAdapter
import mall.kotlin.com.bglstore.ui.adapter.CityPositionAddressAdapter
import mall.kotlin.com.bglstore.ui.adapter.PositionAddressAdapter
import mall.kotlin.com.bglstore.ui.adapter.ProvincePositionAddressAdapter
import mall.kotlin.com.bglstore.utils.HideMiddleFourNumOfPhoneNum
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * The user's location choice is never copied out of the picker while it is open; it lives only as
 * the regionSelected, provinceSelected, citySelected and areaSelected indices of the current
 * adapter instances, which the submit handler reads later.
 */
class ApplyJobThirdWayActivity : BaseActivity(){
    override fun getContentViewId(): Int  = R.layout.act_apply_job_third_way
    /**
     * Created in initDatas before the first request is sent, so every later call through it
     * depends on initDatas having run.
     */
    lateinit  var  applyJobThirdWayActivityPresenter:ApplyJobThirdWayActivityPresenter
    /**
     * Replaced in initDatas by the "jobdata" extra; its size (1 to 6) decides how many radio
     * buttons are shown, and each element supplies one button's label and moduleId.
     */
    var listData=ArrayList<JobApplyGiftInfoByUserId>()
    /**
     * Stays -1 if the preferences hold no "userId"; it is sent unchanged to getInviteUser,
     * getAccessToken and addQualifiedUserModule.
     */
    var  userIdByPhone=-1
    /**
     * Stays -1 until a radio button is clicked; both the picker layout and the submit handler
     * branch on it, and -1 matches none of their cases.
     */
    var  moduleId=-1
    /**
     * Set by initAddressPicker to moduleId minus one in every branch, e.g. module 5 gives 4 and
     * module 1 gives 0.
     */
    var  identificationCode=-1
    var  userPhone=""
     /**
      * Together with area, filled by the submit handler from the picker selection just before the
      * token request, then read by getAccessTokenSuccess; a moduleId outside 1 to 6 leaves both at
      * their previous values.
      */
     var areaCode=-1
     var area=""
    /**
     * Assigned first in getAreaSuccess and again on every initAddressPicker call; the other three
     * adapters are assigned only in initAddressPicker.
     */
    lateinit  var  positionAddressAdapter:PositionAddressAdapter
    lateinit  var cityPositionAddressAdapter:CityPositionAddressAdapter
    lateinit  var provincePositionAddressAdapter:ProvincePositionAddressAdapter
    lateinit  var areaPositionAddressAdapter: AreaPositionAddressAdapter
    /**
     * Holds the position list passed to getAreaSuccess.
     */
    var mJobPosition=ArrayList<UserJobPosition>()
    /**
     * Only the top-level areas whose isUsed is 0, built in getAreaSuccess; it is the single data
     * source for module 5's region-only picker.
     */
    var mAreaData=ArrayList<UserJobArea>()
    /**
     * The full, unfiltered area tree from getAreaSuccess (region, then nextLevel province, city,
     * area); modules 1, 2, 3, 4 and 6 index into it.
     */
    var selectedArea=ArrayList<UserJobArea>()
    /**
     * These four lists and the four containers below are rebound to views of a newly inflated
     * picker on each initAddressPicker call.
     */
    lateinit var xrvRegion : XRecyclerView
    lateinit var xrvProvince : XRecyclerView
    lateinit var xrvCity : XRecyclerView
    lateinit var xrvArea : XRecyclerView
    lateinit var llRegion: LinearLayout
    lateinit var llProvince: LinearLayout
    lateinit var llCity: LinearLayout
    lateinit var llArea:LinearLayout
    /**
     * Row that shows the inviter lookup result; the text watcher hides it when the code field is
     * blank.
     */
    lateinit var llInvterName:LinearLayout
    /**
     * The text the submit check treats as an invalid invite code; getInviterNameFailed overwrites
     * it with whatever failure message it receives, so the comparison always uses the latest
     * message.
     */
    var  messageForNoUse="该邀请码无效"
    /**
     * Starts both network requests, wires the invite-code watcher, builds the module buttons and
     * installs the submit handler; the buttons and submit need presenter results to be useful.
     */
    @SuppressLint("ResourceType")
    override fun initDatas() {
        BGLStoreApp.addressSelf = 2
        // Both values come from the same private preferences file; a missing phone gives an empty
        // string, which is then passed to the phone masking and the application request.
        userPhone=getSharedPreferences("userInfoByPhone", Activity.MODE_PRIVATE).getString("Phone","")
        userIdByPhone=getSharedPreferences("userInfoByPhone", Activity.MODE_PRIVATE).getInt("userId",-1)
        // Replaces the empty default list, so listData.size below reflects what the caller put
        // under "jobdata".
        listData=intent.getParcelableArrayListExtra<JobApplyGiftInfoByUserId>("jobdata")
        applyJobThirdWayActivityPresenter= ApplyJobThirdWayActivityPresenter(this)
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        // Looks up the inviting user by id; getInviteMeUserSuccess and getInviteMeUserFailed take
        // the possible outcomes.
        applyJobThirdWayActivityPresenter.getInviteUser(userIdByPhone)
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        // The area request; until selectedArea and mAreaData hold data, the picker branches that
        // call get(0) or index those lists have nothing to read.
        applyJobThirdWayActivityPresenter.getAllAreaList()
//        移动端手机号隐藏中间四位
        tv_phone_num.text = HideMiddleFourNumOfPhoneNum.dealPhoneNum(userPhone)
        // Looked up by id here because the watcher and the inviter-name methods toggle its
        // visibility.
        llInvterName=findViewById(R.id.ll_inviter_name)
        // Keeps the inviter preview in step with the invite-code field: blank input hides and
        // clears it, and any other input triggers a fresh lookup.
        edt_invite_code.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // The check uses the trimmed field text rather than s, so input made only of
                // spaces counts as empty and hides and clears the preview.
                if (TextUtils.isEmpty(edt_invite_code.text.toString().trim())){
                        llInvterName.visibility=View.GONE
                        tv_inviter_name.text=""
                }else{
                    // A request goes out on every edit, with the code trimmed and lower-cased;
                    // getAccessTokenSuccess lower-cases it the same way, so the code looked up
                    // here matches the one submitted.
                    applyJobThirdWayActivityPresenter.getInviterName(edt_invite_code.text.toString().trim().toLowerCase())
                }
            }

            // Runs before the edit is applied, so this checks the old text and hides the preview
            // when the field was blank before typing began.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (TextUtils.isEmpty(edt_invite_code.text.toString().trim())){
                    llInvterName.visibility=View.GONE
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        // One case per list size: the first n buttons are shown, labelled in list order and mapped
        // to their module, and the rest are hidden. For example, with 3 entries rb_1 to rb_3 are
        // visible and clicking rb_2 sets moduleId to listData[1].moduleId and opens the picker. A
        // size of 0 or above 6 matches no case, so the buttons keep their layout visibility and
        // get no listener.
        if (listData.size==1){
          rb_1.visibility= View.VISIBLE
          rb_2.visibility=View.GONE
          rb_3.visibility=View.GONE
          rb_4.visibility=View.GONE
          rb_5.visibility=View.GONE
          rb_6.visibility=View.GONE
            rb_1.text=listData[0].moduleDescription
            rb_1.setOnClickListener {
                moduleId=listData[0].moduleId
                initAddressPicker()
            }

        }else if(listData.size==2){
            rb_1.visibility= View.VISIBLE
            rb_2.visibility=View.VISIBLE
            rb_3.visibility=View.GONE
            rb_4.visibility=View.GONE
            rb_5.visibility=View.GONE
            rb_6.visibility=View.GONE
            rb_1.text=listData[0].moduleDescription
            rb_2.text=listData[1].moduleDescription
            rb_1.setOnClickListener {
                moduleId=listData[0].moduleId
                initAddressPicker()
            }
            rb_2.setOnClickListener {
                moduleId=listData[1].moduleId
                initAddressPicker()

            }
        }else if(listData.size==3){
            rb_1.visibility= View.VISIBLE
            rb_2.visibility=View.VISIBLE
            rb_3.visibility=View.VISIBLE
            rb_4.visibility=View.GONE
            rb_5.visibility=View.GONE
            rb_6.visibility=View.GONE
            rb_1.text=listData[0].moduleDescription
            rb_2.text=listData[1].moduleDescription
            rb_3.text=listData[2].moduleDescription
            rb_1.setOnClickListener {
                moduleId=listData[0].moduleId
                initAddressPicker()
            }
            rb_2.setOnClickListener {
                moduleId=listData[1].moduleId
                initAddressPicker()
            }
            rb_3.setOnClickListener {
                moduleId=listData[2].moduleId
                initAddressPicker()
            }

        }else if(listData.size==4){
            rb_1.visibility= View.VISIBLE
            rb_2.visibility=View.VISIBLE
            rb_3.visibility=View.VISIBLE
            rb_4.visibility=View.VISIBLE
            rb_5.visibility=View.GONE
            rb_6.visibility=View.GONE
            rb_1.text=listData[0].moduleDescription
            rb_2.text=listData[1].moduleDescription
            rb_3.text=listData[2].moduleDescription
            rb_4.text=listData[3].moduleDescription
            rb_1.setOnClickListener {
                moduleId=listData[0].moduleId
                initAddressPicker()
            }
            rb_2.setOnClickListener {
                moduleId=listData[1].moduleId
                initAddressPicker()
            }
            rb_3.setOnClickListener {
                moduleId=listData[2].moduleId
                initAddressPicker()
            }
            rb_4.setOnClickListener {
                moduleId=listData[3].moduleId
                initAddressPicker()
            }
        }else if(listData.size==5){
            rb_1.visibility= View.VISIBLE
            rb_2.visibility=View.VISIBLE
            rb_3.visibility=View.VISIBLE
            rb_4.visibility=View.VISIBLE
            rb_5.visibility=View.VISIBLE
            rb_6.visibility=View.GONE
            rb_1.text=listData[0].moduleDescription
            rb_2.text=listData[1].moduleDescription
            rb_3.text=listData[2].moduleDescription
            rb_4.text=listData[3].moduleDescription
            rb_5.text=listData[4].moduleDescription
            rb_1.setOnClickListener {
                moduleId=listData[0].moduleId
                initAddressPicker()
            }
            rb_2.setOnClickListener {
                moduleId=listData[1].moduleId
                initAddressPicker()
            }
            rb_3.setOnClickListener {
                moduleId=listData[2].moduleId
                initAddressPicker()
            }
            rb_4.setOnClickListener {
                moduleId=listData[3].moduleId
                initAddressPicker()
            }
            rb_5.setOnClickListener {
                moduleId=listData[4].moduleId
                initAddressPicker()
            }
        }else if(listData.size==6){
            rb_1.visibility= View.VISIBLE
            rb_2.visibility=View.VISIBLE
            rb_3.visibility=View.VISIBLE
            rb_4.visibility=View.VISIBLE
            rb_5.visibility=View.VISIBLE
            rb_6.visibility=View.VISIBLE
            rb_1.text=listData[0].moduleDescription
            rb_2.text=listData[1].moduleDescription
            rb_3.text=listData[2].moduleDescription
            rb_4.text=listData[3].moduleDescription
            rb_5.text=listData[4].moduleDescription
            rb_6.text=listData[5].moduleDescription
            rb_1.setOnClickListener {
                moduleId=listData[0].moduleId
                initAddressPicker()

            }
            rb_2.setOnClickListener {
                moduleId=listData[1].moduleId
                initAddressPicker()
            }
            rb_3.setOnClickListener {
                moduleId=listData[2].moduleId
                initAddressPicker()
            }
            rb_4.setOnClickListener {
                moduleId=listData[3].moduleId
                initAddressPicker()
            }
            rb_5.setOnClickListener {
                moduleId=listData[4].moduleId
                initAddressPicker()
            }
            rb_6.setOnClickListener {
                moduleId=listData[5].moduleId
                initAddressPicker()
            }
        }
            // Checks the form in a fixed order and shows only the first failure: real name, then
            // selected area, then inviter preview, then whether the preview equals
            // messageForNoUse. Only when all four pass does it resolve area and areaCode and start
            // the token request.
            findViewById<TextView>(R.id.tv_sure_apply).setOnClickListener {
                if (TextUtils.isEmpty(edt_real_name.text.toString().trim())){
                    Toasty.custom(
                        this, "请先输入真实姓名~", resources.getDrawable(R.drawable.bgllogo),
                        resources.getColor(R.color.colorMain),
                        resources.getColor(R.color.colorWhite), 0, false, true
                    ).show()
                }else if (TextUtils.isEmpty( tv_area_selected.text )){
                    Toasty.custom(
                        this, "请先选择职位和地区~", resources.getDrawable(R.drawable.bgllogo),
                        resources.getColor(R.color.colorMain),
                        resources.getColor(R.color.colorWhite), 0, false, true
                    ).show()
                }else if (TextUtils.isEmpty(tv_inviter_name.text.toString().trim() )){
                    Toasty.custom(
                        this, "请先输入邀请码~", resources.getDrawable(R.drawable.bgllogo),
                        resources.getColor(R.color.colorMain),
                        resources.getColor(R.color.colorWhite), 0, false, true
                    ).show()
                }else if (tv_inviter_name.text.toString().trim()==messageForNoUse){
                    Toasty.custom(
                        this, "邀请码无效，请输入有效邀请码~", resources.getDrawable(R.drawable.bgllogo),
                        resources.getColor(R.color.colorMain),
                        resources.getColor(R.color.colorWhite), 0, false, true
                    ).show()
                }else{
                    // Resolves the chosen node through the same path the picker for that module
                    // used, so the indices point into the same lists the user saw.
                    when(moduleId){
                        1->{
                            // Modules 1, 2 and 6 walk the unfiltered tree by four indices. For
                            // example, region 1, province 0, city 2 and area 0 read
                            // selectedArea[1].nextLevel[0].nextLevel[2].nextLevel[0].
                            areaCode=selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).areaCode
                            area = selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).area
                        }
                        2->{
                            areaCode=selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).areaCode
                            area= selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).area
                        }
                        3->{
                            // Module 3's city and area columns show lists filtered by isUsed, so
                            // the area index is resolved against the area adapter's own mDatas
                            // rather than the tree.
                            areaCode=areaPositionAddressAdapter.mDatas.get(areaPositionAddressAdapter.areaSelected).areaCode
                            area= areaPositionAddressAdapter.mDatas.get(areaPositionAddressAdapter.areaSelected).area
                        }
                        4->{
                            // Module 4 shows one flattened province list, so only the province
                            // index and that adapter's mDatas are used.
                            areaCode=provincePositionAddressAdapter.mDatas.get(provincePositionAddressAdapter.provinceSelected).areaCode
                            area= provincePositionAddressAdapter.mDatas.get(provincePositionAddressAdapter.provinceSelected).area
                        }
                        5->{
                            // Module 5 is region-only; the region index is resolved against the
                            // region adapter's mDatas.
                            areaCode=positionAddressAdapter.mDatas.get(positionAddressAdapter.regionSelected).areaCode
                            area=positionAddressAdapter.mDatas.get(positionAddressAdapter.regionSelected).area
                        }
                        6->{
                            areaCode=selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).areaCode
                            area=selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).area
                        }
                    }
                mLoadingDialog.setMessage("加载中...")
                mLoadingDialog.show()
                // Only fetches a token; the actual application is sent from getAccessTokenSuccess,
                // which reads the area, areaCode and moduleId set above.
                applyJobThirdWayActivityPresenter.getAccessToken(userIdByPhone)
                }
            }
    }

    override fun initEvents() {
    }


    override fun initViews() {
        // Wires the back arrow to the normal back behaviour and sets dark status-bar text; the
        // form logic itself is set up in initDatas.
        setStatusTextDark()
        iv_back.setOnClickListener {
            onBackPressed()
        }
    }
    /**
     * Builds a new bottom dialog and four new adapters on each call, so selections from an earlier
     * dialog are discarded. It then fills and shows the columns for the current moduleId, and
     * every way of closing the dialog writes the selection into tv_area_selected.
     */
    fun initAddressPicker(){
        // Scratch lists local to this call; the adapters and the confirm and cancel lambdas keep
        // references to them after the method returns.
        var cityDatacopy=ArrayList<NextLevel>()
        var selectedProvinceData=ArrayList<NextLevel>()
        var areaData=ArrayList<NextLevel>()
        var areaDataCopy=ArrayList<NextLevel>()
        // A Dialog created in code with the BottomDialog theme, shown at the bottom of the window
        // with a slide animation set below.
        val dialog = Dialog(this, R.style.BottomDialog)
        val inflater = LayoutInflater.from(this)
        val pickerView = inflater.inflate(R.layout.layout_dialog_customise_address_picker, null)
        val cancelView = pickerView.findViewById<TextView>(R.id.tv_cancel)
        val sureView = pickerView.findViewById<TextView>(R.id.tv_sure)
        llRegion=pickerView.findViewById(R.id.ll_region)
        llProvince=pickerView.findViewById(R.id.ll_province)
        llCity=pickerView.findViewById(R.id.ll_city)
        llArea=pickerView.findViewById(R.id.ll_area)
            xrvRegion=pickerView.findViewById(R.id.xrv_region)
            xrvProvince=pickerView.findViewById(R.id.xrv_province)
            xrvCity=pickerView.findViewById(R.id.xrv_city)
            xrvArea=pickerView.findViewById(R.id.xrv_area)
        // Borrows the layout params of the activity's first content child and sets their width to
        // the full screen width, so the picker view spans the screen inside the dialog.
        val rootView = findViewById<View>(android.R.id.content) as? ViewGroup
        val rootViewChild = rootView?.getChildAt(0)!!
        val layoutParams = rootViewChild.layoutParams
        layoutParams.width = this.resources.displayMetrics.widthPixels
        pickerView.layoutParams = layoutParams
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        xrvRegion.layoutManager= LinearLayoutManager(pickerView.context)
        xrvProvince.layoutManager= LinearLayoutManager(pickerView.context)
        xrvCity.layoutManager= LinearLayoutManager(pickerView.context)
        xrvArea.layoutManager= LinearLayoutManager(pickerView.context)
        // Replaces the adapters created earlier, including the one from getAreaSuccess, so the
        // submit handler reads selections from this dialog only.
        positionAddressAdapter= PositionAddressAdapter(pickerView.context)
        provincePositionAddressAdapter= ProvincePositionAddressAdapter(pickerView.context)
        cityPositionAddressAdapter= CityPositionAddressAdapter(pickerView.context)
        areaPositionAddressAdapter= AreaPositionAddressAdapter(pickerView.context)
        xrvRegion.adapter=positionAddressAdapter
        xrvProvince.adapter=provincePositionAddressAdapter
        xrvCity.adapter=cityPositionAddressAdapter
        xrvArea.adapter=areaPositionAddressAdapter

        // The module id decides which columns are visible and what data fills them. Modules 1, 2
        // and 6 show the full tree from the first entries; 3 filters city and area by isUsed; 4
        // shows a flat province list; 5 shows regions only.
        when(moduleId){
            5->{
                identificationCode=4
                llRegion.visibility=View.VISIBLE
                llProvince.visibility=View.GONE
                llCity.visibility=View.GONE
                llArea.visibility=View.GONE
                // Each branch turns off pull-to-refresh and load-more on all four lists so they
                // behave as plain scrolling lists.
                xrvProvince.setLoadingMoreEnabled(false)
                xrvProvince.setPullRefreshEnabled(false)
                xrvRegion.setLoadingMoreEnabled(false)
                xrvRegion.setPullRefreshEnabled(false)
                xrvCity.setLoadingMoreEnabled(false)
                xrvCity.setPullRefreshEnabled(false)
                xrvArea.setLoadingMoreEnabled(false)
                xrvArea.setPullRefreshEnabled(false)
                    // Uses the isUsed-filtered top level, matching the list the submit handler
                    // resolves module 5 against.
                    positionAddressAdapter.setData(mAreaData)
                dialog.setContentView(pickerView)
                dialog.show()
                // dialog.dismiss() does not fire the cancel listener, so the confirm button writes
                // the label itself.
                sureView.setOnClickListener {
                    dialog.dismiss()
                    tv_area_selected.text = mAreaData.get(positionAddressAdapter.regionSelected).area
                }
                // Fires when the dialog is cancelled, e.g. by the back key or a touch outside, and
                // writes the same label as confirm.
                dialog.setOnCancelListener {
                    tv_area_selected.text = mAreaData.get(positionAddressAdapter.regionSelected).area
                }

            }
            // Preloads the province, city and area columns from the first element at each level.
            // This requires selectedArea[0], its first province and that province's first city to
            // be present, or get(0) throws IndexOutOfBoundsException.
            1->{
                identificationCode=0
                llRegion.visibility=View.VISIBLE
                llProvince.visibility=View.VISIBLE
                llCity.visibility=View.VISIBLE
                llArea.visibility=View.VISIBLE
                xrvProvince.setLoadingMoreEnabled(false)
                xrvProvince.setPullRefreshEnabled(false)
                xrvRegion.setLoadingMoreEnabled(false)
                xrvRegion.setPullRefreshEnabled(false)
                xrvCity.setLoadingMoreEnabled(false)
                xrvCity.setPullRefreshEnabled(false)
                xrvArea.setLoadingMoreEnabled(false)
                xrvArea.setPullRefreshEnabled(false)
                // Despite the name, cityDatacopy gets the first region's provinces and feeds the
                // province column; selectedProvinceData gets cities and areaData gets areas.
                cityDatacopy.clear()
                for (p in 0 until  selectedArea.get(0).nextLevel.size){
                    cityDatacopy.add(selectedArea.get(0).nextLevel.get(p))
                }
                Log.d("daxi111",selectedArea.get(0).nextLevel.size.toString())
                selectedProvinceData.clear()
                for (s in 0 until  cityDatacopy.get(0).nextLevel.size){
                    selectedProvinceData.add(cityDatacopy.get(0).nextLevel.get(s))
                }
                areaData.clear()
                for (a in 0 until  selectedProvinceData.get(0).nextLevel.size){
                    areaData.add(selectedProvinceData.get(0).nextLevel.get(a))
                }
                Log.d("daxi222",cityDatacopy.get(0).nextLevel.size.toString())
                Log.d("xuece",selectedProvinceData.toString())
                // The region column gets the unfiltered tree, so its index can be reused directly
                // against selectedArea at submit time.
                positionAddressAdapter.setData(selectedArea)
                provincePositionAddressAdapter.setData(cityDatacopy)
                cityPositionAddressAdapter.setData(selectedProvinceData)
                areaPositionAddressAdapter.setData(areaData)
                dialog.setContentView(pickerView)
                dialog.show()
                // The label joins the region, province, city and area names with no separator,
                // resolved through the same four indices the submit handler uses for modules 1, 2
                // and 6.
                sureView.setOnClickListener {
                    dialog.dismiss()
                    tv_area_selected.text = selectedArea.get(positionAddressAdapter.regionSelected).area+selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).area
                }
                dialog.setOnCancelListener {
                    tv_area_selected.text =selectedArea.get(positionAddressAdapter.regionSelected).area+selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).area
                }
            }
            // Fills the columns the same way as module 1; this branch registers the cancel
            // listener before the confirm listener.
            2->{
                identificationCode=1
                llRegion.visibility=View.VISIBLE
                llProvince.visibility=View.VISIBLE
                llCity.visibility=View.VISIBLE
                llArea.visibility=View.VISIBLE
                xrvProvince.setLoadingMoreEnabled(false)
                xrvProvince.setPullRefreshEnabled(false)
                xrvRegion.setLoadingMoreEnabled(false)
                xrvRegion.setPullRefreshEnabled(false)
                xrvCity.setLoadingMoreEnabled(false)
                xrvCity.setPullRefreshEnabled(false)
                xrvArea.setLoadingMoreEnabled(false)
                xrvArea.setPullRefreshEnabled(false)
                cityDatacopy.clear()
                for (p in 0 until  selectedArea.get(0).nextLevel.size){
                    cityDatacopy.add(selectedArea.get(0).nextLevel.get(p))
                }
                Log.d("daxi111",selectedArea.get(0).nextLevel.size.toString())
          selectedProvinceData.clear()
               areaData.clear()
                for (s in 0 until  cityDatacopy.get(0).nextLevel.size){
                    selectedProvinceData.add(cityDatacopy.get(0).nextLevel.get(s))
                }
                for (a in 0 until  selectedProvinceData.get(0).nextLevel.size){
                    areaData.add(selectedProvinceData.get(0).nextLevel.get(a))
                }
                Log.d("daxi222",cityDatacopy.get(0).nextLevel.size.toString())
                Log.d("xuece",selectedProvinceData.toString())
                positionAddressAdapter.setData(selectedArea)
                provincePositionAddressAdapter.setData(cityDatacopy)
                cityPositionAddressAdapter.setData(selectedProvinceData)
                areaPositionAddressAdapter.setData(areaData)
                dialog.setContentView(pickerView)
                dialog.show()
                dialog.setOnCancelListener {
                    tv_area_selected.text =selectedArea.get(positionAddressAdapter.regionSelected).area+selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).area
                }
                sureView.setOnClickListener {
                    dialog.dismiss()
                    tv_area_selected.text = selectedArea.get(positionAddressAdapter.regionSelected).area+selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).area
                }
            }
            // Hides every column except province and builds one flat list from all regions.
            4->{
                identificationCode=3
                llRegion.visibility=View.GONE
                llProvince.visibility=View.VISIBLE
                llCity.visibility=View.GONE
                llArea.visibility=View.GONE
                xrvProvince.setLoadingMoreEnabled(false)
                xrvProvince.setPullRefreshEnabled(false)
                xrvRegion.setLoadingMoreEnabled(false)
                xrvRegion.setPullRefreshEnabled(false)
                xrvCity.setLoadingMoreEnabled(false)
                xrvCity.setPullRefreshEnabled(false)
                xrvArea.setLoadingMoreEnabled(false)
                xrvArea.setPullRefreshEnabled(false)
              selectedProvinceData.clear()
                // Keeps only provinces whose isUsed is 0, in region order. For example, region A
                // with p1 (isUsed 0) and p2 (isUsed 1) plus region B with p3 (isUsed 0) gives [p1,
                // p3], and provinceSelected 1 picks p3.
                for (p in 0 until  selectedArea.size){
                    for (i in 0 until  selectedArea.get(p).nextLevel.size){
                        if (selectedArea.get(p).nextLevel.get(i).isUsed==0){
                            selectedProvinceData.add(selectedArea.get(p).nextLevel.get(i))
                        }
                }

                }
                provincePositionAddressAdapter.setData(selectedProvinceData)
                dialog.setContentView(pickerView)
                dialog.show()
                sureView.setOnClickListener {
                    dialog.dismiss()
                    // Reads from the flat list built above, the same list passed to the province
                    // adapter.
                    tv_area_selected.text = selectedProvinceData.get(provincePositionAddressAdapter.provinceSelected).area
                }
                dialog.setOnCancelListener {
                    tv_area_selected.text = selectedProvinceData.get(provincePositionAddressAdapter.provinceSelected).area
                }
            }
            // Builds the lists from the current selected indices of the adapters just created
            // above, so they start from whatever index a new adapter holds. The province list is
            // unfiltered, but the city and area lists keep only isUsed 0 entries.
            3->{
                identificationCode=2
                llRegion.visibility=View.VISIBLE
                llProvince.visibility=View.VISIBLE
                llCity.visibility=View.VISIBLE
                llArea.visibility=View.VISIBLE
                xrvProvince.setLoadingMoreEnabled(false)
                xrvProvince.setPullRefreshEnabled(false)
                xrvRegion.setLoadingMoreEnabled(false)
                xrvRegion.setPullRefreshEnabled(false)
                xrvCity.setLoadingMoreEnabled(false)
                xrvCity.setPullRefreshEnabled(false)
                xrvArea.setLoadingMoreEnabled(false)
                xrvArea.setPullRefreshEnabled(false)
              selectedProvinceData.clear()
                // Copies every province of the selected region, with no isUsed filter, so province
                // indices still line up with selectedArea for the label and submit.
                for ( p in 0 until  selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.size){
                    selectedProvinceData.add(selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(p))
                }
                Log.d("daxi111",selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.size.toString())
               cityDatacopy.clear()

               // Keeps only cities with isUsed 0; index positions here therefore differ from the
               // tree, which is why the label reads cities from the city adapter's mDatas.
               for (s in 0 until  selectedProvinceData.get(provincePositionAddressAdapter.provinceSelected).nextLevel.size){
                   if(selectedProvinceData.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(s).isUsed==0){
                       cityDatacopy.add(selectedProvinceData.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(s))
                   }
               }
                areaDataCopy.clear()
                // Keeps only areas with isUsed 0 under the selected filtered city; an empty
                // filtered city list makes this get throw.
                for (a in 0 until  cityDatacopy.get(cityPositionAddressAdapter.citySelected).nextLevel.size){
                    if(cityDatacopy.get(cityPositionAddressAdapter.citySelected).nextLevel.get(a).isUsed==0){
                        areaDataCopy.add(cityDatacopy.get(cityPositionAddressAdapter.citySelected).nextLevel.get(a))
                    }

                }
                Log.d("daxi222",selectedProvinceData.get(cityPositionAddressAdapter.citySelected).nextLevel.size.toString())
                Log.d("xuece",cityDatacopy.toString())
                positionAddressAdapter.setData(selectedArea)
                provincePositionAddressAdapter.setData(selectedProvinceData)
                cityPositionAddressAdapter.setData(cityDatacopy)
                areaPositionAddressAdapter.setData(areaDataCopy)
                dialog.setContentView(pickerView)
                dialog.show()
                sureView.setOnClickListener {
                    dialog.dismiss()
                    // Region and province come from selectedArea by index, while city and area
                    // come from the adapters' filtered mDatas. Mixing the sources this way keeps
                    // every index pointing at the list shown in its column.
                    tv_area_selected.text = selectedArea.get(positionAddressAdapter.regionSelected).area+selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).area+ cityPositionAddressAdapter.mDatas.get(cityPositionAddressAdapter.citySelected).area+ areaPositionAddressAdapter.mDatas.get(areaPositionAddressAdapter.areaSelected).area
                Log.d("位置1",positionAddressAdapter.regionSelected.toString()+","+provincePositionAddressAdapter.provinceSelected.toString()+","+cityPositionAddressAdapter.citySelected.toString()+","+areaPositionAddressAdapter.areaSelected.toString())
                }
                dialog.setOnCancelListener {
                    tv_area_selected.text = selectedArea.get(positionAddressAdapter.regionSelected).area+selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).area+ cityPositionAddressAdapter.mDatas.get(cityPositionAddressAdapter.citySelected).area+ areaPositionAddressAdapter.mDatas.get(areaPositionAddressAdapter.areaSelected).area
                    Log.d("位置2",positionAddressAdapter.regionSelected.toString()+","+provincePositionAddressAdapter.provinceSelected.toString()+","+cityPositionAddressAdapter.citySelected.toString()+","+areaPositionAddressAdapter.areaSelected.toString())
                }
            }
            // Fills the columns exactly as module 1 does.
            6->{
                identificationCode=5
                llRegion.visibility=View.VISIBLE
                llProvince.visibility=View.VISIBLE
                llCity.visibility=View.VISIBLE
                llArea.visibility=View.VISIBLE
                xrvProvince.setLoadingMoreEnabled(false)
                xrvProvince.setPullRefreshEnabled(false)
                xrvRegion.setLoadingMoreEnabled(false)
                xrvRegion.setPullRefreshEnabled(false)
                xrvCity.setLoadingMoreEnabled(false)
                xrvCity.setPullRefreshEnabled(false)
                xrvArea.setLoadingMoreEnabled(false)
                xrvArea.setPullRefreshEnabled(false)
                cityDatacopy.clear()

                for (p in 0 until  selectedArea.get(0).nextLevel.size){
                    cityDatacopy.add(selectedArea.get(0).nextLevel.get(p))
                }
                Log.d("daxi111",selectedArea.get(0).nextLevel.size.toString())
                selectedProvinceData.clear()
                areaData.clear()
                for (s in 0 until  cityDatacopy.get(0).nextLevel.size){
                    selectedProvinceData.add(cityDatacopy.get(0).nextLevel.get(s))
                }
                for (a in 0 until  selectedProvinceData.get(0).nextLevel.size){
                    areaData.add(selectedProvinceData.get(0).nextLevel.get(a))
                }
                Log.d("daxi222",cityDatacopy.get(0).nextLevel.size.toString())
                Log.d("xuece",selectedProvinceData.toString())
                positionAddressAdapter.setData(selectedArea)
                provincePositionAddressAdapter.setData(cityDatacopy)
                cityPositionAddressAdapter.setData(selectedProvinceData)
                areaPositionAddressAdapter.setData(areaData)
                dialog.setContentView(pickerView)
                dialog.show()

                dialog.setOnCancelListener {
                    tv_area_selected.text =selectedArea.get(positionAddressAdapter.regionSelected).area+selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).area
                }
                sureView.setOnClickListener {
                    dialog.dismiss()
                    tv_area_selected.text = selectedArea.get(positionAddressAdapter.regionSelected).area+selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).area
                }
            }
        }
        // Cancelling also applies the current selection before closing the dialog
        cancelView.setOnClickListener {
            // Builds the label with the same per-module expression as the confirm and cancel
            // listeners, then dismisses.
            when(moduleId){
                1->{
                    tv_area_selected.text =selectedArea.get(positionAddressAdapter.regionSelected).area+selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).area
                }
                2->{
                    tv_area_selected.text =selectedArea.get(positionAddressAdapter.regionSelected).area+selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).area
                }
                3->{
                    tv_area_selected.text = selectedArea.get(positionAddressAdapter.regionSelected).area+selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).area+ cityPositionAddressAdapter.mDatas.get(cityPositionAddressAdapter.citySelected).area+ areaPositionAddressAdapter.mDatas.get(areaPositionAddressAdapter.areaSelected).area
                }
                4->{
                    tv_area_selected.text = selectedProvinceData.get(provincePositionAddressAdapter.provinceSelected).area
                }
                5->{
                    tv_area_selected.text = mAreaData.get(positionAddressAdapter.regionSelected).area
                }
                6->{
                    tv_area_selected.text =selectedArea.get(positionAddressAdapter.regionSelected).area+selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).area+ selectedArea.get(positionAddressAdapter.regionSelected).nextLevel.get(provincePositionAddressAdapter.provinceSelected).nextLevel.get(cityPositionAddressAdapter.citySelected).nextLevel.get(areaPositionAddressAdapter.areaSelected).area
                }
            }

            dialog.dismiss()
        }


    }
    /**
     * Puts the returned invite code into the field and locks focus; setText fires the text
     * watcher, so the inviter lookup runs without typing.
     */
    fun getInviteMeUserSuccess(data:String){
        edt_invite_code.setText(data)
        edt_invite_code.isFocusable=false
    }

    /**
     * Only restores focus so the user can type a code; the field text is left as it was.
     */
    fun getInviteMeUserFailed(){
        edt_invite_code.isFocusable=true
    }

    fun getAreaFailed() {
    }

    /**
     * Stores the whole tree in selectedArea and the positions in mJobPosition, then shows the
     * module radio group. An empty areaData makes the get(0) log below throw before mAreaData is
     * set.
     */
    fun getAreaSuccess(areaData: ArrayList<UserJobArea>, userRoleData: ArrayList<UserJobPosition>) {
        selectedArea=areaData
        this.mJobPosition=userRoleData
        rg_job_application.visibility= View.VISIBLE
        // The picker layout is inflated only to get a context for an early region adapter; this
        // view is never shown, and initAddressPicker replaces that adapter.
        val pickerView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_customise_address_picker, null)
        positionAddressAdapter= PositionAddressAdapter(pickerView.context)
        var mArea=ArrayList<UserJobArea>()
        Log.d("areaData.size",areaData.size.toString())
        Log.d("nextleve.size",areaData.get(0).nextLevel.size.toString())
        // Keeps only top-level entries whose isUsed is 0. For example, [A(0), B(1), C(0)] becomes
        // [A, C], the list module 5 shows.
        for (i in areaData.indices){
            if (areaData.get(i).isUsed==0){
                mArea.add(areaData.get(i))
            }
        }
        this.mAreaData=mArea
            Log.d("areaSIzelll",mArea.size.toString())
    }

    /**
     * Shows the failure text in the preview and also saves it as messageForNoUse, so submit later
     * rejects exactly this text.
     */
    fun getInviterNameFailed(message:String) {
        messageForNoUse=message
        llInvterName.visibility =View.VISIBLE
        tv_inviter_name.text=message
        Log.d("邀请码是",message)
    }

    /**
     * Shows the inviter name; any non-empty text that differs from messageForNoUse lets submit
     * pass that check.
     */
    fun getInviterNameSuccess(data:String) {
        llInvterName.visibility =View.VISIBLE
        tv_inviter_name.text=data
    }

    fun getAccessTokenFailed() {
    }

    @SuppressLint("ResourceType")
    fun getJobApplicationSuccess() {
        Toasty.custom(
            this, "恭喜您拥有了该职位~", resources.getDrawable(R.drawable.bgllogo),
            resources.getColor(R.color.colorMain),
            resources.getColor(R.color.colorWhite), 0, false, true
        ).show()
        finish()
    }

    /**
     * Sends the application with the token as the last argument. The code is trimmed and
     * lower-cased as in the lookup, and the trimmed real name is passed twice, the second time
     * with a fixed suffix appended.
     */
    fun getAccessTokenSuccess(data: String) {
        applyJobThirdWayActivityPresenter.addQualifiedUserModule(
            userIdByPhone,edt_real_name.text.toString().trim(),userPhone,moduleId,
            area,areaCode,edt_invite_code.text.toString().trim().toLowerCase(),edt_real_name.text.toString().trim()+"的变购店",
            data)
    }

    fun getJobApplicationFailed() {

    }

    fun getUserRoleDataFailed() {
    }
}
