package com.minovex;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The manifest's Application is App, and its start makes it the instance the app reaches
     * everything through.
     */
    @Test
    public void manifestStartsApp() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
    }
}
