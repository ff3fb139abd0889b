/*
 * Gives Dagger a NewsFragmentPresenter built around the fragment passed to the module's
 * constructor.
 */
package mall.kotlin.com.bglstore.dagger2.module

import dagger.Module
import dagger.Provides

import mall.kotlin.com.bglstore.presenter.NewsPresenter.NewsFragmentPresenter
import mall.kotlin.com.bglstore.ui.fragment.MainFragment.NewsFragment

@Module
class NewsFragmentModule(val newsFragment: NewsFragment) {

    /**
     * Unscoped, so each request builds a new presenter.
     */
    @Provides
    fun provideNewsFragmentPresenter(): NewsFragmentPresenter {
        return NewsFragmentPresenter(newsFragment)
    }
}
