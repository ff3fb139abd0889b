/*
 * Shows the info files of one product in a list that cannot scroll. The product comes from the
 * hosting PersonalStoreProductDetailActivity. onAttach saves the context, and onCreateView casts
 * it to that activity to read productInfo at mposition. So the fragment only works inside that
 * activity, and it relies on the framework calling onAttach before onCreateView. The adapter is
 * given the product's infofiles list, cast to ArrayList, and gets no other data afterwards.
 */
package mall.kotlin.com.bglstore.ui.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import mall.kotlin.com.bglstore.R
import mall.kotlin.com.bglstore.model.net.response.Infofile
import mall.kotlin.com.bglstore.ui.activity.PersonalStoreProductDetailActivity
import mall.kotlin.com.bglstore.ui.adapter.PersonalStoreProductDetailFragmentRvAdapter
import mall.kotlin.com.bglstore.utils.NoScrollLinearLayoutManager

class PersonalStoreProductDetailFragment : Fragment() {
    lateinit var rvPersonalStoreProductDetail: RecyclerView
    var listData:ArrayList<Infofile> = arrayListOf()
    lateinit var personalStoreProductDetailFragmentRvAdapter: PersonalStoreProductDetailFragmentRvAdapter
    lateinit var mContext: Context
    var userIdByPhone = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(activity, R.layout.fragement_personal_store_product_detail, null)
        userIdByPhone = context!!.getSharedPreferences("userInfoByPhone", Context.MODE_PRIVATE).getInt("userId", -1)
        rvPersonalStoreProductDetail = view.findViewById(R.id.rv_personal_store_product_detail)
        // Throws if the host is a different activity, if mposition is outside productInfo, or if
        // the selected entry has no product.
        listData = (mContext as PersonalStoreProductDetailActivity).productInfo[(mContext as PersonalStoreProductDetailActivity).mposition].product!!.infofiles as ArrayList<Infofile>
        rvPersonalStoreProductDetail.layoutManager = LinearLayoutManager(activity)
        // Replaces the LinearLayoutManager set on the line above, so only the no-scroll manager is
        // used.
        rvPersonalStoreProductDetail.layoutManager = NoScrollLinearLayoutManager(activity)
        (rvPersonalStoreProductDetail.layoutManager as NoScrollLinearLayoutManager).disableScrolling()
        personalStoreProductDetailFragmentRvAdapter = PersonalStoreProductDetailFragmentRvAdapter(activity)
        rvPersonalStoreProductDetail.adapter = personalStoreProductDetailFragmentRvAdapter
        personalStoreProductDetailFragmentRvAdapter.setData(listData)
        return view
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Saved as non-null here; onCreateView reads it later.
        mContext = context!!
    }
}
