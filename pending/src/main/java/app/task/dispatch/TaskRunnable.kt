/*
 * Runs one of many unrelated jobs, picked by the integer kind fixed at construction, with the
 * job's inputs held in the untyped payload and target slots that each branch casts to the types it
 * expects. Kinds 1 and 4 finish a continuation from a future, kind 0 swaps a placeholder view for
 * a view a future produces, and kind 3 drains a queue of tasks in batches of 16. The other kinds
 * pass work specs, typefaces, values and service responses to their handlers. payload is the only
 * mutable slot, and kind 3 rewrites it as it moves through the queue.
 */
package app.task.dispatch

import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.work.impl.model.WorkSpec
import cn.dalvator.sustream.R
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

class TaskRunnable constructor(
    val kind: Int,
    var payload: Any?,
    val target: Any?,
) : Runnable {
    /**
     * Takes target before payload and ignores the Boolean, then delegates to the primary
     * constructor with the two slots in its order.
     */
    constructor(
        kind: Int,
        target: Any?,
        unused: Boolean,
        payload: Any?,
    ) : this(kind, payload, target)

    /**
     * For kind 0, appends a new holder after the rewriter's current tail d, makes that holder the
     * tail and stores target in it before rendering; every other kind uses the default Object
     * string.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> {
                val rewriter = s3.s_2(TaskRunnable::class.java.simpleName)
                val placeholder = target as r3.h
                val holder = w7.a_2(4, false)
                (rewriter.d as w7.a_2).c = holder
                rewriter.d = holder
                holder.b = placeholder
                return rewriter.toString()
            }
            else -> super.toString()
        }
    }

    /**
     * target runs first, and the finally block then calls payload's a under the lock on payload's
     * e, so that release step happens even when target throws; kind 7 uses this.
     */
    private fun runAndRelease() {
        try {
            val runnable = target as Runnable
            runnable.run()
        } finally {
            val helper2 = payload as androidx.room.y0_2
            synchronized(helper2.e) {
                helper2.a()
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val rewriter = target as r3.h
                val placeholder = rewriter.b as View
                val future = payload as Future<*>
                // Blocks on the future through b5.v_2.u, and any failure, wrapped or not, hides
                // the placeholder and gives up the swap.
                val result = try {
                    b5.v_2.u(future)
                } catch (e: ExecutionException) {
                    val cause = e.cause
                    placeholder.visibility = View.GONE
                    return
                } catch (e: Throwable) {
                    placeholder.visibility = View.GONE
                    return
                }
                val button = result as View
                val placeholderParent = rewriter.c as ViewGroup
                val layoutParams = placeholder.layoutParams
                // The button takes over the placeholder's id, layout params and position, so the
                // sibling order stays the same: a placeholder at index 2 is removed and the button
                // is inserted at index 2.
                if (layoutParams != null) {
                    button.id = R.id.exo_media_route_button_placeholder
                    button.layoutParams = layoutParams
                    val index = placeholderParent.indexOfChild(placeholder)
                    placeholderParent.removeView(placeholder)
                    placeholderParent.addView(button, index)
                    button.visibility = View.VISIBLE
                    (rewriter.d as r3.u).a.h(button, true)
                } else {
                    // Without layout params the failure is only logged, and the placeholder stays
                    // where it was.
                    n6.e_2.r("The media route button placeholder missing layout params.")
                }
            }

            1 -> {
                val future = payload as c9.c_2<*>
                val cont = target as xb.i_2<Any?>
                // A cancelled future resumes the continuation through e(null) instead of with a
                // value or an error.
                if (!future.isCancelled) {
                    try {
                        var interrupted = false
                        // wait for the result without giving up on interrupts
                        val value = try {
                            var result: Any? = null
                            // get() is retried after each InterruptedException, and the interrupt
                            // is remembered and restored in finally so the thread's interrupted
                            // status is not lost.
                            while (true) {
                                try {
                                    result = future.get()
                                    break
                                } catch (e: InterruptedException) {
                                    interrupted = true
                                }
                            }
                            result
                        } finally {
                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                        }
                        cont.resumeWith(Result.success(value))
                    } catch (e: ExecutionException) {
                        // The ExecutionException is unwrapped so the continuation gets the
                        // future's own failure cause.
                        cont.resumeWith(Result.failure(e.cause!!))
                    }
                } else {
                    cont.e(null)
                }
            }

            2 -> {
                // a5.b0.c() runs first, then the single WorkSpec payload goes to the target's a.c
                // as a one-element vararg array.
                a5.b0.c()
                val args = arrayOf<WorkSpec?>(
                    payload as WorkSpec
                )
                val value = target as c5.a_2
                value.a.c(*args)
            }

            3 -> {
                // Runs payload, then keeps taking the next task from target's c() until it returns
                // null; a task that throws is reported through xb.z.r and does not stop the loop.
                var count = 0
                try {
                    while (true) {
                        try {
                            (payload as Runnable).run()
                        } catch (t: Throwable) {
                            xb.z.r(bb.i_2.a, t)
                        }
                        val next = (target as cc.h).c() ?: return
                        payload = next
                        // after 16 tasks in a row, hand the worker back to the dispatcher
                        if (++count >= 16) {
                            val queue = target as cc.h
                            // For example, on the 16th task, if cc.b_2.j accepts the queue, this
                            // same runnable, whose payload is now the next task, is passed to
                            // cc.b_2.i and the loop exits; if j refuses, count keeps rising and j
                            // is asked again after every later task.
                            if (cc.b_2.j(queue.b, queue)) {
                                cc.b_2.i(queue.b, queue, this)
                                return
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Per-task errors are caught above, so this handles a throwable from c() or
                    // the hand-off calls: the queue's g counter is decremented under queue.f and
                    // the throwable is rethrown.
                    val queue = target as cc.h
                    synchronized(queue.f) {
                        cc.h.g.decrementAndGet(queue)
                    }
                    throw t
                }
            }

            4 -> {
                // Works like kind 1, but reads the result through f0.g_2.f and has no interrupt
                // retry loop.
                val future = payload as f0.k_2<*>
                val cont = target as xb.i_2<Any?>
                if (future.isCancelled) {
                    cont.e(null)
                } else {
                    try {
                        cont.resumeWith(Result.success(f0.g_2.f(future)))
                    } catch (e: ExecutionException) {
                        val cause = e.cause!!
                        cont.resumeWith(Result.failure(cause))
                    }
                }
            }

            5 -> {
                val runner = target as h5.a_2
                val scheduler = runner.a.f
                val id = payload as String
                // Looks up the spec for the string id under scheduler.k; only a spec that exists
                // and has constraints gets tracked.
                val spec = synchronized(scheduler.k) {
                    scheduler.c(id)?.a
                }
                if (spec != null && spec.hasConstraints()) {
                    val manager = runner.c
                    // Under the lock on runner.c, the spec goes into f and the result of e5.j_2.a
                    // goes into g, both under the key ob.a_2.U(spec), so the two maps stay in
                    // step.
                    synchronized(manager) {
                        runner.f.put(ob.a_2.U(spec), spec)
                        val running = target as h5.a_2
                        val trackerF = e5.j_2.a(
                            running.h,
                            spec,
                            running.b.b,
                            running
                        )
                        runner.g.put(ob.a_2.U(spec), trackerF)
                    }
                }
            }

            6 -> {
                // Under the lock on target's c, the payload list is turned into work by
                // WorkSpec.a, and the listener is told through e.f only when that work differs
                // from the value it holds in a.
                synchronized((target as j5.e_2).c,
                    block = {
                        val key = (target as j5.e_2).d
                        val list = payload
                        key as e9.l_2
                        val work = WorkSpec.a(list as List<*>?)
                        val listener = target as j5.e_2
                        val currentWork = listener.a
                        if (currentWork == null && work != null) {
                            // When nothing is held yet, only a non-null value is stored and
                            // announced; a null result is ignored.
                            listener.a = work
                            listener.e.f(work)
                        } else if (currentWork != null && currentWork != work) {
                            // A held value is replaced and announced whenever the new one differs,
                            // including when the new one is null.
                            val target = target as j5.e_2
                            target.a = work
                            target.e.f(work)
                        }
                    })
            }

            7 -> runAndRelease()
            8 -> removeEntry()
            9 -> {
                val manager = payload as ka.p
                val typeface = target as Typeface
                // The typeface goes to the callback in manager.b only when one is set; a null
                // callback drops it.
                val ContentType = manager.b as k0.l_2?
                ContentType?.onFontRetrieved(typeface)
            }

            // payload receives target as the value it accepts.
            10 -> (payload as n0.f_2<Any?>).accept(target)
            11 -> {
                val response = payload as v7.a_2
                val repository = target as mc.d_2
                val location = repository.b as com.google.android.gms.common.internal.a_2
                // Looks up the handler registered under c in f's map j; if there is none, the
                // response is dropped.
                val context = (repository.f as x7.c_2).j.get(repository.c as x7.a_2) as x7.j_2?
                if (context != null) {
                    // A response code of 0 marks the repository's a flag and serves the client;
                    // any other code goes straight to the handler's o.
                    if (response.b == 0) {
                        repository.a = true
                        // When l() is true, the client is served with executor d and the set e,
                        // and nothing happens if d is null; otherwise location.f is called with
                        // the value chosen below.
                        if (location.l()) {
                            if (repository.a) {
                                val executor = repository.d as y7.e_2?
                                if (executor != null) {
                                    location.f(executor, repository.e as Set<Nothing>)
                                }
                            }
                        } else {
                            try {
                                val code = if (location.l()) {
                                    location.w
                                } else {
                                    Collections.emptySet()
                                }
                                location.f(null, code)
                            } catch (e1: SecurityException) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e1)
                                location.b("Failed to get service from broker.")
                                context.o(v7.a_2(10), null)
                            }
                        }
                    } else {
                        context.o(response, null)
                    }
                }
            }

            else -> {
                // Any kind outside 0 to 11 calls target's B with payload.
                val holder = target as xb.i_2<Any?>
                holder.B(payload as xb.v0_2)
            }
        }
    }

    /**
     * Under the lock on job.b, removes entry.b from the map held in the c of entry.c.
     */
    private fun removeEntry() {
        val job = target as k8.e_2
        synchronized(job.b) {
            val entry = job.c
            ((entry.c as w7.a_2).c as MutableMap<Any?, Any?>).remove(entry.b as k8.c_2)
        }
    }
}
