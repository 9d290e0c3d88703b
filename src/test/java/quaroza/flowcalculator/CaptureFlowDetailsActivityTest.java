/*
 * Robolectric tests that drive the flow-calculator form through its spinner, text fields, radio
 * buttons and Calculate button. Each test then builds the result screen from the intent the form
 * started and reads its labels and values. The @Before step launches the app and removes the first
 * started intent from the queue, so later getNextStartedActivity calls see only what Calculate
 * starts. Visibility checks must come after choose has idled the main looper, and calculate must
 * come after the typing it depends on.
 */
package quaroza.flowcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the form screen as a user does, from the app's launch intent, and reads the result screen
 * that it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureFlowDetailsActivityTest {

    /**
     * The four form containers under test; flow types 4 to 6 all share the general container and
     * differ only in which general_N sub-form shows.
     */
    private static final int[] FORMS = {R.id.dp, R.id.gcf, R.id.mass_flow, R.id.general};

    private Activity form;
    /**
     * Intent the form starts as soon as it launches; it is taken here so it cannot be mistaken for
     * a result intent later.
     */
    private Intent startedOnTop;

    @Before
    public void launch() throws ClassNotFoundException {
        form = StartApp.launch();
        // getNextStartedActivity removes the intent from Robolectric's queue, so the assertNull
        // checks in missingInputShowsItsToastAndStartsNoResult see only what Calculate would
        // start.
        startedOnTop = shadowOf(form).getNextStartedActivity();
    }

    private void choose(int flowType) {
        ((Spinner) form.findViewById(R.id.typeofflow)).setSelection(flowType);
        // Spinner selection callbacks are posted to the main looper, so without idling it the form
        // would not yet have switched its visible containers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private void click(int id) {
        form.findViewById(id).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Presses Calculate and opens the result screen with the intent that the form started. */
    private Activity calculate() {
        click(R.id.calculate);
        // Null if validation stopped the form from starting anything, in which case building the
        // result screen would fail.
        Intent started = shadowOf(form).getNextStartedActivity();
        // setup runs create, start and resume, so the result views are filled before they are
        // read.
        return Robolectric.buildActivity(ResultActivity.class, started).setup().get();
    }

    @Test
    public void launchOpensFormWithFadeAndGoldenRulesOnTop() {
        assertTrue(form instanceof CaptureFlowDetailsActivity);
        assertEquals(R.anim.fadein, shadowOf(form).getPendingTransitionEnterAnimationResourceId());
        assertEquals(GoldenRuleActivity.class.getName(), startedOnTop.getComponent().getClassName());
    }

    @Test
    public void eachFlowTypeShowsOnlyItsForm() {
        // Index 0 is a placeholder for the no-selection entry, which is checked on its own after
        // the loop.
        int[] formOfType = {0, R.id.dp, R.id.gcf, R.id.mass_flow, R.id.general, R.id.general, R.id.general};
        int[] generalOfType = {0, 0, 0, 0, R.id.general_1, R.id.general_2, R.id.general_3};
        String[] processLabel = {null, null, null, null, "Process value", "% LFL to check", "LFL.m to check"};
        for (int type = 1; type <= 6; type++) {
            choose(type);
            assertFalse(shown(form, R.id.emptyState));
            for (int id : FORMS) {
                assertEquals(id == formOfType[type], shown(form, id));
            }
            // Sub-forms are only compared for types 4 to 6, because for other types the whole
            // general container is already hidden.
            for (int id : new int[] {R.id.general_1, R.id.general_2, R.id.general_3}) {
                if (generalOfType[type] != 0) {
                    assertEquals(id == generalOfType[type], shown(form, id));
                }
            }
            if (processLabel[type] != null) {
                assertEquals(processLabel[type], text(form, R.id.rb_processValue));
            }
            assertTrue(form.findViewById(R.id.calculate).isEnabled());
        }
        choose(0);
        assertTrue(shown(form, R.id.emptyState));
        for (int id : FORMS) {
            assertFalse(shown(form, id));
        }
        assertFalse(form.findViewById(R.id.calculate).isEnabled());
    }

    @Test
    public void radioButtonsRecordUnitAndOpenTheValueField() {
        // Type 5 is used here because its value field starts disabled until a mode radio button is
        // chosen.
        choose(5);
        View value = form.findViewById(R.id.mAInstrument);
        assertFalse(value.isEnabled());
        click(R.id.rb_maInstrument);
        assertTrue(value.isEnabled());
        assertEquals("Enter mA from detector", ((TextView) value).getHint().toString());
        click(R.id.rb_processValue);
        assertEquals("Enter % LFL to check", ((TextView) value).getHint().toString());

        // Each unit radio button should store its symbol string in the activity's selectedUnit
        // field, the last being the degree Celsius sign.
        int[] units = {R.id.rb_bar, R.id.rb_m3h, R.id.rb_percent, R.id.rb_degrees};
        String[] symbols = {"bar", "m3/h", "%", "\u2103"};
        for (int n = 0; n < units.length; n++) {
            click(units[n]);
            assertEquals(symbols[n], ((CaptureFlowDetailsActivity) form).selectedUnit);
        }
    }

    @Test
    public void dpFlowDerivesOrTakesTheKFactor() {
        choose(1);
        type(R.id.tag, "FT-100");
        type(R.id.max_dcs_range, "100");
        type(R.id.max_dp, "25");
        type(R.id.meas_dp, "16");
        Activity result = calculate();
        assertEquals("FT-100", text(result, R.id.result_tag));
        assertEquals("K factor", text(result, R.id.label_1));
        // The expected numbers match K = 100 / √25 = 20 and flow = 20 × √16 = 80.
        assertEquals("20", text(result, R.id.result_1));
        assertEquals("80", text(result, R.id.result_2));

        // With a K factor typed in, the expected flow drops to 10 × √16 = 40, so the typed value
        // replaces the derived one.
        type(R.id.k_factor, "10");
        result = calculate();
        assertEquals("10", text(result, R.id.result_1));
        assertEquals("40", text(result, R.id.result_2));
    }

    @Test
    public void gasCompensatedFlowFillsThreeRows() {
        choose(2);
        type(R.id.pressure, "0");
        type(R.id.temperature, "15");
        type(R.id.raw_flow, "100");
        type(R.id.compressibility, "1");
        Activity result = calculate();
        assertEquals("100", text(result, R.id.result_1));
        // 2,400 is 24 times the raw flow of 100, and the third row, 2.4, is a thousandth of it;
        // this row only appears for this flow type.
        assertEquals("2,400", text(result, R.id.result_2));
        assertEquals("2.4", text(result, R.id.result_3));
        assertTrue(shown(result, R.id.result_3));
    }

    @Test
    public void massFlowGivesVolumetricFlowInOneRow() {
        choose(3);
        type(R.id.mass_flow_rate, "1000");
        type(R.id.density, "800");
        Activity result = calculate();
        assertEquals("Volumetric flow rate  (m3/h)", text(result, R.id.label_1));
        // 1000 / 800 = 1.25. The second and third rows stay hidden because mass flow yields a
        // single value.
        assertEquals("1.25", text(result, R.id.result_1));
        assertFalse(shown(result, R.id.result_2));
        assertFalse(shown(result, R.id.result_3));
    }

    @Test
    public void general420mAConvertsBothWays() {
        choose(4);
        type(R.id.minimum_range, "0");
        type(R.id.max_range, "100");
        click(R.id.rb_bar);
        click(R.id.rb_maInstrument);
        type(R.id.mAInstrument, "12");
        Activity result = calculate();
        assertEquals("Equivalent process value \n(bar)", text(result, R.id.label_1));
        // 12 mA is halfway along the 4–20 mA span, so on a 0–100 range it maps to (12 − 4) / 16 ×
        // 100 = 50.
        assertEquals("50", text(result, R.id.result_1));
        assertFalse(shown(result, R.id.result_2));

        click(R.id.rb_processValue);
        // The same field holds the process value once the process-value radio is chosen, and 50
        // maps back to 12 mA.
        type(R.id.mAInstrument, "50");
        result = calculate();
        assertEquals("Equivalent process value \n(mA)", text(result, R.id.label_1));
        assertEquals("12", text(result, R.id.result_1));
    }

    @Test
    public void infraRedDetectorConvertsBothWaysWithRawCount() {
        choose(5);
        type(R.id.min_pcnt_lfl, "0");
        type(R.id.max_pcnt_lfl, "100");
        click(R.id.rb_maInstrument);
        type(R.id.mAInstrument, "12");
        Activity result = calculate();
        assertEquals("Lower flammable limit (%LFL)", text(result, R.id.label_1));
        assertEquals("50", text(result, R.id.result_1));
        // The raw count is the same in both directions, since both directions work from the same
        // 12 mA point.
        assertEquals("1,965.5", text(result, R.id.result_2));

        click(R.id.rb_processValue);
        type(R.id.mAInstrument, "50");
        result = calculate();
        assertEquals("12", text(result, R.id.result_1));
        assertEquals("Expected Raw count(approx)", text(result, R.id.label_2));
        assertEquals("1,965.5", text(result, R.id.result_2));
    }

    @Test
    public void openPathDetectorConvertsBothWaysWithWholeRawCount() {
        choose(6);
        type(R.id.min_lfl, "0");
        type(R.id.max_lfl, "5");
        click(R.id.rb_maInstrument);
        type(R.id.mAInstrument, "12");
        Activity result = calculate();
        assertEquals("Lower flammable limit (LFL.m)", text(result, R.id.label_1));
        assertEquals("2.5", text(result, R.id.result_1));
        // The whole-number formatter is used here, so 1,965.5 becomes 1966 by rounding half to
        // even.
        assertEquals("1966", text(result, R.id.result_2));

        click(R.id.rb_processValue);
        type(R.id.mAInstrument, "2.5");
        result = calculate();
        assertEquals("12", text(result, R.id.result_1));
        assertEquals("Expected Raw count(approx)", text(result, R.id.label_2));
        assertEquals("1966", text(result, R.id.result_2));
    }

    @Test
    public void missingInputShowsItsToastAndStartsNoResult() {
        choose(1);
        click(R.id.calculate);
        // With nothing typed, the first complaint concerns the ICSS range, and no result intent is
        // queued.
        assertEquals("\nMissing ICSS range\n", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        choose(4);
        type(R.id.minimum_range, "0");
        type(R.id.max_range, "100");
        click(R.id.calculate);
        // Even with the range filled, Calculate still needs a choice between mA instrument and
        // process value before it starts a result.
        assertEquals("\nSelect a mA Instrument  or Process value\n", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void resultCloseAndFormBackFinishTheScreens() {
        choose(3);
        type(R.id.mass_flow_rate, "1000");
        type(R.id.density, "800");
        Activity result = calculate();
        result.findViewById(R.id.btn_close).performClick();
        // The close button finishes the result screen only; the form has to be finished by the
        // back press.
        assertTrue(result.isFinishing());
        form.onBackPressed();
        assertTrue(form.isFinishing());
    }

    @Test
    public void toastsArePaddedAndNumbersFormatted() {
        ToastUtil.makeLongToast("Saved", form);
        assertEquals("\nSaved\n", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // Formatting uses digit grouping and at most four decimals, rounded, with no trailing
        // zeros, as "100" and "2.4" above also show.
        assertEquals("1,234.5679", ResultActivity.format(1234.56789));
        // Halves round to the even neighbour: 2.5 gives 2 and 3.5 gives 4.
        assertEquals("2", ResultActivity.formatWholeNumber(2.5));
        assertEquals("4", ResultActivity.formatWholeNumber(3.5));
    }
}
