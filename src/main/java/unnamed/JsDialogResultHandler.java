/*
 * Settles a WebView JavaScript dialog's JsResult once a PromiseResult arrives through invoke. A
 * failed outcome has its throwable sent to the host's ErrorReporter and leaves the JsResult
 * untouched. Otherwise, variant 0 confirms only on a true value and cancels on anything else,
 * while every other variant confirms.
 */
package unnamed;

import android.webkit.JsResult;

import java.util.Objects;

public final class JsDialogResultHandler implements ResultCallback2 {
    public final int variant;
    public final DialogContext context;
    public final JsResult result;

    public JsDialogResultHandler(DialogContext dialogContext, JsResult jsResult, int variant) {
        this.variant = variant;
        this.context = dialogContext;
        this.result = jsResult;
    }

    @Override
    public final Object invoke(Object obj) {
        PromiseResult outcome = (PromiseResult) obj;
        switch (this.variant) {
            case 0:
                if (outcome.failed) {
                    ErrorReporter errorReporter = this.context.host.reporter;
                    Throwable throwable = outcome.throwable;
                    // A failed outcome without a throwable throws NullPointerException here
                    // instead of being reported.
                    Objects.requireNonNull(throwable);
                    errorReporter.getClass();
                    ErrorReporter.report(throwable);
                } else if (Boolean.TRUE.equals(outcome.value)) {
                    this.result.confirm();
                } else {
                    this.result.cancel();
                }
                return null;
            default:
                if (outcome.failed) {
                    ErrorReporter errorReporter = this.context.host.reporter;
                    Throwable throwable = outcome.throwable;
                    Objects.requireNonNull(throwable);
                    errorReporter.getClass();
                    ErrorReporter.report(throwable);
                } else {
                    this.result.confirm();
                }
                return null;
        }
    }
}
