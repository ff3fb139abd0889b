/*
 * Binds PersonalStoreProductDetailFragment to BasePresenter; it declares no requests or callbacks
 * of its own.
 */
package mall.kotlin.com.bglstore.presenter

import mall.kotlin.com.bglstore.base.BasePresenter
import mall.kotlin.com.bglstore.ui.fragment.PersonalStoreProductDetailFragment

class PersonalStoreProductDetailFragmentPresenter(val personalStoreProductDetailFragment: PersonalStoreProductDetailFragment) : BasePresenter() {
}
