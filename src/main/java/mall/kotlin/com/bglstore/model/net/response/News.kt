/*
 * Describes one news item from a network response: plain values plus Picture and PictureThumb
 * objects, with createTime held as a Long and a deleted flag.
 */
package mall.kotlin.com.bglstore.model.net.response

data class News(val id: Int,
                             val newsItem: String,
                          val title: String,
                          val picture: Picture,
                          val pictureThumb: PictureThumb,
                          val abstracts: String,
                          val view: Int,
                          val status: String,
                          val createTime: Long,
                          val contentUrl: String,
                          val deleted: Boolean
)
