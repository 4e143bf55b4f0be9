/*
 * Groups the reflection utilities the hookers need: clearing a field's final flag, widening a
 * field's declared type, a one-time hidden-API unseal, and reporting an exception to Crashlytics
 * when that library is present. The Crashlytics instance, its recordException method and the
 * bypass flag are cached in static fields, so later calls reuse them.
 */
package com.minovex.hookhandler;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import me.weishu.reflection.Reflection;

public class ReflectionHelper {

    private static Object firebaseInstance;
    private static Method recordExceptionMethod;
    private static boolean bypassInitialized = false;

    /**
     * remove final modifier form a {@param field}
     *
     * @param field field
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static void removeFinalModifier(@NonNull Field field)
            throws NoSuchFieldException, IllegalAccessException {
        Class<?> aClass;
        Field modifierField;
        int modifyFinalValue;
        // Only the FINAL bit changes: a private final field with modifiers 0x12 ends up with 0x2,
        // and other flags are untouched.
        int originModifierVal = field.getModifiers();
        // Below API 23 the flags live on a separate artField object reached through the Field.
        // From 23 on they are in the Field's own accessFlags.
        if (Build.VERSION.SDK_INT < 23) {
            aClass = Field.class;
            Field fArtField = aClass.getDeclaredField("artField");
            fArtField.setAccessible(true);
            Object artField = fArtField.get(field);
            Field memberFields = artField.getClass().getDeclaredField("accessFlags");
            memberFields.setAccessible(true);
            modifyFinalValue = originModifierVal & ~Modifier.FINAL;
            memberFields.set(artField, modifyFinalValue);
        } else {
            aClass = Field.class;
            modifierField = aClass.getDeclaredField("accessFlags");
            modifierField.setAccessible(true);
            modifyFinalValue = originModifierVal & ~Modifier.FINAL;
            modifierField.set(field, modifyFinalValue);
        }
    }

    public static void replaceFieldType(@NonNull Field field, @NonNull Class<?> type)
            throws NoSuchFieldException, IllegalAccessException {
        Class<?> originType = field.getType();
        // Only a supertype of the current type is accepted, for example Handler for a field
        // declared as a Handler subclass. Anything else throws IllegalArgumentException before the
        // field is touched.
        if (!type.isAssignableFrom(originType)) {
            throw new IllegalArgumentException(type.getName() + " 不是 " + originType.getName() + "的父类，不能做替换");
        }
        Class<Field> clazz = Field.class;
        Field fType = clazz.getDeclaredField("type");
        fType.setAccessible(true);
        fType.set(field, type);

        HookLogger.log( "replace success, from " + originType.getName() + " to " + type.getName());
    }

    public static boolean recordToFirebase(Exception e) {
        // Crashlytics.recordException is invoked by reflection
        try {
            // A failed lookup leaves the cache null, so the next call tries again. A missing
            // library just makes this method return false.
            if (firebaseInstance == null) {
                Class<?> options = Class.forName("com.google.firebase.crashlytics.FirebaseCrashlytics");
                Method recordException = options.getMethod("getInstance");
                firebaseInstance = recordException.invoke(null);
            }
            if (recordExceptionMethod == null) {
                recordExceptionMethod = firebaseInstance.getClass().getMethod("recordException", Throwable.class);
            }
            recordExceptionMethod.invoke(firebaseInstance, e);
            HookLogger.log("exception send firebase success");
            return true;
        } catch (Exception exception) {
            HookLogger.log("exception send firebase fail:" + exception.getMessage());
            return false;
        }
    }

    public static void initReflectionBypass(Context context) {
        // The static flag is set only after unseal returns, so later calls from either hooker skip
        // it. If unseal throws, the next call tries again.
        if (bypassInitialized) {
            return;
        }
        Reflection.unseal(context);
        bypassInitialized = true;
    }

}
