/*
 * Calls a public method by name through reflection, taking the first method from getMethods whose
 * parameter count matches and whose parameter types accept each argument. Primitive parameters are
 * matched against their boxed types.
 */
package com.ft.sdk.msdk.utils;

import java.lang.reflect.Method;

public class ReflectUtil {

	/**
	 * Calls the public method of that name whose parameters accept args; when the target's class
	 * has no such method, nothing is called and null is returned.
	 */
	public static Object invokeMethod(Object target, String methodName, Object[] args) {
		if (target == null) {
			return null;
		}
		// A null args array means a call with no arguments.
		Object[] params = args == null ? new Object[0] : args;
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), params)) {
				try {
					return method.invoke(target, params);
				} catch (Exception e) {
					LogUtil.w("invokeMethod " + methodName + ": " + e);
					return null;
				}
			}
		}
		LogUtil.w("invokeMethod: no method " + methodName);
		return null;
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			// No widening is done. For example, an int parameter with Integer.valueOf(5) matches
			// because box gives Integer, but a Long 5L does not match.
			if (args[i] != null && !box(types[i]).isInstance(args[i])) {
				return false;
			}
			// A null argument fits any reference parameter but no primitive one, since null cannot
			// be unboxed.
			if (args[i] == null && types[i].isPrimitive()) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> box(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == boolean.class) {
			return Boolean.class;
		}
		if (type == int.class) {
			return Integer.class;
		}
		if (type == long.class) {
			return Long.class;
		}
		if (type == float.class) {
			return Float.class;
		}
		if (type == double.class) {
			return Double.class;
		}
		if (type == short.class) {
			return Short.class;
		}
		if (type == byte.class) {
			return Byte.class;
		}
		// Falls through to char, the only primitive parameter type not tested above.
		return Character.class;
	}
}
