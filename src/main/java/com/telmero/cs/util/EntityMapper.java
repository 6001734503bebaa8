package com.telmero.cs.util;

import android.content.ContentValues;

import com.telmero.cs.vo.TableObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/** Maps a TableObject's fields to its table's columns: the field name is the column name. */
public final class EntityMapper {

	/** Column name to field type, for every field that is not static. */
	public static Map<String, Class> columnTypes(Class classType) {
		Map<String, Class> columns = new LinkedHashMap<String, Class>();
		for (Field field : classType.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				columns.put(field.getName(), field.getType());
			}
		}
		return columns;
	}

	public static void fillObject(Map<String, Object> values, TableObject object) throws IllegalAccessException {
		for (Field field : object.getClass().getDeclaredFields()) {
			if (values.containsKey(field.getName())) {
				field.setAccessible(true);
				field.set(object, values.get(field.getName()));
			}
		}
	}

	/** Puts each column whose field is set; null fields stay out, so an update leaves those columns. */
	public static void toContentValues(TableObject object, ContentValues values) {
		try {
			for (Field field : object.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(object);
				if (value != null) {
					values.put(field.getName(), value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
