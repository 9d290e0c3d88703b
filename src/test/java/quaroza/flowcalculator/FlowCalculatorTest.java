/*
 * Captures System.out around FlowCalculator.calculate and checks both printed lines, restoring the
 * original stream in finally.
 */
package quaroza.flowcalculator;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class FlowCalculatorTest {

    @Test
    public void calculatePrintsDerivedKFactorAndFlow() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // 100 / sqrt(25) = 20, then 20 × sqrt(16) = 80.
            FlowCalculator.calculate("100", "16", "25");
        } finally {
            System.setOut(out);
        }
        assertEquals("K factor: 20.0" + System.lineSeparator() + "Flow: 80.0" + System.lineSeparator(), printed.toString());
    }
}
