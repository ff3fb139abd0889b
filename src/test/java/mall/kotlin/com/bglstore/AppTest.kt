package mall.kotlin.com.bglstore

import android.Manifest
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.channel.a.a as WeChatChecksum
import com.tencent.mm.opensdk.modelmsg.SendAuth
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.wxapi.WXEntryActivity
import org.robolectric.Robolectric

import java.time.Duration

import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import stubserver.StubServer

/**
 * Base of the app's tests: runs the stand-in server on a free port of this machine and points the
 * app at it, grants the permissions the app asks for, and waits on the main looper for replies.
 */
abstract class AppTest {

    lateinit var server: StubServer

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
}
