/* Stand-in for the B4A runtime's B4XSerializator (written from this app's callers, not the real library).
 * Own compact format: one tag byte per value; custom types (classes with public fields, e.g. main._pttstat)
 * are written as class name + (field name, value) pairs and rebuilt by reflection. */
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class B4XSerializator {
	private static final int NULL = 0, STR = 1, INT = 2, LONG = 3, DBL = 4, FLT = 5, BOOL = 6, BYTES = 7,
			SHORT = 8, BYTE = 9, CHAR = 10, MAP = 11, LIST = 12, TYPE = 13, ARR = 14;

	public byte[] ConvertObjectToBytes(Object o) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bo);
		write(out, o);
		out.flush();
		return bo.toByteArray();
	}

	public Object ConvertBytesToObject(byte[] b) throws Exception {
		return read(new DataInputStream(new ByteArrayInputStream(b)));
	}

	/** Raises prefix_ObjectToBytes(success, bytes) on the main thread, with this serializator as sender. */
	public void ConvertObjectToBytesAsync(BA ba, Object o, String prefix) {
		// Unlike the library, whose ConvertObjectToBytesAsync converts on a background thread,
		// this stub serializes synchronously on the calling thread. Only the ObjectToBytes event
		// is posted to the main thread.
		byte[] r = null;
		try {
			r = ConvertObjectToBytes(o);
		} catch (Exception e) {
			ba.setLastException(e);
		}
		ba.raiseEventFromDifferentThread(this, null, 0, prefix + "_objecttobytes", false, new Object[] {r != null, r != null ? r : new byte[0]});
	}

	private void write(DataOutputStream out, Object o) throws IOException {
		if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObject();
		if (o == null) out.writeByte(NULL);
		else if (o instanceof String) { out.writeByte(STR); writeStr(out, (String) o); }
		else if (o instanceof Integer) { out.writeByte(INT); out.writeInt((Integer) o); }
		else if (o instanceof Long) { out.writeByte(LONG); out.writeLong((Long) o); }
		else if (o instanceof Double) { out.writeByte(DBL); out.writeDouble((Double) o); }
		else if (o instanceof Float) { out.writeByte(FLT); out.writeFloat((Float) o); }
		else if (o instanceof Boolean) { out.writeByte(BOOL); out.writeBoolean((Boolean) o); }
		else if (o instanceof Short) { out.writeByte(SHORT); out.writeShort((Short) o); }
		else if (o instanceof Byte) { out.writeByte(BYTE); out.writeByte((Byte) o); }
		else if (o instanceof Character) { out.writeByte(CHAR); out.writeChar((Character) o); }
		else if (o instanceof byte[]) { out.writeByte(BYTES); out.writeInt(((byte[]) o).length); out.write((byte[]) o); }
		else if (o instanceof java.util.Map) {
			out.writeByte(MAP);
			out.writeInt(((java.util.Map<?, ?>) o).size());
			for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) { write(out, e.getKey()); write(out, e.getValue()); }
		} else if (o instanceof java.util.List) {
			out.writeByte(LIST);
			out.writeInt(((java.util.List<?>) o).size());
			for (Object x : (java.util.List<?>) o) write(out, x);
		} else if (o instanceof Object[]) {
			out.writeByte(ARR);
			out.writeInt(((Object[]) o).length);
			for (Object x : (Object[]) o) write(out, x);
		} else if (o.getClass().getName().contains("$_")) {
			out.writeByte(TYPE);
			writeStr(out, o.getClass().getName());
			java.util.List<Field> fs = fields(o.getClass());
			out.writeInt(fs.size());
			for (Field f : fs) {
				writeStr(out, f.getName());
				try { write(out, f.get(o)); } catch (IllegalAccessException e) { throw new IOException(e); }
			}
		} else throw new IOException("Type not supported: " + o.getClass().getName());
	}

	private Object read(DataInputStream in) throws Exception {
		int tag = in.readByte(), n;
		switch (tag) {
			case NULL: return null;
			case STR: return readStr(in);
			case INT: return in.readInt();
			case LONG: return in.readLong();
			case DBL: return in.readDouble();
			case FLT: return in.readFloat();
			case BOOL: return in.readBoolean();
			case SHORT: return in.readShort();
			case BYTE: return in.readByte();
			case CHAR: return in.readChar();
			case BYTES: { byte[] b = new byte[in.readInt()]; in.readFully(b); return b; }
			case MAP: {
				LinkedHashMap<Object, Object> m = new LinkedHashMap<>();
				for (n = in.readInt(); n > 0; n--) m.put(read(in), read(in));
				return m;
			}
			case LIST: case ARR: {
				ArrayList<Object> l = new ArrayList<>();
				for (n = in.readInt(); n > 0; n--) l.add(read(in));
				return tag == LIST ? l : l.toArray();
			}
			case TYPE: {
				Class<?> c = Class.forName(readStr(in), true, B4XSerializator.class.getClassLoader());
				Object o = c.getDeclaredConstructor().newInstance();
				for (n = in.readInt(); n > 0; n--) {
					String name = readStr(in);
					Object v = read(in);
					Field f;
					try { f = c.getField(name); } catch (NoSuchFieldException e) { continue; }
					f.set(o, convert(v, f.getType()));
				}
				return o;
			}
			default: throw new IOException("Bad data (tag " + tag + ")");
		}
	}

	/** Fits a read value to the field type: wrappers (Map, List...) get the raw object, numbers are cast. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object convert(Object v, Class<?> t) throws Exception {
		if (AbsObjectWrapper.class.isAssignableFrom(t)) {
			AbsObjectWrapper w = (AbsObjectWrapper) t.getDeclaredConstructor().newInstance();
			if (v != null) w.setObject(v);
			return w;
		}
		if (v instanceof Number && t.isPrimitive()) {
			Number x = (Number) v;
			if (t == int.class) return x.intValue();
			if (t == long.class) return x.longValue();
			if (t == double.class) return x.doubleValue();
			if (t == float.class) return x.floatValue();
			if (t == short.class) return x.shortValue();
			if (t == byte.class) return x.byteValue();
		}
		return v;
	}

	private static java.util.List<Field> fields(Class<?> c) {
		java.util.List<Field> r = new ArrayList<>();
		for (Field f : c.getFields())
			if ((f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == 0) r.add(f);
		return r;
	}

	private static void writeStr(DataOutputStream out, String s) throws IOException {
		byte[] b = s.getBytes("UTF-8");
		out.writeInt(b.length);
		out.write(b);
	}

	private static String readStr(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return new String(b, "UTF-8");
	}
}
