/*
 * Shows a store page: a paged product list under a header with the store's name, portrait,
 * signature, visitor count, announcement, latest circle post and a collect toggle. onCreateView
 * asks PersonalStoreFragmentPresenter whether the signed-in user has a store. The presenter
 * answers through onSuccessIsOpenStore or onFailedIsOpenStore, which set storeOffice and storeInfo
 * and then send every other request. Each request returns through a matching Success or Failed
 * method that fills the header or the list. The callbacks and click handlers share storeOffice,
 * storeInfo, current and loveStatus, so store data must be set before a handler reads it.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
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
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView.TNinePlaceGridView

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.AnnouncePage
import mall.kotlin.com.bglstore.model.net.response.GetStorePortraitValue
import mall.kotlin.com.bglstore.model.net.response.PostLikeCirclePageList
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.model.net.response.SellPageList
import mall.kotlin.com.bglstore.model.net.response.StoreBrowseAndCollectionValue
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.presenter.PersonalStoreFragmentPresenter
import mall.kotlin.com.bglstore.ui.activity.LoginActivity
import mall.kotlin.com.bglstore.ui.activity.StoreShowDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.PersonalStoreFragmentRvAdapter
import mall.kotlin.com.bglstore.ui.adapter.RvStoreCircleRvAdapter
import mall.kotlin.com.bglstore.utils.ImgUtils
import mall.kotlin.com.bglstore.utils.PrintScreenUtil
import mall.kotlin.com.bglstore.utils.TimeUtils
import mall.kotlin.com.bglstore.utils.Util

/**
 * Serves as the view for PersonalStoreFragmentPresenter, which calls its public methods back with
 * results. mContext is lateinit, so onAttach must run before onCreateView, because nearly every
 * method reads it.
 */
class PersonalStoreFragment :Fragment(){


    /**
     * Collection flag of the store: 1 collected, 0 not collected
     */
    var loveStatus:Int=0

    lateinit var rvPersonalStore:XRecyclerView
    lateinit var rvStoreCircleRvAdapter: RvStoreCircleRvAdapter
    lateinit var personalStoreProductPresenter: PersonalStoreFragmentPresenter

    lateinit var personalStoreProductRvAdapter: PersonalStoreFragmentRvAdapter

    /**
     * Header layout of the list
     */
    lateinit var headerView: View
    /**
     * Holds every product page loaded since the last page-1 result, and the whole list is handed
     * to the adapter each time.
     */
    var listData:ArrayList<ProductBorrowPageList> = ArrayList()
    /**
     * reToWX creates this on first use and later calls reuse it; shareTheMiniProgram builds its
     * own local instance instead.
     */
    private var api: IWXAPI? = null

    /**
     * Page number of the last product request. It is set to 1 when a store is chosen and raised by
     * onLoadMore before the next page is requested, so onGetBorrowProductSuccess can tell page 1
     * from later pages.
     */
    var current: Int = 1; // current page

    /**
     * -1 means nobody is signed in. onCreateView and onResume read it again from the
     * userInfoByPhone preferences, and every login-only action compares it with -1.
     */
    var userIdByPhone = -1
    lateinit var mContext:Context

    /**
     * true while the fallback store with the fixed store and owner ids is shown; false once
     * onSuccessIsOpenStore has saved the user's own store in storeInfo.
     */
    var storeOffice = true
    /**
     * Non-null only after onSuccessIsOpenStore. Every place that reads it with !! is reached only
     * when storeOffice is false, and that same callback sets storeOffice to false.
     */
    var storeInfo: StoreValue?= null

    /**
     * Header row that opens StoreShowDetailActivity for whichever store is shown.
     */
    lateinit var toSeeStoreShow: LinearLayout

    /**
     * Circle post data
     */
    var circleListData:ArrayList<PostLikeCirclePageList> = ArrayList()
    /**
     * Picture grid of the latest circle post; getCirclePostSuccess looks it up again.
     */
    lateinit var gvPersonalPicture: TNinePlaceGridView
    /**
     * URL list for that grid, reused and cleared before each post's pictures are added.
     */
    var picListnew: java.util.ArrayList<String> = java.util.ArrayList()

    /**
     * Last login result code received by MessageReceiver. It is -1 until a broadcast arrives, and
     * also when the broadcast carries no code.
     */
    var onRespCode=-1
    // phone number of the store owner
    var storeOwnerPhoneNum:Long=4001680998


    /**
     * Creates the shared WeChat API object on first use and registers the app id on every call.
     * When WeChat is not installed it shows a toast, but the caller still goes on.
     */
    fun reToWX() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mContext, BGLStoreApp.WX_APPID, true)
        }
        api!!.registerApp(BGLStoreApp.WX_APPID)
        if (!api!!.isWXAppInstalled) {
            Toasty.custom(
                mContext, "请先安装微信应用", resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite),
                Toast.LENGTH_SHORT, false, true
            ).show()
        }
    }

    /**
     * Builds the list and the header once, then starts the store lookup, whose callback decides
     * everything else.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onResume writes this again, so the value comes back each time the page returns to the
        // front.
        BGLStoreApp.WX_FromType=3
        // onDestroy unregisters it. The null check inside registerMessageReceiver keeps a second
        // onCreateView from registering it twice.
        registerMessageReceiver()
        var view=View.inflate(mContext, R.layout.fragment_personal_store,null)

        // -1 is the default when no userId was stored, which means not signed in.
        userIdByPhone=mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
            .getInt("userId",-1)

        rvPersonalStore=view.findViewById(R.id.rv_personal_store)
        rvPersonalStore.layoutManager=LinearLayoutManager(activity)
        personalStoreProductRvAdapter=PersonalStoreFragmentRvAdapter(activity)
        rvPersonalStore.adapter= personalStoreProductRvAdapter
        personalStoreProductPresenter= PersonalStoreFragmentPresenter(this)
        // Starts empty; product rows come only after the store lookup below chooses which store to
        // page through.
        listData.clear()

        // The answer comes back through onSuccessIsOpenStore or onFailedIsOpenStore, and both read
        // headerView, which is created just below.
        personalStoreProductPresenter.getIsOpenStoreInfo(userIdByPhone,userIdByPhone)


        // Inflated against container but not attached, because XRecyclerView adds it as its own
        // header.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_personal_store_fragment, container, false)
        rvPersonalStore.addHeaderView(headerView)


        toSeeStoreShow=headerView.findViewById(R.id.ll_to_see_store_show)
        gvPersonalPicture=headerView.findViewById(R.id.gv_tiezi_picture)

        // A signed-out user gets the login prompt. Otherwise the detail page opens, using either
        // the fallback store's fixed ids or the store and owner ids from storeInfo, depending on
        // storeOffice.
        toSeeStoreShow.setOnClickListener{
            if(userIdByPhone==-1){
                showDialogForNotLogin()
            }else {
                val intent= Intent(mContext,StoreShowDetailActivity::class.java)
                intent.putExtra("StoreId",if(storeOffice){
                    13
                }else{
                    storeInfo!!.id
                })

                intent.putExtra("StoreOwnerId",if(storeOffice){
                    2
                }else{
                    storeInfo!!.user!!.id
                })
                startActivity(intent)
            }
        }


        rvPersonalStore.setRefreshProgressStyle(22)
        rvPersonalStore.setLoadingMoreProgressStyle(22)
        // Shows the time of the last refresh in the pull-down header.
        val indicatorView = rvPersonalStore.getDefaultRefreshHeaderView()
        indicatorView.setRefreshTimeVisible(true)



        // The chat icon opens the dialog that can save the bundled QR image.
        headerView.findViewById<ImageView>(R.id.iv_chat).setOnClickListener {
            showWxgzhDialog()
        }

        return view
    }

    /**
     * Android calls onAttach before onCreateView; a null context throws here through !!.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext=context!!
    }

    /**
     * Offers two buttons. Save decodes a bundled drawable, writes it to the gallery through
     * ImgUtils, shows a toast and closes the dialog. Cancel only closes it.
     */
    private fun showWxgzhDialog() {
        val builder = AlertDialog.Builder(mContext)
        val dialog_phone_num = LayoutInflater.from(mContext).inflate(R.layout.layout_wxgzh_dialog, null)
        builder.setView(dialog_phone_num)
        // builder.show() creates the dialog, shows it and returns it, so both button handlers can
        // dismiss it.
        val dia = builder.show()
        val btnSaveEwm = dialog_phone_num.findViewById<View>(R.id.btn_save_ewm) as Button
        val btnCancel = dialog_phone_num.findViewById<View>(R.id.btn_cancel) as Button
        btnSaveEwm.setOnClickListener {

            val bitmap = BitmapFactory.decodeResource(
                resources, R.drawable.wxgzhchangechuangxin
            )
            ImgUtils.saveImageToGallery(mContext, bitmap)
            Toasty.custom(
                mContext, "二维码已保存在相册禾品商城文件夹", resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite),
                Toast.LENGTH_SHORT, false, true
            ).show()
            dia.dismiss()
        }
        btnCancel.setOnClickListener(View.OnClickListener { dia.dismiss() })
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Reads the login id again, since the user may have signed in elsewhere. It then reloads only
     * the circle post for the store being shown; the rest of the header comes from the store
     * lookup and its refresh.
     */
    override fun onResume() {
        super.onResume()
        BGLStoreApp.WX_FromType=3
        userIdByPhone=mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId",-1)
        // The product page counter is kept here; it restarts at 1 only where page 1 is requested again.
        if(storeOffice){
            if(userIdByPhone==-1){
                // When signed out, the last argument uses the same fixed id as the store owner
                // instead of -1.
                personalStoreProductPresenter.getCiclePost(2,1, 10
                    , "p.create_time", false, "", 13,2)
            }else{
                personalStoreProductPresenter.getCiclePost(2,1, 10
                    , "p.create_time", false, "", 13,userIdByPhone)
            }

        }else if(!storeOffice){
            personalStoreProductPresenter.getCiclePost(storeInfo!!.user!!.id,1, 10
                , "p.create_time", false, "", storeInfo!!.id,userIdByPhone)
        }
    }


    /**
     * The positive button opens LoginActivity; onResume reads the new login id after the user
     * comes back.
     */
    fun showDialogForNotLogin() {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("使用此功能需要登录，是否前去登录")
        builder.setPositiveButton("去登录") { dialog, which ->
            val intent = Intent(mContext, LoginActivity::class.java)
            startActivity(intent)
        }
        builder.setNegativeButton("否") { dialog, which ->
            builder.create().dismiss()
        }
        builder.show()
    }

    fun onSSPageSuccess(sSPageListResponse: List<SellPageList>) {
    }

    /**
     * Like the other Failed callbacks, it stops the refresh spinner and turns off pull-to-refresh
     * and load-more. Nothing in this class turns pull-to-refresh back on.
     */
    fun onSSPageFailed() {
        rvPersonalStore.refreshComplete()
        rvPersonalStore.setPullRefreshEnabled(false)
        rvPersonalStore.setLoadingMoreEnabled(false)
    }

    // No own store: show the official flagship store
    fun onFailedIsOpenStore() {
        // Header portrait and name are set to the bundled fallback first; the portrait request
        // below may replace the image later.
        headerView.findViewById<ImageView>(R.id.iv_store_portrait).setImageResource(R.drawable.bgllogo)


        headerView.findViewById<TextView>(R.id.tv_store_name).text="禾品旗舰店"

        // When signed out, the viewer id passed for the circle post is the fixed owner id, not -1.
        if(userIdByPhone==-1){
            personalStoreProductPresenter.getCiclePost(2,1, 10
                , "p.create_time", false, "", 13,2)
        }else{
            personalStoreProductPresenter.getCiclePost(2,1, 10
                , "p.create_time", false, "", 13,userIdByPhone)
        }

        // Set before any click handler below can read it.
        storeOffice=true
        headerView.findViewById<TextView>(R.id.tv_header_shopping_store_name).text="禾品旗舰店"

        // Browse count, announcement and portrait are requested for the fixed store, and each
        // answers through its own Success or Failed method.
        personalStoreProductPresenter.getStoreBrowseAndCollectionInfo(2)

        personalStoreProductPresenter.getAnnounce(1, 1, 1, 10, "create_time", false)

        personalStoreProductPresenter.getStorePortrait(13,2)

        // Number that the call dialog dials while the fallback store is shown.
        storeOwnerPhoneNum=65603550

        // Reset together with the page-1 request, so onGetBorrowProductSuccess drops the rows from
        // the previous store or refresh.
        current = 1
        personalStoreProductPresenter.getBorrowProductInfo(2,1, 10, 0,
            1, 1, "", "p.create_time", "false")

        // When signed out, the heart only prompts for login and no collect status is fetched. When
        // signed in, getStoreCollectStatusSuccess installs the toggle handler.
        if(userIdByPhone==-1){
            val loveStoreSelect = headerView.findViewById<ImageView>(R.id.iv_selected_heart)

            loveStoreSelect.setOnClickListener {
                showDialogForNotLogin()
            }

        }else{
            personalStoreProductPresenter.getStoreCollectStatus(userIdByPhone,13)
        }

        // Installed on every store lookup and replaces the previous listener. A refresh first
        // turns load-more back on after a short page or a failure, then runs the whole lookup
        // again, which resets current and reloads the header.
        rvPersonalStore.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {

                rvPersonalStore.setLoadingMoreEnabled(true)

                personalStoreProductPresenter.getIsOpenStoreInfo(userIdByPhone,userIdByPhone)

            }


            override fun onLoadMore() {
                // Example: after page 1 (current 1), a load-more asks for page 2 with 10 rows, and
                // onGetBorrowProductSuccess then appends those rows instead of clearing the list.
                current += 1
                personalStoreProductPresenter.getBorrowProductInfo(2, current, 10, 0,
                    1, 1, "", "p.create_time", "false")

            }

        })


        // The call icon checks CALL_PHONE first; the dialog then shows storeOwnerPhoneNum as set
        // just above.
        headerView.findViewById<ImageView>(R.id.iv_tele_call).setOnClickListener {

            checkPermission()

        }

        val mShare=headerView.findViewById<ImageView>(R.id.iv_to_share_with_others)
        // Signed-in users go through WeChat authorization first, and the share happens when
        // MessageReceiver sees success. Signed-out users share at once.
        mShare.setOnClickListener {
            if (userIdByPhone!=-1)
                startWeChatLogin()
            else
                shareTheMiniProgram()

        }

    }

    // The user has opened an own store
    fun onSuccessIsOpenStore(storeValue: StoreValue) {

        // Does the same work as onFailedIsOpenStore, but uses the store returned by the lookup and
        // the signed-in user's id in place of the fixed ids.
        headerView.findViewById<TextView>(R.id.tv_store_name).text=storeValue.name

        storeOffice=false

        headerView.findViewById<TextView>(R.id.tv_header_shopping_store_name).text=storeValue.name

        // storeOffice and storeInfo must both be set before onResume or any click handler reads
        // storeInfo.
        storeInfo=storeValue

        personalStoreProductPresenter.getStoreBrowseAndCollectionInfo(userIdByPhone)

        personalStoreProductPresenter.getAnnounce(1, 1, 1, 10, "create_time", false)

        personalStoreProductPresenter.getStorePortrait(storeValue!!.id,userIdByPhone)




        personalStoreProductPresenter.getCiclePost(storeValue!!.user!!.id,1, 10
            , "p.create_time", false, "", storeValue!!.id,userIdByPhone)

        // Needs the store's user and phone to be non-null; !! throws otherwise, and the requests
        // below are then not sent.
        storeOwnerPhoneNum=storeValue.user!!.phone!!.toLong()




        current = 1
        // Products are paged by userIdByPhone here, whereas the circle request above uses the
        // store owner's id.
        personalStoreProductPresenter.getBorrowProductInfo(userIdByPhone,1, 10, 0,
            1, 1, "", "p.create_time", "false")


        personalStoreProductPresenter.getStoreCollectStatus(userIdByPhone,storeValue!!.id)

        rvPersonalStore.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {

                rvPersonalStore.setLoadingMoreEnabled(true)

                personalStoreProductPresenter.getIsOpenStoreInfo(userIdByPhone,userIdByPhone)

            }


            // Load-more keeps paging by userIdByPhone, matching the first request above.
            override fun onLoadMore() {
                current += 1
                personalStoreProductPresenter.getBorrowProductInfo(userIdByPhone, current, 10, 0,
                    1, 1, "", "p.create_time", "false")

            }

        })


        headerView.findViewById<ImageView>(R.id.iv_tele_call).setOnClickListener {

            checkPermission()

        }


        val mShare=headerView.findViewById<ImageView>(R.id.iv_to_share_with_others)
        mShare.setOnClickListener {
            if (userIdByPhone!=-1)
                startWeChatLogin()
            else
                shareTheMiniProgram()

        }
    }

    /**
     * Sends an authorization request with the userinfo scope. The result does not come back here;
     * MessageReceiver reacts to the login result broadcast.
     */
    fun startWeChatLogin() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"

        // api is created only in reToWX, which runs first here.
        reToWX()
        api!!.sendReq(req)
    }



    /**
     * Builds a mini-program message whose path carries the viewer's id and the shown store's id,
     * with a 120x120 screenshot as its thumbnail, and sends it to a WeChat chat.
     */
    fun shareTheMiniProgram() {
        val api = WXAPIFactory.createWXAPI(mContext, BGLStoreApp.WX_APPID, true)

        var miniProg = WXMiniProgramObject()
        miniProg.webpageUrl="http://www.qq.com"
        miniProg.userName = "YOUR_MINI_PROGRAM_ID"
        // the path must not contain backslashes
        if(storeOffice) {
            // Example: a signed-out viewer on the fallback store gets the query
            // userId=-1&storeId=13&share=true.
            miniProg.path = "pages/shop/pocket_shop/pocket_shop?userId="+userIdByPhone+"&storeId=13&share=true"
        }
        else
        {
            miniProg.path = "pages/shop/pocket_shop/pocket_shop?userId="+userIdByPhone+"&storeId="+storeInfo!!.id+"&share=true"
        }
        val msg = WXMediaMessage(miniProg)
        msg.title = "禾品，邀你一起发现好产品"
        msg.description = "this is miniProgram's description"
        // the cover image is a screenshot of the current screen
        val unCutBmp  = PrintScreenUtil.onCut(mContext as Activity)
        val thumbBmp = Bitmap.createScaledBitmap(unCutBmp, 120, 120, true)
        unCutBmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)

        val req = SendMessageToWX.Req()
        req.transaction = ""
        // WXSceneSession sends the message to a single chat.
        req.scene = SendMessageToWX.Req.WXSceneSession
        req.message = msg

        api.sendReq(req)
    }

    /**
     * Shows the call dialog at once when CALL_PHONE is already granted. Otherwise it asks with
     * request code 1 through the fragment's requestPermissions, so the answer comes back to
     * onRequestPermissionsResult here.
     */
    fun checkPermission() {
        var permissions = arrayOf(Manifest.permission.CALL_PHONE)

        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            showTelDialog()
        } else {
            requestPermissions(permissions, 1)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // 1 is the request code used in checkPermission
            1 -> {
                // An empty grantResults, which happens when the request is interrupted, counts as
                // a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showTelDialog()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // shouldShowRequestPermissionRationale returns false once the user has chosen
                    // not to be asked again, so the settings dialog is offered only then; a plain
                    // denial does nothing.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            mContext as Activity,
                            Manifest.permission.CALL_PHONE
                        )
                    ) {
                        AskForPermission()
                    }
                }
            }
        }
    }

    /**
     * Offers to open this app's system details page, where the permission can be granted by hand.
     * The package name is written out in full rather than read from the context.
     */
    private fun AskForPermission() {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("开启使用手机电话权限?")
        builder.setNegativeButton("取消") { dialog, which ->
            dialog.dismiss()
        }
        builder.setPositiveButton("去开启") { dialog, which ->
            // open the app settings page to grant the permission
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + "mall.kotlin.com.bglstore")
            startActivity(intent)
        }
        builder.create().show()

    }

    fun modifyUserPickNameSuccess() {
    }

    fun modifyUserPickNameFailed() {
    }

    /**
     * Example: page 1 with 10 rows keeps load-more on. A page 2 with 4 rows gives 14 rows and
     * turns it off, because the page was short. A first page of 7 rows also turns it off.
     */
    fun onGetBorrowProductSuccess(mainNewsListReponse: List<ProductBorrowPageList>) {

        // Results are appended, so the list is cleared when page 1 arrives or rows would repeat.
        if (current == 1) listData.clear()
        listData.addAll(mainNewsListReponse)
        if (mainNewsListReponse.size < 10 || listData.size < 10) {
            rvPersonalStore.setLoadingMoreEnabled(false)
        }
        else {
            rvPersonalStore.setLoadingMoreEnabled(true)
        }
       // The adapter gets the same list object every time.
       personalStoreProductRvAdapter.setData(listData)
        // Ends the load-more spinner; getStoreBrowseDataSuccess or a Failed callback ends the
        // pull-to-refresh spinner instead.
        rvPersonalStore.loadMoreComplete()

    }

    fun onGetBorrowProductFailed() {
    }

    /**
     * Shows storeOwnerPhoneNum on a button. Call opens the dialer with the number filled in and
     * leaves this dialog open; cancel closes it.
     */
    private fun showTelDialog() {
        val builder = AlertDialog.Builder(mContext)
        val dialog_phone_num = LayoutInflater.from(mContext).inflate(R.layout.layout_tel_dialog, null)

        builder.setView(dialog_phone_num)
        val dialog = builder.show()
        val btnCall = dialog_phone_num.findViewById<View>(R.id.btn_call) as Button
        val btnCancel = dialog_phone_num.findViewById<View>(R.id.btn_cancel) as Button
        val tvPhoneNum = dialog_phone_num.findViewById<View>(R.id.btn_phone_num) as Button
        tvPhoneNum.setText(storeOwnerPhoneNum.toString())
        btnCall.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:$storeOwnerPhoneNum")
            )
            startActivity(intent)
        }
        btnCancel.setOnClickListener(View.OnClickListener { dialog.dismiss() })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters the receiver from the same context that registerMessageReceiver used.
        mContext.unregisterReceiver(mMessageReceiver)
    }

    fun getStoreBrowseDataFailure() {
        rvPersonalStore.refreshComplete()
        rvPersonalStore.setPullRefreshEnabled(false)
        rvPersonalStore.setLoadingMoreEnabled(false)
    }

    /**
     * The only success callback that ends the pull-to-refresh spinner, so a refresh keeps spinning
     * until the browse count arrives or a Failed callback runs.
     */
    fun getStoreBrowseDataSuccess(data: StoreBrowseAndCollectionValue) {

        headerView.findViewById<TextView>(R.id.tv_visit_num)
            .setText("访客数：" + data.storeBrowseAndCollection.totalBrowse)

        rvPersonalStore.refreshComplete()
    }

    fun getStoreCollectStatusFailed() {
        rvPersonalStore.refreshComplete()
        rvPersonalStore.setPullRefreshEnabled(false)
        rvPersonalStore.setLoadingMoreEnabled(false)
    }

    /**
     * Sets the heart and loveStatus from the server flag, then installs the toggle. Each tap flips
     * the icon and loveStatus at once and sends the old state as the code: from 0 it sends 0 and
     * becomes 1, and from 1 it sends 1 and becomes 0.
     */
    fun getStoreCollectStatusSuccess(data: Boolean) {

        val loveStoreSelect = headerView.findViewById<ImageView>(R.id.iv_selected_heart)

        if (data) {
            loveStoreSelect.setImageResource(R.drawable.love_red_full)
            loveStatus=1
        } else {
            loveStoreSelect.setImageResource(R.drawable.love_red_not_full)
            loveStatus=0
        }

        loveStoreSelect.setOnClickListener {

            if(loveStatus==0){
                loveStoreSelect.setImageResource(R.drawable.love_red_full)
                if(storeOffice) {
                    personalStoreProductPresenter.updateStoreCollectionStatus(userIdByPhone, 0, 13)
                }else{
                    personalStoreProductPresenter.updateStoreCollectionStatus(userIdByPhone,0,storeInfo!!.id)
                }
                loveStatus=1
            }else{
                loveStoreSelect.setImageResource(R.drawable.love_red_not_full)
                if(storeOffice) {
                    personalStoreProductPresenter.updateStoreCollectionStatus(userIdByPhone, 1, 13)
                } else {
                    personalStoreProductPresenter.updateStoreCollectionStatus(userIdByPhone, 1, storeInfo!!.id)
                }
                loveStatus=0
            }
        }
    }


    /**
     * Reads loveStatus after the tap has already flipped it, so 1 means the tap just collected the
     * store.
     */
    fun onUpdateStoreCollectionStatusSuccess() {
        if(loveStatus==1) {
            Toasty.custom(
                mContext, "您收藏了店铺", resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite),
                Toast.LENGTH_SHORT, false, true
            ).show()
        }else{
            Toasty.custom(
                mContext, "您取消了店铺收藏",resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite),
                Toast.LENGTH_SHORT, false, true
            ).show()
        }
    }

    fun onUpdateStoreCollectionStatusFailed() {
        rvPersonalStore.refreshComplete()
        rvPersonalStore.setPullRefreshEnabled(false)
        rvPersonalStore.setLoadingMoreEnabled(false)
    }

    fun getAnnounceFailed() {
        rvPersonalStore.refreshComplete()
        rvPersonalStore.setPullRefreshEnabled(false)
        rvPersonalStore.setLoadingMoreEnabled(false)

    }

    /**
     * Only the first announcement on the page starts scrolling; an empty page leaves the marquee
     * unchanged.
     */
    fun getAnnounceSuccess(data: AnnouncePage) {
        if (data.list.isEmpty()) return
        headerView.findViewById<MarqueeView>(R.id.tv_announce)
            .startWithText(data.list[0].content)
    }

    fun onGetStorePortraitFailed() {
        // Falls back to the bundled logo. The name is reset only for the fallback store, because
        // an own store's name was already set from the lookup.
        headerView.findViewById<ImageView>(R.id.iv_store_portrait).setImageResource(R.drawable.bgllogo)

        if (storeOffice) headerView.findViewById<TextView>(R.id.tv_store_name).text="禾品旗舰店"
        storeImage="没有头像"
    }


    @RequiresApi(Build.VERSION_CODES.O_MR1)
    var storeImage: String = ""

    /**
     * Picasso loads the same portrait URL into both round image views, or the logo goes into both
     * when there is no portrait. The signature is filled in, or a prompt to add one.
     */
    fun onGetStorePortraitSuccess(data: GetStorePortraitValue) {


        val storePortrait = headerView.findViewById<CircleImageView>(R.id.iv_store_portrait)

        val personalStoreSignature=headerView.findViewById<TextView>(R.id.personal_store_signature)

        val storeProfilePic=headerView.findViewById<CircleImageView>(R.id.iv_store_profile_pic)

        if (data.storePortrait != null) {
            Picasso.with(mContext).load(data.storePortrait.portrait!!.url).into(storeProfilePic)
            Picasso.with(mContext).load(data.storePortrait.portrait.url).into(storePortrait)
        } else {
            storeProfilePic.setImageResource(R.drawable.bgllogo)
            storePortrait.setImageResource(R.drawable.bgllogo)

        }

        if(data.store.sign!=null) {
            personalStoreSignature.text=data.store.sign
        }else{
            personalStoreSignature.text="您还没有添加签名，快去禾品管理添加吧！"
        }
    }

    /**
     * Only shows a toast; the header's circle section keeps what it showed last.
     */
    fun getCirclePostFailed() {
        Toast.makeText(requireActivity(),"网络错误",Toast.LENGTH_SHORT).show()
    }

    // Shows the latest circle post in the header
    fun getCirclePostSuccess(data: List<PostLikeCirclePageList>) {

        val storeCircle = headerView.findViewById<LinearLayout>(R.id.ll_store_circle)

        storeCircle.visibility=View.VISIBLE
        if(data.size!=0){
            storeCircle.visibility=View.VISIBLE
            val tvCotent=headerView.findViewById<TextView>(R.id.tv_tiezi_cotent)
            val tvCotentTime=headerView.findViewById<TextView>(R.id.tv_cotent_time)


            val loveOrNot=headerView.findViewById<ImageView>(R.id.tiezi_love_or_not)
            val loverNum=headerView.findViewById<TextView>(R.id.lover_num)
            val toReadComment=headerView.findViewById<ImageView>(R.id.iv_to_read_comment)
            val tvCommentNum=headerView.findViewById<TextView>(R.id.tv_comment_num)
            val toLookMore=headerView.findViewById<ImageView>(R.id.iv_to_look_more)
            gvPersonalPicture=headerView.findViewById(R.id.gv_tiezi_picture)


            tvCotent.setText(data[0].content)

            // Pictures are shown only when the post has files. The grid's list is rebuilt from
            // their URLs and passed to the grid after each addition, so it ends up holding all of
            // them.
            if(data[0].files!=null&&data[0].files.size!=0){
                picListnew.clear()
                for (i in 0 until data[0].files.size) {
                    gvPersonalPicture.setVisibility(View.VISIBLE)
                    picListnew.add(data[0].files[i].picture!!.url)
                    gvPersonalPicture.setImageNames(picListnew)
                }
            }else{
                gvPersonalPicture.setVisibility(View.GONE)
            }

            tvCotentTime.setText(TimeUtils.transmitUnixTime(data[0].create_time))
            // An ifPraise of 0 shows the empty icon; any other value shows the filled one.
            if(data[0].ifPraise==0){
                loveOrNot.setImageResource(R.drawable.love_blue_not_full)
            }else{
                loveOrNot.setImageResource(R.drawable.love_blue_full)
            }


            loverNum.setText(data[0].praiseCount.toString())
            // The comment count is the size of the returned comments list, which !! requires to be
            // present.
            tvCommentNum.setText(data[0].comments!!.size.toString())



        }else{
            storeCircle.visibility=View.GONE
        }


    }

    /**
     * Set once by registerMessageReceiver and kept so onDestroy can unregister it.
     */
    var mMessageReceiver: MessageReceiver? = null

    // Receives the WeChat login result and shares the mini program on success
    inner class MessageReceiver : BroadcastReceiver() {
        /**
         * Handles only the toBgstoreMiniProgram action. A DengLuCode of 1 starts the share; any
         * other code, including the default -1, is only logged.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "toBgstoreMiniProgram") {
                onRespCode = intent.getIntExtra("DengLuCode", -1)
                Log.d("微信登录返回码", "" + onRespCode)
                if(onRespCode==1) {
                    shareTheMiniProgram()
                    Log.d("登录成功", "yeah")
                }else{
                    Log.d("微信登录失败", "bad")
                }

            }
        }
    }

    /**
     * The null check lets this fragment instance register at most once; nothing in this class sets
     * mMessageReceiver back to null.
     */
    fun registerMessageReceiver() {
        if (mMessageReceiver != null) return
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.addAction("toBgstoreMiniProgram")
        mContext.registerReceiver(mMessageReceiver,filter)
    }


}
