/*
 * Resolves the package's launch intent to an activity class, then brings that activity up through
 * Robolectric and prints its title and the text of every leaf view, depth first. Nothing is
 * asserted.
 */
package com.zaltario.developmenttracker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app as the launcher does and prints what its first screen shows. README
 * names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws ClassNotFoundException {
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next statement would then throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the layout is inflated before it is printed.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Screen: " + activity.getTitle());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * Groups print nothing themselves and only recurse. Views that are neither a Button nor a
     * TextView, such as images, print nothing.
     */
    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof Button) {
            // Button extends TextView, so it must be tested first; buttons print in brackets.
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in parentheses instead, so blank inputs still show
            // what they are for.
            System.out.println(text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")");
        }
    }
}
