/*
 * Static helpers used across the SDK: an immediately discarded verbose-log check, argument and
 * bounds checks, coroutine resume, cancel and cancellation-check helpers, OkHttp task logging, and
 * small formatting and parsing routines. The methods share no mutable state apart from the static
 * callback field. The marker Symbols are created once in the static initializer, so each name maps
 * to a single shared instance.
 */
package com.payu.gpay.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import com.payu.nfc.interfaces.NfcCallback;

import java.io.PrintStream;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.UndeliveredElementException;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.CoroutineContextKt;

public class CommonUtils {

    public static final Symbol EMPTY_MARKER;
    public static final Symbol OFFER_SUCCESS_MARKER;
    public static final Symbol OFFER_FAILED_MARKER;
    public static final Symbol POLL_FAILED_MARKER;
    public static final Symbol ENQUEUE_FAILED_MARKER;
    public static final Symbol ON_CLOSE_HANDLER_INVOKED_MARKER;
    public static final Symbol NULL_MARKER;

    /**
     * Checks whether verbose logging is enabled for the PAYU tag; the result is not used.
     */
    public static synchronized void logIfVerbose() {
        // The result is discarded, so calling this has no visible effect apart from taking the
        // class lock.
        Log.isLoggable("PAYU", Log.VERBOSE);
    }

    public final static void logTaskEvent(okhttp3.internal.concurrent.Task task, okhttp3.internal.concurrent.TaskQueue taskRunner, String message) {
        okhttp3.internal.concurrent.TaskRunner.Companion.getClass();
        // Pads the message on the right to 22 characters, so that task names line up in the "queue
        // message: task" FINE log lines.
        String paddedMessage = String.format("%-22s", message);

        okhttp3.internal.concurrent.TaskRunner.Companion.getLogger().fine(taskRunner.getName$okhttp() + " " + paddedMessage + ": " + task.getName());
    }

    /**
     * Runs the handler for an element that could not be delivered and returns the accumulated
     * exception, so callers can thread it through several elements. A new failure is added as
     * suppressed to the existing exception unless it is that exception's own cause. In that case,
     * or when there is no exception yet, a new UndeliveredElementException wraps it.
     */
    public final static UndeliveredElementException callUndeliveredHandler(Function1 fn, Object value, UndeliveredElementException undelivered) {
        try {
            fn.invoke(value);
        } catch (Throwable error) {
            if (undelivered != null && undelivered.getCause() != error) {
                addSuppressedException(undelivered, error);
            } else {
                undelivered = new UndeliveredElementException("Exception in undelivered element handler for " + value, error);
            }
        }

        return undelivered;
    }

    public final static void throwIfJobCancelled(CoroutineContext currentContinuation) {
        // A context without a Job never throws; only a Job that is no longer active raises its
        // cancellation exception.
        Job job = currentContinuation.get(Job.Key);

        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    public final static String formatDuration(long nanos) {
        String formatted;

        // Rounds half away from zero, since Java division truncates toward zero. The thresholds
        // sit 500 units below each boundary, so 999600 ns becomes (999600+500000)/1000000 = "1 ms"
        // rather than "1000 µs", and -1500 ns becomes (-1500-500)/1000 = "-2 µs".
        if (nanos <= -999500000L) {
            formatted = (nanos - 500000000L) / 1000000000 + " s ";
        } else if (nanos <= -999500L) {
            formatted = (nanos - 500000L) / 1000000 + " ms";
        } else if (nanos <= 0L) {
            formatted = (nanos - 500L) / 1000 + " \u00b5s";
        } else if (nanos < 999500L) {
            formatted = (nanos + 500L) / 1000 + " \u00b5s";
        } else if (nanos < 999500000L) {
            formatted = (nanos + 500000L) / 1000000 + " ms";
        } else {
            formatted = (nanos + 500000000L) / 1000000000 + " s ";
        }

        // Every unit suffix is three characters (" s " has a trailing space), and padding to width
        // 6 right-aligns the result, for example "  1 ms".
        return String.format("%6s", formatted);
    }

    public static void applyImeHint(View view, EditorInfo outAttrs, InputConnection ic) {
        // Only fills the hint when an input connection exists and no hint is set yet. The walk
        // stops at the first WithHint ancestor, or when the parent is no longer a View, in which
        // case hintText stays null.
        if (ic != null && outAttrs.hintText == null) {
            ViewParent viewParent;
            for (viewParent = view.getParent(); viewParent instanceof View; viewParent = viewParent.getParent()) {
                if (viewParent instanceof WithHint) {
                    WithHint textInputLayout = (WithHint) viewParent;

                    outAttrs.hintText = textInputLayout.getHint();
                    return;
                }
            }


        } else {
            return;
        }
    }

    public final static void reportException(String message, Throwable exception) {
        PrintStream errorStream = System.err;

        errorStream.println(message);
        errorStream = System.err;

        errorStream.println("Reported exception:");
        // printStackTrace also writes to System.err, so the message, the header and the trace
        // appear in that order on one stream.
        exception.printStackTrace();
    }

    public final static void resumeWithContext(DispatchedTask dispatchedTask, Continuation continuation, boolean asContinuation) {
        // The task state is split into either a failure Result or a plain value before it is
        // passed to resumeWith.
        Object exception = dispatchedTask.takeState$kotlinx_coroutines_core();
        Object result;
        Throwable failure = dispatchedTask.getExceptionalResult$kotlinx_coroutines_core(exception);
        if (failure != null) {
            result = kotlin.ResultKt.createFailure(failure);
        } else {
            result = dispatchedTask.getSuccessfulResult$kotlinx_coroutines_core(exception);
        }

        if (asContinuation) {
            // When asContinuation is true, the continuation must be a DispatchedContinuation, or
            // this cast throws ClassCastException.
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;

            Continuation delegate = dispatchedContinuation.continuation;

            Object countOrElement = dispatchedContinuation.countOrElement;

            CoroutineContext context = delegate.getContext();
            // Installs the delegate's thread-context elements for the duration of the resume. The
            // previous value is kept so the finally block can put it back.
            Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
            UndispatchedCoroutine undispatchedCompletion;
            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                undispatchedCompletion = CoroutineContextKt.updateUndispatchedCompletion(delegate, context, oldValue);
            } else {
                undispatchedCompletion = null;
            }

            try {
                dispatchedContinuation.continuation.resumeWith(result);

            } finally {
                // Restore the previous thread context unless an undispatched completion keeps it.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            // The plain path resumes directly, without touching the thread context.
            continuation.resumeWith(result);
        }
    }


    public final static int hexValue(char digit) {
        int value;
        // Uses the ASCII codes of '0', 'a' and 'A'. For example, 'c' gives 99 - 97 + 10 = 12 and
        // 'C' gives 67 - 65 + 10 = 12.
        if ('0' <= digit && '9' >= digit) {
            value = digit - 48;
        } else if ('a' <= digit && 'f' >= digit) {
            value = digit - 97 + 10;
        } else {
            if (!('A' <= digit && 'F' >= digit)) {
                throw new IllegalArgumentException("Unexpected hex digit: " + digit);
            }

            value = digit - 65 + 10;
        }

        return value;
    }

    public final static void addSuppressedException(Throwable first, Throwable second) {
        // Skips self-suppression, which Throwable.addSuppressed rejects with
        // IllegalArgumentException.
        if (first != second) {
            first.addSuppressed(second);
        }

    }

    public final static void cancelJob(CoroutineContext context, CancellationException cause) {
        // A no-op when the context has no Job.
        Job job = context.get(Job.Key);
        if (job != null) {
            job.cancel(cause);
        }

    }

    public static void requireArgument(boolean value, String lazyMessage) {
        if (!value) {
            throw new IllegalArgumentException(lazyMessage);
        }
    }

    public static void requireNonNegative(int index) {
        if (index < 0) {
            // Thrown without a message, unlike requireArgument.
            throw new IllegalArgumentException();
        }
    }

    public static void requireNonNull(Object value, String lazyMessage) {
        if (value == null) {
            throw new NullPointerException(lazyMessage);
        }
    }

    public final static void checkBounds(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount is negative whenever either one is. Comparing size - offset
        // avoids overflow in offset + byteCount. For example, size 10, offset 8 and byteCount 3
        // fail because 2 < 3.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public final static int compareNullable(Comparable a, Comparable b) {
        int it;
        // Reference equality covers two nulls. Otherwise null sorts before any value, and two
        // non-null values use compareTo.
        if (a == b) {
            it = 0;
        } else if (a == null) {
            it = -1;
        } else if (b == null) {
            it = 1;
        } else {
            it = a.compareTo(b);
        }

        return it;
    }

    public final static void logSlf4jMessage(String message) {
        PrintStream errorStream = System.err;

        errorStream.println("SLF4J: " + message);
    }

    static {
        EMPTY_MARKER = new Symbol("EMPTY");
        OFFER_SUCCESS_MARKER = new Symbol("OFFER_SUCCESS");
        OFFER_FAILED_MARKER = new Symbol("OFFER_FAILED");
        POLL_FAILED_MARKER = new Symbol("POLL_FAILED");
        ENQUEUE_FAILED_MARKER = new Symbol("ENQUEUE_FAILED");
        ON_CLOSE_HANDLER_INVOKED_MARKER = new Symbol("ON_CLOSE_HANDLER_INVOKED");
        NULL_MARKER = new Symbol("NULL");
    }


    public static NfcCallback callback;
    /**
     * Lowercase digits indexed by value, the reverse of hexValue for lowercase input:
     * HEX_DIGITS[12] is 'c'.
     */
    public static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public void a() {

    }

    public void onMessage(String message) {
    }

    public void onValue(int value) {
        throw null;
    }
}
