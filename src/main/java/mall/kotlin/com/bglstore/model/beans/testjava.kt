/*
 * Declares an empty class with no members or behaviour.
 */
package mall.kotlin.com.bglstore.model.beans

class testjava
