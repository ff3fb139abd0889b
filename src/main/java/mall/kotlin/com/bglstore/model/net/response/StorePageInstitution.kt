/*
 * Plain data holder for an institution shown on a store page, with no Parcelable support.
 */
package mall.kotlin.com.bglstore.model.net.response

data class StorePageInstitution(
        val id: Int,
        val name: String,
        val address: String,
        val picture: SnakeCasePicture,
        val pictureThumb: StorePagePictureThumb,
        val create_time: Long
)
