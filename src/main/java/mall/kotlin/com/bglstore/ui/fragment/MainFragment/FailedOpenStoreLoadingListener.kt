/*
 * Answers the list's pull-to-refresh and load-more gestures by posting the matching runnable to
 * run after 1000 ms.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import com.jcodecraeer.xrecyclerview.XRecyclerView

class FailedOpenStoreLoadingListener constructor(val fragment: PersonalStoreFragment): XRecyclerView.LoadingListener {
    override fun onLoadMore() {
        // Each call makes a new Handler on the calling thread's looper, so gestures repeated
        // within the delay queue more than one request.
        android.os.Handler().postDelayed(FailedOpenStoreLoadMoreRunnable(this), 1000)
    }

    override fun onRefresh() {
        android.os.Handler().postDelayed(FailedOpenStoreRefreshRunnable(this), 1000)
    }
}
