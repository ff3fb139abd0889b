/*
 * Holds a status code, success flag and message plus three integer counters: redisRest,
 * redisUserDone and redisUserPre.
 */
package mall.kotlin.com.bglstore.model.net.response

data class ResponseSecondKillRestInfo(
    val code: Int,
    val success: Boolean,
    val redisRest: Int,
    val redisUserDone: Int,
    val message: String,
    val redisUserPre: Int
)
