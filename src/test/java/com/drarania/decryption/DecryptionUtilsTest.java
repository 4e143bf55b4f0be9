/*
 * Checks that DecryptionUtils passes the exact Throwable given to printNativeException to each
 * registered callback, and that once a callback is removed it receives nothing more.
 */
package com.drarania.decryption;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start registers a crash callback here; the class must load (its native library) and forward errors. */
@RunWith(RobolectricTestRunner.class)
public class DecryptionUtilsTest {

    @Test
    public void loadsAndForwardsNativeExceptionsUntilTheCallbackIsRemoved() {
        List<Throwable> reported = new ArrayList<>();
        DecryptionUtils.ExceptionCallback callback = reported::add;
        DecryptionUtils.addExceptionCallback(callback);
        Throwable failure = new IllegalStateException("native failure");
        DecryptionUtils.printNativeException(failure);
        DecryptionUtils.removeExceptionCallback(callback);
        // Sent after removal, so it must not reach the list. The list must stay at one element.
        DecryptionUtils.printNativeException(new IllegalStateException("after removal"));
        // Throwable equality is identity, so this also proves the same instance was forwarded, not
        // a copy.
        assertEquals(Collections.singletonList(failure), reported);
    }
}
