package mall.kotlin.com.bglstore.views

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Base of fragments that inflate getFragmentLayoutId and then run initViews, initDatas and
 * initEvents once the view exists.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getFragmentLayoutId(): Int

    abstract fun initViews()

    abstract fun initDatas()

    abstract fun initEvents()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getFragmentLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initDatas()
        initEvents()
    }
}
