/*
 * Totals and item-level details of one user's income and expense, identified by userId.
 */
package mall.kotlin.com.bglstore.model.net.response

data class InComeAndExpenseValue(
    val expense: Double, // 累计支出
    val expenseDetail: List<ExpenseDetail>,
    val income: Double,// 累计收益
    val incomeDetail: List<IncomeDetail>,
    val userId: Int
)
