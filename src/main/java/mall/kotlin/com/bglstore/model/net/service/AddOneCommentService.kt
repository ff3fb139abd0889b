package mall.kotlin.com.bglstore.model.net.service

/**
 * BasePresenter creates this service, but no caller sends a request through it yet.
 */
interface AddOneCommentService
