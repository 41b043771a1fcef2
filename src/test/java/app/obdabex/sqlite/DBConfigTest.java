/*
 * Checks DBConfig on the Robolectric application. The one-argument get only reads a field, while
 * the two-argument get overwrites and returns the value of a field that add stored earlier.
 */
package app.obdabex.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBConfigTest {

    @Test
    public void getReadsAndChangesOnlyStoredFields() {
        DBConfig config = new DBConfig(RuntimeEnvironment.getApplication());
        assertNull(config.get("vibration"));
        // On an absent field, the two-argument form returns null and creates nothing, so the plain
        // read that follows is still null.
        assertNull(config.get("vibration", "1"));
        assertNull(config.get("vibration"));

        config.add("vibration", "0");
        config.add("ui_lang", "en");
        assertEquals("0", config.get("vibration", "0"));
        // The second argument replaces the stored "0" and is returned, and the next plain read
        // confirms that the change stuck.
        assertEquals("1", config.get("vibration", "1"));
        assertEquals("1", config.get("vibration"));
        assertEquals("en", config.get("ui_lang"));
    }
}
