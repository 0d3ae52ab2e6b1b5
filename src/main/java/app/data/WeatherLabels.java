/*
 * Translates a weather index from 0 to 47 into a label, an icon or a small numeric code through
 * one table of label string ids. Each of the 48 entries is one of eleven weather labels. The icon
 * and code methods switch on that label, so indexes that share a label also share an icon and a
 * code. Out-of-range indexes give -1 from the icon and code methods and a generic current-weather
 * label as text.
 */
package app.data;

import android.content.Context;

import com.bellatia.green.R;

public class WeatherLabels {
    /**
     * A label's position in the array is the index callers pass: e.g. index 10 is the only rain
     * entry, and indexes 27 and 28 are overcast.
     */
    static int[] weatherLabels = {R.string.weather_windy    // 00
            , R.string.weather_windy                        // 01
            , R.string.weather_windy                        // 02
            , R.string.weather_thunderstorm                 // 03
            , R.string.weather_thunderstorm                 // 04
            , R.string.weather_sleet                        // 05
            , R.string.weather_sleet                        // 06
            , R.string.weather_sleet                        // 07
            , R.string.weather_sleet                        // 08
            , R.string.weather_sleet                        // 09
            , R.string.weather_rain                         // 10
            , R.string.weather_shower                       // 11
            , R.string.weather_shower                       // 12
            , R.string.weather_snow                         // 13
            , R.string.weather_snow                         // 14
            , R.string.weather_blizzard                     // 15
            , R.string.weather_snow                         // 16
            , R.string.weather_snow                         // 17
            , R.string.weather_sleet                        // 18
            , R.string.weather_foggy                        // 19
            , R.string.weather_foggy                        // 20
            , R.string.weather_foggy                        // 21
            , R.string.weather_foggy                        // 22
            , R.string.weather_windy                        // 23
            , R.string.weather_windy                        // 24
            , R.string.weather_sunny                        // 25
            , R.string.weather_cloudy                       // 26
            , R.string.weather_overcast                     // 27
            , R.string.weather_overcast                     // 28
            , R.string.weather_cloudy                       // 29
            , R.string.weather_cloudy                       // 30
            , R.string.weather_sunny                        // 31
            , R.string.weather_sunny                        // 32
            , R.string.weather_sunny                        // 33
            , R.string.weather_sunny                        // 34
            , R.string.weather_sleet                        // 35
            , R.string.weather_sunny                        // 36
            , R.string.weather_thunderstorm                 // 37
            , R.string.weather_thunderstorm                 // 38
            , R.string.weather_thunderstorm                 // 39
            , R.string.weather_shower                       // 40
            , R.string.weather_snow                         // 41
            , R.string.weather_blizzard                     // 42
            , R.string.weather_snow                         // 43
            , R.string.weather_cloudy                       // 44
            , R.string.weather_thunderstorm                 // 45
            , R.string.weather_blizzard                     // 46
            , R.string.weather_thunderstorm                 // 47
    };

    /**
     * Example: index 25 holds weather_sunny, so icon_weather_0 is returned; -1 or 48 returns -1.
     */
    public static int getWeatherIcon(int index) {
        // The accepted range is 0 to length - 1, which is 0 to 47 for this table.
        if (index < 0 || index > (weatherLabels.length - 1)) {
            return -1;
        }

        // Icon suffixes follow the same order as the codes from getWeatherCode: sunny 0 through
        // blizzard 9, then windy as a.
        switch (weatherLabels[index]) {
            case R.string.weather_sunny:
                return R.drawable.icon_weather_0;
            case R.string.weather_cloudy:
                return R.drawable.icon_weather_1;
            case R.string.weather_overcast:
                return R.drawable.icon_weather_2;
            case R.string.weather_foggy:
                return R.drawable.icon_weather_3;
            case R.string.weather_rain:
                return R.drawable.icon_weather_4;
            case R.string.weather_shower:
                return R.drawable.icon_weather_5;
            case R.string.weather_thunderstorm:
                return R.drawable.icon_weather_6;
            case R.string.weather_sleet:
                return R.drawable.icon_weather_7;
            case R.string.weather_snow:
                return R.drawable.icon_weather_8;
            case R.string.weather_blizzard:
                return R.drawable.icon_weather_9;
            case R.string.weather_windy:
                return R.drawable.icon_weather_a;
        }
        // Reached only if the table held a label outside these eleven cases; every current entry
        // matches one.
        return R.drawable.icon_weather_0;
    }

    /**
     * Unlike the other two methods, an out-of-range index returns a readable fallback label
     * instead of -1.
     */
    public static String getWeatherLabel(Context context, int index) {
        if (index < 0 || index > (weatherLabels.length - 1)) {
            return context.getString(R.string.current_weather);
        }
        return context.getString(weatherLabels[index]);
    }

    /**
     * Reduces the 48 indexes to codes 0 to 10 in the sunny-to-windy order the icons use, e.g.
     * index 13 (snow) gives 8 and index 3 (thunderstorm) gives 6.
     */
    public static int getWeatherCode(int index) {
        if (index < 0 || index > (weatherLabels.length - 1)) {
            return -1;
        }

        int code = 0; // sunny default
        switch (weatherLabels[index]) // 기존의 값을 code로 치환
        {
            case R.string.weather_sunny:
                code = 0;
                break;
            case R.string.weather_cloudy:
                code = 1;
                break;
            case R.string.weather_overcast:
                code = 2;
                break;
            case R.string.weather_foggy:
                code = 3;
                break;
            case R.string.weather_rain:
                code = 4;
                break;
            case R.string.weather_shower:
                code = 5;
                break;
            case R.string.weather_thunderstorm:
                code = 6;
                break;
            case R.string.weather_sleet:
                code = 7;
                break;
            case R.string.weather_snow:
                code = 8;
                break;
            case R.string.weather_blizzard:
                code = 9;
                break;
            case R.string.weather_windy:
                code = 10;
                break;
        }
        // code keeps its initial 0 only when no case matched, which no current table entry does.
        return code;
    }
}
