/*
 * Bridges the fragment's XRecyclerView to paging: load-more posts a LoadMoreRunnable after 100 ms.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import android.os.Handler
import com.jcodecraeer.xrecyclerview.XRecyclerView

class PersonalStoreLoadingListener(val fragment: PersonalStoreNewFragment) : XRecyclerView.LoadingListener {
    /**
     * Handler() binds to the calling thread's Looper, so this must run on a Looper thread.
     */
    override fun onLoadMore() {
        //加载更多
        Handler().postDelayed(LoadMoreRunnable(this), 100)
    }

    override fun onRefresh() {
    }
}
