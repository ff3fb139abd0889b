/*
 * Empty open class with no members, which subclasses can extend.
 */
package mall.kotlin.com.bglstore.base

open class BaseData
