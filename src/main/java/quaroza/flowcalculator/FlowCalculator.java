package quaroza.flowcalculator;

/**
 * Static entry point taking the differential-pressure inputs as strings.
 */
public class FlowCalculator {

    public static void calculate(String max_dcs_range, String meas_dp, String max_dp) {
        System.out.println("");
    }
}
