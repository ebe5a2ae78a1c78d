/*
 * Pointer input handler that runs a new ZoomPanGesture for each gesture in the scope, using
 * awaitEachGesture. It passes along the drag offset, dragging flag and gesture state objects it
 * was built with, and a null fourth argument.
 */
package app.ui.screen;

import androidx.compose.foundation.gestures.ForEachGestureKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** 将每个手势交给 ZoomPanGesture 处理。 */
public final class PointerGestureHandler implements PointerInputEventHandler {
	public final MutableFloatState dragOffset;
	public final MutableState gestureState;
	public final MutableState isDraggingState;

	/**
	 * The second parameter becomes isDraggingState and the third gestureState, matching the order
	 * in which ZoomPanGesture receives them.
	 */
	public PointerGestureHandler(MutableFloatState mutableFloatState, MutableState mutableState,
			MutableState mutableState2) {
		this.dragOffset = mutableFloatState;
		this.isDraggingState = mutableState;
		this.gestureState = mutableState2;
	}

	@Override
	public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
		Object awaitEachGesture = ForEachGestureKt.awaitEachGesture(pointerInputScope,
				new ZoomPanGesture(this.dragOffset, this.isDraggingState, this.gestureState, null), continuation);
		// Returns COROUTINE_SUSPENDED when the gesture loop suspends, so the caller resumes this
		// coroutine later. Any other result means the loop has ended, and Unit is returned.
		return awaitEachGesture == CoroutineSingletons.COROUTINE_SUSPENDED ? awaitEachGesture : Unit.INSTANCE;
	}
}
