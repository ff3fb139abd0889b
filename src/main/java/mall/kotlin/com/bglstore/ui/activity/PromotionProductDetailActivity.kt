/*
 * Renders a detail screen for a time-limited promotion product from the ActivityPageList passed in
 * the launching intent under "data". onCreate fills in the prices, counts and picture slider from
 * that object, builds four tabs that swap fragments into main_container, and asks the presenter
 * for rest info. onResume asks again after re-reading the stored user id.
 * getSecondSkillRestInfoSuccess, given that reply, picks the buy button's image and click action
 * from the clock against start_time and end_time, the remaining stock and the reply's counters.
 * Buying opens a bottom sheet for a quantity; once it lies within 1..limit_user_num, the quantity
 * is passed with listData to ConfirmPromotionOrderActivityFromStore.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.daimajia.slider.library.SliderLayout

import es.dmoral.toasty.Toasty

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.ActivityPageList
import mall.kotlin.com.bglstore.model.net.response.ResponseSecondKillRestInfo
import mall.kotlin.com.bglstore.presenter.PromotionProductDetailActivityPresenter
import mall.kotlin.com.bglstore.ui.adapter.XRvProductDetailAdapter
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.ExperienceProductDetailFragment
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.ProductChainFragmentForExperience
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.TradeChainFragmentFromBorrow
import mall.kotlin.com.bglstore.ui.fragment.StandardProductCommentListFragment
import mall.kotlin.com.bglstore.utils.CustomSliderView
import mall.kotlin.com.bglstore.views.BaseActivity

class PromotionProductDetailActivity : BaseActivity() {

    /**
     * Created in onCreate before its first use; onResume also calls it, which is fine because the
     * activity lifecycle always runs onCreate first.
     */
    lateinit var promotionProductDetailActivityPresenter: PromotionProductDetailActivityPresenter

    /**
     * Filled once by setSliderView from the product's picture URLs.
     */
    lateinit var mSlider: SliderLayout
    lateinit var xRvProductDetailAdapter: XRvProductDetailAdapter

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BGLStoreApp.WX_FromType = 1111

        setStatusTextDark()
        whetherToBuy = findViewById(R.id.tv_immediately_buy)
        // Read from the private "userInfoByPhone" preferences. If no id is stored it stays -1, and
        // the buy click handler treats -1 as not logged in.
        userIdByPhone = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)

        promotionProductDetailActivityPresenter = PromotionProductDetailActivityPresenter(this)

        // Every later access dereferences listData with !!, so launching without a "data" extra
        // throws a NullPointerException at the presenter call below.
        listData = intent.getParcelableExtra("data")
        Log.d("promotionn", listData.toString())
        // The loading dialog is shown before the request. Because onResume runs right after
        // onCreate and repeats these three steps, a first opening sends the rest-info request
        // twice.
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        promotionProductDetailActivityPresenter.getSecondKillRestInfo(userIdByPhone, listData!!.product!!.id)

        mSlider = findViewById(R.id.slider)

        val tvOriginalPrice = findViewById<TextView>(R.id.ex_product_original_price)
        val tvCurrentPrice = findViewById<TextView>(R.id.ex_product_current_price)

        val tvProductName = findViewById<TextView>(R.id.ex_product_name)
        val tvProductFunction = findViewById<TextView>(R.id.ex_product_function)


        val tvTotalComment = findViewById<TextView>(R.id.total_comment_number)
        val tvGoodRatio = findViewById<TextView>(R.id.good_ratio_numbers)

        val tvHaveApplied = findViewById<TextView>(R.id.have_applied_number)
        val tvAllNumber = findViewById<TextView>(R.id.ex_all_number)
        val tvRestNumber = findViewById<TextView>(R.id.ex_rest_number)
        // Equal prices show only the original price and hide the current one. Different prices
        // show both, with the original struck through. For example, 99 and 59 give a struck
        // "￥99.00" and a red 17sp "￥59.00". Multiplying by 1.0 yields a Double, which the %.2f
        // format needs.
        if (listData!!.original_price != listData!!.activity_price) {
            tvOriginalPrice.text = "￥" + String.format("%.2f", listData!!.original_price * 1.0)
            tvCurrentPrice.text = "￥" + String.format("%.2f", listData!!.activity_price * 1.0)
            tvCurrentPrice.setTextColor(Color.RED)
            tvCurrentPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            // Assigning flags replaces every existing paint flag instead of adding one, so
            // anti-aliasing has to be switched back on in the next line.
            tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            tvOriginalPrice.paint.isAntiAlias = true
        } else {
            tvOriginalPrice.text = "￥" + String.format("%.2f", listData!!.original_price * 1.0)
            tvCurrentPrice.visibility = View.GONE
        }



        tvProductName.text = listData!!.product_description!!
        tvProductFunction.text = listData!!.product!!.description

        // Must run before the tabs are used. It registers the tab listener before adding the tabs,
        // so when TabLayout selects the first tab added to the empty layout, the listener fires
        // and the first fragment gets loaded.
        initView()

        tvTotalComment.text = "总评数" + listData!!.scoreNum
        // Guards against dividing by zero. Otherwise the rate is an integer percentage that
        // truncates: 7 good out of 9 gives 700 / 9 = 77, shown as "好评率77%".
        if (listData!!.scoreNum == 0) {
            tvGoodRatio.text = "好评率" + 0 + "%"
        } else {
            tvGoodRatio.text = "好评率" + (listData!!.scoreGoodNum * 100 / listData!!.scoreNum) + "%"
        }
        // The sold count is the total minus what remains. For example, limit_num 100 and
        // productRest 37 show "已秒杀63".
        tvHaveApplied.text = "已秒杀" + (listData!!.limit_num - listData!!.productRest)
        // Follow the text here rather than the names: tvAllNumber shows the remaining stock
        // (productRest) and tvRestNumber shows limit_num.
        tvAllNumber.text = "秒杀剩余" + listData!!.productRest + '件'
        tvRestNumber.text = "限购" + listData!!.limit_num + '件'

        setSliderView()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()

            }

        });
    }

    /**
     * These three overrides are left empty; all of this screen's setup happens in onCreate and the
     * helpers it calls.
     */
    override fun initViews() {

    }

    override fun initDatas() {

    }

    override fun initEvents() {

    }
    /**
     * Rebuilds url_maps from the product files, keyed by index as a string ("0", "1", …), then
     * adds one slide per entry. Any null in the files chain throws. HashMap keeps no insertion
     * order, so slides are added in the map's iteration order rather than strictly in file order.
     */
    private fun setSliderView() {
        url_maps.clear()
        for (i in listData!!.product!!.files!!.indices) {
            url_maps[i.toString()] = listData!!.product!!.files!![i]!!.picture!!.url
        }
        for ((key, value1) in url_maps) {
            val textSliderView = CustomSliderView(this)
            textSliderView
                .description(key)
                .image(value1)

            mSlider.addSlider(textSliderView)
        }
        mSlider.setDuration(15L)
    }

    /**
     * -1 means no user id was found in preferences; the buy click handler then shows the login
     * dialog instead of the purchase sheet.
     */
    var userIdByPhone: Int = -1;

    var listData: ActivityPageList? = null

    var url_maps: HashMap<String, String> = HashMap<String, String>()
    /**
     * The buy button. Only getSecondSkillRestInfoSuccess changes its image and click listener.
     */
    lateinit var whetherToBuy: ImageView

    /**
     * Re-reading the user id here means that returning from LoginActivity refreshes both the login
     * state and the button state with a new rest-info request.
     */
    override fun onResume() {
        super.onResume()
        //调取后台数据
        userIdByPhone = mContext!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        mLoadingDialog.setMessage("加载中")
        mLoadingDialog.show()
        promotionProductDetailActivityPresenter.getSecondKillRestInfo(userIdByPhone, listData!!.product!!.id)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_promotion_pro_detail
    }

    lateinit var headerView: View
    /**
     * Picks the button state in this order: not started, running, or over. start_time and end_time
     * are compared with System.currentTimeMillis(), so they must be epoch milliseconds. The stock
     * check uses productRest from the intent data, while the sold-out, already-bought and
     * pending-payment checks use the counters in the reply. Only the running, in-stock branch sets
     * a click listener.
     */
    fun getSecondSkillRestInfoSuccess(data: ResponseSecondKillRestInfo?) {
        var currentMilSeconds = System.currentTimeMillis()
        if (currentMilSeconds < listData!!.start_time) {
            whetherToBuy.setImageResource(R.drawable.will_start_long)
        } else if (System.currentTimeMillis() <= listData!!.end_time) {
            if (listData!!.productRest > 0) {
                whetherToBuy.setImageResource(R.drawable.to_second_kill_long)
                // Inside the running, in-stock branch, data is dereferenced with !!, so a null
                // reply throws here. A zero redisRest means the stock is gone, and a click only
                // shows the "来晚了" toast.
                if (data!!.redisRest == 0) {
                    whetherToBuy.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            Toasty.custom(this@PromotionProductDetailActivity, "已抢光，来晚了~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                        }
                    })
                } else {
                    // The per-user limit is reached when redisUserDone is at least limit_user_num.
                    // For example, a limit of 2 with 2 already done only shows the "已购买过了" toast.
                    if (data.redisUserDone >= listData!!.limit_user_num) {
                        whetherToBuy.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                Toasty.custom(this@PromotionProductDetailActivity, "您已购买过了~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                            }
                        })
                    } else if (data.redisUserPre > 0) {
                        whetherToBuy.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                showDialogToNeedToPay()
                            }
                        })
                    } else {
                        whetherToBuy.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The login check runs at click time rather than when the listener
                                // is set, so it uses whatever userIdByPhone holds at that moment.
                                if (userIdByPhone == -1) {
                                    showDialogForNotLogin()
                                } else {
                                    val dialog: Dialog = Dialog(this@PromotionProductDetailActivity, R.style.BottomDialog)
                                    val contentView = LayoutInflater.from(this@PromotionProductDetailActivity).inflate(R.layout.layout_custom_dialog, null)
                                    dialog.setContentView(contentView)
                                    val dm: DisplayMetrics = resources.displayMetrics //获取屏幕宽、高用

                                    // Copies the layout params of the activity's root content view
                                    // and widens them to the full screen width, so the sheet spans
                                    // the screen. childAt!! throws if the content view has no
                                    // child.
                                    val contentParent: ViewGroup? = findViewById<View>(android.R.id.content) as? ViewGroup
                                    val childAt: View? = contentParent?.getChildAt(0)
                                    val layoutParams: ViewGroup.LayoutParams = childAt!!.layoutParams
                                    layoutParams.width = dm.widthPixels //设置成全屏宽度
                                    contentView.layoutParams = layoutParams
                                    dialog.window.setGravity(Gravity.BOTTOM) //可以设置显示的位置
                                    dialog.window.setWindowAnimations(R.style.BottomDialog_Animation) //添加动画

                                    dialog.show()

                                    val dialogProductName = contentView.findViewById<TextView>(R.id.dialog_tv_product_name)
                                    val dialogOriginalPrice = contentView.findViewById<TextView>(R.id.dialog_tv_original_price)
                                    val dialogCurrentPrice = contentView.findViewById<TextView>(R.id.dialog_tv_current_name)


                                    var bglStoreCurrency = contentView.findViewById<TextView>(R.id.tv_redeem_point)
                                    bglStoreCurrency.visibility = View.GONE


                                    dialogOriginalPrice.text = "￥" + String.format("%.2f", listData!!.original_price * 1.0)
                                    dialogOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                                    dialogOriginalPrice.paint.isAntiAlias = true

                                    dialogCurrentPrice.text = "￥" + String.format("%.2f", listData!!.activity_price)
                                    dialogProductName.text = listData!!.product!!.name


                                    val edtNumber = contentView.findViewById<EditText>(R.id.edt_number)
                                    edtNumber.setText("1")
                                    // a is the counter behind the + and - buttons. It starts at 1
                                    // to match the preset text.
                                    var a = Integer.parseInt(edtNumber.text.toString())

                                    val btnAdd = contentView.findViewById<Button>(R.id.btn_add)
                                    btnAdd.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            // The limit check reads the number currently shown in
                                            // the box (non-numbers count as 0), while the new
                                            // value shown is taken from counter a. For example,
                                            // with a limit of 3 and "2" shown, + shows 3; at "3"
                                            // it shows the "限购3件~" toast instead.
                                            var c = edtNumber.text.toString().toIntOrNull() ?: 0
                                            if (c < listData!!.limit_user_num) {
                                                edtNumber.setText((++a).toString())
                                            } else {
                                                Toasty.custom(this@PromotionProductDetailActivity, "限购" + listData!!.limit_user_num + "件~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                                            }

                                        }
                                    })

                                    val btnSub = contentView.findViewById<Button>(R.id.btn_sub)
                                    btnSub.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            // The counter can go down to 0 but never below it.
                                            // Zero is still rejected when the order is confirmed.
                                            if (a > 0) {
                                                a--
                                                edtNumber.setText(a.toString())
                                            }
                                        }
                                    })

                                    edtNumber.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable?) {

                                        }

                                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                                        }

                                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


                                        }
                                    })
                                    // Tapping the box rebinds + and - to a new counter b, seeded
                                    // from the typed text (non-numbers become 0). After a typed
                                    // "5", + therefore continues from 5 instead of the old counter
                                    // a.
                                    edtNumber.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            var b = edtNumber.text.toString().toIntOrNull() ?: 0
                                            btnAdd.setOnClickListener(object : View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    var c = edtNumber.text.toString().toIntOrNull() ?: 0
                                                    if (c < listData!!.limit_user_num) {
                                                        edtNumber.setText((++b).toString())
                                                    } else {
                                                        Toasty.custom(this@PromotionProductDetailActivity, "限购" + listData!!.limit_user_num + "件~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                                                    }

                                                }
                                            })
                                            btnSub.setOnClickListener(object : View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    if (b > 0) {
                                                        b--
                                                        edtNumber.setText(b.toString())
                                                    }
                                                }
                                            })
                                        }
                                    })

                                    val toSureOrder = contentView.findViewById<Button>(R.id.to_sure_order)
                                    toSureOrder.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            // Blank text is rejected first. Integer.parseInt in
                                            // the next branch throws NumberFormatException on text
                                            // that is not a whole number.
                                            if (TextUtils.isEmpty(edtNumber.text.toString().trim())) {
                                                Toasty.custom(this@PromotionProductDetailActivity, "请填写数量~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                                            } else {
                                                val buyNum = Integer.parseInt(edtNumber.text.toString())
                                                // Only quantities in 1..limit_user_num get through.
                                                // With a limit of 2, 3 and 0 are each refused with
                                                // their own toast, and 2 closes the sheet and moves
                                                // on to confirmation.
                                                if (buyNum > listData!!.limit_user_num) {
                                                    Toasty.custom(this@PromotionProductDetailActivity, "超出您可抢购数量~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                                                } else if (buyNum < 1) {
                                                    Toasty.custom(this@PromotionProductDetailActivity, "至少抢购一件~", resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain), resources.getColor(R.color.colorWhite), Toast.LENGTH_SHORT, false, true).show()
                                                } else {
                                                    dialog.dismiss()
                                                    // The whole listData parcelable and the chosen
                                                    // quantity are the only data the confirmation screen
                                                    // receives from here.
                                                    val intent = Intent(this@PromotionProductDetailActivity, ConfirmPromotionOrderActivityFromStore::class.java)
                                                    intent.putExtra("productData", listData)
                                                    intent.putExtra("productBuyNum", buyNum)
                                                    startActivity(intent)
                                                }

                                            }
                                        }
                                    })
                                }
                            }
                        })
                    }
                }
            } else {
                whetherToBuy.setImageResource(R.drawable.none_to_buy_long)
            }
        } else {
            with(whetherToBuy) { setImageResource(R.drawable.promotion_over_long) }
        }
    }

    fun getSecondSkillRestInfoFailed() {
    }


    /**
     * Offers to open LoginActivity. After a login, onResume on return re-reads the user id and
     * re-requests rest info.
     */
    fun showDialogForNotLogin() {
        var builder = AlertDialog.Builder(mContext)
        builder.setTitle("使用此功能需要登录，是否前去登录")
        builder.setPositiveButton("去登录", object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                val intent = Intent(mContext, LoginActivity::class.java)
                startActivity(intent)
            }
        })
        builder.setNegativeButton("否", object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                builder.show().dismiss()
            }
        })
        builder.show()
    }

    /**
     * Shown when the reply reports an unpaid order. Confirming opens PersonalOrderActivity with
     * the extra "tradeOrderType" set to 1.
     */
    fun showDialogToNeedToPay() {
        var builder = AlertDialog.Builder(mContext)
        builder.setTitle("您已下单，等待支付，是否去支付")
        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                val intent = Intent(mContext, PersonalOrderActivity::class.java)
                intent.putExtra("tradeOrderType", 1)
                startActivity(intent)
            }
        })
        builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                builder.show().dismiss()
            }
        })
        builder.show()
    }

    /**
     * Each selection loads the tab's fragment and then recolours every tab title: the selected tab
     * turns holo orange and all others turn gray. The listener is registered before the tabs are
     * added; see the call in onCreate.
     */
    private fun initView() {
        findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabItemSelected(tab.position)
                val tabCount = findViewById<TabLayout>(R.id.tabs).tabCount
                for (index in 0 until tabCount) {
                    val customView = findViewById<TabLayout>(R.id.tabs).getTabAt(index)!!.customView
                    if (index == tab.position) {
                        customView?.findViewById<TextView>(R.id.tab_bottom_tv)?.setTextColor(resources.getColor(android.R.color.holo_orange_dark))
                    } else {
                        customView?.findViewById<TextView>(R.id.tab_bottom_tv)?.setTextColor(resources.getColor(android.R.color.darker_gray))
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        //添加tab选项卡
        for (i in 0..3) {
            // The range 0..3 is inclusive, giving four tabs. Their positions index both mainTabStr
            // and mainFragmentList, so all three must stay the same size.
            findViewById<TabLayout>(R.id.tabs).addTab(findViewById<TabLayout>(R.id.tabs).newTab().setCustomView(getTabView(this, i)))
        }
    }

    /**
     * replace() drops whatever fragment is in main_container. Since each read of mainFragmentList
     * builds new fragments, every tab switch shows a fresh instance.
     */
    fun onTabItemSelected(position: Int) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_container, MainData.mainFragmentList[position]).commit()
    }

    /**
     * Each read of mainFragmentList creates new Fragment instances, so no instance is shared
     * between openings of this activity.
     */
    object MainData {
        /**
         * These titles must stay in the same order as the fragments in mainFragmentList, because
         * both are looked up by the same tab position.
         */
        val mainTabStr = listOf("商品详情", "产品链", "交易链", "评价链")
        /**
         * The getter builds all four fragments on each read, even though onTabItemSelected uses
         * only the one at the selected position.
         */
        val mainFragmentList: Array<Fragment> get() = arrayOf<Fragment>(
            ExperienceProductDetailFragment(), ProductChainFragmentForExperience(), TradeChainFragmentFromBorrow(), StandardProductCommentListFragment()
        )
    }

    /**
     * Inflates the tab layout without a parent and sets its title from mainTabStr. position must
     * be 0..3, or the list lookup throws.
     */
    private fun getTabView(context: Context, position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_tabview, null)
        val tv = view.findViewById<TextView>(R.id.tab_bottom_tv)
        tv.text = MainData.mainTabStr[position]
        return view
    }
}
