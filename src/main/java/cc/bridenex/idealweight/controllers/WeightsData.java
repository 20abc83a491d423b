package cc.bridenex.idealweight.controllers;

import android.text.TextUtils;

import b.a.a_2;
import b.a.f;

import cc.bridenex.idealweight.app.DailyAlarmApplication;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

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

    public WeightsData(a_2 dateTime, float weight, float tall, String result) {
        Gdate = dateTime.a("YYYY-MM-DD", Locale.ENGLISH);
        f hdt = f.a(dateTime.a(), dateTime.b(), dateTime.c());
        Hdate = hdt.a("YYYY-MM-DD", Locale.ENGLISH);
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


    public static void saveRow(a_2 dateTime, String weight, String tall, String result) {
        List<WeightsData> listData = getAllData();
        // convert from string to int
        float wd = Integer.parseInt(weight);
        float td = Integer.parseInt(tall);
        // check if value is in metric or in imperial

        // convert to metric
        if (!DailyAlarmApplication.unitSettings.height().isMetric())
            td = td * 2.54f;

        // convert to metric
        if (!DailyAlarmApplication.unitSettings.weight().isMetric())
            wd = wd * 0.45359236f;
        WeightsData weightsData = new WeightsData(dateTime, wd, td, result);
        if (listData == null) listData = new ArrayList<>();


        listData.add(weightsData);
        try {
            DailyAlarmApplication.unitSettings.weightsStore().save(DailyAlarmApplication.objectMapper().writeValueAsString(listData));

        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public static List<WeightsData> getAllData() {

        String data = DailyAlarmApplication.unitSettings.weightsStore().load();
        if (!TextUtils.isEmpty(data))
            try {
                return DailyAlarmApplication.objectMapper().readValue(data, new TypeReference<List<WeightsData>>() {
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        return null;

    }
}
