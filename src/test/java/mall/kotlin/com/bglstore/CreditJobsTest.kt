/*
 * Drives the credit-product, promotion and flash-sale screens end to end under Robolectric,
 * against the server that AppTest starts, and checks both what the screens show and the records
 * the server holds afterwards. Each test writes the logged-in user with login, opens a screen
 * through mainTab and walks on screen by screen with next. Wherever a server reply must come
 * first, it waits on the main looper with waitUntil. The helpers find rows and dialogs by the
 * texts and view ids they hold, and read the server's tables as JsonObject records, which some
 * tests also change between steps to alter what the app reads next.
 */
package mall.kotlin.com.bglstore

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.support.design.widget.TabLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.google.gson.JsonObject

import mall.kotlin.com.bglstore.ui.activity.BorrowGuideActivity
import mall.kotlin.com.bglstore.ui.activity.BorrowProductDetailActivity
import mall.kotlin.com.bglstore.ui.activity.ConfirmPromotionOrderActivityFromStore
import mall.kotlin.com.bglstore.ui.activity.NewPayOrderActivity
import mall.kotlin.com.bglstore.views.BaseActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Credit products taken into my store, promotions and their heat, a flash-sale purchase. */
@RunWith(RobolectricTestRunner::class)
class CreditJobsTest : AppTest() {

    /** What a login writes, for the seeded store owner 10001 (store 10001, grade 2). */
    private fun login() {
        // commit, unlike apply, writes before it returns, so the user is in place before the first
        // screen of the test is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).edit()
                .putInt("userId", 10001).putString("Phone", "13800010001").commit()
    }

    /** Builds the screen the activity started last. */
    @Suppress("UNCHECKED_CAST")
    private fun next(from: Activity): ActivityController<Activity> {
        // Takes the started intent off the queue without waiting, and the !! throws if nothing was
        // started; where a server reply comes before the start, callers wait on
        // peekNextStartedActivity first, as promotionPage does.
        val intent = shadowOf(from).nextStartedActivity!!
        // setup runs the screen through onCreate, so BaseActivity's init steps have run when this
        // returns; unlike AppTest.controller, the screen is not added to built.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    /** The rows of the list, laid out on a phone-sized screen. */
    private fun rows(list: RecyclerView): List<View> {
        // An exact width of 480 and up to 6000 px of height give the RecyclerView room to lay out
        // every row that fits; rows below that have no child view and cannot be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Matches only a visible text equal to text, and gives null while the list is still empty, so
     * it works as a waitUntil condition.
     */
    private fun row(list: RecyclerView, text: String): View? = rows(list).firstOrNull { texts(it).contains(text) }

    /** The showing dialog that holds the view [id]. */
    private fun dialogWith(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /**
     * Throws NoSuchElementException when no record has that id. Tests that call addProperty on the
     * result then expect the app to read the new value, so they rely on it being the server's own
     * record.
     */
    private fun record(table: String, id: Int): JsonObject = server.table(table).first { it.get("id").asInt == id }

    /**
     * A count of zero shows that the app never sent a request to that path.
     */
    private fun calls(path: String) = server.table("requests").count { it.get("path").asString == path }

    /** The main screen's promotion pop-up, tapped: the promotion page it opens. */
    private fun promotionPage(): ActivityController<Activity> {
        // The promotion pop-up appears only once its data arrives, hence the wait for a showing
        // dialog that holds iv_promotion.
        val main = mainTab(0)
        waitUntil("the promotion pop-up") { dialogWith(R.id.iv_promotion) != null }
        dialogWith(R.id.iv_promotion)!!.findViewById<View>(R.id.iv_promotion).performClick()
        waitUntil("the promotion page") { shadowOf(main).peekNextStartedActivity() != null }
        return next(main)
    }

    // ---- the credit products

    @Test
    fun creditTabListsTheProductsToTakeOnCredit() {
        // Tab 6 holds the credit product list; the wait ends once the second product's row exists.
        val main = mainTab(6)
        val list = main.findViewById<RecyclerView>(R.id.rv_borrow_product)
        waitUntil("the credit products") { row(list, "珍珠美白精华") != null }

        val shown = rows(list).flatMap { texts(it) }
        // Matched as a set over the texts of all rows, so it holds whichever row each text is in;
        // the order of the two products is checked on its own below.
        assertTrue(shown.toString(), shown.containsAll(listOf("人参紧致面霜", "紧致淡纹，五十克", "￥198.00元", "￥168.00元", "总评数8",
                "好评率87.50%", "已售出12", "库存总量50", "余量38", "珍珠美白精华", "￥128.00元", "好评率0.00%", "余量21")))
        assertTrue(shown.indexOf("人参紧致面霜") < shown.indexOf("珍珠美白精华"))

        row(list, "珍珠美白精华")!!.findViewById<View>(R.id.ll_store_product_borrow).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BorrowProductDetailActivity::class.java.name, intent.component!!.className)
        // The detail screen gets the tapped product's id and a position as extras.
        assertEquals(10002, intent.getIntExtra("productId", -1))
        assertEquals(2, intent.getIntExtra("position", -1))
    }

    // ---- take a product on credit into my store

    /** The credit tab, the product's detail, and its borrow dialog once the owner's credit and grade are in. */
    private fun borrowDialog(name: String): Triple<Activity, Dialog, ActivityController<Activity>> {
        val main = mainTab(6)
        val list = main.findViewById<RecyclerView>(R.id.rv_borrow_product)
        waitUntil("the credit products") { row(list, name) != null }
        row(list, name)!!.findViewById<View>(R.id.ll_store_product_borrow).performClick()
        val screen = next(main)
        val detail = screen.get()
        // The detail screen fetches the product, so its name appearing marks the reply.
        waitUntil("the product") { text(detail, R.id.borrow_product_name) == name }
        detail.findViewById<View>(R.id.btn_immediately_borrow).performClick()
        // The dialog comes only after the owner's credit and grade are read, so the wait is on its
        // tv_max_to_borrow view.
        waitUntil("the borrow dialog") { dialogWith(R.id.tv_max_to_borrow) != null }
        return Triple(detail, dialogWith(R.id.tv_max_to_borrow)!!, screen)
    }

    @Test
    fun takingAProductOnCreditPutsItInMyStore() {
        login()
        val (detail, dialog) = borrowDialog("人参紧致面霜")
        // 38 left of the 50 in stock, as the seeded record gives them.
        assertEquals(listOf("余量38件", "库存总量50件"), listOf(text(detail, R.id.borrow_rest_num), text(detail, R.id.borrow_all_num)))
        detail.findViewById<View>(R.id.to_know_before_borrow).performClick()
        assertEquals(BorrowGuideActivity::class.java, next(detail).get().javaClass)
        // grade 2 may hold 10, the store holds none yet
        assertEquals("选择数量（最多可赊货数：10）", dialog.findViewById<TextView>(R.id.tv_max_to_borrow).text.toString())
        // The quantity starts at zero in this dialog, so three taps give the x3 the confirm screen
        // shows.
        repeat(3) { dialog.findViewById<View>(R.id.btn_add).performClick() }
        dialog.findViewById<View>(R.id.to_sure_order).performClick()

        val confirm = next(detail).get()
        assertEquals("人参紧致面霜", text(confirm, R.id.product_name_confirm_order_from_borrow_activity))
        assertEquals("x3", text(confirm, R.id.tv_purchase_num_confirm_order_from_borrow))
        assertEquals("最多可赊货10件", text(confirm, R.id.tv_max_borrow_num_now))
        confirm.findViewById<View>(R.id.tv_make_sure_to_borrow).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The new storeProducts record appears only once the request is answered, so the wait is
        // on the server's table, not on the screen.
        waitUntil("the product in my store") { server.table("storeProducts").any { it.get("store").asInt == 10001 && it.get("product").asInt == 10001 } }
        val taken = server.table("storeProducts").last()
        assertEquals(3, taken.get("num").asInt)
        // The credit product's remaining stock falls by the quantity taken: 38 - 3 = 35.
        assertEquals(35, record("creditProducts", 10101).get("numRest").asInt)
        assertEquals("赊货成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun takingMoreThanMyGradeAllowsIsRefused() {
        login()
        // the store already holds 9 of the 10 its grade allows
        val (detail, dialog, screen) = borrowDialog("珍珠美白精华")
        // Grade 2 allows 10 and the store holds 9, so 10 - 9 = 1 is left to take.
        assertEquals("选择数量（最多可赊货数：1）", dialog.findViewById<TextView>(R.id.tv_max_to_borrow).text.toString())
        // With the quantity still at zero, confirming is refused with the at-least-one toast.
        dialog.findViewById<View>(R.id.to_sure_order).performClick()
        assertEquals("至少要赊购一件哦", ShadowToast.getTextOfLatestToast())
        // Two taps make 2, above the 1 allowed, which gives the too-many toast; an emptied field
        // then counts as no quantity again.
        repeat(2) { dialog.findViewById<View>(R.id.btn_add).performClick() }
        dialog.findViewById<View>(R.id.to_sure_order).performClick()
        assertEquals("超多最大赊货数了哦", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.edt_number).setText("")
        dialog.findViewById<View>(R.id.to_sure_order).performClick()
        assertEquals("至少要赊购一件哦", ShadowToast.getTextOfLatestToast())

        // the guide read and back, the product is read again (another store took one meanwhile); still four tabs
        dialog.cancel()
        detail.findViewById<View>(R.id.to_know_before_borrow).performClick()
        assertEquals(BorrowGuideActivity::class.java, next(detail).get().javaClass)
        // Changed on the server before the resume, so the remainder shown must become 20 once the
        // detail reads the product again.
        record("creditProducts", 10102).addProperty("numRest", 20)
        // Pausing and resuming the detail screen makes it fetch the product again.
        screen.pause().resume()
        waitUntil("the product read again") { text(detail, R.id.borrow_rest_num) == "余量20件" }
        val tabs = detail.findViewById<TabLayout>(R.id.borrow_tabs)
        // Selecting the last tab must leave the four tab titles as they were.
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        assertEquals(listOf("商品详情", "产品链", "交易链", "评价链"), texts(tabs))

        // None of the refused attempts started a screen, added a store product or sent
        // store/addStoreProduct.
        assertNull(shadowOf(detail).nextStartedActivity)
        assertEquals(1, server.table("storeProducts").count { it.get("store").asInt == 10001 })
        assertEquals(0, calls("store/addStoreProduct"))
    }

    // ---- promotions and their heat

    @Test
    fun promotionCountsHeatAndListsItsProducts() {
        login()
        val page = promotionPage().get()
        // Opening the promotion page records one visit: heat reaches 13 and the newest heat record
        // carries the logged-in user 10001.
        assertEquals(13, record("activities", 1).get("heat").asInt)
        assertEquals(10001, server.table("activityHeats").last().get("userId").asInt)

        val list = page.findViewById<RecyclerView>(R.id.xrv_promotion)
        // The heat text and the product rows come from separate replies, so the wait covers both.
        waitUntil("the heat and the products") { text(page, R.id.tv_promotion_heat) == "13人次已参与" && row(list, "山茶花洁面乳 限时秒杀") != null }
        assertEquals("春季焕新", text(page, R.id.tv_promotion_title))
        val shown = rows(list).flatMap { texts(it) }
        // newest first: the lip balm, then the cleanser
        assertTrue(shown.indexOf("蜂蜜润唇膏 限时秒杀") in 0 until shown.indexOf("山茶花洁面乳 限时秒杀"))
        assertTrue(shown.toString(), shown.containsAll(listOf("温和清洁", "已秒杀10", "库存总量30", "余量20", "￥59.00", "￥29.90",
                "好评率83%", "东方美肤工坊", "已秒杀6", "余量4", "￥9.90")))

        // share: no WeChat app here, the app says so
        page.findViewById<View>(R.id.iv_share).performClick()
        dialogWith(R.id.ll_share_to_wx_friends)!!.findViewById<View>(R.id.ll_share_to_wx_friends).performClick()
        // No WeChat app is installed under Robolectric, so the share stops at this toast.
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast())
    }

    // ---- buy a flash-sale product

    /** The promotion page, and the flash-sale product's detail opened from its row, with its stock read. */
    private fun flashSaleDetail(name: String, before: () -> Unit = {}): ActivityController<Activity> {
        val page = promotionPage().get()
        val list = page.findViewById<RecyclerView>(R.id.xrv_promotion)
        waitUntil("the products") { row(list, name) != null }
        row(list, name)!!.performClick()
        // before runs after the tap but before the detail screen is built, so server data changed
        // there is what the detail reads first.
        before()
        val detail = next(page)
        // The detail shows the loading dialog while it reads the stock; its closing marks the
        // reply.
        waitUntil("the stock") { !(detail.get() as BaseActivity).mLoadingDialog.isShowing }
        return detail
    }

    @Test
    fun flashSalePurchaseMakesAnUnpaidOrderAndLowersTheStock() {
        login()
        val detail = flashSaleDetail("山茶花洁面乳 限时秒杀")
        assertEquals("秒杀剩余20件", text(detail.get(), R.id.ex_all_number))
        detail.get().findViewById<View>(R.id.tv_immediately_buy).performClick()
        val dialog = dialogWith(R.id.to_sure_order)!!
        // Here the quantity starts at one, so a single tap gives X2, and 2 x 29.90 = 59.80 is the
        // total.
        dialog.findViewById<View>(R.id.btn_add).performClick()
        dialog.findViewById<View>(R.id.to_sure_order).performClick()

        val confirm = next(detail.get()).get() as ConfirmPromotionOrderActivityFromStore
        waitUntil("my address") { text(confirm, R.id.tv_receiver_name_confirm_order_from_store) == "孙悦" }
        assertEquals("X2", text(confirm, R.id.tv_buy_num))
        assertEquals("合计：￥59.80", text(confirm, R.id.tv_total_money))
        confirm.findViewById<View>(R.id.tv_immediately_pay).performClick()
        // the order is queued under a temporary id, then the app asks for the trade made of it
        waitUntil("the trade") { confirm.mTradeId != -1 }

        val trade = record("trades", confirm.mTradeId)
        // The trade carries the logged-in user, status 0 of an order not yet paid, and the
        // promotion 2.
        assertEquals(listOf(10001, 0, 2), listOf("userId", "status", "activity").map { trade.get(it).asInt })
        assertEquals(59.8, trade.get("totalMoney").asDouble, 0.001)
        assertEquals("杭州市西湖区文三路9号", trade.get("address").asString)
        val line = server.table("orders").single { it.get("tradeId").asInt == confirm.mTradeId }
        assertEquals(listOf(10003, 2, 13), listOf("productId", "quantity", "storeId").map { line.get(it).asInt })
        // Two units come off the flash-sale stock: 20 - 2 = 18.
        assertEquals(18, record("activityProducts", 10201).get("productRest").asInt)
        // the trade read back, its pay screen opens for it
        waitUntil("the pay screen") { shadowOf(confirm).peekNextStartedActivity() != null }
        assertEquals(confirm.mTradeId, shadowOf(confirm).peekNextStartedActivity().getIntExtra("tradeId", 0))
        val pay = next(confirm).get()
        assertEquals(NewPayOrderActivity::class.java, pay.javaClass)
        // WeChat's answer reaches it from this app alone
        val answer = shadowOf(pay.application).registeredReceivers.single { it.broadcastReceiver === (pay as NewPayOrderActivity).mMessageReceiver }
        // The pay screen's receiver for WeChat's answer must be registered as not exported.
        assertTrue(answer.flags and Context.RECEIVER_NOT_EXPORTED != 0)
        // The order number is BGL plus the trade id padded to twelve digits, e.g. trade 7 gives
        // BGL000000000007.
        assertEquals(listOf(String.format("订单号：BGL%012d", confirm.mTradeId), "订单金额：￥59.8元"), listOf(R.id.tv_orderNum, R.id.tv_trade_money).map { text(pay, it) })

        // back on the product, the stock read again shows my unpaid order: a tap offers to pay it
        detail.pause().resume()
        waitUntil("the stock") { !(detail.get() as BaseActivity).mLoadingDialog.isShowing }
        detail.get().findViewById<View>(R.id.tv_immediately_buy).performClick()
        // The re-read stock now includes the unpaid order, so the buy tap opens a dialog offering
        // to pay instead of the quantity dialog.
        assertTrue(texts(shownDialog()!!.window!!.decorView).contains("您已下单，等待支付，是否去支付"))
    }

    @Test
    fun aSoldOutFlashSaleIsNotOrdered() {
        login()
        // the list still shows 4 left when others buy them before the product opens
        val detail = flashSaleDetail("蜂蜜润唇膏 限时秒杀") { record("activityProducts", 10202).addProperty("productRest", 0) }
        detail.get().findViewById<View>(R.id.tv_immediately_buy).performClick()
        assertEquals("已抢光，来晚了~", ShadowToast.getTextOfLatestToast())
        assertNull(dialogWith(R.id.to_sure_order))
        // The sold-out toast is the only outcome: no quantity dialog and no startSecondKill
        // request.
        assertEquals(0, calls("activity/startSecondKill"))
    }
}
