/*
 * Renders an object as text by reflection: its simple class name, then each instance field
 * declared on its own class as name=value, byte arrays in hex.
 */
package com.sdk.util;

import com.s.bytes.ByteArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** A class's fields as text, "Name{a=1, b=...}" (byte arrays in hex); format is another name. */
public final class Stringifier {

    private Stringifier() {
    }

    public static String stringify(Object value) {
        // value must not be null, since getClass() is called on it first.
        StringBuilder out = new StringBuilder(value.getClass().getSimpleName()).append('{');
        String separator = "";
        // getDeclaredFields lists only this class's own fields, so inherited ones are left out,
        // and their order is not fixed.
        for (Field field : value.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            Object fieldValue;
            try {
                field.setAccessible(true);
                // setAccessible or get can throw at runtime; the catch then skips that one field
                // instead of failing the whole string.
                fieldValue = field.get(value);
            } catch (ReflectiveOperationException | RuntimeException e) {
                continue;
            }
            // Other values go through StringBuilder.append, so null prints as null and nested
            // objects use their own toString.
            out.append(separator).append(field.getName()).append('=')
                    .append(fieldValue instanceof byte[] ? ByteArray.fromBytes((byte[]) fieldValue).toHex() : fieldValue);
            separator = ", ";
        }
        return out.append('}').toString();
    }

    public static String format(Object value) {
        return stringify(value);
    }
}
