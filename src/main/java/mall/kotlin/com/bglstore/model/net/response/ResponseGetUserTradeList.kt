/*
 * Returns a list of GetUserTradeListList; message is typed Any, not String.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseGetUserTradeList(val code:Int,val success:Boolean,val list:List<GetUserTradeListList>,val message:Any)
