/*
 * Holds mutable static settings and counters shared by the services and alert code, with no
 * synchronisation.
 */
package app.obdabex.timealert;

public class AlertParams {

    public static long offset;
    /**
     * Starts true, so the alert loop does nothing until a START action clears it.
     */
    public static boolean stop=true;
    public static int i, j, k, l;

    public static int alertHr, alertMin, cd_m;
    public static int inspect_min = -1 ;

    /**
     * Inclusive hour window (24-hour clock) in which AlertinService speaks the time.
     */
    public static int from = 8, to = 22;

    public static int offset_m = 0 ;
    public static int cd_h, cd_s;

    public static boolean vibrate = false;
    public static int seq=0, conseq=0;

    // for admin
    public static boolean adminMode = true;
    public static boolean intervalHour = true;

}
