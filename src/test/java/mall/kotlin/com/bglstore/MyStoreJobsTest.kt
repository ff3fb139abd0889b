/*
 * Robolectric tests of a store owner's flows reached from the Mine tab: applying to open or
 * re-verify a store, setting its address, the dashboard, on-sale and credit product lists,
 * portrait and sign, circle posts and monthly sales. Each test seeds or edits rows in the stub
 * server's tables, logs a user in by writing the userInfoByPhone preferences, and then goes
 * through mine() and next() to reach a screen. next() pops the last started intent, so a screen
 * must have been started before it can be built. Results are checked on screen with find, shows
 * and rowOf, and in the server's tables, including the requests table of paths called.
 */
package mall.kotlin.com.bglstore

import android.app.Activity
import android.support.v7.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.io.File
import java.io.FileOutputStream

import mall.kotlin.com.bglstore.ui.activity.AddStoreLocationActivity
import mall.kotlin.com.bglstore.ui.activity.MainActivity
import mall.kotlin.com.bglstore.ui.activity.OpenStoreApplyActivity
import mall.kotlin.com.bglstore.ui.activity.StoreManageActivity
import mall.kotlin.com.bglstore.ui.activity.StoreShowActivity
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.MineNewFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

import stubserver.StubServer.obj

/** The user's own store, from the Mine tab. */
@RunWith(RobolectricTestRunner::class)
class MyStoreJobsTest : AppTest() {

    // ---- helpers

    private fun login(id: Int) {
        // first() throws NoSuchElementException when no user row has this id, so only seeded ids
        // can log in.
        val u = server.table("users").first { it.get("id").asInt == id }
        // commit() writes synchronously, so the login is stored before MainActivity reads it. A
        // userAgreement of 0 is the value LaunchTest stores on agreeing, and with it the agreement
        // dialog does not appear.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).edit()
                .putInt("userId", id).putString("Phone", u.get("phone").asString).putString("userName", u.get("name").asString)
                .putString("QuKuaiMa", u.get("username").asString).putInt("userAgreement", 0).commit()
    }

    /** The Mine tab of the main screen, with its first replies in. */
    private fun mine(): Pair<Activity, MineNewFragment> {
        // MainActivity is built with the extra fanhui set to 4, and the next line expects exactly
        // one MineNewFragment among its fragments; single() throws otherwise.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("fanhui", 4)).setup().get()
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<MineNewFragment>().single()
        // The fragment's verifyCode moving off -1 is the sign that its first replies have arrived.
        waitUntil("the Mine tab's job state") { fragment.verifyCode != -1 }
        return main to fragment
    }

    /** Builds the screen [from] started last. */
    private fun next(from: Activity): ActivityController<Activity> {
        // Peeking first means waiting consumes nothing; the next line pops the intent, so a second
        // next() needs a second start.
        waitUntil("a screen to start") { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        // The class comes from the intent's component name, so whatever screen was started is
        // built with the same intent, extras included.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    /** Mine → store management (user 1, store 1, unless another owner is given). */
    private fun dashboard(owner: Int = 1): Activity {
        login(owner)
        val (main, _) = mine()
        main.findViewById<View>(R.id.change_store_management).performClick()
        return next(main).get().also { assertTrue(it is StoreManageActivity) }
    }

    /** The text view showing [text] under [root], laid out first. */
    private fun find(root: View, text: String): TextView? {
        // The tree is laid out before the walk, because RecyclerView rows only exist as child
        // views after layout.
        layout(root)
        // The walk is depth-first in child order. It returns the first TextView whose text equals
        // [text] exactly and that is itself VISIBLE; the visibility of its ancestors is not
        // checked, and it returns null when nothing matches.
        fun walk(v: View): TextView? = when {
            v is TextView && v.text.toString() == text && v.visibility == View.VISIBLE -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { walk(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        return walk(root)
    }

    /** Taps the row showing [text]: the nearest view up from it that listens for taps. */
    private fun tapRow(root: View, text: String) {
        var v: View = find(root, text)!!
        // The loop climbs from the label to the first ancestor with a click listener. If none
        // exists up to the root, the root's parent is not a View and the cast throws.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** The showing dialog that shows [text]. */
    private fun dialogWith(text: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).any { t -> t.contains(text) } }

    /**
     * Returns null when no toast has been shown yet.
     */
    private fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Draws a 40 by 30 bitmap filled with one colour, writes it as a JPEG at quality 90 into the
     * cache directory, and returns its file Uri for pick().
     */
    private fun picture(name: String): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(0xFF3366CC.toInt())
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    /** Answers the picker the screen started with the pictures given. */
    private fun pick(activity: Activity, vararg uris: Uri) {
        // Pops the latest started-for-result request, and the assert checks that it asked for
        // ACTION_GET_CONTENT before any result is sent.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val data = Intent()
        // The first Uri seeds the ClipData and the rest are added as items, so at least one Uri is
        // required; with three pictures the clip holds three items in the order given.
        val clip = ClipData.newRawUri("", uris[0])
        uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) }
        data.clipData = clip
        // Delivers RESULT_OK with the clip to the activity, as if the picker had returned.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
    }

    private fun store(id: Int): JsonObject = server.table("stores").first { it.get("id").asInt == id }
    /**
     * Counts the server's logged calls to a path, which proves whether a request was sent.
     */
    private fun requests(path: String) = server.table("requests").count { it.get("path").asString == path }

    // ---- apply to open a store

    /** Mine → 申请开店 of user [id]: the form showing [button], filled in and agreed to, its code sent. */
    private fun applyForm(id: Int = 11001, button: String = "申请开店"): Activity {
        login(id)
        val (main, _) = mine()
        main.findViewById<View>(R.id.apply_to_open_change_store).performClick()
        val form = next(main).get()
        assertTrue(form is OpenStoreApplyActivity)
        // The form is ready once the submit button shows the expected label and the send-code
        // button has a listener. The label depends on the user: 申请开店 for 11001 and 申请认证 for 6001
        // in the tests below.
        waitUntil("the application form") { text(form, R.id.btn_apply_to_pass) == button && form.findViewById<View>(R.id.btn_to_get_MessageCode).hasOnClickListeners() }
        form.findViewById<EditText>(R.id.edt_store_owner_name).setText("赵敏")
        form.findViewById<View>(R.id.btn_to_get_MessageCode).performClick()
        // The code row keyed by this user's phone must exist on the server before sentCode() can
        // read it.
        waitUntil("the code to be sent") { server.table("smsCodes").any { it.get("phone").asString == phone(id) } }
        form.findViewById<View>(R.id.tv_to_get_three_areas).performClick()
        val picker = shownDialog()!!
        // The area picker is confirmed at its initial choice; the first test only requires the
        // region text to end up non-empty.
        find(picker.window!!.decorView, "确定")!!.performClick()
        // The protocol box is ticked last, so every form returned has been agreed to.
        form.findViewById<View>(R.id.iv_choose_to_agree_protocol).performClick()
        return form
    }

    private fun phone(id: Int) = server.table("users").first { it.get("id").asInt == id }.get("phone").asString
    /**
     * last() picks the newest code when several were sent to the phone, and throws when none was
     * sent.
     */
    private fun sentCode(id: Int = 11001) = server.table("smsCodes").last { it.get("phone").asString == phone(id) }.get("code").asString

    @Test
    fun applyingWithTheSentCodeOpensTheStore() {
        val form = applyForm()
        val region = form.findViewById<TextView>(R.id.owner_region_tv).text.toString()
        assertTrue(region.isNotEmpty())
        form.findViewById<EditText>(R.id.edt_message_code).setText(sentCode())
        form.findViewById<EditText>(R.id.owner_store_name).setText("赵敏的小店")
        form.findViewById<EditText>(R.id.edt_apply_reason).setText("经营护肤品")
        form.findViewById<View>(R.id.tv_read_and_agree_protocol).performClick()
        // Opening the protocol starts a screen, which next() builds; the wait checks that its
        // WebView received the protocol text through loadDataWithBaseURL.
        val protocol = next(form).get().findViewById<android.webkit.WebView>(R.id.webview_platform_protocol)
        waitUntil("the protocol text") { shadowOf(protocol).lastLoadDataWithBaseURL?.data?.contains("变购链平台服务协议") == true }
        form.findViewById<View>(R.id.btn_apply_to_pass).performClick()

        // The form finishing is the sign that the submission succeeded.
        waitUntil("the form to close") { form.isFinishing }
        // single() also proves that exactly one store was created for user 11001.
        val store = server.table("stores").single { it.get("userId").asInt == 11001 }
        assertEquals("赵敏的小店", store.get("name").asString)
        val verify = server.table("userVerifies").last()
        // The verification row must carry the entered name, the user's phone, the region the
        // picker chose and the reason.
        assertEquals(listOf("赵敏", "13800011001", region, "经营护肤品"), listOf("name", "phone", "region", "reason").map { verify.get(it).asString })
        assertEquals("开店申请已提交，请等待审核通过哦~", lastToast())
    }

    @Test
    fun applyingRefusesATakenNameAndAWrongCode() {
        val form = applyForm()
        form.findViewById<EditText>(R.id.edt_message_code).setText(sentCode())
        form.findViewById<EditText>(R.id.owner_store_name).setText("丽丽美妆店")
        form.findViewById<View>(R.id.btn_apply_to_pass).performClick()
        // The taken name is refused before any addUserVerify call, as the next assertion checks.
        waitUntil("the name check") { lastToast() == "该店铺已被占用，请使用别的名字~" }
        assertEquals(0, requests("user/user/addUserVerify"))

        // Builds a code that must differ from the sent one: the sent code plus one, wrapped at a
        // million and padded to six digits. For example, "999999" gives "000000" and "012345"
        // gives "012346".
        val wrong = ((sentCode().toInt() + 1) % 1000000).toString().padStart(6, '0')
        form.findViewById<EditText>(R.id.edt_message_code).setText(wrong)
        form.findViewById<EditText>(R.id.owner_store_name).setText("赵敏的小店")
        form.findViewById<View>(R.id.btn_apply_to_pass).performClick()
        waitUntil("the application's answer") { lastToast() == "验证码错误" }
        // A wrong code leaves the form open and creates no store.
        assertFalse(form.isFinishing)
        assertTrue(server.table("stores").none { it.get("userId").asInt == 11001 })
    }

    @Test
    fun anOwnerWithoutAVerificationRecordAppliesUnderTheStoresOwnName() {
        // User 6001 gets the form labelled 申请认证, with the store's name already filled in, as the
        // next line checks.
        val form = applyForm(6001, "申请认证")
        assertEquals("静静护肤小铺", text(form, R.id.owner_store_name))
        form.findViewById<EditText>(R.id.edt_message_code).setText(sentCode(6001))
        form.findViewById<View>(R.id.btn_apply_to_pass).performClick()
        waitUntil("the application") { requests("user/user/addUserVerify") == 1 }
        val sent = server.table("requests").last { it.get("path").asString == "user/user/addUserVerify" }.getAsJsonObject("fields")
        // The request fields are read as strings and compared in list order: userId, name,
        // storeName and the code that was sent.
        assertEquals(listOf("6001", "赵敏", "静静护肤小铺", sentCode(6001)), listOf("userId", "name", "storeName", "code").map { sent.get(it).asString })
        // taken for the own store: recorded, the code used, no second store; the Mine tab then finds the application
        waitUntil("the form to close") { form.isFinishing }
        assertEquals("店铺信息认证申请成功啦~", lastToast())
        // The application is recorded exactly once, under the store's own name; the next lines
        // check that no second store exists and that the code is marked used.
        assertEquals(listOf("静静护肤小铺"), server.table("userVerifies").filter { it.get("userId").asInt == 6001 }.map { it.get("storeName").asString })
        assertEquals(1, server.table("stores").count { it.get("userId").asInt == 6001 })
        assertTrue(server.table("smsCodes").last { it.get("phone").asString == phone(6001) }.get("used").asBoolean)
        val (main, _) = mine()
        main.findViewById<View>(R.id.apply_to_open_change_store).performClick()
        // After applying, the same button starts a screen with specialType 3; this is only peeked,
        // so the intent stays queued.
        waitUntil("the re-verification form") { shadowOf(main).peekNextStartedActivity()?.getIntExtra("specialType", 0) == 3 }
    }

    @Test
    fun reVerifyingAStoreKeepsItsOwnName() {
        login(10001)
        val (main, _) = mine()
        main.findViewById<View>(R.id.apply_to_open_change_store).performClick()
        val form = next(main).get()
        // No code is entered in this flow; the name field is filled from the store's last record,
        // and the wait relies on that.
        waitUntil("the store's last record") { form.findViewById<EditText>(R.id.owner_store_name).text.toString() == "悦颜小铺" }
        form.findViewById<View>(R.id.iv_choose_to_agree_protocol).performClick()
        form.findViewById<View>(R.id.btn_apply_to_pass).performClick()
        waitUntil("the re-verification") { lastToast() == "店铺信息重新认证申请成功啦~" }
        // Re-verification goes through updateUserVerifyWithoutCode exactly once.
        assertEquals(1, requests("user/user/updateUserVerifyWithoutCode"))
    }

    // ---- the store's location

    @Test
    fun aStoreWithoutAddressIsAskedForOneAndGetsIt() {
        // Blanking store 1's address before login makes the Mine tab show the no-address dialog.
        store(1).addProperty("address", "")
        login(1)
        val (main, _) = mine()
        waitUntil("the address dialog") { dialogWith("尚无店铺地址") != null }
        (dialogWith("尚无店铺地址") as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val screen = next(main).get()
        assertTrue(screen is AddStoreLocationActivity)
        // A non-empty selectedArea is taken to mean the area list has loaded.
        waitUntil("the area list") { (screen as AddStoreLocationActivity).selectedArea.isNotEmpty() }

        screen.findViewById<View>(R.id.tv_sure_add).performClick()
        // An empty address is refused on the screen: a toast appears and no addStoreLocation call
        // is made.
        assertEquals("地址不能为空~", lastToast())
        assertEquals(0, requests("store/addStoreLocation"))

        screen.findViewById<View>(R.id.ll_select_area).performClick()
        val picker = shownDialog()!!.window!!.decorView
        // The region, province and district rows are tapped in turn. Each tapRow lays the picker
        // out again before finding its label, so rows revealed by the previous tap can be found.
        listOf("华东大区", "浙江省", "西湖区").forEach { tapRow(picker, it) }
        find(picker, "确定")!!.performClick()
        // The chosen text also holds the city 杭州市, which was never tapped.
        assertEquals("华东大区浙江省杭州市西湖区", screen.findViewById<TextView>(R.id.tv_select_area).text.toString())
        screen.findViewById<View>(R.id.tv_sure_add).performClick()
        waitUntil("the address to be set") { screen.isFinishing }
        assertEquals("华东大区浙江省杭州市西湖区", store(1).get("address").asString)
        // The saved areaCode is checked against 330106.
        assertEquals(330106, store(1).get("areaCode").asInt)
    }

    // ---- the store dashboard

    @Test
    fun storeManagementOpensTheDashboardOfTheUsersStore() {
        val dashboard = dashboard()
        // Store id 1 reaches the dashboard, and each row passes it on. nextStartedActivity pops
        // the intent, so each loop pass checks the start from its own click.
        assertEquals(1, dashboard.intent.getIntExtra("storeId", -1))
        for (row in listOf(R.id.ll_my_store_show, R.id.ll_my_store_setting)) {
            dashboard.findViewById<View>(row).performClick()
            assertEquals(1, shadowOf(dashboard).nextStartedActivity.getIntExtra("storeId", -1))
        }
    }

    @Test
    fun storeManagementWithoutAStoreOffersToApplyForAPosition() {
        login(2)
        val (main, _) = mine()
        main.findViewById<View>(R.id.change_store_management).performClick()
        waitUntil("the no-store dialog") { dialogWith("您尚未开店，是否先去申请职位获取店铺？") != null }
        // User 2 has no store, so only a dialog appears and no screen is started.
        assertNull(shadowOf(main).peekNextStartedActivity())
    }

    // ---- products on sale / off sale

    /** The list row (the child of a RecyclerView) showing [text]. */
    private fun rowOf(root: View, text: String): View {
        var v: View = find(root, text)!!
        // Climbs until the parent is the RecyclerView, which yields the row view itself; find()!!
        // throws when no visible label matches.
        while (v.parent !is android.support.v7.widget.RecyclerView) v = v.parent as View
        return v
    }

    /**
     * Unlike find, shows matches substrings of any text under root.
     */
    private fun shows(root: View, text: String): Boolean { layout(root); return texts(root).any { it.contains(text) } }

    private fun sale(product: Int, quantity: Int, income: Double, time: Long) =
            server.table("sells").add(JsonObject().apply {
                // The id is 11900 plus the table's current size, so each added row gets the next
                // number: with 3 rows, the new sale gets 11903.
                addProperty("id", 11900 + server.table("sells").size); addProperty("store", 1); addProperty("product", product)
                addProperty("quantity", quantity); addProperty("income", income); addProperty("createTime", time)
            })

    // the screens of product management are opened with open(), which closes them after the test: their two tab fragments are kept once per process
    @Test
    fun productsGoOffSaleAndShowUnderTheOtherTab() {
        // One sale of 2 units of product 11001 for 198.0, which the income figure must show as
        // "198.0".
        sale(11001, 2, 198.0, System.currentTimeMillis())
        val dashboard = dashboard()
        dashboard.findViewById<View>(R.id.ll_my_store_product_management).performClick()
        val screen = open(dashboard)
        val root = screen.window.decorView
        waitUntil("the products on sale and the figures") { shows(root, "雪肌面膜") && screen.findViewById<TextView>(R.id.tv_income).text == "198.0" }
        assertTrue(shows(root, "玫瑰精华水"))
        // A product that is off sale must not appear under the first tab.
        assertFalse(shows(root, "柔润唇膏"))
        assertEquals("18", screen.findViewById<TextView>(R.id.tv_sell_num).text.toString())
        // each figure under its caption, each row's take-down button labelled
        waitUntil("the visitors") { text(screen, R.id.visitor_num).isNotEmpty() }
        val shown = texts(root)
        // Each figure must be the text right after its caption in texts() order. If a caption were
        // missing, indexOf would give -1 and the lookup would read the first text.
        assertEquals(listOf("198.0", "18", text(screen, R.id.visitor_num)), listOf("收入", "出售量", "游客量").map { shown[shown.indexOf(it) + 1] })
        assertEquals("下架", text(rowOf(root, "玫瑰精华水"), R.id.tv_product_not_on_sale))

        rowOf(root, "玫瑰精华水").findViewById<View>(R.id.tv_product_not_on_sale).performClick()
        waitUntil("the row to go") { !shows(root, "玫瑰精华水") }
        // Taking the product down sets the status of its storeSells row to 0.
        assertEquals(0, server.table("storeSells").first { it.get("id").asInt == 11001 }.get("status").asInt)

        // Tab 1 lists the products off sale, which now include the one just taken down.
        screen.findViewById<TabLayout>(R.id.tab_shelf_or_btained_product).getTabAt(1)!!.select()
        waitUntil("the products off sale") { shows(root, "柔润唇膏") && shows(root, "玫瑰精华水") }
        assertFalse(shows(root, "雪肌面膜"))

        // both put back on sale, the second tapped before the first is answered
        rowOf(root, "柔润唇膏").findViewById<View>(R.id.tv_product_not_on_sale).performClick()
        // This tap comes before the first one is answered; afterwards every storeSells row of
        // store 1 must have status 1.
        rowOf(root, "玫瑰精华水").findViewById<View>(R.id.tv_product_not_on_sale).performClick()
        waitUntil("both rows to go") { !shows(root, "玫瑰精华水") && !shows(root, "柔润唇膏") }
        assertTrue(server.table("storeSells").filter { it.get("store").asInt == 1 }.all { it.get("status").asInt == 1 })
    }

    @Test
    fun aStoresProductsInTheCatalogueCountAsSoldAndGoOffSale() {
        val dashboard = dashboard(6001)
        dashboard.findViewById<View>(R.id.ll_my_store_product_management).performClick()
        val screen = open(dashboard)
        val root = screen.window.decorView
        // For the store of user 6001, the sold figure must reach 43.
        waitUntil("the products and the sold figure") { shows(root, "氨基酸洁面乳") && screen.findViewById<TextView>(R.id.tv_sell_num).text == "43" }
        rowOf(root, "氨基酸洁面乳").findViewById<View>(R.id.tv_product_not_on_sale).performClick()
        waitUntil("the row to go") { !shows(root, "氨基酸洁面乳") }
        // Only the row taken down leaves the list.
        assertTrue(shows(root, "樱花保湿面膜"))
    }

    // ---- credit products taken into the store

    @Test
    fun creditProductsListWithTheirFigures() {
        val dashboard = dashboard()
        dashboard.findViewById<View>(R.id.ll_store_borrow_management).performClick()
        // The controller is kept so the screen can be paused and resumed later.
        val credit = next(dashboard)
        val screen = credit.get()
        val root = screen.window.decorView
        // The total of 42 is the 30 plus the 12 of the two rows; in the next check, 24 in stock is
        // 42 minus the 18 sold.
        waitUntil("the credit products") { shows(root, "赊购数目：30（含赠送数目:0)") && screen.findViewById<TextView>(R.id.tv_total_borrow_num).text == "42" }
        assertTrue(shows(root, "赊购数目：12（含赠送数目:2)"))
        assertEquals(listOf("42", "18", "24"), listOf(R.id.tv_total_borrow_num, R.id.tv_sell_num, R.id.tv_num_in_stock)
                .map { screen.findViewById<TextView>(it).text.toString() })
        // the screen comes back: the list is read again, each product once
        credit.pause().resume()
        // The list path must be called twice, once on opening and once on resume, and
        // server.quietFor(100) must hold before the rows are counted.
        waitUntil("the list read again") { requests("store/getStoreProductPageByUser") == 2 && server.quietFor(100) }
        layout(root)
        // Exactly two rows show the 赊购数目 caption, so the second read replaced the rows rather than
        // adding to them.
        assertEquals(2, texts(root).count { it.startsWith("赊购数目：") })
    }

    // ---- portrait and signature

    @Test
    fun portraitAndSignatureAreSavedAndShown() {
        val dashboard = dashboard()
        dashboard.findViewById<View>(R.id.ll_my_store_setting).performClick()
        val controller = next(dashboard)
        val settings = controller.get()
        val sign = settings.findViewById<TextView>(R.id.tv_store_sign)
        // A store without a sign shows the placeholder text.
        waitUntil("the store's sign") { sign.text == "您还没有添加签名，点击设置！" }

        settings.findViewById<View>(R.id.ll_to_set_store_portrait).performClick()
        // The album button of the photo dialog starts the picker that pick() answers.
        shownDialog()!!.findViewById<View>(R.id.btn_photo_from_album).performClick()
        pick(settings, picture("portrait.jpg"))
        // The portrait counts as saved once store 1 has a portrait property; the uploaded file
        // keeps the picked file's name.
        waitUntil("the portrait to be kept") { store(1).has("portrait") }
        assertEquals("portrait.jpg", server.table("files").last().get("name").asString)

        settings.findViewById<View>(R.id.ll_to_set_store_sign).performClick()
        val signScreen = next(settings).get()
        val edit = signScreen.findViewById<EditText>(R.id.edt_to_modify_sign)
        // A blank sign still sends the update request (count 1), but the screen stays open and
        // nothing is stored.
        edit.setText("  ")
        signScreen.findViewById<View>(R.id.btn_finish_modifying_the_sign).performClick()
        waitUntil("the empty sign's answer") { requests("storeShow/updateStoreSign") == 1 }
        assertFalse(signScreen.isFinishing)
        assertFalse(store(1).has("sign"))

        // Leading and trailing spaces must be trimmed before storing, as the assertion after the
        // wait checks.
        edit.setText("  每日上新，欢迎光临 ")
        signScreen.findViewById<View>(R.id.btn_finish_modifying_the_sign).performClick()
        waitUntil("the sign screen to close") { signScreen.isFinishing }
        assertEquals("每日上新，欢迎光临", store(1).get("sign").asString)
        // Pausing and resuming the settings screen must refresh the shown sign.
        controller.pause().resume()
        waitUntil("the new sign") { sign.text == "每日上新，欢迎光临" }
    }

    // ---- a circle post with photos

    @Test
    fun aPostWithTwoPhotosIsPublished() {
        val dashboard = dashboard()
        dashboard.findViewById<View>(R.id.ll_my_store_show).performClick()
        val screen = next(dashboard)
        val show = screen.get() as StoreShowActivity
        show.findViewById<View>(R.id.tv_to_show_store_show).performClick()
        // Empty content is refused with a toast before any request is made.
        assertEquals("输入内容不能为空~", lastToast())

        show.findViewById<View>(R.id.iv_to_report_pic).performClick()
        shownDialog()!!.findViewById<View>(R.id.btn_photo_from_album).performClick()
        pick(show, picture("door.jpg"), picture("shelf.jpg"), picture("counter.jpg"))
        // back from the album, the first picture taken out with its X; the screen left and come back to: two stay
        screen.pause().resume()
        layout(show.window.decorView)
        val list = show.xrvPhotoFromAlbum
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.iv_delete) }.first().performClick()
        waitUntil("the picture to go") { show.publishArticlesArtivityAdapter.itemCount == 2 }
        screen.pause().resume()
        // The count is still two after another pause and resume.
        assertEquals(2, show.publishArticlesArtivityAdapter.itemCount)
        show.findViewById<EditText>(R.id.edt_to_show_opinions).setText("今日到店新品")
        show.findViewById<View>(R.id.tv_to_show_store_show).performClick()
        waitUntil("the post to be published") { show.isFinishing }
        val post = server.table("posts").last()
        assertEquals(listOf("今日到店新品", "1", "1"), listOf("content", "store", "user").map { post.get(it).asString })
        assertEquals(2, post.getAsJsonArray("files").size())
        // The files table must hold only the two kept pictures, in order; door.jpg, which was
        // removed, is never uploaded.
        assertEquals(listOf("shelf.jpg", "counter.jpg"), server.table("files").map { it.get("name").asString })
        assertEquals(1, requests("wxpost/addPost"))
    }

    // ---- read the circle; like, comment, delete

    @Test
    fun theCircleShowsPostsAndTakesLikesCommentsAndDeletes() {
        // a comment on the post itself, answering no one, by a user without a WeChat name
        post(11001).getAsJsonArray("comments").add(obj("id", 2, "post_id", 11001, "comment_user", 2, "target_user", 0,
                "content", "有试用装吗？", "create_time", 1590976800000L))
        val circle = circle()
        val root = circle.window.decorView
        waitUntil("the posts") { shows(root, "新品玫瑰精华水到店啦") && shows(root, "周末面膜买二送一") }
        // The seeded like count, the order label and the added comment all appear on the posts.
        assertTrue(shows(root, "1人觉得很赞"))
        assertTrue(shows(root, "已下单"))
        assertTrue(shows(root, "有试用装吗？"))

        rowOf(root, "周末面膜买二送一").findViewById<View>(R.id.post_love_or_not).performClick()
        waitUntil("the like") { post(11002).getAsJsonArray("praises").size() == 1 }
        // The stored like is user 1's id.
        assertEquals(1, post(11002).getAsJsonArray("praises")[0].asInt)

        rowOf(root, "周末面膜买二送一").findViewById<View>(R.id.iv_to_comment).performClick()
        // The comment box and button are taken from the top-level storeShowDetailActivityAdapter,
        // not from the row.
        val adapter = mall.kotlin.com.bglstore.ui.activity.storeShowDetailActivityAdapter
        adapter.commentBtn.performClick()
        // An empty comment is refused with a toast.
        assertEquals("评论内容不能为空哦~", lastToast())
        adapter.commentEdt.setText("两盒起送吗？")
        adapter.commentBtn.performClick()
        waitUntil("the comment to show") { shows(root, "两盒起送吗？") }
        // Exactly one comment is stored on post 11002.
        assertEquals(1, post(11002).getAsJsonArray("comments").size())

        // another user's like stays counted when the owner likes and then takes the like back
        val liked = rowOf(root, "新品玫瑰精华水到店啦")
        liked.findViewById<View>(R.id.post_love_or_not).performClick()
        // The count is asserted without waiting: it goes from 1 to 2 on the like and back to 1 on
        // the unlike, and the label stays visible.
        assertEquals("2人觉得很赞", liked.findViewById<TextView>(R.id.tv_phrase_num).text.toString())
        liked.findViewById<View>(R.id.post_love_or_not).performClick()
        assertEquals("1人觉得很赞", liked.findViewById<TextView>(R.id.tv_phrase_num).text.toString())
        assertEquals(View.VISIBLE, liked.findViewById<View>(R.id.tv_phrase_num).visibility)
        waitUntil("the like taken back") { server.quietFor(100) }
        // Only user 2's like remains on post 11001 once the server is quiet.
        assertEquals(listOf(2), post(11001).getAsJsonArray("praises").map { it.asInt })

        rowOf(root, "新品玫瑰精华水到店啦").findViewById<View>(R.id.iv_delete).performClick()
        (dialogWith("确定删除这条朋友圈吗？") as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the post to go") { !shows(root, "新品玫瑰精华水到店啦") }
        // Deleting, confirmed in the dialog, removes the post's row from the server.
        assertTrue(server.table("posts").none { it.get("id").asInt == 11001 })
    }

    @Test
    fun aPostScrolledBackIntoViewTakesItsOwnComment() {
        // Eight more posts by user 1 are added, with ids 11011 to 11018; each create_time is one
        // more minute before 1590000000000, so i=1 is 60000 ms earlier.
        for (i in 1..8) server.table("posts").add(obj("id", 11010 + i, "user", 1, "store", 1, "content", "旧帖$i", "create_time", 1590000000000L - i * 60000L,
                "files", JsonArray(), "praises", JsonArray(), "comments", JsonArray()))
        val circle = circle()
        val root = circle.window.decorView
        waitUntil("the posts") { shows(root, "周末面膜买二送一") }
        // a screen that shows a few posts at a time, scrolled to the end and back
        fun screenful() { root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)); root.layout(0, 0, 480, 800) }
        val list = circle.findViewById<RecyclerView>(R.id.xrv_store_show_detail)
        // The list is scrolled to the last item and back to 0, with a 480 by 800 layout each time,
        // so rows are recycled before any comment is made.
        for (to in listOf(list.adapter!!.itemCount - 1, 0)) { list.scrollToPosition(to); screenful() }
        val adapter = mall.kotlin.com.bglstore.ui.activity.storeShowDetailActivityAdapter
        // Each comment carries its post's id, and the wait checks that it landed on that post's
        // own comments.
        for ((id, text) in listOf(11002 to "周末面膜买二送一", 11001 to "新品玫瑰精华水到店啦")) {
            rowOf(root, text).findViewById<View>(R.id.iv_to_comment).performClick()
            adapter.commentEdt.setText("还有货吗？$id")
            adapter.commentBtn.performClick()
            waitUntil("the comment") { post(id).getAsJsonArray("comments").any { it.asJsonObject.get("content").asString == "还有货吗？$id" } }
            // The tree is laid out again after each comment, so the next row is found on a fresh
            // layout.
            screenful()
        }
    }

    /** The circle of user 1's store, from Mine. */
    private fun circle(): Activity {
        // Path: log in as user 1, go to the Mine tab, open the store front through
        // my_change_store, then open the circle through ll_to_see_store_show.
        login(1)
        val (main, _) = mine()
        main.findViewById<View>(R.id.my_change_store).performClick()
        val front = next(main).get()
        front.findViewById<View>(R.id.ll_to_see_store_show).performClick()
        return next(front).get()
    }

    /**
     * Throws when no post has this id.
     */
    private fun post(id: Int) = server.table("posts").first { it.get("id").asInt == id }

    // ---- sales records

    @Test
    fun salesRecordsSumEachProductOfTheMonthPicked() {
        val now = System.currentTimeMillis()
        // The day is set to 1 before stepping back a month, so the date falls in the previous
        // month whatever today's day is.
        val before = java.util.Calendar.getInstance().apply { set(java.util.Calendar.DAY_OF_MONTH, 1); add(java.util.Calendar.MONTH, -1) }
        sale(11001, 2, 198.0, now)
        sale(11001, 3, 297.0, now)
        sale(11002, 4, 50.0, now)
        // The only sale in the previous month, for product 11003.
        sale(11003, 1, 29.0, before.timeInMillis)
        val dashboard = dashboard()
        dashboard.findViewById<View>(R.id.my_store_sales).performClick()
        val screen = next(dashboard).get()
        val root = screen.window.decorView
        waitUntil("this month's sales") { shows(root, "雪肌面膜") }
        layout(root)
        // *5 is the 2 plus 3 from the two sales of product 11001 this month.
        assertEquals("*5", rowOf(root, "玫瑰精华水").findViewById<TextView>(R.id.tv_product_sell_num).text.toString())
        // *4 comes from the single sale of product 11002.
        assertEquals("*4", rowOf(root, "雪肌面膜").findViewById<TextView>(R.id.tv_product_sell_num).text.toString())
        // Product 11003's sale is in the previous month, so it is not listed.
        assertFalse(shows(root, "柔润唇膏"))

        screen.findViewById<View>(R.id.iv_to_choose_time).performClick()
        val picker = shownDialog()!!.window!!.decorView
        layout(picker)
        val columns = mutableListOf<ListView>()
        // Collects every ListView in the picker depth-first; the first is used as the year column
        // and the second as the month column.
        fun walk(v: View) { if (v is ListView) columns.add(v) else if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
        walk(picker)
        // The year's index is the year minus 1900, so the year column must start at 1900. The
        // month's index is Calendar's zero-based month.
        columns[0].performItemClick(null, before.get(java.util.Calendar.YEAR) - 1900, 0)
        columns[1].performItemClick(null, before.get(java.util.Calendar.MONTH), 0)
        find(picker, "确定")!!.performClick()
        waitUntil("last month's sales") { shows(root, "柔润唇膏") }
        assertFalse(shows(root, "玫瑰精华水"))
        // *1 comes from the single previous-month sale of product 11003.
        assertEquals("*1", rowOf(root, "柔润唇膏").findViewById<TextView>(R.id.tv_product_sell_num).text.toString())
    }
}
