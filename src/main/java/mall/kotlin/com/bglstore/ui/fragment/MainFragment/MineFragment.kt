/*
 * Builds and drives the personal "mine" page. It shows the avatar, greeting, role, points, follow
 * and browse counters, badges on order states, and entry rows to orders, addresses, stores and
 * jobs. The login state is the user id kept in the "userInfoByPhone" shared preferences, where -1
 * means signed out. onResume rereads that id and either resets the page or fires presenter
 * requests, whose results come back through the public success and failure callbacks below. The
 * store rows share judgeIsOpenStore: a click sets it and asks the presenter, and each callback
 * reads it to pick the next request or screen, sometimes rewriting it to chain a further lookup.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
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

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.JobVerifyValue
import mall.kotlin.com.bglstore.model.net.response.ResponseFindNextLevel
import mall.kotlin.com.bglstore.model.net.response.StoreHomeValue
import mall.kotlin.com.bglstore.model.net.response.StoreValue
import mall.kotlin.com.bglstore.model.net.response.UserInfoValue
import mall.kotlin.com.bglstore.model.net.response.UserVerifyPageList
import mall.kotlin.com.bglstore.presenter.MineFragmentPresenter
import mall.kotlin.com.bglstore.ui.activity.AgentNextGradeActivity
import mall.kotlin.com.bglstore.ui.activity.ApplyJobApplicationActivity
import mall.kotlin.com.bglstore.ui.activity.BrowseRecordActivity
import mall.kotlin.com.bglstore.ui.activity.ExchangeOrAfterSaleActivity
import mall.kotlin.com.bglstore.ui.activity.FocusAndRecordActivity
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
import mall.kotlin.com.bglstore.utils.OkHttpUtils
import mall.kotlin.com.bglstore.utils.TimeUtils

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 * 主页的我的
 * */
class MineFragment : Fragment() {
    /**
     * Step code for the store flows. A click sets 1, 2, 3 or 4. The callbacks may rewrite it to 5,
     * 100 or 200 to mark a follow-up lookup, and they branch on it when a response arrives.
     * Another click overwrites it, so only the latest flow is followed.
     */
    var judgeIsOpenStore = 0
    /**
     * Set by onSuccessIsOpenStore to the last store returned for this user. It keeps the previous
     * value when a lookup fails.
     */
    var storeInfo: StoreValue? = null
    /**
     * -1 means no logged-in user. Every guarded click compares against this value, so it must be
     * refreshed (as onResume does) before those clicks matter.
     */
    var userIdByPhone = -1
    /**
     * Read once from preferences in onCreateView under the key "WxTouXiang", with an empty string
     * as the default.
     */
    var wxTouXIng = ""
    lateinit var mContext: Context
    lateinit var mview: View
    lateinit var badge: Badge
    lateinit var productFocusNum: TextView
    lateinit var storeFocusNum: TextView
    lateinit var newsCollectionNum: TextView
    lateinit var browseRecordNum: TextView
    lateinit var willPayNum: ImageView
    lateinit var willReceiveGoodsNum: ImageView
    lateinit var willCommentNum: ImageView
    lateinit var exchangeOrAfterSale: ImageView
    lateinit var badge1: Badge
    lateinit var badge2: Badge
    lateinit var badge3: Badge
    lateinit var mineFragmentPresenter: MineFragmentPresenter
    /**
     * Id of the last store returned by getIsOpenStoreInfo. It stays -1 until one succeeds, and
     * that -1 is what gets passed on if the apply screen opens first.
     */
    var storeId = -1
    lateinit var immediatelyTextView: TextView
    lateinit var loginIntroduction: TextView
    lateinit var settingIv: ImageView
    lateinit var userPhone: String
    lateinit var myJifen: TextView
    lateinit var toSign: TextView
    lateinit var ivSign: ImageView
    lateinit var touXiang: CircleImageView
    lateinit var roleTV: TextView
    lateinit var userName: TextView
    lateinit var llUserJob: LinearLayout
    lateinit var toApplyJob: LinearLayout
    /**
     * Job application state derived in getUserJobVerifyInfoSuccess. 0 means no record, 1 pending,
     * 2 has a job, 3 rejected. At -1 no response has arrived yet, and the apply-job click matches
     * no branch and does nothing.
     */
    var verifyCode = -1
    var myRole = ""
    /**
     * Becomes 0 once getNextLevelSuccess sees code 0, and nothing in this class sets it back.
     * getUserJobVerifyInfoSuccess uses it to decide whether the job row may stay visible.
     */
    var nextLevelCode = -1
    lateinit var mineBlockName: TextView
    lateinit var userRoleTv: TextView
    var exitCode = 0

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without a parent; the view is returned as this fragment's root. Every later
        // findViewById in this class searches this tree.
        mview = View.inflate(activity, R.layout.fragment_mine, null)
        mineBlockName = mview.findViewById(R.id.mine_block_number)
        toApplyJob = mview.findViewById(R.id.to_job_application)
        userRoleTv = mview.findViewById(R.id.tv_my_job)
        myJifen = mview.findViewById(R.id.tv_jfnum)
        settingIv = mview.findViewById(R.id.iv_settings)
        toSign = mview.findViewById(R.id.tv_sign_for_point)
        ivSign = mview.findViewById(R.id.iv_sign)
        touXiang = mview.findViewById(R.id.mine_avatar)
        roleTV = mview.findViewById(R.id.tv_user_role)
        userName = mview.findViewById(R.id.mine_name)
        llUserJob = mview.findViewById(R.id.ll_user_job)

        productFocusNum =
            mview.findViewById(R.id.product_focus_number)
        storeFocusNum =
            mview.findViewById(R.id.store_focus_number)
        newsCollectionNum =
            mview.findViewById(R.id.cotent_collect_number)
        browseRecordNum =
            mview.findViewById(R.id.browse_number)
        willPayNum = mview.findViewById(R.id.iv_will_pay)
        willReceiveGoodsNum =
            mview.findViewById(R.id.iv_will_receive_product)
        willCommentNum = mview.findViewById(R.id.iv_will_comment)
        exchangeOrAfterSale =
            mview.findViewById(R.id.iv_exchange_or_after_sale)
        immediatelyTextView =
            mview.findViewById(R.id.tv_immediately_login)
        loginIntroduction =
            mview.findViewById(R.id.tv_login_introduction)
        mineFragmentPresenter = MineFragmentPresenter(this)
        // onAttach runs before onCreateView, so mContext is already set here. The stored values
        // are read once per view creation; onResume reads the user id again.
        val sharedPreferences =
            mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        // These getString calls fall back to an empty string, so userPhone gets a value even when
        // nothing is stored.
        wxTouXIng = sharedPreferences.getString("WxTouXiang", "")
        userPhone = sharedPreferences.getString("Phone", "")
        userIdByPhone = sharedPreferences.getInt("userId", -1)

        // There is one badge per order-state icon. getDataSuccess rebinds each badge to its icon
        // on every response, so creating them here only once is enough.
        badge = QBadgeView(mContext)
        badge1 = QBadgeView(mContext)
        badge2 = QBadgeView(mContext)
        badge3 = QBadgeView(mContext)
        //设置
        settingIv.setOnClickListener {
            // This relies on the id read just above. Until onResume rereads it, a login finished
            // elsewhere is not seen here.
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else {
                val intent = Intent(mContext, SettingsActivity::class.java)
                startActivityForResult(intent, 0)
            }
        }
        //签到
        toSign.setOnClickListener {
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else {
                // The sign icon below uses the same call. Signing sends today's date, built from
                // the current clock time, and userSignSuccess then refreshes the points.
                mineFragmentPresenter.sign(
                    userIdByPhone,
                    TimeUtils.transmitUnixTimeToDashedDate(System.currentTimeMillis())
                )
            }
        }
        //签到图标
        ivSign.setOnClickListener {
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else {
                mineFragmentPresenter.sign(
                    userIdByPhone,
                    TimeUtils.transmitUnixTimeToDashedDate(System.currentTimeMillis())
                )
            }
        }
        return mview
    }


    /**
     * Listeners that look up views through the fragment's view are attached here rather than in
     * onCreateView. By this point onCreateView has returned, so that view is set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initListener()
    }

    /**
     * 动态获取权限，Android 6.0 新特性，一些保护权限，除了要在AndroidManifest中声明权限，还要使用如下代码动态获取
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 1 is handled; any other code just goes to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //申请权限的返回码
        val requestPermission = 1
        if (requestCode == requestPermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // When the platform reports that no rationale should be shown for CALL_PHONE, the
                // user is sent to the settings dialog instead of being asked again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity!!,
                        Manifest.permission.CALL_PHONE
                    )
                ) {
                    //用户拒绝了请求且勾选了不再询问，引导去设置中开启
                    AskForPermission()
                }
            }
        }
    }

    /**
     * Shows a two-button dialog. The positive button opens the system app-details settings screen
     * for this app's package, where permissions can be switched on by hand.
     */
    private fun AskForPermission() {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("开启使用手机相机和读写手机存储权限?")
        builder.setNegativeButton("取消", DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        })
        builder.setPositiveButton("去开启", DialogInterface.OnClickListener { _, _ ->
            val mIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            mIntent.data = Uri.parse("package:mall.kotlin.com.bglstore")
            startActivity(mIntent)
        })
        builder.create().show()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 0 is the request code used when opening the settings screen.
        if (requestCode == 0) {
            // Result code 2 from the settings screen only writes a debug log. Every other result
            // is ignored.
            if (resultCode == 2) {
                Log.d("minefragment", "成了")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // The id is reread on each resume so that a login or logout done on another screen shows
        // up here. The click handlers then use this fresh value.
        userIdByPhone = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        if (userIdByPhone == -1) {
            llUserJob.visibility = View.GONE
        }
        if (userIdByPhone == -1) {
            // For a signed-out user the avatar goes back to the logo after a 1000 ms delay, rather
            // than at once.
            Handler().postDelayed({
                touXiang.setImageResource(R.drawable.bgllogo)
            }, 1000)
        } else {
            // For a signed-in user these four requests start together. Their callbacks fill the
            // job row, job state, name and avatar, and role label. The job row's final visibility
            // depends on which of the first two answers arrives first.
            mineFragmentPresenter.getNextLevel(userIdByPhone)
            mineFragmentPresenter.getUserJobVerify(userIdByPhone)
            mineFragmentPresenter.getOneUser(userIdByPhone)
            mineFragmentPresenter.getRoleByUserId(1, userIdByPhone)
        }
        if (userIdByPhone == -1) {
            immediatelyTextView.visibility = View.VISIBLE
            loginIntroduction.visibility = View.VISIBLE
            myJifen.text = "0"
        } else {
            // The points and store-counter requests run only for a signed-in user. A signed-out
            // user sees the points reset to "0" in the branch above.
            mineFragmentPresenter.getUserPoint(1, userIdByPhone)
            immediatelyTextView.visibility = View.GONE
            loginIntroduction.visibility = View.GONE

            if (wxTouXIng == null) {
                touXiang.setImageResource(R.drawable.bgllogo)
            }
            Log.d("storeHomeInfo", "111")
            mineFragmentPresenter.getStoreHomeInfo(userIdByPhone)
            // Shows the block that getNextLevelSuccess fills with the user's level name.
            mview.findViewById<TextView>(R.id.mine_block_number).visibility = View.VISIBLE
        }
        Log.e("userId", userIdByPhone.toString())
    }


    /**
     * dialog 使用此功能需要先登录
     */
    fun showDialogForNotLogin() {
        // Offers a login screen. Choosing the negative button only closes the dialog, and the
        // current screen stays as it is.
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle("使用此功能需要登录，是否前去登录")
        builder.setPositiveButton("去登录", DialogInterface.OnClickListener { _, _ ->
            val intent = Intent(mContext, LoginActivity::class.java)
            startActivity(intent)
        })
        builder.setNegativeButton("否", DialogInterface.OnClickListener { _, _ ->
            builder.create().dismiss()
        })
        builder.show()
    }

    /**
     * 设置监听
     */
    fun initListener() {
        // The two login prompts open LoginActivity directly without checking the id, because they
        // are only visible while signed out.
        immediatelyTextView.setOnClickListener {
            val intent = Intent(mContext, LoginActivity::class.java)
            startActivity(intent)
        }
        loginIntroduction.setOnClickListener {
            val intent = Intent(mContext, LoginActivity::class.java)
            startActivity(intent)
        }
        //产品关注
        mview.findViewById<TextView>(R.id.product_focus)
            .setOnClickListener {
                if (userIdByPhone == -1) {
                    showDialogForNotLogin()
                } else {
                    val intent = Intent(mContext, FocusAndRecordActivity::class.java)
                    // The "focus" extra selects which list FocusAndRecordActivity shows: 1 for
                    // products here, 2 for stores, 3 for content.
                    intent.putExtra("focus", 1)
                    startActivity(intent)
                }
            }
        //店铺关注
        mview.findViewById<TextView>(R.id.store_focus)
            .setOnClickListener {
                if (userIdByPhone == -1) {
                    showDialogForNotLogin()
                } else {
                    val intent = Intent(mContext, FocusAndRecordActivity::class.java)
                    intent.putExtra("focus", 2)
                    startActivity(intent)
                }
            }
        //内容收藏
        mview.findViewById<TextView>(R.id.content_collect)
            .setOnClickListener {
                if (userIdByPhone == -1) {
                    showDialogForNotLogin()
                } else {
                    val intent = Intent(mContext, FocusAndRecordActivity::class.java)
                    intent.putExtra("focus", 3)
                    startActivity(intent)
                }
            }
        //浏览记录
        mview.findViewById<TextView>(R.id.browse_record)
            .setOnClickListener {
                if (userIdByPhone == -1) {
                    showDialogForNotLogin()
                } else {
                    val intent = Intent(mContext, BrowseRecordActivity::class.java)
                    startActivity(intent)
                }
            }
        //平改门店
        mview.findViewById<LinearLayout>(R.id.my_change_store)
            .setOnClickListener {
                if (userIdByPhone == -1) {
                    showDialogForNotLogin()
                } else {
                    // Flow 1 starts by asking whether the user has a store. onSuccessIsOpenStore
                    // opens the store entry screen. onFailedIsOpenStore moves on to 5 and checks
                    // the open-store application instead.
                    judgeIsOpenStore = 1
                    mineFragmentPresenter.getIsOpenStoreInfo(userIdByPhone, userIdByPhone)
                }

            }
        //职位列表
        llUserJob.setOnClickListener {
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else {
                val intent = Intent(mContext, AgentNextGradeActivity::class.java)
                startActivity(intent)
            }
        }
        //积分详情
        view!!.findViewById<LinearLayout>(R.id.my_jifen_detail).setOnClickListener {
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else {
                val intent = Intent(mContext, JifenDetailActivity::class.java)
                startActivity(intent)
            }
        }
        //申请职位
        toApplyJob.setOnClickListener {
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else {
                // This reads verifyCode from the last job-verify response. For example, jobVerify
                // 2 maps to verifyCode 3 and reopens the application form, just like having no
                // record (0).
                when (verifyCode) {
                    0 -> {
                        val intent = Intent(mContext, ApplyJobApplicationActivity::class.java)
                        startActivity(intent)
                    }

                    1 -> Toasty.custom(
                        mContext, "您申请的职位正在审核~",
                        resources.getDrawable(R.drawable.bgllogo),
                        resources.getColor(R.color.colorMain),
                        resources.getColor(R.color.colorWhite),
                        Toast.LENGTH_SHORT, false, true
                    ).show()

                    2 -> Toasty.custom(
                        mContext, "您已拥有职位，暂不可再次申请~",
                        resources.getDrawable(R.drawable.bgllogo),
                        resources.getColor(R.color.colorMain),
                        resources.getColor(R.color.colorWhite),
                        Toast.LENGTH_SHORT, false, true
                    ).show()
                    3 -> {
                        val intent = Intent(mContext, ApplyJobApplicationActivity::class.java)
                        startActivity(intent)
                    }
                }

            }
        }
        //更改门店管理
        mview.findViewById<LinearLayout>(R.id.change_store_management)
            .setOnClickListener {
                if (userIdByPhone == -1) {
                    showDialogForNotLogin()
                } else {
                    // Flow 2 checks the application list first. If the first entry has passed, it
                    // asks for the store and opens store management. If the list request fails, it
                    // switches to 100 and looks the store up directly.
                    judgeIsOpenStore = 2
                    mineFragmentPresenter.getUserVerifyPageListInfo(
                        userIdByPhone,
                        1, 10, "createTime", "false"
                    )
                }
            }
        //我的收货地址
        mview.findViewById<LinearLayout>(R.id.my_address)
            .setOnClickListener {
                if (userIdByPhone == -1) {
                    showDialogForNotLogin()
                } else {
                    val intent = Intent(mContext, PersonalAddressActivity::class.java)
                    intent.putExtra("judgeId", 1)
                    startActivity(intent)
                }
            }
        //平改门店
        mview.findViewById<LinearLayout>(R.id.apply_to_open_change_store)
            .setOnClickListener {
                if (userIdByPhone == -1) {
                    showDialogForNotLogin()
                } else {
                    // Flow 3 checks the application list first. If the first entry has passed, the
                    // apply screen opens with specialType 3. If the list request fails, it
                    // switches to 200 and looks the store up, then opens the apply screen with
                    // specialType 200.
                    judgeIsOpenStore = 3
                    mineFragmentPresenter.getUserVerifyPageListInfo(
                        userIdByPhone, 1, 10,"createTime","false"
                    )
                }
            }
        //邀请开店
        mview.findViewById<LinearLayout>(R.id.to_invite_to_open_store)
            .setOnClickListener {
                if (userIdByPhone == -1) {
                    showDialogForNotLogin()
                } else {
                    // Flow 4 looks the store up. If it succeeds, the invite code is requested and
                    // the invite screen opens. If it fails, the application list is checked with
                    // the step code left at 4.
                    judgeIsOpenStore = 4
                    mineFragmentPresenter.getIsOpenStoreInfo(userIdByPhone,userIdByPhone)
                }
            }
        mview.findViewById<LinearLayout>(R.id.star_change_store)
            .setOnClickListener {
                if (userIdByPhone == -1) {
                    showDialogForNotLogin()
                } else {
                    val intent = Intent(mContext, StarStoreActivity::class.java)
                    startActivity(intent)
                }
            }
        //待付款
        mview.findViewById<LinearLayout>(R.id.will_pay).setOnClickListener {
            if (userIdByPhone == -1) {
                showDialogForNotLogin()
            } else {
                val intent = Intent(mContext, PersonalOrderActivity::class.java)
                // The "tradeOrderType" extra picks the order tab: 0 for all orders, 1 pending
                // payment, 2 pending receipt, 3 pending comment.
                intent.putExtra("tradeOrderType", 1)
                startActivity(intent)
            }
        }
        //待收货
        mview.findViewById<LinearLayout>(R.id.will_receive_product)
            .setOnClickListener {
                if (userIdByPhone == -1) {
                    showDialogForNotLogin()
                } else {
                    val intent = Intent(mContext, PersonalOrderActivity::class.java)
                    intent.putExtra("tradeOrderType", 2)
                    startActivity(intent)
                }
            }
        //待评价
        mview.findViewById<LinearLayout>(R.id.will_comment)
            .setOnClickListener {
                if (userIdByPhone == -1) {
                    showDialogForNotLogin()
                } else {
                    val intent = Intent(mContext, PersonalOrderActivity::class.java)
                    intent.putExtra("tradeOrderType", 3)
                    startActivity(intent)
                }
            }
        //我的订单
        mview.findViewById<LinearLayout>(R.id.my_order)
            .setOnClickListener {
                if (userIdByPhone == -1) {
                    showDialogForNotLogin()
                } else {
                    val intent = Intent(mContext, PersonalOrderActivity::class.java)
                    intent.putExtra("tradeOrderType", 0)
                    startActivity(intent)
                }
            }
        //售后退换货
        mview.findViewById<LinearLayout>(R.id.exchange_or_after_sale)
            .setOnClickListener {
                if (userIdByPhone == -1) {
                    showDialogForNotLogin()
                } else {
                    val intent = Intent(mContext, ExchangeOrAfterSaleActivity::class.java)
                    startActivity(intent)
                }
            }
    }

    /**
     * This keeps the host context for dialogs, toasts, preferences and intents. It is set before
     * any view code runs, which the lateinit mContext depends on.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Fills the four counters as plain numbers. Each pending count then drives its own badge.
     */
    fun getDataSuccess(responseData: StoreHomeValue) {
        productFocusNum.text = responseData.productCollectionNum.toString()
        storeFocusNum.text = responseData.storeCollectionNum.toString()
        newsCollectionNum.text = responseData.newsCollectionNum.toString()
        browseRecordNum.text = responseData.productBrowseNum.toString()
        // A zero count hides the badge. Any other count shows that number on the icon in the main
        // colour. For example, pendingPayNum 3 gives a "3" badge on the pay icon.
        if (responseData.pendingPayNum == 0) {
            badge.bindTarget(willPayNum).hide(true)
        } else {
            badge.bindTarget(willPayNum)
                .setBadgeNumber(responseData.pendingPayNum).setBadgeBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorMain
                    )
                )
        }
        if (responseData.pendingReceiptNum == 0) {
            badge1.bindTarget(willReceiveGoodsNum).hide(true)
        } else {
            badge1.bindTarget(willReceiveGoodsNum)
                .setBadgeNumber(responseData.pendingReceiptNum).setBadgeBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorMain
                    )
                )
        }
        if (responseData.pendingCommentNum == 0) {
            badge2.bindTarget(willCommentNum).hide(true)
        } else {
            badge2.bindTarget(willCommentNum)
                .setBadgeNumber(responseData.pendingCommentNum).setBadgeBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorMain
                    )
                )
        }
        if (responseData.refundNum == 0) {
            badge3.bindTarget(exchangeOrAfterSale).hide(true)
        } else {
            badge3.bindTarget(exchangeOrAfterSale)
                .setBadgeNumber(responseData.refundNum).setBadgeBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorMain
                    )
                )
        }
    }

    fun getDataFailed() {

    }

    /**
     * Stores the returned store, then acts on the current step code. Codes that match no branch
     * here, such as 3 or 5, only record the store.
     */
    fun onSuccessIsOpenStore(storeValue: StoreValue) {
        storeInfo = storeValue
        storeId = storeValue.id
        when (judgeIsOpenStore) {
            //已开店，邀请开店
            4 -> {
                // Flow 4 continues in getStoreInviteCodeSuccess, which opens the invite screen
                // with the code.
                mineFragmentPresenter.getStoreInviteCode(storeValue.id)
            }
            1 -> {
                val intent = Intent(
                    mContext,
                    NewStandardStoreNotIncludingExperienceActivity::class.java
                )
                // The owner's phone and id come from the store's user, which must be present for
                // this branch.
                intent.putExtra("storeOwnerPhone", storeValue.user!!.phone)
                intent.putExtra("storeId", storeValue.id)
                intent.putExtra("storeOwnerId", storeValue.user!!.id)
                intent.putExtra("storeName", storeValue.name)
                startActivity(intent)
            }
            2 -> {
                val intent = Intent(mContext, StoreManageActivity::class.java)
                intent.putExtra("storeId", storeValue.id)
                startActivity(intent)
            }
            // The direct store lookup set up by onGetUserVerifyPageFailed for flow 3.
            200 -> {
                val intent = Intent(mContext, OpenStoreApplyActivity::class.java)
                intent.putExtra("userName", storeValue.user!!.name)
                intent.putExtra("storeName", storeValue.name)
                intent.putExtra("specialType", 200)
                // This passes the storeId field, which was updated a few lines above from the same
                // response.
                intent.putExtra("storeId", storeId)
                startActivity(intent)
            }
            // Reached from flow 2 when the application list failed but the direct store lookup
            // found a store.
            100 -> {
                val intent = Intent(mContext, StoreManageActivity::class.java)
                intent.putExtra("storeId", storeValue.id)
                startActivity(intent)
            }
        }
    }

    /**
     * Runs when the user has no store or the lookup failed. Step codes 1 and 4 fall back to the
     * application list, and 100 offers to start an application. Any other code does nothing.
     */
    fun onFailedIsOpenStore() {
        when (judgeIsOpenStore) {
            // Switching to 5 makes onGetUserVerifyPageSuccess show the "under review" dialog no
            // matter what the entry's status is.
            1 -> {
                judgeIsOpenStore = 5
                mineFragmentPresenter.getUserVerifyPageListInfo(userIdByPhone, 1, 10,"createTime","false")
            }
            4 -> {
                judgeIsOpenStore = judgeIsOpenStore
                mineFragmentPresenter.getUserVerifyPageListInfo(userIdByPhone, 1, 10,"createTime","false")
            }
            // Flow 2 found neither an application nor a store. The dialog opens the apply screen
            // with specialType 3 and no store id.
            100 -> {
                //尚未开店，提示申请开店
                val builder = AlertDialog.Builder(mContext)
                builder.setTitle("您尚未开店，是否申请开店")
                builder.setPositiveButton("去开店", DialogInterface.OnClickListener { _, _ ->
                    val intent = Intent(mContext, OpenStoreApplyActivity::class.java)
                    intent.putExtra("specialType", 3)
                    startActivity(intent)
                })
                builder.setNegativeButton("否", DialogInterface.OnClickListener { _, _ ->
                    builder.create().dismiss()
                })
                builder.show()
            }
        }
    }


    /**
     * Handles one page of the user's open-store applications: page 1, size 10, sort field
     * "createTime", with "false" passed as given. Only the first entry's verify status is used.
     */
    fun onGetUserVerifyPageSuccess(userVerifyPageList: List<UserVerifyPageList>) {
        when (judgeIsOpenStore) {
            //弹出提示框
            5, 6 -> {
                val builder = AlertDialog.Builder(mContext)
                builder.setTitle("您的开店申请正在审核，请您耐心等待哦")
                builder.setPositiveButton("好的，知道了", DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                })
                builder.setCancelable(false).show()
            }
            else -> {
                // Three statuses are matched literally: pending, passed and not passed. Any other
                // text shows the general contact toast.
                when (userVerifyPageList[0].verify) {
                    "待审核" -> {
                        val builder = AlertDialog.Builder(mContext)
                        builder.setTitle("您的开店申请正在审核，请您耐心等待哦")
                        builder.setPositiveButton("好的，知道了", DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        })
                        builder.setCancelable(false).show()
                    }
                    "审核通过" -> {
                        // In flow 2 a passed application leads to a store lookup, and
                        // onSuccessIsOpenStore then opens store management. Flow 4 reaches this
                        // branch but matches neither check, so nothing happens.
                        if (judgeIsOpenStore == 2) {
                            judgeIsOpenStore = 2
                            mineFragmentPresenter.getIsOpenStoreInfo(userIdByPhone, userIdByPhone)
                        }
                        // This passes the storeId field as it stands, which is -1 if no store
                        // lookup has succeeded yet.
                        if (judgeIsOpenStore == 3) {
                            val intent = Intent(mContext, OpenStoreApplyActivity::class.java)
                            intent.putExtra("specialType", 3)
                            intent.putExtra("storeId", storeId)
                            startActivity(intent)
                        }
                    }
                    "审核未通过" -> {
                        Toasty.custom(
                            mContext, "店铺审核未通过，请致电010-55501234咨询~",
                            resources.getDrawable(R.drawable.bgllogo),
                            resources.getColor(R.color.colorMain),
                            resources.getColor(R.color.colorWhite),
                            Toast.LENGTH_SHORT, false, true
                        ).show()
                    }
                    else -> {
                        Toasty.custom(
                            mContext, "请致电010-55501234咨询~",
                            resources.getDrawable(R.drawable.bgllogo),
                            resources.getColor(R.color.colorMain),
                            resources.getColor(R.color.colorWhite),
                            Toast.LENGTH_SHORT, false, true
                        ).show()

                    }
                }
            }
        }
    }


    /**
     * Only flows 2 and 3 have a fallback when the application list fails. Each switches to its own
     * code, 100 or 200, and then looks the store up directly. Other codes leave the page
     * unchanged.
     */
    @SuppressLint("SetTextI18n")
    fun onGetUserVerifyPageFailed() {
        when (judgeIsOpenStore) {
            2 -> {
                judgeIsOpenStore = 100
                mineFragmentPresenter.getIsOpenStoreInfo(userIdByPhone, userIdByPhone)
            }
            3 -> {
                judgeIsOpenStore = 200
                mineFragmentPresenter.getIsOpenStoreInfo(userIdByPhone, userIdByPhone)
            }
        }

    }

    /**
     * Shows the points total that the presenter returns.
     */
    @SuppressLint("SetTextI18n")
    fun getUserPointSuccess(data: Int) {
        myJifen.text = data.toString()
    }

    /**
     * A failed points request shows "0", the same as the signed-out state.
     */
    fun getUserPointFailed() {
        myJifen.text = "0"
    }

    /**
     * After a successful sign-in the points are requested again, so the new total replaces the old
     * one. The server's message is shown as the toast text.
     */
    fun userSignSuccess(data: String) {
        mineFragmentPresenter.getUserPoint(1, userIdByPhone)

        Toasty.custom(
            mContext, data,
            resources.getDrawable(R.drawable.bgllogo),
            resources.getColor(R.color.colorMain),
            resources.getColor(R.color.colorWhite),
            Toast.LENGTH_SHORT, false, true
        ).show()
    }

    fun userSignFailed() {
    }


    /**
     * The avatar is loaded from the picture URL when one is present; otherwise the logo is shown.
     */
    fun getUserInfoSuccess(data: UserInfoValue) {
        if (data.picture?.url != null) {
            Picasso.with(mContext)
                .load(data.picture?.url)
                .into(touXiang)
        } else {
            touXiang.setImageResource(R.drawable.bgllogo)
        }
        // The greeting picks a name in this order: the non-empty wx_name, then the response phone,
        // then the phone stored in preferences when the response has none. For example, a null
        // wx_name and phone "138..." gives a greeting that ends with that phone.
        if (data.wx_name != null && !TextUtils.isEmpty(data.wx_name)) {
            userName.text = "欢迎您，${data.wx_name}"
        } else if (data.phone == null) {
            var sharedPreferences = mContext.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
            userPhone = sharedPreferences.getString("Phone", "")
            userName.text = "欢迎您,$userPhone"
        } else {
            userName.text = "欢迎您,${data.phone}"
        }
    }

    fun getUserInfoFailed() {
    }

    /**
     * Receives the role name as text. The page shows it only when it differs from the literal
     * ordinary-user label.
     */
    fun getRoleSuccess(data: String) {
        // An ordinary user's role is hidden; any other role is shown.
        when (data) {
            "普通用户" -> roleTV.visibility = View.GONE
            else -> {
                roleTV.visibility = View.VISIBLE
                roleTV.text = data
            }
        }
    }

    fun getRoleFailed() {

    }


    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Sends a GET with the given authorization code and the app id and secret from BGLStoreApp to
     * the WeChat OAuth access-token endpoint. Both outcomes are only logged; the response body is
     * not kept.
     */
    private fun getAccessToken(code: String) {
        val resultCallback = object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                Log.d("getAccessToken", "success")
            }

            override fun onFailure(e: Exception) {
                Log.e("getAccessToken", e.toString())
            }
        }
        OkHttpUtils.get(
            "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + BGLStoreApp.WX_APPID
                    + "&secret=" + BGLStoreApp.WX_APPSecret
                    + "&code=" + code + "&grant_type=authorization_code",
            resultCallback
        )
    }

    /**
     * This is the last step of flow 4. The invite code is passed on as the "storeInviteCode"
     * extra.
     */
    fun getStoreInviteCodeSuccess(data: String) {
        val intent = Intent(mContext, InviteOpenStoreActivity::class.java)
        intent.putExtra("storeInviteCode", data)
        startActivity(intent)
    }

    fun getStoreInviteCodeFailed() {
    }


    /**
     * This maps the job-verify response onto verifyCode and the job rows. A null response means
     * there is no application: the apply row is shown and the job row hidden. A pending state
     * (jobVerify 0) hides the job row.
     */
    fun getUserJobVerifyInfoSuccess(data: JobVerifyValue?) {
        if (data == null) {
            verifyCode = 0
            llUserJob.visibility = View.GONE
            toApplyJob.visibility = View.VISIBLE
        }
        if (data != null) {
            if (data.jobVerify == 0) {
                verifyCode = 1
                llUserJob.visibility = View.GONE
            }
            // For states 1 and 2 the job row is shown only if getNextLevelSuccess has already set
            // nextLevelCode to 0. If that answer comes later, it shows the row itself.
            if (data.jobVerify == 1) {
                verifyCode = 2

                if (nextLevelCode == 0) {
                    llUserJob.visibility = View.VISIBLE
                } else {
                    llUserJob.visibility = View.GONE
                }
            }
            if (data.jobVerify == 2) {
                verifyCode = 3
                if (nextLevelCode == 0) {
                    llUserJob.visibility = View.VISIBLE
                } else {
                    llUserJob.visibility = View.GONE
                }
            }


        }
    }

    /**
     * A failed job-verify request leaves verifyCode as it was and only shows a network-error
     * toast.
     */
    fun getUserJobVerifyInfoFailed() {
        Toasty.custom(
            mContext, "网络错误~",
            resources.getDrawable(R.drawable.bgllogo),
            resources.getColor(R.color.colorMain),
            resources.getColor(R.color.colorWhite),
            Toast.LENGTH_SHORT, false, true
        ).show()
    }


    /**
     * Fills the job row and the level block from the next-level response. The user text serves as
     * both the role label and the block name.
     */
    fun getNextLevelSuccess(data: ResponseFindNextLevel?) {
        Log.d("1222", 8980.toString())
        if (data == null) {
            throw NullPointerException()
        }
        if (data.user != null) {
            // Only code 0 shows the job row and records nextLevelCode. Any other code hides the
            // row but still sets the block name below.
            if (data.code == 0) {
                llUserJob.visibility = View.VISIBLE
                nextLevelCode = 0
                myRole = data.user ?: throw NullPointerException()
                Log.d("ssss", myRole)
                userRoleTv.text = myRole
            } else {
                llUserJob.visibility = View.GONE
            }
            // This is set for any non-null user, whatever the code is.
            mineBlockName.text = data.user
        } else {
            llUserJob.visibility = View.GONE
        }


    }

    fun getNextLevelFailed() {

    }

}
