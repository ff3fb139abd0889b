/*
 * Drives the app's points features under Robolectric against a stub server whose tables the tests
 * seed and then read back: daily sign-in, points history, the points mall and its earning tips,
 * experience products, redeeming with points, paying a point-mall order by WeChat, and gifts
 * received. Each test logs in by writing preferences, opens a main tab with mainTab, and follows
 * each started screen with next, which builds the activity from the intent the previous screen
 * started. Lists are read through rows, which forces a layout first. Assertions check both the
 * screen and the server tables, and they rely on seeded user 1 starting with 120 points.
 */
package mall.kotlin.com.bglstore

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.google.gson.JsonObject

import mall.kotlin.com.bglstore.ui.activity.PayOrderActivity
import mall.kotlin.com.bglstore.ui.activity.PersonalOrderActivity
import mall.kotlin.com.bglstore.ui.fragment.OrderFragments.NeedToPayOrderFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import stubserver.StubServer.obj

/** Sign-in, points and their history, the points mall, experience products, redeeming, its order, gifts. */
@RunWith(RobolectricTestRunner::class)
class PointsJobsTest : AppTest() {

    /** What a login writes, for a seeded user. */
    private fun login(userId: Int) {
        // commit writes synchronously, so the id is stored before any activity reads it. The phone
        // is built from the id, so user 1 gets "13800000001", the same number the WeChat test
        // seeds into its orders.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).edit()
                .putInt("userId", userId).putString("Phone", "1380000000$userId").commit()
    }

    /**
     * first throws if no user has the id. The redeem test reads the status of a row fetched
     * earlier, so it relies on these being the table's own objects and not copies.
     */
    private fun user(id: Int): JsonObject = server.table("users").first { it.get("id").asInt == id }

    /** Builds the screen the activity started last. */
    @Suppress("UNCHECKED_CAST")
    private fun next(from: Activity): Activity {
        // nextStartedActivity takes the intent off the shadow's queue, and the !! fails the test
        // if nothing was started. peekNextStartedActivity, used elsewhere, leaves the intent
        // queued, so a later next still finds it.
        val intent = shadowOf(from).nextStartedActivity!!
        // The intent is passed to the new activity so its extras arrive. setup takes the activity
        // through create, start and resume, so its first requests are already sent when it
        // returns.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** The texts of the list's rows, laid out on a phone-sized screen. */
    private fun rows(list: RecyclerView): List<List<String>> {
        // A RecyclerView makes no child views until it is measured and laid out. The width is
        // fixed at 480 and the height is capped at 4000, so only rows that fit in that height are
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, 4000)
        // childCount counts laid-out children, not the adapter's items. Row i of the result is
        // child i, which the flash-sale tap relies on.
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    private fun pointsOnMine(main: Activity) = main.findViewById<TextView>(R.id.tv_jfnum).text.toString()

    // ---- daily sign-in for points

    @Test
    fun signInAddsPointsOnceADay() {
        login(1)
        val main = mainTab(4)
        // The seeded user starts at 120 points, and one sign-in adds 5, giving 125.
        waitUntil("the points") { pointsOnMine(main) == "120" }

        main.findViewById<TextView>(R.id.tv_sign_for_point).performClick()
        waitUntil("the new points") { pointsOnMine(main) == "125" }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("签到成功"))

        // the second sign-in of the day: the server refuses, the app shows why and the points stay
        main.findViewById<View>(R.id.iv_sign).performClick()
        // A second sign-in through the other control must be refused. The server's user still has
        // 125 points and keeps a single sign record.
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "今天已经签到过了" }
        assertEquals(125, user(1).get("point").asInt)
        assertEquals(1, server.table("signs").size)

        // the sign-in's points head the points history, once
        main.findViewById<View>(R.id.my_jifen_detail).performClick()
        val list = next(main).findViewById<RecyclerView>(R.id.xrv_jifen_detail)
        // Only rows with exactly three texts count as history entries. Three are expected for this
        // user.
        waitUntil("the history") { rows(list).count { it.size == 3 } == 3 }
        // The newest entry is the sign-in: an amount of 5 and its label.
        assertEquals(listOf("5", "每日签到"), rows(list).first { it.size == 3 }.take(2))
    }

    @Test
    fun signInAsksToLogInFirst() {
        val main = mainTab(4)
        main.findViewById<TextView>(R.id.tv_sign_for_point).performClick()
        // Without a login, tapping sign-in shows a dialog that asks the user to log in.
        assertTrue(texts(shownDialog()!!.window!!.decorView).contains("使用此功能需要登录，是否前去登录"))
        // The requests table shows the sign call was never sent.
        assertTrue(server.table("requests").none { it.get("path").asString == "userSign/sign" })
    }

    // ---- points history

    @Test
    fun pointsHistoryListsTheUsersChangesNewestFirst() {
        login(1)
        // The added entry is stamped with the current time, so it sorts ahead of the seeded
        // entries.
        server.table("pointHistory").add(JsonObject().apply {
            addProperty("id", 9990); addProperty("userId", 1); addProperty("point", -30)
            addProperty("description", "兑换商品：竹炭洁面乳"); addProperty("createTime", System.currentTimeMillis())
        })
        val main = mainTab(4)
        main.findViewById<View>(R.id.my_jifen_detail).performClick()
        val history = next(main)
        val list = history.findViewById<RecyclerView>(R.id.xrv_jifen_detail)
        waitUntil("the history") { rows(list).count { it.size == 3 } == 3 }

        val changes = rows(list).filter { it.size == 3 }
        // The newest entry comes first. The two seeded amounts add up to the starting balance: 100
        // + 20 = 120.
        assertEquals(listOf("兑换商品：竹炭洁面乳", "购物返积分", "新用户注册"), changes.map { it[1] })
        assertEquals(listOf("-30", "20", "100"), changes.map { it[0] })
    }

    // ---- the points mall and the ways to earn points

    @Test
    fun pointsMallShowsMyPointsProductsAndWaysToEarn() {
        login(1)
        val main = mainTab(3)
        val list = main.findViewById<RecyclerView>(R.id.xrv_integral_mall)
        // The list header carries the redeemable points, so this condition waits for both the
        // products and the balance.
        waitUntil("the products and points") { rows(list).flatten().contains("积分商城  (可兑换积分：120)") }

        val shown = rows(list).flatten()
        assertTrue(shown.containsAll(listOf("玫瑰精华面膜", "100积分", "薰衣草精油", "60积分", "竹炭洁面乳", "300积分")))
        // The face mask must be listed before the charcoal cleanser.
        assertTrue(shown.indexOf("玫瑰精华面膜") < shown.indexOf("竹炭洁面乳"))

        main.findViewById<TextView>(R.id.tv_jifen_strategy).performClick()
        // The earning tips open in a dialog, and the test waits until its list exists.
        waitUntil("the ways to earn points") { shownDialog()?.findViewById<RecyclerView>(R.id.xrv_jifen_stratgy) != null }
        val ways = rows(shownDialog()!!.findViewById(R.id.xrv_jifen_stratgy)).flatten()
        // ways.toString() is the failure message, so a failing run shows what was found.
        assertTrue(ways.toString(), ways.containsAll(listOf("每天签到一次", "5", "每读一篇文章", "2", "每消费一元", "1")))
    }

    // ---- experience products

    @Test
    fun experienceTabOpensTheTappedProduct() {
        // a flash sale's product seen first: its screen shares the detail's tabs
        val home = mainTab(0)
        waitUntil("the promotion pop-up") { shownDialog()?.findViewById<View>(R.id.iv_promotion) != null }
        shownDialog()!!.findViewById<View>(R.id.iv_promotion).performClick()
        val promotion = open(home)
        val sales = promotion.findViewById<RecyclerView>(R.id.xrv_promotion)
        waitUntil("the flash sales") { rows(sales).any { "山茶花洁面乳 限时秒杀" in it } }
        // The row index equals the child index because rows maps the children in order.
        sales.getChildAt(rows(sales).indexOfFirst { "山茶花洁面乳 限时秒杀" in it }).performClick()
        open(promotion)
        val main = mainTab(5)
        val list = main.findViewById<RecyclerView>(R.id.rv_experience_product)
        waitUntil("the experience products") { rows(list).flatten().contains("薰衣草精油") }

        // findViewHolderForAdapterPosition returns null for an item that is not laid out. Position
        // 2 is the lavender oil, which is on screen once the earlier wait succeeds.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val detail = next(main)
        assertEquals("薰衣草精油", text(detail, R.id.ex_product_name))
        assertEquals("60积分", text(detail, R.id.ex_product_current_price))
        // The lavender oil shows 30 in stock. The redeem test expects this to drop to 28.
        assertEquals("余量30件", text(detail, R.id.ex_rest_number))
    }

    // ---- redeem with points; the point-mall order, paid and received

    /** From the points mall to the product's detail screen. */
    private fun productFromMall(position: Int): Activity {
        val main = mainTab(3)
        val list = main.findViewById<RecyclerView>(R.id.xrv_integral_mall)
        // The test waits for the charcoal cleanser, the last of the three products, so every
        // position can be found.
        waitUntil("the products") { rows(list).flatten().contains("竹炭洁面乳") }
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(listOf("玫瑰精华面膜", "薰衣草精油", "竹炭洁面乳")[position]) }
                .performClick()
        // Position 0 is the face mask at 100 points, 1 is the lavender oil at 60 and 2 is the
        // charcoal cleanser at 300.
        return next(main)
    }

    @Test
    fun redeemTakesThePointsAndTheOrderIsReceived() {
        login(1)
        val detail = productFromMall(1)
        detail.findViewById<Button>(R.id.btn_immediately_ex).performClick()
        waitUntil("the quantity dialog") { shownDialog()?.findViewById<View>(R.id.to_sure_order) != null }
        val dialog = shownDialog()!!
        assertEquals("可兑换积分:120", dialog.findViewById<TextView>(R.id.tv_redeem_point).text.toString())
        // One tap raises the quantity to 2, and 2 × 60 = 120, the user's whole balance.
        dialog.findViewById<Button>(R.id.btn_add).performClick()
        dialog.findViewById<Button>(R.id.to_sure_order).performClick()

        val confirm = next(detail)
        assertEquals("120积分", text(confirm, R.id.tv_total_real_money))
        confirm.findViewById<View>(R.id.tv_immediately_pay).performClick()
        // peek leaves the success screen's intent queued for next(confirm) further down.
        waitUntil("the redeemed order") { shadowOf(confirm).peekNextStartedActivity() != null }
        assertEquals("兑换商品成功~", ShadowToast.getTextOfLatestToast())

        // Redeeming takes all 120 points and 2 units of stock: 30 − 2 = 28.
        assertEquals(0, user(1).get("point").asInt)
        assertEquals(28, server.table("experienceProducts").first { it.get("id").asInt == 9102 }.get("numRest").asInt)
        val change = server.table("pointHistory").last()
        assertEquals(listOf(1, -120, "兑换商品：薰衣草精油"), listOf(change.get("userId").asInt, change.get("point").asInt, change.get("description").asString))
        val line = server.table("experienceOrders").single { it.get("productId").asInt == 9002 }
        val redeemed = server.table("experiences").single { it.get("id").asInt == line.get("experienceId").asInt }
        // The order line holds quantity 2. The order itself has status 1 and totalPoint 120.
        assertEquals(listOf(2, 1, 120), listOf(line.get("quantity").asInt, redeemed.get("status").asInt, redeemed.get("totalPoint").asInt))

        // the point-mall order from the success screen, then received
        val success = next(confirm)
        success.findViewById<View>(R.id.tv_oreder_detail).performClick()
        val order = next(success)
        assertEquals("薰衣草精油", text(order, R.id.product_name_confirm_order))
        assertEquals("120", text(order, R.id.tv_total_money))
        order.findViewById<View>(R.id.tv_immediately_pay_confirm_order_or_look_comments).performClick()
        // Confirming receipt finishes the order screen and moves the order's status to 2.
        waitUntil("the receipt") { order.isFinishing }
        assertEquals("收货成功~", ShadowToast.getTextOfLatestToast())
        assertEquals(2, redeemed.get("status").asInt)
    }

    @Test
    fun redeemNeedsEnoughPoints() {
        login(1)
        // The order count is saved so the test can show that neither refusal adds an order.
        val orders = server.table("experiences").size
        // one unit costs more than the user has: no quantity dialog
        val dear = productFromMall(2)
        dear.findViewById<Button>(R.id.btn_immediately_ex).performClick()
        waitUntil("the refusal") { shownDialog() != null }
        // One unit at 300 points is more than the 120 held, so the dialog that opens has no
        // confirm button.
        assertNull(shownDialog()!!.findViewById<View>(R.id.to_sure_order))

        // one unit is affordable but not two
        val cheap = productFromMall(0)
        cheap.findViewById<Button>(R.id.btn_immediately_ex).performClick()
        waitUntil("the quantity dialog") { shownDialog()?.findViewById<View>(R.id.to_sure_order) != null }
        shownDialog()!!.findViewById<Button>(R.id.btn_add).performClick()
        // Two face masks cost 200 points, which is more than 120. The app refuses with a toast,
        // starts no screen and leaves both the points and the orders unchanged.
        shownDialog()!!.findViewById<Button>(R.id.to_sure_order).performClick()
        assertEquals("超出您可兑换数量~", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(cheap).nextStartedActivity)
        assertEquals(120, user(1).get("point").asInt)
        assertEquals(orders, server.table("experiences").size)
    }

    @Test
    fun aPointMallOrderIsPaidByWeChatFromItsDetail() {
        login(1)
        // This seeds two unpaid orders (status 0) worth 100 points each: 9701 for product 9001 at
        // 30.0 and 9702 for product 9002 at 12.0. Offsetting createTime by the id keeps the two
        // times distinct.
        for ((id, product, money) in listOf(Triple(9701, 9001, 30.0), Triple(9702, 9002, 12.0))) {
            server.table("experiences").add(obj("id", id, "userId", 1, "status", 0, "totalMoney", money, "totalPoint", 100, "orderNumber", "EX$id",
                    "name", "张丽", "phone", "13800000001", "address", "北京市朝阳区建国路1号", "customer_pickUp", 0, "mailNumber", "",
                    "createTime", 1591400000000L + id, "payTime", 0))
            server.table("experienceOrders").add(obj("id", id, "experienceId", id, "productId", product, "quantity", 1, "money", 0.0, "point", 100,
                    "createTime", 1591400000000L + id))
        }
        // Mine → to pay: the two point-mall orders and a trade; the face mask's order opened
        val main = mainTab(4)
        main.findViewById<View>(R.id.will_pay).performClick()
        val orders = next(main) as PersonalOrderActivity
        val list = (orders.fragments[1] as NeedToPayOrderFragment).view!!.findViewById<RecyclerView>(R.id.xrv_need_to_pay_fragment)
        // Three unpaid rows are expected: the two seeded orders and one trade.
        waitUntil("the unpaid orders") { rows(list).count { "待付款" in it } == 3 }
        (0 until list.childCount).map { list.getChildAt(it) }.first { "玫瑰精华面膜" in texts(it) }.findViewById<View>(R.id.ll_order_detail).performClick()
        val detail = next(orders)
        // The detail shows the amount with two decimals, while the pay screen further down shows
        // it as 30.0.
        assertEquals(listOf("买家未付款", "￥30.00元", "去付款"),
                listOf(R.id.tv_order_status, R.id.tv_need_to_pay, R.id.tv_immediately_pay_confirm_order_or_look_comments).map { text(detail, it) })
        detail.findViewById<View>(R.id.tv_immediately_pay_confirm_order_or_look_comments).performClick()
        waitUntil("the pay screen") { shadowOf(detail).peekNextStartedActivity() != null }
        // single asserts that exactly one prepay was created. Its type, tradeId and num are
        // compared as strings.
        val prepay = server.table("prepays").single()
        assertEquals(listOf("experience", "9701", "30.0"), listOf("type", "tradeId", "num").map { prepay.get(it).asString })

        val intent = shadowOf(detail).nextStartedActivity
        // The controller is kept, not just the activity, because weChatPays is given it.
        val pay = Robolectric.buildActivity(PayOrderActivity::class.java, intent).setup()
        assertEquals(listOf("订单号：EX9701", "订单金额：￥30.0元"), listOf(R.id.tv_orderNum, R.id.tv_trade_money).map { text(pay.get(), it) })
        waitUntil("the pay account") { pay.get().payAccount == 0 }
        val order = server.table("experiences").first { it.get("id").asInt == 9701 }
        // WeChat's answer, while the pay screen is covered: cancelled first, then paid
        for ((code, heard) in listOf(-2 to { ShadowToast.getTextOfLatestToast() == "您取消了支付" }, 0 to { pay.get().isFinishing })) {
            pay.get().findViewById<View>(R.id.tv_to_use_wxpay).performClick()
            weChatPays(code, pay, heard)
            if (code != 0) assertEquals(0, order.get("status").asInt)
        }
        assertEquals(1, order.get("status").asInt)
        assertTrue(prepay.get("paid").asBoolean)
        // paid, the order is redeemed: its points and its product's stock are taken
        assertEquals(listOf(20, 11), listOf(server.table("users").first { it.get("id").asInt == 1 }.get("point").asInt,
                server.table("experienceProducts").first { it.get("productId").asInt == 9001 }.get("numRest").asInt))
        // Paying one order leaves the other seeded order unpaid.
        assertEquals(0, server.table("experiences").first { it.get("id").asInt == 9702 }.get("status").asInt)
    }

    // ---- gifts received

    @Test
    fun giftsReceivedAreListed() {
        login(1)
        val main = mainTab(4)
        main.findViewById<View>(R.id.to_get_gift).performClick()
        val gifts = next(main)
        val list = gifts.findViewById<RecyclerView>(R.id.xrv_gift_list)
        // The test waits for the last expected gift name, then checks the counts, stock and
        // ratings shown next to each gift.
        waitUntil("the gifts") { rows(list).flatten().contains("竹炭洁面乳旅行装") }

        val shown = rows(list).flatten()
        assertTrue(shown.toString(), shown.containsAll(listOf("薰衣草精油赠品装", "已领取 15", "余量25", "竹炭洁面乳旅行装", "余量4", "总评数 4", "好评数 75.00%")))
    }
}
