/*
 * Runs the "mine" (profile) tab: it reads login state from the "userInfoByPhone" preferences,
 * sends a batch of MineNewFragmentPresenter requests on every resume, and fills the avatar,
 * greeting, role, points, collection counters and order badges from the results. The presenter is
 * built with this fragment, and the public ...Success and ...Failed methods take the results of
 * its requests. The store, invite and job flows take several steps. A tap stores a mode in
 * judgeIsOpenStore and starts a lookup. The result handler reads that mode, plus verifyCode from
 * the job-verify reply, to pick the screen or dialog. onAttach must set mContext before
 * onCreateView uses it, and onActivityCreated wires the remaining listeners once view is
 * available.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

import java.util.ArrayList

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.JobApplyGiftInfoByUserId
import mall.kotlin.com.bglstore.model.net.response.JobVerifyValue
import mall.kotlin.com.bglstore.model.net.response.ResponseFindNextLevel
import mall.kotlin.com.bglstore.model.net.response.StoreHomeValue
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.model.net.response.UserInfoValue
import mall.kotlin.com.bglstore.model.net.response.UserVerifyPageList
import mall.kotlin.com.bglstore.presenter.MineNewFragmentPresenter
import mall.kotlin.com.bglstore.ui.activity.AddStoreLocationActivity
import mall.kotlin.com.bglstore.ui.activity.AgentNextGradeActivity
import mall.kotlin.com.bglstore.ui.activity.ApplyJobApplicationActivity
import mall.kotlin.com.bglstore.ui.activity.ApplyJobThirdWayActivity
import mall.kotlin.com.bglstore.ui.activity.BrowseRecordActivity
import mall.kotlin.com.bglstore.ui.activity.ExchangeOrAfterSaleActivity
import mall.kotlin.com.bglstore.ui.activity.FocusAndRecordActivity
import mall.kotlin.com.bglstore.ui.activity.GiftGetActivity
import mall.kotlin.com.bglstore.ui.activity.InviteOpenStoreActivity
import mall.kotlin.com.bglstore.ui.activity.JifenDetailActivity
import mall.kotlin.com.bglstore.ui.activity.LoginActivity
import mall.kotlin.com.bglstore.ui.activity.OpenStoreApplyActivity
import mall.kotlin.com.bglstore.ui.activity.PersonalAddressActivity
import mall.kotlin.com.bglstore.ui.activity.PersonalOrderActivity
import mall.kotlin.com.bglstore.ui.activity.SettingsActivity
import mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity.NewStandardStoreNotIncludingExperienceActivity
import mall.kotlin.com.bglstore.ui.activity.StarStoreActivity
import mall.kotlin.com.bglstore.ui.activity.StoreManageActivity
import mall.kotlin.com.bglstore.utils.HideMiddleFourNumOfPhoneNum
import mall.kotlin.com.bglstore.utils.OkHttpUtils
import mall.kotlin.com.bglstore.utils.TimeUtils
import mall.kotlin.com.bglstore.widget.LoadingDialog

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 * Most click handlers gate on userIdByPhone == -1 and show showDialogForNotLogin instead of
 * acting, so a logged-out user only ever reaches the login screen.
 */
class MineNewFragment : Fragment() {

    lateinit var mineFragmentPresenter:MineNewFragmentPresenter
    lateinit var mview:View
    lateinit var touXiang: CircleImageView
    lateinit var userName: TextView
    lateinit var roleTV: TextView
    lateinit var mContext: Context
    lateinit var ivSign:ImageView
    lateinit var mineBlockName:TextView
    lateinit var toApplyJob:LinearLayout
    lateinit var myJifen:TextView
    /**
     * Set only by getUserJobVerifyInfoSuccess. 0 means no job record, 1 means jobVerify 0, 2 means
     * jobVerify 1, and 3 means jobVerify 2. While it stays -1 (no reply yet), toApplyJob and
     * onFailedIsOpenStore match none of their branches and do nothing.
     */
    var verifyCode:Int=-1
    var exitCode:Int=0
    var myRole:String="";
    lateinit var llUserJob:LinearLayout
    lateinit var toSign:TextView
    /**
     * Becomes 0 only when a next-level reply has code 0, and is never set back.
     * getUserJobVerifyInfoSuccess reads it to decide whether llUserJob is shown.
     */
    var nextLevelCode:Int=-1
    lateinit var getGiftLL:LinearLayout
    /**
     * Holds the store from the last successful store lookup; it is not cleared when a lookup
     * fails.
     */
    var storeInfo:StoreValue?=null
    lateinit var userRoleTv:TextView

    lateinit var settingIv:ImageView
    /**
     * Id of the last store found by getIsOpenStoreInfo, or -1 if no lookup has succeeded yet. It
     * is passed as the "storeId" extra by the mode 3 and mode 200 paths.
     */
    var storeId:Int=-1
    /**
     * Flag read by getNextLevelSuccess. getStoreInviteCodeSuccess sets it to 20191127 so the next
     * reply takes the invite branch, and onResume resets it to 0 so its own getNextLevel call
     * takes the profile branch.
     */
    var inviteCodeAndJobPosition:Int=0
    lateinit var userPhone:String
    lateinit var mLoadingDialog: LoadingDialog
    /**
     * Mode of the pending store flow. 1 (change store), 2 (store management), 3 (apply to open)
     * and 4 (invite) come from taps. 5 is set when mode 1 finds no store. 100 and 200 come from a
     * failed verify-page request in modes 2 and 3. 500 matches no branch.
     */
    var judgeIsOpenStore:Int=0
    /**
     * Invite code from the last getStoreInviteCodeSuccess. An empty value stops
     * getNextLevelSuccess from opening the invite screen.
     */
    var inviteCode:String=""
    var wxTouXIng: String = ""
    /**
     * -1 stands for "not logged in". It is loaded in onCreateView and reloaded in every onResume
     * from the "userId" preference.
     */
    var userIdByPhone = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mContext is already set here because onAttach runs before onCreateView. The layout is
        // inflated without a parent.
        mview=View.inflate(activity, R.layout.fragment_mine,null)
        mLoadingDialog= LoadingDialog(activity)
        getGiftLL=mview.findViewById(R.id.to_get_gift)
        mineBlockName=mview.findViewById(R.id.mine_block_number)
        toApplyJob=mview.findViewById(R.id.to_job_application)
        userRoleTv=mview.findViewById(R.id.tv_my_job)
        myJifen=mview.findViewById(R.id.tv_jfnum)
        settingIv=mview.findViewById(R.id.iv_settings)
        toSign=mview.findViewById(R.id.tv_sign_for_point)
        ivSign=mview.findViewById(R.id.iv_sign)
        touXiang=mview.findViewById(R.id.mine_avatar)
        roleTV=mview.findViewById(R.id.tv_user_role)
        userName=mview.findViewById(R.id.mine_name)
        llUserJob=mview.findViewById(R.id.ll_user_job)
        // These views are declared as lateinit fields further down the class. They must be
        // assigned here, before getDataSuccess writes the counters into them.
        productFocusNum=mview.findViewById(R.id.product_focus_number)
        storeFocusNum=mview.findViewById(R.id.store_focus_number)
        newsCollectionNum=mview.findViewById(R.id.cotent_collect_number)
        browseRecordNum=mview.findViewById(R.id.browse_number)
        willPayNum=mview.findViewById(R.id.iv_will_pay)
        willReceiveGoodsNum=mview.findViewById(R.id.iv_will_receive_product)
        willCommentNum=mview.findViewById(R.id.iv_will_comment)
        exchangeOrAfterSale=mview.findViewById(R.id.iv_exchange_or_after_sale)
        immediatelyTextView=mview.findViewById(R.id.tv_immediately_login)
        loginIntroduction=mview.findViewById(R.id.tv_login_introduction)
        // A presenter is created for every new view and bound to this fragment, so its results
        // arrive in the public callbacks below.
        mineFragmentPresenter=MineNewFragmentPresenter(this)
        // The job row starts hidden. getNextLevelSuccess or getUserJobVerifyInfoSuccess shows it
        // once the user's level allows it.
        llUserJob.visibility=View.GONE
        // The login data is read here; onResume reads the user id again, so a login made after the
        // view exists counts once the tab is back in front.
        val userInfo = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        wxTouXIng = userInfo.getString("WxTouXiang", "")
        userPhone=userInfo.getString("Phone", "")
        userIdByPhone = userInfo.getInt("userId", -1)
        // Each of the four badges is later bound to one order icon in getDataSuccess: pay,
        // receive, comment and exchange/after-sale.
        badge= QBadgeView(mContext)
        badge1= QBadgeView(mContext)
        badge2= QBadgeView(mContext)
        badge3= QBadgeView(mContext)
        settingIv.setOnClickListener {
            if (userIdByPhone==-1){
               showDialogForNotLogin()
            }else{
                val intent = Intent(mContext, SettingsActivity::class.java)
                // Request code 2 pairs with onActivityResult, which acts only when both the
                // request code and the result code are 2.
                startActivityForResult(intent,2)
            }
        }
        toSign.setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                // Signs in for points using the current time formatted by
                // TimeUtils.transmitUnixTimeToDashedDate. The same call is used by ivSign below.
                mineFragmentPresenter.sign(userIdByPhone,TimeUtils.transmitUnixTimeToDashedDate(System.currentTimeMillis()))
            }
        }
        getGiftLL.setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                val intent = Intent(mContext, GiftGetActivity::class.java)
                // Only a logged-in user reaches the gift screen; no extras are passed.
                startActivity(intent)
            }
        }
        ivSign.setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                mineFragmentPresenter.sign(userIdByPhone,TimeUtils.transmitUnixTimeToDashedDate(System.currentTimeMillis()))
            }
        }

        return mview
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initListener calls view!!, which is only non-null after onCreateView has returned, so
        // the listeners are wired here rather than inside onCreateView.
        initListener()

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For request code 1, if the phone permission was refused and the system will no longer
        // show a rationale (API 23+), the user is sent toward the settings dialog instead.
        if(requestCode==1){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ActivityCompat.shouldShowRequestPermissionRationale(activity!!,"android.permission.CALL_PHONE")){
                //如果没有获取权限，那么可以提示用户去设置界面-->应用权限开启权限
                AskForPermission()
            }
        }

    }

    /**
     * Shows a two-button dialog. The positive button opens the system app-details settings page
     * for the package named in the URI, where permissions can be switched on by hand.
     */
    private fun AskForPermission() {
        var builder=AlertDialog.Builder(mContext)
        builder.setTitle("开启使用手机相机和读写手机存储权限?")
        builder.setNegativeButton("取消"){dialog, which ->
            dialog.dismiss()
        }
        builder.setPositiveButton("去开启"){dialog, which ->
          var intent= Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data=Uri.parse("package:mall.kotlin.com.bglstore")
            startActivity(intent)
        }
        builder.create().show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only logs; nothing on this screen is refreshed from the settings result.
        if (requestCode == 2 && resultCode == 2) {
            Log.d("minefragment","成了")
        }
    }

    /**
     * Every resume re-reads the login id and, when logged in, fires all profile requests again, so
     * the tab reflects logins, sign-ins and orders made on other screens.
     */
    override fun onResume() {
        super.onResume()
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        // Must be reset before getNextLevel below, or a flag left by an earlier invite lookup
        // would send this profile refresh down the invite branch.
        inviteCodeAndJobPosition=0
        // Runs even when the id is -1; whether a -1 id yields checkStoreSuccess depends on the
        // presenter.
        mineFragmentPresenter.checkStoreLocation(userIdByPhone)
        if (userIdByPhone==-1){
            llUserJob.visibility=View.GONE
        }
        if (userIdByPhone==-1){

            // When logged out, the avatar is reset to the logo after a 1000 ms delay on the main
            // thread.
            Handler().postDelayed({
                touXiang.setImageResource(R.drawable.bgllogo)
            }, 1000)

        }else{
            mLoadingDialog.setMessage("加载中")
            // The loading dialog is shown before the profile requests start.
            mLoadingDialog.show()
            // getNextLevel and getUserJobVerify answer in no fixed order. If the verify reply
            // comes first, nextLevelCode is still -1 and the row stays hidden until
            // getNextLevelSuccess shows it itself.
            mineFragmentPresenter.getNextLevel(userIdByPhone)
            mineFragmentPresenter.getUserJobVerify(userIdByPhone)
            mineFragmentPresenter.getOneUser(userIdByPhone)
            // No branch in onSuccessIsOpenStore or onFailedIsOpenStore matches 500. This lookup
            // records storeInfo and storeId; if a tap set a mode before it answers, it answers that
            // tap, and onSuccessIsOpenStore then sets 500 back so the tap's own lookup opens nothing more.
            judgeIsOpenStore=500
            mineFragmentPresenter.getIsOpenStoreInfo(userIdByPhone,userIdByPhone)
            mineFragmentPresenter.getRoleByUserId(1,userIdByPhone)

        }
        if (userIdByPhone==-1){
            immediatelyTextView.visibility=View.VISIBLE
            loginIntroduction.visibility=View.VISIBLE
            myJifen.setText("0")

        }else{
            // Logged-in users get their points from the server. Logged-out users get "0" above,
            // and a failed request also shows "0".
            mineFragmentPresenter.getUserPoint(1,userIdByPhone)
            immediatelyTextView.visibility=View.GONE
            loginIntroduction.visibility=View.GONE
            // When no stored WeChat avatar value exists, the logo is used until getUserInfoSuccess
            // loads a picture.
            if(wxTouXIng==null){
                touXiang.setImageResource(R.drawable.bgllogo)
            }
            Log.d("storeHomeInfo","111")
            mineFragmentPresenter.getStoreHomeInfo(userIdByPhone)
            // This is the same view as mineBlockName. It is made visible here, and its text comes
            // from getNextLevelSuccess.
            var tv:TextView=mview.findViewById(R.id.mine_block_number)
            tv.visibility=View.VISIBLE
        }
        Log.e("userId你看",userIdByPhone.toString())
    }

    /**
     * The positive button opens LoginActivity. The dialog does not refresh anything itself; the
     * new login is picked up by the next onResume.
     */
    fun showDialogForNotLogin(){
        val builder=AlertDialog.Builder(mContext)
        builder.setTitle("使用此功能需要登录，是否前去登录")
        builder.setPositiveButton("去登录"){dialog, which ->
            val intent= Intent(mContext, LoginActivity::class.java)
            startActivity(intent)
        }
        builder.setNegativeButton("否"){dialog, which ->
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Both login prompts open LoginActivity directly, with no login check, because they are only
     * visible while logged out.
     */
    fun initListener(){
        immediatelyTextView.setOnClickListener {
            val intent = Intent(mContext, LoginActivity::class.java)
            startActivity(intent)
        }
        loginIntroduction.setOnClickListener {
            val intent = Intent(mContext, LoginActivity::class.java)
            startActivity(intent)
        }
        mview.findViewById<TextView>(R.id.product_focus).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                val intent = Intent(mContext, FocusAndRecordActivity::class.java)
                // The "focus" extra selects the list in FocusAndRecordActivity: 1 for
                // product_focus, 2 for store_focus, 3 for content_collect.
                intent.putExtra("focus",1)
                startActivity(intent)
            }
        }


        mview.findViewById<TextView>(R.id.store_focus).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                val intent = Intent(mContext, FocusAndRecordActivity::class.java)
                intent.putExtra("focus",2)
                startActivity(intent)
            }
        }
        mview.findViewById<TextView>(R.id.content_collect).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                val intent = Intent(mContext, FocusAndRecordActivity::class.java)
                intent.putExtra("focus",3)
                startActivity(intent)
            }
        }
        mview.findViewById<TextView>(R.id.browse_record).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                val intent = Intent(mContext, BrowseRecordActivity::class.java)
                startActivity(intent)
            }
        }
        mview.findViewById<LinearLayout>(R.id.my_change_store).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                // Mode 1. The result goes to onSuccessIsOpenStore, which opens the store page, or
                // to onFailedIsOpenStore, which offers to apply for a position or shows a review
                // notice.
                judgeIsOpenStore=1
                mineFragmentPresenter.getIsOpenStoreInfo(userIdByPhone,userIdByPhone)
            }
        }
        llUserJob.setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                // The row is only visible when nextLevelCode is 0 (see getNextLevelSuccess), so
                // this tap only happens in that state.
                val intent = Intent(mContext, AgentNextGradeActivity::class.java)
                startActivity(intent)
            }
        }
        // Uses the fragment's view rather than mview. This is the reason initListener must run
        // after onCreateView has returned.
        view!!.findViewById<LinearLayout>(R.id.my_jifen_detail).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                val intent = Intent(mContext, JifenDetailActivity::class.java)
                startActivity(intent)
            }
        }
        toApplyJob.setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                // Codes 0 (no job record) and 3 (jobVerify 2) both start the pay-path lookup,
                // whose result goes to getPathForJobApplicationSuccess. Code 1 shows an "under
                // review" toast, and code 2 shows an "already have a position" toast. At -1 the
                // tap does nothing.
                when (verifyCode) {
                    0 -> {

                        mLoadingDialog.setMessage("加载中")
                        mLoadingDialog.show()
                        mineFragmentPresenter.getApplyPositionPayPath()
                    }
                    1 -> {
                        Toasty.custom(mContext, "您申请的职位正在审核~", resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()

                    }
                    2 -> {
                        Toasty.custom(mContext, "您已拥有职位，暂不可再次申请~", resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                    }
                    3 -> {
                        mLoadingDialog.setMessage("加载中")
                        mLoadingDialog.show()
                        mineFragmentPresenter.getApplyPositionPayPath()
                    }
                }
            }
        }
        mview.findViewById<LinearLayout>(R.id.change_store_management).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                // Mode 2. A found store opens StoreManageActivity with its id; no store leads to
                // onFailedIsOpenStore.
                judgeIsOpenStore=2
                mineFragmentPresenter.getIsOpenStoreInfo(userIdByPhone,userIdByPhone)
            }
        }
        mview.findViewById<LinearLayout>(R.id.my_address).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                val intent = Intent(mContext, PersonalAddressActivity::class.java)
                // The "judgeId" value 1 is passed to PersonalAddressActivity as is.
                intent.putExtra("judgeId",1)
                startActivity(intent)
            }

        }
        mview.findViewById<LinearLayout>(R.id.apply_to_open_change_store).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                // Mode 3 starts with the verify-page request (page 1, size 10, sorted by
                // "createTime", "false") instead of a store lookup. Its result goes to
                // onGetUserVerifyPageSuccess or onGetUserVerifyPageFailed.
                judgeIsOpenStore=3
                mineFragmentPresenter.getUserVerifyPageListInfo(userIdByPhone,1,10,"createTime","false")
            }
        }
        mview.findViewById<LinearLayout>(R.id.to_invite_to_open_store).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                // Mode 4. A found store leads to getStoreInviteCode, then
                // getStoreInviteCodeSuccess, then getNextLevel, then the invite branch of
                // getNextLevelSuccess.
                judgeIsOpenStore=4
                mineFragmentPresenter.getIsOpenStoreInfo(userIdByPhone,userIdByPhone)
            }
        }
        mview.findViewById<LinearLayout>(R.id.star_change_store).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                val intent = Intent(mContext, StarStoreActivity::class.java)
                startActivity(intent)
            }
        }
        mview.findViewById<LinearLayout>(R.id.will_pay).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                val intent = Intent(mContext, PersonalOrderActivity::class.java)
                // The "tradeOrderType" extra is 1 for will_pay, 2 for will_receive_product, 3 for
                // will_comment and 0 for my_order.
                intent.putExtra("tradeOrderType",1)
                startActivity(intent)
            }
        }

        mview.findViewById<LinearLayout>(R.id.will_receive_product).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                val intent = Intent(mContext, PersonalOrderActivity::class.java)
                intent.putExtra("tradeOrderType",2)
                startActivity(intent)
            }
        }
        mview.findViewById<LinearLayout>(R.id.will_comment).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                val intent = Intent(mContext, PersonalOrderActivity::class.java)
                intent.putExtra("tradeOrderType",3)
                startActivity(intent)
            }
        }
        mview.findViewById<LinearLayout>(R.id.my_order).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                val intent = Intent(mContext, PersonalOrderActivity::class.java)
                intent.putExtra("tradeOrderType",0)
                startActivity(intent)
            }
        }
        mview.findViewById<LinearLayout>(R.id.exchange_or_after_sale).setOnClickListener {
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                val intent = Intent(mContext, ExchangeOrAfterSaleActivity::class.java)
                startActivity(intent)
            }
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mContext is stored here because every other method, starting with onCreateView, uses it
        // in place of activity.
        mContext=context
    }
    lateinit var  immediatelyTextView:TextView
    lateinit var  loginIntroduction:TextView
    lateinit var  exchangeOrAfterSale:ImageView
    /**
     * Created once per view in onCreateView and rebound to their targets on every getDataSuccess.
     */
    lateinit var  badge:Badge
    lateinit var  badge1:Badge
    lateinit var  badge2:Badge
    lateinit var  badge3:Badge
    lateinit var newsCollectionNum:TextView;
    lateinit var browseRecordNum: TextView
    lateinit var productFocusNum: TextView
    lateinit var storeFocusNum: TextView
    lateinit var willPayNum:ImageView
    lateinit var willReceiveGoodsNum:ImageView
    lateinit var willCommentNum:ImageView



    /**
     * Writes the four collection and browse counts, then sets one badge per order icon from the
     * pending counts.
     */
    fun getDataSuccess(responseData: StoreHomeValue) {

        productFocusNum.setText(responseData.productCollectionNum.toString())
        storeFocusNum.setText(responseData.storeCollectionNum.toString())
        newsCollectionNum.setText(responseData.newsCollectionNum.toString())
        browseRecordNum.setText(responseData.productBrowseNum.toString())

        // A count of 0 hides the badge. Any other count is shown, for example pendingPayNum 3 puts
        // "3" on the will-pay icon in colorMain. bindTarget is called on each reply for the same
        // icon.
        if (responseData.pendingPayNum==0){
            badge.bindTarget(willPayNum).hide(true)
        }else{
            badge.bindTarget(willPayNum).setBadgeNumber(responseData.pendingPayNum).setBadgeBackgroundColor(ContextCompat.getColor(mContext, R.color.colorMain))

        }
        if (responseData.pendingReceiptNum==0){
            badge1.bindTarget(willReceiveGoodsNum).hide(true)
        }else{
            badge1.bindTarget(willReceiveGoodsNum).setBadgeNumber(responseData.pendingReceiptNum).setBadgeBackgroundColor(ContextCompat.getColor(mContext, R.color.colorMain))
        }
        if (responseData.pendingCommentNum==0){
            badge2.bindTarget(willCommentNum).hide(true)
        }else{
            badge2.bindTarget(willCommentNum).setBadgeNumber(responseData.pendingCommentNum).setBadgeBackgroundColor(ContextCompat.getColor(mContext, R.color.colorMain))

        }
        if (responseData.refundNum==0){
            badge3.bindTarget(exchangeOrAfterSale).hide(true)
        }else{
            badge3.bindTarget(exchangeOrAfterSale).setBadgeNumber(responseData.refundNum).setBadgeBackgroundColor(ContextCompat.getColor(mContext, R.color.colorMain))
        }
    }

    fun getDataFailed() {

    }

    /**
     * Shared result handler for every store lookup. The action depends on judgeIsOpenStore at the
     * moment the result arrives, not on which tap started the request.
     */
    fun onSuccessIsOpenStore(storeValue: StoreValue){
        storeInfo=storeValue
        storeId=storeValue.id
        // A tap's mode is answered once: onResume's lookup may still be in flight and would act on it again.
        val mode=judgeIsOpenStore
        if (mode in listOf(1, 2, 4, 100, 200)) judgeIsOpenStore=500
        when(mode)  {
            1 -> {  val intent= Intent(mContext,NewStandardStoreNotIncludingExperienceActivity::class.java)
                // Modes 1 and 200 read storeValue.user with !!, so a store returned without a user
                // throws a NullPointerException there.
                intent.putExtra("storeOwnerPhone",storeValue.user!!.phone)
                intent.putExtra("storeId",storeValue.id)
                intent.putExtra("storeOwnerId",storeValue.user!!.id)
                intent.putExtra("storeName",storeValue.name)
                startActivity(intent)}
            2 -> {  val intent= Intent(mContext,StoreManageActivity::class.java)
                intent.putExtra("storeId",storeValue.id)
                startActivity(intent)
            }

            100 -> {
                val intent= Intent(mContext,StoreManageActivity::class.java)
                intent.putExtra("storeId",storeValue.id)
                startActivity(intent)
            }
            // Reached through onGetUserVerifyPageFailed in mode 3. The "storeId" extra comes from
            // the field set a few lines above, so it equals storeValue.id.
            200 -> {

                val intent= Intent(mContext,OpenStoreApplyActivity::class.java)
                intent.putExtra("userName",storeValue.user!!.name)
                intent.putExtra("storeName",storeValue.name)
                intent.putExtra("specialType",200)
                intent.putExtra("storeId",storeId)
                startActivity(intent)
            }

            4->{
                 // Mode 4 only fetches the code here. The screen is opened later, by
                 // getNextLevelSuccess, once the invite-permission check returns.
                 mineFragmentPresenter.getStoreInviteCode(storeValue.id)
            }
        }
    }
    /**
     * Picks the message by verifyCode first, then by mode. Nothing here resets judgeIsOpenStore
     * except mode 1, so the mode stays until the next tap or until onResume sets 500.
     */
    fun onFailedIsOpenStore(){
           // Codes 0 and 3 offer to apply for a position. The positive button shows the loading
           // dialog and starts getApplyPositionPayPath. Code 1 shows an "under review" toast. Code
           // 2 and the initial -1 show nothing. Mode 3 and mode 500 have no branch in any code.
           when(verifyCode){

               0 -> {
                   when(judgeIsOpenStore){
                       1 -> {
                           // Changing mode 1 to 5 makes a later verify-page result show the "under
                           // review" dialog instead of reading the list.
                           judgeIsOpenStore=5

                           val dialog = AlertDialog.Builder(mContext)
                           dialog.setTitle("您尚未开店，是否先去申请职位获取店铺？")
                           dialog.setPositiveButton("去申请") {dialog, which ->
                               mLoadingDialog.setMessage("加载中")
                               mLoadingDialog.show()
                               mineFragmentPresenter.getApplyPositionPayPath()
                           }
                           dialog.setNegativeButton("否") {dialog, which ->
                               dialog.dismiss()
                           }
                           dialog.show()
                       }
                       2 -> {

                           val dialog = AlertDialog.Builder(mContext)
                           dialog.setTitle("您尚未开店，是否先去申请职位获取店铺？")
                           dialog.setPositiveButton("去申请") {dialog, which ->
                               mLoadingDialog.setMessage("加载中")
                               mLoadingDialog.show()
                               mineFragmentPresenter.getApplyPositionPayPath()
                           }
                           dialog.setNegativeButton("否") {dialog, which ->
                               dialog.dismiss()
                           }
                           dialog.show()

                       }
                       100 -> {
                           val dialog = AlertDialog.Builder(mContext)
                           dialog.setTitle("您尚未开店，是否先去申请职位获取店铺？")
                           dialog.setPositiveButton("去申请") {dialog, which ->
                               mLoadingDialog.setMessage("加载中")
                               mLoadingDialog.show()
                               mineFragmentPresenter.getApplyPositionPayPath()
                           }
                           dialog.setNegativeButton("否") {dialog, which ->
                               dialog.dismiss()
                           }
                           dialog.show()
                       }
                       200 -> {
                           val dialog = AlertDialog.Builder(mContext)
                           dialog.setTitle("您尚未开店，是否先去申请职位获取店铺？")
                           dialog.setPositiveButton("去申请") {dialog, which ->
                               mLoadingDialog.setMessage("加载中")
                               mLoadingDialog.show()
                               mineFragmentPresenter.getApplyPositionPayPath()
                           }
                           dialog.setNegativeButton("否") {dialog, which ->
                               dialog.dismiss()
                           }
                           dialog.show()
                       }

                       // With no job record, mode 4 asks to apply for a position, where the other
                       // modes ask about having no store. With code 3, mode 4 uses the no-store
                       // wording.
                       4->{
                           val dialog = AlertDialog.Builder(mContext)
                           dialog.setTitle("您尚未拥有职位，是否先去申请职位？")
                           dialog.setPositiveButton("去申请") {dialog, which ->
                               mLoadingDialog.setMessage("加载中")
                               mLoadingDialog.show()
                               mineFragmentPresenter.getApplyPositionPayPath()
                           }
                           dialog.setNegativeButton("否") {dialog, which ->
                               dialog.dismiss()
                           }
                           dialog.show()
                       }

                   }
               }
               // An approved job (verifyCode 2) with no store found ends silently, whatever the
               // mode.
               2 -> {

               }
               3 -> {
                   when(judgeIsOpenStore){
                       1 -> {
                           judgeIsOpenStore=5

                           val dialog = AlertDialog.Builder(mContext)
                           dialog.setTitle("您尚未开店，是否先去申请职位获取店铺？")
                           dialog.setPositiveButton("去申请") {dialog, which ->
                               mLoadingDialog.setMessage("加载中")
                               mLoadingDialog.show()
                               mineFragmentPresenter.getApplyPositionPayPath()
                           }
                           dialog.setNegativeButton("否") {dialog, which ->
                               dialog.dismiss()
                           }
                           dialog.show()
                       }
                       2 -> {

                           val dialog = AlertDialog.Builder(mContext)
                           dialog.setTitle("您尚未开店，是否先去申请职位获取店铺？")
                           dialog.setPositiveButton("去申请") {dialog, which ->
                               mLoadingDialog.setMessage("加载中")
                               mLoadingDialog.show()
                               mineFragmentPresenter.getApplyPositionPayPath()
                           }
                           dialog.setNegativeButton("否") {dialog, which ->
                               dialog.dismiss()
                           }
                           dialog.show()

                       }
                       100 -> {
                           val dialog = AlertDialog.Builder(mContext)
                           dialog.setTitle("您尚未开店，是否先去申请职位获取店铺？")
                           dialog.setPositiveButton("去申请") {dialog, which ->
                               mLoadingDialog.setMessage("加载中")
                               mLoadingDialog.show()
                               mineFragmentPresenter.getApplyPositionPayPath()
                           }
                           dialog.setNegativeButton("否") {dialog, which ->
                               dialog.dismiss()
                           }
                           dialog.show()
                       }
                       200 -> {
                           val dialog = AlertDialog.Builder(mContext)
                           dialog.setTitle("您尚未开店，是否先去申请职位获取店铺？")
                           dialog.setPositiveButton("去申请") {dialog, which ->
                               mLoadingDialog.setMessage("加载中")
                               mLoadingDialog.show()
                               mineFragmentPresenter.getApplyPositionPayPath()
                           }
                           dialog.setNegativeButton("否") {dialog, which ->
                               dialog.dismiss()
                           }
                           dialog.show()
                       }

                       4->{
                           val dialog = AlertDialog.Builder(mContext)
                           dialog.setTitle("您尚未开店，是否先去申请职位获取店铺？")
                           dialog.setPositiveButton("去申请") {dialog, which ->
                               mLoadingDialog.setMessage("加载中")
                               mLoadingDialog.show()
                               mineFragmentPresenter.getApplyPositionPayPath()
                           }
                           dialog.setNegativeButton("否") {dialog, which ->
                               dialog.dismiss()
                           }
                           dialog.show()
                       }

                   }
               }
               1 -> {
                   when(judgeIsOpenStore){
                       // With the job still pending (verifyCode 1), every handled mode shows the
                       // same "position and store under review" toast.
                       1 -> { Toasty.custom(mContext, "您申请的职位和店铺正在审核，请等待~", resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()

                       }

                       2 -> { Toasty.custom(mContext, "您申请的职位和店铺正在审核，请等待~", resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()

                       }

                       100 -> { Toasty.custom(mContext, "您申请的职位和店铺正在审核，请等待~", resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()

                       }

                       200 -> { Toasty.custom(mContext, "您申请的职位和店铺正在审核，请等待~", resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()

                       }

                       4->{ Toasty.custom(mContext, "您申请的职位和店铺正在审核，请等待~", resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()

                       }

                   }
               }

           }

    }
    /**
     * Mode 5 or 6 shows the "under review" dialog and does not read the list. Otherwise only the
     * first entry's verify text is read, so the list must hold at least one element.
     */
    fun onGetUserVerifyPageSuccess(userVerifyPageList: List<UserVerifyPageList>) {
        if (judgeIsOpenStore==5||judgeIsOpenStore==6){
            val builder= AlertDialog.Builder(mContext)
            builder.setTitle("您的开店申请正在审核，请您耐心等待哦")
            builder.setPositiveButton("好的，知道了") {dialog, which ->
                dialog.dismiss()
            }
            builder.setCancelable(false).show()
        }else{
            when(userVerifyPageList[0].verify){
                "待审核"-> {
                    val builder= AlertDialog.Builder(mContext)
                    builder.setTitle("您的开店申请正在审核，请您耐心等待哦")
                    builder.setPositiveButton("好的，知道了") {dialog, which ->
                        dialog.dismiss()
                    }
                    builder.setCancelable(false).show()}
                "审核通过"->{
                    // Mode 2 repeats the store lookup in the same mode, so onSuccessIsOpenStore
                    // opens StoreManageActivity.
                    if (judgeIsOpenStore==2){
                        judgeIsOpenStore=2
                        mineFragmentPresenter.getIsOpenStoreInfo(userIdByPhone,userIdByPhone)
                    }
                    // Mode 3 opens the open-store form with specialType 3 and the last looked-up
                    // storeId, which is -1 if no lookup has succeeded since the view was created.
                    if (judgeIsOpenStore==3){
                        val intent= Intent(mContext,OpenStoreApplyActivity::class.java)
                        intent.putExtra("specialType",3)
                        intent.putExtra("storeId",storeId)
                        startActivity(intent)
                    }

                }
                "审核未通过"->{
                    // A rejected store ("审核未通过") and any verify text not handled above each show a
                    // toast asking the user to call for help.
                    Toasty.custom(mContext, "店铺审核未通过，请致电000-00000000咨询~", resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show() }
                else->{
                    Toasty.custom(mContext, "请致电000-00000000咨询~", resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show() }
            }
        }
    }
    /**
     * On failure, modes 2 and 3 are changed to 100 and 200 and a store lookup is started.
     * onSuccessIsOpenStore then opens StoreManageActivity or OpenStoreApplyActivity with
     * specialType 200. Other modes are ignored.
     */
    fun onGetUserVerifyPageFailed(){
        when(judgeIsOpenStore){
            2 ->{judgeIsOpenStore=100
                mineFragmentPresenter.getIsOpenStoreInfo(userIdByPhone,userIdByPhone)
            }
            3 ->{judgeIsOpenStore=200
                mineFragmentPresenter.getIsOpenStoreInfo(userIdByPhone,userIdByPhone)
            }
        }
    }


    /**
     * Sends a GET to the WeChat OAuth access_token endpoint with the app id, the app secret
     * constant, the given code and grant_type authorization_code, using OkHttpUtils.
     */
    private fun getAccessToken(code: String) {
        val resultCallback = object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {

            }

            override fun onFailure(e: Exception) {

            }
        }
        OkHttpUtils.get("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + BGLStoreApp.WX_APPID + "&secret=" + BGLStoreApp.WX_APPSecret + "&code=" + code + "&grant_type=authorization_code", resultCallback)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * The code is kept in inviteCode, and the flag makes the following next-level reply take the
     * invite branch. The invite screen therefore opens only after the permission check has
     * returned.
     */
    fun getStoreInviteCodeSuccess(data: String) {
        inviteCode=data
        inviteCodeAndJobPosition=20191127
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        mineFragmentPresenter.getNextLevel(userIdByPhone)
       }

    fun getStoreInviteCodeFailed() {

    }


    /**
     * Maps the job-verify reply onto verifyCode, and onto llUserJob when nextLevelCode is already
     * 0. For example, jobVerify 1 with nextLevelCode 0 gives verifyCode 2 and a visible row. A
     * null reply gives verifyCode 0 and shows the apply entry.
     */
    fun getUserJobVerifyInfoSuccess(data: JobVerifyValue?) {
        if ( data==null){
            verifyCode=0
            llUserJob.visibility=View.GONE
            toApplyJob.visibility=View.VISIBLE
        }
        if ( data!=null){

            // A jobVerify outside 0..2 changes neither verifyCode nor the row, so the previous
            // value stays.
            if (data.jobVerify==0)
            {//待审核
                verifyCode=1
                llUserJob.visibility=View.GONE
                }
            if(data.jobVerify==1)
                {//审核通过
                verifyCode=2
                if (nextLevelCode==0){
                    llUserJob.visibility=View.VISIBLE
                    }else{
                    llUserJob.visibility=View.GONE
                }
                }
            if(data.jobVerify==2){
                verifyCode=3
                if (nextLevelCode==0){
                    llUserJob.visibility=View.VISIBLE
                    }else
                    {llUserJob.visibility=View.GONE
                    }
                }
        }
    }


    fun getUserJobVerifyInfoFailed() {
        // A failed job-verify request leaves verifyCode unchanged, so the apply entry keeps acting
        // on the previous value, or does nothing at -1.
        Toasty.custom(mContext, "网络错误~", resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
    }


    /**
     * After a successful sign-in the points are requested again, and the server's message string
     * is shown as the toast text.
     */
    fun userSignSuccess(data: String) {
        mineFragmentPresenter.getUserPoint(1,userIdByPhone)
        Toasty.custom(mContext, data, resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
    }

    fun userSignFailed() {

    }

    fun getUserPointSuccess(data: Int) {
        // The server's point total replaces the shown number; a failed request shows "0" instead.
        myJifen.setText(data.toString())
    }

    fun getUserPointFailed() {
       myJifen.setText("0")
    }

    /**
     * The avatar comes from the picture URL through Picasso when present, otherwise the logo is
     * used.
     */
    fun getUserInfoSuccess(data: UserInfoValue) {
        if (data.picture?.url!=null){
            Picasso.with(mContext).load(data.picture.url)
                    .into(touXiang)
        }else{
            touXiang.setImageResource(R.drawable.bgllogo)
        }
        // The greeting uses the WeChat name when it is non-empty. Otherwise it uses the phone
        // number passed through HideMiddleFourNumOfPhoneNum, taking the reply's phone or, if that
        // is null, the stored "Phone" preference.
        if (data.wx_name!=null&&!TextUtils.isEmpty(data.wx_name)){
           userName.text="欢迎您，"+data.wx_name
        }else{
            if (data.phone==null){
                val userInfo = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
               userPhone = userInfo.getString("Phone", "")
                userName.text="欢迎您,"+HideMiddleFourNumOfPhoneNum.dealPhoneNum(userPhone)
            }else{userName.text="欢迎您,"+HideMiddleFourNumOfPhoneNum.dealPhoneNum(data.phone)}



        }

    }

    fun getUserInfoFailed() {

    }

    /**
     * data is read with !!, so a null reply throws a NullPointerException. The flag set by
     * getStoreInviteCodeSuccess selects the invite branch; any other value selects the profile
     * branch.
     */
    fun getNextLevelSuccess(data: ResponseFindNextLevel?) {
        Log.d("1222",8980.toString())
        if(inviteCodeAndJobPosition==20191127){//获取店铺邀请码后查询

            // A non-null user value grants invite rights. The invite screen opens only if a
            // non-empty invite code was stored; a null user shows a dialog offering to apply for a
            // position.
            if (data!!.user!=null){//有邀请权限的
               if (inviteCode != "") {
                   val intent = Intent(mContext, InviteOpenStoreActivity::class.java)
                   intent.putExtra("storeInviteCode", inviteCode)
                   startActivity(intent)
               }
            }else{
                val builder= AlertDialog.Builder(mContext)
                builder.setTitle("您暂无邀请权限，是否先去申请职位获取权限？")
                builder.setPositiveButton("去申请") {dialog, which ->
                   dialog.dismiss()
                    mLoadingDialog.setMessage("加载中")
                    mLoadingDialog.show()
                    mineFragmentPresenter.getApplyPositionPayPath()
                }
                builder.setNegativeButton("否") {dialog, which ->
                    dialog.dismiss()
                }
                builder.show()
            }


        }else{
            // In the profile branch, code 0 shows the job row, sets nextLevelCode to 0 and puts
            // the user value into the role text. Any other code hides the row but still writes the
            // block line below.
            if (data!!.user!=null){
                if (data.code==0){
                    llUserJob.visibility=View.VISIBLE
                    nextLevelCode=0
                    myRole=data.user!!
                    Log.d("ssss",myRole)
                    userRoleTv.setText(myRole)
                }else{
                    llUserJob.visibility=View.GONE
                }
                // The block line is the user value followed by createTime formatted by
                // TimeUtils.transmitUnixTimeToDashedDate.
                mineBlockName.setText(data.user+"  "+TimeUtils.transmitUnixTimeToDashedDate(data.createTime))

            }else{
                llUserJob.visibility=View.GONE
            }
        }
    }

    fun getNextLevelFailed() {

    }

    fun checkStoreSuccess() {
        // The dialog cannot be cancelled and has only the "go set" button, so the user is taken to
        // AddStoreLocationActivity. Because checkStoreLocation runs on every resume, it can appear
        // again when the tab returns.
        checkStoreDialog()
    }

    fun checkStoreDialog(){
        val builder= AlertDialog.Builder(mContext)
        builder.setTitle("检测到您的店铺尚无店铺地址，需要设置店铺地址？")
        builder.setPositiveButton("去设置") {dialog, which ->
            val intent = Intent(mContext, AddStoreLocationActivity::class.java)
            startActivity(intent)
        }
        builder.setCancelable(false).show()
    }
    fun checkStoreFailed() {

    }

    fun getRoleSuccess(data: String) {
        // "普通用户" (ordinary user) hides the role label. Any other role text is shown as is.
        when(data){
            "普通用户"->{
                roleTV.visibility=View.GONE
            }
            else->{
                roleTV.visibility=View.VISIBLE
                roleTV.setText(data)
            }
        }
    }

    fun getRoleFailed() {

    }


    /**
     * Results 0 and 1 both open ApplyJobApplicationActivity. Result 2 starts the permission
     * lookup, whose result opens ApplyJobThirdWayActivity. Any other value does nothing.
     */
    fun getPathForJobApplicationSuccess(data: Int) {
        when(data){
            0->{
                startActivity(Intent(mContext,ApplyJobApplicationActivity::class.java))
            }
            1->{
                startActivity(Intent(mContext,ApplyJobApplicationActivity::class.java))
            }
            2->{
                mLoadingDialog.setMessage("加载中")
                mLoadingDialog.show()
                mineFragmentPresenter.getJobApplyPermission(userIdByPhone)
            }
        }
    }

    fun getPathForJobApplicationFailed() {

    }


    fun getUserJobApplyPermissionSuccess(data: List<JobApplyGiftInfoByUserId>) {
        var intent=Intent(mContext,ApplyJobThirdWayActivity::class.java)
        // The cast needs the list to be an ArrayList at runtime; any other List implementation
        // throws a ClassCastException here.
        intent.putParcelableArrayListExtra("jobdata",data as ArrayList<JobApplyGiftInfoByUserId>)
        startActivity(intent)
    }

    fun getUserJobApplyPermissionFailed() {
        // When the permission lookup fails, a "no permission to apply" toast is shown and no
        // screen opens.
        Toasty.custom(mContext, "暂无申请权限~", resources.getDrawable(R.drawable.bgllogo),resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
    }


}
