/*
 * Drives the app's Mine tab and store-management screens under Robolectric, checking what the
 * income, withdrawal, invitation, position and star-store screens show against rows seeded in the
 * `server` tables, and what each tap writes back into them. A test logs a user in by writing the
 * preferences the app reads, builds MainActivity on the Mine tab, taps a row, and follows each
 * started intent with `next`, which builds the activity that intent names. Pager pages and list
 * rows go through a fixed measure and layout in `shown` so RecyclerView rows bind before their
 * texts are read. Reads that depend on a server answer are wrapped in `waitUntil`, and server-side
 * effects are checked by reading tables such as `withdraws`, `userModules` or `requests` once the
 * screen reports it is done.
 */
package mall.kotlin.com.bglstore

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.JsonObject

import mall.kotlin.com.bglstore.ui.activity.ApplyJobApplicationActivity
import mall.kotlin.com.bglstore.ui.activity.ApplyJobThirdWayActivity
import mall.kotlin.com.bglstore.ui.activity.MainActivity
import mall.kotlin.com.bglstore.ui.activity.MyInviteIncomeActivity
import mall.kotlin.com.bglstore.ui.activity.PackageActivity
import mall.kotlin.com.bglstore.ui.activity.PersonalOrderActivity
import mall.kotlin.com.bglstore.ui.activity.StoreManageActivity
import mall.kotlin.com.bglstore.ui.activity.ToWithdrawMoneyActivity
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.MineNewFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Income and withdrawal, invitations, roles and positions, from the Mine tab. */
@RunWith(RobolectricTestRunner::class)
class IncomeJobsTest : AppTest() {

    /**
     * Writes the user id and phone into the "userInfoByPhone" preferences; commit() returns only
     * after the write, so an activity built on the next line already sees them. Calling it again
     * overwrites both keys, which is how a test switches from the buyer to the store owner.
     */
    private fun login(id: Int, phone: String) {
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).edit()
                .putInt("userId", id).putString("Phone", phone).putInt("userAgreement", 0).commit()
    }

    private fun mineTab(): MineNewFragment {
        // The int extra 4 under "fanhui" is what every test passes to land on the screen hosting
        // MineNewFragment; setup() runs create, start and resume so the fragment is attached
        // before the lookup.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("fanhui", 4)).setup().get()
        // Picks the first attached fragment of that type; first{} throws NoSuchElementException if
        // none is attached, which fails the test at once instead of on a null later.
        return main.supportFragmentManager.fragments.first { it is MineNewFragment } as MineNewFragment
    }

    /** Taps [id] on the Mine tab and builds the screen it opens. */
    private fun fromMine(mine: MineNewFragment, id: Int): Activity {
        // view!! requires the fragment's view to be created; performClick runs the click listener
        // synchronously on the test thread.
        mine.view!!.findViewById<View>(id).performClick()
        // The started intent is recorded on the host activity, not on the fragment, so `next` is
        // given the activity.
        return next(mine.activity!!)
    }

    /** Store management from the Mine tab. */
    private fun manageStore(): Activity = fromMine(mineTab(), R.id.change_store_management)

    /** Waits for [from] to start a screen and builds it. */
    @Suppress("UNCHECKED_CAST")
    private fun next(from: Activity): Activity {
        // peekNextStartedActivity does not consume the intent, so the wait can poll it repeatedly
        // until a screen has been started.
        waitUntil("a screen to start from ${from.javaClass.simpleName}") { shadowOf(from).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the intent, so a second `next` on the same activity waits
        // for the following start rather than returning this one again.
        val intent = shadowOf(from).nextStartedActivity
        // Needs an explicit intent: component!! throws for an implicit one. The intent is passed
        // to buildActivity so the new screen reads the same extras the app put on it.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** Lays [view] out on a tall screen, so that lists bind their rows, and gives its texts. */
    private fun shown(view: View): List<String> {
        // An exact 480 by 4000 pixel spec gives lists room to bind many rows; rows that would fall
        // below 4000 pixels stay unbound and their texts are missing from the result.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 4000)
        return texts(view)
    }

    /**
     * The decor view covers the whole window, so titles and bars are included along with the
     * content.
     */
    private fun screen(a: Activity) = shown(a.window.decorView)

    /** The page [index] of a tabbed screen, shown and laid out. */
    private fun page(a: Activity, pager: Int, index: Int): List<String> {
        val vp = a.findViewById<ViewPager>(pager)
        // Selecting the page and then idling the main looper lets the pager create and attach that
        // page's fragment before its view is read.
        vp.currentItem = index
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // getItem(index) must return the fragment the pager attached; view!! throws if the
        // returned fragment has no view yet.
        return shown((vp.adapter as FragmentPagerAdapter).getItem(index).view!!)
    }

    /**
     * Same lookup as `page` but without selecting or laying out, for finding a button after `page`
     * has already made the rows bind.
     */
    private fun pageView(a: Activity, pager: Int, index: Int): View =
            (a.findViewById<ViewPager>(pager).adapter as FragmentPagerAdapter).getItem(index).view!!

    /** The list row under [view] that shows [text]. */
    private fun row(view: View, text: String): View {
        // Lays the view out first so the list has bound the row being searched for.
        shown(view)
        // Depth-first in child order, so the first TextView whose whole text equals [text] wins; a
        // partial match is not found.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        // Throws if no view shows exactly that text.
        var r = find(view)!!
        // Walks up to the direct child of the RecyclerView, which is the row item view holding
        // that row's buttons; if the text is not inside a RecyclerView the walk reaches the window
        // root and the cast to View throws.
        while (r.parent !is RecyclerView) r = r.parent as View
        return r
    }

    /**
     * Throws NoSuchElementException if no user has that id; tests add properties on the returned
     * row before the screens read that user.
     */
    private fun user(id: Int): JsonObject = server.table("users").first { it.get("id").asInt == id }

    /**
     * Matches the recorded request path exactly, so a test can assert a call was never made by
     * checking the list is empty.
     */
    private fun requests(path: String) = server.table("requests").filter { it.get("path").asString == path }

    /**
     * A toast with a custom view yields that view's texts joined by ", ", otherwise its plain
     * text, and "" if no toast was shown. The latest toast stays latest until another one appears,
     * so a check can see an earlier message if the action showed none.
     */
    private fun toast(): String = ShadowToast.getLatestToast()?.let { t -> t.view?.let { texts(it).joinToString() } ?: ShadowToast.getTextOfLatestToast() } ?: ""

    /**
     * Casts to the support AlertDialog, so it throws if the open dialog is of another kind.
     */
    private fun positiveButton() = (shownDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)

    /** Taps the row showing [text] in a picker list of the open bottom sheet. */
    private fun pick(text: String) {
        // Requires an open dialog; the row is found in the dialog's own window, not in the
        // activity behind it.
        row(shownDialog()!!.window!!.decorView, text).performClick()
    }

    // ---- store income and withdrawal records

    @Test
    fun storeIncomeListsEachProductAndTheStoresApprovedWithdrawals() {
        // User 1 is the owner seeded with two product rows, grade income and invitation income.
        login(1, "13800000001")
        val income = incomeScreenOfOwner()
        // Each pager page loads on its own, so each has its own wait before its texts are
        // asserted.
        waitUntil("the sales income") { page(income, R.id.vp_my_income, 0).contains("玻尿酸精华") }
        val sales = page(income, R.id.vp_my_income, 0)
        // withdrawable less what is under review / under review, for this user's products only
        assertTrue(sales.toString(), sales.containsAll(listOf("玻尿酸精华", "12", "￥100.00/￥20.00", "30.00", "氨基酸洁面乳", "5", "￥50.00/￥0.00")))
        // One withdraw button per product row: two products give two.
        assertEquals(2, sales.count { it == "提现" })
        waitUntil("the grade income") { page(income, R.id.vp_my_income, 1).contains("￥200.00") }
        assertTrue(page(income, R.id.vp_my_income, 1).contains("￥50.00/￥0.00"))
        waitUntil("the invitation income") { page(income, R.id.vp_my_income, 2).contains("钱进") }
        val invites = page(income, R.id.vp_my_income, 2)
        assertTrue(invites.toString(), invites.containsAll(listOf("钱进", "孙悦", "￥80.00/￥0.00", "￥45.50/￥0.00", "10.00")))
        // That invitee only shows once an invitation-job row for them is added, as the
        // invitation-income test does.
        assertFalse(invites.contains("王明"))

        // The tv_withdraw link opens the withdrawal records screen, which has its own three-page
        // pager.
        income.findViewById<View>(R.id.tv_withdraw).performClick()
        val records = next(income)
        // the store's approved sales withdrawals (what was asked, before the fee), not the one under review
        waitUntil("the sales withdrawals") { page(records, R.id.vp_my_withdraw, 0).contains("￥30.00") }
        val sold = page(records, R.id.vp_my_withdraw, 0)
        assertTrue(sold.toString(), sold.containsAll(listOf("玻尿酸精华", "￥30.00", "氨基酸洁面乳", "￥10.00")))
        // ￥20.00 is the amount still under review on the first product, so it must not appear
        // among approved records.
        assertFalse(sold.contains("￥20.00"))
        waitUntil("the grade withdrawals") { page(records, R.id.vp_my_withdraw, 1).contains("50.00") }
        // Each records page uses its own status label, so the grade page and the invitation page
        // are checked with different texts.
        assertTrue(page(records, R.id.vp_my_withdraw, 1).contains("已审核"))
        waitUntil("the invitation withdrawals") { page(records, R.id.vp_my_withdraw, 2).contains("￥10.00") }
        assertTrue(page(records, R.id.vp_my_withdraw, 2).contains("审核通过"))
    }

    @Test
    fun aPaidTradeIsItsStoreOwnersSalesIncome() {
        // buyer 7001's unpaid balance order of store 13 (owner 6000): 西湖龙井 ×2, 玻尿酸保湿面膜 ×1
        server.table("trades").add(stubserver.StubServer.obj("id", 12901, "userId", 7001, "kind", "rest", "status", 0, "totalMoney", 435.0, "name", "孙悦", "phone", "13800007001",
                "address", "上海市徐汇区天钥桥路7号", "customer_pickUp", 0, "activity", 0, "createTime", 1591747200000, "payTime", 0))
        // Each inner list destructures into id, product, quantity and money; 336 plus 99 gives the
        // trade total of 435.
        for ((id, product, quantity, money) in listOf(listOf(12901, 6103, 2, 336.0), listOf(12902, 6101, 1, 99.0)))
            // Both orders belong to trade 12901 and store 13, so once the trade is paid they count
            // toward store 13's owner.
            server.table("orders").add(stubserver.StubServer.obj("id", id, "tradeId", 12901, "productId", product, "storeId", 13, "quantity", quantity, "money", money, "createTime", 1591747200000))
        login(7001, "13800007001")
        // The will_pay row opens the order list screen; the unpaid orders are read from its
        // fragment at index 1.
        val orders = fromMine(mineTab(), R.id.will_pay) as PersonalOrderActivity
        waitUntil("the unpaid order") { shown(orders.fragments[1].view!!).contains("西湖龙井") }
        // tv_to_pay on the order's row starts payment, and the positive button of the dialog it
        // opens confirms it.
        row(orders.fragments[1].view!!, "西湖龙井").findViewById<View>(R.id.tv_to_pay).performClick()
        positiveButton().performClick()
        // The seeded trade is the last row of the table, so its status turning to 1 marks the
        // payment as done.
        waitUntil("the payment") { server.table("trades").last().get("status").asInt == 1 }

        // Switching to the owner rewrites the login preferences; the income screen is then built
        // fresh for that user.
        login(6000, "4001680998")
        val income = incomeScreenOfOwner()
        waitUntil("the sales income") { page(income, R.id.vp_my_income, 0).contains("西湖龙井") }
        val sales = page(income, R.id.vp_my_income, 0)
        // Quantity and money of each order appear as that owner's sales rows, with nothing under
        // review yet.
        assertTrue(sales.toString(), sales.containsAll(listOf("西湖龙井", "2", "￥336.00/￥0.00", "玻尿酸保湿面膜", "1", "￥99.00/￥0.00")))

        // a withdrawal from that row, once approved, is listed under its product's name
        user(6000).addProperty("app_open_id", "wx-open-6000")
        // The owner has a bound WeChat open id from the line above, so tapping withdraw goes
        // straight to the amount screen.
        row(pageView(income, R.id.vp_my_income, 0), "西湖龙井").findViewById<View>(R.id.tv_to_withdraw).performClick()
        withdraw(next(income), "100")
        // The new record is appended, so the last row of withdraws belonging to 6000 shows it was
        // sent.
        waitUntil("the withdrawal") { server.table("withdraws").last().get("userId").asInt == 6000 }
        // The test marks the record approved itself, since only approved sales withdrawals are
        // listed on the records screen.
        server.table("withdraws").last().addProperty("verify", 1)
        income.findViewById<View>(R.id.tv_withdraw).performClick()
        val records = next(income)
        waitUntil("the sales withdrawal") { page(records, R.id.vp_my_withdraw, 0).contains("￥100.00") }
        assertTrue(page(records, R.id.vp_my_withdraw, 0).contains("西湖龙井"))
    }

    // ---- withdraw money to WeChat

    private fun incomeScreen(): Activity {
        // A bound open id lets withdraw taps open the amount screen directly instead of the offer
        // to bind a WeChat account.
        user(1).addProperty("app_open_id", "wx-open-1")
        login(1, "13800000001")
        return incomeScreenOfOwner()
    }

    /** Store management → 我的收入, of the logged-in owner. */
    private fun incomeScreenOfOwner(): Activity {
        // Goes through the Mine tab's store-management row, then the store income row, each step
        // building the next screen.
        val manage = manageStore()
        manage.findViewById<View>(R.id.ll_my_store_income).performClick()
        return next(manage)
    }

    /**
     * The agree icon toggles: each call with agree = true flips it. A test that calls this twice
     * with agreement taps the icon once in between, so the second call turns it back on rather
     * than off.
     */
    private fun withdraw(screen: Activity, amount: String, agree: Boolean = true) {
        screen.findViewById<EditText>(R.id.edt_money_apply_to_withdraw).setText(amount)
        if (agree) screen.findViewById<View>(R.id.iv_choose_to_agree_protocol).performClick()
        screen.findViewById<View>(R.id.tv_to_apply_verify_withdraw).performClick()
    }

    @Test
    fun withdrawingGradeAndSalesIncomeLowersTheBalanceAndListsTheRecord() {
        val income = incomeScreen()
        waitUntil("the grade income") { page(income, R.id.vp_my_income, 1).contains("￥200.00") }
        pageView(income, R.id.vp_my_income, 1).findViewById<View>(R.id.tv_to_withdraw).performClick()
        val grade = next(income) as ToWithdrawMoneyActivity
        // The withdrawable balance shown is the grade income of 200 seen on the income page.
        assertEquals("￥200.00", grade.findViewById<TextView>(R.id.tv_can_withdraw).text.toString())
        grade.findViewById<EditText>(R.id.edt_money_apply_to_withdraw).setText("120")
        // Typing 120 shows a fee of 7.20, that is 6% of the amount, before anything is submitted.
        assertEquals("￥7.20", grade.findViewById<TextView>(R.id.tv_fee_service).text.toString())
        withdraw(grade, "120")
        // The amount screen finishes once the server accepts the request, which is what the wait
        // detects.
        waitUntil("the grade withdrawal") { grade.isFinishing }
        val g = server.table("gradeIncomes").first { it.get("userId").asInt == 1 }
        // 200 minus the 120 asked leaves 80 withdrawable, and the 120 moves to verify_withdraw
        // until reviewed.
        assertEquals(80.0, g.get("can_withdraw").asDouble, 0.001)
        assertEquals(120.0, g.get("verify_withdraw").asDouble, 0.001)

        // a sales row: its withdrawable part goes under review
        waitUntil("the sales income") { page(income, R.id.vp_my_income, 0).contains("￥50.00/￥0.00") }
        row(pageView(income, R.id.vp_my_income, 0), "氨基酸洁面乳").findViewById<View>(R.id.tv_to_withdraw).performClick()
        val sales = next(income)
        // The sales row offered 50.00 withdrawable, which the amount screen repeats as its
        // balance.
        assertEquals("￥50.00", sales.findViewById<TextView>(R.id.tv_can_withdraw).text.toString())
        withdraw(sales, "50")
        waitUntil("the sales withdrawal") { sales.isFinishing }
        val w = server.table("withdraws").last()
        // The record names store 1 and product 12002 and starts unverified (verify 0).
        assertEquals(listOf(1, 12002, 0), listOf(w.get("storeId").asInt, w.get("productId").asInt, w.get("verify").asInt))
        // num is the amount after the fee: 50 less 6% (3.00) gives 47.
        assertEquals(47.0, w.get("num").asDouble, 0.001)

        income.findViewById<View>(R.id.tv_withdraw).performClick()
        val records = next(income)
        waitUntil("the new grade withdrawal") { page(records, R.id.vp_my_withdraw, 1).contains("120.00") }
        // The grade page now lists the new record under review next to the earlier approved one.
        assertTrue(page(records, R.id.vp_my_withdraw, 1).containsAll(listOf("审核中", "已审核")))
    }

    @Test
    fun aWithdrawalBelowTheMinimumAboveTheBalanceOrWithoutTheProtocolIsNotSent() {
        val income = incomeScreen()
        waitUntil("the grade income") { page(income, R.id.vp_my_income, 1).contains("￥200.00") }
        pageView(income, R.id.vp_my_income, 1).findViewById<View>(R.id.tv_to_withdraw).performClick()
        val grade = next(income)
        withdraw(grade, "120", agree = false)
        // With the icon not tapped, the protocol check comes before any amount check.
        assertEquals("请先同意示例商城用户提现协议~", toast())
        withdraw(grade, "9.5")
        // 9.5 is under the 10.00 minimum; this call also turned the agree icon on.
        assertEquals("提现金额至少为10.00元~", toast())
        // Turns the icon off, so the next call's own tap turns it back on.
        grade.findViewById<View>(R.id.iv_choose_to_agree_protocol).performClick()
        withdraw(grade, "200.01")
        // 200.01 exceeds the 200.00 balance by one cent and is refused.
        assertEquals("金额超过可剩余提现数额,不可提现~", toast())
        // None of the three refused attempts reached the server.
        assertTrue(requests("withdraw/addOneHigherWithdraw").isEmpty())
        // The screen stays open after refusals, so the user can correct the amount.
        assertFalse(grade.isFinishing)
        // the protocol it links to comes from the platform's texts
        grade.findViewById<View>(R.id.tv_read_and_agree_protocol).performClick()
        // The protocol link opens a screen that loads its text into a WebView.
        val protocol = next(grade)
        val page = shadowOf(protocol.findViewById<android.webkit.WebView>(R.id.webview_platform_protocol))
        // The protocol text is loaded with loadDataWithBaseURL, so the check reads the data of the
        // last such call.
        waitUntil("the protocol") { page.lastLoadDataWithBaseURL?.data?.startsWith("提现金额至少10元") == true }
    }

    @Test
    fun storeManagementOpensOnceWhenTappedBeforeTheTabsOwnStoreLookupAnswers() {
        login(1, "13800000001")
        lateinit var mine: MineNewFragment
        // the stand-in answers nothing while the test holds it: the tab's own lookup is still out when the row is tapped
        synchronized(server) {
            // Building the tab starts its own store lookup, which cannot be answered while the
            // monitor is held.
            mine = mineTab()
            // The tap therefore happens before that first lookup returns, and starts a second
            // lookup.
            mine.view!!.findViewById<View>(R.id.change_store_management).performClick()
        }
        // Both lookups log the same message under the "isOpenStore" tag, so two entries mean both
        // answered.
        waitUntil("both store lookups") { ShadowLog.getLogsForTag("isOpenStore").count { it.msg == "该用户已经开店" } == 2 }
        // generateSequence stops at the first null, so this drains every activity started from the
        // host.
        val started = generateSequence { shadowOf(mine.activity!!).nextStartedActivity }.map { it.component!!.className }.toList()
        // Exactly one store-management screen was started even though two lookups answered.
        assertEquals(listOf(StoreManageActivity::class.java.name), started)
    }

    // ---- the invitation income on its own screen, from store management

    private fun inviteIncome(): Activity {
        login(1, "13800000001")
        val manage = manageStore()
        manage.findViewById<View>(R.id.my_store_invite_income).performClick()
        val income = next(manage)
        // The invite-income row opens its own screen class, not the three-page income screen.
        assertEquals(MyInviteIncomeActivity::class.java, income.javaClass)
        waitUntil("the invitation income") { page(income, R.id.vp_my_income, 0).contains("孙悦") }
        return income
    }

    /**
     * tv_operate is the withdraw button on an invitee's row of the first page.
     */
    private fun withdrawFromRow(income: Activity, invitee: String) =
            row(pageView(income, R.id.vp_my_income, 0), invitee).findViewById<View>(R.id.tv_operate).performClick()

    @Test
    fun invitationIncomeShowsEachInviteeAndItsWithdrawalLowersThatBalance() {
        user(1).addProperty("app_open_id", "wx-open-1")
        // Adds a job row with all balances zero for invitee user 2, so that invitee shows
        // 0.00/0.00.
        server.table("inviteJobs").add(stubserver.StubServer.obj("id", 12090, "userId", 1, "invitedUserId", 2, "moduleId", 1, "moduleDescription", "店长",
                "canWithdraw", 0.0, "withdraw", 0.0, "verifyWithdraw", 0.0, "isDeleted", 0, "createTime", 1590000000000))
        val income = inviteIncome()
        val shown = page(income, R.id.vp_my_income, 0)
        assertTrue(shown.toString(), shown.containsAll(listOf("钱进", "￥80.00/￥0.00", "孙悦", "￥45.50/￥0.00", "王明", "￥0.00/￥0.00")))
        waitUntil("the invitation withdrawals") { page(income, R.id.vp_my_income, 1).contains("￥10.00") }
        assertTrue(page(income, R.id.vp_my_income, 1).contains("审核通过"))

        // nothing to withdraw: the row says so and opens nothing
        withdrawFromRow(income, "王明")
        // A zero balance is refused on the row itself with a toast.
        assertEquals("可提现金额为0.00元，暂不可提现", toast())
        // No screen was started by that refused tap.
        assertEquals(null, shadowOf(income).peekNextStartedActivity())

        withdrawFromRow(income, "钱进")
        val withdraw = next(income) as ToWithdrawMoneyActivity
        // The amount screen carries the invitee row's 80.00 balance.
        assertEquals("￥80.00", withdraw.findViewById<TextView>(R.id.tv_can_withdraw).text.toString())
        // 80.01 is one cent over the balance; this call also turned the agree icon on.
        withdraw(withdraw, "80.01")
        assertEquals("金额超过可剩余提现数额,不可提现~", toast())
        // Turns the icon off so the next call's tap leaves it on.
        withdraw.findViewById<View>(R.id.iv_choose_to_agree_protocol).performClick()
        withdraw(withdraw, "50")
        waitUntil("the invitation withdrawal") { withdraw.isFinishing }
        // Seeded job 12001 is the one the row shows: 80 minus 50 leaves 30 withdrawable, 50 under
        // review.
        val job = server.table("inviteJobs").first { it.get("id").asInt == 12001 }
        assertEquals(listOf(30.0, 50.0), listOf(job.get("canWithdraw").asDouble, job.get("verifyWithdraw").asDouble))
        val record = server.table("inviteWithdraws").last()
        // Values are compared via asString, so 50.0 must read "50.0"; num 47.0 is 50 less the 6%
        // fee.
        assertEquals(listOf("12001", "50.0", "47.0", "wx-open-1", "0"),
                listOf("withdraw_job_order_id", "original_num", "num", "open_id", "verify").map { record.get(it).asString })
    }

    @Test
    fun withdrawingWithoutAWeChatAccountBindsTheOneTheWeChatAppAnswersWith() {
        // The account the WeChat login answers with for code WXCODE-B.
        server.table("wxAccounts").add(stubserver.StubServer.obj("openid", "oW-lili", "unionid", "uW-lili", "nickname", "丽丽的微信", "headimgurl", "", "sex", 2, "code", "WXCODE-B"))
        val income = inviteIncome()
        // Each attempt taps withdraw, waits for the offer to bind an account, accepts it and has
        // the WeChat app answer with [code].
        fun bindFromRow(code: String) {
            withdrawFromRow(income, "钱进")
            waitUntil("the offer to bind") { shownDialog()?.let { texts(it.window!!.decorView).contains("您目前暂无提现账户，是否绑定微信提现账户") } == true }
            positiveButton().performClick()
            weChatAnswers(code)
        }
        // a code WeChat refuses: the screen says the WeChat login failed and binds nothing
        bindFromRow("WXCODE-REFUSED")
        waitUntil("the failed login") { toast() == "微信登录失败，请检查微信登录" }
        // The refused code left the user's open id empty.
        assertEquals("", user(1).get("app_open_id").asString)
        bindFromRow("WXCODE-B")
        // The bound open id comes from the account matching the answered code, and its nickname
        // becomes wx_name.
        waitUntil("the binding") { user(1).get("app_open_id")?.asString == "oW-lili" }
        assertEquals("丽丽的微信", user(1).get("wx_name").asString)
        waitUntil("the notice") { toast() == "绑定微信提现账户成功~" }

        // the next tap goes straight to the withdrawal, to the bound account
        withdrawFromRow(income, "钱进")
        waitUntil("the withdrawal screen") { shadowOf(income).peekNextStartedActivity() != null }
        val intent = shadowOf(income).nextStartedActivity
        // With an account bound, the row starts the amount screen directly, passing the open id
        // and the job id 12001.
        assertEquals(listOf("oW-lili", "12001"), listOf(intent.getStringExtra("appOpenId"), intent.getIntExtra("inviteJobId", -1).toString()))
    }

    // ---- invite people to open a store

    private fun waitForMine(mine: MineNewFragment) =
            waitUntil("the Mine tab to load") { mine.userName.text.startsWith("欢迎您") && requests("userModuleModify/getUserJobVerifyInfo").isNotEmpty() }

    @Test
    fun inviteToOpenAStoreShowsTheStoreCodeAsQrCodeAndLink() {
        login(1, "13800000001")
        val mine = mineTab()
        waitForMine(mine)
        val invite = fromMine(mine, R.id.to_invite_to_open_store)
        // The invite code shown is the user's store code.
        assertEquals("LL2020", invite.findViewById<TextView>(R.id.tv_invite_code).text.toString())
        // A drawable on the QR image shows a code was generated.
        assertNotNull(invite.findViewById<ImageView>(R.id.iv_qr_code).drawable)
        invite.findViewById<View>(R.id.btn_copy_url).performClick()
        val clipboard = invite.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied link ends with the registration page and the invite code as its query.
        assertTrue(clipboard.text.toString(), clipboard.text.toString().endsWith("registerH5.html?inviteCode=LL2020"))
        invite.findViewById<View>(R.id.tv_copy_the_inviteNum).performClick()
        // The second copy button copies the bare code, replacing the link on the clipboard.
        assertEquals("LL2020", clipboard.text.toString())
        // The inviter's WeChat name arrives later than the code, so it is waited for.
        waitUntil("the inviter's WeChat name") { invite.findViewById<TextView>(R.id.wx_name).text.toString() == "丽丽" }
    }

    @Test
    fun aStoreOwnerWithoutAJobIsOfferedToApplyForOneInsteadOfInviting() {
        // User 12001 owns a store but holds no job.
        login(12001, "13800012001")
        val mine = mineTab()
        waitForMine(mine)
        mine.view!!.findViewById<View>(R.id.to_invite_to_open_store).performClick()
        waitUntil("the no-permission dialog") { shownDialog()?.let { texts(it.window!!.decorView).contains("您暂无邀请权限，是否先去申请职位获取权限？") } == true }
        // The invite-code lookup was still made before the dialog was shown.
        assertTrue(requests("storeInvite/getStoreInviteCode").isNotEmpty())
        positiveButton().performClick()
        // Accepting the dialog opens the position application screen.
        assertEquals(ApplyJobApplicationActivity::class.java, next(mine.activity!!).javaClass)
    }

    // ---- the people I invited

    @Test
    fun myInvitedPeopleListsTheUsersInvitedWithTheirJobAndIncome() {
        login(1, "13800000001")
        val manage = manageStore()
        manage.findViewById<View>(R.id.my_store_invite_people).performClick()
        val people = next(manage)
        waitUntil("the invited people") { screen(people).contains("钱进") }
        // Income here shows as plain numbers such as 80.0 and 45.5, not as ￥ amounts.
        assertTrue(screen(people).containsAll(listOf("钱进", "店长", "80.0", "孙悦", "45.5")))
        // An invitee without a job row is not listed.
        assertFalse(screen(people).contains("王明"))
    }

    // ---- my role, grade and next level

    @Test
    fun mineShowsMyJobAndItsRowOpensMyNextLevel() {
        login(1, "13800000001")
        val mine = mineTab()
        // The job row becomes visible only after the job lookup answers, so visibility and title
        // are waited for together.
        waitUntil("the job row") { mine.llUserJob.visibility == View.VISIBLE && mine.userRoleTv.text.toString() == "区域经理" }
        // The block name starts with the job title followed by two spaces.
        assertTrue(mine.mineBlockName.text.startsWith("区域经理  "))
        waitUntil("the role") { mine.roleTV.visibility == View.VISIBLE && mine.roleTV.text.toString() == "店主" }
        val grade = fromMine(mine, R.id.ll_user_job)
        // The next-level screen counts two members and lists each member's code, area and phone.
        waitUntil("the next level") { screen(grade).contains("我共有2个成员") }
        assertTrue(screen(grade).containsAll(listOf("区域经理", "BGL00012002", "朝阳区", "13800012002", "BGL00012003", "海淀区")))
    }

    // ---- apply for a position and pay its fee

    private fun applyScreen(): ApplyJobApplicationActivity {
        // User 2 holds no position yet, so the Mine tab offers the apply row.
        login(2, "13800000002")
        val mine = mineTab()
        // verifyCode stays -1 until the job state is loaded; tapping earlier would act on that
        // unloaded value.
        waitUntil("the apply row") { mine.toApplyJob.visibility == View.VISIBLE && mine.verifyCode != -1 }
        val apply = fromMine(mine, R.id.to_job_application) as ApplyJobApplicationActivity
        // Position names arrive from the server, so the first option's label is waited for.
        waitUntil("the positions") { apply.findViewById<TextView>(R.id.rb_1).text.toString() == "店长" }
        return apply
    }

    /**
     * Picks the first position, taps each area in order in the bottom sheet, confirms it, and
     * fills the name and invite code. With an empty list the sheet's default selection is
     * confirmed.
     */
    private fun fillIn(a: Activity, area: List<String>, name: String, code: String, inviter: String) {
        a.findViewById<View>(R.id.rb_1).performClick()
        area.forEach { pick(it) }
        shownDialog()!!.findViewById<View>(R.id.tv_sure).performClick()
        a.findViewById<EditText>(R.id.edt_real_name).setText(name)
        a.findViewById<EditText>(R.id.edt_invite_code).setText(code)
        // The inviter name comes from a lookup of the typed code, so the wait also proves the code
        // was checked.
        waitUntil("the inviter") { a.findViewById<TextView>(R.id.tv_inviter_name).text.toString() == inviter }
    }

    @Test
    fun applyingForAPositionPaysItsFeeByWeChatAndThenGrantsTheRole() {
        val apply = applyScreen()
        // The four options appear in this order.
        assertEquals(listOf("店长", "区域经理", "省级代理", "大区总监"), listOf(R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4).map { apply.findViewById<TextView>(it).text.toString() })
        // picking a province brings its cities and their areas; a 店长 may take an area another 店长 holds
        fillIn(apply, listOf("河北省", "北京市", "朝阳区"), "王明", "LL2020", "张丽")
        assertEquals("华北大区北京市市辖区朝阳区", apply.findViewById<TextView>(R.id.tv_area_selected).text.toString())
        apply.findViewById<View>(R.id.tv_sure_apply).performClick()
        // The 199.00 fee is asked for in a dialog before any payment starts.
        waitUntil("the fee") { shownDialog()?.let { texts(it.window!!.decorView).contains("该职位需支付￥199.00，是否支付？") } == true }
        positiveButton().performClick()
        // A non-empty prepay id marks the prepay as created.
        waitUntil("the prepay") { apply.instructorAndExperiencerId.isNotEmpty() }
        // No role exists before the payment answers.
        assertTrue(server.table("userModules").none { it.get("userId").asInt == 2 })

        // the WeChat app answers "paid"
        weChatPays(0) { apply.isFinishing }
        val job = server.table("userModules").last()
        // The role row holds user 2, module 1, the picked area 110105 and upper user 1, the code's
        // owner.
        assertEquals(listOf(2, 1, 110105, 1), listOf("userId", "moduleId", "areaCode", "upperUserId").map { job.get(it).asInt })
        // Granting the role also creates a store named after the real name entered.
        assertEquals("王明的变购店", server.table("stores").last { it.get("userId").asInt == 2 }.get("name").asString)
    }

    @Test
    fun aWrongInviteCodeOrAnUnpaidFeeFilesNoRole() {
        val apply = applyScreen()
        // An unknown code shows an invalid-code label in place of the inviter name.
        fillIn(apply, emptyList(), "王明", "XY0000", "该邀请码无效")
        apply.findViewById<View>(R.id.tv_sure_apply).performClick()
        // Submitting with that code is refused locally.
        assertEquals("邀请码无效，请输入有效邀请码~", toast())
        // No fee was looked up for the refused application.
        assertTrue(requests("userModuleModify/getPayNum").isEmpty())

        // The lower-case code resolves to the same inviter as the upper-case one.
        apply.findViewById<EditText>(R.id.edt_invite_code).setText("ll2020")
        waitUntil("the inviter") { apply.findViewById<TextView>(R.id.tv_inviter_name).text.toString() == "张丽" }
        apply.findViewById<View>(R.id.tv_sure_apply).performClick()
        waitUntil("the fee") { shownDialog()?.let { texts(it.window!!.decorView).contains("该职位需支付￥199.00，是否支付？") } == true }
        positiveButton().performClick()
        waitUntil("the prepay") { apply.instructorAndExperiencerId.isNotEmpty() }
        // Result -2 is the cancelled payment, after which the screen toasts that it was cancelled.
        weChatPays(-2) { toast() == "您取消了支付" }
        assertFalse(apply.isFinishing)
        // No role was requested and none was granted.
        assertTrue(requests("userModuleModify/addUserRole").isEmpty())
        assertTrue(server.table("userModules").none { it.get("userId").asInt == 2 })
    }

    @Test
    fun aPositionWithoutAFeeIsSentForReviewAndMineThenSaysItIsUnderReview() {
        val apply = applyScreen()
        // The fourth option picks a region only.
        apply.findViewById<View>(R.id.rb_4).performClick()
        // the region-level position picks a region only
        pick("华东大区")
        shownDialog()!!.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("华东大区", apply.findViewById<TextView>(R.id.tv_area_selected).text.toString())
        apply.findViewById<EditText>(R.id.edt_real_name).setText("王明")
        apply.findViewById<EditText>(R.id.edt_invite_code).setText("LL2020")
        waitUntil("the inviter") { apply.findViewById<TextView>(R.id.tv_inviter_name).text.toString() == "张丽" }
        apply.findViewById<View>(R.id.tv_sure_apply).performClick()
        waitUntil("the application") { apply.isFinishing }
        val application = server.table("jobVerifies").last()
        // The application is filed for review (jobVerify 0) with module 5 and region code 2.
        assertEquals(listOf(2, 5, 2, 0), listOf("userId", "moduleId", "areaCode", "jobVerify").map { application.get(it).asInt })
        // No WeChat prepay was made for a position without a fee.
        assertTrue(requests("appwxpay/prepayModule").isEmpty())

        // A fresh Mine tab asks for the job state again, hence the second request in the wait.
        val mine = mineTab()
        waitUntil("the job state") { requests("userModuleModify/getUserJobVerifyInfo").size == 2 && mine.verifyCode == 1 }
        mine.view!!.findViewById<View>(R.id.to_job_application).performClick()
        // With verifyCode 1 the apply row only says the application is under review.
        assertEquals("您申请的职位正在审核~", toast())
    }

    @Test
    fun aCountyPositionInARegionWhoseFirstProvinceIsHeldOffersNoArea() {
        // Adds a county-level position with no fee, which shows as a fifth option.
        server.table("modules").add(stubserver.StubServer.obj("id", 12003, "moduleId", 3, "moduleDescription", "区县代理", "ratio", 0.15, "pay", 0.0, "deposit", 0.0, "createTime", 0))
        // every city of 辽宁省, the first province of 东北大区, is held, and so is that of 北京市, the
        // first province of the region the picker opens on
        for (city in server.table("areas").filter { it.get("parentCode").asInt in listOf(11, 21) })
            // Holds every city whose parentCode is 11 or 21 with a module-2 row.
            server.table("userModules").add(stubserver.StubServer.obj("userId", 0, "moduleId", 2, "areaCode", city.get("areaCode").asInt))
        val apply = applyScreen()
        apply.findViewById<View>(R.id.rb_5).performClick()
        pick("东北大区")
        shownDialog()!!.findViewById<View>(R.id.tv_sure).performClick()
        // No free area was left, so nothing is selected.
        assertEquals("", apply.findViewById<TextView>(R.id.tv_area_selected).text.toString())
        apply.findViewById<EditText>(R.id.edt_real_name).setText("王明")
        apply.findViewById<View>(R.id.tv_sure_apply).performClick()
        // Submitting without an area is refused locally.
        assertEquals("请先选择职位和地区~", toast())
    }

    @Test
    fun aSeededPositionHolderIsToldItHoldsAPositionInsteadOfApplying() {
        login(12002, "13800012002")
        val mine = mineTab()
        // The check needs the loaded job state, hence the wait on verifyCode.
        waitUntil("the job state") { mine.verifyCode != -1 }
        mine.view!!.findViewById<View>(R.id.to_job_application).performClick()
        assertEquals("您已拥有职位，暂不可再次申请~", toast())
    }

    // ---- a position through a bought gift package

    @Test
    fun aBoughtGiftPackageGrantsItsPositionWithoutAFee() {
        // Pay path 2 makes the apply row open the gift-package screen instead.
        server.settings().addProperty("applyPositionPayPath", 2)
        login(2, "13800000002")
        val mine = mineTab()
        waitUntil("the apply row") { mine.toApplyJob.visibility == View.VISIBLE && mine.verifyCode != -1 }
        val apply = fromMine(mine, R.id.to_job_application) as ApplyJobThirdWayActivity
        assertEquals("店长", apply.findViewById<TextView>(R.id.rb_1).text.toString())
        // The area group shows only once the areas have loaded and a default area is selected.
        waitUntil("the areas") { apply.findViewById<View>(R.id.rg_job_application).visibility == View.VISIBLE && apply.selectedArea.isNotEmpty() }
        fillIn(apply, listOf("华东大区"), "王明", "LL2020", "张丽")
        assertEquals("华东大区上海市市辖区黄浦区", apply.findViewById<TextView>(R.id.tv_area_selected).text.toString())
        apply.findViewById<View>(R.id.tv_sure_apply).performClick()
        waitUntil("the role") { apply.isFinishing }
        val job = server.table("userModules").last()
        // The role is granted right away for area 310101 with no fee lookup.
        assertEquals(listOf(2, 1, 310101), listOf("userId", "moduleId", "areaCode").map { job.get(it).asInt })
        // The gift package record moves to status 2 once used for the role.
        assertEquals(2, server.table("jobApplyGifts").first { it.get("id").asInt == 12001 }.get("status").asInt)
        assertTrue(requests("userModuleModify/getPayNum").isEmpty())
    }

    // ---- buy a position package by WeChat

    @Test
    fun payPathOneFilesTheApplicationThenOrdersAPositionPackage() {
        // Pay path 1 sends the applicant to a position package screen after filing.
        server.settings().addProperty("applyPositionPayPath", 1)
        val apply = applyScreen()
        fillIn(apply, emptyList(), "王明", "LL2020", "张丽")
        apply.findViewById<View>(R.id.tv_sure_apply).performClick()
        // Submitting starts the package screen at once, before any payment.
        val pack = next(apply) as PackageActivity
        val application = server.table("jobVerifies").last()
        // The application is filed unverified for the default area 110101.
        assertEquals(listOf(2, 0, 110101), listOf("userId", "jobVerify", "areaCode").map { application.get(it).asInt })
        // The package screen carries the id of the application just filed.
        assertEquals(application.get("id").asInt, pack.user_module_id)
        waitUntil("the packages") { screen(pack).containsAll(listOf("店长护肤礼包", "店长彩妆礼包", "￥199.00", "上海市徐汇区漕溪路8号")) }
        assertTrue(screen(pack).containsAll(listOf("￥399.00", "￥499.00", "￥100.00", "王明")))
        pack.findViewById<View>(R.id.tv_immediately_pay).performClick()
        waitUntil("the package prepay") { server.table("prepays").isNotEmpty() }
        val order = server.table("trades").last()
        // The order is of type "module" for package 12003 at 399.0, to the address on the package
        // screen.
        assertEquals(listOf("2", "module", "399.0", "12003", "上海市徐汇区漕溪路8号"), listOf("userId", "type", "totalMoney", "productId", "address").map { order.get(it).asString })
        val prepay = server.table("prepays").last()
        // The prepay links that order and the application.
        assertEquals(listOf(order.get("id").asInt, application.get("id").asInt), listOf(prepay.get("tradeId").asInt, prepay.get("applicationId").asInt))
        // The prepay amount is 199.0, the ￥199.00 figure listed on the package screen.
        assertEquals(199.0, prepay.get("num").asDouble, 0.001)
    }

    // ---- the star stores ranking

    @Test
    fun starStoresListsTheRankedStoresAndEnteringOneRecordsTheVisit() {
        login(1, "13800000001")
        val stars = fromMine(mineTab(), R.id.star_change_store)
        waitUntil("the star stores") { screen(stars).containsAll(listOf("丽丽美妆店", "敏敏母婴店")) }
        // The stores are listed in ranking order, so the second seeded store comes first.
        assertTrue(screen(stars).indexOf("敏敏母婴店") < screen(stars).indexOf("丽丽美妆店"))
        // Enter-store on a row starts the store screen.
        row(stars.window.decorView, "丽丽美妆店").findViewById<View>(R.id.store_collection_to_enter_store).performClick()
        val store = shadowOf(stars).nextStartedActivity
        // The intent carries the store id and its owner id, both 1 here.
        assertEquals(listOf(1, 1), listOf(store.getIntExtra("storeId", -1), store.getIntExtra("storeOwnerId", -1)))
        // Entering the store records a visit for user 1 and store 1.
        waitUntil("the visit") { server.table("storeBrowses").any { it.get("userId").asInt == 1 && it.get("store").asInt == 1 } }
    }
}
