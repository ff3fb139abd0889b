/*
 * Carries the same fields as Infofile, but without Parcelable support.
 */
package mall.kotlin.com.bglstore.model.net.response

data class StorePageInfofile(val id:String, val picture:Picture, val pictureThumb:PictureThumb, val create_time:Long)
