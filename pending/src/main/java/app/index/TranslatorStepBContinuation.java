/*
 * Holds what OnnxTranslator.loadSessions needs across suspensions: an a_2 value, a text, an index
 * and a count. When resumed, it stores the result, sets the sign bit of label and calls
 * loadSessions again with itself.
 */
package app.index;

import gc.a_2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state machine for OnnxTranslator.loadSessions.
 */
public final class TranslatorStepBContinuation extends ContinuationImpl {
    public final OnnxTranslator translator;
    public a_2 lock;
    public String text;
    public Object result;
    public int index;
    public int count;
    public int label;

    public TranslatorStepBContinuation(OnnxTranslator translator, ContinuationImpl $completion) {
        super($completion);
        this.translator = translator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return translator.loadSessions(this);
    }
}
