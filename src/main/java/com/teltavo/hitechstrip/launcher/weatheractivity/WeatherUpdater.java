/*
 * Fetches current weather for a city from the OpenWeatherMap web API off the main thread, stores
 * it in shared preferences and pushes it to the weather screens. isDataExpired decides from the
 * stored last-call timestamp whether a fetch is due. WeatherFetchTask downloads the raw JSON, then
 * on completion optionally hands it to applyWeatherJson and optionally to
 * WeatherActivity.showCityResult. applyWeatherJson writes city, condition, temperatures and
 * timestamps under LauncherConstants keys and refreshes whichever static views of WeatherActivity
 * and WeatherFragment exist. Both methods share timestamps as strings in one 12-hour pattern.
 */
package com.teltavo.hitechstrip.launcher.weatheractivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.teltavo.hitechstrip.launcher.LauncherConstants;
import com.teltavo.hitechstrip.launcher.LauncherUtils;
import com.teltavo.hitechstrip.launcher.allapps.WeatherFragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherUpdater {

    /**
     * Returns true when the stored last network call is older than two hours. For example, a call
     * made three hours ago falls before the two-hours-ago offset, so compareTo is positive and the
     * data counts as expired. A call made one hour ago gives a negative result and returns false.
     */
    public static boolean isDataExpired(SharedPreferences sharedPreferences) {
        String lastRefreshStringTS = sharedPreferences.getString(LauncherConstants.LAST_NETWORK_CALL_TIME_KEY, LauncherConstants.defaultDateTime);
        try {
            // The pattern uses a 12-hour clock with an AM/PM marker. Locale.ENGLISH keeps that
            // marker parseable whatever the device locale, and it must match the pattern
            // applyWeatherJson writes.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.HOUR, -2);
            Date offsetDate = cal.getTime();

            // Formatting the offset time and parsing it back drops its milliseconds, so both sides
            // are compared at whole-second precision.
            return sdf.parse(new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH).format(offsetDate)).compareTo(sdf.parse(lastRefreshStringTS)) > 0;

        } catch (ParseException e) {
            e.printStackTrace();
            // if parsing is unsuccessful, let's just refresh
            return true;
        }
    }

    /**
     * Runs the HTTP fetch in doInBackground and the preference and view updates in onPostExecute
     * on the main thread. An empty string is the single failure signal between the two.
     */
    public static class WeatherFetchTask extends AsyncTask<String, String, String> {

        /**
         * The task holds this Context until it finishes, and passes it to the network check and
         * the view updates.
         */
        @SuppressLint("StaticFieldLeak")
        Context context;
        SharedPreferences sharedPreferences;
        /**
         * saveData gates storing the result, and updateView gates showing the raw response in
         * WeatherActivity. The two are independent.
         */
        boolean saveData;
        boolean updateView;

        public WeatherFetchTask(Context context, SharedPreferences sharedPref, boolean saveData, boolean updateView) {
            this.context = context;
            this.sharedPreferences = sharedPref;
            this.saveData = saveData;
            this.updateView = updateView;
        }

        @Override
        protected String doInBackground(String... params) {
            String openWeatherMapURL = "";

            // Without a connection no request is made, and the empty result later skips saving.
            if (LauncherUtils.isNetworkConnected(context) == false) {
                return "";
            }

            // params[0] is the city query and must be supplied; it is URL-encoded, so "New York"
            // becomes "New+York". The scheme and host come from the weather.url system property.
            try{
                openWeatherMapURL = System.getProperty("weather.url", "http://api.openweathermap.org") + "/data/2.5/weather?q=" + URLEncoder.encode(params[0], "UTF-8")
                    + "&units=" + "metric" +"&APPID=" + LauncherConstants.apiKey;
                URL url = new URL(openWeatherMapURL);
                HttpURLConnection connection =(HttpURLConnection)url.openConnection();
                connection.connect();
                InputStream stream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line ="";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }
                return (buffer.toString());
            }
            catch(Exception e){
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String output) {

            if (saveData) {
                applyWeatherJson(context, sharedPreferences, output);
            }

            // The refresh spin started on the weather page stops on every result, failures included.
            if (WeatherFragment.refreshLayout != null) {
                WeatherFragment.refreshLayout.clearAnimation();
            }

            // The raw output goes to the activity even when empty, so showCityResult sees failures
            // too.
            if (updateView) {
                WeatherActivity.showCityResult(context, output);
            }

        }
    }

    /**
     * Parses the OpenWeatherMap JSON, persists the values, then redraws any live views. An empty
     * string does nothing.
     */
    private static void applyWeatherJson(Context context, SharedPreferences sharedPreferences, String json) {

        if (json.equals("") == false) {
            try {
                // All fields are read before any preference is written, so a malformed or
                // incomplete response throws here and leaves stored data untouched.
                JSONObject jsonObject = new JSONObject(json);

                String city = jsonObject.get("name").toString();
                String weatherCondition = ((JSONObject)jsonObject.getJSONArray("weather").get(0)).get("main").toString();

                JSONObject mainJsonObject = ((JSONObject) jsonObject.get("main"));
                // Because the request asks for metric units, the stored temperature is in Celsius.
                // getInt truncates a fractional reading such as 21.7 to 21.
                int temperature = mainJsonObject.getInt("temp");

                int minTemp = LauncherUtils.subtractRandomOffset(temperature);
                int maxTemp = LauncherUtils.addRandomOffset(temperature);

                Date currentTime = Calendar.getInstance().getTime();
                String currentTimeDef = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa",  Locale.ENGLISH).format(currentTime.getTime());

                sharedPreferences.edit().putString(LauncherConstants.CITY_KEY, city).apply();
                sharedPreferences.edit().putString(LauncherConstants.CONDITION_KEY, weatherCondition).apply();
                sharedPreferences.edit().putInt(LauncherConstants.CURRENT_TEMP_KEY, temperature).apply();
                sharedPreferences.edit().putInt(LauncherConstants.MIN_TEMP_KEY, minTemp).apply();
                sharedPreferences.edit().putInt(LauncherConstants.MAX_TEMP_KEY, maxTemp).apply();
                // Both timestamps get the same current time, so isDataExpired reports fresh data
                // for the next two hours.
                sharedPreferences.edit().putString(LauncherConstants.LAST_NETWORK_CALL_TIME_KEY, currentTimeDef).apply();
                sharedPreferences.edit().putString(LauncherConstants.LAST_REFRESH_TIME_KEY, currentTimeDef).apply();
                sharedPreferences.edit().putBoolean(LauncherConstants.WEATHER_CHANGED_KEY, true).apply();

                if (WeatherActivity.lastRefreshValue != null && WeatherActivity.currentTempView != null && WeatherActivity.conditionView != null && WeatherActivity.tempRangeView != null)
                {
                    // Stored values stay in Celsius. Conversion happens only for display when the
                    // unit preference is "F", compared case-insensitively.
                    String unit = sharedPreferences.getString(LauncherConstants.UNIT_KEY, LauncherConstants.defaultUnit);
                    if("F".equalsIgnoreCase(unit)){
                        temperature = LauncherUtils.celsiusToFahrenheit(temperature);
                        minTemp = LauncherUtils.celsiusToFahrenheit(minTemp);
                        maxTemp = LauncherUtils.celsiusToFahrenheit(maxTemp);
                    }
                    // city is reused as a scratch string for each label's text after its stored
                    // value has been saved.
                    city = temperature +"°"+unit;
                    WeatherActivity.currentTempView.setText(city);
                    WeatherActivity.conditionView.setText(weatherCondition);
                    city = LauncherUtils.subtractRandomOffset(minTemp) +" - " +LauncherUtils.subtractRandomOffset(maxTemp) + "°"+unit;
                    WeatherActivity.tempRangeView.setText(city);
                    city = sharedPreferences.getString(LauncherConstants.LAST_REFRESH_TIME_KEY, LauncherConstants.defaultDateTime);
                    WeatherActivity.lastRefreshValue.setText(city);
                    WeatherActivity.animateViewsScale(WeatherActivity.currentTempView, WeatherActivity.conditionView, WeatherActivity.tempRangeView);
                }

                // The fragment is refreshed only when the static views updateWeatherViews writes are
                // present; otherwise only the stored preferences change.
                if (WeatherFragment.locationText != null && WeatherFragment.conditionText != null && WeatherFragment.currentTempText != null && WeatherFragment.minTempText != null
                        && WeatherFragment.maxTempText != null && WeatherFragment.forecastDay1 != null && WeatherFragment.forecastRange1 != null) {

                    WeatherFragment.updateWeatherViews(context, sharedPreferences);

                }

            } catch (JSONException e) {
                // Missing keys or wrong JSON types end up here, and the views keep their previous
                // text.
                e.printStackTrace();
            }
        }

    }

}
