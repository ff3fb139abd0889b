/*
 * Shows one store's page: a header with the store's name, notice, portrait, visit count, newest
 * circle post and favourite heart, above a paged product list in an XRecyclerView. onCreate reads
 * the store identity from the Intent and the logged-in user id from shared preferences, builds the
 * header, and fires several presenter requests. The presenter answers through the public
 * on…/get…Success and …Failed callbacks, which fill header views or the adapter. The list, page
 * counter and favourite flag are shared state between the click listeners and those callbacks. A
 * user id of -1 means not logged in and routes protected actions to the login prompt.
 */
package mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.squareup.picasso.Picasso
import com.sunfusheng.marqueeview.MarqueeView
import com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView.TNinePlaceGridView

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.AnnouncePage
import mall.kotlin.com.bglstore.model.net.response.GetStorePortraitValue
import mall.kotlin.com.bglstore.model.net.response.PostLikeCirclePageList
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.model.net.response.StoreBrowseAndCollectionValue
import mall.kotlin.com.bglstore.presenter.StandardStoreNotIncludingEXperienceActivityPresenter
import mall.kotlin.com.bglstore.ui.activity.LoginActivity
import mall.kotlin.com.bglstore.ui.activity.StoreShowDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.StoreNotIncludingExperienceActivityRvAdapter
import mall.kotlin.com.bglstore.utils.ImgUtils
import mall.kotlin.com.bglstore.utils.PrintScreenUtil
import mall.kotlin.com.bglstore.utils.TimeUtils
import mall.kotlin.com.bglstore.utils.Util
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * The BaseActivity hooks below are left empty, so all view setup, listener wiring and requests
 * happen in onCreate, in the order noted there.
 */
class StandardStoreNotIncludingExperienceActivity : BaseActivity() {
    /**
     * 无参数初始化布局
     */
    override fun getContentViewId(): Int = R.layout.activity_store_not_including_experience
    /**
     * 初始化控件
     */
    override fun initViews() {

    }
    /**
     * 初始化数据内容
     */
    override fun initDatas() {
    }
    /**
     * 给控件添加各种监听
     */
    override fun initEvents() {
    }

    /**
     * The header layout, inflated once in onCreate; most callbacks find their views inside it
     * rather than in the activity layout.
     */
    lateinit var headerView: View
    /**
     * Favourite state, 1 when the store is collected and 0 when not; the heart click flips it
     * before the server replies, and onUpdateStoreCollectionStatusSuccess reads the new value to
     * choose its toast.
     */
    var loveStatus:Int = 0
    lateinit var personalStoreProductRvAdapter: StoreNotIncludingExperienceActivityRvAdapter
    lateinit var personalStoreProductPresenter: StandardStoreNotIncludingEXperienceActivityPresenter
    /**
     * Picture URLs of the newest circle post; cleared and refilled on each getCirclePostSuccess,
     * then handed to the nine-picture grid.
     */
    var picListnew = ArrayList<String>()
    var storeStoreName:String = ""
    var storeOwnerPhone:String = ""
    /**
     * Page number of the product list; starts at 1, is raised before each load-more request and
     * reset to 1 on refresh.
     */
    var current : Int = 1
    /**
     * Both ids fall back to -1 when the Intent lacks them, replacing these zero defaults.
     */
    var storeId: Int = 0
    var storeOwnerId: Int = 0
    /**
     * -1 means no user id is stored, which every login check compares against.
     */
    var userIdByPhone :Int = -1
    /**
     * Products gathered across pages; each success appends to it, and refresh clears it before
     * asking for page 1 again.
     */
    var mlistData:ArrayList<ProductBorrowPageList> = ArrayList()
    /**
     * Replaced in setData by the number parsed from the storeOwnerPhone extra; the dial dialog
     * shows and calls this value.
     */
    var storeOwnerPhoneNum:Long = 4001680998
    var storeName:String = ""
    /**
     * Order matters: the presenter and headerView must exist before listeners and requests use
     * them, and rvPersonalStoreProduct must be set before setData and initCircle, since their
     * callbacks touch the list. The storeOwnerPhone and storeName extras are assigned to non-null
     * Strings, so the caller must supply them.
     */
    @SuppressLint("CutPasteId", "SetTextI18n", "RtlHardcoded")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        storeOwnerPhone = intent.getStringExtra("storeOwnerPhone")
        storeId = intent.getIntExtra("storeId",-1)
        storeStoreName = intent.getStringExtra("storeName")
        storeOwnerId = intent.getIntExtra("storeOwnerId",-1)
        Log.e("店铺主电话",storeOwnerPhone.toString())
        Log.e("店铺id",storeId.toString())
        Log.e("店铺名字",storeStoreName.toString())
        Log.e("店铺主id",storeOwnerId.toString())
        val parent = findViewById<ViewGroup>(android.R.id.content)
        personalStoreProductPresenter = StandardStoreNotIncludingEXperienceActivityPresenter(this)
        //初始化HeaderView
        headerView = LayoutInflater.from(this).inflate(R.layout.header_personal_store_activity, parent, false)
        val sharedPreferences = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        // Reads the id saved under "userId" in the "userInfoByPhone" preferences, defaulting to -1
        // when nobody has logged in.
        userIdByPhone = sharedPreferences.getInt("userId", -1)
        toseeStore = headerView.findViewById(R.id.ll_to_see_store_show)
        val tvstoreName = headerView.findViewById<TextView>(R.id.tv_store_name)
        gvcommentPic = headerView.findViewById(R.id.gv_tiezi_pics)
        tvstoreName.text = storeStoreName
        toseeStore.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                if (userIdByPhone==-1){
                    showDialogForNotLogin()
                }else {
                    var storetostoreshow = Intent(mContext, StoreShowDetailActivity::class.java)
                    storetostoreshow.putExtra("StoreId", storeId)
                    storetostoreshow.putExtra("StoreOwnerId", storeOwnerId)
                    startActivity(storetostoreshow)
                }
            }
        })
        // A logged-out user's heart click only opens the login prompt; a logged-in user gets no
        // heart listener until getStoreCollectStatusSuccess attaches one after the status arrives.
        if (userIdByPhone==-1){
            headerView.findViewById<ImageView>(R.id.iv_selected_heart).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                   showDialogForNotLogin()
                }
            })
            }
        else{
            personalStoreProductPresenter.getStoreCollectStatus(userIdByPhone,storeId)
        }

        Log.e("用户id",userIdByPhone.toString())
        rvPersonalStoreProduct  = findViewById<XRecyclerView>(R.id.xrv_personal_store_activity)
        findViewById<ImageView>(R.id.iv_back_to_mine_fragment).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        rvPersonalStoreProduct.layoutManager = LinearLayoutManager(this)
        // Style code 22 is passed to both the load-more and refresh indicators.
        rvPersonalStoreProduct.setLoadingMoreProgressStyle(22)
        rvPersonalStoreProduct.setRefreshProgressStyle(22)
        personalStoreProductRvAdapter = StoreNotIncludingExperienceActivityRvAdapter(this)
        rvPersonalStoreProduct.adapter = personalStoreProductRvAdapter
        rvPersonalStoreProduct.addHeaderView(headerView)
        //设置是否显示上次刷新时间
        rvPersonalStoreProduct.defaultRefreshHeaderView.setRefreshTimeVisible(true);
        // Empties the list before the first page request so onGetBorrowProductSuccess starts from
        // nothing.
        mlistData.clear()
        // First page of ten products; the same arguments are repeated for load-more and refresh,
        // with only the page number changing.
        personalStoreProductPresenter.getBorrowProductInfo(userIdByPhone,1,10,0,1,1,"","p.create_time","false")
        setData()
        initCircle()

    }

    lateinit var  toseeStore : LinearLayout
    /**
     * Asks for the owner's first ten circle posts for this store; getCirclePostSuccess renders
     * only the newest.
     */
    private fun initCircle() {
        personalStoreProductPresenter.getCiclePost(storeOwnerId,1,10,"p.create_time",false,"",storeId,userIdByPhone)
    }

    /**
     * Both answers dismiss the dialog; "是" also opens LoginActivity and finishes this page, so the
     * user does not come back to a logged-out view of it.
     */
    private fun showDialogForNotLogin() {
        val builder = AlertDialog.Builder(this);
        builder.setTitle("您尚未登录，前去登录");
        builder.setPositiveButton("是", DialogInterface.OnClickListener {
                dialog, which ->
            var loginIntent = Intent(this@StandardStoreNotIncludingExperienceActivity, LoginActivity::class.java)
            startActivity(loginIntent)
            finish()
        })
        builder.setNegativeButton("否", DialogInterface.OnClickListener {
                dialog, which ->
        })
        builder.show()

    }

    /**
     * Fills both name views, starts the visit-count, notice and portrait requests, and wires the
     * header buttons and list paging. It must run after rvPersonalStoreProduct is assigned in
     * onCreate.
     */
    private fun setData() {
        storeName = storeStoreName
        headerView.findViewById<TextView>(R.id.tv_header_shopping_store_name).text = storeName
        findViewById<TextView>(R.id.tv_store_name).text = storeName
        personalStoreProductPresenter.getStoreBrowseAndCollectionInfo(storeOwnerId)
        // Requests the first notice page; getAnnounceSuccess shows only the first entry.
        personalStoreProductPresenter.getAnnounce(1,1,1,10,"create_time",false)
        personalStoreProductPresenter.getStorePortrait(storeId,storeOwnerId)
        // The storeOwnerPhone extra must be all digits, or toLong throws here; the leading "+" or
        // spaces of a formatted number would fail.
        storeOwnerPhoneNum = storeOwnerPhone.toLong()

        headerView.findViewById<ImageView>(R.id.iv_chat).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showTelDialog()
            }
        })
        // Both handlers wait one second before requesting. Load-more raises current first, so
        // after the initial load the first scroll asks for page 2, the next for page 3, and so on.
        rvPersonalStoreProduct.setLoadingListener(object: XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                Handler().postDelayed(object :Runnable{
                    override fun run() {
                        current++
                        personalStoreProductPresenter.getBorrowProductInfo(userIdByPhone,current,10,0,1,1,"","p.create_time","false")
                        // loadMoreComplete and notifyDataSetChanged run right after the request is
                        // sent, not when data arrives; the adapter refreshes again through setData
                        // in onGetBorrowProductSuccess.
                        rvPersonalStoreProduct.loadMoreComplete()
                        personalStoreProductRvAdapter.notifyDataSetChanged()
                    }
                },1000)
            }
            override fun onRefresh() {
                Handler().postDelayed(object :Runnable{
                    override fun run() {
                        // Refresh clears the list, requests page 1 and resets current to 1, so the
                        // next load-more asks for page 2 again.
                        mlistData.clear()
                        personalStoreProductPresenter.getBorrowProductInfo(userIdByPhone,1,10,0,1,1,"","p.create_time","false")
                        rvPersonalStoreProduct.refreshComplete()
                        personalStoreProductRvAdapter.notifyDataSetChanged()
                        current =1
                    }
                },1000)
            }

        })
        // Calling the owner goes through the CALL_PHONE permission check, which shows the dial
        // dialog once the permission is granted.
        headerView.findViewById<ImageView>(R.id.iv_tele_call).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                checkPermission()
            }
        })
        headerView.findViewById<ImageView>(R.id.iv_to_share_with_others).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Logged-out users get a login prompt that, unlike showDialogForNotLogin, keeps
                // this page open after starting LoginActivity.
                if (userIdByPhone==-1){
                    val builder = AlertDialog.Builder(this@StandardStoreNotIncludingExperienceActivity);
                    builder.setTitle("您尚未登录，前去登录");
                    builder.setPositiveButton("是", DialogInterface.OnClickListener {
                            dialog, which ->
                        var loginIntent = Intent(this@StandardStoreNotIncludingExperienceActivity, LoginActivity::class.java)
                        startActivity(loginIntent)
                    })
                    builder.setNegativeButton("否", DialogInterface.OnClickListener {
                            dialog, which ->
                        builder.show().dismiss()
                    })
                    builder.show()
                }else {
                    val api= WXAPIFactory.createWXAPI(this@StandardStoreNotIncludingExperienceActivity, BGLStoreApp.WX_APPID, true)

                    val miniProgramObj = WXMiniProgramObject().apply {
                        //兼容低版本的网页链接
                        webpageUrl = "http://www.qq.com"
                        //小程序原始id
                        userName = "gh_placeholder"
                        //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                        path = "pages/shop/pocket_shop/pocket_shop?userId=${userIdByPhone}&storeId=${storeId}&share=true"
                    }
                    val msg:WXMediaMessage =  WXMediaMessage(miniProgramObj).apply {
                        title = "变购链，邀你一起发现好产品" // 小程序消息title
                        description = "this is miniProgram's description" // 小程序消息desc
                        // The thumbnail comes from a screenshot of this activity scaled to
                        // 120×120; the full screenshot is recycled once the scaled copy exists,
                        // and only the copy is encoded into thumbData.
                        val bitmap = PrintScreenUtil.onCut(this@StandardStoreNotIncludingExperienceActivity)
                        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true)
                        bitmap.recycle()

                        // 小程序消息封面图片
                        thumbData = Util.bmpToByteArray(thumbBmp, true)
                    }
                    val req = SendMessageToWX.Req().apply {
                        transaction="";//transaction字段用于唯一标识一个请求 (String)
                        //目前支持会话、朋友圈、收藏
                        scene =SendMessageToWX.Req.WXSceneSession
                        message = msg
                    }
                    api.sendReq(req)
                }
            }
        })
    }

    lateinit var gvcommentPic : TNinePlaceGridView

    /**
     * Shows a dialog whose save button decodes a bundled QR drawable, writes it to the gallery
     * with ImgUtils, shows a toast and closes; cancel only closes.
     */
    private fun showWxgzhDialog() {
        val builder = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.layout_wxgzh_dialog,null)
        builder?.setView(view)
        val dialog = builder.show()
        var btnsave = view.findViewById<Button>(R.id.btn_save_ewm)
        var btncancel = view.findViewById<Button>(R.id.btn_cancel)
        btnsave.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val wxewm = BitmapFactory.decodeResource(resources, R.drawable.wxgzhchangechuangxin)
                ImgUtils.saveImageToGallery(this@StandardStoreNotIncludingExperienceActivity,wxewm)
                Toasty.custom(this@StandardStoreNotIncludingExperienceActivity, "二维码已保存在相册变购商城文件夹",
                        resources.getDrawable(R.drawable.bgllogo),
                        resources.getColor(R.color.colorOrange),
                        resources.getColor(R.color.colorWhite),
                        Toast.LENGTH_SHORT, false, true).show()
                dialog.dismiss()
            }
        })
        btncancel.setOnClickListener( object :View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })

    }


    /**
     * If CALL_PHONE is already granted, the dial dialog opens at once; otherwise the system prompt
     * is shown with request code 1, and onRequestPermissionsResult continues from there.
     */
    fun checkPermission() {
        val permissions = arrayOf(Manifest.permission.CALL_PHONE)
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
        {
            showTelDialog()
            return
        }else{
            ActivityCompat.requestPermissions(this, permissions, 1)
        }
    }
    /**
     * Only request code 1, the one checkPermission uses, is handled. A grant opens the dial
     * dialog; a denial with no rationale due on Android M or later offers the app settings page;
     * any other denial does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showTelDialog()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    //只有勾选了“我不在提示”
                    AskForPermission()
                }
            }
        }
    }
    private fun AskForPermission() {
        val builder = AlertDialog.Builder(this@StandardStoreNotIncludingExperienceActivity)
        builder.setTitle("开启使用手机电话权限?")
        builder.setNegativeButton("取消") { di, i -> }
        builder.setPositiveButton("去开启") { di, i ->
            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
            // Opens the settings details page for this package name, where the user can turn the
            // phone permission on by hand.
            intent.data = Uri.parse("package:mall.kotlin.com.bglstore")
            startActivity(intent)
        }
        builder.create().show()
    }
    /**
     * The dialog shows storeOwnerPhoneNum on a button. Call opens the dialer with that number
     * through ACTION_DIAL, which places no call by itself, and leaves the dialog open; cancel
     * dismisses it.
     */
    private fun showTelDialog() {
        val builder = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.layout_tel_dialog,null)
        builder?.setView(view)
        val dialog = builder.show()
        var btncall = view.findViewById<Button>(R.id.btn_call)
        var btncancel = view.findViewById<Button>(R.id.btn_cancel)
        view.findViewById<Button>(R.id.btn_phone_num).text = storeOwnerPhoneNum.toString()
        btncall.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(Intent.ACTION_DIAL,Uri.parse("tel:${storeOwnerPhoneNum}"))
                startActivity(intent)
            }
        })
        btncancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })

    }
    /**
     * Appends one page and enables load-more only when this page and the whole list each hold at
     * least ten items. A full page of 10 keeps paging on; a last page of 7 turns it off.
     */
    fun onGetBorrowProductSuccess(mainNewsListReponse: List<ProductBorrowPageList>) {
        mlistData.addAll(mainNewsListReponse)
        if(mainNewsListReponse.size >=10 && mlistData.size>=10)
            rvPersonalStoreProduct.setLoadingMoreEnabled(true)
        else
            rvPersonalStoreProduct.setLoadingMoreEnabled(false)
        personalStoreProductRvAdapter.setData(mlistData)
    }
    fun onGetBorrowProductFailed() {
    }

    /**
     * Shows the store's total visits and ends any pull-to-refresh still showing.
     */
    fun getStoreBrowseDataSuccess(data: StoreBrowseAndCollectionValue) {
        headerView.findViewById<TextView>(R.id.tv_visit_num).text ="访客数："+data.storeBrowseAndCollection.totalBrowse
        rvPersonalStoreProduct.refreshComplete()
    }
    fun getStoreBrowseDataFailure() {
    }

    /**
     * Sets the heart from the server's collected flag and only now attaches the toggle listener.
     * Each tap updates the icon and loveStatus at once and sends 0 to collect or 1 to uncollect.
     */
    fun getStoreCollectStatusSuccess(data:Boolean) {

        val loveStoreSelect = headerView.findViewById<ImageView>(R.id.iv_selected_heart)

        if (data){
            loveStoreSelect.setImageResource(R.drawable.love_red_full)
            loveStatus = 1
        }
        else{
            loveStoreSelect.setImageResource(R.drawable.love_red_not_full)
            loveStatus = 0
        }
        loveStoreSelect.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(loveStatus==0) {
                    loveStoreSelect.setImageResource(R.drawable.love_red_full)
                    personalStoreProductPresenter.updateStoreCollectionStatus(userIdByPhone,0,storeId)
                    loveStatus = 1
                }
                else{
                    loveStoreSelect.setImageResource(R.drawable.love_red_not_full)
                    personalStoreProductPresenter.updateStoreCollectionStatus(userIdByPhone,1,storeId)
                    loveStatus = 0
                }
            }
        })
    }

    fun getStoreCollectStatusFailed() {

    }

    /**
     * loveStatus was already flipped by the click, so 1 here means the store has just been
     * collected.
     */
    fun onUpdateStoreCollectionStatusSuccess() {
        if(loveStatus==1){
            Toasty.custom(this, "您收藏了店铺", resources.getDrawable(R.drawable.bgllogo),
                    resources.getColor(R.color.colorOrange),
                    resources.getColor(R.color.colorWhite),
                    Toast.LENGTH_SHORT, false, true).show()
        }else{
            Toasty.custom(this, "您取消了店铺收藏", resources.getDrawable(R.drawable.bgllogo),
                    resources.getColor(R.color.colorOrange),
                    resources.getColor(R.color.colorWhite),
                    Toast.LENGTH_SHORT, false, true).show()
        }
    }

    fun onUpdateStoreCollectionStatusFailed() {
    }
    /**
     * Scrolls only the first notice's text; the returned list must hold at least one entry.
     */
    fun getAnnounceSuccess(data: AnnouncePage) {
        val announceView = headerView.findViewById<MarqueeView>(R.id.tv_announce)
        announceView.startWithText(data.list[0].content)
    }
    fun getAnnounceFailed() {

    }

    @SuppressLint("SetTextI18n")
    fun onGetStorePortraitSuccess(data: GetStorePortraitValue) {
        val signature = headerView.findViewById<TextView>(R.id.personal_store_signature)
        val portrait_store = headerView.findViewById<CircleImageView>(R.id.iv_store_profile_pic)
        val portrait = headerView.findViewById<CircleImageView>(R.id.iv_store_portrait)
        if(data.storePortrait==null || data.storePortrait.portrait==null){
            portrait_store.setImageResource(R.drawable.bgllogo)
            portrait.setImageResource(R.drawable.bgllogo)
        }
        else{
            Picasso.with(this).load(data.storePortrait.portrait.url).into(portrait_store)
            Picasso.with(this).load(data.storePortrait.portrait.url).into(portrait)
        }
        if(data.store.sign==null){
            signature.text = "您还没有添加签名，快去变购链管理添加吧！"
        }
        else{
            signature.text = data.store.sign
        }
    }
    /**
     * Only the iv_store_portrait view gets the logo here; iv_store_profile_pic is left as it was.
     */
    fun onGetStorePortraitFailed() {
        headerView.findViewById<ImageView>(R.id.iv_store_portrait).setImageResource(R.drawable.bgllogo)
    }
    /**
     * An empty list hides the circle section; otherwise only data[0] is shown. Its picture grid is
     * hidden when it has no files, and each file's picture and the post's comments list must be
     * non-null, or the !! operators throw.
     */
    fun getCirclePostSuccess(data: List<PostLikeCirclePageList>) {
        val ll_circle = headerView.findViewById<LinearLayout>(R.id.ll_store_circle)
        if(data.size==0){
            ll_circle.visibility = View.GONE
        }
        else{
            ll_circle.visibility = View.VISIBLE
            val tvtiezicontent = headerView.findViewById<TextView>(R.id.tv_tiezi_cotent)
            val tvtiezicontentTime = headerView.findViewById<TextView>(R.id.tv_cotent_time)
            val iv_tiezi_love= headerView.findViewById<ImageView>(R.id.tiezi_love_or_not)
            val lover_num = headerView.findViewById<TextView>(R.id.lover_num)
            val iv_to_comment= headerView.findViewById<ImageView>(R.id.iv_to_read_comment)
            val comment_num = headerView.findViewById<TextView>(R.id.tv_comment_num)
            val to_post = headerView.findViewById<ImageView>(R.id.iv_to_look_more)
            tvtiezicontent.text = data[0].content
            tvtiezicontentTime.text = TimeUtils.transmitUnixTime(data[0].create_time)
            if (data[0].ifPraise==0){
                iv_tiezi_love.setImageResource(R.drawable.love_blue_not_full)
            }else{
                iv_tiezi_love.setImageResource(R.drawable.love_blue_full)
            }
            if(data[0].files==null || data[0].files.size==0 ){
                gvcommentPic.visibility = View.GONE
            }
            else {
                // The grid gets the growing list after each URL is added, so after the loop it
                // holds every picture; three files mean three setImageNames calls with one, two
                // and three URLs.
                picListnew.clear()
                for (i in 0 until data[0].files.size){
                    gvcommentPic.visibility = View.VISIBLE
                    picListnew.add(data[0].files[i].picture!!.url)
                    gvcommentPic.setImageNames(picListnew)
                }
            }
            lover_num.text = data[0].praiseCount.toString()
            // The comment count is the size of the returned comments list, not a separate count
            // field.
            comment_num.text = data[0].comments!!.size.toString()
        }


    }
    fun getCirclePostFailed() {
    }

    /**
     * Assigned in onCreate before setData and the presenter requests, because the load-more and
     * refresh listeners and the product and visit-count callbacks all use it.
     */
    lateinit var rvPersonalStoreProduct : XRecyclerView
   }
