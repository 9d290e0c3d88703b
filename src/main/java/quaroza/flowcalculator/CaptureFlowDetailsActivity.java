/*
 * Collects the inputs for one of six flow calculations and hands them, as raw text, to
 * ResultActivity. onCreate inflates the layout and calls initUI, which binds the views, wires the
 * radio buttons and the calculate button, and attaches the spinner listener. Choosing a spinner
 * item stores its text in selected, shows the matching input panel and enables calculate. Pressing
 * calculate runs validateInput, which compares selected with the same string-array entries to pick
 * one validator. That validator toasts the first missing field or starts ResultActivity with the
 * field values as Intent extras.
 */
package quaroza.flowcalculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * One instance of this screen keeps the spinner choice, the unit choice and the radio state in its
 * fields between button presses.
 */
public class CaptureFlowDetailsActivity extends Activity {

    /**
     * The order of this resource array decides everything: index 0 means no calculation, and
     * indices 1 to 6 are matched in both the spinner listener and validateInput, so reordering the
     * array changes which panel and validator go together.
     */
    List<String> flowtype_array;
    /**
     * At most one of dp, gcf, mass_flow and general is made visible by the spinner listener;
     * general_1 to general_3 are sub-panels inside general, one per 4-20 mA variant.
     */
    LinearLayout dp, gcf, mass_flow, general, general_1, general_2, general_3;
    ImageView emptyState;
    /**
     * mAInstrument is one entry field shared by all three general variants, so its text survives a
     * switch between them.
     */
    AppCompatEditText tag, compressibility, density, pressure, temperature, raw_flow, mass_flow_rate, k_factor, max_dp, max_dcs_range, meas_dp,
            max_range, minimum_range, min_pcnt_lfl, max_pcnt_lfl, min_lfl, max_lfl, mAInstrument;
    Button calculate;
    TextView select_unit_prompt;
    RadioGroup radioGroup;
    RadioButton rb_bar, rb_m3h, rb_percent, rb_degrees, rb_maInstrument, rb_processValue;
    /**
     * selectedUnit stays empty until a unit radio button is clicked, and is sent as it stands,
     * empty or not.
     */
    String selectedUnit = "", selectedProcessValue = "";

    /**
     * Holds the text of the current spinner item; it is only assigned in onItemSelected, so it has
     * no value until the spinner reports a selection.
     */
    String selected;

    Spinner typeofflow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the fade animations to the transition into this screen.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        setContentView(R.layout.capture_flow_details);

        initUI();
    }

    private void initUI() {

        // GoldenRuleActivity is started over this screen each time onCreate runs, before the views
        // are even bound, so the user sees it first.
        startActivity(new Intent(getApplicationContext(), GoldenRuleActivity.class));

        // The list is a fixed-size view of the resource array; reads of indices 0 to 6 need at
        // least seven entries.
        flowtype_array = Arrays.asList(getResources().getStringArray(R.array.flowtype_array));

        dp = findViewById(R.id.dp);
        gcf = findViewById(R.id.gcf);
        mass_flow = findViewById(R.id.mass_flow);
        general = findViewById(R.id.general);
        emptyState = findViewById(R.id.emptyState);

        tag = findViewById(R.id.tag);
        max_dp = findViewById(R.id.max_dp);
        max_dcs_range = findViewById(R.id.max_dcs_range);
        meas_dp = findViewById(R.id.meas_dp);
        k_factor = findViewById(R.id.k_factor);

        pressure = findViewById(R.id.pressure);
        temperature = findViewById(R.id.temperature);
        raw_flow = findViewById(R.id.raw_flow);
        compressibility = findViewById(R.id.compressibility);

        mass_flow_rate = findViewById(R.id.mass_flow_rate);
        density = findViewById(R.id.density);

        radioGroup = findViewById(R.id.units);
        select_unit_prompt = findViewById(R.id.select_unit_prompt);
        rb_bar = findViewById(R.id.rb_bar);
        rb_m3h = findViewById(R.id.rb_m3h);
        rb_percent = findViewById(R.id.rb_percent);
        rb_degrees = findViewById(R.id.rb_degrees);
        rb_maInstrument = findViewById(R.id.rb_maInstrument);
        rb_processValue = findViewById(R.id.rb_processValue);


        max_range = findViewById(R.id.max_range);
        minimum_range = findViewById(R.id.minimum_range);

        min_pcnt_lfl = findViewById(R.id.min_pcnt_lfl);
        max_pcnt_lfl = findViewById(R.id.max_pcnt_lfl);

        min_lfl = findViewById(R.id.min_lfl);
        max_lfl = findViewById(R.id.max_lfl);

        mAInstrument = findViewById(R.id.mAInstrument);

        general_1 = findViewById(R.id.general_1);
        general_2 = findViewById(R.id.general_2);
        general_3 = findViewById(R.id.general_3);

        // All six radio buttons share one listener that branches on the clicked view's id.
        rb_bar.setOnClickListener(onClickListener);
        rb_m3h.setOnClickListener(onClickListener);
        rb_percent.setOnClickListener(onClickListener);
        rb_degrees.setOnClickListener(onClickListener);
        rb_maInstrument.setOnClickListener(onClickListener);
        rb_processValue.setOnClickListener(onClickListener);

        calculate = findViewById(R.id.calculate);

        // calculate is disabled for index 0, so in normal use validateInput runs only after a real
        // flow type has been chosen.
        calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                validateInput();

            }
        });

        // The spinner listener touches nearly every bound view, so it is attached only after all
        // findViewById calls; an Android Spinner then reports its initial item, which sets
        // selected.
        addSpinnerFlowTypeSelection();
        // Keeps the soft keyboard closed when the window gains focus, even though the first panel
        // holds text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Case-insensitive matching against entries 1 to 6; index 0 or any other text matches nothing,
     * so the method does nothing, which is consistent with calculate being disabled in those
     * cases.
     */
    private void validateInput() {

        if (selected.equalsIgnoreCase(flowtype_array.get(1))) {
            dpFlow();
        } else if (selected.equalsIgnoreCase(flowtype_array.get(2))) {
            gcf();
        } else if (selected.equalsIgnoreCase(flowtype_array.get(3))) {
            massFlow();
        } else if (selected.equalsIgnoreCase(flowtype_array.get(4))) {
            general420mA();
        } else if (selected.equalsIgnoreCase(flowtype_array.get(5))) {
            general420mAInfraRed();

        } else if (selected.equalsIgnoreCase(flowtype_array.get(6))) {
            general420mAOpenPath();

        }

    }

    /**
     * Checks run in order min LFL.m, max LFL.m, a radio choice, then the shared value field; the
     * first failure shows a toast and nothing is sent.
     */
    private void general420mAOpenPath() {
        if (min_lfl.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing Min LFL.m", this);
        } else if (max_lfl.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing Max LFL.m", this);
        } else if (!rb_maInstrument.isChecked() && !rb_processValue.isChecked()) {
            ToastUtil.makeToast("Select a mA Instrument  or LFL.m to check", this);

        } else if (mAInstrument.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing mA Instrument  or LFL.m value", this);

        } else {

            Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
            intent.putExtra("tag", tag.getText().toString());
            intent.putExtra("selected", selected);
            intent.putExtra("selectedUnit", selectedUnit);
            // Sent as the text "true" when the mA radio button is checked and "false" when the
            // LFL.m button is, not as a boolean extra; for example choosing LFL.m sends "false".
            intent.putExtra("selectedProcessValue", String.valueOf(rb_maInstrument.isChecked()));
            intent.putExtra("min_lfl", min_lfl.getText().toString());
            intent.putExtra("max_lfl", max_lfl.getText().toString());
            intent.putExtra("mAInstrument", mAInstrument.getText().toString());
            startActivity(intent);
        }

    }

    /**
     * Same checking order as the open-path variant, with %LFL limits; extras are keyed, so their
     * different order here has no effect on the receiver.
     */
    private void general420mAInfraRed() {
        if (min_pcnt_lfl.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing Min %LFL", this);
        } else if (max_pcnt_lfl.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing Max %LFL", this);
        } else if (!rb_maInstrument.isChecked() && !rb_processValue.isChecked()) {
            ToastUtil.makeToast("Select a mA Instrument  or %LFL to check", this);

        } else if (mAInstrument.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing mA Instrument  or %LFL value", this);

        } else {

            Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
            intent.putExtra("tag", tag.getText().toString());
            intent.putExtra("selected", selected);
            intent.putExtra("selectedUnit", selectedUnit);
            intent.putExtra("mAInstrument", mAInstrument.getText().toString());
            intent.putExtra("selectedProcessValue", String.valueOf(rb_maInstrument.isChecked()));
            intent.putExtra("min_pcnt_lfl", min_pcnt_lfl.getText().toString());
            intent.putExtra("max_pcnt_lfl", max_pcnt_lfl.getText().toString());
            startActivity(intent);
        }

    }

    /**
     * Plain 4-20 mA variant: both range limits, a radio choice and the shared value field must be
     * filled before ResultActivity starts.
     */
    private void general420mA() {

        if (minimum_range.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing Minimum range", this);
        } else if (max_range.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing Maximum range", this);
        } else if (!rb_maInstrument.isChecked() && !rb_processValue.isChecked()) {
            ToastUtil.makeToast("Select a mA Instrument  or Process value", this);

        } else if (mAInstrument.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing mA Instrument or Process value", this);

        } else {

            Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
            intent.putExtra("tag", tag.getText().toString());
            intent.putExtra("selected", selected);
            intent.putExtra("selectedUnit", selectedUnit);
            intent.putExtra("selectedProcessValue", String.valueOf(rb_maInstrument.isChecked()));
            intent.putExtra("minimum_range", minimum_range.getText().toString());
            intent.putExtra("max_range", max_range.getText().toString());
            intent.putExtra("mAInstrument", mAInstrument.getText().toString());
            startActivity(intent);
        }


    }

    /**
     * Mass flow sends no unit or radio extras, only the tag, the flow rate and the density.
     */
    private void massFlow() {
        if (mass_flow_rate.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing Mass flow", this);
        } else if (density.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing Density", this);

        } else {

            Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
            intent.putExtra("selected", selected);
            intent.putExtra("tag", tag.getText().toString());
            intent.putExtra("mass_flow_rate", mass_flow_rate.getText().toString());
            intent.putExtra("density", density.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * Pressure, temperature, raw flow and compressibility must all be filled, checked in that
     * order.
     */
    private void gcf() {

        if (pressure.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing Pressure", this);
        } else if (temperature.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing Temperature", this);
        } else if (raw_flow.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing Raw flow", this);
        } else if (compressibility.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing Compressibility", this);
        } else {

            Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
            intent.putExtra("selected", selected);
            intent.putExtra("tag", tag.getText().toString());
            intent.putExtra("pressure", pressure.getText().toString());
            intent.putExtra("temperature", temperature.getText().toString());
            intent.putExtra("raw_flow", raw_flow.getText().toString());
            intent.putExtra("compressibility", compressibility.getText().toString());
            startActivity(intent);
        }

    }

    /**
     * The max_dcs_range field is reported to the user as the ICSS range; k_factor is not checked
     * and is forwarded even when empty.
     */
    private void dpFlow() {

        if (max_dcs_range.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing ICSS range", this);
        } else if (max_dp.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing Max Diff. pressure", this);

        } else if (meas_dp.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.makeToast("Missing Measured Diff. pressure", this);

        } else {

            Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
            intent.putExtra("selected", selected);
            intent.putExtra("tag", tag.getText().toString());
            intent.putExtra("max_dcs_range", max_dcs_range.getText().toString());
            intent.putExtra("max_dp", max_dp.getText().toString());
            intent.putExtra("meas_dp", meas_dp.getText().toString());
            intent.putExtra("k_factor", k_factor.getText().toString());

            startActivity(intent);
        }
    }

    /**
     * Binds the spinner and installs the listener that switches panels and records selected;
     * public but only called from initUI here.
     */
    public void addSpinnerFlowTypeSelection() {

        typeofflow = findViewById(R.id.typeofflow);
        typeofflow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // The item view is recolored before selected is assigned, so any exception from
                // the cast or the color lookup skips the panel switch and leaves selected
                // unchanged.
                try {

                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.total_darkblue));

                    selected = parent.getItemAtPosition(pos).toString();

                    // Index 0 shows the empty-state image, hides every panel and disables
                    // calculate.
                    if (selected.equalsIgnoreCase(flowtype_array.get(0))) {
                        emptyState.setVisibility(View.VISIBLE);
                        dp.setVisibility(View.GONE);
                        gcf.setVisibility(View.GONE);
                        mass_flow.setVisibility(View.GONE);
                        general.setVisibility(View.GONE);
                        calculate.setEnabled(false);
                    } else if (selected.equalsIgnoreCase(flowtype_array.get(1))) {
                        emptyState.setVisibility(View.GONE);
                        dp.setVisibility(View.VISIBLE);
                        gcf.setVisibility(View.GONE);
                        mass_flow.setVisibility(View.GONE);
                        general.setVisibility(View.GONE);
                        calculate.setEnabled(true);

                    } else if (selected.equalsIgnoreCase(flowtype_array.get(2))) {

                        emptyState.setVisibility(View.GONE);
                        dp.setVisibility(View.GONE);
                        gcf.setVisibility(View.VISIBLE);
                        mass_flow.setVisibility(View.GONE);
                        general.setVisibility(View.GONE);
                        calculate.setEnabled(true);


                    } else if (selected.equalsIgnoreCase(flowtype_array.get(3))) {

                        emptyState.setVisibility(View.GONE);
                        dp.setVisibility(View.GONE);
                        gcf.setVisibility(View.GONE);
                        mass_flow.setVisibility(View.VISIBLE);
                        general.setVisibility(View.GONE);
                        calculate.setEnabled(true);


                    } else if (selected.equalsIgnoreCase(flowtype_array.get(4))) {

                        emptyState.setVisibility(View.GONE);
                        dp.setVisibility(View.GONE);
                        gcf.setVisibility(View.GONE);
                        mass_flow.setVisibility(View.GONE);
                        general.setVisibility(View.VISIBLE);

                        // Inside general, exactly one sub-panel is shown, so only the limit fields
                        // for the chosen variant are visible.
                        general_1.setVisibility(View.VISIBLE);
                        general_2.setVisibility(View.GONE);
                        general_3.setVisibility(View.GONE);


                        // The shared radio buttons are relabeled per variant; the click listener
                        // builds the field hint from this text, so a hint reflects the label at
                        // the time of the click, e.g. "Enter mA Instrument".
                        rb_maInstrument.setText("mA Instrument");
                        rb_processValue.setText("Process value");


                        calculate.setEnabled(true);


                    } else if (selected.equalsIgnoreCase(flowtype_array.get(5))) {

                        emptyState.setVisibility(View.GONE);
                        dp.setVisibility(View.GONE);
                        gcf.setVisibility(View.GONE);
                        mass_flow.setVisibility(View.GONE);
                        general.setVisibility(View.VISIBLE);

                        general_1.setVisibility(View.GONE);
                        general_2.setVisibility(View.VISIBLE);
                        general_3.setVisibility(View.GONE);

                        // Infra-red and open-path variants share the "mA from detector" label and
                        // differ only in the second button's label and in the visible sub-panel.
                        rb_maInstrument.setText("mA from detector");
                        rb_processValue.setText("% LFL to check");


                        calculate.setEnabled(true);


                    } else if (selected.equalsIgnoreCase(flowtype_array.get(6))) {

                        emptyState.setVisibility(View.GONE);
                        dp.setVisibility(View.GONE);
                        gcf.setVisibility(View.GONE);
                        mass_flow.setVisibility(View.GONE);
                        general.setVisibility(View.VISIBLE);

                        general_1.setVisibility(View.GONE);
                        general_2.setVisibility(View.GONE);
                        general_3.setVisibility(View.VISIBLE);

                        rb_maInstrument.setText("mA from detector");
                        rb_processValue.setText("LFL.m to check");


                        calculate.setEnabled(true);


                    } else {

                        emptyState.setVisibility(View.VISIBLE);
                        dp.setVisibility(View.GONE);
                        gcf.setVisibility(View.GONE);
                        mass_flow.setVisibility(View.GONE);
                        general.setVisibility(View.GONE);
                        calculate.setEnabled(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Nothing changes here, so the last panel and selected value remain as they were.
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }


    /**
     * Unit buttons only record selectedUnit; the two value buttons only enable the shared field
     * and set its hint, and do not change selectedUnit.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.rb_bar:
                    selectedUnit = "bar";
                    break;

                case R.id.rb_m3h:
                    selectedUnit = "m3/h";
                    break;

                case R.id.rb_percent:
                    selectedUnit = "%";
                    break;

                case R.id.rb_degrees:
                    // The Unicode degree-Celsius sign, so a temperature unit is sent as a single
                    // character.
                    selectedUnit = "\u2103";
                    break;

                case R.id.rb_maInstrument:
                    // The shared field is enabled by either value button, and the hint names the
                    // chosen button's current label.
                    mAInstrument.setEnabled(true);
                    mAInstrument.setHint("Enter " + rb_maInstrument.getText());

                    break;

                case R.id.rb_processValue:
                    mAInstrument.setEnabled(true);
                    mAInstrument.setHint("Enter " + rb_processValue.getText());
                    break;
            }
        }
    };

    /**
     * Ends this activity with a plain finish, so returning here later builds the screen anew
     * through onCreate.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
