/*
 * Middle tree level, held by PCACodePO and holding AddressInfoPO picker leaves.
 */
package mall.kotlin.com.bglstore.model.beans

data class CCodePO(val code:String,val name:String, val children:List<AddressInfoPO>)
