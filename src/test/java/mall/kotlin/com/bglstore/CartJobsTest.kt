/*
 * Robolectric tests that drive the shop's cart, checkout and payment screens against the stub
 * server AppTest starts, then check what the screens show and the rows the server holds. Each test
 * seeds or edits server tables, builds screens through controller or open so they are torn down
 * afterwards, taps views, and polls with waitUntil because replies arrive on the main looper. The
 * private helpers chain together: productDetail opens a store-tab product, and cart and buyNow
 * continue from that detail. The helpers rows, requests, trades and lines read the screens and
 * tables back. Every test runs signed in as user 7001, written to preferences before any screen is
 * built.
 */
package mall.kotlin.com.bglstore

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import com.google.gson.JsonObject

import mall.kotlin.com.bglstore.model.net.response.ProductCartPageList
import mall.kotlin.com.bglstore.ui.activity.CartActivity
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromCart
import mall.kotlin.com.bglstore.ui.activity.ConfirmOrderActivitys.ConfirmOrderActivityFromStore
import mall.kotlin.com.bglstore.ui.activity.MainActivity
import mall.kotlin.com.bglstore.ui.activity.PaySuccessOrderDetailActivity
import mall.kotlin.com.bglstore.ui.activity.PersonalAddressActivity
import mall.kotlin.com.bglstore.ui.activity.PersonalOrderActivity
import mall.kotlin.com.bglstore.ui.activity.ReceivingAddressManagementActivity
import mall.kotlin.com.bglstore.ui.activity.TradeSuccessActivity
import mall.kotlin.com.bglstore.ui.fragment.OrderFragments.NeedToPayOrderFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import stubserver.StubServer.obj

/** Add to cart, edit the cart, check out, buy now by balance, pay by WeChat, pay an unpaid order later. */
@RunWith(RobolectricTestRunner::class)
class CartJobsTest : AppTest() {

    /** Buyer 7001 (cart.json): balance 500, two addresses, a registered area. */
    @Before
    fun logIn() {
        // Written with commit, which writes synchronously, so the user is stored before the test
        // builds its first screen; the seeded tables and the expected balances all assume this
        // user 7001.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).edit()
                .putInt("userId", 7001).putString("Phone", "13800007001").putInt("userAgreement", 0).commit()
    }

    /** The rows (views holding [rowId]) of the list [listId] of [activity], once there are [count]. */
    private fun rows(activity: Activity, listId: Int, rowId: Int, count: Int, root: () -> View = { activity.window.decorView }): List<View> {
        // Looks the list up afresh on each call and returns nothing while it isn't inflated yet.
        // It keeps only attached children that contain rowId, so items without that view aren't
        // counted as rows.
        fun shown(): List<View> {
            val rv = root().findViewById<RecyclerView>(listId) ?: return emptyList()
            return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(rowId) != null }
        }
        // Lays the window out on every pass so the RecyclerView attaches children for data that
        // has just arrived; the 6000-pixel height from lay leaves room for the rows. The count
        // must match exactly, so a count of 0 waits for the list to empty.
        waitUntil("$count rows") { lay(activity); shown().size == count }
        return shown()
    }

    /**
     * Each entry is one recorded request's fields object, filtered by exact path under the
     * server's monitor. The size therefore counts every call to that endpoint since the server
     * started for this test, not just calls from the current screen.
     */
    private fun requests(path: String) = synchronized(server) { server.table("requests").filter { it.get("path").asString == path }.map { it.getAsJsonObject("fields") } }
    /**
     * Collects the visible, non-blank texts of the last toast's view, or an empty list before any
     * toast. An identical later toast looks the same as an earlier one here, so some waits pair
     * this with a request count.
     */
    private fun toasty(): List<String> = ShadowToast.getLatestToast()?.view?.let { texts(it) } ?: emptyList()
    /**
     * Precondition: a support-library AlertDialog is showing; with none, the cast of null fails.
     */
    private fun tapDialog(button: Int) = (shownDialog() as AlertDialog).getButton(button).performClick()
    /**
     * Reads the balance straight from user 7001's server row, so it reflects what the server
     * charged, not what any screen shows.
     */
    private fun balance() = server.table("users").first { it.get("id").asInt == 7001 }.get("restMoney").asDouble
    /**
     * Kept in table order, so last() is the trade added most recently, which the tests take as the
     * one the app just placed.
     */
    private fun trades() = synchronized(server) { server.table("trades").filter { it.get("userId").asInt == 7001 } }
    /**
     * Each order line becomes [storeId, productId, quantity] in table order; e.g. two of product
     * 6103 bought at store 13 read as [[13, 6103, 2]].
     */
    private fun lines(trade: JsonObject) = server.table("orders").filter { it.get("tradeId").asInt == trade.get("id").asInt }
            .map { listOf(it.get("storeId").asInt, it.get("productId").asInt, it.get("quantity").asInt) }

    /** The store tab (the platform store 13: 玻尿酸保湿面膜 99, 西湖龙井 168, ...), its product [index] opened. */
    private fun productDetail(index: Int): Activity {
        // Tab 2 of the main screen, built through controller so it is destroyed after the test.
        val main = controller(MainActivity::class.java, Intent().putExtra("fanhui", 2)).get()
        // Waits until three product rows are shown, then taps the part of row index that opens the
        // product.
        rows(main, R.id.xrv_product_list, R.id.experience_product_name, 3)[index].findViewById<View>(R.id.ll_store_product_borrow).performClick()
        val detail = open(main)
        // The detail counts as ready once add-to-cart is enabled and at least two getOneUserInfo
        // calls are recorded. That count covers the whole test, so on a second productDetail call
        // in the same test it can already hold.
        waitUntil("the product") { detail.findViewById<View>(R.id.btn_add_to_cart).isEnabled && requests("userModuleModify/getOneUserInfo").size >= 2 }
        return detail
    }

    /**
     * money is the unit price: rows 7101 (2 × 99) and 7102 (1 × 168) make the 366 the checkout
     * tests expect. create_time grows with id, so seeded rows keep their id order in time.
     */
    private fun cartRow(id: Int, storeId: Int, productId: Int, quantity: Int, money: Double) =
            server.table("carts").add(obj("id", id, "userId", 7001, "storeId", storeId, "productId", productId, "quantity", quantity, "money", money, "create_time", 1591000000000L + id))

    /** The product detail's cart link: the cart, with its [count] rows. */
    private fun cart(count: Int): Pair<CartActivity, List<View>> {
        val detail = productDetail(0)
        detail.findViewById<View>(R.id.tv_to_cart).performClick()
        val cart = open(detail) as CartActivity
        return cart to rows(cart, R.id.xrv_cart, R.id.tv_product_name, count)
    }

    /** The detail's buy-now dialog for [quantity], confirmed: the confirm-order screen. */
    private fun buyNow(detail: Activity, quantity: Int): ConfirmOrderActivityFromStore {
        // The sheet is taken to start at one, so quantity − 1 taps of the plus button reach
        // quantity. For example, buyNow(detail, 3) taps twice, and the mask then costs 3 × 99 =
        // 297.
        detail.findViewById<View>(R.id.btn_immediately_buy).performClick()
        waitUntil("the buy dialog") { shownDialog()?.findViewById<View>(R.id.edt_choose_number) != null }
        val dialog = shownDialog()!!
        repeat(quantity - 1) { dialog.findViewById<View>(R.id.btn_add).performClick() }
        dialog.findViewById<View>(R.id.to_sure_order).performClick()
        // open waits for the started screen and builds it with the intent the detail sent.
        val confirm = open(detail) as ConfirmOrderActivityFromStore
        // The balance label and the default receiver both come from server replies. The confirm
        // screen is returned only after both are shown, since callers read and tap them.
        waitUntil("the balance and address") {
            confirm.findViewById<TextView>(R.id.rb_rest_money).text.startsWith("余额支付(￥") && text(confirm, R.id.tv_receiver_name_confirm_order_from_store) == "孙悦"
        }
        return confirm
    }

    // ---- add to the cart

    @Test
    fun productsGoIntoTheCartFromTheProductDetail() {
        val detail = productDetail(0)
        detail.findViewById<View>(R.id.btn_add_to_cart).performClick()
        // The sheet is read at once after the tap with no wait; the two plus taps below take it
        // from one to three.
        val sheet = shownDialog()!!
        assertEquals("玻尿酸保湿面膜", sheet.findViewById<TextView>(R.id.dialog_tv_product_name).text.toString())
        sheet.findViewById<View>(R.id.btn_add).performClick()
        sheet.findViewById<View>(R.id.btn_add).performClick()
        sheet.findViewById<View>(R.id.to_sure_order).performClick()
        waitUntil("the answer") { "已加入购物车" in toasty() }

        val tea = productDetail(1)
        tea.findViewById<View>(R.id.btn_add_to_cart).performClick()
        shownDialog()!!.findViewById<View>(R.id.to_sure_order).performClick()
        // The second add shows the same toast as the first, which is still the latest, so this
        // wait goes by the carts table growing to two rows instead.
        waitUntil("the second product") { synchronized(server) { server.table("carts").size == 2 } }
        // the same product again adds to its row
        detail.findViewById<View>(R.id.btn_add_to_cart).performClick()
        shownDialog()!!.findViewById<View>(R.id.to_sure_order).performClick()
        // The toast still can't tell this add from the earlier ones, so the wait also needs a
        // third addProductCart request.
        waitUntil("the third add") { requests("tradeCart/addProductCart").size == 3 && "已加入购物车" in toasty() }
        // The earlier row grows by one, 3 + 1 = 4 of product 6101, and the tea stays at 1. money
        // stays at each unit price (99, 168), not quantity × price.
        assertEquals(listOf(listOf(13, 6101, 4), listOf(13, 6103, 1)),
                server.table("carts").map { listOf(it.get("storeId").asInt, it.get("productId").asInt, it.get("quantity").asInt) })
        assertEquals(listOf(99.0, 168.0), server.table("carts").map { it.get("money").asDouble })
    }

    // ---- the cart: view, change quantities, remove, check out

    @Test
    fun theCartIsShownChangedPrunedAndCheckedOut() {
        // Two rows come from platform store 13 and one from store 6001; cart(3) waits until all
        // three are shown.
        cartRow(7101, 13, 6101, 2, 99.0)
        cartRow(7102, 13, 6103, 1, 168.0)
        cartRow(7103, 6001, 6102, 1, 49.0)
        val (cart, shown) = cart(3)
        assertEquals(listOf("玻尿酸保湿面膜", "西湖龙井", "氨基酸洁面乳"), shown.map { text(it, R.id.tv_product_name) })
        assertEquals(listOf("好物汇旗舰店", "好物汇旗舰店", "静静护肤小铺"), shown.map { text(it, R.id.tv_store_name) })

        // Deletes the third row (store 6001's item) and accepts the confirm dialog; the server
        // table shrinking to two rows shows the removal reached it.
        shown[2].findViewById<View>(R.id.iv_delete).performClick()
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        waitUntil("the removal") { synchronized(server) { server.table("carts").size == 2 } }
        // Read again after the removal rather than reusing shown, whose views were laid out before
        // it.
        val left = rows(cart, R.id.xrv_cart, R.id.tv_product_name, 2)
        // picked one by one, the first with its quantity box emptied: both count, that one at its quantity
        left[0].findViewById<EditText>(R.id.edt_choose_number).setText("")
        left[0].findViewById<View>(R.id.iv_status_pick).performClick()
        left[1].findViewById<View>(R.id.iv_status_pick).performClick()
        // 2 × 99 + 1 × 168 = 366: the emptied box still counts row 7101 at its stored quantity 2.
        waitUntil("both rows in the total") { text(cart, R.id.tv_total_money) == "合计：￥366.00元" }

        // Both rows were already picked one by one; after pick-all both stay in the total, as the
        // 465 below shows.
        cart.findViewById<View>(R.id.iv_pick_all).performClick()
        lay(cart)
        left[0].findViewById<View>(R.id.btn_add).performClick()
        // The plus tap sends the new quantity to the server: 2 + 1 = 3 for row 7101, and the total
        // becomes 3 × 99 + 168 = 465.
        waitUntil("the new quantity") { synchronized(server) { server.table("carts")[0].get("quantity").asInt == 3 } }
        waitUntil("the total") { text(cart, R.id.tv_total_money) == "合计：￥465.00元" }

        cart.findViewById<View>(R.id.to_place_order).performClick()
        // Read right after the tap with no wait. The picked rows travel in the intent as
        // ProductCartPageList items, checked here by id and quantity.
        val next = shadowOf(cart).nextStartedActivity
        assertEquals(ConfirmOrderActivityFromCart::class.java.name, next.component!!.className)
        assertEquals(listOf(7101 to 3, 7102 to 1), next.getParcelableArrayListExtra<ProductCartPageList>("cartList")!!.map { it.id to it.quantity })
    }

    // ---- check out the cart to an address and pay by WeChat

    @Test
    fun theCartIsCheckedOutToAChosenAddressAndPaidByWeChat() {
        // With restMoney at 0, the confirm screen hides the balance option, leaving WeChat as its
        // only choice.
        server.table("users").first { it.get("id").asInt == 7001 }.addProperty("restMoney", 0.0)
        cartRow(7101, 13, 6101, 2, 99.0)
        cartRow(7102, 13, 6103, 1, 168.0)
        val (cart, _) = cart(2)
        cart.findViewById<View>(R.id.iv_pick_all).performClick()
        cart.findViewById<View>(R.id.to_place_order).performClick()
        val confirm = open(cart) as ConfirmOrderActivityFromCart
        waitUntil("the default address") { text(confirm, R.id.tv_receiver_name_confirm_order_from_store) == "孙悦" }
        // 2 × 99 + 168 = 366.
        waitUntil("the total") { text(confirm, R.id.tv_total_real_money) == "￥366.00元" }
        // no balance: WeChat is the one way offered, and chosen
        waitUntil("the balance") { confirm.findViewById<View>(R.id.rb_rest_money).visibility == View.GONE }
        assertEquals(listOf("微信支付"), texts(confirm.findViewById(R.id.rg_choose_way)))
        assertTrue(confirm.findViewById<RadioButton>(R.id.rb_wx_pay).isChecked)

        // another address, picked from the address list
        confirm.findViewById<View>(R.id.iv_edit_address_confirm_order_from_store).performClick()
        // Peeked before open, which takes the intent off the queue, so the same intent can be
        // handed back with the result below.
        val pickIntent = shadowOf(confirm).peekNextStartedActivity()
        val addresses = open(confirm) as PersonalAddressActivity
        // Taps the second of the user's two addresses; picking it finishes the list screen with a
        // result.
        rows(addresses, R.id.rv_personal_address, R.id.tv_receiver_name, 2)[1].performClick()
        assertTrue(addresses.isFinishing)
        // Robolectric does not deliver a finished screen's result to a separately built screen on
        // its own, so the address list's code and data are passed to confirm by hand.
        shadowOf(confirm).receiveResult(pickIntent, shadowOf(addresses).resultCode, shadowOf(addresses).resultIntent)
        assertEquals(listOf("孙敏", "13800007002", "杭州市西湖区文三路77号"),
                listOf(R.id.tv_receiver_name_confirm_order_from_store, R.id.receiver_phone_confirm_order_from_store, R.id.tv_detail_address_in_list_from_store).map { text(confirm, it) })

        confirm.findViewById<View>(R.id.tv_immediately_pay).performClick()
        // openController waits for the pay screen to start; by then the trade has been placed, so
        // trades().last() is that trade.
        val pay = openController(confirm)
        val trade = trades().last()
        assertEquals(listOf("trade", "孙敏", "杭州市西湖区文三路77号"), listOf("kind", "name", "address").map { trade.get(it).asString })
        assertEquals(366.0, trade.get("totalMoney").asDouble, 0.001)
        assertEquals(listOf(listOf(13, 6101, 2), listOf(13, 6103, 1)), lines(trade))
        // Placing the trade also removes the bought rows from the cart on the server.
        waitUntil("the bought rows to leave the cart") { synchronized(server) { server.table("carts").isEmpty() } }
        // The pay screen prints the amount with one decimal, unlike the confirm screen's two.
        assertEquals("订单金额：￥366.0元", text(pay.get(), R.id.tv_trade_money))

        pay.get().findViewById<View>(R.id.tv_to_use_wxpay).performClick()
        // The pay tap asks the server for a prepay tied to this trade. The trade stays unpaid
        // (status 0) until WeChat's answer is played.
        waitUntil("the prepay") { synchronized(server) { server.table("prepays").any { it.get("tradeId").asInt == trade.get("id").asInt } } }
        assertEquals(0, trade.get("status").asInt)
        // trade is the row object read earlier, and the wait polls that same object. It relies on
        // the server setting status 1 on that object in place.
        weChatPays(0, pay) { trade.get("status").asInt == 1 }
        val success = open(pay.get()) as TradeSuccessActivity
        success.findViewById<View>(R.id.tv_oreder_detail).performClick()
        val detail = open(success) as PaySuccessOrderDetailActivity
        assertEquals(listOf("买家已付款", "孙敏", "￥366.00元"), listOf(R.id.tv_order_status, R.id.tv_receiver_name_confirm_order, R.id.tv_need_to_pay).map { text(detail, it) })
    }

    // ---- buy now and pay by balance

    @Test
    fun buyNowIsPaidFromTheBalance() {
        // Freight 12 is set on product 6102's row; the confirm screen shows it once it has read
        // the product.
        server.table("products").first { it.get("id").asInt == 6102 }.addProperty("trans_price", 12)
        val detail = productDetail(1)
        // 2 × 168 = 336 for the tea; with the 12 freight the total shown is 348.
        val confirm = buyNow(detail, 2)
        assertEquals("余额支付(￥500.00元）", text(confirm, R.id.rb_rest_money))
        // the listing's freight and the total with it, once the product is read
        waitUntil("the freight") { text(confirm, R.id.tv_need_to_pay_for_freight) == "￥12.00元" }
        assertEquals(listOf("合计￥348.00元", "￥348.00元"), listOf(R.id.tv_total_money, R.id.tv_total_real_money).map { text(confirm, it) })
        // picked up at the store: no freight is shown or charged
        confirm.findViewById<View>(R.id.rb_self_get).performClick()
        // Choosing pickup drops the freight from both totals: 348 − 12 = 336.
        assertEquals(listOf("合计￥336.00元", "￥336.00元"), listOf(R.id.tv_total_money, R.id.tv_total_real_money).map { text(confirm, it) })
        confirm.findViewById<View>(R.id.tv_immediately_pay).performClick()
        // Balance payment asks for confirmation in an AlertDialog before anything is charged.
        waitUntil("the question") { shownDialog() is AlertDialog }
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        val success = open(confirm) as TradeSuccessActivity
        val trade = trades().last()
        // This balance-paid trade has kind rest, status 1, and customer_pickUp 1 from the pickup
        // choice.
        assertEquals(listOf("rest", "1", "1"), listOf("kind", "status", "customer_pickUp").map { trade.get(it).asString })
        assertEquals(listOf(listOf(13, 6103, 2)), lines(trade))
        // 500 − 336 = 164; no freight was charged.
        assertEquals(164.0, balance(), 0.001)
        assertEquals("西湖龙井 x2", server.table("blockTrades").last().get("name").asString)
        success.findViewById<View>(R.id.tv_oreder_detail).performClick()
        assertEquals("买家已付款", text(open(success), R.id.tv_order_status))

        // the next order reads the lowered balance
        assertEquals("余额支付(￥164.00元）", text(buyNow(detail, 1), R.id.rb_rest_money))

        // the owner of store 13 reads the sale back: its sales records and income
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).edit().putInt("userId", 6000).commit()
        // Only the preferences' userId changes to 6000, so the screens built next act as that
        // user; tab 4 holds the store-management link.
        val main = controller(MainActivity::class.java, Intent().putExtra("fanhui", 4)).get()
        main.findViewById<View>(R.id.change_store_management).performClick()
        val dashboard = open(main)
        dashboard.findViewById<View>(R.id.my_store_sales).performClick()
        val sales = open(dashboard)
        // Lays out and polls until the sales screen shows the product and the quantity text *2.
        waitUntil("the sale") { lay(sales); texts(sales.window.decorView).containsAll(listOf("西湖龙井", "*2")) }
        dashboard.findViewById<View>(R.id.ll_my_store_product_management).performClick()
        val products = open(dashboard)
        // 336.0 is the sale without freight, since it was picked up.
        waitUntil("the income") { text(products, R.id.tv_income) == "336.0" }
    }

    /** 商城 → 丽丽美妆店 → 进店: its own products (storeSells) and the catalogue its front shows, at its listing. */
    @Test
    fun aStoresOwnProductIsCartedFollowedAndBoughtAtThatStore() {
        // Tab 1 lists every store, so the wait is for as many rows as the stores table holds.
        val main = controller(MainActivity::class.java, Intent().putExtra("fanhui", 1)).get()
        rows(main, R.id.rv_ssgeneralorder, R.id.ssgeneralorder_name, server.table("stores").size)
                .first { text(it, R.id.ssgeneralorder_name) == "丽丽美妆店" }.findViewById<View>(R.id.tvToStore).performClick()
        val front = open(main)
        rows(front, R.id.rv_personal_store_product, R.id.hot_product_name, 2).first { text(it, R.id.hot_product_name) == "雪肌面膜" }
                .findViewById<View>(R.id.tv_to_buy).performClick()
        val detail = open(front)
        // The follow tap below comes only after the detail has asked for the product's follow
        // state.
        waitUntil("the follow state") { requests("statics/getProductCollectStatus").isNotEmpty() }
        detail.findViewById<View>(R.id.btn_add_to_cart).performClick()
        // the quantity emptied and tapped counts from zero
        shownDialog()!!.findViewById<EditText>(R.id.edt_number).setText("")
        // Tapped while empty; the two plus taps then give 0 + 2 = 2, as the carts row below shows.
        shownDialog()!!.findViewById<View>(R.id.edt_number).performClick()
        repeat(2) { shownDialog()!!.findViewById<View>(R.id.btn_add).performClick() }
        shownDialog()!!.findViewById<View>(R.id.to_sure_order).performClick()
        waitUntil("the cart") { "已加入购物车" in toasty() }
        // The cart row keeps the store it was added at: store 1, product 11002.
        assertEquals(listOf(listOf(1, 11002, 2)), server.table("carts").map { listOf("storeId", "productId", "quantity").map { k -> it.get(k).asInt } })
        detail.findViewById<View>(R.id.iv_product_collect).performClick()
        // The follow is recorded under user, store and product together.
        waitUntil("the follow") { server.table("productCollections").any { it.get("userId").asInt == 7001 && it.get("storeId").asInt == 1 && it.get("productId").asInt == 11002 } }
        // the cart shows it at its store and checks it out like the catalogue's
        detail.findViewById<View>(R.id.tv_to_cart).performClick()
        val cart = open(detail) as CartActivity
        assertEquals(listOf("雪肌面膜", "丽丽美妆店"), rows(cart, R.id.xrv_cart, R.id.tv_product_name, 1).flatMap { listOf(text(it, R.id.tv_product_name), text(it, R.id.tv_store_name)) })
        cart.findViewById<View>(R.id.iv_pick_all).performClick()
        cart.findViewById<View>(R.id.to_place_order).performClick()
        val own = open(cart) as ConfirmOrderActivityFromCart
        // The confirm screen shows the default receiver and 25.00 for the two items, the same as
        // for catalogue products.
        waitUntil("the address and total") { text(own, R.id.tv_receiver_name_confirm_order_from_store) == "孙悦" && text(own, R.id.tv_total_real_money) == "￥25.00元" }
        own.findViewById<View>(R.id.rb_wx_pay).performClick()
        own.findViewById<View>(R.id.tv_immediately_pay).performClick()
        // Waiting for the pay screen makes sure the trade exists before it is read.
        openController(own)
        assertEquals(listOf(listOf(1, 11002, 2)), lines(trades().last()))
        assertEquals(25.0, trades().last().get("totalMoney").asDouble, 0.001)

        // the order's store link: store 1's front with the catalogue, which it sells at the catalogue's listing
        val mine = controller(MainActivity::class.java, Intent().putExtra("fanhui", 4)).get()
        mine.findViewById<View>(R.id.will_pay).performClick()
        val orders = open(mine) as PersonalOrderActivity
        // The lambda runs again on each poll and narrows the search to the view of the to-pay
        // fragment, fragments[1]; the store link is in that row.
        rows(orders, R.id.xrv_need_to_pay_fragment, R.id.ll_order_detail, 1) { (orders.fragments[1] as NeedToPayOrderFragment).view!! }[0]
                .findViewById<View>(R.id.iv_point_to_store).performClick()
        val store = open(orders)
        rows(store, R.id.xrv_product_list, R.id.experience_product_name, 3)[1].findViewById<View>(R.id.ll_store_product_borrow).performClick()
        val standard = open(store)
        // an emptied quantity is refused, and the sheet is closed by the back key
        standard.findViewById<View>(R.id.btn_immediately_buy).performClick()
        waitUntil("the buy dialog") { shownDialog()?.findViewById<View>(R.id.edt_choose_number) != null }
        shownDialog()!!.findViewById<EditText>(R.id.edt_choose_number).setText("")
        shownDialog()!!.findViewById<View>(R.id.to_sure_order).performClick()
        // The empty quantity is refused with a toast, and the sheet stays showing, so the back key
        // can close it.
        assertEquals("至少选购一件哦", ShadowToast.getTextOfLatestToast())
        shownDialog()!!.onBackPressed()
        val confirm = buyNow(standard, 1)
        confirm.findViewById<View>(R.id.tv_immediately_pay).performClick()
        waitUntil("the question") { shownDialog() is AlertDialog }
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        // Waits for the balance payment to mark the trade paid on the server.
        waitUntil("the trade") { trades().last().get("status").asInt == 1 }
        // Bought at store 1 although the product is the catalogue's 6103.
        assertEquals(listOf(listOf(1, 6103, 1)), lines(trades().last()))
        // 500 − 1 × 168 = 332: charged at the catalogue listing's price.
        assertEquals(332.0, balance(), 0.001)
    }

    // ---- pay by WeChat

    @Test
    fun aWeChatOrderStaysUnpaidUntilWeChatSaysPaid() {
        // 3 × 99 = 297 for the mask.
        val confirm = buyNow(productDetail(0), 3)
        confirm.findViewById<RadioButton>(R.id.rb_wxpay).performClick()
        confirm.findViewById<View>(R.id.tv_immediately_pay).performClick()
        // The trade is placed when the pay screen opens, unpaid and of kind trade.
        val pay = openController(confirm)
        val trade = trades().last()
        assertEquals(listOf("trade", "0"), listOf(trade.get("kind").asString, trade.get("status").asString))
        assertEquals(297.0, trade.get("totalMoney").asDouble, 0.001)
        assertEquals("订单号：" + trade.get("orderNumber").asString, text(pay.get(), R.id.tv_orderNum))

        pay.get().findViewById<View>(R.id.tv_to_use_wxpay).performClick()
        waitUntil("the prepay") { synchronized(server) { server.table("prepays").any { it.get("tradeId").asInt == trade.get("id").asInt } } }
        // no WeChat app: the user comes back without paying
        weChatPays(-2, pay) { ShadowToast.getTextOfLatestToast() == "您取消了支付" }
        // The second recorded getUserTradeList call is the app re-reading the trade after the
        // cancel.
        waitUntil("the trade re-read") { requests("trade/getUserTradeList").size == 2 }
        assertEquals(0, trade.get("status").asInt)
        // The cancel made no trade/pay call and charged nothing, and the pay screen stays open for
        // another try.
        assertTrue(requests("trade/pay").isEmpty())
        assertTrue(!pay.get().isFinishing)

        pay.get().findViewById<View>(R.id.tv_to_use_wxpay).performClick()
        // The second try asks the server for a new prepay.
        waitUntil("the second prepay") { requests("appwxpay/prepay").size == 2 }
        weChatPays(0, pay) { trade.get("status").asInt == 1 }
        // After the paid answer, the pay screen finishes and shows the success toast.
        waitUntil("the paid notice") { pay.get().isFinishing && "购买成功~" in toasty() }
        // Paying by WeChat leaves the balance untouched.
        assertEquals(500.0, balance(), 0.001)
    }

    // ---- pay an unpaid order later

    @Test
    fun unpaidOrdersArePaidLaterFromTheToPayList() {
        // Trade 7201 (kind trade, 366) and trade 7202 (kind rest, 49) are both unpaid; 7202 was
        // created a day later.
        server.table("trades").add(obj("id", 7201, "userId", 7001, "kind", "trade", "status", 0, "totalMoney", 366.0, "orderNumber", "BGL2020061000201",
                "name", "孙悦", "phone", "13800007001", "address", "上海市徐汇区天钥桥路7号", "customer_pickUp", 0, "activity", 0, "createTime", 1591747200000L, "payTime", 0))
        server.table("trades").add(obj("id", 7202, "userId", 7001, "kind", "rest", "status", 0, "totalMoney", 49.0, "orderNumber", "BGL2020061100202",
                "name", "孙悦", "phone", "13800007001", "address", "上海市徐汇区天钥桥路7号", "customer_pickUp", 0, "activity", 0, "createTime", 1591833600000L, "payTime", 0))
        // Kotlin's List has component1 to component5, so each five-number list destructures. Here
        // money is the line total (2 × 99 = 198), unlike the carts table's unit price.
        for ((id, trade, product, quantity, money) in listOf(listOf(7201, 7201, 6101, 2, 198.0), listOf(7202, 7201, 6103, 1, 168.0), listOf(7203, 7202, 6102, 1, 49.0)))
            // Product 6102 belongs to store 6001, the others to store 13.
            server.table("orders").add(obj("id", id, "tradeId", trade, "productId", product, "storeId", if (product == 6102) 6001 else 13,
                    "quantity", quantity, "money", money, "createTime", 1591747200000L))
        val main = controller(MainActivity::class.java, Intent().putExtra("fanhui", 4)).get()
        main.findViewById<View>(R.id.will_pay).performClick()
        val orders = open(main) as PersonalOrderActivity
        // A lambda, so the fragment's view is looked up again on each poll.
        val list = { (orders.fragments[1] as NeedToPayOrderFragment).view!! }
        val unpaid = rows(orders, R.id.xrv_need_to_pay_fragment, R.id.ll_order_detail, 2, list)
        // The later-created 7202 is listed first, and each row names its first line's product.
        assertEquals(listOf("氨基酸洁面乳", "玻尿酸保湿面膜"), unpaid.map { text(it, R.id.tv_product_name_need_to_pay_order) })

        // the balance order: paid at once
        unpaid[0].findViewById<View>(R.id.tv_to_pay).performClick()
        // The balance order asks for confirmation and is then paid without the pay screen.
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        waitUntil("the balance payment") { synchronized(server) { server.table("trades").first { it.get("id").asInt == 7202 }.get("status").asInt == 1 } }
        // 500 − 49 = 451.
        assertEquals(451.0, balance(), 0.001)

        // the WeChat order: through the pay screen
        rows(orders, R.id.xrv_need_to_pay_fragment, R.id.ll_order_detail, 1, list)[0].findViewById<View>(R.id.tv_to_pay).performClick()
        // The WeChat-kind order opens the pay screen with its own order number.
        val pay = openController(orders)
        assertEquals("订单号：BGL2020061000201", text(pay.get(), R.id.tv_orderNum))
        pay.get().findViewById<View>(R.id.tv_to_use_wxpay).performClick()
        waitUntil("the prepay") { requests("appwxpay/prepay").size == 2 }
        // The wait ends when the pay screen finishes after the paid answer.
        weChatPays(0, pay) { pay.get().isFinishing }
        assertEquals(1, server.table("trades").first { it.get("id").asInt == 7201 }.get("status").asInt)
        // Waits until the to-pay list has no rows left.
        rows(orders, R.id.xrv_need_to_pay_fragment, R.id.ll_order_detail, 0, list)
    }

    // ---- what the checkout refuses

    @Test
    fun aShortBalanceOrNoAddressStopsTheOrder() {
        val detail = productDetail(1)
        // 2 × 168 = 336, within the balance of 500 the confirm screen read.
        val confirm = buyNow(detail, 2)
        confirm.findViewById<View>(R.id.tv_immediately_pay).performClick()
        waitUntil("the question") { shownDialog() is AlertDialog }
        // the balance was spent elsewhere meanwhile: the server refuses, nothing is charged
        server.table("users").first { it.get("id").asInt == 7001 }.addProperty("restMoney", 300.0)
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        // The server's refusal finishes the confirm screen.
        waitUntil("the refusal") { confirm.isFinishing }
        // The trade was placed but left unpaid, and the balance is not charged.
        assertEquals(0, trades().last().get("status").asInt)
        assertEquals(300.0, balance(), 0.001)

        // the app itself checks the balance it read
        val again = buyNow(detail, 2)
        // A new confirm screen reads the lowered 300.
        assertEquals("余额支付(￥300.00元）", text(again, R.id.rb_rest_money))
        val before = trades().size
        again.findViewById<View>(R.id.tv_immediately_pay).performClick()
        // 336 > 300 is caught by the app before any request: the toast shows at once and no trade
        // is added.
        assertTrue("您的余额不足~" in toasty())
        assertEquals(before, trades().size)

        // no receiving address: the screen asks for one
        server.table("userAddresses").removeIf { it.get("userId").asInt == 7001 }
        detail.findViewById<View>(R.id.btn_immediately_buy).performClick()
        waitUntil("the buy dialog") { shownDialog()?.findViewById<View>(R.id.to_sure_order) != null }
        shownDialog()!!.findViewById<View>(R.id.to_sure_order).performClick()
        // With no addresses left, the confirm screen opens empty and asks to add one.
        val empty = open(detail)
        waitUntil("the address question") { shownDialog()?.let { texts(it.window!!.decorView).contains("您的收货地址为空，是否添加收货地址") } == true }
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        waitUntil("the address form") { shadowOf(empty).peekNextStartedActivity() != null }
        // The positive button starts the address management screen.
        assertEquals(ReceivingAddressManagementActivity::class.java.name, shadowOf(empty).nextStartedActivity.component!!.className)
    }
}
