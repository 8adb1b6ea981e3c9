/*
 * Inflates the W7h home layout through data binding on a plain Robolectric activity. By
 * reflection, it checks that every final View field of the generated binding got its view, and
 * that the root hands back that same binding.
 */
package com.tordavia.oversea.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** The W7h home screen's layout comes up through data binding with every bound view in place. */
@RunWith(RobolectricTestRunner.class)
public class ActivityW7hHomeBindingTest {

    @Test
    public void everyBindingFieldIsSetToItsView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityW7hHomeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.activity_w7h_home, null, false);
        assertNotNull(binding);
        for (Field field : ActivityW7hHomeBinding.class.getDeclaredFields()) {
            // Only final fields of a View type are checked; all other fields are skipped.
            if (Modifier.isFinal(field.getModifiers()) && View.class.isAssignableFrom(field.getType())) {
                assertNotNull(field.getName(), field.get(binding));
            }
        }
        // getBinding reads the binding back from its root view, so this fails if inflate did not
        // attach it there.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }
}
