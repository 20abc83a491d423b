/*
 * Computes body mass index and an ideal weight from metric or imperial inputs, and maps a BMI
 * value to a localized category label and its description. Inputs are converted to kilograms and
 * centimeters before either formula runs. Label and description strings are read from the
 * application context when their holder classes first load, so that context must already be set.
 */
package cc.bridenex.idealweight.controllers;

import cc.bridenex.idealweight.R;
import cc.bridenex.idealweight.app.DailyAlarmApplication;

import java.util.HashMap;

public class AlgorithmCalculator {


    /**
     * Returns a BMI, not a weight: kilograms divided by height in meters squared. For 70 kg and
     * 175 cm, height becomes 1.75 m and its square 3.0625, giving about 22.86. A zero height gives
     * infinity or NaN from float division, not an exception.
     */
    public static float calculateHealthyWeight(float weight, float height, WeightUnit weightUnit, HeightUnit heightUnit) {
        // calculate BMI
        float bmiHealthyResult = -1;
        if (weightUnit == WeightUnit.POUND)
            weight = fromPoundToKgm(weight);
        if (heightUnit == HeightUnit.INCH)
            height = fromInchToCentm(height);
        // h*h in m2
        height = height / 100;
        float hh_m2 = height * height;
        //WEIGHT / HHM2 = bmi
        bmiHealthyResult = weight / hh_m2;
        return bmiHealthyResult;
    }

    /**
     * Starts from 45.5 kg when gender is false and 50 kg otherwise, then adds 2.3 kg per inch
     * above 60, so shorter heights subtract. For a 170 cm woman: 66.93 in, 6.93 × 2.3 ≈ 15.94,
     * total ≈ 61.44 kg. A null height throws when unboxed.
     */
    public static double getPerfectWeight(Integer height, boolean gender,
                                          HeightUnit unit, WeightUnit weightUnit) {
        double weight = 0;
        if (gender == false) // woman
            weight = 45.5;
        else
            weight = 50;

        float inches = 0;
        if (unit == HeightUnit.INCH)
            inches = height;
        else
            inches = height / 2.54f;

        double extraWeight = (inches - 60) * 2.3;
        weight += extraWeight;

        // Pounds use a rounded 2.2 factor here, not the exact factor used by fromKgmToPound.
        if (weightUnit == WeightUnit.POUND)
            weight *= 2.2f;

        return weight;
    }

    public static String getLabelResult(float result) {
        // make rounding

        result = roundFloat(result);
        if (result <= 16)
            return Labels.SO_SLIM;
        else if (result <= 18.5)
            return Labels.SLIM;
        else if (result <= 24.9)
            return Labels.PERFECT;
        else if (result <= 29.9)
            return Labels.HEAVY;
        else
            return Labels.SO_HEAVY;
    }

    public static float fromPoundToKgm(float pounds) {
        return pounds * 0.45359236f;
    }

    public static float fromKgmToPound(float kilogram) {
        return kilogram / 0.45359236f;
    }

    public static float fromInchToCentm(float inch) {
        return inch * 2.54f;
    }

    public static float fromCentmToInch(float centemeter) {
        return centemeter / 2.54f;
    }

    public static float roundFloat(float num) {
        // Rounds half up to one decimal by shifting, truncating to int and shifting back: 22.86
        // becomes 228.6 + 0.5 = 229.1, truncated to 229, returned as 22.9.
        return (int) (num * 10 + 0.5f) / 10f;
    }

    public enum WeightUnit {
        KGM, POUND}

    public enum HeightUnit {
        CENT, INCH}

    public static class Labels {
        public static final String SO_HEAVY = DailyAlarmApplication.appContext.getString(R.string.so_heavy);
        public static final String HEAVY = DailyAlarmApplication.appContext.getString(R.string.heavy);
        public static final String PERFECT = DailyAlarmApplication.appContext.getString(R.string.perfict);
        public static final String SLIM = DailyAlarmApplication.appContext.getString(R.string.slim);
        public static final String SO_SLIM = DailyAlarmApplication.appContext.getString(R.string.so_slim);
    }

    public static class Descriptions {

        /**
         * Keyed by the localized label strings, so getDescription finds a description only for a
         * value equal to one of the Labels constants and returns null for anything else.
         */
        static HashMap<String, String> descriptions = new HashMap<String, String>() {{
            put(Labels.SO_SLIM, DailyAlarmApplication.appContext.getString(R.string.so_slim_description));
            put(Labels.SLIM, DailyAlarmApplication.appContext.getString(R.string.slim_description));
            put(Labels.PERFECT, DailyAlarmApplication.appContext.getString(R.string.perfect_description));
            put(Labels.HEAVY, DailyAlarmApplication.appContext.getString(R.string.heavy_description));
            put(Labels.SO_HEAVY, DailyAlarmApplication.appContext.getString(R.string.so_heavy_description));
        }};

        public static String getDescription(String label) {
            return descriptions.get(label);
        }
    }
}
