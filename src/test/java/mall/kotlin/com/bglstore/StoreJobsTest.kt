/*
 * Drives the app's store screens end to end under Robolectric, against the StubServer tables that
 * AppTest exposes as server. Each test seeds or extends rows, writes a login into shared
 * preferences, builds MainActivity on a chosen tab, clicks through views and waits for lists to
 * fill, then checks the shown texts and the rows or requests the server recorded. The helpers wrap
 * that cycle: rows polls a RecyclerView until enough children carrying a given view id are
 * attached, fragment searches nested fragment managers, and pagesTwice drives scroll-to-end paging
 * twice. Server rows a screen reads are added before the click or tab switch that loads it.
 */
package mall.kotlin.com.bglstore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.google.gson.JsonArray

import mall.kotlin.com.bglstore.ui.activity.MainActivity
import mall.kotlin.com.bglstore.ui.activity.StandardProductDetailActivity
import mall.kotlin.com.bglstore.ui.fragment.HotProductFragmentDetailsFragment.HotProductGeneralOrderFragment
import mall.kotlin.com.bglstore.ui.fragment.StandardProductCommentListFragment
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.StandardProductCommentListForStandardProductFragment
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.TradeChainFragmentForStandardProductAty
import mall.kotlin.com.bglstore.ui.fragment.ProductDetailInfoFragment.TradeChainFragmentFromBorrow

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import stubserver.StubServer

/** The store directory, hot products, store fronts, the store tab, product detail, follow, trace, comments. */
@RunWith(RobolectricTestRunner::class)
class StoreJobsTest : AppTest() {

    /** waitUntil, printing the last requests and the screens when it times out. */
    private fun debugWait(what: String, done: () -> Boolean) {
        // Only IllegalStateException from waitUntil is caught here; any other exception passes
        // through without the dump.
        try { waitUntil(what, done) } catch (e: IllegalStateException) {
            // The 25 newest recorded requests are printed as path plus fields, then every built
            // activity's texts, and the same exception is rethrown so the test still fails.
            println("last requests: " + server.table("requests").takeLast(25).map { it.get("path").asString + it.get("fields") })
            // built holds the activity controllers, so a screen left behind by an earlier click is
            // dumped too, not only the top one.
            for (c in built) println("screen " + c.get().javaClass.simpleName + texts(c.get().window.decorView))
            throw e
        }
    }

    /** What a login writes, for a seeded user. */
    private fun login(userId: Int) {
        // first throws NoSuchElementException when no seeded user has this id, so the id must
        // exist in the users table.
        val user = server.table("users").first { it.get("id").asInt == userId }
        // commit writes synchronously, so the keys are stored before the caller builds the next
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).edit()
                .putInt("userId", userId).putString("Phone", user.get("phone").asString).putString("userName", user.get("name").asString).commit()
    }

    /**
     * The tab number travels as an int extra under that key; the tests use 0, 1, 2, 4 and 5.
     */
    private fun main(tab: Int): MainActivity = controller(MainActivity::class.java, Intent().putExtra("fanhui", tab)).get()

    /** The rows of a list holding a [rowId] view, once it shows [count] of them. */
    private fun rows(activity: Activity, rowId: Int, count: Int, list: () -> RecyclerView?): List<View> {
        // list is re-read on every call because the RecyclerView may not exist yet; a null list
        // counts as no rows and the wait keeps polling.
        fun shown(): List<View> {
            val rv = list() ?: return emptyList()
            // Only attached children are counted, and children without rowId (such as a list
            // header) are dropped, so count must not exceed the rows that fit on screen.
            return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(rowId) != null }
        }
        // The wait needs at least count rows, so surplus rows do not fail it; the final shown()
        // returns all matching rows, which may be more than count.
        debugWait("$count rows") { lay(activity); shown().size >= count }
        return shown()
    }

    /**
     * Searches depth-first in fragment order: each fragment is tested before its children, so a
     * top-level match wins over a nested one, and null means no fragment of that type is attached
     * anywhere.
     */
    private fun <T : Fragment> fragment(fm: FragmentManager, type: Class<T>): T? {
        for (f in fm.fragments) {
            if (type.isInstance(f)) return type.cast(f)
            fragment(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    /**
     * Returns the fields of every recorded request to that path, oldest first, so last() is the
     * newest.
     */
    private fun requests(path: String) = server.table("requests").filter { it.get("path").asString == path }.map { it.getAsJsonObject("fields") }

    /** Mine → "my store": the store front of the logged-in user's store. */
    private fun myStoreFront(userId: Int): Activity {
        login(userId)
        val main = main(4)
        // This click starts the store front of the logged-in user, which open returns.
        main.findViewById<View>(R.id.my_change_store).performClick()
        return open(main)
    }

    /** A store front's product rows (the platform's catalogue). */
    private fun storeProducts(front: Activity, count: Int) =
            rows(front, R.id.experience_product_name, count) { front.findViewById(R.id.xrv_product_list) }

    /** The store tab's product rows. */
    private fun storeTabProducts(main: Activity, count: Int) =
            rows(main, R.id.experience_product_name, count) { main.findViewById(R.id.xrv_product_list) }

    private fun selectTab(activity: Activity, tabs: Int, index: Int) {
        // getTabAt returns null for an index beyond the tab count, and the !! then throws.
        activity.findViewById<TabLayout>(tabs).getTabAt(index)!!.select()
        lay(activity)
    }

    /** Nine more trades of the mask (product 6101) on its trade chain: twelve, two pages. */
    private fun moreMaskTrades() {
        // i runs 4 to 12, giving ids 6904 to 6912 and block numbers 1104 to 1112, each create_time
        // one day after the last, so block 1112 is the newest trade.
        for (i in 4..12) server.table("blockTrades").add(StubServer.obj("id", 6900 + i, "productId", 6101, "name", "玻尿酸保湿面膜 x1", "block_num", 1100 + i, "create_time", 1591000000000L + i * 86400000L))
    }

    /** Tab [tab] of a product detail, its list scrolled to the end: [first] rows grow to [all]; so again once the tab is left and rebuilt. */
    private fun pagesTwice(detail: Activity, tab: Int, first: Int, all: Int, count: () -> Int, list: () -> RecyclerView) {
        // Pass 1 checks the first load; pass 2 checks that paging starts over after the tab's
        // fragment is rebuilt.
        for (time in 1..2) {
            // Idling the main looper between the two selections lets the switch to tab 0 finish
            // before the tab is chosen again.
            if (time == 2) { selectTab(detail, R.id.tabs, 0); shadowOf(Looper.getMainLooper()).idle(); selectTab(detail, R.id.tabs, tab) }
            // The counts are compared with ==, so a page with more or fewer rows than expected
            // times the wait out.
            debugWait("the first page") { count() == first }
            val rv = list()
            // The last adapter position is used, so the list is at its end whatever the page size.
            rv.scrollToPosition(rv.adapter!!.itemCount - 1)
            lay(detail)
            // scrollToPosition jumps without any scroll-state change, so the idle state is
            // reported by a direct call, which is what makes the list ask for its next page.
            rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
            debugWait("the second page") { count() == all }
        }
    }

    /** Two experience products of the test's own (copies of a seeded one), the newest on offer; their names, newest first. */
    private fun addExperienceProducts(): List<String> {
        // deepCopy leaves the seeded rows unchanged; each copy differs only in the properties set
        // below.
        val seed = server.table("experienceProducts").first()
        val product = server.table("products").first { it.get("id").asInt == seed.get("productId").asInt }
        for ((i, name) in listOf("檀香精油", "玫瑰纯露").withIndex()) {
            server.table("products").add(product.deepCopy().apply { addProperty("id", 6120 + i); addProperty("name", name) })
            server.table("experienceProducts").add(seed.deepCopy().apply {
                // With i = 0 and 1, the copies get ids 6120 and 6121 and a rest of 7 and 8;
                // createTime grows with i, so the second name is the newer one.
                addProperty("id", 6120 + i); addProperty("productId", 6120 + i); addProperty("numRest", 7 + i)
                addProperty("createTime", 1700000000000L + i); addProperty("status", true); addProperty("deleted", false)
            })
        }
        // Newest first, so the second name added comes first here; its rest of 8 precedes 7.
        return listOf("玫瑰纯露", "檀香精油")
    }

    // ---- the store directory

    @Test
    fun storeDirectoryListsMyStoreFirstThenTheOthersAndEntersTheChosenStore() {
        login(6001)
        val main = main(1)
        // every store is listed (other seed files add theirs too); these are the ones this test knows
        val known = listOf("静静护肤小铺", "洋洋茶叶铺", "丽丽美妆店", "好物汇旗舰店")
        // Waits for as many rows as there are stores, then keeps only the four known names in
        // shown order.
        val stores = rows(main, R.id.ssgeneralorder_name, server.table("stores").size) { main.findViewById(R.id.rv_ssgeneralorder) }
                .filter { text(it, R.id.ssgeneralorder_name) in known }
        // others by grade, then sales, then good rate
        assertEquals(known, stores.map { text(it, R.id.ssgeneralorder_name) })
        // The first row is the logged-in user's own store, and only that row shows the manage
        // link.
        assertEquals(listOf("销售量80", "好评率95.0%"), listOf(text(stores[0], R.id.ssgeneralorder_sellnum), text(stores[0], R.id.ssgeneralorder_goodcomments)))
        assertEquals(View.VISIBLE, stores[0].findViewById<View>(R.id.textViewmanagement).visibility)
        assertEquals(View.GONE, stores[1].findViewById<View>(R.id.textViewmanagement).visibility)
        // the sales order too puts my store first, with its "manage" link
        selectTab(main, R.id.tab_shoppingstore, 1)
        // The sales tab's list has its own id, so this reads that tab rather than the first tab's
        // list.
        val bySales = rows(main, R.id.ssgeneralorder_name, server.table("stores").size) { main.findViewById(R.id.rv_shoppingstoresalesfirstorder) }
        assertEquals("静静护肤小铺", text(bySales[0], R.id.ssgeneralorder_name))
        assertEquals(View.VISIBLE, bySales[0].findViewById<View>(R.id.textViewmanagement).visibility)
        // "manage" opens my store's management, whose settings read my store
        bySales[0].findViewById<View>(R.id.textViewmanagement).performClick()
        val manage = open(main)
        manage.findViewById<View>(R.id.ll_my_store_setting).performClick()
        val settings = open(manage)
        // The store sign proves the settings screen loaded data for user 6001's store.
        debugWait("my store's sign") { text(settings, R.id.tv_store_sign) == "用心挑好货" }

        // stores was read from the first tab's list, and its row views are clicked here after the
        // tab change.
        stores[1].findViewById<View>(R.id.tvToStore).performClick()
        val store = open(main)
        val products = rows(store, R.id.hot_product_name, 2) { store.findViewById(R.id.rv_personal_store_product) }
        assertEquals(listOf("明前碧螺春", "高山红茶"), products.map { text(it, R.id.hot_product_name) })
        assertEquals("洋洋茶叶铺", text(products[0], R.id.hot_product_store_name))

        // its second tab: the experience products on offer, newest first
        val added = addExperienceProducts()
        selectTab(store, R.id.store_Tablayout, 1)
        val offers = rows(store, R.id.experience_product_name, 2) { store.findViewById(R.id.rv_experience_product) }
                .filter { text(it, R.id.experience_product_name) in added }
        assertEquals(added, offers.map { text(it, R.id.experience_product_name) })
        assertEquals(listOf("余量8", "余量7"), offers.map { text(it, R.id.experience_rest_number) })
    }

    // ---- hot products across stores

    @Test
    fun hotProductsListTheSellsOfAllStoresAndOpenTheChosenOne() {
        login(6003)
        // a flash-sale product's detail seen first: its screen shares the trade and comment tabs
        val home = main(0)
        // The home tab's pop-up must be up before its image is clicked; the !! on the next line
        // relies on this wait.
        debugWait("the promotion pop-up") { shownDialog()?.findViewById<View>(R.id.iv_promotion) != null }
        shownDialog()!!.findViewById<View>(R.id.iv_promotion).performClick()
        val promotion = open(home)
        // The first promotion row whose texts include that product name is opened.
        rows(promotion, R.id.product_name, 2) { promotion.findViewById(R.id.xrv_promotion) }.first { "山茶花洁面乳 限时秒杀" in texts(it) }.performClick()
        // The detail is only opened here, then a new MainActivity is built on tab 1 over it.
        open(promotion)
        val main = main(1)
        selectTab(main, R.id.tab_market, 1)
        // rv_ssgeneralorder is also the store directory's list id, so the list is looked up inside
        // the hot-products fragment's view instead of the activity.
        val products = rows(main, R.id.hot_product_name, 6) {
            fragment(main.supportFragmentManager, HotProductGeneralOrderFragment::class.java)?.view?.findViewById(R.id.rv_ssgeneralorder)
        }
        assertEquals(listOf("玻尿酸保湿面膜", "西湖龙井", "区域经理礼包", "樱花保湿面膜", "氨基酸洁面乳", "明前碧螺春"), products.map { text(it, R.id.hot_product_name) })
        assertEquals(listOf("好物汇旗舰店", "好物汇旗舰店", "好物汇旗舰店", "静静护肤小铺", "静静护肤小铺", "洋洋茶叶铺"), products.map { text(it, R.id.hot_product_store_name) })
        assertEquals("库存总量30", text(products[3], R.id.product_in_stock_number))

        // Row 5 is the last of the six asserted above, a product of the second store.
        products[5].findViewById<View>(R.id.tv_to_buy).performClick()
        val detail = open(main)
        debugWait("the product") { detail.findViewById<TextView>(R.id.product_name).text.isNotEmpty() }
        assertEquals("明前碧螺春", text(detail, R.id.product_name))
        assertEquals("￥158.00元", text(detail, R.id.product_current_price))
        assertEquals("洋洋茶叶铺", text(detail, R.id.tv_store_name))
        // its tabs read that product: the comment tab shows its comment, and it can be bought
        assertEquals(4, detail.findViewById<TabLayout>(R.id.tabs).tabCount)
        // Tab 2 is selected before tab 3, so the comment tab is reached after passing through the
        // trade tab.
        selectTab(detail, R.id.tabs, 2)
        selectTab(detail, R.id.tabs, 3)
        assertEquals(listOf("茶香浓郁"), rows(detail, R.id.tv_content, 1) { detail.findViewById(R.id.xrv_standard_product_comment) }.map { text(it, R.id.tv_content) })
        assertTrue(detail.findViewById<View>(R.id.btn_immediately_buy).isEnabled)
        // buy now: 3 of them, confirmed in that store
        server.table("userLocations").add(StubServer.obj("id", 6991, "userId", 6003, "userLocation", "杭州市", "createTime", 0))
        detail.findViewById<View>(R.id.btn_immediately_buy).performClick()
        debugWait("the buy dialog") { shownDialog()?.findViewById<View>(R.id.edt_choose_number) != null }
        // Two presses of the add button take the quantity to 3, checked as X3 on the confirm
        // screen.
        repeat(2) { shownDialog()!!.findViewById<View>(R.id.btn_add).performClick() }
        // a space typed after the number is no part of it
        shownDialog()!!.findViewById<EditText>(R.id.edt_choose_number).apply { append(" "); performClick() }
        shownDialog()!!.findViewById<View>(R.id.to_sure_order).performClick()
        val confirm = open(detail)
        assertEquals(listOf("洋洋茶叶铺", "X3"), listOf(text(confirm, R.id.tv_store_name), text(confirm, R.id.tv_buy_num)))

        // back from the confirm screen and the detail, the mask's detail: its trades and comments go on to a second page
        built.takeLast(2).reversed().forEach { it.pause().stop().destroy() }
        moreMaskTrades()
        products[0].findViewById<View>(R.id.tv_to_buy).performClick()
        // Cast so the fragments can be searched through supportFragmentManager.
        val mask = open(main) as android.support.v4.app.FragmentActivity
        debugWait("the mask") { mask.findViewById<TabLayout>(R.id.tabs).tabCount == 4 }
        selectTab(mask, R.id.tabs, 2)
        // Waiting for one trade row first ensures the trade-chain fragment is attached before it
        // is looked up.
        rows(mask, R.id.tv_trade_block_num, 1) { mask.findViewById(R.id.rv_trade_chain) }
        val trades = fragment(mask.supportFragmentManager, TradeChainFragmentFromBorrow::class.java)!!
        // With the nine added trades the chain holds twelve, so pages of 10 grow to 12.
        pagesTwice(mask, 2, 10, 12, { trades.tradeChainAdapter.itemCount }) { trades.rvTradeChain }
        selectTab(mask, R.id.tabs, 3)
        rows(mask, R.id.tv_content, 2) { mask.findViewById(R.id.xrv_standard_product_comment) }
        val tab = fragment(mask.supportFragmentManager, StandardProductCommentListFragment::class.java)!!
        // The comments pass from 10 to 11, so the second page holds one comment.
        pagesTwice(mask, 3, 10, 11, { tab.standardProductCommentAdapter.itemCount }) { tab.xrvStandardProductFrg }
    }

    // ---- a store front

    @Test
    fun storeFrontShowsTheStoreItsCategoriesAndPostAndIsFollowedAndCalled() {
        val front = myStoreFront(6001)
        assertEquals("静静护肤小铺", text(front, R.id.the_tv_store_name))
        assertEquals(3, storeProducts(front, 3).size)
        // A plain waitUntil: a timeout here prints no request or screen dump.
        waitUntil("the store's portrait and post") { text(front, R.id.personal_store_signature) == "用心挑好货" && text(front, R.id.tv_tiezi_cotent) == "面膜买二送一" }

        val types = rows(front, R.id.tv_product_type, 3) { front.findViewById(R.id.xrv_product_type_title) }
        assertEquals(listOf("护肤", "茶饮", "职位礼包"), types.map { text(it, R.id.tv_product_type) })
        types[1].performClick()
        // lay runs on every poll so the filtered list is counted after the category click has been
        // applied.
        waitUntil("the tea") { lay(front); storeProducts(front, 1).map { text(it, R.id.experience_product_name) } == listOf("西湖龙井") }

        val heart = front.findViewById<View>(R.id.iv_selected_heart)
        // The heart's click listener is only checked for; clicking before it exists would do
        // nothing.
        waitUntil("the follow state") { shadowOf(heart).onClickListener != null }
        heart.performClick()
        waitUntil("the follow") { server.table("storeCollections").any { it.get("userId").asInt == 6001 && it.get("storeId").asInt == 6001 } }
        heart.performClick()
        // This wait checks that no follow of store 6001 remains for any user.
        waitUntil("the un-follow") { server.table("storeCollections").none { it.get("storeId").asInt == 6001 } }

        front.findViewById<View>(R.id.iv_chat).performClick()
        shownDialog()!!.findViewById<View>(R.id.btn_call).performClick()
        // nextStartedActivity also removes the intent from the shadow's queue.
        val dial = shadowOf(front).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13800006001", dial.data.toString())
    }

    // ---- the store tab: the user's own store or the platform store

    @Test
    fun storeTabShowsTheUsersOwnStore() {
        // User 6001 owns a store, so the store tab shows that store's name in its header.
        login(6001)
        val main = main(2)
        storeTabProducts(main, 3)
        waitUntil("the own store") { text(main, R.id.tv_header_shopping_store_name) == "静静护肤小铺" }
    }

    @Test
    fun storeTabFallsBackToThePlatformStoreAndOpensItsProduct() {
        // User 6003 has no store of their own here, so the store tab shows the platform store.
        login(6003)
        val main = main(2)
        val products = storeTabProducts(main, 3)
        assertEquals(listOf("玻尿酸保湿面膜", "西湖龙井", "区域经理礼包"), products.map { text(it, R.id.experience_product_name) })
        waitUntil("the platform store") { text(main, R.id.tv_header_shopping_store_name) == "好物汇旗舰店" }
        // its heart follows it for the user logged in; the WeChat button shows the official account's code
        val heart = main.findViewById<View>(R.id.iv_selected_heart)
        waitUntil("the follow state") { shadowOf(heart).onClickListener != null }
        heart.performClick()
        // Store 13 is the platform store, the same id the detail's intent carries below.
        waitUntil("the follow") { server.table("storeCollections").any { it.get("userId").asInt == 6003 && it.get("storeId").asInt == 13 } }
        main.findViewById<View>(R.id.iv_chat).performClick()
        // The WeChat button's dialog is identified by its save-code button.
        assertNotNull(shownDialog()!!.findViewById<View>(R.id.btn_save_ewm))

        products[1].findViewById<View>(R.id.ll_store_product_borrow).performClick()
        val detail = open(main)
        // The detail was opened with the platform store's id, so its data comes from that store.
        assertEquals(13, detail.intent.getIntExtra("storeId", -1))
        assertEquals("西湖龙井", text(detail, R.id.product_name))
        assertEquals("￥168.00元", text(detail, R.id.product_current_price))
    }

    // ---- product detail and purchase eligibility

    /** Store front of user 6001 → its first product. */
    private fun standardDetail(): StandardProductDetailActivity {
        // Shares the store-front path with the tests below; the first row is the mask, product
        // 6101.
        val front = myStoreFront(6001)
        storeProducts(front, 3)[0].findViewById<View>(R.id.ll_store_product_borrow).performClick()
        return open(front) as StandardProductDetailActivity
    }

    @Test
    fun productDetailShowsTheProductAndOpensTheBuyDialogForAnEligibleUser() {
        val detail = standardDetail()
        assertEquals("玻尿酸保湿面膜", text(detail, R.id.product_name))
        assertEquals(listOf("￥99.00元", "￥129.00", "总评数10", "好评率90%", "已售出40件"),
                listOf(R.id.product_current_price, R.id.product_original_price, R.id.total_comment_number, R.id.good_ratio_numbers, R.id.have_sold_number).map { text(detail, it) })
        // Opening the detail records a browse of the store for the viewing user.
        waitUntil("the store browse") { server.table("storeBrowses").any { it.get("userId").asInt == 6001 && it.get("storeId").asInt == 6001 } }
        // This check does not filter by user; any browse of product 6101 passes.
        assertTrue(server.table("productBrowses").any { it.get("productId").asInt == 6101 })

        detail.findViewById<View>(R.id.btn_immediately_buy).performClick()
        waitUntil("the buy dialog") { shownDialog()?.findViewById<TextView>(R.id.tv_product_name) != null }
        val dialog = shownDialog()!!
        assertEquals("玻尿酸保湿面膜", dialog.findViewById<TextView>(R.id.tv_product_name).text.toString())
        assertEquals("￥99.00元", dialog.findViewById<TextView>(R.id.tv_price).text.toString())
    }

    @Test
    fun buyingNeedsARegisteredAreaAndTheJobAJobPackageIsFor() {
        login(6003)
        val main = main(2)
        // Row 2 of the platform store's products is the job package.
        storeTabProducts(main, 3)[2].findViewById<View>(R.id.ll_store_product_borrow).performClick()
        val detail = open(main)
        assertEquals("区域经理礼包", text(detail, R.id.product_name))

        detail.findViewById<View>(R.id.btn_immediately_buy).performClick()
        waitUntil("the area question") { shownDialog() != null }
        assertTrue(texts(shownDialog()!!.window!!.decorView).contains("您尚未登记所在区域，是否前去登记"))
        // Without a registered area no eligibility request is sent; the area question comes first.
        assertTrue(requests("trade/getBuyNumberGiftProduct").isEmpty())

        // Once an area exists, the same click reaches the eligibility check, which refuses this
        // user.
        server.table("userLocations").add(StubServer.obj("id", 6990, "userId", 6003, "userLocation", "杭州市", "createTime", 0))
        detail.findViewById<View>(R.id.btn_immediately_buy).performClick()
        waitUntil("the refusal") { ShadowToast.getLatestToast()?.view?.let { texts(it) }?.contains("您目前暂无购买此商品的权限") == true }
        // The eligibility request carries the product's module id, here 2.
        assertEquals("2", requests("trade/getBuyNumberGiftProduct").last().get("moduleId").asString)
    }

    // ---- follow and unfollow a product

    @Test
    fun theHeartFollowsAndUnfollowsTheProduct() {
        login(6003)
        // a follow of the same product in another store is another follow
        server.table("productCollections").add(StubServer.obj("id", 6991, "userId", 6003, "storeId", 6001, "productId", 6101, "store", 6001, "product", 6101))
        val main = main(2)
        storeTabProducts(main, 3)[0].findViewById<View>(R.id.ll_store_product_borrow).performClick()
        val detail = open(main)
        // The follow-state request must be sent, then half a second more lets its answer arrive
        // before the heart is clicked.
        waitUntil("the follow state") { requests("statics/getProductCollectStatus").isNotEmpty() }
        val settled = System.currentTimeMillis() + 500
        waitUntil("the follow state's answer") { System.currentTimeMillis() > settled }
        val heart = detail.findViewById<View>(R.id.iv_product_collect)
        heart.performClick()
        waitUntil("the follow") { server.table("productCollections").any { it.get("userId").asInt == 6003 && it.get("productId").asInt == 6101 && it.get("storeId").asInt == 13 } }
        // The toast confirms that the app took the answer to the follow.
        waitUntil("the follow's answer") { ShadowToast.getLatestToast()?.view?.let { texts(it) }?.contains("您收藏了商品") == true }
        heart.performClick()
        waitUntil("the un-follow") { server.table("productCollections").none { it.get("userId").asInt == 6003 && it.get("storeId").asInt == 13 } }
        // Only the row seeded for store 6001 remains for this user.
        assertEquals(1, server.table("productCollections").count { it.get("userId").asInt == 6003 })
    }

    // ---- the product's blockchain trace

    @Test
    fun productChainShowsTheBatchesAndTradeChainPagesTheTrades() {
        // Added before the detail opens, so the trade chain holds twelve trades from the first
        // load.
        moreMaskTrades()
        val detail = standardDetail()
        selectTab(detail, R.id.tabs, 1)
        val batches = rows(detail, R.id.tv_product_chain_qkh, 2) { detail.findViewById(R.id.rv_product_chain) }
        // Batches show newest first: block 1057 before 1001.
        assertEquals(listOf("区块号：1057", "区块号：1001"), batches.map { text(it, R.id.tv_product_chain_qkh) })
        assertEquals("玻尿酸保湿面膜", text(batches[0], R.id.tv_product_name))

        selectTab(detail, R.id.tabs, 2)
        // The first page must hold 10 trades before the fragment is taken for paging.
        debugWait("the first page") { fragment(detail.supportFragmentManager, TradeChainFragmentForStandardProductAty::class.java)?.tradeChainAdapter?.itemCount == 10 }
        val trades = fragment(detail.supportFragmentManager, TradeChainFragmentForStandardProductAty::class.java)!!
        // The first row is the newest trade, block 1112 from the added rows.
        assertEquals("交易区块  1112", text(rows(detail, R.id.tv_trade_block_num, 1) { trades.rvTradeChain }[0], R.id.tv_trade_block_num))
        // the XRecyclerView asks for the second page once scrolled to its end
        pagesTwice(detail, 2, 10, 12, { trades.tradeChainAdapter.itemCount }) { trades.rvTradeChain }
        // Two pages per pass, two passes: the page number restarts at 1 after the tab is rebuilt.
        assertEquals(listOf("1", "2", "1", "2"), requests("trade/getShegouBlockTradePage").map { it.get("current").asString })
        val list = trades.rvTradeChain
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // After scrolling to the end, the last attached row is the oldest trade on the chain.
        assertEquals("交易区块  1101", text(rows(detail, R.id.tv_trade_block_num, 1) { list }.last(), R.id.tv_trade_block_num))
    }

    // ---- product comments

    @Test
    fun commentTabShowsTheProductsCommentsNewestFirst() {
        val detail = standardDetail()
        selectTab(detail, R.id.tabs, 3)
        val comments = rows(detail, R.id.tv_content, 2) { detail.findViewById(R.id.xrv_standard_product_comment) }
        // The two newest comments of the mask come first; take(2) ignores any further rows.
        assertEquals(listOf("包装精致，味道淡", "补水效果很好"), comments.take(2).map { text(it, R.id.tv_content) })
        // the oldest comment is on the second page
        val tab = fragment(detail.supportFragmentManager, StandardProductCommentListForStandardProductFragment::class.java)!!
        pagesTwice(detail, 3, 10, 11, { tab.standardProductCommentAdapter.itemCount }) { tab.xrvStandardProductFrg }
    }

    @Test
    fun aProductOpenedOverAnotherShowsItsOwnComments() {
        // Opens the second product's comment tab, then opens the first product over it; its tab
        // must show the first product's comments, not the other's.
        val front = myStoreFront(6001)
        storeProducts(front, 3)[1].findViewById<View>(R.id.ll_store_product_borrow).performClick()
        selectTab(open(front), R.id.tabs, 3)
        storeProducts(front, 3)[0].findViewById<View>(R.id.ll_store_product_borrow).performClick()
        val detail = open(front)
        selectTab(detail, R.id.tabs, 3)
        val comments = rows(detail, R.id.tv_content, 2) { detail.findViewById(R.id.xrv_standard_product_comment) }
        assertEquals(listOf("包装精致，味道淡", "补水效果很好"), comments.take(2).map { text(it, R.id.tv_content) })
    }

    // ---- trace and comments of an experience product

    @Test
    fun experienceProductShowsItsRedeemedTradesAndItsCommentsWhichOpenTheirDetail() {
        login(6001)
        addExperienceProducts()
        // 檀香精油 redeemed by three users, two of them paid (on the chain) and commented
        for ((i, user) in listOf(6001, 6003, 6002).withIndex()) {
            // t steps 1000 ms per user; payTime is set only for i = 0 and 1, so the third
            // redemption is unpaid.
            val t = 1700000000000L + i * 1000
            server.table("experiences").add(StubServer.obj("id", 6701 + i, "userId", user, "name", listOf("陈静", "赵敏", "刘洋")[i], "phone", "", "address", "上海市",
                    "totalMoney", 0.0, "totalPoint", 100, "createTime", t, "payTime", if (i < 2) t else 0, "deleted", false, "customer_pickUp", 0))
            server.table("experienceOrders").add(StubServer.obj("id", 6701 + i, "experienceId", 6701 + i, "productId", 6120, "quantity", 1, "money", 0.0,
                    "point", 100, "createTime", t, "blockNum", 1301 + i))
        }
        // A comment with one file by the first user, on trade 6701.
        server.table("comments").add(StubServer.obj("id", 6711, "userId", 6001, "kind", "experience", "tradeId", 6701, "productId", 6120, "content", "香味很正",
                "score", "0", "files", JsonArray().apply { add("files/c6711.png") }, "createTime", 1700000100000L, "blockNum", 1401))
        // An empty file list for the second user's comment, which is the newer one.
        server.table("comments").add(StubServer.obj("id", 6712, "userId", 6003, "kind", "experience", "tradeId", 6702, "productId", 6120, "content", "留香一般",
                "score", "1", "files", JsonArray(), "createTime", 1700000200000L, "blockNum", 1402))

        // Tab 5 lists the experience products, including the two added above.
        val main = main(5)
        rows(main, R.id.experience_product_name, 2) { main.findViewById(R.id.rv_experience_product) }
                .first { text(it, R.id.experience_product_name) == "檀香精油" }.performClick()
        val detail = open(main)
        selectTab(detail, R.id.tabs, 2)
        val trades = rows(detail, R.id.tv_trade_block_num, 2) { detail.findViewById(R.id.rv_trade_chain) }
        // Only the two paid redemptions show, newest first: the second user's, then the first's,
        // with blocks 1302 and 1301.
        assertEquals(listOf("赵敏", "陈静"), trades.map { text(it, R.id.tv_customer_finish_trade) })
        assertEquals(listOf("交易区块  1302", "交易区块  1301"), trades.map { text(it, R.id.tv_trade_block_num) })

        selectTab(detail, R.id.tabs, 3)
        val comments = rows(detail, R.id.tv_comment_content, 2) { detail.findViewById(R.id.xrv_experience_comments) }
        assertEquals(listOf("留香一般", "香味很正"), comments.map { text(it, R.id.tv_comment_content) })
        assertEquals(listOf("赵敏", "陈静"), comments.map { text(it, R.id.tv_customer_finish_comment) })
        // Row 1 is the older comment, by the first user, so its detail must show that user and
        // text.
        comments[1].performClick()
        val comment = open(detail)
        assertEquals(listOf("陈静", "香味很正"), listOf(text(comment, R.id.tv_customer_name), text(comment, R.id.tv_comment_content)))

        // opened again over the first, the product shows its comments there too
        rows(main, R.id.experience_product_name, 2) { main.findViewById(R.id.rv_experience_product) }
                .first { text(it, R.id.experience_product_name) == "檀香精油" }.performClick()
        val again = open(main)
        selectTab(again, R.id.tabs, 3)
        assertEquals(listOf("留香一般", "香味很正"), rows(again, R.id.tv_comment_content, 2) { again.findViewById(R.id.xrv_experience_comments) }.map { text(it, R.id.tv_comment_content) })
    }
}
