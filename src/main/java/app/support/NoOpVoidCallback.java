/*
 * Shared single-argument callback that ignores its Void argument and returns Unit.
 * SmsRetrieverManager uses it as the success handler of startSmsRetriever, so a successful start
 * triggers no action.
 */
package app.support;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class NoOpVoidCallback extends Lambda implements Function1 {
    public static final NoOpVoidCallback INSTANCE = new NoOpVoidCallback();

    NoOpVoidCallback() {
        super(1);
    }

    public final void invoke(Void value) { }

    @Override
    public Object invoke(Object p1) {
        invoke((Void) p1);
        return Unit.INSTANCE;
    }
}
