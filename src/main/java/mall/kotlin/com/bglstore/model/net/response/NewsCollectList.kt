/*
 * Pairs one NewsCollect record with a NewsContent holding its text.
 */
package mall.kotlin.com.bglstore.model.net.response

data class NewsCollectList(
    val newsCollect: NewsCollect,
    val newsContent: NewsContent
)
