/*
 * Requests the next page of the logged-in user's products, then ends the load-more state and
 * refreshes the adapter.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

class SuccessOpenStoreLoadMoreRunnable constructor(private val owner: SuccessOpenStoreLoadingListener): Runnable{
    override fun run() {
        // Unlike the failed-store variant, this sends the fragment's userIdByPhone, and it
        // increments current before the call.
        owner.fragment.personalStoreProductPresenter.getBorrowProductInfo(owner.fragment.userIdByPhone, ++owner.fragment.current,10,0,1,1,"","p.create_time","false")
        owner.fragment.rvPersonalStore.loadMoreComplete()
        //数据集发生变化，通知adapter刷新列表
        owner.fragment.personalStoreProductRvAdapter.notifyDataSetChanged()
    }

}
