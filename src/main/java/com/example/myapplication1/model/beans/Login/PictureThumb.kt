/*
 * Thumbnail image record with the same fields and defaults as Picture.
 */
package com.example.myapplication1.model.beans.Login

data class PictureThumb(
    val id: Int,
    val url: String,
    val createTime: Long,
    val type: String,
    val deleted: Boolean
) {
    /**
     * No-argument form, filled with zeros, empty strings and false.
     */
    constructor() : this(0, "", 0, "", false)
}
