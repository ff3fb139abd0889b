/*
 * Wraps one Store; in this package Map shadows kotlin.collections.Map.
 */
package mall.kotlin.com.bglstore.model.net.response

data class Map(
        val store: Store
)
