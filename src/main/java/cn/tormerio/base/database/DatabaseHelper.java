/*
 * ORMLite SQLite helper for the "weishang.db" database at schema version 1. It creates tables for
 * WShopCarBean and WProuctDetailBean and hands out a DAO for each, keyed by Integer ids. onUpgrade
 * reuses onCreate, so both paths run the same table-creation steps.
 */
package cn.tormerio.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;

/**
 * 购物车数据库
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	public DatabaseHelper(Context context) {
		super(context, "weishang.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// createTableIfNotExists lets onUpgrade rerun this without failing on tables that
			// already exist.
			TableUtils.createTableIfNotExists(connectionSource, WShopCarBean.class);
			TableUtils.createTableIfNotExists(connectionSource, WProuctDetailBean.class);
		} catch (SQLException e) {
			// The override cannot throw checked exceptions, so a SQLException while creating
			// tables surfaces unchecked and aborts opening the database.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Only missing tables are created; tables already present keep their existing columns.
		onCreate(database, connectionSource);
	}

	public Dao<WShopCarBean, Integer> getWShopCarBeanDao() throws SQLException {
		// getDao throws SQLException if ORMLite cannot build the mapping for the bean class.
		return getDao(WShopCarBean.class);
	}

	public Dao<WProuctDetailBean, Integer> getWProuctDetailBeanDao() throws SQLException {
		return getDao(WProuctDetailBean.class);
	}
}
