/*
 * Runnable that shows a short toast naming the workout encoded in encodedId. It splits the id into
 * a base (id / 1000) and a part ((id % 1000) / 10) and looks up the base's name through IdNames.
 * Depending on LongPredicates.matches, it may append a 1-based part number and a 1-based count
 * from counter.
 */
package app.support;

import android.content.Context;
import android.widget.Toast;

import java.util.Objects;

import checks.LongPredicates;
import runtime.IntHolder;
import runtime.NullChecks;
import app.strings.StringDecoder;
import app.listeners2.StringBuilderFactory;
import textformat.StringAppender;

public final class WorkoutTimeToastTask implements Runnable {
    public final long encodedId;
    public final IntHolder counter;
    public final Context context;

    public WorkoutTimeToastTask(long encodedId, IntHolder counter, Context context) {
        this.encodedId = encodedId;
        this.counter = counter;
        this.context = context;
    }

    @Override
    public final void run() {
        long encodedId = this.encodedId;
        IntHolder counter = this.counter;
        Context context = this.context;
        NullChecks.checkParameter(counter, StringDecoder.decode("", ""));
        NullChecks.checkParameter(context, StringDecoder.decode("", ""));
        // counter.value is read when run, so the toast shows the holder's value at that moment,
        // plus one.
        String suffix = LongPredicates.matches(encodedId) ? String.valueOf(counter.value + 1) : "";
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode("", ""));
        Objects.requireNonNull(IdCodec.INSTANCE);
        long divisor = 1000;
        // Example: encodedId 12345 gives base 12 and part 345 / 10 = 34, which shows as 35 after
        // the +1 when the base matches.
        long base = encodedId / divisor;
        long part = encodedId % divisor / 10;
        String partSuffix = LongPredicates.matches(base) ? StringBuilderFactory.create('_').append(part + 1L).toString() : "";
        StringAppender.appendWithSeparator(builder, IdNames.INSTANCE.nameOf(base) + partSuffix, '_', suffix);
        Toast.makeText(context, builder.append(StringDecoder.decode("", "")).toString(), 0).show();
    }
}
