/*
 * Checks the golden-rules pager: it shows a first page, switches to rule one through work posted
 * from a worker thread, and then steps with wraparound until the close button finishes it. A
 * second test checks that SessionManager keeps strings in the activity's own preferences. Each
 * test builds a fresh activity in open.
 */
package quaroza.flowcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoldenRuleActivityTest {

    private GoldenRuleActivity rules;

    @Before
    public void open() {
        rules = Robolectric.buildActivity(GoldenRuleActivity.class).setup().get();
    }

    /** Runs what the worker thread posted and returns the drawable that the pager shows. */
    private int shownRule() {
        // Runs what the worker thread posted to the main looper, so the image reflects the latest
        // page before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = (ImageView) rules.findViewById(R.id.iv_goldenrule);
        // Gives 0 while nothing is drawn, or else the resource id the drawable came from.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private void click(int id, int times) {
        for (int n = 0; n < times; n++) {
            rules.findViewById(id).performClick();
        }
    }

    @Test
    public void showsFirstPageThenRuleOneAndStepsWithWrapsUntilClosed() throws InterruptedException {
        boolean firstPageShown = false;
        // The change to rule one comes from another thread after a delay, so the loop polls for up
        // to ten seconds and records whether the first page appeared meanwhile.
        long deadline = System.currentTimeMillis() + 10000;
        int shown;
        while ((shown = shownRule()) != R.drawable.goldenrule1 && System.currentTimeMillis() < deadline) {
            firstPageShown |= shown == R.drawable.firstpage;
            Thread.sleep(100);
        }
        assertTrue(firstPageShown);
        assertEquals(R.drawable.goldenrule1, shown);
        assertEquals(View.VISIBLE, rules.findViewById(R.id.previous).getVisibility());
        assertEquals(View.VISIBLE, rules.findViewById(R.id.next).getVisibility());

        // Eleven steps from rule one reach rule twelve. Next from twelve wraps to rule one without
        // the first page, while previous from rule one goes to the first page and then wraps to
        // rule twelve.
        click(R.id.next, 11);
        assertEquals(R.drawable.goldenrule12, shownRule());
        click(R.id.next, 1);
        assertEquals(R.drawable.goldenrule1, shownRule());
        click(R.id.previous, 1);
        assertEquals(R.drawable.firstpage, shownRule());
        click(R.id.previous, 1);
        assertEquals(R.drawable.goldenrule12, shownRule());

        click(R.id.btn_close, 1);
        assertTrue(rules.isFinishing());
    }

    @Test
    public void sessionManagerKeepsStringsInThePagerPreferences() {
        SessionManager session = new SessionManager(rules.getPrefCacheSharedPreferences());
        session.setStringPrefrences(SessionManager.GOLDEN_RULE, "shown");
        assertEquals("shown", session.getStringPrefrences(SessionManager.GOLDEN_RULE));
        // A key that was never stored reads back as an empty string.
        assertEquals("", session.getStringPrefrences("absent"));
    }
}
