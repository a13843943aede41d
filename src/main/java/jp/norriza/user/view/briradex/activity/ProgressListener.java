/*
 * Adapts a one-argument function call to BriraDexDetailActivity.progressListener on the bound
 * activity. It unboxes the Number argument to an int and returns Unit.
 */
package jp.norriza.user.view.briradex.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ProgressListener extends FunctionReferenceImpl implements Function1 {
    ProgressListener(Object obj) {
        super(1, obj, BriraDexDetailActivity.class, "progressListener", "progressListener(I)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-Number argument would fail the cast; null would fail with a NullPointerException.
        invoke(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int progress) {
        ((BriraDexDetailActivity) this.receiver).progressListener(progress);
    }
}
