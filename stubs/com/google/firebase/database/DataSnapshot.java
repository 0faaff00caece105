// Stand-in for the Firebase Realtime Database client (not served): an immutable copy of the data
// at a path, objects as HashMap, arrays as ArrayList, whole numbers as Long.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

	private final String key;
	private final Object value;

	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	static Object toJava(Object json) {
		if (json instanceof JSONObject) {
			JSONObject object = (JSONObject) json;
			Map<String, Object> map = new LinkedHashMap<>();
			for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
				String name = keys.next();
				map.put(name, toJava(object.opt(name)));
			}
			return map.isEmpty() ? null : map;
		}
		if (json instanceof JSONArray) {
			JSONArray array = (JSONArray) json;
			List<Object> list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toJava(array.opt(i)));
			}
			return list.isEmpty() ? null : list;
		}
		if (json instanceof Integer) {
			return ((Integer) json).longValue();
		}
		return json == JSONObject.NULL ? null : json;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		if (value instanceof Map) {
			return new HashMap<>((Map<?, ?>) value);
		}
		return value instanceof List ? new ArrayList<>((List<?>) value) : value;
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		// Only casts the untyped value, unlike Firebase, which converts the data to the
		// indicator's type; a mismatch surfaces as a ClassCastException at the caller.
		return (T) getValue();
	}

	public boolean exists() {
		return value != null;
	}

	public boolean hasChildren() {
		return value instanceof Map || value instanceof List;
	}

	public DataSnapshot child(String path) {
		DataSnapshot node = this;
		// Splits on slashes without checking the path's characters, where Firebase throws on an
		// invalid path.
		for (String name : path.split("/")) {
			if (!name.isEmpty()) {
				node = node.childNamed(name);
			}
		}
		return node;
	}

	private DataSnapshot childNamed(String name) {
		for (DataSnapshot child : getChildren()) {
			if (child.key.equals(name)) {
				return child;
			}
		}
		return new DataSnapshot(name, null);
	}

	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<>();
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
			}
		} else if (value instanceof List) {
			List<?> list = (List<?>) value;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null) {
					children.add(new DataSnapshot(String.valueOf(i), list.get(i)));
				}
			}
		}
		return children;
	}
}
