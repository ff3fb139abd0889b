/*
 * Robolectric tests that drive the app's real account screens against the server's in-memory
 * tables. Each test seeds rows, builds an activity, clicks its views and uses waitUntil for the
 * asynchronous results. It then checks toasts, started intents, the "userInfoByPhone" preferences
 * and the tables. opened follows the intent a screen started last, mineTab builds MainActivity on
 * the Mine fragment, and asked counts the requests logged under a path. Screens read the
 * preferences when they are built, so loggedIn has to run before any screen is set up.
 */
package mall.kotlin.com.bglstore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.google.gson.JsonObject

import java.io.File
import java.io.FileOutputStream
import java.nio.file.Paths

import mall.kotlin.com.bglstore.constants.Constants
import mall.kotlin.com.bglstore.ui.activity.AccountAndSecurityActivity
import mall.kotlin.com.bglstore.ui.activity.DeleteAccountActivity
import mall.kotlin.com.bglstore.ui.activity.LoginActivity
import mall.kotlin.com.bglstore.ui.activity.MainActivity
import mall.kotlin.com.bglstore.ui.activity.SettingsActivity
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.MineNewFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/** Log in by phone or WeChat, the profile, log out, delete the account; the Mine tab. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AppTest() {

    /**
     * The preferences file the app's login writes. Tests read it to check a login and write it to
     * fake one.
     */
    private fun prefs(): SharedPreferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE)

    /**
     * Null when no row has that id; the account deletion test relies on this.
     */
    private fun user(id: Int): JsonObject? = server.table("users").firstOrNull { it["id"].asInt == id }

    /** What a phone login writes for a user of the stand-in's records. */
    private fun loggedIn(id: Int) {
        // The !! fails at once if the users table has no such id.
        val u = user(id)!!
        prefs().edit().putInt("userId", id).putString("Phone", u["phone"].asString)
                .putString("QuKuaiMa", u["username"].asString).commit()
    }

    /** The screen [from] started last, built as the system would. */
    @Suppress("UNCHECKED_CAST")
    private fun opened(from: Activity): Activity {
        // nextStartedActivity takes the intent off the queue, so a later call sees the next one.
        // The assert gives a message instead of a null pointer failure.
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("no screen started", intent)
        // The started class is built with the same intent, so its extras reach the new screen as
        // they would on a device.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * The default extra matches the "fanhui" 4 that login sends back. single() fails unless
     * exactly one MineNewFragment is attached.
     */
    private fun mineTab(intent: Intent = Intent().putExtra("fanhui", 4)): Pair<MainActivity, MineNewFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        return main to main.supportFragmentManager.fragments.filterIsInstance<MineNewFragment>().single()
    }

    /**
     * Latest toast text since the last ShadowToast.reset(), or null.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Counts logged requests with this path, which lets a test prove a request was or was not
     * sent.
     */
    private fun asked(path: String) = server.table("requests").count { it["path"].asString == path }

    // ---- log in by phone and SMS code, from the Mine tab

    @Test
    fun phoneLoginWithTheSentCodeOpensMineShowingTheUser() {
        // A code for another phone, so the lookup at the read of the sent code has to skip it.
        server.table("smsCodes").add(StubServerRows.code("13800000002", "222222"))
        val (main, mine) = mineTab()
        // Logged out, Mine shows its login prompt.
        assertEquals(View.VISIBLE, mine.view!!.findViewById<View>(R.id.tv_immediately_login).visibility)
        mine.view!!.findViewById<View>(R.id.tv_immediately_login).performClick()
        val login = opened(main) as LoginActivity

        login.findViewById<EditText>(R.id.et_username).setText("13800000001")
        login.findViewById<View>(R.id.tv_to_get_message_code).performClick()
        waitUntil("the code sent") { toast() == "验证码已发送，请等候！" }
        // The server generates the code, so the test reads back the newest row for this phone.
        val code = server.table("smsCodes").last { it["phone"].asString == "13800000001" }["code"].asString
        login.findViewById<EditText>(R.id.et_user_pwd).setText(code)
        login.findViewById<View>(R.id.tv_login).performClick()

        // Peeking leaves the intent queued for the later mineTab call.
        waitUntil("the main screen") { shadowOf(login).peekNextStartedActivity() != null }
        val next = shadowOf(login).peekNextStartedActivity()
        assertEquals(4, next.getIntExtra("fanhui", -1))
        // The avatar extra is user 1's stored picture URL.
        assertEquals(user(1)!!["picture"].asJsonObject["url"].asString, next.getStringExtra("userTouXiang"))
        assertEquals(1, prefs().getInt("userId", -1))
        assertEquals("BGL00000001", prefs().getString("QuKuaiMa", null))
        assertTrue(login.isFinishing)

        // Rebuilds the main screen from the intent login started, as the system would.
        val (_, mineNow) = mineTab(shadowOf(login).nextStartedActivity)
        waitUntil("the user's name") { mineNow.userName.text.toString() == "欢迎您，丽丽" }
        assertEquals(View.GONE, mineNow.view!!.findViewById<View>(R.id.tv_immediately_login).visibility)
        waitUntil("the points") { mineNow.myJifen.text.toString() == "120" }
    }

    @Test
    fun loginRefusesAWrongCodeAnotherPhonesCodeAndEmptyFields() {
        // This other phone's valid code is reused below as a wrong code.
        server.table("smsCodes").add(StubServerRows.code("13800000002", "222222"))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val phone = login.findViewById<EditText>(R.id.et_username)
        val code = login.findViewById<EditText>(R.id.et_user_pwd)

        // Ten digits fail the phone check, so no request goes out.
        phone.setText("1380000000")
        login.findViewById<View>(R.id.tv_to_get_message_code).performClick()
        assertEquals("请先输入正确的手机号", toast())
        phone.setText("13800000001")
        // A valid phone but an empty code is refused locally.
        login.findViewById<View>(R.id.tv_login).performClick()
        assertEquals("请先输入正确的手机号和验证码", toast())
        // A sum of zero shows that neither local refusal reached the server.
        assertEquals(0, asked("message/sendCode") + asked("user/login/loginUser"))

        login.findViewById<View>(R.id.tv_to_get_message_code).performClick()
        waitUntil("the code sent") { toast() == "验证码已发送，请等候！" }
        val sent = server.table("smsCodes").last()["code"].asString
        // The second wrong code always differs from the one sent: if "000000" was sent, "000001"
        // is tried instead.
        for (wrong in listOf("222222", if (sent == "000000") "000001" else "000000")) {
            code.setText(wrong)
            login.findViewById<View>(R.id.tv_login).performClick()
            waitUntil("the refusal") { toast() == "登录失败,账号或密码错误！" }
            // Clears the toast so the next waitUntil cannot match the previous refusal.
            ShadowToast.reset()
        }
        // One login request per wrong code.
        assertEquals(2, asked("user/login/loginUser"))
        // After a failed login the dialog is hidden, no screen starts and no user id is stored.
        assertFalse(login.mLoadingDialog.isShowing)
        assertNull(shadowOf(login).peekNextStartedActivity())
        assertEquals(-1, prefs().getInt("userId", -1))

        // no phone and code log in without the server
        phone.setText("12345678910")
        // Eleven digits starting with 1 pass the local check, so this pair does reach the server
        // and is refused there, which makes a third request.
        code.setText("456789")
        login.findViewById<View>(R.id.tv_login).performClick()
        waitUntil("the refusal") { toast() == "登录失败,账号或密码错误！" }
        assertEquals(3, asked("user/login/loginUser"))
        assertNull(shadowOf(login).peekNextStartedActivity())
        assertEquals(-1, prefs().getInt("userId", -1))
    }

    // ---- log in with WeChat; the test plays the WeChat app's answer

    private fun weChatAccounts() {
        // Each row holds openid, unionid, nickname, headimgurl, sex and the authorization code
        // that weChatAnswers hands back.
        server.table("wxAccounts").add(StubServerRows.wx("oW-new", "uW-new", "小王", "WXCODE-A"))
        server.table("wxAccounts").add(StubServerRows.wx("oW-wang", "uW-wang", "明明", "WXCODE-B"))
        // Ties user 2 to the second WeChat account, so WXCODE-B resolves to that existing user.
        user(2)!!.addProperty("unionId", "uW-wang")
    }

    /** User 2 signed up by phone and has no picture stored. */
    @Test
    fun weChatLoginOfAnAccountKnownByItsUnionIdLinksItAndOpensMine() {
        weChatAccounts()
        assertFalse(user(2)!!.has("picture"))
        val users = server.table("users").size
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.tv_login_by_wx).performClick()
        weChatAnswers("WXCODE-B")

        waitUntil("the main screen") { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(4, shadowOf(login).peekNextStartedActivity().getIntExtra("fanhui", -1))
        assertEquals(2, prefs().getInt("userId", -1))
        // The WeChat headimgurl is empty and user 2 has no picture, so no avatar is stored.
        assertNull(prefs().getString("WxTouXiang", null))
        assertTrue(login.isFinishing)
        // The openid is written only onto the matched user; user 1's stays empty.
        assertEquals("oW-wang", user(2)!!["app_open_id"].asString)
        assertEquals("", user(1)!!["app_open_id"].asString)
        // Matching by unionId adds no user.
        assertEquals(users, server.table("users").size)
        val (_, mine) = mineTab(shadowOf(login).nextStartedActivity)
        // With no nickname, the greeting uses the masked phone in the dealPhoneNum pattern.
        waitUntil("the user's name") { mine.userName.text.toString() == "欢迎您,138****0002" }
    }

    @Test
    fun weChatLoginOfANewAccountMakesItsUserAndTheCodeServesOnce() {
        weChatAccounts()
        val users = server.table("users").size
        // The controller is kept so this screen can be destroyed before the second attempt.
        val first = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = first.get()
        login.findViewById<View>(R.id.tv_login_by_wx).performClick()
        weChatAnswers("WXCODE-A")

        waitUntil("the main screen") { shadowOf(login).peekNextStartedActivity() != null }
        // single() fails if no user, or more than one, received the new openid.
        val made = server.table("users").single { it["app_open_id"].asString == "oW-new" }
        assertEquals("小王", made["wx_name"].asString)
        assertEquals("uW-new", made["unionId"].asString)
        assertEquals(made["id"].asInt, prefs().getInt("userId", -1))
        val (_, mine) = mineTab(shadowOf(login).nextStartedActivity)
        waitUntil("the user's name") { mine.userName.text.toString() == "欢迎您，小王" }
        assertTrue(login.isFinishing)
        // Ends the first login screen's lifecycle, so only one LoginActivity is live for the
        // retry.
        first.pause().stop().destroy()

        // the same code again: WeChat's server refuses it, nobody new is made
        prefs().edit().clear().commit()
        // The preferences were cleared just before, so a userId of -1 at the end shows this
        // attempt stored nothing.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        again.findViewById<View>(R.id.tv_login_by_wx).performClick()
        weChatAnswers("WXCODE-A")
        waitUntil("the app to give up") { ShadowToast.getTextOfLatestToast() == "登录失败2" }
        // Only the first login created a user.
        assertEquals(1, asked("user/user/addOneAppUser"))
        // Runs pending main-thread work, so any late navigation would appear in the assertion
        // below.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(users + 1, server.table("users").size)
        assertNull(shadowOf(again).peekNextStartedActivity())
        assertEquals(-1, prefs().getInt("userId", -1))
    }

    // ---- the profile: nickname and avatar, from the Mine tab's settings icon

    private fun settingsFromMine(): SettingsActivity {
        // mineTab's default intent opens the Mine fragment, whose settings icon starts
        // SettingsActivity.
        val (main, mine) = mineTab()
        mine.settingIv.performClick()
        return opened(main) as SettingsActivity
    }

    @Test
    fun profileShowsTheUserAndChangesNicknameAndAvatar() {
        loggedIn(1)
        val settings = settingsFromMine()
        val name = settings.findViewById<TextView>(R.id.tv_nickname)
        waitUntil("the nickname") { name.text.toString() == "丽丽" }

        settings.findViewById<View>(R.id.ll_nickname).performClick()
        val dialog = shownDialog() as AlertDialog
        // Padded with spaces; the stored nickname is the trimmed text.
        dialog.findViewById<EditText>(R.id.edt_to_modify_pickname)!!.setText("  小丽  ")
        dialog.findViewById<View>(R.id.tv_sure_to_modify_pickname)!!.performClick()
        waitUntil("the new nickname") { name.text.toString() == "小丽" }
        // Both the server row and the WxName preference change; user 2 stays without a wx_name.
        assertEquals("小丽", user(1)!!["wx_name"].asString)
        assertEquals("小丽", prefs().getString("WxName", null))
        assertFalse(user(2)!!.has("wx_name"))

        settings.findViewById<View>(R.id.ll_user_pic).performClick()
        shownDialog()!!.findViewById<View>(R.id.btn_photo_from_album).performClick()
        // The request is kept so the result can be answered on the same intent.
        val pick = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // A real PNG file, so the picked content can be decoded and uploaded.
        val picture = File(settings.cacheDir, "portrait.png")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        FileOutputStream(picture).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Counted before the result, so the final wait proves a fresh profile read after the
        // upload.
        val reads = asked("user/user/getOneUser")
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        waitUntil("the avatar stored") { toast() == "用户头像更新成功" }
        // single() means exactly one file was uploaded, under the picked file's name.
        val stored = server.table("files").single()
        assertEquals("portrait.png", stored["name"].asString)
        // The user's picture now points at the stored file's URL.
        assertEquals(stored["url"].asString, user(1)!!["picture"].asJsonObject["url"].asString)
        waitUntil("the profile read again") { asked("user/user/getOneUser") > reads }
    }

    @Test
    fun avatarFromTheCameraUploadsThePhotoTaken() {
        loggedIn(2)
        // Mounted storage lets the app create the camera output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // the app fixes its picture folder once per process; this test's storage is that folder's
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constants.PIC_PATH).parent.parent)
        val settings = settingsFromMine()
        settings.findViewById<View>(R.id.ll_user_pic).performClick()
        shownDialog()!!.findViewById<View>(R.id.btn_take_photo).performClick()

        // the camera app writes its picture where the app asked, and answers OK
        val camera = shadowOf(settings).nextStartedActivityForResult
        // EXTRA_OUTPUT is a content URI from the app's own FileProvider, whose authority equals
        // the package name.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val out = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals(settings.packageName, out.authority)
        // the app's file provider serves external storage under "external" (res/xml/file_paths.xml)
        val photo = File(Environment.getExternalStorageDirectory(), out.path!!.removePrefix("/external/"))
        // The test writes the photo itself, as the camera app would.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLUE)
        FileOutputStream(photo).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result intent is empty; the app finds the photo at the path it chose.
        shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, Intent())

        waitUntil("the avatar stored") { toast() == "用户头像更新成功" }
        val stored = server.table("files").single()
        // The app names the photo bgl_ followed by digits and .jpg.
        assertTrue(photo.name, photo.name.matches(Regex("bgl_\\d+\\.jpg")))
        // Matching name and byte count show the upload carried the file the camera wrote.
        assertEquals(listOf(photo.name, photo.length().toInt()), listOf(stored["name"].asString, stored["size"].asInt))
        assertEquals(stored["url"].asString, user(2)!!["picture"].asJsonObject["url"].asString)
    }

    @Test
    fun anEmptyNicknameIsNotSent() {
        loggedIn(2)
        val settings = settingsFromMine()
        settings.findViewById<View>(R.id.ll_nickname).performClick()
        val dialog = shownDialog() as AlertDialog
        // Whitespace only is treated as empty after trimming.
        dialog.findViewById<EditText>(R.id.edt_to_modify_pickname)!!.setText("   ")
        dialog.findViewById<View>(R.id.tv_sure_to_modify_pickname)!!.performClick()
        assertEquals("昵称不能为空", toast())
        // Nothing is sent, and the dialog stays open for another try.
        assertEquals(0, asked("user/user/addAppOpenIdAndWxNameByUserId"))
        assertTrue(dialog.isShowing)
    }

    // ---- log out, from the settings screen

    @Test
    fun logOutClearsTheUserAndBackFromLoginShowsMineLoggedOut() {
        loggedIn(1)
        val settings = settingsFromMine()
        settings.findViewById<View>(R.id.btn_logout).performClick()
        (shownDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work that logging out posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(-1, prefs().getInt("userId", -1))
        assertTrue(settings.isFinishing)
        val login = opened(settings) as LoginActivity
        // Login receives exitCode 1 from logout.
        assertEquals(1, login.intent.getIntExtra("exitCode", 0))
        // Back from this login screen opens MainActivity instead of closing the app.
        login.onBackPressed()
        val back = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        val (_, mine) = mineTab(back)
        assertEquals(View.VISIBLE, mine.view!!.findViewById<View>(R.id.tv_immediately_login).visibility)
        // Logged out, the points show "0".
        assertEquals("0", mine.myJifen.text.toString())
    }

    // ---- delete the account, settings > account and security

    @Test
    fun deleteAccountRemovesTheUserAndGoesToLogin() {
        loggedIn(2)
        val settings = settingsFromMine()
        settings.findViewById<View>(R.id.ll_account_security).performClick()
        val security = opened(settings) as AccountAndSecurityActivity
        security.findViewById<View>(R.id.ll_delete_account).performClick()
        val delete = opened(security) as DeleteAccountActivity

        delete.findViewById<View>(R.id.btn_delete_account).performClick()
        // Declining sends no request, not even for a token.
        shownDialog()!!.findViewById<View>(R.id.tv_not_agree_yet).performClick()
        assertEquals(0, asked("token/getAccessToken"))
        delete.findViewById<View>(R.id.btn_delete_account).performClick()
        // tv_look_user_agreement_again is the choice that goes on with the deletion.
        shownDialog()!!.findViewById<View>(R.id.tv_look_user_agreement_again).performClick()

        waitUntil("the login screen") { shadowOf(delete).peekNextStartedActivity() != null }
        val next = shadowOf(delete).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK drops the screens below, so back cannot return to the deleted
        // account.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Only user 2's row is removed.
        assertNull(user(2))
        assertNotNull(user(1))
        // The default here is 0, so reading -1 proves the app wrote -1 rather than removing the
        // key.
        assertEquals(-1, prefs().getInt("userId", 0))
        assertEquals("注销成功~", toast())
    }
}

/** Records the tests put in the stand-in: codes the server sent, WeChat accounts. */
private object StubServerRows {
    /**
     * obj takes alternating keys and values. A code row starts unused, with createTime 0.
     */
    fun code(phone: String, code: String) = stubserver.StubServer.obj("phone", phone, "code", code, "used", false, "createTime", 0)
    fun wx(openid: String, unionid: String, nickname: String, code: String) = stubserver.StubServer.obj(
            "openid", openid, "unionid", unionid, "nickname", nickname, "headimgurl", "", "sex", 1, "code", code)
}
