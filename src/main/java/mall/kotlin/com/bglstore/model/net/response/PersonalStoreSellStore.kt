/*
 * Response record whose user field nests a PersonalStoreOwner; its text fields default to empty
 * strings.
 */
package mall.kotlin.com.bglstore.model.net.response

data class PersonalStoreSellStore(
  val id: Int,
  val name: String = "",
  val user: PersonalStoreOwner,
  val createTime: Long,
  val description: String = "",
  val headUrl: String = "",
  val sellTotal: String = "",
  val storeGoodRatio: String = "",
  val storeGrade: String = ""
)
