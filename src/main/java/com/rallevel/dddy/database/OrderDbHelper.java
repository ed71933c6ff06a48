/*
 * Creates and upgrades a local SQLite file holding one orderInfo table at schema version 4.
 * onCreate builds the version 4 table directly, while onUpgrade walks each version step and
 * rebuilds the table by renaming it, creating the next schema, copying rows across and dropping
 * the renamed copy. The three SQL strings in the fields are shared by every step.
 */
package com.rallevel.dddy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rallevel.dddy.util.LogUtil;

public class OrderDbHelper extends SQLiteOpenHelper {
	
	/**
	 * Moving the old table aside frees the orderInfo name, so the next schema can be created under
	 * it before rows are copied back.
	 */
	private String renameTableSql = "alter table orderInfo rename to _temp_orderInfo";
	private String dropTempTableSql = "drop table _temp_orderInfo";
	/**
	 * select * appends one literal to each old row, so the copy only succeeds when the new table
	 * has exactly one column more than the old one, added last; the literal fills that new column
	 * for copied rows and _id values carry over.
	 */
	private String copyToNewTableSql = "insert into orderInfo select *,'' from _temp_orderInfo";

	public OrderDbHelper(Context context) {
		// Raising this version needs both a new case in onUpgrade and a matching change in
		// onCreate, so fresh and upgraded installs end with the same columns.
		super(context, "orderInfo.db", null, 4);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.logError("oldVersion 数据库");
		// This column list must equal the one built by the highest upgrade case, case 4 here, or
		// new and upgraded databases would differ.
		db.execSQL("create table orderInfo(_id integer primary key autoincrement,"
				+ "name varchar(20),"
				+ "cost Integer(20),"
				+ "poid varchar(50),"
				+ "scenicRegionDesc varchar(100),"
				+ "scenicRegionName varchar(100),"
				+ "serverTime varchar(50),"
				+ "type varchar(10),"
				+ "currentTime long,"
				+ "sceneryName varchar(20),"
				+ "mobile varchar(20),"
				+ "productName varchar(50),"
				+ "headIcon varchar(100),"
				+ "num long,"
				+ "TotalNum int,"
				+ "isAppointment int)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.logError("数据库更新了");
		// Applies one rebuild step for each version from oldVersion + 1 to newVersion, so each copy
		// sees the schema of the version before it.
		for (int version = oldVersion + 1; version <= newVersion; version++) switch (version) {
		// Adds num as the last column. For example, an upgrade from 2 to 4 skips this case and
		// runs case 3 then case 4, adding TotalNum and then isAppointment.
		case 2:
			db.execSQL(renameTableSql);
			db.execSQL("create table orderInfo(_id integer primary key autoincrement,"
					+ "name varchar(20),"
					+ "cost Integer(20),"
					+ "poid varchar(50),"
					+ "scenicRegionDesc varchar(100),"
					+ "scenicRegionName varchar(100),"
					+ "serverTime varchar(50),"
					+ "type varchar(10),"
					+ "currentTime long,"
					+ "sceneryName varchar(20),"
					+ "mobile varchar(20),"
					+ "productName varchar(50),"
					+ "headIcon varchar(100),"
					+ "num long)");
			db.execSQL(copyToNewTableSql);
			db.execSQL(dropTempTableSql);
			break;
		case 3:
			db.execSQL(renameTableSql);
			db.execSQL("create table orderInfo(_id integer primary key autoincrement,"
					+ "name varchar(20),"
					+ "cost Integer(20),"
					+ "poid varchar(50),"
					+ "scenicRegionDesc varchar(100),"
					+ "scenicRegionName varchar(100),"
					+ "serverTime varchar(50),"
					+ "type varchar(10),"
					+ "currentTime long,"
					+ "sceneryName varchar(20),"
					+ "mobile varchar(20),"
					+ "productName varchar(50),"
					+ "headIcon varchar(100),"
					+ "num long,"
					+ "TotalNum int)");
			db.execSQL(copyToNewTableSql);
			db.execSQL(dropTempTableSql);
			break;
		case 4:
			db.execSQL(renameTableSql);
			db.execSQL("create table orderInfo(_id integer primary key autoincrement,"
					+ "name varchar(20),"
					+ "cost Integer(20),"
					+ "poid varchar(50),"
					+ "scenicRegionDesc varchar(100),"
					+ "scenicRegionName varchar(100),"
					+ "serverTime varchar(50),"
					+ "type varchar(10),"
					+ "currentTime long,"
					+ "sceneryName varchar(20),"
					+ "mobile varchar(20),"
					+ "productName varchar(50),"
					+ "headIcon varchar(100),"
					+ "num long,"
					+ "TotalNum int, "
					+ "isAppointment int)");
			db.execSQL(copyToNewTableSql);
			db.execSQL(dropTempTableSql);
			break;
		}

	}

}
