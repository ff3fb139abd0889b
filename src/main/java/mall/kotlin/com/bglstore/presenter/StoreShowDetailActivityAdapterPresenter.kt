/*
 * Serves the store show detail adapter with four independent server calls: deleting a post,
 * loading one post's comments, adding a praise and adding a comment. Each method enqueues a
 * Retrofit call and, once a 2xx response arrives, uses the body's success flag to choose between a
 * success hook and a failed hook on the adapter. Connection failures and null responses are only
 * logged, so the adapter learns only about answers the server actually sends. Only getPost passes
 * data back: it hands over the comment list and then refreshes the adapter itself.
 */
package mall.kotlin.com.bglstore.presenter

import android.util.Log

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.model.net.response.ResponseOnePost
import mall.kotlin.com.bglstore.model.net.response.ResponsePostComment
import mall.kotlin.com.bglstore.model.net.response.ResponsePostPraise
import mall.kotlin.com.bglstore.model.net.response.ResponseStandard
import mall.kotlin.com.bglstore.ui.adapter.StoreShowDetailActivityAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The adapter is both the caller and the only receiver of results, and this class adds no state of
 * its own.
 */
class StoreShowDetailActivityAdapterPresenter(val storeShowDetailActivityAdapter: StoreShowDetailActivityAdapter) : BasePresenter() {

    /**
     * The post id and userId are both sent. Whether the delete succeeded is judged only by the
     * body's success flag.
     */
    fun deleteOnePost(userId: Int, id: Int) {
        val call: Call<ResponseStandard> = deletePost.deletePost(userId, id)
        call.enqueue(object : Callback<ResponseStandard> {
            override fun onFailure(call: Call<ResponseStandard>?, t: Throwable?) {
                Log.d("deletePost", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseStandard>?, response: Response<ResponseStandard>?) {
                when (response) {
                    null -> {
                        Log.d("deletePost", "服务器没有返回数据")
                    }
                    else -> {
                        if (response.isSuccessful) {
                            val data = response.body()!!
                            when (data.success) {
                                true -> {
                                    storeShowDetailActivityAdapter.deletePostSuccess()
                                }
                                else -> {
                                    storeShowDetailActivityAdapter.deletePostFailed()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * viewUser is sent as a third id, next to userId and the post id.
     */
    fun getPost(userId: Int, id: Int, viewUser: Int) {
        val call: Call<ResponseOnePost> = getPost.getOnePost(userId, id, viewUser)
        call.enqueue(object : Callback<ResponseOnePost> {
            override fun onFailure(call: Call<ResponseOnePost>?, t: Throwable?) {
                // This tag matches the one in deleteOnePost, and the two methods below use it too,
                // so log lines from all four calls share one tag.
                Log.d("deletePost", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponseOnePost>?, response: Response<ResponseOnePost>?) {
                when (response) {
                    null -> {
                        Log.d("deletePost", "服务器没有返回数据")
                    }
                    else -> {
                        if (response.isSuccessful) {
                            val data = response.body()!!
                            when (data.success) {
                                true -> {
                                    // When success is true there are three outcomes. A null value
                                    // calls getPostFailed. A value whose comments are null does
                                    // nothing at all. A value with comments passes them on.
                                    // Because both checks test the properties directly, Kotlin
                                    // smart-casts them to non-null for the call below.
                                    if (data.value != null) {
                                        if (data.value.comments != null) {
                                            // getPostSuccess only receives the list.
                                            storeShowDetailActivityAdapter.getPostSuccess(data.value.comments)
                                            // This runs after the hand-off so the full redraw of
                                            // the list uses the comments just passed in.
                                            storeShowDetailActivityAdapter.notifyDataSetChanged()
                                        }
                                    } else {
                                        storeShowDetailActivityAdapter.getPostFailed()
                                    }
                                }
                                else -> {
                                    storeShowDetailActivityAdapter.getPostFailed()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Sends userId, praise_user and post_id. Result handling mirrors deleteOnePost: a 2xx body's
     * success flag selects changePostPhraseSuccess or changePostPhraseFailed.
     */
    fun addOnePostPhrase(userId: Int, praise_user: Int, post_id: Int) {
        val call: Call<ResponsePostPraise> = addPostPraise.addPostPraise(userId, praise_user, post_id)
        call.enqueue(object : Callback<ResponsePostPraise> {
            override fun onFailure(call: Call<ResponsePostPraise>?, t: Throwable?) {
                Log.d("deletePost", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponsePostPraise>?, response: Response<ResponsePostPraise>?) {
                when (response) {
                    null -> {
                        Log.d("deletePost", "服务器没有返回数据")
                    }
                    else -> {
                        if (response.isSuccessful) {
                            val data = response.body()!!
                            when (data.success) {
                                // success用于判断是否点赞成功
                                true -> {
                                    storeShowDetailActivityAdapter.changePostPhraseSuccess()
                                }
                                else -> {
                                    storeShowDetailActivityAdapter.changePostPhraseFailed()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * content is the comment text, and target_user is sent as a separate id next to comment_user.
     * The adapter gets no comment data back, only which of the two hooks fires.
     */
    fun addPostComment(userId: Int, comment_user: Int, post_id: Int, content: String, target_user: Int) {
        val call: Call<ResponsePostComment> = addPostComment.addPostComment(userId, comment_user, post_id, content, target_user)
        call.enqueue(object : Callback<ResponsePostComment> {
            override fun onFailure(call: Call<ResponsePostComment>?, t: Throwable?) {
                Log.d("deletePost", t?.message ?: "没有连上服务器")
            }

            override fun onResponse(call: Call<ResponsePostComment>?, response: Response<ResponsePostComment>?) {
                when (response) {
                    null -> {
                        Log.d("deletePost", "服务器没有返回数据")
                    }
                    else -> {
                        if (response.isSuccessful) {
                            val data = response.body()!!
                            when (data.success) {
                                // success用于判断是否点评论成功
                                true -> {
                                    // Only the success hook is called here. Unlike getPost, this
                                    // method does not call notifyDataSetChanged itself.
                                    storeShowDetailActivityAdapter.addCommentSuccess()
                                }
                                else -> {
                                    storeShowDetailActivityAdapter.addCommentFailed()
                                }
                            }
                        }
                    }
                }
            }
        })
    }
}
