// Stand-in for Forge's net.minecraftforge.fml.util.ObfuscationReflectionHelper.
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper {
    public static <T> Field findField(Class<? super T> type, String name) {
        try {
            // Name is not remapped here, unlike Forge's findField.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException("Unable to locate field " + name + " on " + type.getName(), e);
        }
    }
}
