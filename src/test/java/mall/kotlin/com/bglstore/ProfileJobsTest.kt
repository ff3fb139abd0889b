/*
 * These Robolectric tests drive the app's profile screens: followed products, stores and articles,
 * browsing history, receiving addresses, home area registration, skin detection reports and
 * platform texts. Each test seeds JSON rows into the tables of the server inherited from AppTest
 * and logs in by writing preferences. It opens MainActivity on a tab, then clicks from screen to
 * screen, building each one from the intent its predecessor started. Asynchronous answers are
 * awaited with waitUntil, which polls either the views or the server's requests table. Results are
 * checked on screen, in toasts and in the server's tables.
 */
package mall.kotlin.com.bglstore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import mall.kotlin.com.bglstore.constants.Constants
import mall.kotlin.com.bglstore.ui.activity.MainActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/** Follows and history, addresses, home area, skin detection, platform texts. */
@RunWith(RobolectricTestRunner::class)
@Suppress("UNCHECKED_CAST")
class ProfileJobsTest : AppTest() {

    /**
     * A getter rather than a stored value, so each access reads the application Robolectric set up
     * for the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The preferences file that the tests write login state and userIdForFace into, and that the
     * skin test reads back.
     */
    private val prefs get() = app.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)

    /** What a phone login writes for user 1. */
    private fun login() {
        // commit() writes synchronously, so the values are already stored when the first activity
        // is built right after.
        prefs.edit().putInt("userId", 1).putString("Phone", "13800000001").putString("userName", "张丽").commit()
    }

    /**
     * Throws if the text is not valid JSON or is not an object; a seed typo fails the test at
     * once.
     */
    private fun json(text: String): JsonObject = JsonParser().parse(text).asJsonObject

    /**
     * Appends the parsed object itself to the named table and returns it.
     */
    private fun add(table: String, text: String) = json(text).also { server.table(table).add(it) }

    /** A product on sale in store 1 (its picture a file of the stand-in). */
    private fun product(id: Int, name: String, price: Double) {
        // One picture object is reused for every file field; its URL is under server.baseUrl, so
        // image loads also go to that server.
        val pic = """{"id":$id,"url":"${server.baseUrl}files/p$id.png","createTime":0,"type":"image","deleted":false}"""
        // Product row owned by institution 7, with its picture set in files and listfiles and an
        // empty infofiles.
        add("products", """{"id":$id,"name":"$name","description":"补水保湿","createTime":1590000000000,"type":0,"money":$price,"moduleId":0,
            "institution":{"id":7,"name":"美妆机构","create_time":0,"createTime":0,"deleted":false,"lat":0,"lng":0,"status":true,"updateTime":0},
            "files":[{"id":$id,"createTime":0,"deleted":false,"picture":$pic,"pictureThumb":$pic}],
            "infofiles":[],
            "listfiles":[{"id":"$id","create_time":0,"picture":$pic,"pictureThumb":$pic}]}""")
        // Lists the product in store 1: originalPrice is price + 20, so 59.0 gives 79.0, and
        // numRestTotal 47 is num 50 minus sell 3.
        add("storeSells", """{"id":$id,"store":1,"product":$id,"num":50,"sell":3,"createTime":1590000000000,"status":1,"scoreNum":4,"scoreGoodNum":3,
            "originalPrice":${price + 20},"currentPrice":$price,"numTotal":50,"sellTotal":3,"numRestTotal":47,"moduleId":0}""")
    }

    /**
     * "fanhui" picks the starting tab: 4 is the tab holding the 我的 counters, 5 the trial products
     * and 7 the skin detection entry. Idling the main looper runs posted fragment work, and first
     * fails the test if no fragment is visible.
     */
    private fun mainTabView(tab: Int): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("fanhui", tab)).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return main to main.supportFragmentManager.fragments.first { it.isVisible }.view!!
    }

    /** Builds the screen [from] started last. */
    private fun next(from: Activity): Activity {
        // Reading nextStartedActivity takes the intent off the shadow's queue, so each started
        // screen is built once; !! fails the test when nothing was started.
        val intent = shadowOf(from).nextStartedActivity!!
        // The class is looked up by the intent's component name, so no screen class needs to be
        // known at compile time.
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // Lays the new screen out so its RecyclerViews create child rows before any lookup.
        layout(screen.window.decorView)
        return screen
    }

    /** Waits until the app has sent [path] [times] times. */
    private fun sent(path: String, times: Int = 1) =
        waitUntil(path) { server.table("requests").count { it["path"].asString == path } >= times }

    /** The rows of a list that hold the view [id], laid out. */
    private fun rows(list: RecyclerView, id: Int): List<View> {
        // RecyclerView creates rows only during layout, so the root is laid out first. Only
        // attached children are seen, so rows scrolled out of view are not returned.
        layout(list.rootView)
        // Keeps only the children that contain the view id, which leaves out headers, footers and
        // empty-state rows.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(id) != null }
    }

    /**
     * Texts of the matching rows, top to bottom in their current on-screen order.
     */
    private fun rowTexts(list: RecyclerView, id: Int) = rows(list, id).map { it.findViewById<TextView>(id).text.toString() }

    /** 我的 → 商品关注, once [count] followed products show: the screen and its list. */
    private fun followedProducts(main: Activity, mine: View, count: Int): Pair<Activity, RecyclerView> {
        // Taps the followed-products counter on the Mine view and builds the screen it starts.
        mine.findViewById<View>(R.id.product_focus).performClick()
        val products = next(main)
        val productList = products.findViewById<RecyclerView>(R.id.rv_personal_store_product)
        // Waits for the exact count, so leftover or extra rows make the wait fail rather than pass
        // early.
        waitUntil("the followed products") { rows(productList, R.id.hot_product_name).size == count }
        return products to productList
    }

    /** Picks the given row of each column of the picker shown, then confirms. */
    private fun pick(vararg rows: Int) {
        // Takes the dialog shown now; !! fails the test if no picker is up.
        val root = shownDialog()!!.window!!.decorView
        val lists = ArrayList<ListView>()
        fun find(v: View) {
            // Depth-first walk: the ListViews are collected in tree order, which is the column
            // order the row arguments follow.
            if (v is ListView) lists.add(v) else if (v is ViewGroup) (0 until v.childCount).forEach { find(v.getChildAt(it)) }
        }
        find(root)
        // The i-th argument is the position clicked in the i-th list. pick(8, 0, 10) clicks row 8
        // of the first column, row 0 of the second and row 10 of the third.
        rows.forEachIndexed { i, row -> lists[i].performItemClick(null, row, row.toLong()) }
        clickText(root, "确定")
    }

    private fun clickText(root: View, text: String) {
        // Returns the first view found depth-first whose text equals the given text exactly;
        // partial matches do not count.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        // !! fails the test when no such text is on screen.
        find(root)!!.performClick()
    }

    /**
     * Null when no toast has been shown in this test.
     */
    private fun lastToast() = ShadowToast.getTextOfLatestToast()?.toString()

    // ---- followed products, stores and collected content

    @Test
    fun followedProductsStoresAndContentShowFromTheMineCounters() {
        login()
        product(13101, "玻尿酸面膜", 59.0)
        product(13102, "氨基酸洁面乳", 39.0)
        add("productCollections", """{"id":13201,"userId":1,"store":1,"product":13101,"create_time":1590000000000}""")
        add("productCollections", """{"id":13202,"userId":1,"store":1,"product":13102,"create_time":1590000500000}""")
        // A row of user 2, which must not add to user 1's count of 2.
        add("productCollections", """{"id":13203,"userId":2,"store":1,"product":13102,"create_time":1590000500000}""")
        // Store 1 is not added here; its name 丽丽美妆店 comes from rows the store tables already hold.
        add("stores", """{"id":13301,"userId":2,"name":"明明护肤馆","headUrl":"files/store2.png","status":1,"createTime":1578009600000}""")
        add("storeCollections", """{"id":13302,"userId":1,"store":1,"create_time":1590000000000}""")
        // This follow is later than the follow of store 1, so with newest first 明明护肤馆 comes first.
        add("storeCollections", """{"id":13303,"userId":1,"store":13301,"create_time":1590000900000}""")
        add("articles", """{"id":13401,"userId":2,"head":"春季补水指南","content":"多喝水","verify":1,"views":12,"createTime":1590000000000,"pictures":["${server.baseUrl}files/a13401.png"],"isDeleted":false,"deleted":false}""")
        add("articles", """{"id":13402,"userId":1,"head":"防晒小知识","content":"SPF","verify":1,"views":3,"createTime":1590000000000,"pictures":[],"isDeleted":false,"deleted":false}""")
        add("articleCollections", """{"id":13403,"userId":1,"articleId":13401,"create_time":1590000000000}""")
        // Collected after 13403, so 防晒小知识 heads the content list.
        add("articleCollections", """{"id":13404,"userId":1,"articleId":13402,"create_time":1590000100000}""")

        val (main, mine) = mainTabView(4)
        // The counters fill in after the app's requests are answered, so the first one is awaited;
        // the other two are read once it is set.
        waitUntil("the counters") { mine.findViewById<TextView>(R.id.product_focus_number).text.toString() == "2" }
        assertEquals("2", mine.findViewById<TextView>(R.id.store_focus_number).text.toString())
        assertEquals("2", mine.findViewById<TextView>(R.id.cotent_collect_number).text.toString())

        // products: the first tab, in the order followed
        val (products, productList) = followedProducts(main, mine, 2)
        // The product rows come in ascending create_time, 13201 before 13202, not newest first.
        assertEquals(listOf("玻尿酸面膜", "氨基酸洁面乳"), rowTexts(productList, R.id.hot_product_name))
        assertEquals(listOf("丽丽美妆店", "丽丽美妆店"), rowTexts(productList, R.id.hot_product_store_name))
        // Row 1 is 氨基酸洁面乳, whose currentPrice 39.0 is shown with two decimals, between ￥ and 元.
        assertEquals("￥39.00元", rows(productList, R.id.current_price)[1].findViewById<TextView>(R.id.current_price).text.toString())
        // a tap counts a view of the product and opens its detail
        rows(productList, R.id.hot_product_name)[1].performClick()
        // Only the intent is checked here; the detail screen itself is not built.
        val detail = shadowOf(products).nextStartedActivity
        assertEquals("mall.kotlin.com.bglstore.ui.activity.StandardProductDetailActivity", detail.component!!.className)
        assertEquals(13102, detail.getIntExtra("mProductId", -1))
        // The view of the product is recorded as a productBrowses row for user 1 and product
        // 13102.
        waitUntil("the view to be recorded") { server.table("productBrowses").any { it["product"].asInt == 13102 && it["userId"].asInt == 1 } }

        // stores: the second tab, newest first as the screen asks
        mine.findViewById<View>(R.id.store_focus).performClick()
        val stores = next(main)
        layout(stores.window.decorView)
        // The followed-stores screen opens on page 1 of its ViewPager, the second tab.
        assertEquals(1, stores.findViewById<android.support.v4.view.ViewPager>(R.id.focus_and_record_vp).currentItem)
        val storeList = stores.findViewById<RecyclerView>(R.id.rv_store_focus)
        waitUntil("the followed stores") { rows(storeList, R.id.store_collection_name).size == 2 }
        assertEquals(listOf("明明护肤馆", "丽丽美妆店"), rowTexts(storeList, R.id.store_collection_name))
        // The enter button of the top row, 明明护肤馆, starts the store screen with that store's id.
        rows(storeList, R.id.store_collection_name)[0].findViewById<View>(R.id.store_collection_to_enter_store).performClick()
        assertEquals(13301, shadowOf(stores).nextStartedActivity.getIntExtra("storeId", -1))

        // content: the third tab, the last collected first
        mine.findViewById<View>(R.id.content_collect).performClick()
        val content = next(main)
        layout(content.window.decorView)
        val contentList = content.findViewById<RecyclerView>(R.id.rv_news_collect_page)
        waitUntil("the collected articles") { rows(contentList, R.id.tv_browse_title).size == 2 }
        assertEquals(listOf("防晒小知识", "春季补水指南"), rowTexts(contentList, R.id.tv_browse_title))
        // The row published by user 1 shows a name, while user 2's row shows the phone 13800000002
        // with its middle four digits masked.
        assertEquals(listOf("丽丽", "138****0002"), rowTexts(contentList, R.id.tv_publisher_name))
    }

    @Test
    fun aFollowedListingOpensWithItsPriceAndGoesIntoTheCart() {
        // User 6003 has no userName and has seeded no products; the followed listing 11002 comes
        // from rows already in the tables.
        prefs.edit().putInt("userId", 6003).putString("Phone", "13800006003").commit()
        // a product store 1 puts on sale itself (storeSells)
        add("productCollections", """{"id":13231,"userId":6003,"store":1,"product":11002,"create_time":1590000000000}""")
        val (main, mine) = mainTabView(4)
        val (products, productList) = followedProducts(main, mine, 1)
        assertEquals(listOf("雪肌面膜"), rowTexts(productList, R.id.hot_product_name))
        rows(productList, R.id.hot_product_name)[0].performClick()
        val detail = next(products)
        // The detail screen shows that listing's current price, 12.5, as ￥12.50元.
        assertEquals("￥12.50元", detail.findViewById<TextView>(R.id.product_current_price).text.toString())
        detail.findViewById<View>(R.id.btn_add_to_cart).performClick()
        // The add-to-cart button opens a sheet; one tap on btn_add is expected to leave a cart row
        // with quantity 2.
        val sheet = shownDialog()!!
        sheet.findViewById<View>(R.id.btn_add).performClick()
        sheet.findViewById<View>(R.id.to_sure_order).performClick()
        waitUntil("the cart") { server.table("carts").any { it["userId"].asInt == 6003 && it["productId"].asInt == 11002 && it["quantity"].asInt == 2 } }
    }

    // ---- browsing history

    @Test
    fun browsingHistoryShowsTheUsersViewsNewestFirst() {
        login()
        product(13111, "玫瑰精华水", 88.0)
        product(13112, "保湿乳液", 66.0)
        add("productBrowses", """{"id":13211,"userId":1,"store":1,"product":13111,"create_time":1590000000000}""")
        add("productBrowses", """{"id":13212,"userId":1,"store":1,"product":13112,"create_time":1590003600000}""")
        // A view by user 2, which must not appear in user 1's history.
        add("productBrowses", """{"id":13213,"userId":2,"store":1,"product":13111,"create_time":1590007200000}""")
        // a listing of store 13, whose product id is also the id of another listing
        add("productBrowses", """{"id":13214,"userId":1,"store":13,"product":6103,"create_time":1590007200000}""")

        val (main, mine) = mainTabView(4)
        // The counter counts only user 1's three rows; the row of user 2 is not included.
        waitUntil("the counter") { mine.findViewById<TextView>(R.id.browse_number).text.toString() == "3" }
        mine.findViewById<View>(R.id.browse_record).performClick()
        val history = next(main)
        val list = history.findViewById<RecyclerView>(R.id.rv_browse_and_record)
        waitUntil("the history") { rows(list, R.id.tv_browse_product_name).size == 3 }
        // Newest first: 13214, the newest, shows 西湖龙井, then 13212 and then 13211.
        assertEquals(listOf("西湖龙井", "保湿乳液", "玫瑰精华水"), rowTexts(list, R.id.tv_browse_product_name))
        assertEquals(listOf("￥168.00元", "￥66.00元", "￥88.00元"), rowTexts(list, R.id.tv_browse_product_current_price))
    }

    // ---- receiving addresses

    private fun address(id: Int, userId: Int, name: String, phone: String, address: String, time: Long, default: Boolean = false) =
        add("userAddresses", """{"id":$id,"userId":$userId,"areaCode":100000,"address":"$address","realName":"$name","phone":"$phone",
            "lng":0,"lat":0,"createTime":$time,"updateTime":$time,"deleted":false,"default":$default}""")

    /**
     * The cast fails for any dialog that is not a support AlertDialog. Idling the looper
     * afterwards runs what the click posted.
     */
    private fun positive(dialog: android.app.Dialog) {
        (dialog as android.support.v7.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun addressesAddFromTheListThenEditingTheFirstMakesItTheDefault() {
        login()
        address(13601, 1, "张丽", "13800000001", "北京市市辖区朝阳区建国路1号", 1590000000000)
        address(13602, 2, "王明", "13800000002", "上海市市辖区黄浦区南京路2号", 1590000000000)
        val (main, mine) = mainTabView(4)
        mine.findViewById<View>(R.id.my_address).performClick()
        val listIntent = shadowOf(main).nextStartedActivity
        // judgeId 1 is what the Mine tab passes; the picking mode later in this file uses 2.
        assertEquals(1, listIntent.getIntExtra("judgeId", -1))
        // The controller is kept, not just the activity, so the screen can be paused and resumed
        // later.
        val listScreen = Robolectric.buildActivity(Class.forName(listIntent.component!!.className) as Class<Activity>, listIntent).setup()
        val list = listScreen.get().findViewById<RecyclerView>(R.id.rv_personal_address)
        // Only 13601 belongs to user 1; 13602 of user 2 must not show.
        waitUntil("the user's address") { rows(list, R.id.tv_receiver_name).size == 1 }

        // add: name, phone, the area picked, the street
        listScreen.get().findViewById<View>(R.id.tv_add_new_address_personal).performClick()
        val form = next(listScreen.get())
        form.findViewById<EditText>(R.id.edt_receiver_name).setText("李四")
        form.findViewById<EditText>(R.id.edt_receiver_phone).setText("13900000009")
        form.findViewById<View>(R.id.tv_to_choose_three_area).performClick()
        // These three columns yield the area 上海市市辖区浦东新区, which the next assertion checks.
        pick(8, 0, 10)
        assertEquals("上海市市辖区浦东新区", form.findViewById<EditText>(R.id.tv_to_choose_address_three).text.toString())
        form.findViewById<EditText>(R.id.tv_detailaddress).setText("世纪大道100号")
        form.findViewById<View>(R.id.tv_add_new_address).performClick()
        // The form closes itself once the add is answered, and that is awaited before the toast is
        // read.
        waitUntil("the new address") { form.isFinishing }
        assertEquals("新增地址成功", lastToast())
        // The new address is the table's last row; its address joins the picked area and the
        // street text.
        val added = server.table("userAddresses").last()
        assertEquals(listOf(1, "李四", "13900000009", "上海市市辖区浦东新区世纪大道100号"),
                listOf(added["userId"].asInt, added["realName"].asString, added["phone"].asString, added["address"].asString))

        // back on the list: the newest first; editing it saves it as the default
        listScreen.pause().resume()
        waitUntil("both addresses") { rows(list, R.id.tv_receiver_name).size == 2 }
        // 李四 was added after 张丽's row, so newest first puts it on top.
        assertEquals(listOf("李四", "张丽"), rowTexts(list, R.id.tv_receiver_name))
        rows(list, R.id.tv_receiver_name)[0].findViewById<View>(R.id.iv_edit_address).performClick()
        // the street's map position, as the backend keeps it
        added.addProperty("lng", 121.54); added.addProperty("lat", 31.22)
        val edit = next(listScreen.get())
        // The edit screen sends this path once while it opens; its fields are checked only after
        // that request.
        sent("user/user/updateOneUserAddress")
        assertEquals("世纪大道100号", edit.findViewById<EditText>(R.id.tv_detailaddress_modify).text.toString())
        edit.findViewById<EditText>(R.id.edt_receiver_name_modify).setText("李思")
        edit.findViewById<View>(R.id.tv_save_address_modify).performClick()
        waitUntil("the edit and the default") { added["realName"].asString == "李思" && added["default"].asBoolean }
        // Saving the edited row as the default clears the default flag of 13601.
        assertFalse(server.table("userAddresses").first { it["id"].asInt == 13601 }["default"].asBoolean)
        assertTrue(edit.isFinishing)
        // Once no requests have been answered for 100 ms, the latest toast is still the add's
        // text, so the edit shows no toast of its own.
        waitUntil("the answers") { server.quietFor(100) }
        assertEquals("新增地址成功", lastToast())
    }

    @Test
    fun addressesDeleteOneAndPickOneForAnOrder() {
        login()
        // 13611 is the default; 13613 is the newest of the other two rows, and 13612 the oldest.
        address(13611, 1, "张丽", "13800000001", "北京市市辖区朝阳区建国路1号", 1590000000000, default = true)
        address(13612, 1, "张丽公司", "13800000011", "江苏省南京市玄武区中山路3号", 1590003600000)
        address(13613, 1, "张丽父母", "13800000012", "上海市市辖区徐汇区漕溪路4号", 1590007200000)
        val (main, mine) = mainTabView(4)
        mine.findViewById<View>(R.id.my_address).performClick()
        val listScreen = next(main)
        val list = listScreen.findViewById<RecyclerView>(R.id.rv_personal_address)
        waitUntil("the addresses") { rows(list, R.id.tv_receiver_name).size == 3 }
        // the default first, then the newest
        assertEquals(listOf("张丽", "张丽父母", "张丽公司"), rowTexts(list, R.id.tv_receiver_name))
        // Row 2 is 张丽公司, address 13612, the one this test deletes.
        rows(list, R.id.tv_receiver_name)[2].findViewById<View>(R.id.iv_edit_address).performClick()
        val edit = next(listScreen)
        sent("user/user/updateOneUserAddress")
        edit.findViewById<View>(R.id.tv_delete_address).performClick()
        waitUntil("the delete") { edit.isFinishing }
        assertEquals("删除地址成功", lastToast())
        // Only 13612 is gone from the table; the default and the newest address stay.
        assertEquals(listOf(13611, 13613), server.table("userAddresses").filter { it["userId"].asInt == 1 }.map { it["id"].asInt })

        // a confirm-order screen opens the list to pick from: a tap hands the row back
        val pickIntent = Intent(app, listScreen.javaClass).putExtra("judgeId", 2)
        val picker = Robolectric.buildActivity(listScreen.javaClass, pickIntent).setup().get()
        val pickList = picker.findViewById<RecyclerView>(R.id.rv_personal_address)
        waitUntil("the addresses to pick from") { rows(pickList, R.id.tv_receiver_name).size == 2 }
        // After the delete the rows are 张丽 and 张丽父母, and the tap goes to index 1.
        rows(pickList, R.id.tv_receiver_name)[1].performClick()
        assertTrue(picker.isFinishing)
        // The screen finishes with result code 2, and mdata holds 1, the index of the tapped row.
        assertEquals(2, shadowOf(picker).resultCode)
        assertEquals(1, shadowOf(picker).resultIntent.getIntExtra("mdata", -1))
    }

    @Test
    fun addressesPastTheFirstPageShowWhenScrolledToTheEnd() {
        login()
        // Twelve addresses whose times rise by 1000 per i: newest first, the first page of 10
        // holds 收件人12 down to 收件人3.
        for (i in 1..12) address(13620 + i, 1, "收件人$i", "13800000001", "北京市市辖区朝阳区建国路${i}号", 1590000000000 + i * 1000L)
        val (main, mine) = mainTabView(4)
        mine.findViewById<View>(R.id.my_address).performClick()
        val list = next(main).findViewById<RecyclerView>(R.id.rv_personal_address)
        waitUntil("the first page") { rows(list, R.id.tv_receiver_name).size == 10 }
        // Scrolling to the last row, laying out and reporting an idle scroll state is what
        // triggers the request for the next page.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        layout(list.rootView)
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        // Exactly two page requests, and both answered, before the new rows are read.
        waitUntil("the second page asked and answered") { server.table("requests").count { it["path"].asString == "user/user/getUserAddressPageList" } == 2 && server.quietFor(100) }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // The second page adds the two oldest rows at the end, 收件人2 and then 收件人1.
        assertEquals(listOf("收件人2", "收件人1"), rowTexts(list, R.id.tv_receiver_name).takeLast(2))
    }

    @Test
    fun anAddressWithoutAFullPhoneNumberIsNotSent() {
        login()
        // Built without extras, the form is opened directly rather than from the list.
        val form = Robolectric.buildActivity(Class.forName("mall.kotlin.com.bglstore.ui.activity.ReceivingAddressManagementActivity") as Class<Activity>).setup().get()
        form.findViewById<EditText>(R.id.edt_receiver_name).setText("李四")
        // Ten digits, one short of an 11-digit mobile number; this is the only field that is
        // incomplete.
        form.findViewById<EditText>(R.id.edt_receiver_phone).setText("1390000000")
        form.findViewById<EditText>(R.id.tv_to_choose_address_three).setText("北京市市辖区东城区")
        form.findViewById<EditText>(R.id.tv_detailaddress).setText("东单1号")
        form.findViewById<View>(R.id.tv_add_new_address).performClick()
        assertEquals("请完善收货人信息", lastToast())
        assertFalse(form.isFinishing)
        // The check happens before any request: no add is sent and the form stays open.
        assertTrue(server.table("requests").none { it["path"].asString == "user/user/addOneUserAddress" })
    }

    // ---- the home area

    @Test
    fun buyingWithoutAHomeAreaAsksForItAndTheAreaIsRegistered() {
        login()
        product(13121, "玻尿酸面膜", 59.0)
        product(13122, "氨基酸洁面乳", 39.0)
        add("productCollections", """{"id":13221,"userId":1,"store":1,"product":13121,"create_time":1590000000000}""")
        add("productCollections", """{"id":13222,"userId":1,"store":1,"product":13122,"create_time":1590000500000}""")
        val (main, mine) = mainTabView(4)
        val (products, productList) = followedProducts(main, mine, 2)
        rows(productList, R.id.hot_product_name)[0].performClick()
        val detail = next(products)
        detail.findViewById<View>(R.id.btn_immediately_buy).performClick()
        // The question may appear in a dialog or in the detail screen's own views, so both are
        // searched with texts.
        waitUntil("the question") { texts(shownDialog()?.window?.decorView ?: detail.window.decorView).contains("您尚未登记所在区域，是否前去登记") }
        positive(shownDialog()!!)
        val area = next(detail)

        // nothing picked yet: the screen says so and sends nothing
        area.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("请先选择地址", lastToast())
        area.findViewById<View>(R.id.ll_select_area).performClick()
        // These columns yield 四川省成都市锦江区.
        pick(22, 0, 0)
        assertEquals("四川省成都市锦江区", area.findViewById<TextView>(R.id.tv_select_area).text.toString())
        area.findViewById<View>(R.id.tv_sure).performClick()
        waitUntil("the area to be registered") { area.isFinishing }
        assertEquals("设置注册地址成功~", lastToast())
        // Exactly one userLocations row for user 1, holding the picked area as text.
        assertEquals(listOf("四川省成都市锦江区"), server.table("userLocations").filter { it["userId"].asInt == 1 }.map { it["userLocation"].asString })
    }

    // ---- skin detection and its reports

    private fun face(id: Int, phone: String) = add("faceUsers", """{"id":$id,"phone":"$phone","age":30,"gender":1,"createTime":1590000000000}""")

    @Test
    fun skinDetectionRegistersTheFaceProfileThenUploadsTheCameraPhoto() {
        login()
        // External storage must report as mounted for the app to write the photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // the app fixes its picture folder once per process; this test's storage is that folder's
        ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get(Constants.PIC_PATH).parent.parent)
        // A profile for another phone, so registering 13800000001 must create a new row rather
        // than reuse this one.
        face(13501, "13800000002")
        // the camera is not allowed yet: the app asks, and the camera opens once the user allows it
        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA)
        val (main, beauty) = mainTabView(7)
        beauty.findViewById<View>(R.id.tv_to_detect_skin).performClick()
        val form = shownDialog()!!.window!!.decorView
        assertEquals("13800000001", form.findViewById<TextView>(R.id.tv_phone_num).text.toString())
        form.findViewById<View>(R.id.ll_choose_user_birthday).performClick()
        // The year column starts at 1900, so index 90 is 1990; month index 4 is 05 and day index 2
        // is 03, giving 1990-05-03.
        pick(1990 - 1900, 4, 2)
        assertEquals("1990-05-03", form.findViewById<TextView>(R.id.tv_to_show_date).text.toString())
        form.findViewById<RadioButton>(R.id.rb_female).performClick()
        form.findViewById<View>(R.id.tv_to_create_face_platform_user).performClick()
        waitUntil("the question") { shadowOf(main).lastRequestedPermission != null }
        val asked = shadowOf(main).lastRequestedPermission
        // Robolectric does not call back on its own: the permission is granted on the shadow, then
        // the result is delivered by hand.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })

        // The camera is started for a result only after the permission result is delivered.
        waitUntil("the camera") { shadowOf(main).peekNextStartedActivityForResult() != null }
        val profile = server.table("faceUsers").last()
        assertEquals(listOf("13800000001", 1), listOf(profile["phone"].asString, profile["gender"].asInt))
        // The age sent is derived from the birth date, so only a lower bound is checked.
        assertTrue(profile["age"].asInt >= 30)
        // The id of the new profile is kept in the preferences under userIdForFace.
        assertEquals(profile["id"].asInt, prefs.getInt("userIdForFace", -1))

        // the camera app writes its picture where the app asked, and answers OK
        val camera = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        // Two tones, skin-like, split down the middle, give the upload a non-uniform JPEG.
        Canvas(picture).apply { drawColor(Color.rgb(230, 190, 170)); drawRect(0f, 0f, 32f, 64f, Paint().apply { color = Color.rgb(200, 160, 140) }) }
        val out = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // the app's file provider serves external storage under "external" (res/xml/file_paths.xml)
        java.io.FileOutputStream(java.io.File(Environment.getExternalStorageDirectory(), out.path!!.removePrefix("/external/"))).use {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, it)
        }
        // RESULT_OK with no data: the app reads the photo from the file it named in EXTRA_OUTPUT.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null)
        waitUntil("the upload") { lastToast() == "照片上传成功，正在分析中，请稍后通过短信查收。" }
        val photo = server.table("facePhotos").single()
        assertEquals(profile["id"].asInt, photo["userId"].asInt)
        // The photo object sent for user 13800000001's profile carries light "0".
        assertEquals("0", photo["photo"].asJsonObject["light"].asString)
        // The uploaded file is named bgl_ followed by digits and .jpg.
        assertTrue(server.table("files").single()["name"].asString.matches(Regex("bgl_\\d+\\.jpg")))
    }

    @Test
    fun skinRegistrationNeedsABirthDate() {
        login()
        val (_, beauty) = mainTabView(7)
        // The history button opens the registration form when no face profile is stored for this
        // login.
        beauty.findViewById<View>(R.id.tv_history_report).performClick()
        val form = shownDialog()!!.window!!.decorView
        form.findViewById<View>(R.id.tv_to_create_face_platform_user).performClick()
        // Submitting without a birth date shows a toast and creates no profile.
        assertEquals("请选择填写您的出生年月~", lastToast())
        assertTrue(server.table("faceUsers").isEmpty())
    }

    @Test
    fun skinReportsListTheProfilesReportsNewestFirstAndOpenOne() {
        login()
        face(13511, "13800000001")
        face(13512, "13800000002")
        // Only reports of profile 13511 are listed; 13523 belongs to 13512 and must not show.
        prefs.edit().putInt("userIdForFace", 13511).commit()
        val photo = """{"id":1,"url":"${server.baseUrl}files/face.png","createTime":0,"fileSize":"10","fileSource":1,"fileType":1,"light":"0"}"""
        // Each entry is id, profile, time and score; scores are shown with two decimals, so 81.5
        // becomes 81.50分.
        for ((id, user, time, score) in listOf(listOf(13521, 13511, 1590000000000, 81.5), listOf(13522, 13511, 1590086400000, 90.25), listOf(13523, 13512, 1590172800000, 70.0)))
            add("skinReports", """{"id":$id,"userId":$user,"institutionId":0,"equipmentId":0,"algorithmId":1,"type":"online","photo":$photo,"photoThumb":$photo,
                "predictAge":30,"score":$score,"createTime":$time}""")
        val (main, beauty) = mainTabView(7)
        beauty.findViewById<View>(R.id.tv_history_report).performClick()
        val reports = next(main)
        val list = reports.findViewById<RecyclerView>(R.id.xrv_skin_detect)
        waitUntil("the reports") { rows(list, R.id.tv_face_detect_id).size == 2 }
        // Newest first: 13522 is a day newer than 13521.
        assertEquals(listOf("No.13522", "No.13521"), rowTexts(list, R.id.tv_face_detect_id))
        assertEquals(listOf("90.25分", "81.50分"), rowTexts(list, R.id.face_detect_score))
        assertEquals(View.GONE, reports.findViewById<View>(R.id.tv_no_reprot).visibility)
        // Index 1 is report 13521; its detail page URL must end with its id.
        rows(list, R.id.tv_face_detect_id)[1].performClick()
        val detail = next(reports)
        val page = shadowOf(detail.findViewById<WebView>(R.id.web_skin_reprot_detail)).lastLoadedUrl
        assertTrue(page, page.endsWith("detectionId=13521"))
    }

    // ---- platform texts and guides

    @Test
    fun aTrialProductsDetailLinksWhatToKnowBeforeATrial() {
        val (main, tab) = mainTabView(5)
        val list = tab.findViewById<RecyclerView>(R.id.rv_experience_product)
        // The trial products come from rows already in the tables; at least two are needed to tap
        // the second one.
        waitUntil("the trial products") { rows(list, R.id.experience_product_name).size >= 2 }
        rows(list, R.id.experience_product_name)[1].performClick()
        val detail = next(main)
        assertEquals("体验须知", detail.findViewById<TextView>(R.id.to_know_before_ex).text.toString())
        detail.findViewById<View>(R.id.to_know_before_ex).performClick()
        // The guide screen is built from the started intent and checked by class name.
        assertEquals("mall.kotlin.com.bglstore.ui.activity.ExperienceGuideActivity", next(detail).javaClass.name)
    }

    @Test
    fun platformTextsShowTheOpenStoreAgreementAndTheWithdrawalNotes() {
        // User 2 is logged in here without a userName.
        prefs.edit().putInt("userId", 2).putString("Phone", "13800000002").commit()
        // the open-store form of a user without a store (as the Mine tab opens it)
        val apply = Robolectric.buildActivity(Class.forName("mall.kotlin.com.bglstore.ui.activity.OpenStoreApplyActivity") as Class<Activity>,
                Intent().putExtra("specialType", 3)).setup().get()
        // The form's agreement link is wired only after the store lookup is answered, hence both
        // waits.
        sent("store/getStoreByUser")
        waitUntil("the form") { apply.findViewById<View>(R.id.tv_read_and_agree_protocol).hasOnClickListeners() }
        apply.findViewById<View>(R.id.tv_read_and_agree_protocol).performClick()
        val agreement = next(apply)
        val agreementView = shadowOf(agreement.findViewById<WebView>(R.id.webview_platform_protocol))
        waitUntil("the agreement") { agreementView.lastLoadDataWithBaseURL != null }
        // The agreement is loaded as HTML data with a base URL, and its text is checked for the
        // agreement title.
        assertTrue(agreementView.lastLoadDataWithBaseURL.data.contains("变购链平台服务协议"))

        // the notes are one config row (seeded by income.json): this test writes its text
        server.table("configs").first { it["nameEn"].asString == "withdraw_needknow" }.addProperty("value", "<h3>提现须知</h3><p>提现申请在三个工作日内到账。</p>")
        val withdraw = Robolectric.buildActivity(Class.forName("mall.kotlin.com.bglstore.ui.activity.ToWithdrawMoneyActivity") as Class<Activity>,
                Intent().putExtra("identificationCode", 0).putExtra("appOpenId", "wx-open-1").putExtra("canWithdrawMoney", 100.0)).setup().get()
        withdraw.findViewById<View>(R.id.tv_read_and_agree_protocol).performClick()
        val notes = next(withdraw)
        val notesView = shadowOf(notes.findViewById<WebView>(R.id.webview_platform_protocol))
        // Like the agreement, the notes are loaded as HTML data; the check looks for the heading
        // written above.
        waitUntil("the notes") { notesView.lastLoadDataWithBaseURL != null }
        assertTrue(notesView.lastLoadDataWithBaseURL.data.contains("提现须知"))
    }
}
