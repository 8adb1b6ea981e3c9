/*
 * Collects the fields or methods declared by a class and its superclasses up to a chosen ancestor,
 * optionally dropping members a delegate rejects. The shorter getFields and getMethods overloads
 * default the end class to the start class, which limits the walk to the class's own declared
 * members. They default the delegate to null, which keeps every member.
 */
package com.lanridor.reflectkit;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * ReflectKit
 * <p>
 * Wrapper of Reflect
 * </p>
 */
public class ReflectKit {
    public final ReflectKit self = this;

    /*Static Methods*/
    public static ArrayList<Field> getFields(Class<?> clazz) {
        return getFields(clazz, clazz, null);
    }

    public static ArrayList<Field> getFields(Class<?> clazz, Class<?> recursiveEndClass) {
        return getFields(clazz, recursiveEndClass, null);
    }

    public static ArrayList<Field> getFields(Class<?> clazz, FieldsExclusionDelegate delegate) {
        return getFields(clazz, clazz, delegate);
    }

    public static ArrayList<Field> getFields(Class<?> clazz, Class<?> recursiveEndClass, FieldsExclusionDelegate delegate) {
        ArrayList<Field> result = new ArrayList<>();

        // The loop stops at recursiveEndClass's superclass, so recursiveEndClass itself is
        // included; Object makes this null and walks the whole chain, while a class off clazz's
        // chain lets currentClass reach null and throw NullPointerException.
        Class<?> endClass = recursiveEndClass.getSuperclass();
        Class<?> currentClass = clazz;
        while (currentClass != endClass) {
            Field[] fields = currentClass.getDeclaredFields();
            int addIndex = 0;
            for (Field field : fields) {
                if (delegate != null && delegate.shouldExclude(field)) {
                    continue;
                }
                // Inserting from index 0 for each class puts ancestors first: with B extends A, B
                // declaring b1, b2 and A declaring a1, the list becomes [b1, b2], then [a1, b1,
                // b2].
                result.add(addIndex++, field);
            }

            currentClass = currentClass.getSuperclass();
        }

        return result;
    }

    public static ArrayList<Method> getMethods(Class<?> clazz) {
        return getMethods(clazz, clazz, null);
    }

    public static ArrayList<Method> getMethods(Class<?> clazz, Class<?> recursiveEndClass) {
        return getMethods(clazz, recursiveEndClass, null);
    }

    public static ArrayList<Method> getMethods(Class<?> clazz, MethodsExclusionDelegate delegate) {
        return getMethods(clazz, clazz, delegate);
    }

    public static ArrayList<Method> getMethods(Class<?> clazz, Class<?> recursiveEndClass, MethodsExclusionDelegate delegate) {
        ArrayList<Method> result = new ArrayList<>();

        Class<?> endClass = recursiveEndClass.getSuperclass();
        Class<?> currentClass = clazz;
        while (currentClass != endClass) {
            Method[] methods = currentClass.getDeclaredMethods();
            int addIndex = 0;
            for (Method method : methods) {
                if (delegate != null && delegate.shouldExclude(method)) {
                    continue;
                }
                // Same ordering as getFields; getDeclaredMethods includes non-public methods but
                // no inherited ones, so each class contributes only what it declares.
                result.add(addIndex++, method);
            }

            currentClass = currentClass.getSuperclass();
        }

        return result;
    }

    /*Delegates*/
    public interface FieldsExclusionDelegate {
        boolean shouldExclude(Field field);
    }

    public interface MethodsExclusionDelegate {
        boolean shouldExclude(Method method);
    }
}
