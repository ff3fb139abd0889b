/*
 * Declares a Dagger component that uses NewsFragmentModule to fill a NewsFragment's injectable
 * fields.
 */
package mall.kotlin.com.bglstore.dagger2.component

import dagger.Component

import mall.kotlin.com.bglstore.dagger2.module.NewsFragmentModule
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.NewsFragment

@Component(modules = [NewsFragmentModule::class])
interface NewsFragmentComponent {

    /**
     * Those fields are filled only when this is called with the fragment.
     */
    fun inject(newsFragment: NewsFragment)

}
