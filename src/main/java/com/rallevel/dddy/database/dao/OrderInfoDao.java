/*
 * Reads and writes rows of the orderInfo table through OrderDbHelper: insert one order, delete
 * rows older than five minutes or by poid, and list or count rows for a sceneryName. Each method
 * opens the database, does one operation and closes it again, so no connection is held between
 * calls and callers need no setup beyond the constructor.
 */
package com.rallevel.dddy.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rallevel.dddy.bean.OrderInfo;
import com.rallevel.dddy.database.OrderDbHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoDao {
	
	private OrderDbHelper dbHelper;
	
	public OrderInfoDao(Context context) {
		// Building the helper opens nothing yet; the file is created or upgraded on the first
		// getWritableDatabase or getReadableDatabase call.
		dbHelper = new OrderDbHelper(context);
	}
	
	/**
	 * Returns the new row id, or -1 if SQLite rejects the insert; currentTime must be in epoch
	 * milliseconds for deleteExpired to age the row correctly.
	 */
	public long insertOrder(String name, int cost, String poid, String scenicRegionDesc,
			String scenicRegionName, String serverTime, String type, String sceneryName,
			String mobile, long currentTime, String productName, String headIcon, long num, int totalNum, int isAppointment) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("cost", cost);
		values.put("poid", poid);
		values.put("scenicRegionDesc", scenicRegionDesc);
		values.put("scenicRegionName", scenicRegionName);
		values.put("serverTime", serverTime);
		values.put("type", type);
		values.put("currentTime", currentTime);
		values.put("sceneryName", sceneryName);
		values.put("mobile", mobile);
		values.put("productName", productName);
		values.put("headIcon", headIcon);
		values.put("num", num);
		values.put("TotalNum", totalNum);
		values.put("isAppointment", isAppointment);
		long id = db.insert("orderInfo", null, values);
		db.close();
		return id;
	}
	
	public int deleteExpired() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The cutoff is now minus 300000 ms. For example, at now = 1,000,000 the cutoff is
		// 700,000, so a row stamped 650,000 is removed and one stamped 750,000 stays.
		int deletedRowCount = db.delete("orderInfo", "currentTime < " + (System.currentTimeMillis() - 5 * 60 * 1000), null);
		db.close();
		return deletedRowCount;
	}
	
	public int deleteByPoid(String poid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Removes every row sharing the poid, not just one, and returns how many went, 0 when none
		// match.
		int deletedRowCount = db.delete("orderInfo", "poid=?", new String[]{poid});
		db.close();
		return deletedRowCount;
	}
	
	public List<OrderInfo> queryBySceneryName(String sceneryName) {
		List<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Selecting all columns lets each field be read by name below, so reordering columns in
		// the schema does not break this loop.
		Cursor cursor = db.query("orderInfo", null, "sceneryName=?", new String[]{sceneryName}, null, null, null);
		// No match gives an empty list, never null.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int cost = cursor.getInt(cursor.getColumnIndex("cost"));
				String poid = cursor.getString(cursor.getColumnIndex("poid"));
				String scenicRegionDesc = cursor.getString(cursor.getColumnIndex("scenicRegionDesc"));
				String scenicRegionName = cursor.getString(cursor.getColumnIndex("scenicRegionName"));
				String serverTime = cursor.getString(cursor.getColumnIndex("serverTime"));
				String type = cursor.getString(cursor.getColumnIndex("type"));
				String productName = cursor.getString(cursor.getColumnIndex("productName"));
				String headIcon = cursor.getString(cursor.getColumnIndex("headIcon"));
				String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
				long currentTime = cursor.getLong(cursor.getColumnIndex("currentTime"));
				long num = cursor.getLong(cursor.getColumnIndex("num"));
				int totalNum = cursor.getInt(cursor.getColumnIndex("TotalNum"));
				int isAppointment = cursor.getInt(cursor.getColumnIndex("isAppointment"));
				
				OrderInfo orderInfo = new OrderInfo();
				orderInfo.setName(name);
				orderInfo.setCost(cost);
				orderInfo.setPoid(poid);
				orderInfo.setScenicRegionDesc(scenicRegionDesc);
				orderInfo.setScenicRegionName(scenicRegionName);
				// A row with isAppointment 0 gets the "现在  " prefix before its serverTime; any
				// other value leaves serverTime as stored.
				if (isAppointment == 0) {
					orderInfo.setServerTime("现在  " + serverTime);
				} else {
					orderInfo.setServerTime(serverTime);
				}
				orderInfo.setType(type);
				orderInfo.setNowTime(currentTime);
				orderInfo.setHeadIcon(headIcon);
				orderInfo.setMobile(mobile);
				orderInfo.setProductName(productName);
				orderInfo.setNum(num);
				orderInfo.setTotalNum(totalNum);
				orderInfo.setIsAppointment(isAppointment);
				
				orderInfos.add(orderInfo);
			}
			cursor.close();
		}
		db.close();
		return orderInfos;
	}
	
	public int countBySceneryName(String sceneryName) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Counts by loading the full matching cursor rather than a COUNT query, so the result
		// equals the size of queryBySceneryName for the same name.
		Cursor cursor = db.query("orderInfo", null, "sceneryName=?", new String[]{sceneryName}, null, null, null);
		int count = cursor.getCount();
		db.close();
		cursor.close();
		return count;
	}

}
