/*
 * Tests the weather module opened from the service tab through ServiceTabRun. The test opens the
 * weather screen, checks the configured city's first page, and goes to the add-city screen. There
 * it adds cities through the add dialog and watches the city grid's count, then returns and checks
 * one pager page per city, including the failure page for an unknown city. Finally it saves the
 * screen's instance state and rebuilds it from that bundle. addCity and findInput drive the add
 * dialog. The test sets app.screen so that later find and tap calls target the right activity.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.modweatherstyle1.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ModWeatherStyle1FragmentTest {
    private ServiceTabRun app;

    /**
     * app is created inside the test, so this teardown only works after the test has assigned it.
     */
    @After
    public void stop() {
        app.server.stop();
    }

    /**
     * Taps the add entry, takes the latest AlertDialog, types the name into its first EditText,
     * confirms with the positive button, and then idles 20 rounds for the list to update.
     */
    private void addCity(String name) throws Exception {
        app.tap("+ 添加城市");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText input = findInput(dialog.getWindow().getDecorView());
        input.setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServiceTabRun.idle(20);
    }

    /**
     * Returns the first EditText found depth-first. Unlike the other finders, it ignores
     * visibility.
     */
    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPagePerCityAndAnAddedCityGetsItsPage() throws Exception {
        app = new ServiceTabRun();
        app.tap("天气");
        Activity weather = app.follow();
        assertEquals(ModuleActivity.class, weather.getClass());
        // no location fix: the configured city is the first page
        assertNotNull(app.find("武汉"));
        assertNotNull(app.find("19~28℃"));

        app.tap("城市");
        assertEquals(WeatherAddCityActivity.class, app.follow().getClass());
        GridView cities = app.screen.findViewById(R.id.weather_add_gridview);
        // The grid starts at 2 entries. An empty name keeps it at 2, and the two names that follow
        // raise it to 4.
        addCity("");
        assertEquals("an empty name adds no city", 2, cities.getAdapter().getCount());
        addCity("北京");
        addCity("火星");
        assertEquals(4, cities.getAdapter().getCount());
        app.screen.findViewById(R.id.weather_add_back).performClick();
        ServiceTabRun.idle(100);

        // app.find and app.tap search app.screen, so it is pointed back at the weather screen.
        app.screen = weather;
        ViewPager pager = weather.findViewById(R.id.weather_pager);
        // After returning, the pager holds 3 pages: the configured city plus the two added ones.
        assertEquals(3, pager.getAdapter().getCount());
        // Index 1 is the second page, the first added city. Idling 150 rounds gives its weather
        // request time to complete.
        pager.setCurrentItem(1);
        ServiceTabRun.idle(150);
        assertNotNull(app.find("北京"));
        assertNotNull(app.find("2~12℃"));
        // a city the weather service does not know: its page shows the loading failure
        pager.setCurrentItem(2);
        ServiceTabRun.idle(150);
        assertNotNull(app.find("火星"));
        assertNotNull(app.find("加载失败，点击重试"));

        // the system recreates the screen (and its saved pages) from its saved state
        Bundle saved = new Bundle();
        // performSaveInstanceState is invoked by reflection on Activity to fill the bundle the way
        // the system would.
        ReflectionHelpers.callInstanceMethod(Activity.class, weather, "performSaveInstanceState",
                ReflectionHelpers.ClassParameter.from(Bundle.class, saved));
        // The new ModuleActivity is built with the same intent and the saved bundle. Its first
        // page is still the configured city.
        app.screen = Robolectric.buildActivity(ModuleActivity.class, weather.getIntent()).setup(saved).get();
        ServiceTabRun.idle(150);
        assertNotNull(app.find("武汉"));
    }
}
