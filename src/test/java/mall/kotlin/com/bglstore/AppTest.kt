package mall.kotlin.com.bglstore

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.channel.a.a as WeChatChecksum
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.ui.activity.MainActivity
import mall.kotlin.com.bglstore.wxapi.WXEntryActivity
import mall.kotlin.com.bglstore.wxapi.WXPayEntryActivity
import org.robolectric.Robolectric

import java.time.Duration

import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

import stubserver.StubServer

/**
 * Base of the app's tests: runs the stand-in server on a free port of this machine and points the
 * app at it, grants the permissions the app asks for, and waits on the main looper for replies.
 */
abstract class AppTest {

    lateinit var server: StubServer

    /** The screens built by [controller], closed after each test. */
    val built = ArrayList<ActivityController<out Activity>>()

    @Before
    fun startServer() {
        // Retrofit picks its platform once, by the VM's name: on a device, Android's, whose
        // callbacks run on the main thread, as the app's presenters expect.
        val vmName = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        System.setProperty("java.vm.name", vmName)
        server = StubServer.start(0)
        System.setProperty("mall.server", server.baseUrl)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE)
    }

    @After
    fun stopServer() {
        for (c in built.reversed()) runCatching { c.pause().stop().destroy() }
        // the app's calls still out are answered within this test, not in the next one
        waitUntil("the app's calls answered") { server.quietFor(100) }
        server.stop()
        System.clearProperty("mall.server")
    }

    /** Runs the main looper, its clock going on, until [done] holds; the server's replies arrive there. */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    fun <T : Activity> controller(type: Class<T>, intent: Intent): ActivityController<T> =
            Robolectric.buildActivity(type, intent).also { built.add(it); it.setup() }

    /** The screen [from] started last, built. */
    fun open(from: Activity): Activity = openController(from).get()

    @Suppress("UNCHECKED_CAST")
    fun openController(from: Activity): ActivityController<Activity> {
        waitUntil("a screen to start") { shadowOf(from).peekNextStartedActivity() != null }
        val next = shadowOf(from).nextStartedActivity
        return controller(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    fun mainTab(tab: Int): MainActivity =
            Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("fanhui", tab)).setup().get()

    fun lay(activity: Activity) {
        val screen = activity.window.decorView
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 720, 6000)
    }

    fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 480, view.measuredHeight)
    }

    fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The dialog shown last, while it is showing. */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts shown under [view], in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** What the WeChat app sends back to the app after the user allowed a sign-in (log-in or account binding) that [code] stands for. */
    fun weChatAnswers(code: String) {
        val resp = SendAuth.Resp()
        resp.errCode = 0
        resp.code = code
        resp.state = "wechat_sdk_demo_test"
        val extras = Bundle()
        resp.toBundle(extras)
        val content = "weixin://sendresp?appid=" + BGLStoreApp.WX_APPID
        val sdkVersion = 638058496
        val intent = Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", WeChatChecksum.a(content, sdkVersion, "com.tencent.mm"))
        Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup()
    }

    /**
     * The WeChat app's answer to a payment, played into the app's entry activity while [payScreen], if any, is covered;
     * the user comes back to it once the app has [heard] the answer.
     */
    fun weChatPays(errCode: Int, payScreen: ActivityController<*>? = null, heard: () -> Boolean) {
        payScreen?.pause()
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get().onResp(PayResp().apply { this.errCode = errCode })
        waitUntil("the answer heard", heard)
        payScreen?.resume()
    }
}
