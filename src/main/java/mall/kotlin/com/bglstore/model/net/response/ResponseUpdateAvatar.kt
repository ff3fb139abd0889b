/*
 * Declares an empty class with no properties, so it carries no reply data at all.
 */
package mall.kotlin.com.bglstore.model.net.response

class ResponseUpdateAvatar {
}
