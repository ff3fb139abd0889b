/*
 * Builds the HTTP clients that code extending this class calls through. Each instance creates six
 * Retrofit objects. Each one gets a base address passed through ServerSetting.url and a Gson body
 * converter, and each imported service interface becomes a proxy held in a public val. All of this
 * happens in property initializers, which Kotlin runs top to bottom during construction, so each
 * Retrofit object must be declared above the services made from it. Nothing here sends a request
 * or keeps per-call state, and no client is shared between instances.
 */
package mall.kotlin.com.bglstore.base

import mall.kotlin.com.bglstore.model.net.service.AboutPackage
import mall.kotlin.com.bglstore.model.net.service.ActivityAppWxpayPrepay
import mall.kotlin.com.bglstore.model.net.service.AdPageService
import mall.kotlin.com.bglstore.model.net.service.AddActivityHeat
import mall.kotlin.com.bglstore.model.net.service.AddAppOpenIdAndWxNameByUserId
import mall.kotlin.com.bglstore.model.net.service.AddAppOpenIdByUserIdService
import mall.kotlin.com.bglstore.model.net.service.AddApplyModuleOrder
import mall.kotlin.com.bglstore.model.net.service.AddExperienceByUser
import mall.kotlin.com.bglstore.model.net.service.AddNewsBrowse
import mall.kotlin.com.bglstore.model.net.service.AddOneAppComment
import mall.kotlin.com.bglstore.model.net.service.AddOneAppCommentWithoutPic
import mall.kotlin.com.bglstore.model.net.service.AddOneAppUserService
import mall.kotlin.com.bglstore.model.net.service.AddOneArticleService
import mall.kotlin.com.bglstore.model.net.service.AddOneCommentService
import mall.kotlin.com.bglstore.model.net.service.AddOneExperienceComment
import mall.kotlin.com.bglstore.model.net.service.AddOneGiftTradeOrder
import mall.kotlin.com.bglstore.model.net.service.AddOneHigherWithdraw
import mall.kotlin.com.bglstore.model.net.service.AddOneRestComment
import mall.kotlin.com.bglstore.model.net.service.AddOneRestCommentWithoutPic
import mall.kotlin.com.bglstore.model.net.service.AddOneStoreBrowseService
import mall.kotlin.com.bglstore.model.net.service.AddOneWithdrawFromInviteJob
import mall.kotlin.com.bglstore.model.net.service.AddPoint
import mall.kotlin.com.bglstore.model.net.service.AddPointByWatchingArticle
import mall.kotlin.com.bglstore.model.net.service.AddProductCart
import mall.kotlin.com.bglstore.model.net.service.AddQualifiedUserModule
import mall.kotlin.com.bglstore.model.net.service.AddRefundByUserService
import mall.kotlin.com.bglstore.model.net.service.AddRestTradeByUser
import mall.kotlin.com.bglstore.model.net.service.AddStoreLocation
import mall.kotlin.com.bglstore.model.net.service.AddStoreProductService
import mall.kotlin.com.bglstore.model.net.service.AddTradeByUserService
import mall.kotlin.com.bglstore.model.net.service.AddUserRole
import mall.kotlin.com.bglstore.model.net.service.AddUserRoleNew
import mall.kotlin.com.bglstore.model.net.service.AddUserVerifyToOpenStoreService
import mall.kotlin.com.bglstore.model.net.service.AddUserVerifyToOpenStoreWithoutInviteCodeService
import mall.kotlin.com.bglstore.model.net.service.AppPrepayService
import mall.kotlin.com.bglstore.model.net.service.ApplyForModule
import mall.kotlin.com.bglstore.model.net.service.BlockChainService.BlockChainBlockExperiencePageService
import mall.kotlin.com.bglstore.model.net.service.BlockChainService.BlockChainProductQueryService
import mall.kotlin.com.bglstore.model.net.service.CancelArticleCollect
import mall.kotlin.com.bglstore.model.net.service.CancelExperienceOrderByUser
import mall.kotlin.com.bglstore.model.net.service.CancelRestTradeByUser
import mall.kotlin.com.bglstore.model.net.service.CancelRestTradeByUserNew
import mall.kotlin.com.bglstore.model.net.service.CancelTradeByUserNew
import mall.kotlin.com.bglstore.model.net.service.CancelTradeByUserService
import mall.kotlin.com.bglstore.model.net.service.CheckOneUser
import mall.kotlin.com.bglstore.model.net.service.CheckStoreLocation
import mall.kotlin.com.bglstore.model.net.service.CollectArticle
import mall.kotlin.com.bglstore.model.net.service.ConfirmExperienceOrder
import mall.kotlin.com.bglstore.model.net.service.ConfirmGiftReceipt
import mall.kotlin.com.bglstore.model.net.service.ConfirmReceiveGoodsService
import mall.kotlin.com.bglstore.model.net.service.ConfirmRest
import mall.kotlin.com.bglstore.model.net.service.CreditGiftListService
import mall.kotlin.com.bglstore.model.net.service.DeleteOneArticle
import mall.kotlin.com.bglstore.model.net.service.DeleteOneUser
import mall.kotlin.com.bglstore.model.net.service.DeleteProductCart
import mall.kotlin.com.bglstore.model.net.service.FindNextLevel
import mall.kotlin.com.bglstore.model.net.service.FixNewsProperty
import mall.kotlin.com.bglstore.model.net.service.FocusAndRecordService.ProductBrowsePageService
import mall.kotlin.com.bglstore.model.net.service.FocusAndRecordService.ProductCollectionDetailService
import mall.kotlin.com.bglstore.model.net.service.FocusAndRecordService.StoreCollectionDetailService
import mall.kotlin.com.bglstore.model.net.service.FriendsCircleService.AddPostService
import mall.kotlin.com.bglstore.model.net.service.FriendsCircleService.AddPostWithPic
import mall.kotlin.com.bglstore.model.net.service.GetAUserAllInformation
import mall.kotlin.com.bglstore.model.net.service.GetAccessToken
import mall.kotlin.com.bglstore.model.net.service.GetActivityHeat
import mall.kotlin.com.bglstore.model.net.service.GetAllActivity
import mall.kotlin.com.bglstore.model.net.service.GetAllAreaList
import mall.kotlin.com.bglstore.model.net.service.GetAnnounceListService
import mall.kotlin.com.bglstore.model.net.service.GetApplyPositionPayPath
import mall.kotlin.com.bglstore.model.net.service.GetBuyNumPackageProduct
import mall.kotlin.com.bglstore.model.net.service.GetConditionMaxPageService
import mall.kotlin.com.bglstore.model.net.service.GetConfigService
import mall.kotlin.com.bglstore.model.net.service.GetCreditProductStaticsService
import mall.kotlin.com.bglstore.model.net.service.GetCurrentProductType
import mall.kotlin.com.bglstore.model.net.service.GetExperienceOrderCommentPage
import mall.kotlin.com.bglstore.model.net.service.GetGiftListByUserId
import mall.kotlin.com.bglstore.model.net.service.GetGiftTradeById
import mall.kotlin.com.bglstore.model.net.service.GetHigherWithdrawHistory
import mall.kotlin.com.bglstore.model.net.service.GetHigherWithdrawNumber
import mall.kotlin.com.bglstore.model.net.service.GetIncomeAndExpenseService
import mall.kotlin.com.bglstore.model.net.service.GetInviteJobIncome
import mall.kotlin.com.bglstore.model.net.service.GetInviteUser
import mall.kotlin.com.bglstore.model.net.service.GetInviteUserNameByInviteCode
import mall.kotlin.com.bglstore.model.net.service.GetJobApplyGiftInfoByUserId
import mall.kotlin.com.bglstore.model.net.service.GetJobPayNum
import mall.kotlin.com.bglstore.model.net.service.GetJobWithdrawOrderDetail
import mall.kotlin.com.bglstore.model.net.service.GetLatestApkVersion
import mall.kotlin.com.bglstore.model.net.service.GetMaxPageService
import mall.kotlin.com.bglstore.model.net.service.GetMessageCodeService
import mall.kotlin.com.bglstore.model.net.service.GetOneArticleDetail
import mall.kotlin.com.bglstore.model.net.service.GetOneRefund
import mall.kotlin.com.bglstore.model.net.service.GetOneUser
import mall.kotlin.com.bglstore.model.net.service.GetOneUserInfo
import mall.kotlin.com.bglstore.model.net.service.GetOneUserRestMoney
import mall.kotlin.com.bglstore.model.net.service.GetOneUserUpperLevel
import mall.kotlin.com.bglstore.model.net.service.GetPointByUserId
import mall.kotlin.com.bglstore.model.net.service.GetPointStrategyList
import mall.kotlin.com.bglstore.model.net.service.GetProductActivityPage
import mall.kotlin.com.bglstore.model.net.service.GetProductByType
import mall.kotlin.com.bglstore.model.net.service.GetProductCartByUser
import mall.kotlin.com.bglstore.model.net.service.GetProductCollectStatusService
import mall.kotlin.com.bglstore.model.net.service.GetProductCreditUserCreditNumService
import mall.kotlin.com.bglstore.model.net.service.GetProductInfoService
import mall.kotlin.com.bglstore.model.net.service.GetProductSellAndWithdrawListService
import mall.kotlin.com.bglstore.model.net.service.GetPromotionTradeId
import mall.kotlin.com.bglstore.model.net.service.GetRefundPageListService
import mall.kotlin.com.bglstore.model.net.service.GetRewardListService
import mall.kotlin.com.bglstore.model.net.service.GetRoleByUserId
import mall.kotlin.com.bglstore.model.net.service.GetSecondKillRestInfo
import mall.kotlin.com.bglstore.model.net.service.GetSellListByProductService
import mall.kotlin.com.bglstore.model.net.service.GetSheGouBlockTradePageService
import mall.kotlin.com.bglstore.model.net.service.GetSheGouCommentPageList
import mall.kotlin.com.bglstore.model.net.service.GetSkinDetectReportList
import mall.kotlin.com.bglstore.model.net.service.GetStoreBrowseAndCollectionService
import mall.kotlin.com.bglstore.model.net.service.GetStoreCollectStatusService
import mall.kotlin.com.bglstore.model.net.service.GetStoreHomeInfoService
import mall.kotlin.com.bglstore.model.net.service.GetStoreInviteWithDrawListService
import mall.kotlin.com.bglstore.model.net.service.GetStoreInviteWithdrawStaticsService
import mall.kotlin.com.bglstore.model.net.service.GetStorePortraitService
import mall.kotlin.com.bglstore.model.net.service.GetStoreProductPageByUserService
import mall.kotlin.com.bglstore.model.net.service.GetStoreSellPageByUserService
import mall.kotlin.com.bglstore.model.net.service.GetUserArticlePage
import mall.kotlin.com.bglstore.model.net.service.GetUserByAppOpenIdService
import mall.kotlin.com.bglstore.model.net.service.GetUserByUnionIdService
import mall.kotlin.com.bglstore.model.net.service.GetUserCollectionList
import mall.kotlin.com.bglstore.model.net.service.GetUserGradeService
import mall.kotlin.com.bglstore.model.net.service.GetUserJobVerifyInfo
import mall.kotlin.com.bglstore.model.net.service.GetUserPointHistory
import mall.kotlin.com.bglstore.model.net.service.GetUserTradeConditionListService
import mall.kotlin.com.bglstore.model.net.service.GetUserTradeList
import mall.kotlin.com.bglstore.model.net.service.GetUserVerifyPageListOwnService
import mall.kotlin.com.bglstore.model.net.service.GetWXPayAccount
import mall.kotlin.com.bglstore.model.net.service.GetWithdrawListService
import mall.kotlin.com.bglstore.model.net.service.IsOpenStoreService
import mall.kotlin.com.bglstore.model.net.service.JdLogisticsService
import mall.kotlin.com.bglstore.model.net.service.JudgeStoreNameIsSameService
import mall.kotlin.com.bglstore.model.net.service.LoginUserService
import mall.kotlin.com.bglstore.model.net.service.MsgSecCheck
import mall.kotlin.com.bglstore.model.net.service.NewsCollectPageService
import mall.kotlin.com.bglstore.model.net.service.NewsService
import mall.kotlin.com.bglstore.model.net.service.PersonalStoreService
import mall.kotlin.com.bglstore.model.net.service.PrepayModule
import mall.kotlin.com.bglstore.model.net.service.PrepayModuleWithoutProducts
import mall.kotlin.com.bglstore.model.net.service.ProductBorrowPageService
import mall.kotlin.com.bglstore.model.net.service.ProductCommentPageListService.GetProductShegouCommentPageList
import mall.kotlin.com.bglstore.model.net.service.ProductCommentPageListService.ProductCommentPageListService
import mall.kotlin.com.bglstore.model.net.service.ProductExperiencePageService
import mall.kotlin.com.bglstore.model.net.service.RedeemPoint
import mall.kotlin.com.bglstore.model.net.service.RedeemProduct
import mall.kotlin.com.bglstore.model.net.service.RefundConfirmStatus
import mall.kotlin.com.bglstore.model.net.service.RestPay
import mall.kotlin.com.bglstore.model.net.service.SetProductCartNumber
import mall.kotlin.com.bglstore.model.net.service.SetUserLocation
import mall.kotlin.com.bglstore.model.net.service.ShowArticleFrontPage
import mall.kotlin.com.bglstore.model.net.service.SignForPoint
import mall.kotlin.com.bglstore.model.net.service.StartSecondKill
import mall.kotlin.com.bglstore.model.net.service.StoreGetAllStoreSellPage
import mall.kotlin.com.bglstore.model.net.service.StorePageOthersService
import mall.kotlin.com.bglstore.model.net.service.StorePageService
import mall.kotlin.com.bglstore.model.net.service.StoreSellPageByUserService
import mall.kotlin.com.bglstore.model.net.service.TradePayService
import mall.kotlin.com.bglstore.model.net.service.UpdateAvatarService
import mall.kotlin.com.bglstore.model.net.service.UpdateProductBrowseService
import mall.kotlin.com.bglstore.model.net.service.UpdateProductCollectionService
import mall.kotlin.com.bglstore.model.net.service.UpdateStoreCollectionService
import mall.kotlin.com.bglstore.model.net.service.UpdateStorePortraitService
import mall.kotlin.com.bglstore.model.net.service.UpdateStoreSellStatusService
import mall.kotlin.com.bglstore.model.net.service.UpdateStoreSignService
import mall.kotlin.com.bglstore.model.net.service.UpdateUnionIdByAppOpenIdService
import mall.kotlin.com.bglstore.model.net.service.UpdateUserStoreVerifyService
import mall.kotlin.com.bglstore.model.net.service.UpdateUserVerifyWithoutCode
import mall.kotlin.com.bglstore.model.net.service.UploadFacePic
import mall.kotlin.com.bglstore.model.net.service.WithDrawService.AddOneWithdrawFromInviteStoreService
import mall.kotlin.com.bglstore.model.net.service.WithDrawService.AddOneWithdrawService
import mall.kotlin.com.bglstore.model.net.service.storeInviteService.GetStoreInviteCodeService
import mall.kotlin.com.bglstore.model.net.service.userServiceInterface.AddOneUserAddressService
import mall.kotlin.com.bglstore.model.net.service.userServiceInterface.DeleteUserAddressService
import mall.kotlin.com.bglstore.model.net.service.userServiceInterface.MessageCodeService
import mall.kotlin.com.bglstore.model.net.service.userServiceInterface.UpdateOneUserAddressService
import mall.kotlin.com.bglstore.model.net.service.userServiceInterface.UpdateUserAddressAsDefault
import mall.kotlin.com.bglstore.model.net.service.userServiceInterface.UserAddressPageService
import mall.kotlin.com.bglstore.model.net.service.wxpost.AddPostComment
import mall.kotlin.com.bglstore.model.net.service.wxpost.AddPostPraise
import mall.kotlin.com.bglstore.model.net.service.wxpost.DeletePost
import mall.kotlin.com.bglstore.model.net.service.wxpost.DeletePostComment
import mall.kotlin.com.bglstore.model.net.service.wxpost.GetPost
import mall.kotlin.com.bglstore.model.net.service.wxpost.GetPostCommentPage
import mall.kotlin.com.bglstore.model.net.service.wxpost.GetPostService

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Marked open so other classes can extend it and inherit every client field. Any instance,
 * including one made through a subclass, builds all six Retrofit objects and every proxy in its
 * constructor. An exception from any single initializer aborts construction of the whole object.
 */
open class BasePresenter {
    /**
     * Main client, used by the first block of services below. The string given to
     * ServerSetting.url ends in a slash, and Retrofit's builder rejects a base address whose path
     * does not end in one, so the value url returns must keep that slash. No client or call
     * factory is set, so Retrofit creates a fresh OkHttpClient for this object, with its own
     * connection pool.
     */
    private val retrofit : Retrofit = Retrofit.Builder().baseUrl(ServerSetting.url("https://users.mall.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * Retrofit.create returns a dynamic proxy that implements the interface. It checks immediately
     * that the type is an interface without type parameters and throws otherwise. Each annotated
     * method is parsed lazily on its first call, so a wrong annotation surfaces only when that
     * method is first used, not here.
     */
    val adPageService : AdPageService = retrofit.create(AdPageService::class.java)
    /**
     * This field, updateOneUserAddressService, deleteUserAddressService, addOneUserAddressService
     * and updateUserAddressAsDefault all come from the userServiceInterface imports. All are built
     * from the main client, so their relative paths resolve against its base address.
     */
    val userAddressPageService : UserAddressPageService = retrofit.create(UserAddressPageService::class.java)
    val updateOneUserAddressService : UpdateOneUserAddressService = retrofit.create(UpdateOneUserAddressService::class.java)
    val deleteUserAddressService : DeleteUserAddressService = retrofit.create(DeleteUserAddressService::class.java)
    /**
     * newsCollectPageService and newsService share the main client with the article and point
     * services further down. Moving any of them to another block would change the host their paths
     * resolve against.
     */
    val newsCollectPageService : NewsCollectPageService = retrofit.create(NewsCollectPageService::class.java)
    val newsService : NewsService = retrofit.create(NewsService::class.java)
    /**
     * Two separate interfaces are kept side by side here, one with and one without InviteCode in
     * its name. Each is its own proxy, and choosing between them is left to the calling code.
     */
    val addUserVerifyToOpenStoreService : AddUserVerifyToOpenStoreService = retrofit.create(AddUserVerifyToOpenStoreService::class.java)
    val addUserVerifyToOpenStoreWithoutInviteCodeService : AddUserVerifyToOpenStoreWithoutInviteCodeService = retrofit.create(AddUserVerifyToOpenStoreWithoutInviteCodeService::class.java)
    /**
     * The field is named getUserVerifyPageListService but holds GetUserVerifyPageListOwnService.
     * When tracing uses, search by both the field name and the type name.
     */
    val getUserVerifyPageListService : GetUserVerifyPageListOwnService = retrofit.create(GetUserVerifyPageListOwnService::class.java)
    val getAnnounceListService : GetAnnounceListService = retrofit.create(GetAnnounceListService::class.java)
    /**
     * Declared apart from the other userServiceInterface address services, but built from the same
     * main client, so it shares their base address and connection pool.
     */
    val addOneUserAddressService: AddOneUserAddressService = retrofit.create(AddOneUserAddressService::class.java)
    /**
     * getUserByAppOpenIdService, getUserByUnionIdService, addOneAppUserService,
     * addAppOpenIdByUserIdService and updateUnionIdByAppOpenIdService, plus
     * addAppOpenIdAndWxNameByUserId below, are all proxies of the main client. The order in which
     * they are called is decided entirely by the code that uses them.
     */
    val getUserByAppOpenIdService: GetUserByAppOpenIdService = retrofit.create(GetUserByAppOpenIdService::class.java)
    val getUserByUnionIdService: GetUserByUnionIdService = retrofit.create(GetUserByUnionIdService::class.java)
    val addOneAppUserService: AddOneAppUserService = retrofit.create(AddOneAppUserService::class.java)
    val addAppOpenIdByUserIdService: AddAppOpenIdByUserIdService = retrofit.create(AddAppOpenIdByUserIdService::class.java)
    val updateUnionIdByAppOpenIdService: UpdateUnionIdByAppOpenIdService = retrofit.create(UpdateUnionIdByAppOpenIdService::class.java)
    val updateAvatarService: UpdateAvatarService = retrofit.create(UpdateAvatarService::class.java)
    /**
     * getConfigService sits on the main client. The trade client further down has no config
     * service of its own.
     */
    val getConfigService: GetConfigService = retrofit.create(GetConfigService::class.java)
    val updateUserStoreVerifyService : UpdateUserStoreVerifyService = retrofit.create(UpdateUserStoreVerifyService::class.java)
    /**
     * updateStorePortraitService is on the main client, while getStorePortraitService, which reads
     * a store portrait, is built from retrofitTrade. These two related services therefore resolve
     * against different base addresses.
     */
    val updateStorePortraitService: UpdateStorePortraitService = retrofit.create(UpdateStorePortraitService::class.java)
    /**
     * The field is named loginService while its type is LoginUserService. It is built from the
     * main client, whose base string also feeds the separate retofitIM client near the end.
     */
    val loginService : LoginUserService = retrofit.create(LoginUserService::class.java)
    /**
     * From here the article fields drop the Service suffix their types carry; for example,
     * addOneArticle holds AddOneArticleService. The remaining article fields use the type name
     * with a lowercase first letter.
     */
    val addOneArticle : AddOneArticleService = retrofit.create(AddOneArticleService::class.java)
    val getUserArticlePage : GetUserArticlePage = retrofit.create(GetUserArticlePage::class.java)
    val deleteOneArticle : DeleteOneArticle = retrofit.create(DeleteOneArticle::class.java)
    val cancelArticleCollect : CancelArticleCollect = retrofit.create(CancelArticleCollect::class.java)
    val collectArticle : CollectArticle = retrofit.create(CollectArticle::class.java)
    val fixNewsProperty : FixNewsProperty = retrofit.create(FixNewsProperty::class.java)
    val getOneArticleDetail : GetOneArticleDetail = retrofit.create(GetOneArticleDetail::class.java)
    val getUserCollectionList : GetUserCollectionList = retrofit.create(GetUserCollectionList::class.java)
    val showArticleFrontPage : ShowArticleFrontPage = retrofit.create(ShowArticleFrontPage::class.java)
    /**
     * addPoint, getPointByUserId, redeemPoint and signForPoint, along with getPointStrategyList,
     * addPointByWatchingArticle and getUserPointHistory below, all use the main client.
     * redeemProduct, by contrast, lives on the trade client.
     */
    val addPoint : AddPoint = retrofit.create(AddPoint::class.java)
    val getPointByUserId : GetPointByUserId = retrofit.create(GetPointByUserId::class.java)
    val redeemPoint : RedeemPoint = retrofit.create(RedeemPoint::class.java)
    val signForPoint : SignForPoint = retrofit.create(SignForPoint::class.java)
    /**
     * The field name addBGXYBrowse does not match its type, AddNewsBrowse. A search for the type
     * name finds this declaration but not the call sites, which use the field name.
     */
    val addBGXYBrowse: AddNewsBrowse = retrofit.create(AddNewsBrowse::class.java)
    /**
     * getUserInfo holds GetOneUser. This is a different interface from GetOneUserInfo, which
     * getOneUserInfo builds on the trade client. The two fields point at different base addresses.
     */
    val getUserInfo: GetOneUser = retrofit.create(GetOneUser::class.java)
    val addAppOpenIdAndWxNameByUserId: AddAppOpenIdAndWxNameByUserId = retrofit.create(AddAppOpenIdAndWxNameByUserId::class.java)
    val updateUserAddressAsDefault: UpdateUserAddressAsDefault = retrofit.create(UpdateUserAddressAsDefault::class.java)
    val getPointStrategyList: GetPointStrategyList = retrofit.create(GetPointStrategyList::class.java)
    val addPointByWatchingArticle: AddPointByWatchingArticle = retrofit.create(AddPointByWatchingArticle::class.java)
    val getUserPointHistory: GetUserPointHistory = retrofit.create(GetUserPointHistory::class.java)
    /**
     * updateUserVerifyWithoutCode is on the main client, while updateUserStoreVerifyService above
     * and getUserJobVerifyInfo on the trade client are separate interfaces with their own proxies.
     */
    val updateUserVerifyWithoutCode : UpdateUserVerifyWithoutCode = retrofit.create(UpdateUserVerifyWithoutCode::class.java)
    val addOneExperienceComment : AddOneExperienceComment = retrofit.create(AddOneExperienceComment::class.java)
    /**
     * addOneAppComment is on the main client, but addOneAppCommentWithoutPic is built from
     * retrofitTrade. The two variants of this call therefore go to different base addresses.
     */
    val addOneAppComment : AddOneAppComment = retrofit.create(AddOneAppComment::class.java)
    /**
     * addPostWithPic comes from the FriendsCircleService imports and uses the main client. Its
     * sibling addPostService, from the same imports, is created on the trade client, as are the
     * other post services.
     */
    val addPostWithPic : AddPostWithPic = retrofit.create(AddPostWithPic::class.java)
    /**
     * getLatestApkVersion shares the main client with the user services. It is constructed eagerly
     * with everything else, even if a caller never uses it.
     */
    val getLatestApkVersion: GetLatestApkVersion = retrofit.create(GetLatestApkVersion::class.java)
    /**
     * addOneRestComment sits on the main client, while addOneRestCommentWithoutPic is created from
     * retrofitTrade, so the two variants are split across hosts.
     */
    val addOneRestComment : AddOneRestComment = retrofit.create(AddOneRestComment::class.java)
    /**
     * The field is named removeOneUser but holds DeleteOneUser. It is the last service built from
     * the main client; everything after it belongs to other Retrofit objects.
     */
    val removeOneUser : DeleteOneUser = retrofit.create(DeleteOneUser::class.java)


    /**
     * Trade client, built the same way as the main client but from its own base string. It gets a
     * separate OkHttpClient and a new Gson instance, because GsonConverterFactory.create() with no
     * argument makes a fresh Gson. Every service from here down to addQualifiedUserModule uses
     * this object.
     */
    private val retrofitTrade : Retrofit =  Retrofit.Builder().baseUrl(ServerSetting.url("https://trade.mall.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()

    /**
     * Three page-count style services sit close together: this one, getMaxPageService, and
     * getUserTradeConditionMaxListService, which holds GetConditionMaxPageService, so its field
     * name and type name differ.
     */
    val getUserTradeConditionListService : GetUserTradeConditionListService = retrofitTrade.create(GetUserTradeConditionListService::class.java)
    val getMaxPageService : GetMaxPageService = retrofitTrade.create(GetMaxPageService::class.java)
    val getStorePortraitService : GetStorePortraitService = retrofitTrade.create(GetStorePortraitService::class.java)
    val creditGiftListService : CreditGiftListService = retrofitTrade.create(CreditGiftListService::class.java)

    /**
     * Declared after a blank line but on the same trade client as the fields above, so the
     * grouping has no effect on which base address these paths use.
     */
    val productBorrowPageService : ProductBorrowPageService = retrofitTrade.create(ProductBorrowPageService::class.java)
    val getCreditProductStaticsService : GetCreditProductStaticsService = retrofitTrade.create(GetCreditProductStaticsService::class.java)
    val getStoreProductPageByUserService : GetStoreProductPageByUserService = retrofitTrade.create(GetStoreProductPageByUserService::class.java)
    val getProductCreditUserCreditNumService : GetProductCreditUserCreditNumService = retrofitTrade.create(GetProductCreditUserCreditNumService::class.java)
    /**
     * productBrowsePageService, productCollectionDetailService and storeCollectionDetailService
     * come from the FocusAndRecordService imports and are all built on the trade client.
     */
    val productBrowsePageService: ProductBrowsePageService = retrofitTrade.create(ProductBrowsePageService::class.java)
    val addStoreProductService : AddStoreProductService = retrofitTrade.create(AddStoreProductService::class.java)
    val isOpenStoreService : IsOpenStoreService = retrofitTrade.create(IsOpenStoreService::class.java)
    /**
     * Several payment-named proxies live on this client: appPrepayService, tradePayService,
     * restPay, prepayModule, prepayModuleWithoutProducts and activityAppWxpayPrepay. Each is an
     * independent interface with its own proxy.
     */
    val appPrepayService : AppPrepayService = retrofitTrade.create(AppPrepayService::class.java)
    val addTradeByUserService : AddTradeByUserService = retrofitTrade.create(AddTradeByUserService::class.java)
    val getProductInfoService : GetProductInfoService =retrofitTrade.create(GetProductInfoService::class.java)
    val getRefundPageListService : GetRefundPageListService = retrofitTrade.create(GetRefundPageListService::class.java)
    /**
     * getStoreSellPageByUserService holds GetStoreSellPageByUserService, while
     * storeSellPageByUserService a few fields down holds StoreSellPageByUserService. The two names
     * are close but belong to separate interfaces.
     */
    val getStoreSellPageByUserService :GetStoreSellPageByUserService = retrofitTrade.create(GetStoreSellPageByUserService::class.java)
    /**
     * storeSellPageService holds StoreGetAllStoreSellPage. Its field name and type name differ, so
     * search for both when tracing callers.
     */
    val storeSellPageService :StoreGetAllStoreSellPage = retrofitTrade.create(StoreGetAllStoreSellPage::class.java)
    val storePageService :StorePageService = retrofitTrade.create(StorePageService::class.java)
    val storePageOthersService :StorePageOthersService = retrofitTrade.create(StorePageOthersService::class.java)
    val storeSellPageByUserService : StoreSellPageByUserService = retrofitTrade.create(StoreSellPageByUserService::class.java)
    /**
     * getStoreInviteCodeService comes from the storeInviteService imports but is built on
     * retrofitTrade, like every field in this block.
     */
    val getStoreInviteCodeService : GetStoreInviteCodeService = retrofitTrade.create(GetStoreInviteCodeService::class.java)
    val jdLogisticsService : JdLogisticsService = retrofitTrade.create(JdLogisticsService::class.java)
    val getStoreHomeInfoService : GetStoreHomeInfoService = retrofitTrade.create(GetStoreHomeInfoService::class.java)
    /**
     * The field name getUserTradeConditionMaxListService does not follow its type
     * GetConditionMaxPageService. Pair it with getUserTradeConditionListService when following the
     * paging code.
     */
    val getUserTradeConditionMaxListService : GetConditionMaxPageService = retrofitTrade.create(GetConditionMaxPageService::class.java)
    val productExperiencePageService : ProductExperiencePageService = retrofitTrade.create(ProductExperiencePageService::class.java)
    val judgeStoreNameIsSameService : JudgeStoreNameIsSameService = retrofitTrade.create(JudgeStoreNameIsSameService::class.java)
    val tradePayService : TradePayService = retrofitTrade.create(TradePayService::class.java)
    val getStoreBrowseAndCollectionService: GetStoreBrowseAndCollectionService = retrofitTrade.create(GetStoreBrowseAndCollectionService::class.java)
    val getStoreCollectStatusService: GetStoreCollectStatusService = retrofitTrade.create(GetStoreCollectStatusService::class.java)
    val updateStoreCollectionService: UpdateStoreCollectionService = retrofitTrade.create(UpdateStoreCollectionService::class.java)
    val getProductCollectStatusService: GetProductCollectStatusService = retrofitTrade.create(GetProductCollectStatusService::class.java)
    /**
     * The field is named updateProductCollectStatusService but holds
     * UpdateProductCollectionService. Meanwhile, getProductCollectStatusService just above matches
     * its own type name.
     */
    val updateProductCollectStatusService: UpdateProductCollectionService = retrofitTrade.create(UpdateProductCollectionService::class.java)
    val getUserGradeService: GetUserGradeService = retrofitTrade.create(GetUserGradeService::class.java)
    /**
     * blockChainProductQueryService and blockChainBlockExperiencePageService both come from the
     * BlockChainService imports and are created on the trade client.
     */
    val blockChainProductQueryService: BlockChainProductQueryService = retrofitTrade.create(BlockChainProductQueryService::class.java)
    val productCollectionDetailService: ProductCollectionDetailService = retrofitTrade.create(ProductCollectionDetailService::class.java)
    val getIncomeAndExpenseService: GetIncomeAndExpenseService = retrofitTrade.create(GetIncomeAndExpenseService::class.java)
    val personalStoreService: PersonalStoreService = retrofitTrade.create(PersonalStoreService::class.java)
    val getRewardListService: GetRewardListService = retrofitTrade.create(GetRewardListService::class.java)
    val storeCollectionDetailService: StoreCollectionDetailService = retrofitTrade.create(StoreCollectionDetailService::class.java)
    /**
     * The field name blockTradePageService drops part of its type's name,
     * GetSheGouBlockTradePageService. Search for the type when tracing its uses.
     */
    val blockTradePageService: GetSheGouBlockTradePageService = retrofitTrade.create(GetSheGouBlockTradePageService::class.java)
    /**
     * updateStoreSellStatus holds UpdateStoreSellStatusService without the Service suffix in the
     * field name, unlike the fields next to it.
     */
    val updateStoreSellStatus: UpdateStoreSellStatusService = retrofitTrade.create(UpdateStoreSellStatusService::class.java)
    val confirmReceiveGoodsService: ConfirmReceiveGoodsService = retrofitTrade.create(ConfirmReceiveGoodsService::class.java)
    val addOneStoreBrowseService: AddOneStoreBrowseService = retrofitTrade.create(AddOneStoreBrowseService::class.java)
    val updateProductBrowseService: UpdateProductBrowseService = retrofitTrade.create(UpdateProductBrowseService::class.java)
    val updateStoreSignService: UpdateStoreSignService = retrofitTrade.create(UpdateStoreSignService::class.java)
    val getStoreInviteWithDrawListService: GetStoreInviteWithDrawListService = retrofitTrade.create(GetStoreInviteWithDrawListService::class.java)
    val getStoreInviteWithdrawStaticsService: GetStoreInviteWithdrawStaticsService = retrofitTrade.create(GetStoreInviteWithdrawStaticsService::class.java)
    /**
     * addOneWithdrawFromInviteStoreService and addOneWithdrawService come from the WithDrawService
     * imports. addOneHigherWithdraw and addOneWithdrawFromInviteJob further down are separate
     * top-level interfaces, but all four share this client.
     */
    val addOneWithdrawFromInviteStoreService: AddOneWithdrawFromInviteStoreService = retrofitTrade.create(AddOneWithdrawFromInviteStoreService::class.java)
    val getWithdrawListService: GetWithdrawListService = retrofitTrade.create(GetWithdrawListService::class.java)
    val getProductSellAndWithdrawListService: GetProductSellAndWithdrawListService = retrofitTrade.create(GetProductSellAndWithdrawListService::class.java)
    val addOneWithdrawService: AddOneWithdrawService = retrofitTrade.create(AddOneWithdrawService::class.java)
    val getSellListByProductService: GetSellListByProductService = retrofitTrade.create(GetSellListByProductService::class.java)
    /**
     * getPostService, getPost, addPostService and the wxpost services are all on the trade client,
     * whereas addPostWithPic is on the main client. Post-related calls therefore span two base
     * addresses.
     */
    val getPostService: GetPostService = retrofitTrade.create(GetPostService::class.java)
    /**
     * cancelTradeByUserService and cancelTradeByUserNew are both kept as separate proxies. The
     * same pairing appears with cancelRestTradeByUser and cancelRestTradeByUserNew, and with
     * addUserRole and addUserRoleNew.
     */
    val cancelTradeByUserService: CancelTradeByUserService = retrofitTrade.create(CancelTradeByUserService::class.java)
    val addOneCommentService: AddOneCommentService = retrofitTrade.create(AddOneCommentService::class.java)
    /**
     * Both comment-page services here come from the ProductCommentPageListService import path. In
     * that path the interface name ProductCommentPageListService repeats the segment it sits
     * under.
     */
    val productCommentPageListService: ProductCommentPageListService = retrofitTrade.create(ProductCommentPageListService::class.java)
    val getProductShegouCommentPageList: GetProductShegouCommentPageList = retrofitTrade.create(GetProductShegouCommentPageList::class.java)
    /**
     * addExperienceByUser, cancelExperienceOrderByUser, confirmExperienceOrder and
     * getExperienceOrderCommentPage share this client with productExperiencePageService above.
     */
    val addExperienceByUser : AddExperienceByUser = retrofitTrade.create(AddExperienceByUser::class.java)
    val cancelExperienceOrderByUser : CancelExperienceOrderByUser = retrofitTrade.create(CancelExperienceOrderByUser::class.java)
    val confirmExperienceOrder : ConfirmExperienceOrder = retrofitTrade.create(ConfirmExperienceOrder::class.java)
    val redeemProduct : RedeemProduct = retrofitTrade.create(RedeemProduct::class.java)
    val getExperienceOrderCommentPage : GetExperienceOrderCommentPage = retrofitTrade.create(GetExperienceOrderCommentPage::class.java)
    val blockChainBlockExperiencePageService : BlockChainBlockExperiencePageService = retrofitTrade.create(BlockChainBlockExperiencePageService::class.java)

    // 评论
    val addOneAppCommentWithoutPic : AddOneAppCommentWithoutPic = retrofitTrade.create(AddOneAppCommentWithoutPic::class.java)
    /**
     * This field and addOneAppCommentWithoutPic just above it sit under the heading before them.
     * Both are created from retrofitTrade, not from the main client where addOneAppComment lives.
     */
    val getSheGouCommentPageList: GetSheGouCommentPageList = retrofitTrade.create(GetSheGouCommentPageList::class.java)

    /**
     * getRoleByUserId is built on the trade client, as are addUserRole and addUserRoleNew, which
     * appear further down.
     */
    val getRoleByUserId : GetRoleByUserId = retrofitTrade.create(GetRoleByUserId::class.java)

    /**
     * addRefundByUserService shares this client with getRefundPageListService, refundConfirmStatus
     * and getOneRefund, so all the refund proxies resolve against one base address.
     */
    val addRefundByUserService : AddRefundByUserService = retrofitTrade.create(AddRefundByUserService::class.java)

    /**
     * These six come from the wxpost imports and are built on retrofitTrade. getPostService above,
     * also from wxpost, is built on the same client.
     */
    val addPostPraise : AddPostPraise = retrofitTrade.create(AddPostPraise::class.java)
    val deletePost : DeletePost = retrofitTrade.create(DeletePost::class.java)
    val deletePostComment : DeletePostComment = retrofitTrade.create(DeletePostComment::class.java)
    val addPostComment : AddPostComment = retrofitTrade.create(AddPostComment::class.java)
    val getPost : GetPost = retrofitTrade.create(GetPost::class.java)
    val getPostCommentPage : GetPostCommentPage = retrofitTrade.create(GetPostCommentPage::class.java)
    /**
     * addProductCart, deleteProductCart, getProductCartByUser and setProductCartNumber form the
     * cart group, all created on the trade client.
     */
    val addProductCart : AddProductCart = retrofitTrade.create(AddProductCart::class.java)
    val deleteProductCart : DeleteProductCart = retrofitTrade.create(DeleteProductCart::class.java)
    val getProductCartByUser : GetProductCartByUser = retrofitTrade.create(GetProductCartByUser::class.java)
    val setProductCartNumber : SetProductCartNumber = retrofitTrade.create(SetProductCartNumber::class.java)
    val getAllAreaList : GetAllAreaList = retrofitTrade.create(GetAllAreaList::class.java)
    val applyForModule : ApplyForModule = retrofitTrade.create(ApplyForModule::class.java)
    val findNextLevel : FindNextLevel = retrofitTrade.create(FindNextLevel::class.java)
    /**
     * getOneUserInfo holds GetOneUserInfo on the trade client. It is not the same proxy as
     * getUserInfo, which holds GetOneUser on the main client.
     */
    val getOneUserInfo : GetOneUserInfo = retrofitTrade.create(GetOneUserInfo::class.java)
    val getOneUserRestMoney : GetOneUserRestMoney = retrofitTrade.create(GetOneUserRestMoney::class.java)
    val getOneUserUpperLevel : GetOneUserUpperLevel = retrofitTrade.create(GetOneUserUpperLevel::class.java)
    val setUserLocation  : SetUserLocation = retrofitTrade.create(SetUserLocation::class.java)
    /**
     * addRestTradeByUser, cancelRestTradeByUser, restPay and confirmRest are consecutive proxies
     * on the trade client. Any required calling order among them is set by the code that uses
     * them.
     */
    val addRestTradeByUser : AddRestTradeByUser = retrofitTrade.create(AddRestTradeByUser::class.java)
    val cancelRestTradeByUser : CancelRestTradeByUser = retrofitTrade.create(CancelRestTradeByUser::class.java)
    val restPay : RestPay = retrofitTrade.create(RestPay::class.java)
    val confirmRest : ConfirmRest = retrofitTrade.create(ConfirmRest::class.java)
    /**
     * getInviteJobIncome, addOneHigherWithdraw, addOneWithdrawFromInviteJob,
     * getHigherWithdrawNumber and getHigherWithdrawHistory all share this client.
     */
    val getInviteJobIncome : GetInviteJobIncome = retrofitTrade.create(GetInviteJobIncome::class.java)
    val addOneHigherWithdraw : AddOneHigherWithdraw = retrofitTrade.create(AddOneHigherWithdraw::class.java)
    val addOneWithdrawFromInviteJob : AddOneWithdrawFromInviteJob = retrofitTrade.create(AddOneWithdrawFromInviteJob::class.java)
    val getHigherWithdrawNumber : GetHigherWithdrawNumber = retrofitTrade.create(GetHigherWithdrawNumber::class.java)
    val getHigherWithdrawHistory : GetHigherWithdrawHistory = retrofitTrade.create(GetHigherWithdrawHistory::class.java)
    val addUserRole : AddUserRole = retrofitTrade.create(AddUserRole::class.java)
    val prepayModule : PrepayModule = retrofitTrade.create(PrepayModule::class.java)
    val cancelRestTradeByUserNew : CancelRestTradeByUserNew = retrofitTrade.create(CancelRestTradeByUserNew::class.java)
    /**
     * The field is spelled getAUserAllInfomation, while its type is spelled
     * GetAUserAllInformation. Search for both spellings when tracing uses.
     */
    val getAUserAllInfomation : GetAUserAllInformation = retrofitTrade.create(GetAUserAllInformation::class.java)
    val addPostService : AddPostService = retrofitTrade.create(AddPostService::class.java)
    val getUserJobVerifyInfo : GetUserJobVerifyInfo = retrofitTrade.create(GetUserJobVerifyInfo::class.java)
    val cancelTradeByUserNew : CancelTradeByUserNew = retrofitTrade.create(CancelTradeByUserNew::class.java)
    val getJobPayNum : GetJobPayNum = retrofitTrade.create(GetJobPayNum::class.java)
    val addOneRestCommentWithoutPic : AddOneRestCommentWithoutPic = retrofitTrade.create(AddOneRestCommentWithoutPic::class.java)
    val getJobWithdrawOrderDetail : GetJobWithdrawOrderDetail = retrofitTrade.create(GetJobWithdrawOrderDetail::class.java)
    val getInviteUserNameByInviteCode : GetInviteUserNameByInviteCode = retrofitTrade.create(GetInviteUserNameByInviteCode::class.java)
    val addUserRoleNew : AddUserRoleNew = retrofitTrade.create(AddUserRoleNew::class.java)
    val getUserTradeList : GetUserTradeList = retrofitTrade.create(GetUserTradeList::class.java)
    val addStoreLocation : AddStoreLocation = retrofitTrade.create(AddStoreLocation::class.java)
    val checkStoreLocation : CheckStoreLocation = retrofitTrade.create(CheckStoreLocation::class.java)
    val refundConfirmStatus : RefundConfirmStatus = retrofitTrade.create(RefundConfirmStatus::class.java)
    val getOneRefund : GetOneRefund = retrofitTrade.create(GetOneRefund::class.java)
    /**
     * aboutPackage, and getBuyNumPackageProduct further down, are separate interfaces that both
     * use retrofitTrade.
     */
    val aboutPackage : AboutPackage = retrofitTrade.create(AboutPackage::class.java)
    val getApplyPositionPayPath : GetApplyPositionPayPath = retrofitTrade.create(GetApplyPositionPayPath::class.java)
    val prepayModuleWithoutProducts : PrepayModuleWithoutProducts = retrofitTrade.create(PrepayModuleWithoutProducts::class.java)

    /**
     * addApplyModuleOrder and getWXPayAccount sit after a blank line but on the same trade client
     * as the module and prepay fields above them.
     */
    val addApplyModuleOrder : AddApplyModuleOrder = retrofitTrade.create(AddApplyModuleOrder::class.java)
    val getWXPayAccount : GetWXPayAccount = retrofitTrade.create(GetWXPayAccount::class.java)

    /**
     * getCurrentProductType and getProductByType are a separate pair on the trade client, declared
     * apart from getProductInfoService.
     */
    val getCurrentProductType : GetCurrentProductType = retrofitTrade.create(GetCurrentProductType::class.java)
    val getProductByType : GetProductByType = retrofitTrade.create(GetProductByType::class.java)

    /**
     * getProductActivityPage through getSecondKillRestInfo form the activity group, with
     * startSecondKill, activityAppWxpayPrepay and getPromotionTradeId among them. All are built on
     * retrofitTrade.
     */
    val getProductActivityPage : GetProductActivityPage = retrofitTrade.create(GetProductActivityPage::class.java)
    val startSecondKill : StartSecondKill = retrofitTrade.create(StartSecondKill::class.java)
    val activityAppWxpayPrepay : ActivityAppWxpayPrepay = retrofitTrade.create(ActivityAppWxpayPrepay::class.java)
    val getPromotionTradeId : GetPromotionTradeId = retrofitTrade.create(GetPromotionTradeId::class.java)
    val getAllActivity : GetAllActivity = retrofitTrade.create(GetAllActivity::class.java)
    val addActivityHeat : AddActivityHeat = retrofitTrade.create(AddActivityHeat::class.java)
    val getActivityHeat : GetActivityHeat = retrofitTrade.create(GetActivityHeat::class.java)
    val getSecondKillRestInfo : GetSecondKillRestInfo = retrofitTrade.create(GetSecondKillRestInfo::class.java)
    /**
     * getGiftListByUserId, addOneGiftTradeOrder, confirmGiftReceipt and getGiftTradeById, along
     * with creditGiftListService near the top of this block, are all trade-client proxies.
     */
    val getGiftListByUserId : GetGiftListByUserId = retrofitTrade.create(GetGiftListByUserId::class.java)
    val getInviteUser : GetInviteUser = retrofitTrade.create(GetInviteUser::class.java)
    val addOneGiftTradeOrder : AddOneGiftTradeOrder = retrofitTrade.create(AddOneGiftTradeOrder::class.java)
    val confirmGiftReceipt : ConfirmGiftReceipt = retrofitTrade.create(ConfirmGiftReceipt::class.java)
    val getGiftTradeById : GetGiftTradeById = retrofitTrade.create(GetGiftTradeById::class.java)
    /**
     * getAccessToken is an ordinary service proxy on the trade client. Nothing in this class
     * stores or reuses what it returns.
     */
    val getAccessToken : GetAccessToken = retrofitTrade.create(GetAccessToken::class.java)
    val getBuyNumPackageProduct : GetBuyNumPackageProduct = retrofitTrade.create(GetBuyNumPackageProduct::class.java)
    val getJobApplyGiftInfoByUserId : GetJobApplyGiftInfoByUserId = retrofitTrade.create(GetJobApplyGiftInfoByUserId::class.java)
    /**
     * addQualifiedUserModule is the last proxy built from retrofitTrade. The fields that follow
     * belong to the remaining four Retrofit objects.
     */
    val addQualifiedUserModule : AddQualifiedUserModule = retrofitTrade.create(AddQualifiedUserModule::class.java)


    /**
     * The retofitIM client is built from the same base string as retrofit, but it is a distinct
     * Retrofit object with its own OkHttpClient and Gson. Its three services resolve against the
     * same address as the main client's, yet share none of its connections.
     */
    private val retofitIM: Retrofit = Retrofit.Builder().baseUrl(ServerSetting.url("https://users.mall.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * messageCodeService comes from the userServiceInterface imports, while getMessageCodeService
     * is a top-level interface with a similar name. Both are built from retofitIM.
     */
    val messageCodeService : MessageCodeService = retofitIM.create(MessageCodeService::class.java)
    val getMessageCodeService : GetMessageCodeService = retofitIM.create(GetMessageCodeService::class.java)
    /**
     * msgSecCheck is the last service on retofitIM, which serves only the three proxies here.
     */
    val msgSecCheck : MsgSecCheck = retofitIM.create(MsgSecCheck::class.java)

    // 皮肤检测
    private val retofitUser = Retrofit.Builder().baseUrl(ServerSetting.url("https://faceusers.skin.example/")).addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * This client, retofitUser just above, and retofitFaceApi are the three clients under the
     * heading. Each has its type inferred as Retrofit, is built in one chained expression with its
     * own base string and a fresh Gson converter, and serves exactly one service below.
     */
    private val retofReport = Retrofit.Builder().baseUrl(ServerSetting.url("https://faceimages.skin.example/")).addConverterFactory(GsonConverterFactory.create()).build()
    /**
     * retofitFaceApi is built like the other two, and like them it creates its own OkHttpClient,
     * because no client is supplied.
     */
    private val retofitFaceApi = Retrofit.Builder().baseUrl(ServerSetting.url("https://facealgorithm.skin.example/")).addConverterFactory(GsonConverterFactory.create()).build()

    /**
     * checkOneUser is the only proxy created from retofitUser.
     */
    val checkOneUser: CheckOneUser = retofitUser.create(CheckOneUser::class.java)
    /**
     * The field getReportList holds GetSkinDetectReportList and is the only proxy created from
     * retofReport.
     */
    val getReportList: GetSkinDetectReportList = retofReport.create(GetSkinDetectReportList::class.java)
    /**
     * uploadFacePic is the only proxy on retofitFaceApi and the last field initialized.
     * Construction completes only after this create call succeeds.
     */
    val uploadFacePic: UploadFacePic = retofitFaceApi.create(UploadFacePic::class.java)
}
