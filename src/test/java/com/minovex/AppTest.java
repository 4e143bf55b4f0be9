package com.minovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.minovex.anchor.ServiceLocator;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.data.PrefsManager;
import com.minovex.theme.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The manifest's Application is App, and its start makes it the instance the app reaches
     * everything through, builds the object graph, registers the services and loads the saved theme
     * (the splash screen sets it before its views).
     */
    @Test
    public void manifestStartsAppWithItsGraphServicesAndTheme() {
        // This holds only while the manifest names App as the Application, since Robolectric's
        // application is the manifest's one.
        App app = App.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertNotNull(app.getAppComponent());
        assertNotNull(ServiceLocator.get(PrefsManager.class));
        // A fresh sandbox has no saved choice, so the theme loaded at start is the light one.
        assertEquals(ThemeUtils.lightTheme.getId(), ThemeManager.getInstance().getCurrentThemeId());
    }
}
