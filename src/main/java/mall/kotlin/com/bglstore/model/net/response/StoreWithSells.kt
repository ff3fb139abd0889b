package mall.kotlin.com.bglstore.model.net.response

/**
 * One store of the store ranking pages with the sells it shows (up to three).
 */
data class StoreWithSells(
    val store: Store,
    val storeSells: List<StorePageSell>
)
