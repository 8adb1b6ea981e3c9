package com.tordavia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.ManifestProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way Android does: the manifest's Application and content providers, then the
 * activity that the launcher intent resolves to, and on through each screen that hands over to
 * the next at once; prints the screen the user is left on: its view tree with ids and texts.
 * The cloud API's stand-in (stubs/) answers on this machine, as in the tests.
 * Run: mvn -B test -Dtest=AppStart (the plain test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        try (LocalApi api = new LocalApi()) {
            android.app.Application app = RuntimeEnvironment.getApplication();
            ManifestProviders.start();
            System.out.println("application: " + app.getClass().getName());
            Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().queryIntentActivities(next, 0).get(0);
            next.setClassName(app, info.activityInfo.name);
            Activity activity = null;
            while (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("activity: " + type.getName() + (activity.isFinishing() ? " (finishes, opens the next)" : ""));
                next = activity.isFinishing() ? shadowOf(app).getNextStartedActivity() : null;
            }
            // the screen's first answers from the stand-in
            long end = System.currentTimeMillis() + 2000;
            LocalApi.await(() -> System.currentTimeMillis() > end);
            print(activity.getWindow().getDecorView(), "");
            System.out.println("requests to the stand-in: " + api.requests);
        }
    }

    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
