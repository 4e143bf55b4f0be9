/*
 * Resolves a resource string to an id through getIdentifier, returning 0 for empty input,
 * malformed text or an unknown resource.
 */
package com.minovex.push.util;

import android.content.Context;
import android.text.TextUtils;

public class ResourceUtils {
    // resourceFullName has the form "package:type/name"
    public static int getResourceId(Context context, String resourceFullName) {
        if (TextUtils.isEmpty(resourceFullName)) {
            return 0;
        }
        int id = 0;
        try {
            // "com.app:drawable/icon" gives package com.app, type drawable and name icon. Text
            // without ':' or '/' fails on index 1, which is caught and leaves 0.
            String pathAndType = resourceFullName.split(":", 2)[1];
            String[] split = pathAndType.split("/", 2);
            String packageName = resourceFullName.split(":", 2)[0];
            String type = split[0];
            String resName = split[1];
            id = context.getResources().getIdentifier(resName, type, packageName);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return id;
    }
}
