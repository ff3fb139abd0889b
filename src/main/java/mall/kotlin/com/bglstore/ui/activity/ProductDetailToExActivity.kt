/*
 * Shows one trial product that the user can redeem with points. The product is picked from a list
 * passed in the launching intent, and the screen has a picture slider, price and stock figures,
 * four tabs that swap fragments into one container, and an exchange button. initViews must run
 * before initEvents and initDatas, because both use the views it looks up; initDatas reads the
 * intent and the saved login, fills the page and wires the button. A logged-out user is offered
 * the login screen, while a logged-in one triggers the presenter's point request with
 * userIdByPhone. getUserPointSuccess compares a balance with productPoint and either opens a
 * quantity dialog that leads to order confirmation or shows a not-enough-points notice.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.annotation.SuppressLint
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
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.daimajia.slider.library.SliderLayout

import es.dmoral.toasty.Toasty

import java.io.Serializable

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.GoodProductExperiencePageList
import mall.kotlin.com.bglstore.presenter.ProductDetailToExActivityPresenter
import mall.kotlin.com.bglstore.presenter.ProductExperienceActivityPresenter
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromStore
import mall.kotlin.com.bglstore.ui.fragment.IntegralMallFragment.ExperienceProductCommentsFragment
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.ExperienceProductDetailFragment
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.ProductChainFragmentForExperience
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.TradeChainFragmentForExperience
import mall.kotlin.com.bglstore.utils.CustomSliderView
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * Every price, stock and order value read here comes from productDetailIntegral[mposition-1], so
 * the page, the dialog and the order all describe the same list entry.
 */
class ProductDetailToExActivity:BaseActivity() {
    /**
     * 轮播图
     */
    lateinit var sliderLayout:SliderLayout
    /**
     * Looked up in initViews and given its click handler in initEvents, so that order of calls is
     * required.
     */
    lateinit var backIv: ImageView
    /**
     * 轮播图封面
     */
    var url_maps:HashMap<String, String> = HashMap()
    /**
     * 1-based: the intent's "position" defaults to 1, and the product shown is element
     * mposition-1, so position 3 shows element 2.
     */
    var mposition:Int = 1 //index 当前页面
    /**
     * Filled from the intent's parcelable list in initDatas; the whole list, not only the shown
     * item, is handed on to order confirmation.
     */
    lateinit var productDetailIntegral: ArrayList<GoodProductExperiencePageList>
    /**
     * Points that one unit costs, cached from the shown item so that getUserPointSuccess can check
     * balances against it.
     */
    var productPoint=0
    /**
     * -1 means no saved login: it is the default when the "userId" key is missing from the
     * "userInfoByPhone" preferences.
     */
    var userIdByPhone=-1

    lateinit var productDetailToExActivityPresenter: ProductDetailToExActivityPresenter
    lateinit var productExperienceActivityPresenter: ProductExperienceActivityPresenter
    /**
     * Read once per activity instance, so every tab switch reuses the same four fragment objects.
     */
    private val mainFragments = MainData.mainFragmentList

    /**
     * Each read of mainFragmentList creates four new fragments, so each opening of this activity
     * keeps its own set. Each index lines up with the tab title of the same index in mainTabStr.
     */
    object MainData{
        val mainFragmentList get() = arrayOf<Fragment>(ExperienceProductDetailFragment(), ProductChainFragmentForExperience(),TradeChainFragmentForExperience(),
        ExperienceProductCommentsFragment())
        val mainTabStr = listOf("商品详情", "产品链", "交易链","评价链")
    }

    /**
     * 选中tablayout的fragment
     */
    fun onTabItemSelected(position:Int){
        // replace drops whatever fragment the container held, so only the chosen tab's fragment is
        // attached; position must be 0 to 3 or the array read throws.
        supportFragmentManager.beginTransaction()
                .replace(R.id.main_container, mainFragments[position])
                .commit()
    }

    /**
     * 创建每个tab的布局,设置文字内容
     */
    private fun getTabView(context: Context, position: Int): View {
        val v = LayoutInflater.from(context).inflate(R.layout.bottom_tabview, null)
        // 设置文字内容
        val tv = v.findViewById<TextView>(R.id.tab_bottom_tv)
        tv.text = MainData.mainTabStr[position]

        return v
    }

    private fun initView() {

        // Registered before any tab is added because TabLayout selects the first tab added to an
        // empty layout, which fires onTabSelected and shows the detail fragment as the opening
        // page.
        findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {

                onTabItemSelected(tab.position)

                findViewById<TabLayout>(R.id.tabs).let {
                    // Recolors every tab's custom title, orange for the chosen index and gray for
                    // the rest; when the first tab is added only that one tab exists yet, so the
                    // loop covers just it.
                    var itemCount = it.tabCount

                    (0 until itemCount).forEach { index ->
                        var item =it.getTabAt(index)!!
                        if(index == tab.position){
                            item.customView?.let {

                                val name = it.findViewById<TextView>(R.id.tab_bottom_tv)

                                name?.let{

                                    it.setTextColor(resources.getColor(android.R.color.holo_orange_dark)) ;//设置选中的颜色
                                }
                            }

                        } else {
                            item.customView?.let {

                                val name = it.findViewById<TextView>(R.id.tab_bottom_tv)

                                name?.let{
                                    it.setTextColor(resources.getColor(android.R.color.darker_gray)) ;//设置未选择的颜色
                                }

                            }
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Four tabs, matching the four titles and four fragments; each uses getTabView's custom
        // view so the listener can find its tab_bottom_tv.
        for(i in 0..3){
            findViewById<TabLayout>(R.id.tabs).addTab(
                    findViewById<TabLayout>(R.id.tabs).newTab().setCustomView(getTabView(this, i)))
        }
    }

    override fun getContentViewId(): Int =R.layout.activity_product_ex

    override fun initViews() {
        sliderLayout=findViewById(R.id.slider)
        backIv=findViewById(R.id.iv_back)
    }

    override fun initEvents() {
        backIv.setOnClickListener {
            this.onBackPressed()
        }
    }

    override fun initDatas() {
        // The shared detail, chain and comment tabs pick their host by this flag (1111: a flash sale)
        BGLStoreApp.WX_FromType = 0
        // Created here rather than in onCreate; the exchange button's handler below calls into it.
        productDetailToExActivityPresenter = ProductDetailToExActivityPresenter(this)
        var userSP = getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)
        userIdByPhone = userSP.getInt("userId", -1)
        // Without a "position" extra the first list element is shown.
        mposition=intent.getIntExtra("position",1)
        productDetailIntegral=intent.getParcelableArrayListExtra("productDetailIntegral")
        productPoint=productDetailIntegral[mposition-1].productPoint
        Log.e("productDetailIntegral",productDetailIntegral[mposition-1].toString())
        initView()
        val btnImmediatelyEx=findViewById<Button>(R.id.btn_immediately_ex)
        btnImmediatelyEx.setOnClickListener {
            // The dialog's yes button opens LoginActivity and nothing else is requested, so only a
            // user with a saved id reaches the point request.
            if(userIdByPhone==-1){
                val  builder= AlertDialog.Builder(this)
                builder.setTitle("您尚未登录，前去登录")
                builder.setPositiveButton("是", DialogInterface.OnClickListener { dialogInterface, i ->
                   startActivity(Intent(this,LoginActivity::class.java))
                })
                builder.setNegativeButton("否", DialogInterface.OnClickListener { dialogInterface, i ->
                    builder?.show()?.dismiss()


                })
                builder.show()
            }else{
                productDetailToExActivityPresenter.getUserPoint(1,userIdByPhone)
            }
        }
        if (mposition>0)
        {
            url_maps.clear()
            //初始化轮播助手
            for (i in 0 .. productDetailIntegral[mposition-1].product!!.files!!.size-1)
            {
                url_maps[i.toString()] = productDetailIntegral[mposition-1].product!!.files!!.get(i).picture!!.url
            }

            // Each map entry becomes one slide, with the index key as its description and the
            // image loaded from the URL.
            for ((name,url ) in url_maps) {
                val textSliderView = CustomSliderView(this)

                textSliderView
                        .description(name)
                        .image(url)

                sliderLayout.addSlider(textSliderView)
            }
            sliderLayout.setDuration(15.toLong())
        }

        var exProductOriginalPrice=findViewById<TextView>(R.id.ex_product_original_price)
        var exProductCurrentPrice=findViewById<TextView>(R.id.ex_product_current_price)
        var exProductName=findViewById<TextView>(R.id.ex_product_name)
        var exProductFunction=findViewById<TextView>(R.id.ex_product_function)
        var totalCommentNumber=findViewById<TextView>(R.id.total_comment_number)
        var goodRatioNumbers=findViewById<TextView>(R.id.good_ratio_numbers)
        var haveAppliedNumber=findViewById<TextView>(R.id.have_applied_number)
        var exAllNumber=findViewById<TextView>(R.id.ex_all_number)
        var exRestNumber=findViewById<TextView>(R.id.ex_rest_number)
        // Multiplying by 1.0 makes the value a Double so that %.2f accepts it; 199 shows as
        // ￥199.00.
        exProductOriginalPrice.setText("￥"+ String.format("%.2f", 1.0*productDetailIntegral[mposition-1].originalPrice))
        exProductCurrentPrice.setText(productDetailIntegral[mposition-1].productPoint.toString() + "积分")
        exProductCurrentPrice.setTextColor(Color.RED)
        exProductCurrentPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,17F)
        // setFlags replaces the paint's whole flag set, anti-aliasing included, so the next line
        // turns anti-aliasing back on.
        exProductOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG) //中间画线
        exProductOriginalPrice.getPaint().setAntiAlias(true)
        exProductName.setText(productDetailIntegral[mposition-1].product!!.name)
        exProductFunction.setText(productDetailIntegral[mposition-1].product!!.description)
        totalCommentNumber.setText("总评数"+productDetailIntegral[mposition-1].scoreNum.toString())
        // A zero total would make the division below throw, so the text is a fixed 0%.
        if(productDetailIntegral[mposition-1].scoreNum==0){
            goodRatioNumbers.setText("好评率0%")
        }else{
        // The multiplication runs before the division, so with whole-number counts 7 good of 9
        // gives 700/9 = 77 and the text reads 好评率77%.
        goodRatioNumbers.setText("好评率"+100*productDetailIntegral[mposition-1].scoreGoodNum/productDetailIntegral[mposition-1].scoreNum+"%")
        }
        // Units already redeemed are the total minus the rest; num 50 and numRest 12 show 已兑换38.
        haveAppliedNumber.setText("已兑换"+ (productDetailIntegral[mposition-1].num-productDetailIntegral[mposition-1].numRest))
        exAllNumber.setText("试用总量"+productDetailIntegral[mposition-1].num+'件')
        exRestNumber.setText("余量"+productDetailIntegral[mposition-1].numRest+'件')
        // What to know before a trial, as the credit product's detail links its borrowing guide.
        findViewById<TextView>(R.id.to_know_before_ex).setOnClickListener {
            startActivity(Intent(this, ExperienceGuideActivity::class.java))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        // The detail presenter that the exchange button uses is created separately, in initDatas.
        productExperienceActivityPresenter= ProductExperienceActivityPresenter(this)
    }

    /**
     * Opens the quantity dialog only when the balance covers at least one unit, for example 250
     * points against a productPoint of 100; a smaller balance gets a notice that cannot be
     * cancelled.
     */
    fun getUserPointSuccess(point:Int){
          if(point>=productPoint){
              var builder = AlertDialog.Builder(this)
              var dialogView = LayoutInflater.from(this).inflate(R.layout.layout_custom_dialog, null)
              builder.setView(dialogView)
              // show() builds and displays the dialog, and the returned instance is kept so the
              // confirm button can dismiss it.
              var dialog=builder.show()
              var exProductName=dialogView.findViewById<TextView>(R.id.dialog_tv_product_name)
              var exProductOriginalPrice=dialogView.findViewById<TextView>(R.id.dialog_tv_original_price)
              var exProductCurrentPrice=dialogView.findViewById<TextView>(R.id.dialog_tv_current_name)
              var canRedeePoint=dialogView.findViewById<TextView>(R.id.tv_redeem_point)
              exProductOriginalPrice.setText("￥"+ String.format("%.2f", 1.0*productDetailIntegral[mposition-1].originalPrice))
              exProductOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG) //中间画线
              exProductOriginalPrice.getPaint().setAntiAlias(true)
              exProductCurrentPrice.setText(productDetailIntegral[mposition-1].productPoint.toString() + "积分")
              canRedeePoint.setText("可兑换积分:"+point)
              exProductName.setText(productDetailIntegral[mposition-1].product!!.name)
              var addBtn=dialogView.findViewById<Button>(R.id.btn_add)
              var subBtn=dialogView.findViewById<Button>(R.id.btn_sub)
              var edtNumber=dialogView.findViewById<EditText>(R.id.edt_number)
              edtNumber.setText("1")
              // The counter starts from the "1" just written to the field. The add and sub buttons
              // read the field's number into this local value, change it and write it back.
              var exchangeNum=Integer.parseInt(edtNumber.text.toString())
              addBtn.setOnClickListener {
                  // Text that is empty or not a number counts as 0, so add then yields 1.
                  exchangeNum=edtNumber.text.toString().trim().toIntOrNull() ?: 0
                  exchangeNum++
                  edtNumber.setText(exchangeNum.toString())
              }
              subBtn.setOnClickListener {
                 exchangeNum=edtNumber.text.toString().trim().toIntOrNull() ?: 0
                 // Subtracting stops at 0, and adding has no upper limit here; the point total is
                 // checked only on confirm.
                 if(exchangeNum>0){
                     exchangeNum--
                     edtNumber.setText(exchangeNum.toString())
                 }
              }
              edtNumber.addTextChangedListener(object :TextWatcher{
                  override fun afterTextChanged(s: Editable?) {

                  }

                  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                  }

                  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                  }

              })
              // Tapping the field replaces the add and sub listeners with ones that count from
              // whatever number the field holds when they are pressed.
              edtNumber.setOnClickListener {
                  var a=edtNumber.text.toString().trim().toIntOrNull() ?: 0
                  addBtn.setOnClickListener {
                      a=edtNumber.text.toString().trim().toIntOrNull() ?: 0
                      a++
                      edtNumber.setText(a.toString())
                  }
                  subBtn.setOnClickListener {
                      a=edtNumber.text.toString().trim().toIntOrNull() ?: 0
                      if(a>0){
                        a--
                          edtNumber.setText(a.toString())
                      }
                  }

              }
              val toSureOrder = dialogView.findViewById<Button>(R.id.to_sure_order)
              toSureOrder.setOnClickListener {
                  var s=edtNumber.text.toString()
                  // Blank text is rejected before parsing, because parseInt of an empty string
                  // would throw.
                  if (TextUtils.isEmpty(s.trim())) {
                      Toasty.custom(this,"请填写兑换数量~" , resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain),
                              resources.getColor(R.color.colorWhite), 0, false, true).show()
                  }
                  else
                  {if(Integer.parseInt(edtNumber.text.toString())*productPoint<=point){
                      var buyNum=Integer.parseInt(edtNumber.text.toString())
                      // Zero passes the balance check above, since 0 is never more than the
                      // balance, so it is caught here.
                      if(buyNum<1){
                          Toasty.custom(this,"至少兑换一件~" , resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain),
                                  resources.getColor(R.color.colorWhite), 0, false, true).show()
                      }else{
                      dialog.dismiss()
                      val intent= Intent(this,ConfirmOrderActivityFromStore::class.java)
                      // The confirm screen gets the whole list, the 0-based index of the shown
                      // item, the quantity and the product id, and the value 2 under
                      // fromStandardproDetail marks this origin.
                      intent.putExtra("listData",productDetailIntegral as Serializable)
                      intent.putExtra("fromStandardproDetail",2)
                      intent.putExtra("productBuyNum",buyNum)
                      intent.putExtra("productId",productDetailIntegral[mposition-1].product!!.id)
                      intent.putExtra("mmPosition",mposition-1)
                      startActivity(intent)
                      }
                  }else{
                      Toasty.custom(this,"超出您可兑换数量~" , resources.getDrawable(R.drawable.bgllogo), resources.getColor(R.color.colorMain),
                              resources.getColor(R.color.colorWhite), 0, false, true).show()
                  }
                }
              }
          }else {
              var  builder= AlertDialog.Builder(this)
              builder.setTitle("您的积分不足够兑换,请积攒更多积分再来兑换吧")
              builder.setPositiveButton("好的，知道了", DialogInterface.OnClickListener { dialogInterface, i ->

              })
              // Not cancelable, so only the button closes it.
              builder.setCancelable(false)
              builder.show()
          }
        }
    /**
     * Shows the same text as a short balance, so to the user a failed lookup looks the same as
     * having too few points.
     */
    fun getUserPointFailed() {
        var  builder= AlertDialog.Builder(this)
        builder.setTitle("您的积分不足够兑换,请积攒更多积分再来兑换吧")
        builder.setPositiveButton("好的，知道了", DialogInterface.OnClickListener { dialogInterface, i ->

        })
        builder.setCancelable(false)
        builder.show()
    }
    @SuppressLint("SetTextI18n")
    fun onGoodProductExperienceSuccess(mainNewsListReponse: List<GoodProductExperiencePageList>) {
    }
}
