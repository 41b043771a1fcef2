/*
 * Copies the current local hour (0 to 23), minute and second into shared static fields whenever
 * update() runs.
 */
package app.obdabex.MyDateTime;

import java.util.Calendar;

public class Current {
    public static int h,m,s;

    public static void update()
    {
        Calendar c = Calendar.getInstance();
        h   = c.get(Calendar.HOUR_OF_DAY);
        m   = c.get(Calendar.MINUTE);
        s   = c.get(Calendar.SECOND);
    }
}
