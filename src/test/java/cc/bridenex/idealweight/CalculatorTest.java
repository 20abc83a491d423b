/*
 * Tests the calculator through the home screen and through AlgorithmCalculator's static methods.
 * The screen tests start home, move the pickers with key presses or switch units and calendars
 * from the menu, then read result texts, colours and saved WeightsData rows. The expected numbers
 * fit a start of 66 kg and 165 cm, and one right press moves a picker by 8. The other tests check
 * the label bounds, imperial and metric inputs giving the same result, and f.a at fixed inputs,
 * with no activity.
 */
package cc.bridenex.idealweight;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

import b.a.f;
import cc.bridenex.idealweight.controllers.AlgorithmCalculator;
import cc.bridenex.idealweight.controllers.AlgorithmCalculator.HeightUnit;
import cc.bridenex.idealweight.controllers.AlgorithmCalculator.Labels;
import cc.bridenex.idealweight.controllers.AlgorithmCalculator.WeightUnit;
import cc.bridenex.idealweight.controllers.WeightsData;
import hirondelle.date4j.DateTime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class CalculatorTest extends AppTestCase {
    /**
     * The key goes straight to the picker's onKeyDown with no focus needed; idling the looper runs
     * the result update that the picker posts.
     */
    private void pressRight(int picker) {
        home.findViewById(picker).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idleMainLooper();
    }

    @Test
    public void healthyTabGivesBmiLabelColourDescriptionAndDate() {
        startHome();
        pressRight(R.id.weight_picker);
        // 66 + 8 = 74 after one right press, while the height stays at the 165 start.
        assertEquals("74", text(R.id.healthy_weight_val));
        assertEquals("165", text(R.id.healthy_tall_val));
        // 74 / 1.65² = 74 / 2.7225 ≈ 27.18, shown to one decimal as 27.2, which falls in the HEAVY
        // band checked in labelBoundsFollowRoundedBmi.
        assertEquals("BMI 27.2", text(R.id.result_value));
        assertEquals(Labels.HEAVY, text(R.id.result));
        assertEquals(home.getResources().getColor(R.color.heavy), ((TextView) home.findViewById(R.id.result_value)).getCurrentTextColor());
        assertEquals(home.getString(R.string.heavy_description), text(R.id.description));
        LocalDate today = LocalDate.now();
        // The date view is expected as year-full English month name-day, with no zero padding on
        // the day.
        assertEquals(today.getYear() + "-" + today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + "-" + today.getDayOfMonth(), text(R.id.date));
    }

    @Test
    public void perfectTabGivesPerfectWeightForEachGender() {
        startHome();
        click(R.id.perfect_weight);
        assertEquals(View.VISIBLE, home.findViewById(R.id.perfect_frame).getVisibility());
        // At 165 cm, about 64.96 in, the figures fit 50 + 2.3 × 4.96 ≈ 61.4 for male and 45.5 +
        // 2.3 × 4.96 ≈ 56.9 for female.
        assertEquals("61.4", text(R.id.perfect_result_value));
        home.findViewById(R.id.female).performClick();
        assertEquals("56.9", text(R.id.perfect_result_value));
        pressRight(R.id.perfect_tall_picker);
        assertEquals("173", text(R.id.perfect_tall_val));
        // 165 + 8 = 173 cm, about 68.11 in, gives 45.5 + 2.3 × 8.11 ≈ 64.2 for female.
        assertEquals("64.2", text(R.id.perfect_result_value));
    }

    @Test
    public void yesInSaveDialogAddsRowToHistory() {
        startHome();
        home.findViewById(R.id.save).performClick();
        // The latest AlertDialog is the save confirmation opened by the save click; its positive
        // button stores the row.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // WeightsData is read back from storage, so exactly one row shows a single save per
        // confirmation.
        List<WeightsData> rows = WeightsData.getAllData();
        assertEquals(1, rows.size());
        DateTime today = DateTime.today(java.util.TimeZone.getDefault());
        assertEquals(today.format("YYYY-MM-DD"), rows.get(0).getGdate());
        assertEquals(f.a(today.getYear(), today.getMonth(), today.getDay()).format("YYYY-MM-DD"), rows.get(0).getHdate());
        // The start values are stored unchanged: 66 / 2.7225 ≈ 24.2, which is PERFECT.
        assertEquals(66f, rows.get(0).getWeight(), 0.01f);
        assertEquals(165f, rows.get(0).getTall(), 0.01f);
        assertEquals(Labels.PERFECT, rows.get(0).getResult());
    }

    @Test
    public void unitSwitchesKeepTheMeasureInPoundsAndInches() {
        startHome();
        click(R.id.toolbar_settings);
        // Selecting these two menu items switches the units, as the pound and inch labels checked
        // below show.
        selectMenuItem(R.string.menu_weight_kg);
        selectMenuItem(R.string.menu_height_cm);
        // 66 kg × 2.2046 ≈ 145.5, shown as the whole pound 146; 165 cm / 2.54 ≈ 64.96, shown as 65
        // in.
        assertEquals("146", text(R.id.healthy_weight_val));
        assertEquals(home.getString(R.string.rb_pound), text(R.id.healthy_weight_type));
        assertEquals("65", text(R.id.healthy_tall_val));
        assertEquals(home.getString(R.string.tv_inch), text(R.id.healthy_tall_type));
        // The BMI comes from the rounded picker values: 146 lb ≈ 66.22 kg and 65 in = 165.1 cm
        // give 66.22 / 2.7258 ≈ 24.29, so 24.3, not the 24.2 of the metric start.
        assertEquals("BMI 24.3", text(R.id.result_value));
        assertEquals(Labels.PERFECT, text(R.id.result));

        home.findViewById(R.id.perfect_weight).performClick();
        assertEquals("65", text(R.id.perfect_tall_val));
        assertEquals(home.getString(R.string.rb_pound), text(R.id.perfect_result_type));
        // The 61.4 kg perfect weight is shown in pounds: about 61.37 × 2.2046 ≈ 135.3.
        assertEquals("135.3", text(R.id.perfect_result_value));

        home.findViewById(R.id.healthy_weight).performClick();
        home.findViewById(R.id.save).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // The row is saved in metric from the whole-pound and whole-inch picker values, so 146 lb
        // returns as about 66.2 kg and 65 in as 165.1 cm rather than 66 and 165.
        assertEquals(66.2f, WeightsData.getAllData().get(0).getWeight(), 0.05f);
        assertEquals(165.1f, WeightsData.getAllData().get(0).getTall(), 0.05f);
    }

    @Test
    public void hijriSettingShowsHijriDate() {
        startHome();
        click(R.id.toolbar_settings);
        selectMenuItem(R.string.menu_gregorian);
        DateTime today = DateTime.today(java.util.TimeZone.getDefault());
        DateTime hijri = f.a(today.getYear(), today.getMonth(), today.getDay());
        // The expected month text is f.a of the month number less one, the same index form the
        // last conversion check passes as 8.
        assertEquals(hijri.getYear() + "-" + f.a(hijri.getMonth() - 1) + "-" + hijri.getDay(), text(R.id.date));
    }

    @Test
    public void labelBoundsFollowRoundedBmi() {
        // Each pair sits just below and just above a bound; the test name and values fit a BMI
        // rounded to one decimal, so 18.5 stays SLIM while 18.55 moves to PERFECT.
        assertEquals(Labels.SO_SLIM, AlgorithmCalculator.getLabelResult(16.04f));
        assertEquals(Labels.SLIM, AlgorithmCalculator.getLabelResult(16.05f));
        assertEquals(Labels.SLIM, AlgorithmCalculator.getLabelResult(18.5f));
        assertEquals(Labels.PERFECT, AlgorithmCalculator.getLabelResult(18.55f));
        assertEquals(Labels.PERFECT, AlgorithmCalculator.getLabelResult(24.9f));
        assertEquals(Labels.HEAVY, AlgorithmCalculator.getLabelResult(24.95f));
        assertEquals(Labels.HEAVY, AlgorithmCalculator.getLabelResult(29.9f));
        assertEquals(Labels.SO_HEAVY, AlgorithmCalculator.getLabelResult(29.95f));
    }

    @Test
    public void imperialUnitsGiveTheMetricResults() {
        float metric = AlgorithmCalculator.calculateHealthyWeight(70, 175, WeightUnit.KGM, HeightUnit.CENT);
        // The imperial call is fed the metric inputs converted, so both must give the same healthy
        // weight within 0.001.
        float imperial = AlgorithmCalculator.calculateHealthyWeight(AlgorithmCalculator.fromKgmToPound(70), AlgorithmCalculator.fromCentmToInch(175), WeightUnit.POUND, HeightUnit.INCH);
        assertEquals(metric, imperial, 0.001f);
        // 65 in is 5 in over 60, and 50 + 5 × 2.3 = 61.5 exactly.
        assertEquals(61.5, AlgorithmCalculator.getPerfectWeight(65, true, HeightUnit.INCH, WeightUnit.KGM), 0.001);
        // 165 cm is about 64.96 in, which gives about 61.41, so this check allows 0.1 instead of
        // 0.001.
        assertEquals(61.5, AlgorithmCalculator.getPerfectWeight(165, true, HeightUnit.CENT, WeightUnit.KGM), 0.1);
    }

    @Test
    public void hijriConversionFollowsTheArithmeticCalendar() {
        // The three date checks sit at month starts, two of them one day apart, so a result off by
        // one day at a month change fails here.
        assertEquals(DateTime.forDateOnly(1446, 1, 1), f.a(2024, 7, 8));
        assertEquals(DateTime.forDateOnly(1446, 9, 1), f.a(2025, 3, 1));
        assertEquals(DateTime.forDateOnly(1445, 12, 30), f.a(2024, 7, 7));
        assertEquals("Ramadan", f.a(8));
    }
}
