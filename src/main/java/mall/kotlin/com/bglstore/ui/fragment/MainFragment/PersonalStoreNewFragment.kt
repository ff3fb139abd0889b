/*
 * Drives a store home page: it binds the views, asks a presenter for store, post, category and
 * product data, and fills the views through the paired ...Success and ...Failed methods below. The
 * result of getIsOpenStoreInfo picks one of two paths. onSuccessIsOpenStore loads the user's own
 * store and sets storeOffice to false. onFailedIsOpenStore loads a fixed default store (store id
 * 13, user id 2) and sets storeOffice to true. Later clicks and onResume read storeOffice and
 * storeInfo to choose which ids to send. Sharing is a chain: a WeChat auth request is sent, and a
 * broadcast carrying DengLuCode 1 then triggers the mini-program share.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.squareup.picasso.Picasso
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
import mall.kotlin.com.bglstore.model.net.response.AllActivityPageList
import mall.kotlin.com.bglstore.model.net.response.AnnouncePage
import mall.kotlin.com.bglstore.model.net.response.CurrentTypeList
import mall.kotlin.com.bglstore.model.net.response.GetStorePortraitValue
import mall.kotlin.com.bglstore.model.net.response.PostLikeCirclePageList
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.model.net.response.SellPageList
import mall.kotlin.com.bglstore.model.net.response.StoreBrowseAndCollectionValue
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.presenter.PersonalStoreFragmentNewPresenter
import mall.kotlin.com.bglstore.ui.activity.LoginActivity
import mall.kotlin.com.bglstore.ui.activity.PromotionActivity
import mall.kotlin.com.bglstore.ui.activity.StoreShowDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.PersonalStoreFragmentRvAdapter
import mall.kotlin.com.bglstore.ui.adapter.RvStoreCircleRvAdapter
import mall.kotlin.com.bglstore.utils.ImgUtils
import mall.kotlin.com.bglstore.utils.PrintScreenUtil
import mall.kotlin.com.bglstore.utils.TimeUtils
import mall.kotlin.com.bglstore.utils.Util
import mall.kotlin.com.bglstore.widget.LoadingDialog

class PersonalStoreNewFragment : Fragment() {
    /**
     * Created lazily in reToWX and reused by startWeChatLogin, so startWeChatLogin needs reToWX to
     * have run first; shareTheMiniProgram builds its own local instance.
     */
    private var api: IWXAPI? = null
    lateinit var personalStoreProductRvAdapter: PersonalStoreFragmentRvAdapter
    lateinit var personalStoreProductPresenter: PersonalStoreFragmentNewPresenter//网络请求支持类
    var productTypeId: Int = 0//当前商品分类的ID
    var productTypeNum = 0//商品分类的数目
    var productTypeInfo: ArrayList<CurrentTypeList> = ArrayList()//商品类型专用数组，有type和ID
    var listData: ArrayList<ProductBorrowPageList> = ArrayList()//累加分页加载的商品数据
    /**
     * Reset to 1 on swipe refresh, on a category switch and in onResume, and incremented before
     * each load-more request.
     */
    var current = 1//用于刷新更多数据后更改将要被传输的网络请求参数
    /**
     * Read in onCreateView and again in onResume.
     */
    var userIdByPhone = -1//从本地文件中获取登录的ID，-1默认未登录
    /**
     * True while the default store is shown and false once the user's own store has loaded; only
     * onSuccessIsOpenStore sets it to false, and it sets storeInfo in the same call.
     */
    var storeOffice = true

    var mView: View? = null
    lateinit var loveStoreSelect: ImageView//收藏店铺按钮
    lateinit var mLoadingDialog: LoadingDialog//圆形加载缓冲控件
    /**
     * Flipped before the update request returns; onUpdateStoreCollectionStatusFailed flips it
     * back.
     */
    var loveStatus = 0//记录当前用户是否喜欢过店铺
    lateinit var circleLinearLayout: LinearLayout
    var circleListData: ArrayList<PostLikeCirclePageList> = ArrayList()
    //电话有关控件

    lateinit var telPhone: ImageView//用户打电话
    lateinit var wXGongZhongHao: ImageView//查看微信公众号二维码
    lateinit var shareWithOthers: ImageView//用户进行店铺分享

    //店铺圈使用的控件以及部分数据
    lateinit var storeCirclePortrait: ImageView//店铺圈店铺头像
    lateinit var storeCircleName: TextView//店铺圈店铺名称
    lateinit var storeVisitNum: TextView//店铺圈店铺访问次数
    lateinit var storeProfilePic: CircleImageView//头部的店铺头像1
    lateinit var storePortrait: CircleImageView//店铺头像2
    lateinit var storeSignature: TextView//手动填写的店铺签名
    lateinit var announceRelativeLayout: RelativeLayout//公告布局
    lateinit var announceText: TextView//公告文本
    lateinit var sRefreshLayout: SwipeRefreshLayout//外布局
    lateinit var ivAnnounce: ImageView//公告推广内容
    lateinit var rvStoreCircleRvAdapter: RvStoreCircleRvAdapter
    lateinit var myScrollView: NestedScrollView//用于控制下拉刷新的时机，最上为true，否则为false
    lateinit var voiceIv: ImageView//就是小喇叭
    lateinit var profilePic: CircleImageView//头像
    /**
     * Non-null whenever storeOffice is false, which is why the storeInfo!! reads in the
     * storeOffice branches don't fail.
     */
    var storeInfo: StoreValue? = null

    var picListnew: ArrayList<String> = ArrayList()
    //店铺圈使用的控件以及部分数据

    //店铺列表有关的参数和控件
    lateinit var xRvProductTypeTitleAdapter: MXRvProductTypeTitleForBgStoreAdapter
    lateinit var xRvProductTypeTitle: RecyclerView
    lateinit var xRvProductList: XRecyclerView
    lateinit var xRvProductListAdapter: PersonalStoreFragmentRvAdapter
    //店铺列表有关的参数和控件

    //说说、贴子 参数

    lateinit var tieZiContent: TextView
    lateinit var tieziTime: TextView
    lateinit var loveOrNot: ImageView
    lateinit var loverNum: TextView
    lateinit var commentMore: ImageView
    lateinit var commentNum: TextView
    lateinit var lookMore: ImageView
    lateinit var gvPersonalPicture: TNinePlaceGridView
    lateinit var toSeeStoreShow: LinearLayout//查看店铺秀
    lateinit var mContext: Context
    var mMessageReceiver: MessageReceiver? = null
    /**
     * Holds the last DengLuCode received by MessageReceiver; -1 when the extra is missing.
     */
    var onRespCode = -1
    lateinit var storeHeaderName: TextView

    /**
     * Uses mContext, which onAttach sets; the Fragment lifecycle runs onAttach before
     * onCreateView.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Written again in onResume, so this app-wide value is 3 whenever this page is visible.
        BGLStoreApp.WX_FromType = 3
        registerMessageReceiver()
        //字段绑定开始
        var view = View.inflate(mContext, R.layout.fragment_personal_store_new, null)
        storeSignature = view.findViewById(R.id.personal_store_signature)
        telPhone = view.findViewById(R.id.iv_tele_call)
        shareWithOthers = view.findViewById(R.id.iv_to_share_with_others)
        profilePic = view.findViewById(R.id.iv_store_profile_pic)
        storePortrait = view.findViewById(R.id.iv_store_portrait)
        ivAnnounce = view.findViewById(R.id.iv_announce)
        voiceIv = view.findViewById(R.id.iv_voice)
        sRefreshLayout = view.findViewById(R.id.srl_refresh)
        announceRelativeLayout = view.findViewById(R.id.rl_announce)
        myScrollView = view.findViewById(R.id.scroll_view)
        announceText = view.findViewById(R.id.tv_announce)
        // The outer swipe refresh is enabled only at scrollY 0, so a downward drag in the middle
        // of the page scrolls the content instead of starting a refresh.
        myScrollView.viewTreeObserver.addOnScrollChangedListener() {
            sRefreshLayout.isEnabled = myScrollView.scrollY == 0//当滚动到最上端的事件
        }
        //字段绑定完成
        mView = view
        mLoadingDialog = LoadingDialog(activity)
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)//获取用户信息中的id，如没有登录，userId属性的值为-1
        //店铺圈布局相关字段绑定
        storeCirclePortrait = view!!.findViewById(R.id.iv_store_portrait)
        storeProfilePic = view.findViewById(R.id.iv_store_profile_pic)
        storeCircleName = view.findViewById(R.id.tv_store_name)
        storeVisitNum = view.findViewById(R.id.tv_visit_num)
        personalStoreProductRvAdapter = PersonalStoreFragmentRvAdapter(activity)


        //店铺圈布局相关字段绑定

        personalStoreProductPresenter = PersonalStoreFragmentNewPresenter(this)
        mLoadingDialog.setMessage("请稍等")
        mLoadingDialog.show()
        // The same user id is passed for both parameters; the outcome picks onSuccessIsOpenStore
        // or onFailedIsOpenStore, which issue the rest of the store requests.
        personalStoreProductPresenter.getIsOpenStoreInfo(userIdByPhone, userIdByPhone)//登录状态下进行检查是否开通店铺了
        mLoadingDialog.setMessage("请稍等")
        mLoadingDialog.show()
        // The first promotion found lands in getPromotionSuccess, which swaps the announcement
        // text for a banner image.
        personalStoreProductPresenter.getAllPromotion(1, 1, 1, 10)
        xRvProductTypeTitle = view.findViewById(R.id.xrv_product_type_title)
        xRvProductList = view.findViewById(R.id.xrv_product_list)

        xRvProductList.setLayoutManager(LinearLayoutManager(mContext))//设置相关的基目录布局
        xRvProductListAdapter = PersonalStoreFragmentRvAdapter(mContext)
        xRvProductList.setAdapter(xRvProductListAdapter)

        // Pull-to-refresh is left to the outer SwipeRefreshLayout; this list only loads more
        // pages.
        xRvProductList.setPullRefreshEnabled(false)//关闭下拉刷新
        xRvProductList.setLoadingMoreProgressStyle(25)//设置加载更多的动画样式

        xRvProductTypeTitleAdapter = MXRvProductTypeTitleForBgStoreAdapter(activity!!)
        xRvProductTypeTitle.setAdapter(xRvProductTypeTitleAdapter)
        val layoutManager = LinearLayoutManager(mContext)
        xRvProductTypeTitle.setLayoutManager(layoutManager)
        // The category titles scroll sideways as a tab strip above the product list.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)

        //上拉加载更多监听
        xRvProductList.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
            }

            // Asks for the next page of 15 items for the current category; getProductByTypeSuccess
            // appends them to listData, so page 2 adds items 16 to 30.
            override fun onLoadMore() {
                current++
                personalStoreProductPresenter.getProductByType(1, current, 15, productTypeId)
                xRvProductList.loadMoreComplete()
            }
        })

        mLoadingDialog.setMessage("请稍等")
        mLoadingDialog.show()
        // When this succeeds, getCurrentProductTypeSuccess requests page 1 of the products and
        // fills the category strip.
        personalStoreProductPresenter.getCurrentProductType()
        loveStoreSelect = view.findViewById(R.id.iv_selected_heart)//收藏此店铺的按钮
        // Cleared when the view is rebuilt so a recreated page does not keep products appended
        // earlier.
        listData.clear()
        circleLinearLayout = view.findViewById(R.id.ll_store_circle)
        Log.d("pager", "1")
        tieZiContent = view.findViewById(R.id.tv_tiezi_cotent)
        tieziTime = view.findViewById(R.id.tv_cotent_time)
        loverNum = view.findViewById(R.id.lover_num)
        loveOrNot = view.findViewById(R.id.tiezi_love_or_not)
        commentMore = view.findViewById(R.id.iv_to_read_comment)
        commentNum = view.findViewById(R.id.tv_comment_num)
        lookMore = view.findViewById(R.id.iv_to_look_more)
        gvPersonalPicture = view.findViewById(R.id.gv_tiezi_picture)
        toSeeStoreShow = view.findViewById(R.id.ll_to_see_store_show)
        gvPersonalPicture = view.findViewById(R.id.gv_tiezi_picture)
        storeHeaderName = view.findViewById(R.id.tv_header_shopping_store_name)
        // Visitors who are not logged in (id -1) get the login prompt; others open the store show
        // with the ids of whichever store is on screen.
        toSeeStoreShow.setOnClickListener() {
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else {
                val intent = Intent(mContext, StoreShowDetailActivity::class.java)
                // The default store sends fixed ids 13 and 2; the user's own store sends
                // storeInfo's id and owner id.
                val intent1 = if (storeOffice) {
                    13
                } else {
                    storeInfo!!.id
                }
                val intent2 = if (storeOffice) {
                    2
                } else {
                    storeInfo!!.user!!.id
                }
                intent.putExtra("StoreId", intent1)
                intent.putExtra("StoreOwnerId", intent2)
                startActivity(intent)
            }
        }


        wXGongZhongHao = view.findViewById(R.id.iv_chat)
        // Resets paging and repeats the open-store check; the refresh spinner stops in
        // getCirclePostSuccess or getCirclePostFailed.
        sRefreshLayout.setOnRefreshListener {
            current = 1
            personalStoreProductPresenter.getIsOpenStoreInfo(userIdByPhone, userIdByPhone)
        }
        return view
    }

    /**
     * Prepares the WeChat API before an auth request; if WeChat is missing it only shows a toast.
     */
    fun reToWX() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mContext, BGLStoreApp.WX_APPID, true);
        }
        // Registration runs on every call, even when the instance already exists.
        api!!.registerApp(BGLStoreApp.WX_APPID)
        if (!api!!.isWXAppInstalled) {
            Toasty.custom(
                mContext, "请先安装微信应用", resources.getDrawable(
                    R.drawable.bgllogo
                ), resources.getColor(
                    R.color.colorMain
                ), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true
            ).show()
        }
    }

    /**
     * Re-reads the login id, since the user may have logged in on another screen, and reloads the
     * store check and the latest post each time the page becomes visible.
     */
    override fun onResume() {
        super.onResume()
        BGLStoreApp.WX_FromType = 3
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        current = 1
        mLoadingDialog.setMessage("请稍等")
        mLoadingDialog.show()
        personalStoreProductPresenter.getIsOpenStoreInfo(userIdByPhone, userIdByPhone)
        current = 1
        // On the first resume storeOffice still holds its default true, so the fixed ids are used
        // until the open-store check answers.
        if (storeOffice) {
            if (userIdByPhone == -1) {
                personalStoreProductPresenter.getCiclePost(2, 1, 10, "p.create_time", false, "", 13, 2)
            } else {
                personalStoreProductPresenter.getCiclePost(
                    2,
                    1,
                    10,
                    "p.create_time",
                    false,
                    "",
                    13,
                    userIdByPhone
                )
            }
        } else if (!storeOffice) {
            // Reached only when storeOffice is false, which implies onSuccessIsOpenStore has
            // already set storeInfo.
            val userId = storeInfo!!.user!!.id
            personalStoreProductPresenter.getCiclePost(
                userId,
                1,
                10,
                "p.create_time",
                false,
                "",
                storeInfo!!.id,
                userIdByPhone
            )
        }
    }

    /**
     * Needs api to be set by reToWX; the state string comes back unchanged with the auth response.
     */
    fun startWeChatLogin() {
        //创建一个SendAuth对象
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo";//固定不变
        req.state = "wechat_sdk_demo_test";
//用于保持请求和回调的状态，授权请求后原样带回
        api!!.sendReq(req)
    }

    //Fragment绑定到Activity时调用
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws if the context is null; every later use of mContext relies on this assignment.
        mContext = context!!
    }

    /**
     * Shows the official-account QR dialog; saving decodes the bundled QR image, writes it to the
     * gallery through ImgUtils, shows a toast and closes the dialog.
     */
    private fun showWxgzhDialog() {
        val builder = android.support.v7.app.AlertDialog.Builder(mContext)
        val wxgzhView = LayoutInflater.from(mContext).inflate(R.layout.layout_wxgzh_dialog, null)
        builder.setView(wxgzhView)
        val dia = builder.show()
        val btnSaveEWM: Button = wxgzhView.findViewById(R.id.btn_save_ewm)
        val btnWxCancel: Button = wxgzhView.findViewById(R.id.btn_cancel)
        btnSaveEWM.setOnClickListener {
            val ewmBMP: Bitmap = BitmapFactory.decodeResource(
                this.resources,
                R.drawable.wxgzhchangechuangxin
            )
            ImgUtils.saveImageToGallery(mContext, ewmBMP)
            Toasty.custom(
                mContext,
                "二维码已保存在相册好物汇文件夹",
                resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain),
                resources.getColor(
                    R.color.colorWhite
                ), Toast.LENGTH_SHORT, false, true
            ).show()
            dia.dismiss()
        }
        btnWxCancel.setOnClickListener {
            dia.dismiss()
        }

    }

    override fun onStart() {
        super.onStart()
    }


    //弹窗获取登录
    fun showDialogForNotLogin() {
        // Shared by every action that needs a login; the positive button only opens LoginActivity
        // and does not refresh this page.
        val builder = android.support.v7.app.AlertDialog.Builder(mContext)
        builder.setTitle("使用此功能需要登录，是否前去登录")
        builder.setPositiveButton("去登录") { dialog, which ->//监听
            var intent = Intent(mContext, LoginActivity::class.java)
            startActivity(intent)
        }//登录
        builder.setNegativeButton("否") { dialog, which ->
            dialog.dismiss()
        }//取消
        builder.show()
    }

    //弹窗获取登录

    //切换产品分类并进行列表刷新
    fun changeXRecyclerview(id: Int) {
        Log.d("idddddd", id.toString())
        // Order matters: productTypeId and current are set and listData is cleared before the
        // request, so getProductByTypeSuccess appends page 1 of the new category to an empty list.
        productTypeId = id//先更新参数
        current = 1
        listData.clear()
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        personalStoreProductPresenter.getProductByType(1, 1, 15, id)
    }

    //切换产品分类并进行列表刷新
    fun onFailedIsOpenStore() {
        //未开通店铺网络请求实现
        storeCirclePortrait.setImageResource(R.drawable.bgllogo)
        // Handles a user without a store by showing the fixed default store: it loads that store's
        // posts, visit count, announcement, portrait and products, and sets the phone number,
        // favourite and share handlers.
        storeCircleName.setText("好物汇旗舰店")
        if (userIdByPhone == -1) {
            personalStoreProductPresenter.getCiclePost(2, 1, 10, "p.create_time", false, "", 13, 2)
        } else {
            personalStoreProductPresenter.getCiclePost(
                2,
                1,
                10,
                "p.create_time",
                false,
                "",
                13,
                userIdByPhone
            )
        }
        // Marks the default-store path, so later clicks and onResume use ids 13 and 2.
        storeOffice = true
        storeHeaderName.setText("好物汇旗舰店")
        mLoadingDialog.setMessage("加载中...")
        mLoadingDialog.show()
        personalStoreProductPresenter.getStoreBrowseAndCollectionInfo(2)

        mLoadingDialog.setMessage("加载中...")
        mLoadingDialog.show()
        personalStoreProductPresenter.getAnnounce(1, 1, 1, 10, "create_time", false)
        personalStoreProductPresenter.getStorePortrait(13, 2)
        // The number shown and dialled by showTelDialog for the default store.
        storeOwnerPhoneNum = 65603550
        personalStoreProductPresenter.getBorrowProductInfo(
            2,
            1,
            10,
            0,
            1,
            1,
            "",
            "p.create_time",
            "false"
        )
        // A visitor who is not logged in gets the login prompt on the heart; a logged-in user gets
        // the favourite state, and getStoreCollectStatusSuccess installs the toggle handler.
        if (userIdByPhone == -1) {
            loveStoreSelect.setOnClickListener {
                showDialogForNotLogin()
            }
        } else {
            personalStoreProductPresenter.getStoreCollectStatus(userIdByPhone, 13)
        }
        // Dialling goes through the CALL_PHONE permission check before the phone dialog appears.
        telPhone.setOnClickListener() {
            checkPermission()
        }
        wXGongZhongHao.setOnClickListener() {
            showWxgzhDialog()
        }
        // Starts the share chain: reToWX prepares api, startWeChatLogin sends the auth request,
        // and MessageReceiver calls shareTheMiniProgram when a code of 1 arrives.
        shareWithOthers.setOnClickListener {
            reToWX()
            startWeChatLogin()
        }
    }

    /**
     * Overwritten by both open-store callbacks before the phone button gets its click handler.
     */
    var storeOwnerPhoneNum: Long = 4001680998L

    /**
     * Switches the page to the user's own store and requests its visit count, announcement,
     * portrait, latest post, products and favourite state.
     */
    fun onSuccessIsOpenStore(storeValue: StoreValue) {
        //开通店铺的网络请求实现机制
        storeCircleName.setText(storeValue.name)
        // Set before any click can read it, so the handlers installed below use storeInfo's ids.
        storeOffice = false
        storeHeaderName.setText(storeValue.name)

        // Kept for onResume, the store show link, the favourite toggle and the share path, which
        // read it only while storeOffice is false.
        storeInfo = storeValue
        personalStoreProductPresenter.getStoreBrowseAndCollectionInfo(userIdByPhone)
        personalStoreProductPresenter.getAnnounce(1, 1, 1, 10, "create_time", false)
        personalStoreProductPresenter.getStorePortrait(storeValue.id, userIdByPhone)
        personalStoreProductPresenter.getCiclePost(
            storeValue.user!!.id,
            1,
            10,
            "p.create_time",
            false,
            "",
            storeValue.id,
            userIdByPhone
        )
        // A null phone throws at !!, and a phone string that is not a plain number throws
        // NumberFormatException.
        storeOwnerPhoneNum = storeValue.user!!.phone!!.toLong()
        personalStoreProductPresenter.getBorrowProductInfo(
            userIdByPhone,
            1,
            10,
            0,
            1,
            1,
            "",
            "p.create_time",
            "false"
        )
        // The reply lands in getStoreCollectStatusSuccess, which sets the heart icon and its
        // toggle handler.
        personalStoreProductPresenter.getStoreCollectStatus(userIdByPhone, storeValue.id)

        telPhone.setOnClickListener() {
            checkPermission()
        }
        wXGongZhongHao.setOnClickListener() {
            showWxgzhDialog()
        }

        shareWithOthers.setOnClickListener {
            reToWX()
            startWeChatLogin()
        }
    }

    /**
     * Builds a WeChat mini-program card for the current store and sends it to a chat; the
     * thumbnail is a screenshot of the host activity.
     */
    fun shareTheMiniProgram() {
        val api = WXAPIFactory.createWXAPI(mContext, BGLStoreApp.WX_APPID, true)

        //初始化 WXMiniProgramObject 对象，并设置相关值
        val miniProgramObj = WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";//兼容低版本的网页链接
        miniProgramObj.userName = "gh_placeholder";//小程序原始id
        // The page query carries userId, storeId and share=true; with userIdByPhone 57 and
        // storeInfo.id 8 it ends in userId=57&storeId=8&share=true.
        if (storeOffice) {
            miniProgramObj.path =
                "pages/shop/pocket_shop/pocket_shop?userId=" + userIdByPhone + "&storeId=" + 13 + "&share=true";//小程序页面路径
        } else {
            miniProgramObj.path =
                "pages/shop/pocket_shop/pocket_shop?userId=" + userIdByPhone + "&storeId=" + storeInfo!!.id + "&share=true";//小程序页面路径
        }
        //使用 WXMiniProgramObject 对象初始化一个 WXMediaMessage 对象
        val msg = WXMediaMessage(miniProgramObj);
        msg.title = "好物汇，邀你一起发现好产品"
        msg.description = "this is miniProgram's description";

        //直接为msg对象设置一个缩略图,大小不超过128k
        val bmp = PrintScreenUtil.onCut(mContext as Activity)
        // Scaling to 120x120 keeps the thumbnail small enough for WeChat's thumbnail size limit.
        val thumbBmp = Bitmap.createScaledBitmap(
            bmp,
            120, 120,
            true
        )
        // The full-size screenshot is freed only after the scaled copy exists.
        bmp.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
        //初始化一个 SendMessageToWX.Req 对象并填充字段
        val req = SendMessageToWX.Req();
        req.transaction = "";//用于唯一标示一个请求
        req.message = msg;
        // Sends the card to a chat conversation, not to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;//分享到会话
        //调用API的接口发送数据到微信
        api.sendReq(req)
    }

    @RequiresApi(Build.VERSION_CODES.O_MR1)
    var storeImage = ""
    /**
     * Shows the phone dialog at once if CALL_PHONE is granted; otherwise it asks, and
     * onRequestPermissionsResult continues the flow.
     */
    fun checkPermission() {
        val permissions = arrayOf<String>(android.Manifest.permission.CALL_PHONE)
        if (ContextCompat.checkSelfPermission(
                mContext,
                android.Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            showTelDialog()
        } else {
            // Request code 1 is the only code onRequestPermissionsResult handles.
            requestPermissions(
                permissions,
                1
            )
        }
    }

    /**
     * Continues checkPermission: a grant opens the phone dialog, and a denial may send the user to
     * the app settings.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Checks grantResults is not empty first, because a cancelled request returns an empty
            // array.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showTelDialog()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val pmsShouldOpen = ActivityCompat.shouldShowRequestPermissionRationale(
                    mContext as Activity, android.Manifest.permission.CALL_PHONE
                );
                // After a denial, a false rationale flag means Android will not show the prompt
                // again, so the only way left is the settings screen that AskForPermission opens.
                if (!pmsShouldOpen) {
                    AskForPermission()
                }
            }
        }
    }


    /**
     * Opens the system app-details page for this package so the user can grant the phone
     * permission by hand.
     */
    private fun AskForPermission() {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("开启使用手机电话权限?")
        builder.setNegativeButton("取消") { dialog, which ->
            dialog.dismiss()
        }
        builder.setPositiveButton("去开启") { dialog, which ->//监听
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.parse("package:mall.kotlin.com.bglstore")
            intent.data = uri
            startActivity(intent)
        }//打开应用设置页
        builder.create().show()

    }

    /**
     * Listens for the "toBgstoreMiniProgram" broadcast that finishes the share chain.
     */
    fun registerMessageReceiver() {
        // Unregisters any earlier receiver first, so rebuilding the view does not leave two
        // receivers that would each share once.
        mMessageReceiver?.let { mContext.unregisterReceiver(it) }
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.addAction("toBgstoreMiniProgram")
        mContext.registerReceiver(mMessageReceiver, filter)
    }

    /**
     * Balances the register done in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        mContext.unregisterReceiver(mMessageReceiver)
    }

    /**
     * Continues the share flow once the WeChat auth result comes back as a broadcast.
     */
    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "toBgstoreMiniProgram") {
                onRespCode = intent.getIntExtra("DengLuCode", -1)
                Log.d("微信登录返回码code", intent.getStringExtra("code").toString())
                Log.d("微信登录返回码", onRespCode.toString())
                // Only code 1 triggers the share; any other code, including the -1 default, is
                // just logged.
                if (onRespCode == 1) {
                    shareTheMiniProgram()
                    Log.d("登录成功", "yeah")
                } else {
                    Log.d("微信登录失败", "bad")
                }
            }
        }
    }

    /**
     * Shows storeOwnerPhoneNum in a dialog; the call button opens the dialler with the number
     * filled in, and the cancel button closes the dialog.
     */
    private fun showTelDialog() {
        val builder = android.support.v7.app.AlertDialog.Builder(mContext)
        val telView = LayoutInflater.from(mContext).inflate(R.layout.layout_tel_dialog, null)
        builder.setView(telView)
        val dia = builder.show()
        val btnCall: Button = telView.findViewById(R.id.btn_call)
        val btnWxCancel: Button = telView.findViewById(R.id.btn_cancel)
        telView.findViewById<Button>(R.id.btn_phone_num).setText(storeOwnerPhoneNum.toString())
        btnCall.setOnClickListener() {
            // ACTION_DIAL opens the dialler with the number filled in; the user still has to press
            // call.
            var callPhone = Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:$storeOwnerPhoneNum")
            )
            startActivity(callPhone)
        }
        btnWxCancel.setOnClickListener {
            dia.dismiss()
        }
    }

    fun getStoreBrowseDataFailure() {

    }

    /**
     * Shows the store's total visit count.
     */
    fun getStoreBrowseDataSuccess(data: StoreBrowseAndCollectionValue) {
        storeVisitNum.setText("访客数：" + data.storeBrowseAndCollection.totalBrowse)
    }

    fun getStoreCollectStatusFailed() {

    }

    /**
     * Sets the heart icon and loveStatus from the server, then installs the toggle handler; until
     * this runs, the heart has no toggle for logged-in users.
     */
    fun getStoreCollectStatusSuccess(data: Boolean) {
        if (data) {
            loveStoreSelect.setImageResource(R.drawable.love_red_full)
            loveStatus = 1//1表示已经喜欢的状态
        } else {
            loveStoreSelect.setImageResource(R.drawable.love_red_not_full)
            loveStatus = 0//0表示还未赞的状态
        }

        loveStoreSelect.setOnClickListener {
            // The update is optimistic: with loveStatus 0 a click fills the heart, sends flag 0
            // and sets loveStatus to 1 before the reply; a click at loveStatus 1 sends flag 1 and
            // sets it to 0.
            if (loveStatus == 0) {
                loveStoreSelect.setImageResource(R.drawable.love_red_full)
                if (storeOffice) {
                    personalStoreProductPresenter.updateStoreCollectionStatus(userIdByPhone, 0, 13)
                } else {
                    personalStoreProductPresenter.updateStoreCollectionStatus(
                        userIdByPhone,
                        0,
                        storeInfo!!.id
                    )
                }
                loveStatus = 1
            } else {
                loveStoreSelect.setImageResource(R.drawable.love_red_not_full)
                if (storeOffice) {
                    personalStoreProductPresenter.updateStoreCollectionStatus(userIdByPhone, 1, 13)
                } else {
                    personalStoreProductPresenter.updateStoreCollectionStatus(
                        userIdByPhone,
                        1,
                        storeInfo!!.id
                    )
                }
                loveStatus = 0
            }
        }
    }

    /**
     * Undoes the flip from the click handler: if loveStatus was set to 1 and the request fails,
     * the heart goes back to empty and loveStatus to 0.
     */
    fun onUpdateStoreCollectionStatusFailed() {
        if (loveStatus == 1) {
            loveStoreSelect.setImageResource(R.drawable.love_red_not_full)
            loveStatus = 0
        } else {
            loveStoreSelect.setImageResource(R.drawable.love_red_full)
            loveStatus = 1
        }
    }

    /**
     * loveStatus already holds the new state, so 1 shows the favourite-added toast and 0 the
     * favourite-removed toast.
     */
    fun onUpdateStoreCollectionStatusSuccess() {
        if (loveStatus == 1) {
            Toasty.custom(
                mContext,
                "您收藏了店铺",
                resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain),
                resources.getColor(
                    R.color.colorWhite
                ), Toast.LENGTH_SHORT, false, true
            ).show()
        } else {
            Toasty.custom(
                mContext,
                "您取消了店铺收藏",
                resources.getDrawable(R.drawable.bgllogo),
                resources.getColor(R.color.colorMain),
                resources.getColor(
                    R.color.colorWhite
                ), Toast.LENGTH_SHORT, false, true
            ).show()
        }
    }

    fun getAnnounceFailed() {
        announceRelativeLayout.visibility = View.GONE
    }

    /**
     * Only the first announcement is shown; an empty list throws an index error at list[0].
     */
    fun getAnnounceSuccess(data: AnnouncePage) {
        //获取公告成功
        announceRelativeLayout.visibility = View.VISIBLE
        announceText.setText(data.list[0].content)
    }

    /**
     * Falls back to the bundled logo and the default store name.
     */
    fun onGetStorePortraitFailed() {
        storeCirclePortrait.setImageResource(R.drawable.bgllogo)
        storeCircleName.setText("好物汇旗舰店")
        storeImage = "没有头像"
    }

    /**
     * Because of the shared view ids, both branches set the same two avatar views, one from the
     * portrait URL and the other from the bundled logo.
     */
    fun onGetStorePortraitSuccess(data: GetStorePortraitValue) {
        //初始化头像头部先对头部头像进行设置
        if (data.storePortrait != null) {
            Picasso.with(mContext).load(data.storePortrait!!.portrait!!.url).into(storeProfilePic)
            Picasso.with(mContext).load(data.storePortrait!!.portrait!!.url)
                .into(storeCirclePortrait)
        } else {
            profilePic.setImageResource(R.drawable.bgllogo)
            storePortrait.setImageResource(R.drawable.bgllogo)
        }
        if (data.store.sign != null) {
            // A null signature shows a prompt asking the owner to add one.
            storeSignature.setText(data.store.sign)

        } else {
            storeSignature.setText("您还没有添加签名，快去好物汇管理添加吧！")

        }
    }

    fun getCirclePostFailed() {
        sRefreshLayout.setRefreshing(false)
    }

    /**
     * Shows only the newest post (data[0]): its text, pictures, time, like state and comment
     * count; an empty list hides the post section.
     */
    fun getCirclePostSuccess(data: List<PostLikeCirclePageList>) {
        sRefreshLayout.setRefreshing(false)
        circleLinearLayout.visibility = View.VISIBLE
        if (data.size != 0) {
            circleLinearLayout.visibility = View.VISIBLE
            tieZiContent.setText(data[0].content)
            val listFile = data[0].files
            if (listFile != null && listFile.size != 0) {
                picListnew.clear()
                // picListnew is cleared first so the grid shows only this post's pictures.
                for (index in 0 until listFile.size) {
                    gvPersonalPicture.visibility = View.VISIBLE
                    val url = listFile[index].picture!!.url
                    picListnew.add(url)
                    gvPersonalPicture.setImageNames(picListnew)
                }
            } else {
                gvPersonalPicture.visibility = View.GONE
            }
            tieziTime.setText(TimeUtils.transmitUnixTime(data[0].create_time))
            //点赞设置
            if (data[0].ifPraise == 0) {
                loveOrNot.setImageResource(R.drawable.love_blue_not_full)
            } else {
                loveOrNot.setImageResource(R.drawable.love_blue_full)
            }
            loverNum.setText(data[0].praiseCount.toString())
            commentNum.setText(data[0].comments!!.size.toString())
        } else {
            circleLinearLayout.visibility = View.GONE
        }
    }

    fun getCurrentProductTypeFailed() {
        Toast.makeText(requireActivity(), "服务器开小差了~", Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Requests the first 15 products for productTypeId (0 until a category is tapped) before
     * filling the category strip; it also closes the loading dialog.
     */
    fun getCurrentProductTypeSuccess(data: List<CurrentTypeList>) {
        //请求当前分类的第一页商品
        personalStoreProductPresenter.getProductByType(
            1,
            1,
            15,
            productTypeId
        )
        // The cast needs the list to be an ArrayList at runtime; the adapter keeps this same list
        // object, not a copy.
        xRvProductTypeTitleAdapter.setData(data as ArrayList<CurrentTypeList>)
        productTypeInfo = data
        productTypeNum = data.size
        Log.d("type", productTypeNum.toString())
        mLoadingDialog.dismiss()
    }

    fun getProductByTypeFailed() {

    }

    /**
     * Appends each page to listData and hands the whole list to the adapter.
     */
    fun getProductByTypeSuccess(data: List<ProductBorrowPageList>) {
        listData.addAll(data)
        // Load-more stays on only after a full page of 15: with pages of 15 and then 7, listData
        // grows to 22 and loading more is turned off.
        if (data.size >= 15 && listData.size >= 15) {
            xRvProductList.setLoadingMoreEnabled(true)//商品数据满额，设置允许加载
        } else {
            xRvProductList.setLoadingMoreEnabled(false)
        }
        xRvProductListAdapter.setData(listData)
    }

    //INNER ADAPTER INNER ADAPTER INNER ADAPTER INNER ADAPTER INNER ADAPTER
    inner class MXRvProductTypeTitleForBgStoreAdapter(val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Replaced by setData; it holds the caller's list, not a copy.
         */
        var mData: ArrayList<CurrentTypeList> = ArrayList()
        /**
         * Starts at 0, so the first category is highlighted before any tap.
         */
        var selectPosition = 0
        val fragment get() = this@PersonalStoreNewFragment


        /**
         * Redraws every row because the whole data set is swapped.
         */
        fun setData(data: ArrayList<CurrentTypeList>) {
            mData = data
            notifyDataSetChanged()
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_product_type, parent, false)
            return Holder(view)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        /**
         * The selected row gets the main colour for its text and underline bar, and the others get
         * black text and a grey bar.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (selectPosition == position) {
                (holder as Holder).productType.setTextColor(context.resources.getColor(R.color.colorMain))
                holder.titlebar.setBackgroundColor(context.resources.getColor(R.color.colorMain))
            } else {
                (holder as Holder).productType.setTextColor(context.resources.getColor(R.color.black))
                holder.titlebar.setBackgroundColor(Color.parseColor("#efefef"))
            }
            holder.bindData(mData, position)
        }

        inner class Holder(val item: View) : RecyclerView.ViewHolder(item) {
            val productType: TextView = item.findViewById(R.id.tv_product_type)
            val titlebar: View = item.findViewById(R.id.title_bar)
            val adapter get() = this@MXRvProductTypeTitleForBgStoreAdapter

            fun bindData(mData: java.util.ArrayList<CurrentTypeList>, position: Int) {
                productType.text = mData[position].type
                //选中分类后刷新标题并切换商品列表
                item.setOnClickListener {
                    // notifyDataSetChanged redraws every row so the old highlight is cleared, then
                    // changeXRecyclerview reloads the product list for the tapped category.
                    selectPosition = position
                    notifyDataSetChanged()
                    changeXRecyclerview(mData[position].id)
                }
            }

        }
    }
    //INNER ADAPTER  INNER ADAPTER  INNER ADAPTER  INNER ADAPTER  INNER ADAPTER  INNER ADAPTER  INNER ADAPTER

    fun getPromotionSuccess(data: List<AllActivityPageList>) {
        // The announcement text, the whole announcement row and the banner all do the same thing:
        // send a heat update for the first promotion's id and open PromotionActivity.
        announceText.setOnClickListener() {
            mLoadingDialog.setMessage("加载中")
            mLoadingDialog.show()
            personalStoreProductPresenter.addActivityPromotionHeat(1, data[0].id)
            val intent = Intent(mContext, PromotionActivity::class.java)
            startActivity(intent)
        }

        announceRelativeLayout.setOnClickListener() {
            mLoadingDialog.setMessage("加载中")
            mLoadingDialog.show()
            personalStoreProductPresenter.addActivityPromotionHeat(1, data[0].id)
            val intent = Intent(mContext, PromotionActivity::class.java)
            startActivity(intent)
        }

        ivAnnounce.setOnClickListener() {
            mLoadingDialog.setMessage("加载中")
            mLoadingDialog.show()
            personalStoreProductPresenter.addActivityPromotionHeat(1, data[0].id)
            val intent = Intent(mContext, PromotionActivity::class.java)
            startActivity(intent)
        }
        // Shows the first promotion's banner and hides the text and speaker icon; an empty list
        // throws at data[0].
        announceRelativeLayout.visibility = View.VISIBLE
        Picasso.with(mContext).load(data[0].bannerPic.url).into(ivAnnounce)
        announceText.visibility = View.GONE
        voiceIv.visibility = View.GONE
    }

    /**
     * Shows the text announcement and speaker icon when there is no promotion banner.
     */
    fun getPromotionFailed() {
        announceText.visibility = View.VISIBLE
        voiceIv.visibility = View.VISIBLE
    }

    fun addPromotionFailed() {

    }

    fun addPromotionSuccess() {

    }

    fun modifyUserPickNameFailed() {
    }

    fun modifyUserPickNameSuccess() {
    }


    fun onSSPageFailed() {
    }

    fun onSSPageSuccess(sSPageListResponse: List<SellPageList>) {
    }

    fun onGetBorrowProductFailed() {
    }

    fun onGetBorrowProductSuccess(mainNewsListReponse: List<ProductBorrowPageList>) {
    }

}
