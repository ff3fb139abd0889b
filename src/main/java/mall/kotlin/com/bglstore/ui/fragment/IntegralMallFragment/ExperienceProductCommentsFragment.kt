/*
 * Shows paged comments for one experience product in an XRecyclerView. When the view is created,
 * paging is reset and the product id is read from the host activity; which activity depends on
 * BGLStoreApp.WX_FromType. The presenter is then asked for page 1 with 15 comments, sorted by
 * create_time. Results come back through getCommentListSuccess, which appends and redraws, or
 * through getCommentListFailed, which rolls back the page counter. Load-more requests the next
 * page after a one-second delay.
 */
package mall.kotlin.com.bglstore.ui.fragment.IntegralMallFragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jcodecraeer.xrecyclerview.XRecyclerView

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.constant.BGLStoreApp
import mall.kotlin.com.bglstore.model.net.response.ExperienceCommentList
import mall.kotlin.com.bglstore.presenter.ExperienceProductCommentsFragmentPresenter
import mall.kotlin.com.bglstore.ui.activity.ProductDetailToExActivity
import mall.kotlin.com.bglstore.ui.activity.PromotionProductDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.ExperienceProductCommentsFragmentAdapter

/**
 * 体验产品详情评论fragment
 */
class ExperienceProductCommentsFragment : Fragment() {

    /**
     * Set in onAttach. It is cast to ProductDetailToExActivity, or to
     * PromotionProductDetailActivity when WX_FromType is 1111, so any other host would throw
     * ClassCastException.
     */
    lateinit var mContext: Context
    /**
     * 体验产品评论列表适配器
     */
    lateinit var experienceProductCommentsFragmentAdapter: ExperienceProductCommentsFragmentAdapter
    /**
     * 当前的页码数
     */
    var current = 1
    /**
     * Holds every page received since the last onCreateView, and is handed to the adapter whole on
     * each success.
     */
    var listData = ArrayList<ExperienceCommentList>()
    lateinit var experienceProductCommentsFragmentPresenter: ExperienceProductCommentsFragmentPresenter
    lateinit var xrvExperienceComment: XRecyclerView
    lateinit var noExCommentTv: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity, R.layout.frg_experience_comment, null)
        xrvExperienceComment = view.findViewById(R.id.xrv_experience_comments)
        xrvExperienceComment.layoutManager = LinearLayoutManager(activity)
        xrvExperienceComment.setPullRefreshEnabled(false)
        xrvExperienceComment.setLoadingMoreEnabled(true)
        noExCommentTv = view.findViewById(R.id.tv_no_ex_comment)
        experienceProductCommentsFragmentAdapter = ExperienceProductCommentsFragmentAdapter(activity)
        xrvExperienceComment.adapter = experienceProductCommentsFragmentAdapter
        experienceProductCommentsFragmentPresenter = ExperienceProductCommentsFragmentPresenter(this)
        xrvExperienceComment.setLoadingMoreProgressStyle(22)
        xrvExperienceComment.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        // Needed because onCreateView can run again for the same fragment instance; without the
        // reset, page 1 would be appended after the pages already held.
        listData.clear()
        current = 1
        if (BGLStoreApp.WX_FromType != 1111) {
            // mposition is read as 1-based: mposition 1 reads index 0, and mposition 0 would
            // throw.
            val productDetailInfo = (mContext as ProductDetailToExActivity).productDetailIntegral[(mContext as ProductDetailToExActivity).mposition-1]
            val id = productDetailInfo.product!!.id
            //根据体验产品id获取体验详情评论
            experienceProductCommentsFragmentPresenter.getExperenceCommentList(id, 1, 15, "", "create_time", "false")
        }else{
            val listDataX = (mContext as PromotionProductDetailActivity).listData
            // Throws NullPointerException if the activity's listData or its product is still null.
            val id = listDataX!!.product!!.id
            //根据体验产品id获取体验详情评论
            experienceProductCommentsFragmentPresenter.getExperenceCommentList(id, 1, 15, "", "create_time", "false")
        }
        xrvExperienceComment.setLoadingListener(object : XRecyclerView.LoadingListener{
            override fun onRefresh() {

            }

            override fun onLoadMore() {
                //模拟延迟加载数据
                Handler().postDelayed({
                    // Uses the same host choice as onCreateView, so each page comes from the same
                    // product.
                    if (BGLStoreApp.WX_FromType != 1111){
                        val productDetailInfo = (mContext as ProductDetailToExActivity).productDetailIntegral[(mContext as ProductDetailToExActivity).mposition-1]
                        val id = productDetailInfo.product!!.id
                        // Page 1 was already requested in onCreateView, so the first load-more
                        // asks for page 2. The counter advances before the request, and a failed
                        // page steps it back so that page is asked for again.
                        current += 1
                        experienceProductCommentsFragmentPresenter.getExperenceCommentList(id, current, 15, "", "create_time", "false")
                    }else{
                        val listDataX = (mContext as PromotionProductDetailActivity).listData
                        val id = listDataX!!.product!!.id
                        current += 1
                        experienceProductCommentsFragmentPresenter.getExperenceCommentList(id, current, 15, "", "create_time", "false")
                    }
                    // Runs as soon as the request is issued, not when it returns. New rows appear
                    // only when getCommentListSuccess updates the adapter.
                    xrvExperienceComment.loadMoreComplete()
                    experienceProductCommentsFragmentAdapter.notifyDataSetChanged()
                }, 1000)
            }
        })
        return view
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A null context throws here, before any view exists.
        mContext = context!!
    }

    /**
     * 体验产品列表评论成功
     */
    fun getCommentListSuccess(data: List<ExperienceCommentList>) {
        // Appends without checking for duplicates, so a page delivered twice shows twice.
        listData.addAll(data)
        if (listData.size == 0){
            noExCommentTv.visibility = View.VISIBLE
            noExCommentTv.text = "暂无评价"  //没有数据则显示暂无评论
        }else{
            noExCommentTv.visibility = View.GONE
        }
        // Load-more stays on only after a full page. For example, a page of 7 turns it off. The
        // listData check adds nothing, since listData already holds data.
        if (data.size >= 15 && listData.size >= 15){
            xrvExperienceComment.setLoadingMoreEnabled(true)
        }else{
            xrvExperienceComment.setLoadingMoreEnabled(false)
        }
        experienceProductCommentsFragmentAdapter.setData(listData)
        experienceProductCommentsFragmentAdapter.notifyDataSetChanged()
    }

    /**
     * 体验产品列表评论失败
     */
    fun getCommentListFailed() {
        // Keeps current at 1 or more, so a failed first page leaves the next request at page 1.
        if (current > 1) {
            current -= 1
        }
    }
}
