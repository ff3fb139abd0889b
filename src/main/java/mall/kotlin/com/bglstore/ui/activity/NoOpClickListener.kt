/*
 * Singleton click listener that ignores every click it receives.
 */
package mall.kotlin.com.bglstore.ui.activity

import android.view.View

/**
 * 点击不做任何处理
 */
internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
