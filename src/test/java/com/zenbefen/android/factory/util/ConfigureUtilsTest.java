/*
 * Checks that ConfigureUtils.init fills its static maps and module list from the shipped
 * configuration. It also checks that getMultiValue and getMultiNum follow a slash path: the first
 * segment is a map key whose value is JSON text, and the later segments step into nested objects.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.bean.ModuleBean;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigureUtilsTest {

    @Test
    public void initReadsTheShippedConfiguration() throws Exception {
        ConfigureUtils.init();

        assertEquals("tabbed", ConfigureUtils.config_map.get("ui_uniqueid"));
        assertTrue(ConfigureUtils.api_map.get("base").startsWith("http://"));
        assertEquals("0", ConfigureUtils.systemset_map.get("apiSecret"));
        assertFalse(ConfigureUtils.mAppList.isEmpty());
        ModuleBean first = ConfigureUtils.mAppList.get(0);
        // mAppMap indexes the same ModuleBean objects as mAppList, keyed by module id.
        assertSame(first, ConfigureUtils.mAppMap.get(first.getModule_id()));
    }

    @Test
    public void multiValueFollowsSlashPathsAndFallsBackToTheDefault() {
        Map<String, String> map = new HashMap<>();
        map.put("attrs", "{\"menu\":{\"style\":\"2\"}}");

        // "attrs" is parsed as JSON, then "menu" and "style" are followed to reach "2".
        assertEquals("2", ConfigureUtils.getMultiValue(map, "attrs/menu/style", "1"));
        // A missing segment at any step gives back the default "1".
        assertEquals("1", ConfigureUtils.getMultiValue(map, "attrs/menu/missing", "1"));
        // getMultiNum follows the same path and parses "2" into the int 2.
        assertEquals(2, ConfigureUtils.getMultiNum(map, "attrs/menu/style", 0));
        // Text that is not JSON makes toMap return null.
        assertNull(ConfigureUtils.toMap("not json"));
    }
}
