package mall.kotlin.com.bglstore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import mall.kotlin.com.bglstore.ui.activity.MainActivity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 12-19: the store directory, hot products, store fronts, the store tab, product detail, follow, trace, comments. */
@RunWith(RobolectricTestRunner::class)
class StoreJobsTest : AppTest() {

    /** What a login writes, for a seeded user. */
    private fun login(userId: Int) {
        val user = server.table("users").first { it.get("id").asInt == userId }
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).edit()
                .putInt("userId", userId).putString("Phone", user.get("phone").asString).putString("userName", user.get("name").asString).commit()
    }

    private fun main(tab: Int): MainActivity =
            Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("fanhui", tab)).setup().get()

    private fun lay(activity: Activity) {
        val screen = activity.window.decorView
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 720, 4000)
    }

    /** The rows a list shows, once it has [count] of them. */
    private fun rows(activity: Activity, list: () -> RecyclerView?, count: Int): List<View> {
        waitUntil("$count rows") {
            lay(activity)
            val rv = list()
            rv != null && rv.adapter != null && rv.adapter!!.itemCount >= count && rv.childCount >= count
        }
        val rv = list()!!
        println("DEBUG rows " + rv.adapter!!.javaClass.name + " " + (0 until rv.childCount).map { rv.getChildAt(it).javaClass.name + texts(rv.getChildAt(it)) })
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Suppress("UNCHECKED_CAST")
    private fun open(from: Activity): Activity {
        val next = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }

    @Test
    fun storeDirectoryListsMyStoreFirstThenTheOthersAndEntersTheChosenStore() {
        login(6001)
        val main = main(1)
        val stores = rows(main, { main.findViewById(R.id.rv_ssgeneralorder) }, 4)
        assertEquals(listOf("静静护肤小铺", "洋洋茶叶铺", "丽丽美妆店", "好物汇旗舰店"), stores.map { text(it, R.id.ssgeneralorder_name) })
        assertEquals(View.VISIBLE, stores[0].findViewById<View>(R.id.textViewmanagement).visibility)
        assertEquals(View.GONE, stores[1].findViewById<View>(R.id.textViewmanagement).visibility)

        stores[1].findViewById<View>(R.id.tvToStore).performClick()
        val store = open(main)
        println("DEBUG opened " + store.javaClass.name + " " + store.intent.extras)
        lay(store); println("DEBUG texts " + texts(store.window.decorView))
        val products = rows(store, { store.findViewById(R.id.rv_personal_store_product) }, 2)
        assertEquals(listOf("西湖龙井", "高山红茶"), products.map { text(it, R.id.hot_product_name) })
    }
}
