/*
 * Holds the action strings AlertForegroundService matches and the id of its foreground
 * notification.
 */
package app.obdabex.timealert;

public class Constants {
    public interface ACTION {
        String MAIN = "main";
        String START = "start";
        String STOP = "stop";
    }

    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 9;
    }
}
