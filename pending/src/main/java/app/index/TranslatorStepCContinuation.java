/*
 * Carries the input string and the resume label of OnnxTranslator.translate across suspensions.
 * When resumed, it records the result, flags label and calls translate again with null and this
 * continuation.
 */
package app.index;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state machine for OnnxTranslator.translate.
 */
public final class TranslatorStepCContinuation extends ContinuationImpl {
    public final OnnxTranslator translator;
    public Object result;
    public String input;
    public int label;

    public TranslatorStepCContinuation(OnnxTranslator translator, ContinuationImpl $completion) {
        super($completion);
        this.translator = translator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return translator.translate(null, this);
    }
}
