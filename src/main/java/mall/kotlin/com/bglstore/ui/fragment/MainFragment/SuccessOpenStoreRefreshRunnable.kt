/*
 * Reloads page 1 of the user's products after clearing the list, then finishes the refresh and
 * redraws the adapter.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

class SuccessOpenStoreRefreshRunnable constructor(private val owner: SuccessOpenStoreLoadingListener): Runnable {
    override fun run() {
        // Clearing comes first so old rows don't mix with the new first page.
        owner.fragment.listData.clear()
        //进行网络数据加载
        owner.fragment.personalStoreProductPresenter.getBorrowProductInfo(owner.fragment.userIdByPhone, 1,10,0,1,1,"","p.create_time","false")
        //数据刷新完成
        owner.fragment.rvPersonalStore.refreshComplete()
        //数据集发生变化，通知adapter刷新列表
        owner.fragment.personalStoreProductRvAdapter.notifyDataSetChanged()
        //刷新完成，页数重置为1
        owner.fragment.current = 1
    }

}
