/*
 * The start command (see the README): starts the backend stand-in and the app's launcher activity under Robolectric,
 * as the manifest's launcher intent names it, and prints what the first screen shows. Not a test: its main method
 * runs Robolectric's runner on the nested class once.
 */
package com.ixreto.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(FirstScreen.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Robolectric's Android 15 launches the activities of an ActivityGroup (MainActivity's tabs) only with the
     * sdk-sandbox activity flags off: with them on it asks a package manager call it does not support.
     */
    public static void allowActivityGroups() throws ClassNotFoundException {
        Class<?> flags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        Object off = Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[] {flags}, (p, m, a) -> false);
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS", off);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class FirstScreen {

        @Test
        public void show() throws Exception {
            Backend backend = Backend.start();
            allowActivityGroups();
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity first = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("backend stand-in: " + backend.baseUrl());
            System.out.println("launcher activity: " + launch.getComponent().getClassName());
            System.out.println("first screen:");
            print(first.getWindow().getDecorView());
        }

        /** Each horizontal row of words on a line of its own, words apart by " | ". */
        private static void print(View v) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            if (v instanceof LinearLayout && ((LinearLayout) v).getOrientation() == LinearLayout.HORIZONTAL) {
                List<String> words = new ArrayList<>();
                collect(v, words);
                if (!words.isEmpty()) {
                    System.out.println("  " + String.join(" | ", words));
                }
            } else if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    print(((ViewGroup) v).getChildAt(i));
                }
            } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println("  " + ((TextView) v).getText());
            }
        }

        private static void collect(View v, List<String> words) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    collect(((ViewGroup) v).getChildAt(i), words);
                }
            } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                words.add(((TextView) v).getText().toString());
            }
        }
    }
}
