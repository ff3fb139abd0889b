/*
 * Reloads the personal store page after a swipe refresh. It shows the loading dialog and asks the
 * presenter for open-store info, promotions and product types. It then resets paging and requests
 * circle posts, choosing the arguments by whether the store is official and whether a user is
 * logged in.
 */
package mall.kotlin.com.bglstore.ui.fragment.MainFragment

import mall.kotlin.com.bglstore.model.constant.BGLStoreApp

class RefreshRunnable(private val listener: PersonalStoreRefreshListener) : Runnable {
    override fun run() {
        listener.fragment.mLoadingDialog.setMessage("请稍等")
        listener.fragment.mLoadingDialog.show()
        listener.fragment.personalStoreProductPresenter.getIsOpenStoreInfo(listener.fragment.userIdByPhone, listener.fragment.userIdByPhone)
        // The list is emptied here, before the requests whose results refill it.
        listener.fragment.listData.clear()
        listener.fragment.mLoadingDialog.setMessage("请稍等")
        listener.fragment.mLoadingDialog.show()
        listener.fragment.personalStoreProductPresenter.getAllPromotion(1, 1, 1, 10)
        listener.fragment.mLoadingDialog.setMessage("请稍等")
        listener.fragment.mLoadingDialog.show()
        listener.fragment.personalStoreProductPresenter.getCurrentProductType()
        BGLStoreApp.WX_FromType=3
        // This resets paging so the next load-more, which increments current before its request,
        // asks for page 2.
        listener.fragment.current=1
        if(listener.fragment.storeOffice){
            // -1 means no logged-in user, so 2 is passed in place of the user id.
            if (listener.fragment.userIdByPhone == -1) {
                listener.fragment.personalStoreProductPresenter.getCiclePost(2, 1, 10, "p.create_time", false, "", 13, 2)
            } else {
                listener.fragment.personalStoreProductPresenter.getCiclePost(2, 1, 10, "p.create_time", false, "", 13, listener.fragment.userIdByPhone)
            }
        }else if(!listener.fragment.storeOffice){
            // storeInfo and storeInfo.user must be non-null here; otherwise !! throws a
            // NullPointerException.
            listener.fragment.personalStoreProductPresenter.getCiclePost(listener.fragment.storeInfo!!.user!!.id, 1, 10, "p.create_time", false, "", listener.fragment.storeInfo!!.id, listener.fragment.userIdByPhone)
        }

    }
}
