/*
 * Contract of two no-argument callbacks, loadMore and refresh, returning nothing.
 */
package mall.kotlin.com.bglstore.RecyclerListener

interface RecyclerListener {
    fun loadMore()
    fun refresh()
}
