/*
 * Pairs product browse and collect totals with a nested StoreBrowseAndCollection record.
 */
package mall.kotlin.com.bglstore.model.net.response

data class StoreBrowseAndCollectionValue(
  val productBrowseTotal: Int,
  val productCollectTotal: Int,
  val storeBrowseAndCollection: StoreBrowseAndCollection
)
