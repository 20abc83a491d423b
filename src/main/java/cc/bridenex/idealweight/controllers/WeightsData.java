/*
 * Keeps a history of weight entries as one JSON list in a preference value. saveRow turns text
 * input into metric floats and builds an entry with a formatted date plus a second date from f.a.
 * It then reads the whole list through getAllData, appends the entry and writes the list back. The
 * no-argument constructor and setters let the object mapper rebuild each entry.
 */
package cc.bridenex.idealweight.controllers;

import android.text.TextUtils;

import b.a.f;

import cc.bridenex.idealweight.app.DailyAlarmApplication;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

import hirondelle.date4j.DateTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WeightsData {

    String Gdate;
    String Hdate;
    float weight;
    float tall;
    String result;

    public WeightsData(){}

    public WeightsData(DateTime dateTime, float weight, float tall, String result) {
        // Both dates use YYYY-MM-DD with an English locale, so the stored digits do not depend on
        // the device locale.
        Gdate = dateTime.format("YYYY-MM-DD", Locale.ENGLISH);
        DateTime hdt = f.a(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay());
        Hdate = hdt.format("YYYY-MM-DD", Locale.ENGLISH);
        this.weight = weight;
        this.tall = tall;
        this.result = result;
    }

    public String getGdate() {
        return Gdate;
    }

    public void setGdate(String gdate) {
        Gdate = gdate;
    }

    public String getHdate() {
        return Hdate;
    }

    public void setHdate(String hdate) {
        Hdate = hdate;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getTall() {
        return tall;
    }

    public void setTall(float tall) {
        this.tall = tall;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public static void saveRow(DateTime dateTime, String weight, String tall, String result) {
        List<WeightsData> listData = getAllData();
        // convert from string to int
        float wd = Integer.parseInt(weight);
        float td = Integer.parseInt(tall);
        // check if value is in metric or in imperial

        // convert to metric
        if (!DailyAlarmApplication.UnitSettings.height().isCentimeter())
            td = td * 2.54f;

        // convert to metric
        if (!DailyAlarmApplication.UnitSettings.weight().isKgm())
            wd = wd * 0.45359236f;
        // Values arrive here in metric, e.g. 70 inches becomes 177.8 cm and 150 lb about 68.04 kg.
        WeightsData weightsData = new WeightsData(dateTime, wd, td, result);
        // Null means nothing is stored yet or the stored JSON failed to parse, and the write below
        // then replaces the old value.
        if (listData == null) listData = new ArrayList<>();


        listData.add(weightsData);
        try {
            // The whole list is rewritten each call; on a serialisation error nothing is saved.
            DailyAlarmApplication.prefs.getSavedData().put(DailyAlarmApplication.objectMapper().writeValueAsString(listData));

        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public static List<WeightsData> getAllData() {

        String data = DailyAlarmApplication.prefs.getSavedData().get();
        if (!TextUtils.isEmpty(data))
            try {
                return DailyAlarmApplication.objectMapper().readValue(data, new TypeReference<List<WeightsData>>() {
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        // Null, not an empty list, covers both an empty value and a parse failure.
        return null;

    }
}
