/*
 * Shows store statistics (visitor count, batched sales total, income) above a two-tab area that
 * swaps between for-sale and not-for-sale product fragments. onCreate binds the three TextViews,
 * creates the presenter and builds the tabs. Each onResume asks the presenter for the three
 * figures, and the presenter reports back through the success and failure callbacks near the end.
 * Tab positions index into Data, so the tab order, titles and fragments must line up.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.CreditProductStaticsValue
import mall.kotlin.com.bglstore.model.net.response.InComeAndExpenseValue
import mall.kotlin.com.bglstore.model.net.response.StoreBrowseAndCollectionValue
import mall.kotlin.com.bglstore.presenter.ProductManagementActivityPresenter
import mall.kotlin.com.bglstore.ui.fragment.ForSaleProductFragment
import mall.kotlin.com.bglstore.ui.fragment.NotForSaleProductFragment
import mall.kotlin.com.bglstore.views.BaseActivity

/**
 * 商品管理
 */
class ProductManagementActivity : BaseActivity() {

    /**
     * 游客量 TextView
     */
    lateinit var visitorNum : TextView
    /**
     * 出售量TextView
     */
    lateinit var sellNum : TextView
    /**
     * 收入 TextView
     */
    lateinit var incomeNum : TextView

    /**
     * Created in onCreate, which runs before onResume, so onResume can use it without an
     * initialization check.
     */
    lateinit var productManagementActivityPresenter : ProductManagementActivityPresenter

    override fun initViews() {

    }

    override fun initDatas() {

    }

    override fun initEvents() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_product_management
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        findViewById<ImageView>(R.id.back_to_mine_fragment).setOnClickListener {
            onBackPressed()
        }
        visitorNum = findViewById(R.id.visitor_num) as TextView
        sellNum = findViewById(R.id.tv_sell_num) as TextView
        incomeNum = findViewById(R.id.tv_income) as TextView
        productManagementActivityPresenter = ProductManagementActivityPresenter(this@ProductManagementActivity)

        initView()
    }

    override fun onResume() {
        super.onResume()
        // If no userId has been stored, -1 is passed to all three requests unchanged; the requests
        // run on every resume, so the figures refresh when the user returns to this screen.
        val userId = getSharedPreferences("userInfoByPhone", android.content.Context.MODE_PRIVATE).getInt("userId", -1)
        productManagementActivityPresenter.getCreditProductStaticsInfo(userId)
        productManagementActivityPresenter.getIncomeData(userId)
        productManagementActivityPresenter.getStoreBrowseAndCollectionInfo(userId)
    }

    private fun initView(){
        // The listener is registered before any tab is added, so when addTab auto-selects the
        // first tab it fires onTabSelected and fragment 0 is shown.
        findViewById<TabLayout>(R.id.tab_shelf_or_btained_product).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // The fragment is swapped first, then every tab label is recoloured; selecting
            // position 1 turns tab 1 orange and tab 0 gray.
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabItemSelected(tab.position)
                for (i in 0 until findViewById<TabLayout>(R.id.tab_shelf_or_btained_product).tabCount){
                    val tabview = findViewById<TabLayout>(R.id.tab_shelf_or_btained_product).getTabAt(i)!!.customView
                    if (i == tab.position)
                        tabview?.let {
                            it.findViewById<TextView>(R.id.tab_bottom_tv)?.let {
                                it.setTextColor(resources.getColor(android.R.color.holo_orange_dark))
                            }
                        }
                    else
                        tabview?.let {
                            it.findViewById<TextView>(R.id.tab_bottom_tv)?.let {
                                it.setTextColor(resources.getColor(android.R.color.darker_gray))
                            }
                        }
                }
            }
        })

        // Creates exactly positions 0 and 1, matching the two entries in Data.titles and
        // Data.fragments.
        for (i in 0..1) findViewById<TabLayout>(R.id.tab_shelf_or_btained_product).addTab(
                findViewById<TabLayout>(R.id.tab_shelf_or_btained_product).newTab().setCustomView(getTabView(this, i)))
    }

    private fun getTabView(context : Context, position : Int) : View{
        // Inflated with a null parent because TabLayout attaches the view itself when it is set as
        // the custom view.
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_tabview,null)
        val tv : TextView = view.findViewById<TextView>(R.id.tab_bottom_tv)
        tv.text = Data.titles[position]
        return view
    }

    /**
     * Data.fragments builds new instances on each call, so each selection replaces the container
     * with a fresh fragment, not a previously shown one.
     */
    private fun onTabItemSelected(position : Int) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.main_container_product_management, Data.fragments[position])
                .commit()
    }

    /**
     * Called by the presenter with the statistics result; writes into the view bound in onCreate.
     */
    fun onGetCreditStaticsSuccess(data : CreditProductStaticsValue){
        sellNum.text = data.totalHaveBatched.toString()
    }

    /**
     * Does nothing, so the sales view keeps whatever text it already showed.
     */
    fun onGetCreditStaticsFailed(){

    }

    /**
     * Shows only the total browse count; any other values in the result are not displayed.
     */
    fun getStoreBrowseDataSuccess(data : StoreBrowseAndCollectionValue){
        visitorNum.text = data.storeBrowseAndCollection.totalBrowse.toString()
    }

    fun getStoreBrowseDataFailure(){

    }

    /**
     * Income is shown through toString, with no formatting applied.
     */
    fun onGetIncomeSuccess(data : InComeAndExpenseValue){
        incomeNum.text = data.income.toString()
    }

    fun onGetIncomeFailed(){

    }

    /**
     * Both arrays are indexed by tab position and must stay the same length. The fragment
     * instances are created anew on each access, so no instance is shared between openings of this screen.
     */
    object Data{
        val  fragments : Array<Fragment> get() = arrayOf(ForSaleProductFragment(),NotForSaleProductFragment())
        /**
         * Order must match fragments: index 0 is the for-sale tab, index 1 the not-for-sale tab.
         */
        val  titles : List<String> = listOf("上架货品","已下架货品")
    }

}
