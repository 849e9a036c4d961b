/*
 * Wraps either a method to call by reflection or a fixed value to return, and reuses its fields
 * for both roles. When built with a return type, name and parameter types, pair holds the required
 * return class and result holds the parameter types; findMethod then resolves a public method on
 * the target's class, and the invoke variants call it with different failure handling. When built
 * with no arguments or with a value, pair is a Pair that evaluate fills before it returns the
 * stored result.
 */
package app.anim;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import util.StringUtil;

public class MethodInvoker {
    public final Object pair;
    public Object result;
    public Object methodName;

    public static Method findPublicMethod(Class type, String name, Class[] parameterTypes) {
        if (type == null) {
            return null;
        }
        Method method;
        try {
            // Non-public classes are skipped in favour of their superclass.
            if ((type.getModifiers() & 1) == 0) {
                return findPublicMethod(type.getSuperclass(), name, parameterTypes);
            }
            // Modifier bit 1 is public; getMethod also finds inherited public methods, and a
            // missing method gives null instead of an exception.
            method = type.getMethod(name, parameterTypes);
        }
        catch (NoSuchMethodException e) {
            return null;
        }
        if ((method.getModifiers() & 1) == 0) {
            return null;
        }
        return method;
    }

    public Object evaluate(float startFrame, float endFrame, Object startValue, Object endValue, float progress, float interpolatedProgress, float overallProgress) {
        // Requires an instance built by the no-argument or value constructor, because with the
        // reflective constructor pair is a Class and this cast throws ClassCastException. The end
        // value goes into first and the start value into second.
        Pair values = (Pair)this.pair;
        values.first = endValue;
        values.second = startValue;
        return this.getResult(values);
    }

    public Object getResult(Pair values) {
        return this.result;
    }

    public MethodInvoker() {
        this.pair = new Pair<>();
        this.result = null;
    }

    public MethodInvoker(Object result) {
        this.pair = new Pair<>();
        this.result = result;
    }

    public MethodInvoker(Class returnType, String name, Class[] parameterTypes) {
        this.methodName = name;
        this.result = parameterTypes;
        this.pair = returnType;
    }

    public Object invoke(Object target, Object... args) throws InvocationTargetException {
        Method findMethod = findMethod(target.getClass());
        if (findMethod != null) {
            try {
                return findMethod.invoke(target, args);
            } catch (IllegalAccessException ex) {
                AssertionError error = new AssertionError("Unexpectedly could not call: " + findMethod);
                error.initCause(ex);
                throw error;
            }
        }
        // Reached when methodName is null or no matching public method exists.
        throw new AssertionError(StringUtil.builder("Method ").append((String) methodName).append(" not supported for object ").append(target).toString());
    }

    public Object invokeQuietly(Object target, Object... args) {
        Method findMethod = findMethod(target.getClass());
        try {
            if (findMethod != null) {
                return findMethod.invoke(target, args);
            }
        } catch (InvocationTargetException appException) {
            Throwable cause = appException.getTargetException();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(cause);
            throw error;
        } catch (IllegalAccessException ignored) {

        }
        // Null covers a missing method, a method that returned null, and an access failure.
        return null;

    }

    public Method findMethod(Class type) {
        if (methodName != null) {
            Method findMethod = findPublicMethod(type, (String)methodName, (Class[]) result);
            if (findMethod != null) {
                // A null return type accepts any method; otherwise a method whose return type is
                // not assignable to it is rejected, e.g. Object accepts String but String rejects
                // Object.
                Class returnType = (Class) this.pair;
                if (returnType != null) {
                    if (!returnType.isAssignableFrom(findMethod.getReturnType())) {
                        return null;
                    }

                }
            }
            return findMethod;
        }
        return null;
    }

    public Object invokeChecked(Object target, Object... args) {
        try {
            return this.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            if(cause instanceof RuntimeException) {
                throw (RuntimeException)cause;
            } else {
                AssertionError error = new AssertionError("Unexpected exception");
                error.initCause(cause);
                throw error;
            }
        }
    }
}
