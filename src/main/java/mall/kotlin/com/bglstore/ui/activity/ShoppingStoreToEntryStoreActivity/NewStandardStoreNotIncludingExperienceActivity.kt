/*
 * Shows one store's page: a header with name and portrait, an announcement or promotion bar, the
 * owner's latest circle post, a horizontal row of product categories and a paged product list.
 * onCreate reads the store fields from the launching Intent and the user id from shared
 * preferences, creates the presenter and fires the first requests. The presenter answers through
 * the public success and failure methods, which fill views and update shared fields. Paging state
 * (current, mlistData, productTypeInfo) is shared by category changes, load-more and
 * getProductByTypeSuccess. A user id of -1 means logged out, and it blocks visiting, collecting
 * and sharing.
 */
package mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.squareup.picasso.Picasso
import com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView.TNinePlaceGridView

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_new_store_not_including_experience.*

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.AllActivityPageList
import mall.kotlin.com.bglstore.model.net.response.AnnouncePage
import mall.kotlin.com.bglstore.model.net.response.CurrentTypeList
import mall.kotlin.com.bglstore.model.net.response.GetStorePortraitValue
import mall.kotlin.com.bglstore.model.net.response.PostLikeCirclePageList
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.model.net.response.StoreBrowseAndCollectionValue
import mall.kotlin.com.bglstore.presenter.NewStandardStoreNotIncludingEXperienceActivityPresenter
import mall.kotlin.com.bglstore.ui.activity.LoginActivity
import mall.kotlin.com.bglstore.ui.activity.PromotionActivity
import mall.kotlin.com.bglstore.ui.activity.StoreShowDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.StoreNotIncludingExperienceActivityRvAdapter
import mall.kotlin.com.bglstore.ui.adapter.XRvProductTypeTitleAdapter
import mall.kotlin.com.bglstore.utils.ImgUtils
import mall.kotlin.com.bglstore.utils.PrintScreenUtil
import mall.kotlin.com.bglstore.utils.TimeUtils
import mall.kotlin.com.bglstore.utils.Util
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * Extends BaseActivity, which supplies the mLoadingDialog and mContext members used throughout,
 * since neither is declared in this class.
 */
class NewStandardStoreNotIncludingExperienceActivity : BaseActivity(){


    //判断用户的登录状态,如果未登录,则用户的id是-1
    var userIdByPhone: Int=-1
    //界面UI
    lateinit var toseeStore:LinearLayout
    /**
     * 1 when the store counts as collected, 0 otherwise. getStoreCollectStatusSuccess sets it,
     * each heart click flips it, and onUpdateStoreCollectionStatusSuccess reads it to pick its
     * toast.
     */
    var loveStatus: Int =0
    /**
     * Image URLs of the first circle post, cleared and refilled by getCirclePostSuccess before
     * they are handed to the nine-grid view.
     */
    var picListnew= ArrayList<String>()

    /**
     * 在显示店内商品分类的recyclerview
     */
    lateinit var xRvProductTypeTitle: RecyclerView
    /**
     * Its selectPosition is used as an index into productTypeInfo when the list reloads or loads
     * more, so the two must describe the same categories in the same order.
     */
    lateinit var xRvProductTypeTitleAdapter: XRvProductTypeTitleAdapter

    lateinit var xRvProductList:XRecyclerView
    lateinit var xRvProductListAdapter:StoreNotIncludingExperienceActivityRvAdapter
    lateinit var gvcommentPic: TNinePlaceGridView
    /**
     * Reset to 1 on a category change or refresh, raised by onLoadMore and stepped back by
     * getProductByTypeFailed.
     */
    var current = 1//请求数据时，查询传入的页数
    lateinit var personalStoreProductPresenter: NewStandardStoreNotIncludingEXperienceActivityPresenter
    var productTypeNum=0;
    /**
     * Holds every page loaded so far for the current category. Each success appends to it, and the
     * whole list goes to the adapter.
     */
    var mlistData = ArrayList<ProductBorrowPageList>()
    /**
     * Replaced by getCurrentProductTypeSuccess. Until that callback runs it is empty.
     */
    var productTypeInfo= ArrayList<CurrentTypeList>()
    /**
     * Fallback number for the call dialog. setData replaces it with the digits of storeOwnerPhone
     * when they parse as a Long.
     */
    var storeOwnerPhoneNum: Long =4001680998//添加临时的店铺电话
    var storeName=""
    lateinit var  personalStoreProductRvAdapter:StoreNotIncludingExperienceActivityRvAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_new_store_not_including_experience
    }

    /**
     * Left empty; views are wired in onCreate instead.
     */
    override fun initViews() {
    }

    override fun initEvents() {
    }


    /**
     * Filled from the launching Intent in onCreate. The Int extras default to -1 when absent.
     */
    var storeOwnerPhone:String=""
    var storeId:Int=0
    var storeStoreName:String=""
    var storeOwnerId=0

    /**
     * Requests go out in this order: promotions, product categories, then store data through
     * setData and circle posts through initCircle. Responses may arrive in any order, which
     * matters for the shared announcement bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        // Created before any request, because every later call goes through it and its results
        // come back to this activity's callbacks.
        personalStoreProductPresenter = NewStandardStoreNotIncludingEXperienceActivityPresenter(this)
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        personalStoreProductPresenter.getAllPromotion(1,1,1,10)
        xRvProductTypeTitle=findViewById(R.id.xrv_product_type_title)
        xRvProductList=findViewById(R.id.xrv_product_list)
        xRvProductList.layoutManager=LinearLayoutManager(this)
        xRvProductListAdapter=StoreNotIncludingExperienceActivityRvAdapter(this)
        xRvProductList.adapter=xRvProductListAdapter
        // Pull-to-refresh is switched off, so pulling the list cannot start onRefresh. Load-more
        // still works.
        xRvProductList.setPullRefreshEnabled(false)
        xRvProductList.setLoadingMoreProgressStyle(25);
        xRvProductTypeTitleAdapter =XRvProductTypeTitleAdapter(this)//添加店铺商品类别Adapter

        xRvProductTypeTitle.adapter=xRvProductTypeTitleAdapter//添加店铺商品类别需要用到的adapter

        val linearLayoutManager= LinearLayoutManager(this)
        xRvProductTypeTitle.layoutManager=linearLayoutManager

        // Lays the category titles out in one horizontal row.
        linearLayoutManager.orientation=LinearLayoutManager.HORIZONTAL

        storeOwnerPhone= intent.getStringExtra("storeOwnerPhone")
        storeId= intent.getIntExtra("storeId",-1)
        storeStoreName= intent.getStringExtra("storeName")
        storeOwnerId=intent.getIntExtra("storeOwnerId",-1).toInt()
        Log.e("店铺主电话",storeOwnerPhone.toString())
        Log.e("店铺id",storeId.toString())
        Log.e("店铺名字",storeStoreName.toString())
        Log.e("店铺主id",storeOwnerId.toString())
        val userInfo = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        // The user id stored at login, or -1 when none is stored. It is read only here, so logging
        // in elsewhere does not update this page while it stays open.
        userIdByPhone =userInfo.getInt("userId",-1)
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()

        // Its success callback requests the first product page and hands the categories to the tab
        // adapter.
        personalStoreProductPresenter.getCurrentProductType()

        //设置刷新和加载更多的监听
        xRvProductList.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                Handler().postDelayed({
                    // Resets paging so the response replaces the list instead of adding to it.
                    current = 1
                    mlistData.clear()
                    personalStoreProductPresenter.getProductByType(1,1,
                        15,productTypeInfo[xRvProductTypeTitleAdapter.selectPosition].id)
                    xRvProductList.refreshComplete();
                    xRvProductListAdapter.notifyDataSetChanged();
                }, 2 * 1000.toLong())
            }
            override fun onLoadMore() {
                Handler().postDelayed({
                    // Moves to the next page before asking for it. If the request fails,
                    // getProductByTypeFailed undoes the step.
                    current++
                    personalStoreProductPresenter.getProductByType(1,current,
                        15,productTypeInfo[xRvProductTypeTitleAdapter.selectPosition].id)
                    xRvProductList.loadMoreComplete();
                    xRvProductListAdapter.notifyDataSetChanged();
                }, 2 * 1000.toLong())
            }
        });
        toseeStore=findViewById(R.id.ll_to_see_store_show)
        var theTvStoreName=findViewById<TextView>(R.id.the_tv_store_name)

        gvcommentPic=findViewById(R.id.gv_tiezi_pics)


        theTvStoreName.text=storeStoreName
        //去逛一逛，点击后跳转到StoreShowDetailActivity，店铺预览页面
        toseeStore.setOnClickListener{
            if (userIdByPhone==-1){
                showDialogForNotLogin()
            }else{
                val intent=Intent(mContext, StoreShowDetailActivity::class.java)
                intent.putExtra("StoreId",storeId)
                intent.putExtra("StoreOwnerId",storeOwnerId)
                startActivity(intent)
            }
        }
        // Logged out, the heart only prompts a login. Logged in, the heart gets its toggle
        // listener from getStoreCollectStatusSuccess, so it does nothing until that response
        // arrives.
        if (userIdByPhone==-1){
            //如果用户没有登录，设置喜欢店铺的按钮点击事件，提示用户登录，前往登录Activity进行登录，如果点否则不操作。

            var loveStoreSelect=findViewById<ImageView>(R.id.iv_selected_heart)
            loveStoreSelect.setOnClickListener{
                showDialogForNotLogin()
            }
        }else{
            //如果用户已经登录，获取店铺收藏状态
            personalStoreProductPresenter.getStoreCollectStatus(userIdByPhone,storeId)
        }
        Log.e("用户id",userIdByPhone.toString())
            iv_back.setOnClickListener {
            this.onBackPressed()
        }
        personalStoreProductRvAdapter = StoreNotIncludingExperienceActivityRvAdapter(this)
        // setData fills the name views and sends the browse, announcement and portrait requests.
        // initCircle then asks for the circle posts.
        setData()
        initCircle()
    }

    /**
     * 初始化社交部分，进行网络数据的请求
     *
     */
    private fun initCircle() {
        // Sends the owner id, the store id and the current user id, which is -1 when logged out.
        // getCirclePostSuccess shows only the first post returned.
        personalStoreProductPresenter.getCiclePost(storeOwnerId, 1, 10, "p.create_time", false, "",storeId,userIdByPhone)
    }

    /**
     * 根据点击的选择按钮去改变店铺产品显示页面,进行网络请求
     */
    fun changeXRecyclerview(validatePosition:Int){
        // Clears paging and the loaded list before asking for page 1 of the given type, so the
        // response starts a fresh list.
        current = 1
        mlistData.clear()
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        personalStoreProductPresenter.getProductByType(1,1, 15, validatePosition)

    }

    /**
     * [showDialogForNotLogin]当用户尚未登陆时，提示用户前往登录
     *
     */
    private fun showDialogForNotLogin(){
        // 获取构建器

        val builder = AlertDialog.Builder(this)
        // 设置对话框标题
        builder.setTitle("您尚未登录，前去登录")
        // Opening login also finishes this page. Since userIdByPhone is read only in onCreate, the
        // store must be reopened to see the logged-in state.
        builder.setPositiveButton("是") { _, _ ->

            val loginIntent = Intent(this, LoginActivity::class.java)
            startActivity(loginIntent)
            finish()

        }
        // Does nothing, and the dialog closes itself.
        builder.setNegativeButton("否") { _, _ -> }
        builder.show()
    }

    /**
     * 设置视图，把传入的店铺数据设置在界面中，并请求店铺相关信息
     */
    private fun setData() {
        storeName=storeStoreName
        findViewById<TextView>(R.id.tv_header_shopping_store_name).text=storeName
        findViewById<TextView>(R.id.tv_store_name).text = storeName
        // Browse and collection counts are keyed by the owner id. The portrait request below uses
        // both the store and owner ids.
        personalStoreProductPresenter.getStoreBrowseAndCollectionInfo(storeOwnerId)
        /**
         * 请求店铺公告信息
         */
        personalStoreProductPresenter.getAnnounce(1,1,1,10,"create_time",false)

        personalStoreProductPresenter.getStorePortrait(storeId,storeOwnerId)
        // Only the digits of storeOwnerPhone are kept here. If none fit in a Long, the default
        // number stays.
        storeOwnerPhoneNum=storeOwnerPhone.filter { it.isDigit() }.toLongOrNull() ?: storeOwnerPhoneNum
        // 与店铺主联系打电话
        findViewById<ImageView>(R.id.iv_chat).setOnClickListener {
            // The chat icon opens the dial dialog directly. It skips the permission check because
            // ACTION_DIAL only fills in the dialer and needs no CALL_PHONE permission.
            showTelDialog()
        }
        findViewById<ImageView>(R.id.iv_tele_call).setOnClickListener {
            // The phone icon goes through checkPermission, which shows the same dialog only once
            // CALL_PHONE is granted.
            checkPermission()
        }
        // 和他人分享
        findViewById<ImageView>(R.id.iv_to_share_with_others).setOnClickListener {
            // Unlike showDialogForNotLogin, this login prompt leaves the store page open.
            if (userIdByPhone==-1){
                val builder = AlertDialog.Builder(this)
                // 设置对话框标题
                builder.setTitle("您尚未登录，前去登录")
                builder.setPositiveButton("是") { _, _ ->

                    val loginIntent = Intent(this, LoginActivity::class.java)
                    startActivity(loginIntent)

                }
                builder.setNegativeButton("否") { _, _ ->
                    builder.show().dismiss()
                }
                builder.show()
            }
            else{
                // Shares the store as a WeChat mini-program card. The path carries the user id,
                // the store id and share=true, so the opened page knows who shared which store.
                val api = WXAPIFactory.createWXAPI(this, BGLStoreApp.WX_APPID, true)
                val miniProgramObj = WXMiniProgramObject()
                miniProgramObj.webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
                miniProgramObj.userName = "YOUR_MINIPROGRAM_USERNAME"
                // 小程序页面路径
                miniProgramObj.path =
                    "pages/shop/pocket_shop/pocket_shop?userId=$userIdByPhone&storeId=$storeId&share=true"
                val msg = WXMediaMessage(miniProgramObj)
                msg.title = "变购链，邀你一起发现好产品"                    // 小程序消息 title
                msg.description = "this is miniProgram's description"  // 小程序消息 desc
                // Screenshots the current screen and scales it to a 120x120 thumbnail. The
                // full-size bitmap is recycled once the scaled copy exists, since only the copy is
                // used after that.
                val bmp: Bitmap = PrintScreenUtil.onCut(this)
                val thumbBmp =Bitmap.createScaledBitmap(bmp,120,120,true)
                bmp.recycle()
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
                val req = SendMessageToWX.Req()
                req.transaction = ""
                req.message = msg
                // WXSceneSession sends the card to a chat rather than to moments.
                req.scene = SendMessageToWX.Req.WXSceneSession // 分享到微信会话
                api.sendReq(req);
            }

        }
    }

    /**
     * 用于展示公共的对话框，用户可以选择跳转到微信公众号和点击取消按钮
     */
    private fun showWxgzhDialog() {

        // Inflates a custom layout with save and cancel buttons. Save decodes a bundled QR image,
        // writes it to the gallery through ImgUtils, shows a toast and closes the dialog.
        val dialog = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.layout_wxgzh_dialog, null)
        dialog.setView(view)
        val dia = dialog.show()
        val saveEwmBtn = view.findViewById<Button>(R.id.btn_save_ewm)
        val cancel: Button = view.findViewById<Button>(R.id.btn_cancel)
        saveEwmBtn.setOnClickListener {
            var bm = BitmapFactory.decodeResource(this.resources, R.drawable.wxgzhchangechuangxin)
            ImgUtils.saveImageToGallery(this, bm)
            Toasty.custom(
                this,
                "二维码已保存在相册变购商城文件夹",
                resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain),
                resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true
            )
                .show()
            dia.dismiss()
        }
        cancel.setOnClickListener {
            dia.dismiss()
        }

    }


    /**
     * [getStoreBrowseDataSuccess]获得店铺浏览量和店铺收藏价数成功获得的回调
     *
     * @param data
     */
    fun getStoreBrowseDataSuccess(data: StoreBrowseAndCollectionValue) {
        // Only totalBrowse is shown. On failure the visitor text keeps its layout value.
        findViewById<TextView>(R.id.tv_visit_num).text="访客数："+data.storeBrowseAndCollection.totalBrowse
    }

    fun getStoreBrowseDataFailure() {
    }



    /**
     * [getStoreCollectStatusSuccess]获得店铺收藏状态成功的回调，（执行初始化操作）
     *
     * @param data
     */
    fun getStoreCollectStatusSuccess(data:Boolean){
        // true means collected. A click changes the icon and loveStatus at once, before the server
        // replies, sending 0 to collect and 1 to cancel. For example, with loveStatus 0 a click
        // sends 0 and sets loveStatus to 1, so the later success toast reports a collection.
        var loveStoreSelect=findViewById<ImageView>(R.id.iv_selected_heart)
        if (data){
            loveStoreSelect.setImageResource(R.drawable.love_red_full)
            loveStatus=1
        }else{
            loveStoreSelect.setImageResource(R.drawable.love_red_not_full)
            loveStatus=0
        }
        //点击设置
        loveStoreSelect.setOnClickListener {
            if (loveStatus==0){
                //进入点击方法，表示要进行收藏更新
                loveStoreSelect.setImageResource(R.drawable.love_red_full)
                personalStoreProductPresenter.updateStoreCollectionStatus(userIdByPhone,0,storeId)
                loveStatus=1

            }
            else{
                loveStoreSelect.setImageResource(R.drawable.love_red_not_full)
                personalStoreProductPresenter.updateStoreCollectionStatus(userIdByPhone,1,storeId)
                loveStatus=0
            }
        }
    }
    /**
     * [getStoreCollectStatusFailed]获得店铺收藏状态失败的回调
     */
    fun getStoreCollectStatusFailed(){

    }


    /**
     * [onUpdateStoreCollectionStatusSuccess]收藏店铺与否成功的回调
     */
    fun onUpdateStoreCollectionStatusSuccess() {
        // loveStatus has already been flipped by the click, so it describes the new state.
        if (loveStatus==1){
            Toasty.custom(
                this, "您收藏了店铺",
                resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain),
                resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true
            )
                .show()
        }else{
            Toasty.custom(
                this, "您取消了店铺收藏",
                resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain),
                resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true
            )
                .show()
        }


    }

    /**
     * [onUpdateStoreCollectionStatusFailed]用户向服务器端请求店铺收藏失败
     *
     */
    fun onUpdateStoreCollectionStatusFailed(){

    }

    /**
     * [getAnnounceSuccess]获得店铺公告成功，显示第一条公告
     *
     * @param data
     */

    fun getAnnounceSuccess(data: AnnouncePage) {
        // Both the announcement and promotion callbacks set rl_announce's visibility, so whichever
        // response arrives last decides it.
        // An empty list hides the bar the same way getAnnounceFailed does.
        if (data.list.isEmpty()){
            getAnnounceFailed()
            return
        }
        rl_announce.visibility= View.VISIBLE
        // Only the first announcement is shown.
        findViewById<TextView>(R.id.tv_announce).text = data.list[0].content
    }

    /**
     * 获得店铺公告失败
     */
    fun getAnnounceFailed(){
        rl_announce.visibility= View.GONE
    }

    fun onGetStorePortraitSuccess(data: GetStorePortraitValue){
        val signature=findViewById<TextView>(R.id.personal_store_signature)
        val shopProfilePicView=findViewById<CircleImageView>(R.id.iv_store_profile_pic)
        val storePortraitView=findViewById<CircleImageView>(R.id.iv_store_portrait)
        // Both circle images load the same portrait URL, and the app logo is used when there is no
        // portrait.
        if (data.storePortrait!=null&&data.storePortrait.portrait!=null){
            Picasso.with(this).load(data.storePortrait.portrait.url).into(shopProfilePicView)
            Picasso.with(this).load(data.storePortrait.portrait.url).into(storePortraitView)
        }else{
            shopProfilePicView.setImageResource(R.drawable.bgllogo)
            storePortraitView.setImageResource(R.drawable.bgllogo)
        }
        if (data.store.sign!=null){
            signature.text=data.store.sign
        }else{
            signature.text="您还没有添加签名，快去变购链管理添加吧！"
        }
    }

    /**
     * Only the header portrait is reset. The profile image keeps whatever it already shows.
     */
    fun onGetStorePortraitFailed(){
        val storePortraitView=findViewById<ImageView>(R.id.iv_store_portrait)
        storePortraitView.setImageResource(R.drawable.bgllogo)
    }

    fun getCirclePostSuccess(data: List<PostLikeCirclePageList>){
        val ll_tiezi=findViewById<LinearLayout>(R.id.ll_store_circle)
        if(data.isNotEmpty()){
            ll_tiezi.visibility=View.VISIBLE
            val tiezicontent=findViewById<TextView>(R.id.tv_tiezi_cotent)
            val tieziTime=findViewById<TextView>(R.id.tv_cotent_time)
            val lovetiezi=findViewById<ImageView>(R.id.tiezi_love_or_not)
            val tieziloveNum=findViewById<TextView>(R.id.lover_num)
            val readComment=findViewById<ImageView>(R.id.iv_to_read_comment)
            val commentNum=findViewById<TextView>(R.id.tv_comment_num)
            val moreToSee=findViewById<ImageView>(R.id.iv_to_look_more)

            // Only data[0] is shown. An ifPraise of 0 gives the empty heart, and any other value
            // gives the full one.
            tiezicontent.text=data[0].content
            tieziTime.text= TimeUtils.transmitUnixTime(data[0].create_time)
            if (data[0].ifPraise==0){
                lovetiezi.setImageResource(R.drawable.love_blue_not_full)
            }else{
                lovetiezi.setImageResource(R.drawable.love_blue_full)
            }
            if (data[0].files!=null&&data[0].files.size!=0){
                picListnew.clear()
                val fileNum=data[0].files.size
                // The grid is refreshed after every added URL, so its last call carries the whole
                // list. For example, three files lead to calls with 1, 2 and then 3 URLs.
                for(i in 0 until fileNum){
                    gvcommentPic.visibility=View.VISIBLE

                    picListnew.add(data[0].files[i].picture!!.url)
                    gvcommentPic.setImageNames(picListnew)

                }
            }else{
                gvcommentPic.visibility=View.GONE
            }
            tieziloveNum.text=data[0].praiseCount.toString()
            commentNum.text=data[0].comments!!.size.toString()
        }else{
            ll_tiezi.visibility=View.GONE
        }
    }


    /**
     * [getCirclePostFailed]获得社交圈帖子失败的回调
     */
    fun getCirclePostFailed(){
    }

    /**
     * A page size of 15 matches the requests above. For example, a first page of 15 leaves
     * load-more on, and a following page of 7 turns it off. A first page of 10 turns it off at
     * once.
     */
    fun getProductByTypeSuccess(data: List<ProductBorrowPageList>) {
        mlistData.addAll(data)
        if (data.size<15||mlistData.size<15){
            xRvProductList.setLoadingMoreEnabled(false)
        }else{
            xRvProductList.setLoadingMoreEnabled(true)
        }
        //若初次进去，则显示数据，第二次更新就是去更新数据
        xRvProductListAdapter.setData(mlistData)
    }

    fun getProductByTypeFailed() {
        // Undoes onLoadMore's step but never goes below page 1.
        if (current > 1) current--
    }

    fun getCurrentProductTypeSuccess(data:List<CurrentTypeList>) {
        // Asks for page 1 with type value 0, then gives the category list to the tab adapter. This
        // dismisses the loading dialog shown in onCreate.
        personalStoreProductPresenter.getProductByType(1,1,15,0)
        //设置给Adapter，准备初始化适配器所用
        xRvProductTypeTitleAdapter.setData(data as ArrayList<CurrentTypeList>)
        // Replaces the category list that refresh and load-more index with the tab adapter's
        // selectPosition.
        productTypeInfo= data
        productTypeNum = data.size
        Log.d("type", productTypeNum.toString())
        mLoadingDialog.dismiss()
    }

    fun getCurrentProductTypeFailed(){
    }

    fun onGetBorrowProductSuccess(mainNewsListReponse: List<ProductBorrowPageList>) {
    }

    fun onGetBorrowProductFailed() {
    }


    /**
     * 检查拨打电话权限，已有权限则显示拨号对话框，否则申请权限
     */
    fun checkPermission() {
        // Request code 1 is the one onRequestPermissionsResult checks for.
        val permList = arrayOf(Manifest.permission.CALL_PHONE)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) ==//已有权限则显示拨号对话框
            PackageManager.PERMISSION_GRANTED) {
            showTelDialog()
        } else {
            ActivityCompat.requestPermissions(this, permList, 1)//申请权限。
        }
    }

    /**
     * 权限回调
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // If granted, the dial dialog opens. If denied on Android M or later,
            // shouldShowRequestPermissionRationale returning false means the system will not ask
            // again, so the user is sent to Settings. A denial where a rationale could still be
            // shown does nothing.
            1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showTelDialog()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断版本
                if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.CALL_PHONE
                    )
                ) {//没有开启权限弹出提示框，引导到设置界面去开启。
                    AskForPermission()
                }
            }
        }
    }
    /**
     * [AskForPermission]引导到到设置界面去开启权限
     *
     */
    private fun AskForPermission()
    {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("开启使用手机电话权限?")
        // Cancel does nothing beyond closing the dialog.
        builder.setNegativeButton("取消") { dialog, which -> }
        builder.setPositiveButton("去开启") { dialog, which ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Opens this app's own details screen in system Settings, where the phone permission
            // can be turned on by hand.
            val uri = Uri.parse("package:mall.kotlin.com.bglstore")
            intent.data = uri
            startActivity(intent)
        }
        builder.create().show()
    }
    /**
     * [showTelDialog]展开拨打电话界面
     *
     */
    private fun showTelDialog(){
        val dialog = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.layout_tel_dialog, null)
        dialog.setView(view)
        val dia = dialog.show()
        val call = view.findViewById<Button>(R.id.btn_call)
        val cancel: Button = view.findViewById<Button>(R.id.btn_cancel)
        val phone = view.findViewById<Button>(R.id.btn_phone_num)
        // Shows storeOwnerPhone as given when it is not blank, otherwise the numeric fallback from
        // setData or the field default.
        val telNum = if (storeOwnerPhone.isNotBlank()) storeOwnerPhone else storeOwnerPhoneNum.toString()
        phone.text=telNum//展示后台给与的电话号码
        call.setOnClickListener {
            // ACTION_DIAL only fills the number into the dialer. The user still places the call.
            val tel_intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", telNum, null))//注意后台返回给与的电话号码和格式改变
            startActivity(tel_intent)
        }
        cancel.setOnClickListener {
            dia.dismiss()
        }
    }

    /**
     * Expects at least one entry, because data[0] supplies both the banner image and the id sent
     * on click. The banner replaces the text announcement by hiding tv_announce and iv_voice while
     * keeping rl_announce visible.
     */
    fun getPromotionSuccess(data: List<AllActivityPageList>) {
        rl_announce.setOnClickListener {
            /**
             * 活动热度增加请求
             */
            mLoadingDialog.setMessage("加载中")
            mLoadingDialog.show()
            // Sends the heat request and opens PromotionActivity straight away, without waiting
            // for the result.
            personalStoreProductPresenter.addActivityPromotionHeat(userIdByPhone,data[0].id)
            val intent = Intent(this@NewStandardStoreNotIncludingExperienceActivity, PromotionActivity::class.java)
            startActivity(intent)
        }
        rl_announce.visibility= View.VISIBLE
        val announceImage=findViewById<ImageView>(R.id.iv_announce)
        Picasso.with(mContext).load(data[0].bannerPic.url).into(announceImage)
        tv_announce.visibility = View.GONE
        iv_voice.visibility = View.GONE
    }

    fun getPromotionFailed() {
        // Shows the text and voice icon again. Whether the whole bar is visible is still up to the
        // announcement callbacks.
        tv_announce.visibility = View.VISIBLE
        iv_voice.visibility = View.VISIBLE
    }

    fun addPromotionSuccess() {

    }

    fun addPromotionFailed() {

    }

    /**
     * tab设置
     */

    var fragments= ArrayList<Fragment>()

    /**
     * MPagerAdapter counts pages by titles but fetches them from fragments, so both lists must
     * keep the same length and order.
     */
    var titles = ArrayList<String>()

    //初始化
    override fun initDatas() {

    }
    /**
     * An inner class, so it reads the activity's fragments and titles lists directly rather than
     * taking its own copies.
     */
    inner class MPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager){
        override fun getItem(position: Int):Fragment {
            Log.d("pager","2")
            return fragments[position]
        }

        override fun getCount(): Int {
            Log.d("pager","3")
            return titles.size}

        override fun getPageTitle(position: Int): CharSequence? {
            Log.d("pager","4")
            return titles[position]}
    }
}
