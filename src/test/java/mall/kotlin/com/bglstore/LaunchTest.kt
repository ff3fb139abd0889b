/*
 * Robolectric tests of the launch path through SplashActivity, run against the stub server and
 * helpers that AppTest provides. Each test may set the version reported by the server and the
 * userAgreement preference. It then builds the splash screen, drives its dialogs, and checks which
 * screen is started and what is stored in the userInfoByPhone preferences.
 */
package mall.kotlin.com.bglstore

import android.content.Context
import android.widget.TextView

import mall.kotlin.com.bglstore.ui.activity.MainActivity
import mall.kotlin.com.bglstore.ui.activity.SplashActivity
import mall.kotlin.com.bglstore.ui.activity.UserAgreementActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launch, from the launcher activity. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest : AppTest() {

    /**
     * Sets the version on the last row of the apkVersions table; last() throws if that table is
     * empty.
     */
    private fun latestVersion(version: String) {
        server.table("apkVersions").last().addProperty("version", version)
    }

    @Test
    fun firstRunAgreementThenSameVersionOpensMain() {
        latestVersion("1.0")
        // setup() creates, starts and resumes the splash screen; with no userAgreement stored, the
        // agreement dialog is expected to be showing.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val agreement = shownDialog()!!
        agreement.findViewById<TextView>(R.id.tv_agree).performClick()

        // peekNextStartedActivity only looks, so waiting consumes nothing; the next line pops the
        // intent with nextStartedActivity.
        waitUntil("MainActivity to start") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // The default of -1 tells a missing key apart from the 0 that agreeing stores.
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userAgreement", -1))
    }

    @Test
    fun otherVersionShowsUpdateDialogAndLaterRunsSkipTheAgreement() {
        latestVersion("2.0")
        // commit() writes synchronously, so the stored 0 is in place before the splash screen
        // reads it, and the agreement dialog must not appear.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).edit().putInt("userAgreement", 0).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The safe call gives null both when no dialog shows and when the dialog has no tv_agree,
        // so either passes.
        assertNull(shownDialog()?.findViewById<TextView>(R.id.tv_agree))

        waitUntil("the update dialog") { shownDialog()?.findViewById<TextView>(R.id.tv_yes) != null }
        // With version 2.0 the update dialog appears and no screen has been started.
        assertNull(shadowOf(splash).peekNextStartedActivity())
    }

    @Test
    fun refusingAsksAgainAndTheLinkOpensTheAgreement() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Refusing the agreement shows a second dialog, whose title is checked against the
        // expected text.
        shownDialog()!!.findViewById<TextView>(R.id.tv_not_agree).performClick()
        val again = shownDialog()!!
        assertEquals("同意隐私声明政策才能继续使用", again.findViewById<TextView>(R.id.tv_dialog_title).text.toString())

        again.findViewById<TextView>(R.id.tv_look_user_agreement_again).performClick()
        val agreementText = shownDialog()!!.findViewById<TextView>(R.id.tv_agreement)
        // The agreement text is a Spanned; its first ClickableSpan is clicked directly, and
        // link[0] throws if the text holds no span.
        val link = (agreementText.text as android.text.Spanned).getSpans(0, agreementText.text.length, android.text.style.ClickableSpan::class.java)
        link[0].onClick(agreementText)
        assertEquals(UserAgreementActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // The agreement screen is built separately to check that its layout holds user_webview.
        assertNotNull(Robolectric.buildActivity(UserAgreementActivity::class.java).setup().get().findViewById(R.id.user_webview))
    }
}
