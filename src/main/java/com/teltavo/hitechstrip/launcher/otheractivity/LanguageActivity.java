/*
 * Shows a list of interface languages and switches the app's locale to the one tapped. onCreate
 * reads the theme color and screen width, styles the header and fills the list from languageNames
 * through LanguageAdapter. A tap goes to LanguageItemClickListener, which reads the two parallel
 * arrays at the tapped position and calls setLanguage. setLanguage saves the code, updates the
 * default locale and the resource configuration, shows a toast and closes the screen.
 */
package com.teltavo.hitechstrip.launcher.otheractivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends Activity {
    /**
     * Display labels: entry i here must match entry i in languageCodes, because the click listener
     * indexes both arrays with the same list position.
     */
    String[] languageNames = {
            "العربية(Arabic) ",
            "简体中文 (Chinese simplified)",
            "中國傳統的 (Chinese traditional)",
            "English",
            "français (French)",
            "Deutsche (German)",
            "ελληνικά (Greek)",
            "हिंदी (Hindi)",
            "Magyar (Hungarian)",
            "bahasa Indonesia (Indonesian)",
            "italiano (Italian)",
            "日本語 (Japanese)",
            "Melayu (Malay)",
            "Polskie (Polish)",
            "português (Portugues)",
            "Română (Romanian)",
            "русский (Russian)",
            "Српски (Serbian)",
            "Español (Spanish)",
            "ไทย (Thai)",
            "Türk (Turkish)",
            "український (Ukrainian)",
            "Tiếng Việt (Vietnamese)"
    };
    /**
     * Codes passed to setLanguage. The two Chinese entries use resource-qualifier form and are
     * mapped to Locale constants there; the rest go straight to new Locale.
     */
    String[] languageCodes = {
            "ar",
            "zh-rCN",
            "zh-rTW",
            "en",
            "fr",
            "de",
            "el",
            "hi",
            "hu",
            "in",
            "it",
            "ja",
            "ms",
            "pl",
            "pt",
            "ro",
            "ru",
            "sr",
            "es",
            "th",
            "tr",
            "uk",
            "vi"
    };

    static int screenWidth;
    /**
     * Static so LanguageAdapter can read it; it is one sixtieth of the screen width, so a
     * 1080-pixel screen gives 18.
     */
    static int itemUnit;
    public static String themeColor;
    ListView listView;
    LinearLayout mainLayout;
    Activity activity;
    Context context;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        context = this;
        activity = this;
        prefs = this.getSharedPreferences("com.teltavo.hitechstrip.launcher", Context.MODE_PRIVATE);
        // Stored as hex digits without '#'; the header prepends it, so a stored value that is not
        // valid hex makes Color.parseColor throw.
        themeColor = prefs.getString("THEME_COLOR", "00FF00");

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        itemUnit = screenWidth / 60;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#000000"));

        }
        LauncherUtils.setImmersiveNavigation(activity);
        mainLayout = (LinearLayout) findViewById(R.id.mainBackLang);
        listView = (ListView) findViewById(R.id.listViewLanguage);


        TextView headerTextView = (TextView) findViewById(R.id.languageActivityHeader);


        headerTextView.setTextColor(Color.BLACK);
        headerTextView.setGravity(Gravity.CENTER);
        headerTextView.setBackgroundColor(Color.parseColor("#" + themeColor));

        // The header size is a twelfth of the screen width, for example 90 on a 1080-pixel screen.
        LauncherUtils.applyBoldFontSize(context, screenWidth / 12, headerTextView, true);

        List<String> languageList = new ArrayList<>();
        Collections.addAll(languageList, languageNames);

        LanguageAdapter arrayAdapter = new LanguageAdapter(this, this, R.layout.language_textview, languageList);
        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener(new LanguageItemClickListener(this));
    }

    /**
     * Persists the code under LANGUAGE_CODE, then applies the locale to the default Locale and to
     * the base context's resources before finishing.
     */
    final void setLanguage(String lang, SharedPreferences prefs) {
        prefs.edit().putString("LANGUAGE_CODE", lang).apply();

        Locale locale = new Locale(lang);
        // new Locale would take the whole string as the language, so the two Chinese codes are
        // replaced by Locale constants that carry the region.
        if (lang.equals("zh-rTW"))
            locale = Locale.TRADITIONAL_CHINESE;
        else if (lang.equals("zh-rCN"))
            locale = Locale.SIMPLIFIED_CHINESE;

        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        Toast.makeText(context, getResources().getString(R.string.languageset), Toast.LENGTH_SHORT).show();
        // Closes the screen once the toast is queued.
        finish();
    }
}
