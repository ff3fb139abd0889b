/*
 * Shows a two-tab screen in which picking a tab swaps the matching fragment into a container and
 * recolours the tab labels. onCreate creates the presenter with this activity and then calls
 * initView. initView registers the selection listener before adding the tabs, so the first tab,
 * which TabLayout selects on its own when it is added, already loads its fragment. Tab labels and
 * fragments are paired by index through MainData. onFailed reports a failed load with a short
 * toast.
 */
package mall.kotlin.com.bglstore.ui.activity.ShoppingStoreToEntryStoreActivity

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import kotlinx.android.synthetic.main.activity_store.*
import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.PersonalStoreSell
import mall.kotlin.com.bglstore.presenter.ShoppingStorePresenter.ShoppingStoreToEntryStoreActivityPresenter
import mall.kotlin.com.bglstore.ui.fragment.StoreActivityFragment.PersonalStoreProductFragment
import mall.kotlin.com.bglstore.ui.fragment.StoreActivityFragment.ShoppingStoreProductExperienceFragment
import mall.kotlin.com.bglstore.views.BaseActivity

class StoreActivity : BaseActivity() {

    lateinit var shoppingStoreToEntryStoreActivityPresenter: ShoppingStoreToEntryStoreActivityPresenter

    /**
     * Reads the getter once, so this activity keeps one fixed pair of fragment instances, and
     * switching back to a tab reuses the same fragment.
     */
    private val mainFragments = MainData.mainFragmentList

    override fun getContentViewId() = R.layout.activity_store

    override fun initViews() {

    }

    override fun initDatas() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusTextDark()
        shoppingStoreToEntryStoreActivityPresenter = ShoppingStoreToEntryStoreActivityPresenter(this)
        initView()
    }

    override fun initEvents() {
    }

    private fun initView() {
        store_Tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabItemSelected(tab?.position!!)

                // Highlight the selected tab's label and grey out the others
                for (i in 0 until store_Tablayout.tabCount) {
                    val tabAt = store_Tablayout.getTabAt(i)!!
                    val view = tabAt.customView
                    if (i == tab.position) {
                        if (view != null) {
                            val viewById = view.findViewById<TextView>(R.id.tab_bottom_tv)
                            viewById?.setTextColor(resources.getColor(android.R.color.holo_orange_dark))
                        }
                    } else {
                        if (view != null) {
                            view.findViewById<TextView>(R.id.tab_bottom_tv)?.setTextColor(resources.getColor(android.R.color.darker_gray))
                        }

                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
        // The inclusive range gives exactly two tabs, one for each entry in mainTabStr and
        // mainFragmentList; a third index would throw in getTabView.
        for (i in 0..1) {
            val newTab = store_Tablayout.newTab().setCustomView(getTabView(this, i))
            store_Tablayout.addTab(newTab)

        }

    }

    private fun getTabView(context: Context, position: Int): View {
        val tabView = LayoutInflater.from(context).inflate(R.layout.bottom_tabview, null)
        val textView = tabView.findViewById<TextView>(R.id.tab_bottom_tv)
        textView.text = MainData.mainTabStr[position]
        return tabView
    }


    fun onTabItemSelected(position: Int) {
        // replace drops whatever fragment the container holds, and commit only schedules the
        // transaction, so the swap is not applied before this method returns.
        supportFragmentManager.beginTransaction().replace(R.id.main_container_own_store, mainFragments[position]).commit()
    }


    fun onSuccess(personalStoreResponse: List<PersonalStoreSell>) {
    }

    fun onFailed() {
        val toast = Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * A new pair of fragments on each read of mainFragmentList; each index of mainFragmentList
     * must line up with the same index of mainTabStr.
     */
    object MainData {
        val mainFragmentList get() = arrayOf<Fragment>(
                PersonalStoreProductFragment(),
                ShoppingStoreProductExperienceFragment()
        )
        val mainTabStr = listOf(
                "小店商品",
                "优品体验"
        )
    }

}
