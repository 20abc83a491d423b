/*
 * Drives a two-tab weight calculator. The healthy tab turns a weight and a height from two pickers
 * into a result label, value, colour, description and date. The perfect tab turns a height and the
 * chosen gender into a target weight. The view tree is inflated once and reused, and the
 * initialized flag stops picker callbacks and radio listeners from being attached a second time.
 * Picker positions are stored in onStop and may be replaced by the unit conversion methods; a
 * delayed task in onResume puts them back and then calls updateResult.
 */
package cc.bridenex.idealweight.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import cc.bridenex.idealweight.R;
import cc.bridenex.idealweight.activities.HomeActivity;
import cc.bridenex.idealweight.app.DailyAlarmApplication;
import cc.bridenex.idealweight.app.ScreenEvents;
import cc.bridenex.idealweight.controllers.AlgorithmCalculator;
import cc.bridenex.idealweight.controllers.WeightsData;
import cc.bridenex.idealweight.fragments.base.BaseFragment;
import cc.bridenex.idealweight.fragments.base.FragmentCallbacks;
import cc.bridenex.idealweight.utils.CollapseAnimation;
import cc.bridenex.idealweight.views.ResultView;
import cc.bridenex.idealweight.views.TallPicker;
import cc.bridenex.idealweight.views.WeightPicker;

import hirondelle.date4j.DateTime;

import java.util.Locale;
import java.util.TimeZone;

import nl.v.FrameLayout;
import nl.v.LinearLayout;
import nl.v.RelativeLayout;
import nl.v.TextView;

public class CalculatorFragment extends BaseFragment implements FragmentCallbacks {
   /**
    * Static, so every instance shares the last values written by CalculatorFragment_.onCreate;
    * onResume reads them for the unit labels.
    */
   public static String inchLabel;
   public static String poundLabel;
   public static String kgLabel;
   public static String cmLabel;
   protected RadioGroup tabBar;
   protected WeightPicker weightPicker;
   protected TallPicker tallPicker;
   protected TextView healthyWeightValue;
   protected TextView healthyTallValue;
   protected TextView healthyWeightType;
   protected TextView healthyTallType;
   View rootView;
   protected TextView description;
   protected TextView perfectResultValue;
   protected TextView perfectResultType;
   /**
    * Checked id of the gender group; updateResult treats any id other than R.id.male as not male.
    */
   int genderId = R.id.male;
   /**
    * Checked tab id; it starts on the healthy tab, and the tab listener updates it before calling
    * updateResult.
    */
   int selectedTab = R.id.healthy_weight;
   /**
    * Label from the latest healthy calculation, saved with each row; it is reset to an empty
    * string on every onCreateView, so a save before any healthy result stores an empty label.
    */
   String lastLabel;
   protected TextView date;
   protected TextView saveButton;
   protected ResultView resultView;
   protected TextView resultValue;
   protected LinearLayout healthyFrame;
   protected LinearLayout perfectFrame;
   protected TallPicker perfectTallPicker;
   protected TextView perfectTallValue;
   protected TextView perfectTallType;
   protected RadioGroup genderGroup;
   protected RelativeLayout archiveLayout;
   protected FrameLayout container;
   /**
    * Positions restored by the delayed task in onResume; these defaults apply on the first resume,
    * and later values come from onStop or the conversion methods.
    */
   int perfectTallPosition = 65;
   int tallPosition = 65;
   int weightPosition = 26;
   /**
    * Indexed by month minus one, because date4j months run from 1 to 12.
    */
   String[] monthNames = new String[12];
   /**
    * Becomes true after the first onViewCreated, so the reused view tree is not wired again on
    * later calls.
    */
   boolean initialized = false;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
      this.lastLabel = "";
      // The month names are reloaded on every call, even when the view tree is reused.
      this.monthNames[0] = this.getActivity().getString(R.string.ad_1_month);
      this.monthNames[1] = this.getActivity().getString(R.string.ad_2_month);
      this.monthNames[2] = this.getActivity().getString(R.string.ad_3_month);
      this.monthNames[3] = this.getActivity().getString(R.string.ad_4_month);
      this.monthNames[4] = this.getActivity().getString(R.string.ad_5_month);
      this.monthNames[5] = this.getActivity().getString(R.string.ad_6_month);
      this.monthNames[6] = this.getActivity().getString(R.string.ad_7_month);
      this.monthNames[7] = this.getActivity().getString(R.string.ad_8_month);
      this.monthNames[8] = this.getActivity().getString(R.string.ad_9_month);
      this.monthNames[9] = this.getActivity().getString(R.string.ad_10_month);
      this.monthNames[10] = this.getActivity().getString(R.string.ad_11_month);
      this.monthNames[11] = this.getActivity().getString(R.string.ad_12_month);
      // Only the first call inflates and binds the fields; later calls detach the kept tree from
      // its old parent in the else branch so it can be attached again.
      if(this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.screen_main_fragment, group, false);
         this.container = (FrameLayout)this.rootView.findViewById(R.id.container);
         this.healthyTallType = (TextView)this.rootView.findViewById(R.id.healthy_tall_type);
         this.perfectTallType = (TextView)this.rootView.findViewById(R.id.perfect_tall_type);
         this.perfectResultValue = (TextView)this.rootView.findViewById(R.id.perfect_result_value);
         this.resultValue = (TextView)this.rootView.findViewById(R.id.result_value);
         this.healthyFrame = (LinearLayout)this.rootView.findViewById(R.id.healthy_frame);
         this.tallPicker = (TallPicker)this.rootView.findViewById(R.id.tall_picker);
         this.healthyWeightValue = (TextView)this.rootView.findViewById(R.id.healthy_weight_val);
         this.saveButton = (TextView)this.rootView.findViewById(R.id.save);
         this.archiveLayout = (RelativeLayout)this.rootView.findViewById(R.id.archieve);
         this.resultView = (ResultView)this.rootView.findViewById(R.id.result);
         this.genderGroup = (RadioGroup)this.rootView.findViewById(R.id.gender_group);
         this.healthyTallValue = (TextView)this.rootView.findViewById(R.id.healthy_tall_val);
         this.tabBar = (RadioGroup)this.rootView.findViewById(R.id.tap_bar);
         this.healthyWeightType = (TextView)this.rootView.findViewById(R.id.healthy_weight_type);
         this.weightPicker = (WeightPicker)this.rootView.findViewById(R.id.weight_picker);
         this.perfectTallValue = (TextView)this.rootView.findViewById(R.id.perfect_tall_val);
         this.perfectTallPicker = (TallPicker)this.rootView.findViewById(R.id.perfect_tall_picker);
         this.perfectFrame = (LinearLayout)this.rootView.findViewById(R.id.perfect_frame);
         this.description = (TextView)this.rootView.findViewById(R.id.description);
         this.perfectResultType = (TextView)this.rootView.findViewById(R.id.perfect_result_type);
         this.date = (TextView)this.rootView.findViewById(R.id.date);
         if(this.saveButton != null) {
            this.saveButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  // Asks for confirmation; only the positive button saves, and the negative button
                  // has no listener, so it just closes the dialog.
                  AlertDialog.Builder builder = new AlertDialog.Builder(CalculatorFragment.this.getActivity());
                  builder.setView(LayoutInflater.from(CalculatorFragment.this.getActivity()).inflate(R.layout.view_save_popup, null));
                  builder.setNegativeButton(CalculatorFragment.this.getActivity().getString(R.string.pop_up_no), null);
                  builder.setPositiveButton(CalculatorFragment.this.getActivity().getString(R.string.pop_up_yes), new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                        // Uses today's date in the device time zone and the current picker values
                        // turned into strings, e.g. a weight of 70 is stored as "70".
                        DateTime today = DateTime.today(TimeZone.getDefault());
                        WeightsData.saveRow(today, "" + CalculatorFragment.this.weightPicker.getValue(), "" + CalculatorFragment.this.tallPicker.getValue(), CalculatorFragment.this.lastLabel);
                     }
                  });
                  AlertDialog dialog = builder.create();
                  dialog.show();
               }
            });
         }

         // The share handler casts the activity to HomeActivity without a null check, unlike the
         // one in AboutFragment.
         View shareButton = this.rootView.findViewById(R.id.share_buton);
         if(shareButton != null) {
            shareButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  ((HomeActivity)CalculatorFragment.this.getActivity()).shareText(BaseMenuFragment.shareTitle, CalculatorFragment.this.getActivity().getString(R.string.share_content));
               }
            });
         }
      } else if(this.rootView.getParent() != null) {
         ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
      }

      return this.rootView;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      if(!this.initialized) {
         // Each picker writes its value into its paired TextView and is given this fragment as its
         // callbacks.
         this.weightPicker.setValueView(this.healthyWeightValue);
         this.weightPicker.setCallbacks(this);
         this.tallPicker.setValueView(this.healthyTallValue);
         this.tallPicker.setCallbacks(this);
         this.perfectTallPicker.setValueView(this.perfectTallValue);
         this.perfectTallPicker.setCallbacks(this);
         this.tabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               CalculatorFragment.this.selectedTab = checkedId;
               // One animation moves between the two frames; it is reversed when the perfect frame
               // is currently shown, so it runs in the opposite direction.
               CollapseAnimation animation = new CollapseAnimation(CalculatorFragment.this.healthyFrame, CalculatorFragment.this.perfectFrame);
               if(CalculatorFragment.this.perfectFrame.getVisibility() == View.VISIBLE) {
                  animation.reverse();
               }

               CalculatorFragment.this.container.startAnimation(animation);
               // The archive layout is visible only on the healthy tab, and each switch is also
               // reported as a click event.
               if(checkedId == R.id.healthy_weight) {
                  CalculatorFragment.this.archiveLayout.setVisibility(View.VISIBLE);
                  ScreenEvents.trackHomeClick("healthy");
               }

               if(checkedId == R.id.perfect_weight) {
                  CalculatorFragment.this.archiveLayout.setVisibility(View.GONE);
                  ScreenEvents.trackHomeClick("perfect");
               }

               // Recalculation failures are only printed, so an exception cannot escape the
               // listener.
               try {
                  CalculatorFragment.this.updateResult();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         });
         this.genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               // Gender feeds only the perfect-weight calculation, but updateResult is called
               // anyway and picks its branch from the tab state.
               CalculatorFragment.this.genderId = checkedId;

               try {
                  CalculatorFragment.this.updateResult();
               } catch (Exception e) {
                  e.printStackTrace();
               }

            }
         });
      }

      this.initialized = true;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Labels follow the current unit settings on each resume, so a unit change made elsewhere
      // shows up when the screen returns.
      if(DailyAlarmApplication.UnitSettings.weight().isKgm()) {
         this.healthyWeightType.setText(kgLabel);
         this.perfectResultType.setText(kgLabel);
      } else {
         this.healthyWeightType.setText(poundLabel);
         this.perfectResultType.setText(poundLabel);
      }

      if(DailyAlarmApplication.UnitSettings.height().isCentimeter()) {
         this.healthyTallType.setText(cmLabel);
         this.perfectTallType.setText(cmLabel);
      } else {
         this.healthyTallType.setText(inchLabel);
         this.perfectTallType.setText(inchLabel);
      }

      // Restores the saved picker positions and recomputes the result after a short delay.
      try {
         (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
               // the screen was left before the delay ended
               if(CalculatorFragment.this.getActivity() == null) {
                  return;
               }

               // These positions were saved in onStop or replaced by a conversion method while the
               // screen was away.
               CalculatorFragment.this.tallPicker.setPosition(CalculatorFragment.this.tallPosition, false);
               CalculatorFragment.this.weightPicker.setPosition(CalculatorFragment.this.weightPosition, false);
               CalculatorFragment.this.perfectTallPicker.setPosition(CalculatorFragment.this.perfectTallPosition, false);
               CalculatorFragment.this.updateResult();
            }
         }, 700L);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void updateResult() {
      // The perfect branch runs when the perfect tab is selected or while the perfect frame is
      // still visible; formatting with Locale.ENGLISH keeps "." as the decimal separator on any
      // device, e.g. 68.25 becomes "68.3".
      if(this.selectedTab == R.id.perfect_weight || this.perfectFrame.getVisibility() == View.VISIBLE) {
         double perfectWeight = AlgorithmCalculator.getPerfectWeight(this.perfectTallPicker.getValue(), this.genderId == R.id.male, DailyAlarmApplication.UnitSettings.height().isCentimeter()?AlgorithmCalculator.HeightUnit.CENT:AlgorithmCalculator.HeightUnit.INCH, DailyAlarmApplication.UnitSettings.weight().isKgm()?AlgorithmCalculator.WeightUnit.KGM:AlgorithmCalculator.WeightUnit.POUND);
         this.perfectResultValue.setText(String.format(Locale.ENGLISH, "%.1f", perfectWeight));
      } else {
         // Units are mapped from the settings on each call; the label derived from the result is
         // kept in lastLabel so the save dialog stores it.
         float healthyWeight = AlgorithmCalculator.calculateHealthyWeight(this.weightPicker.getValue(), this.tallPicker.getValue(), DailyAlarmApplication.UnitSettings.weight().isKgm()?AlgorithmCalculator.WeightUnit.KGM:AlgorithmCalculator.WeightUnit.POUND, DailyAlarmApplication.UnitSettings.height().isCentimeter()?AlgorithmCalculator.HeightUnit.CENT:AlgorithmCalculator.HeightUnit.INCH);
         String label = AlgorithmCalculator.getLabelResult(healthyWeight);
         this.lastLabel = label;
         this.resultView.showLabel(this.lastLabel);
         this.resultValue.setText(this.getActivity().getString(R.string.HealthyResultValue) + " " + String.format(Locale.ENGLISH, "%.1f", healthyWeight));
         // The value text takes the colour that resultView associates with the same label.
         this.resultValue.setTextColor(this.resultView.getLabelColor(label));
         this.description.setText(AlgorithmCalculator.Descriptions.getDescription(label));
         DateTime today = DateTime.today(TimeZone.getDefault());
         if(DailyAlarmApplication.UnitSettings.calendar().isHijri()) {
            today = b.a.f.a(today.getYear(), today.getMonth(), today.getDay());
            this.date.setText(today.getYear() + "-" + b.a.f.a(today.getMonth() - 1) + "-" + today.getDay());
         } else {
            // For month 3 and day 5 this prints the year, "-", monthNames[2], "-5"; the day is not
            // zero-padded.
            this.date.setText(today.getYear() + "-" + this.monthNames[today.getMonth() - 1] + "-" + today.getDay());
         }
      }

   }

   /**
    * Precondition: the height setting has already been switched while the pickers still hold
    * values in the old unit, so a centimetre setting means the current values are inches. The
    * values are converted and rounded to the nearest whole number (165.4 becomes 165, 165.5
    * becomes 166). The pickers then switch unit, and the new positions are stored for the delayed
    * restore in onResume, not applied here.
    */
   public void convertTallPickers() {
      int tall = this.tallPicker.getValue();
      int perfectTall = this.perfectTallPicker.getValue();
      if(DailyAlarmApplication.UnitSettings.height().isCentimeter()) {
         tall = Math.round(AlgorithmCalculator.fromInchToCentm(tall));
         perfectTall = Math.round(AlgorithmCalculator.fromInchToCentm(perfectTall));
      } else {
         tall = Math.round(AlgorithmCalculator.fromCentmToInch(tall));
         perfectTall = Math.round(AlgorithmCalculator.fromCentmToInch(perfectTall));
      }

      this.tallPicker.switchUnit();
      this.perfectTallPicker.switchUnit();
      this.perfectTallPosition = this.perfectTallPicker.positionOf(perfectTall);
      this.tallPosition = this.tallPicker.positionOf(tall);
   }

   /**
    * Same order as convertTallPickers: the weight setting is already switched, so a kilogram
    * setting means the picker still shows pounds. The value is converted and rounded, the picker
    * switches unit, and the position is stored for onResume.
    */
   public void convertWeightPicker() {
      int weight = this.weightPicker.getValue();
      int converted;
      if(DailyAlarmApplication.UnitSettings.weight().isKgm()) {
         converted = Math.round(AlgorithmCalculator.fromPoundToKgm(weight));
      } else {
         converted = Math.round(AlgorithmCalculator.fromKgmToPound(weight));
      }

      this.weightPicker.switchUnit();
      this.weightPosition = this.weightPicker.positionOf(converted);
   }

   @Override
   public void onStop() {
      super.onStop();
      // These positions feed the delayed restore in onResume, unless a conversion method replaces
      // them first.
      this.weightPosition = this.weightPicker.getPosition();
      this.perfectTallPosition = this.perfectTallPicker.getPosition();
      this.tallPosition = this.tallPicker.getPosition();
   }
}
