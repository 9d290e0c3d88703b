package quaroza.flowcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone does, from the manifest's launcher intent, and prints what the user
 * then sees. Run it with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Builds and shows the activity that the manifest names as the launcher.
     */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void start() throws ClassNotFoundException {
        Activity screen = launch();
        System.out.println("Launch screen: " + screen.getClass().getSimpleName());
        Spinner typeofflow = (Spinner) screen.findViewById(R.id.typeofflow);
        for (int i = 0; i < typeofflow.getCount(); i++) {
            System.out.println("  flow type " + i + ": " + typeofflow.getItemAtPosition(i));
        }
        System.out.println("Started on top: " + shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName());
    }
}
