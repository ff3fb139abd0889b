/*
 * Opens the app's SQLite database through OrmLite at schema version 1 and creates the LoginBean
 * table when the file is first made.
 */
package com.example.myapplication1.model.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.example.myapplication1.model.beans.Login.LoginBean
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

class BGLStoreOpenHelper(val context: Context) : OrmLiteSqliteOpenHelper(context, "MyApplication1.db", null, 1) {


    override fun onCreate(db: SQLiteDatabase?, connectionSource: ConnectionSource?) {
        // Runs only on first creation, so devices that already have the database file never reach
        // this line.
        TableUtils.createTable(connectionSource, LoginBean::class.java)
    }

    override fun onUpgrade(db: SQLiteDatabase?, connectionSource: ConnectionSource?, oldVer: Int, newVer: Int) {

    }
}
