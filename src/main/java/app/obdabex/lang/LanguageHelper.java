/*
 * Reports the default locale's language code and switches a Resources configuration to English or
 * Thai, chosen by code string or by number, with any other value falling back to English.
 */
package app.obdabex.lang;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageHelper {

    public static String getLocale(){
        return Locale.getDefault().getLanguage();
    }

    public static void changeLocale(Resources res, String locale){

        // Works on a copy of the current configuration, which is then applied through
        // updateConfiguration.
        Configuration config = new Configuration(res.getConfiguration());
        switch (locale)
        {
            case "en":
                config.locale = new Locale("en");
                break;
            case "th":
                config.locale = new Locale("th");
                break;
            default:
                config.locale = new Locale("en");
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static void changeLocale(Resources res, int locale){

        Configuration config = new Configuration(res.getConfiguration());
        switch (locale)
        {
            // Numbering 0 English and 1 Thai; 2, which MP3.init treats as a Thai mode, falls to
            // the default here and selects English.
            case 0:
                config.locale = new Locale("en");
                break;
            case 1:
                config.locale = new Locale("th");
                break;
            default:
                config.locale = new Locale("en");
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
