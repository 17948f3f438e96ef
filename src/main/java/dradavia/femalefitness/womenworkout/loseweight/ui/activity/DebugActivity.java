/*
 * An AppCompatActivity subclass with no behaviour of its own. Its only member is a public static,
 * zero-length array of Kotlin property references that other code reads.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.reflect.KProperty;

/**
 * The debug screen, which the first commit does not hold: its click and check listeners (step data, seeded
 * history, flags, ...) take it as their owner and read its delegated properties.
 */
public class DebugActivity extends AppCompatActivity {
    @SuppressWarnings("unchecked")
    public static final KProperty<Object>[] propertyDelegates = new KProperty[0];
}
