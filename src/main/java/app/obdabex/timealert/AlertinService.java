/*
 * Runs a polling loop on the IntentService worker thread that speaks the time while
 * AlertParams.stop is false. The intent's data string is a counter; when it is 1 the loop first
 * waits AlertParams.offset milliseconds. Each pass checks the clock against the admin mode,
 * alertMin and the from..to hours, then may vibrate and call Alert.playExactTime. An IntentService
 * handles one intent at a time, so later intents wait until the loop ends.
 */
package app.obdabex.timealert;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;

public class AlertinService extends IntentService {

    public AlertinService(){
        super("AlertinService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String dataS = intent.getDataString();
        // The data string must be integer text; null or other text makes parseInt throw before the
        // loop starts.
        int counter = Integer.parseInt(dataS);

        Context appContext = getApplicationContext();

        if(counter==1) {
            SystemClock.sleep(AlertParams.offset);
        }

        while(!AlertParams.stop){
            try {
				Log.d("Alert", "onHandleIntent: " + counter++);
                Calendar calendar = Calendar.getInstance();
                AlertParams.cd_m = calendar.get(Calendar.MINUTE);

                // && binds tighter than ||, so in admin mode every minute qualifies, otherwise
                // only minute alertMin; each pass takes at least 10 seconds, so the
                // under-10-seconds window fires at most once a minute and a slow pass can skip a
                // minute.
                if (calendar.get(Calendar.SECOND) < 10 &&
                        (!AlertParams.adminMode && (AlertParams.cd_m == AlertParams.alertMin) || AlertParams.adminMode) &&  // designed min (for every hour)
                        calendar.get(Calendar.HOUR_OF_DAY) >= AlertParams.from &&
                        calendar.get(Calendar.HOUR_OF_DAY) <= AlertParams.to) {

                    if(AlertParams.vibrate) {
                        // Pattern values alternate delay and vibration in milliseconds, starting
                        // with no delay; -1 plays it once without repeating.
                        long[] pattern = {0, 200, 200, 500, 200, 200, 200, 500, 200, 200, 200, 500};
                        Vibrator v = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(pattern, -1);
                    }


                    Alert.playExactTime(this);

                }
                SystemClock.sleep(10000);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Variant loop that always waits the offset first and fires only at minute 0 of each hour
     * within from..to.
     */
    protected void onHandleIntent2(Intent intent) {

        String dataS = intent.getDataString();
        int counter = 0;

        Context appContext = getApplicationContext();
        SystemClock.sleep(AlertParams.offset);
        while(!AlertParams.stop){
			Log.d("Alert", "onHandleIntent: " + ++counter);
			
            try {
                Calendar calendar = Calendar.getInstance();
                AlertParams.cd_m = calendar.get(Calendar.MINUTE);

                if (AlertParams.cd_m == 0 &&
                        calendar.get(Calendar.SECOND) < 10 &&
                        calendar.get(Calendar.HOUR_OF_DAY) >= AlertParams.from &&
                        calendar.get(Calendar.HOUR_OF_DAY) <= AlertParams.to) {

                    if(AlertParams.vibrate) {
                        Vibrator v = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(1000);
                        v.vibrate(1000);
                    }


                    Alert.playExactTime(this);

                }
                SystemClock.sleep(10000);
            } catch (Exception e) {
                e.printStackTrace();
            }
			
			try{
				Toast.makeText(appContext, "Sorry for this mistake", Toast.LENGTH_LONG).show();
			}catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
