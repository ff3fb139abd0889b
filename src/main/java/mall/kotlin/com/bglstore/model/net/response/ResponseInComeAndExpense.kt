package mall.kotlin.com.bglstore.model.net.response

/**
 * @FileDescription: 获取收益和支出数据
 */
data class ResponseInComeAndExpense(val code:Int,val message:String,val success:Boolean,val value:InComeAndExpenseValue)
