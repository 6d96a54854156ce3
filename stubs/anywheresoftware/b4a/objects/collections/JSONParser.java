// Stand-in for the B4A JSON library (anywheresoftware.b4a.objects.collections.JSONParser with its nested
// JSONConverter and JSONGenerator), written from their callers; over org.json.
// Parsed objects become java.util.LinkedHashMap, arrays java.util.ArrayList, JSON null JSONObject.NULL;
// NextObject hands the text's next top map out in a B4A Map.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONParser {
	private String text;
	private JSONTokener tokener;

	public void Initialize(String text) {
		this.text = text;
		tokener = new JSONTokener(text);
	}

	public boolean IsInitialized() {
		return text != null;
	}

	/** Reads the text's next value, one JSON object. */
	public Map NextObject() throws JSONException {
		Object v = tokener.nextValue();
		if (!(v instanceof JSONObject)) throw new JSONException("Not a JSON object: " + text);
		Map m = new Map();
		AbsObjectWrapper.ConvertToWrapper(m, fromJson(v));
		return m;
	}

	static Object fromJson(Object v) throws JSONException {
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			java.util.Map<Object, Object> m = new LinkedHashMap<>();
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				m.put(k, fromJson(o.get(k)));
			}
			return m;
		}
		if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			java.util.List<Object> l = new ArrayList<>(a.length());
			for (int i = 0; i < a.length(); i++) l.add(fromJson(a.get(i)));
			return l;
		}
		return v;
	}

	/** B4A Map/List wrappers, java maps, collections and arrays into org.json values. */
	static Object toJson(Object v) throws JSONException {
		if (v instanceof AbsObjectWrapper) v = ((AbsObjectWrapper<?>) v).getObjectOrNull();
		if (v == null) return JSONObject.NULL;
		if (v instanceof java.util.Map) {
			JSONObject o = new JSONObject();
			for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) v).entrySet()) o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
			return o;
		}
		if (v instanceof Collection) {
			JSONArray a = new JSONArray();
			for (Object x : (Collection<?>) v) a.put(toJson(x));
			return a;
		}
		if (v.getClass().isArray()) {
			JSONArray a = new JSONArray();
			for (int i = 0; i < Array.getLength(v); i++) a.put(toJson(Array.get(v, i)));
			return a;
		}
		if (v instanceof Number || v instanceof Boolean || v instanceof String || v == JSONObject.NULL
				|| v instanceof JSONObject || v instanceof JSONArray) return v;
		return v.toString();
	}

	/** Turns the map or list it holds back into JSON text. */
	public static class JSONConverter extends AbsObjectWrapper<Object> {
		public String ToCompactString() throws JSONException {
			return toJson(getObject()).toString();
		}
	}

	public static class JSONGenerator {
		private Object root;

		public void Initialize(Map map) {
			root = map.getObject();
		}

		public String ToString() throws JSONException {
			return toJson(root).toString();
		}

		public String ToPrettyString(int indent) throws JSONException {
			Object j = toJson(root);
			return j instanceof JSONObject ? ((JSONObject) j).toString(indent) : ((JSONArray) j).toString(indent);
		}
	}
}
