/*
 * Supplies a one-argument Kotlin function object that casts its argument to Throwable, rejects
 * null, and returns null, so the error is discarded.
 */
package app.support;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Callback that accepts a Throwable and ignores it; both variants behave the same.
public final class ThrowableIgnorer extends Lambda implements Function1 {
    public static final ThrowableIgnorer DEFAULT_INSTANCE = new ThrowableIgnorer(0);
    public static final ThrowableIgnorer ALTERNATE_INSTANCE = new ThrowableIgnorer(1);
    public final int variant;

    @Override
    public final Object invoke(Object throwable) {
        // Variant is fixed at construction; the two shared instances use 0 and 1.
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter((Throwable) throwable, "it");
                return null;

            case 1:
                Intrinsics.checkNotNullParameter((Throwable) throwable, "it");
                return null;

            default:
                // Any other variant throws NullPointerException on invocation, not at
                // construction.
                throw null;
        }
    }

    public ThrowableIgnorer(int variant) {
        // Passes arity 1 to the Kotlin Lambda base, matching Function1.
        super(1);
        this.variant = variant;
    }
}
