/*
 * Shows one product's details: an image slider, prices, name, description, review and trial
 * counts, and four custom tabs that each swap a fragment into main_container. onCreate sets dark
 * status text, finds the slider and builds the tabs. Product data arrives later through
 * onPageSuccess, which picks one record from the list using the launching intent's "position"
 * extra and fills the slider and text views from it.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.support.annotation.Dimension
import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.daimajia.slider.library.SliderLayout

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.ProductBorrowPageList
import mall.kotlin.com.bglstore.presenter.ProductFocusToBuyProductDetailActivityPresenter
import mall.kotlin.com.bglstore.ui.fragment.FocusAndRecordFragment.NewsCollectFragment
import mall.kotlin.com.bglstore.utils.CustomSliderView
import mall.kotlin.com.bglstore.views.BaseActivity

class ProductFocusToBuyProductDetailActivity : BaseActivity() {
    lateinit var ProductFocusToBuyProductDetailActivityPresenter:ProductFocusToBuyProductDetailActivityPresenter
    /**
     * Keys become slide descriptions and values become image URLs. Slides follow this HashMap's
     * iteration order, which need not match the order the keys were put in.
     */
    var url_maps = HashMap<String, String?>()
    lateinit var sliderLayout: SliderLayout
    /**
     * Holds the index that onPageSuccess last read from the intent.
     */
    var mposition:Int = 0;
    /**
     * The getter is read once here, so this activity keeps the same four fragments for its
     * lifetime, and every tab selection reuses them.
     */
    private val mainFragments = MainData.mainFragmentList

    /**
     * Each read of mainFragmentList creates new fragment instances, one per tab, so each opening of
     * this activity keeps its own set. Indexes match mainTabStr and tab positions 0 to 3.
     */
    object MainData {
        val mainFragmentList get() =
            arrayOf(
                NewsCollectFragment(),
                NewsCollectFragment(),
                NewsCollectFragment(),
                NewsCollectFragment())


        val mainTabStr = listOf("商品详情", "产品链", "交易链", "评价链")

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_product_focus_to_buy_product_detail
    }

    override fun initViews() {


    }

    override fun initEvents() {

    }

    override fun initDatas() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusTextDark();
        // Must be assigned before onPageSuccess runs, or reading the lateinit sliderLayout there
        // throws.
        sliderLayout = findViewById<SliderLayout>(R.id.slider)

        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initView() {
        // The listener is registered before any tab is added. TabLayout selects the first added
        // tab automatically, so this order makes tab 0 load its fragment and colours right away.
        findViewById<TabLayout>(R.id.tabs_product_focus).addOnTabSelectedListener(object :

            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // 暂时不需要
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabItemSelected(tab.position)
                // Recolours every tab on each selection: orange for the chosen one, gray for the
                // rest. Tabs without a custom view are skipped.
                for (i in 0 until findViewById<TabLayout>(R.id.tabs_product_focus).tabCount) {
                    val tabView = findViewById<TabLayout>(R.id.tabs_product_focus).getTabAt(i)!!.customView
                    tabView?.let {
                        if (i == tab.position) { // 设置选中和非选中的颜色不同
                            val tabSelectedText = tabView.findViewById<TextView>(R.id.tab_bottom_tv)
                            tabSelectedText?.setTextColor(resources.getColor(android.R.color.holo_orange_dark))
                        } else {
                            val tabNormalText: TextView? = tabView.findViewById(R.id.tab_bottom_tv)
                            tabNormalText?.setTextColor(resources.getColor(android.R.color.darker_gray))
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }


        })

        //添加4个Tab
        for (i in 0..3) {
            findViewById<TabLayout>(R.id.tabs_product_focus).addTab(     findViewById<TabLayout>(R.id.tabs_product_focus).newTab().setCustomView(getTabView(this, i)))
        }
    }

    /**
     * Get tab view
     */
    private fun getTabView(context: Context, position: Int): View {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        val v = LayoutInflater.from(context).inflate(R.layout.bottom_tabview, null)
        val tabText = v.findViewById<TextView>(R.id.tab_bottom_tv)
        tabText.text = MainData.mainTabStr.get(position)!!
        return v
    }

    /**
     * 设置对应的Fragment
     */
    private fun onTabItemSelected(position: Int) {
        // replace leaves only the selected fragment in the container, and commit schedules the
        // change rather than running it at once.
        supportFragmentManager.beginTransaction().replace(R.id.main_container, mainFragments[position]).commit()
    }

    fun onPageSuccess(pageList: List<ProductBorrowPageList>) {

        // Defaults to 0 when the extra is absent; the value must be a valid index into pageList or
        // the lookups below throw.
        val position: Int = intent.getIntExtra("position",0)
        mposition=position;
            // The map is filled only while empty, so a repeated call keeps the same keys. Each of
            // the first three files present gets its key; a record with fewer files gets fewer.
            if (url_maps!!.size == 0) {
        pageList[position].storeSellDetail!!.product!!.files!!.getOrNull(0)?.let { url_maps["2/3"] = it.picture!!.url }
        pageList[position].storeSellDetail!!.product!!.files!!.getOrNull(1)?.let { url_maps["1/3"] = it.picture!!.url }
        pageList[position].storeSellDetail!!.product!!.files!!.getOrNull(2)?.let { url_maps["3/3"] = it.picture!!.url }

       }

        // Each key yields one slide, labelled with the key and showing its URL.
        for (name in url_maps.keys) {
            val textSliderView = CustomSliderView(this)
            // initialize a SliderLayout
            textSliderView
                .description(name)
                .image(url_maps[name])


            sliderLayout.addSlider(textSliderView)

        }

        var product_original_price : TextView = findViewById(R.id.ex_product_original_price)
        var product_current_price : TextView = findViewById(R.id.ex_product_current_price)
        var product_name :TextView=findViewById(R.id.ex_product_name)
        var product_function :TextView = findViewById(R.id.ex_product_function)
        var total_comment_number : TextView = findViewById(R.id.total_comment_number)
        var good_ratio_numbers :TextView = findViewById(R.id.good_ratio_numbers)
        var have_applied_number:TextView = findViewById(R.id.have_applied_number)
        var ex_all_number :TextView = findViewById(R.id.ex_all_number)
        var ex_rest_number :TextView = findViewById(R.id.ex_rest_number)
        // Multiplying by 1.0 makes the value a Double for %.2f, so 12 is shown as ￥12.00.
        product_original_price.text = "￥"+String.format("%.2f",pageList[position].storeSellDetail!!.originalPrice!!.times(1.0) )

        // Unlike the original price, this uses toString with no fixed number of decimals.
        product_current_price.text ="￥"+pageList[position].storeSellDetail!!.currentPrice.toString()
        product_current_price.setTextColor(Color.RED);
        product_current_price.setTextSize(Dimension.SP,17f)
        // setFlags replaces all paint flags with strike-through alone, which is why anti-aliasing
        // is switched back on on the next line.
        product_original_price.getPaint()!!.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        product_original_price.getPaint()!!.setAntiAlias(true)
        product_name.text = pageList[position].storeSellDetail!!.product!!.name
        product_function.text = pageList[position].storeSellDetail!!.product!!.description
        total_comment_number.text= "总评数"+pageList[position].storeSellDetail!!.scoreNum.toString()
        // Good reviews over total reviews, times 100, to two decimals: 45 of 60 gives "75.00%".
        // The division is done in Double, so a total of zero gives a non-finite result instead of
        // throwing.
        good_ratio_numbers.text ="好评率"+String.format("%.2f",pageList[position].storeSellDetail!!.scoreGoodNum!!.toDouble().div(pageList[position
            ].storeSellDetail!!.scoreNum!!).times(100.0)).toString()+"%"
        // Applied count is the total minus the remainder: 50 in total with 12 left shows 38.
        have_applied_number.text = "已申请"+(pageList[position].storeSellDetail!!.num!!.minus(pageList[position].storeSellDetail!!.numRestTotal!!)).toString()
        ex_all_number.text ="试用总量"+pageList[position].storeSellDetail!!.num!!.toString()+"件"
        ex_rest_number.text = "余量"+pageList[position].storeSellDetail!!.numRestTotal!!.toString()+"件"
    }

    fun onPageFailed() {

    }

}
