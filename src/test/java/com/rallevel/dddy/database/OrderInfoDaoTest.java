/*
 * Checks OrderInfoDao against the SQLite database that Robolectric provides, with each test making
 * its own DAO from the Robolectric application. All inserts go through one helper. The tests
 * query, count and delete by scenery name and poid, remove orders older than five minutes, and
 * upgrade a database left at schema version 2 in orderInfo.db.
 */
package com.rallevel.dddy.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rallevel.dddy.bean.OrderInfo;
import com.rallevel.dddy.database.dao.OrderInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Runs under Robolectric so that the DAO gets an application context and a working SQLite
 * database.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoDaoTest {

    /**
     * Fixes every column except poid, scenery name, insert time and the appointment flag, which
     * drive the assertions. The 3 passed before the flag is what getTotalNum later returns.
     */
    private long insert(OrderInfoDao dao, String poid, String scenery, long time, int isAppointment) {
        return dao.insertOrder("张三", 200, poid, "东门集合", "故宫", "10:00", "1", scenery,
                "13800000000", time, "半日游", "", 2, 3, isAppointment);
    }

    @Test
    public void storesQueriesCountsAndDeletesOrders() {
        OrderInfoDao dao = new OrderInfoDao(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        insert(dao, "p1", "故宫", now, 0);
        insert(dao, "p2", "故宫", now, 1);
        insert(dao, "p3", "长城", now, 1);

        List<OrderInfo> orders = dao.queryBySceneryName("故宫");
        assertEquals(2, orders.size());
        // The rows come back with p1 first. The order stored with isAppointment 0 gets its service
        // time back with 现在 and two spaces in front, while the appointment keeps 10:00 as stored.
        assertEquals("现在  10:00", orders.get(0).getServerTime());
        assertEquals("10:00", orders.get(1).getServerTime());
        assertEquals("13800000000", orders.get(0).getMobile());
        assertEquals(3, orders.get(0).getTotalNum());
        assertEquals(2, dao.countBySceneryName("故宫"));

        // deleteByPoid returns the number of rows removed, and a scenery with no orders counts 0.
        assertEquals(1, dao.deleteByPoid("p1"));
        assertEquals(1, dao.countBySceneryName("故宫"));
        assertEquals(0, dao.countBySceneryName("颐和园"));
    }

    @Test
    public void dropsOrdersOlderThanFiveMinutes() {
        OrderInfoDao dao = new OrderInfoDao(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        // One order is five minutes and one second old, the other four minutes old. deleteExpired
        // therefore removes exactly one row and returns 1.
        insert(dao, "old", "故宫", now - 5 * 60 * 1000 - 1000, 1);
        insert(dao, "new", "故宫", now - 4 * 60 * 1000, 1);

        assertEquals(1, dao.deleteExpired());
        assertEquals("new", dao.queryBySceneryName("故宫").get(0).getPoid());
    }

    /** A phone still on schema 2 goes through each rebuild to 4 and keeps its orders. */
    @Test
    public void upgradeFromSchemaTwoKeepsTheOrders() {
        Context context = RuntimeEnvironment.getApplication();
        // The table is created by hand with the schema-2 columns and one row that leaves most
        // columns null. The version is then set to 2 and the database closed, so the DAO's helper
        // finds an old database.
        SQLiteDatabase old = context.openOrCreateDatabase("orderInfo.db", Context.MODE_PRIVATE, null);
        old.execSQL("create table orderInfo(_id integer primary key autoincrement, name varchar(20),"
                + " cost Integer(20), poid varchar(50), scenicRegionDesc varchar(100), scenicRegionName varchar(100),"
                + " serverTime varchar(50), type varchar(10), currentTime long, sceneryName varchar(20),"
                + " mobile varchar(20), productName varchar(50), headIcon varchar(100), num long)");
        old.execSQL("insert into orderInfo(name, poid, serverTime, sceneryName, currentTime) values (?, ?, ?, ?, ?)",
                new Object[]{"李四", "p9", "10:00", "故宫", System.currentTimeMillis()});
        old.setVersion(2);
        old.close();

        OrderInfoDao dao = new OrderInfoDao(context);
        // The first query through the DAO must still find the old row, and an insert must work on
        // the rebuilt table alongside it.
        assertEquals("p9", dao.queryBySceneryName("故宫").get(0).getPoid());
        insert(dao, "p10", "故宫", System.currentTimeMillis(), 1);
        assertEquals(2, dao.countBySceneryName("故宫"));
    }
}
