/*
 * Loads the next page of products for the fragment's current type, then refreshes the adapter and
 * ends the list's load-more state.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

class LoadMoreRunnable(private val listener: PersonalStoreLoadingListener) : Runnable {
    override fun run() {
        // current is incremented before the call, so after a refresh sets it to 1 the first
        // load-more asks for page 2, with 15 items.
        listener.fragment.personalStoreProductPresenter.getProductByType(1, ++listener.fragment.current, 15, listener.fragment.productTypeId)
        listener.fragment.xRvProductListAdapter.notifyDataSetChanged()
        listener.fragment.xRvProductList.loadMoreComplete()
    }

}
