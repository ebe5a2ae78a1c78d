/*
 * Routes one callback to one of several behaviours, chosen by `selector`, using the two captured
 * objects `targetA` and `targetB` and the argument passed to `invoke`. Each branch casts those
 * three values to the types it needs, so the selector and the captured objects must match when the
 * instance is built. The branches forward a constraints state to a producer, hide a dialog and
 * then either navigate to a file viewer or start opening a book, or toggle a zoom level.
 */
package app.lambdas

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.work.impl.constraints.ConstraintsState
import app.clean.ViewerResolver
import app.ui.FileManagerViewModel
import app.ui.OpenBookCoroutine
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/**
 * Lambda consolidada para múltiplas callbacks do projeto.
 * Substitui classes anônimas individuais de `Function1<T, R>` usadas como callbacks.
 */
class DispatchingLambda(
    val selector: Int,
    val targetA: Any?,
    val targetB: Any?
) : Function1<Any?, Any?> {
    /**
     * A mismatched selector and target type throws ClassCastException at the first cast; every
     * branch, including the early exit, yields Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            21 -> {
                val job: Job = targetA as Job
                val channel = targetB as ProducerScope<ConstraintsState>
                val event = p1 as ConstraintsState
                // The job is cancelled before the send, and `trySend` does not suspend, so a full
                // or closed channel drops the state instead of waiting.
                job.cancel(null)
                channel.trySend(event)
                Unit
            }
            22 -> {
                val navController = targetA as NavController
                val dialogVisible = targetB as MutableState<Boolean>
                val path = p1 as String
                // The dialog is hidden before the viewer is resolved, so it stays closed even when
                // no route matches.
                dialogVisible.value = false
                // Abre o visualizador correspondente ao tipo do arquivo
                val ordinal = ViewerResolver.resolveViewer(path.substringAfterLast('/', path)).ordinal
                val encoded: String
                val route: String
                // Any ordinal outside 0–5 returns Unit without navigating.
                when (ordinal) {
                    0 -> {
                        // URLEncoder escapes slashes and spaces, so "/docs/my a.pdf" becomes
                        // "%2Fdocs%2Fmy+a.pdf", which keeps the path as a single route segment.
                        encoded = URLEncoder.encode(path, "UTF-8")
                        route = "text_viewer/"
                    }
                    1 -> {
                        encoded = URLEncoder.encode(path, "UTF-8")
                        route = "image_viewer/"
                    }
                    2 -> {
                        encoded = URLEncoder.encode(path, "UTF-8")
                        route = "pdf_viewer/"
                    }
                    3 -> {
                        encoded = URLEncoder.encode(path, "UTF-8")
                        route = "media_player/"
                    }
                    4 -> {
                        encoded = URLEncoder.encode(path, "UTF-8")
                        route = "epub_viewer/"
                    }
                    5 -> {
                        encoded = URLEncoder.encode(path, "UTF-8")
                        route = "archive_viewer/"
                    }
                    else -> return Unit
                }
                // For example, ordinal 2 and "/x.pdf" give the route "pdf_viewer/%2Fx.pdf".
                navController.navigate(route + encoded)
                Unit
            }
            26 -> {
                val viewModel = targetA as FileManagerViewModel
                val dialogVisible = targetB as MutableState<Boolean>
                val name = p1 as String
                // `launch` returns at once, so the dialog closes before the coroutine finishes.
                viewModel.viewModelScope.launch { OpenBookCoroutine(0, viewModel, name).run() }
                dialogVisible.value = false
                Unit
            }
            else -> {
                // Alterna o zoom entre 1x e 3x; ao voltar para 1x o deslocamento é zerado
                val scale = targetA as MutableFloatState
                val offset = targetB as MutableState<Offset>
                // The 1.5 threshold splits the two states: 3.0 resets to 1.0 and clears the pan
                // offset, while 1.0 jumps to 3.0 and keeps the current offset.
                if (scale.floatValue > 1.5f) {
                    scale.floatValue = 1.0f
                    offset.value = Offset.Zero
                } else {
                    scale.floatValue = 3.0f
                }
                Unit
            }
        }
    }
}
