/*
 * On a swipe-to-refresh it posts a RefreshRunnable to the calling thread's Looper after a 1000 ms
 * delay.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout

class PersonalStoreRefreshListener(val fragment: PersonalStoreNewFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        Handler().postDelayed(RefreshRunnable(this), 1000)
    }
}
