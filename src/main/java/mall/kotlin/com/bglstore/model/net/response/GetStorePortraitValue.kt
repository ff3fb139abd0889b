/*
 * Pairs a store's info with its portrait data in one response value.
 */
package mall.kotlin.com.bglstore.model.net.response

data class GetStorePortraitValue(
    val store: StoreInfo,
    val storePortrait: StorePortrait
)
