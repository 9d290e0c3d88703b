package quaroza.flowcalculator;

/**
 * Static entry point taking the differential-pressure inputs as strings.
 */
public class FlowCalculator {

    public static void calculate(String max_dcs_range, String meas_dp, String max_dp) {
        // Derived factor, as in ResultActivity.dpFlow with no K factor.
        double kFactor = Double.parseDouble(max_dcs_range) / Math.sqrt(Double.parseDouble(max_dp));
        System.out.println("K factor: " + kFactor);
        System.out.println("Flow: " + kFactor * Math.sqrt(Double.parseDouble(meas_dp)));
    }
}
