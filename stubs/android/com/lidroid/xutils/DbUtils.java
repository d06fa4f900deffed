/*
 * Keeps objects in the app's SQLite file xUtils.db, with one instance per database path. The first
 * use of a class creates its table with one TEXT column per instance field.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils 2 (not served): keeps objects in the app's SQLite database, a table per
 * class, a text column per field.
 */
public class DbUtils {
	private static final Map<String, DbUtils> daos = new HashMap<String, DbUtils>();
	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/** One DbUtils for each database file, as xUtils keeps them. */
	public static synchronized DbUtils create(Context context) {
		String path = context.getDatabasePath("xUtils.db").getPath();
		if (!daos.containsKey(path)) {
			daos.put(path, new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null)));
		}
		return daos.get(path);
	}

	public void save(Object entity) throws DbException {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields(entity.getClass())) {
				Object value = field.get(entity);
				// Values are stored as toString text, and findFirst writes strings back into
				// fields, unlike xUtils, which converts columns by field type.
				values.put(field.getName(), value == null ? null : value.toString());
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
		db.insert(table(entity.getClass()), null, values);
	}

	public <T> T findFirst(Class<T> entityType) throws DbException {
		Cursor cursor = db.query(table(entityType), null, null, null, null, null, null, "1");
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			T entity = entityType.newInstance();
			for (Field field : fields(entityType)) {
				field.set(entity, cursor.getString(cursor.getColumnIndex(field.getName())));
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			cursor.close();
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		db.delete(table(entityType), null, null);
	}

	private String table(Class<?> entityType) {
		String table = entityType.getName().replace('.', '_');
		StringBuilder columns = new StringBuilder();
		for (Field field : fields(entityType)) {
			columns.append(columns.length() == 0 ? "" : ", ").append(field.getName()).append(" TEXT");
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
		return table;
	}

	private static List<Field> fields(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : entityType.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}
}
