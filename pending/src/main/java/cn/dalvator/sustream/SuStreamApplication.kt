package cn.dalvator.sustream

import a2.y0_2
import a5.c0
import a5.d0
import a5.o
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.room.l0_2
import clustering.ModelState
import cn.dalvator.sustream.data.ai.IndexWorker
import d8.a_2
import app.factory.MediaComponents
import i6.c_2
import i6.r_2
import i6.t
import app.index.IndexScheduler
import j5.f_2
import java.util.concurrent.TimeUnit
import app.video.d_2

class SuStreamApplication : Application(), t {

    override fun a(context : Context): r_2 {
        val builder = y0_2(context)

        val fetchers = ArrayList<Any>()

        val mappers = ArrayList<Any>()

        val keys = ArrayList<Any>()

        val dataSources = ArrayList<Any>()

        val decoderFactories = ArrayList<c_2>()
        // The only registered entry; the other four lists stay empty.
        decoderFactories.add(c_2(d_2(), 0))

        builder.d =
            i6.d_2(
               a_2.I0(fetchers),
                    a_2.I0(mappers),
                    a_2.I0(keys),
                    a_2.I0(dataSources),
                    a_2.I0(decoderFactories)
            )

        return builder.c()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Relies on onCreate having set appContainer, since it is lateinit.
        val container = this.appContainer
        // Release the loaded ONNX sessions
        try {
            // Close failures are swallowed so the references below are still cleared.
            container.translator?.let { p ->
                p.encoderSession?.close()
                // Nulled after closing so a closed session is never handed out again.
                p.encoderSession = null
                p.decoderSession?.close()
                p.decoderSession = null
                // Marked not ready so the models count as unloaded.
                p.state = ModelState.NOT_READY
            }
        } catch (e: Exception) {
        }
        // Cleared even when closing above threw.
        container.translator = null
        container.ocrEngine = null
        container.embeddingSearch = null
    }

    lateinit var appContainer: MediaComponents

    override fun onCreate() {
        super.onCreate()
        // Assigned before MediaComponents is built.
        l0_2.e = applicationContext
        appContainer = MediaComponents(this)

        // Scheduling work
        val indexScheduler: IndexScheduler = appContainer.tokenizer
        // Run only on an unmetered network
        val constraints = a5.f_2(
            f_2(null),
            c0.UNMETERED,
            true,
            false,
            false,
            false,
            -1L,
            -1L,
            ya.r_2.m0(LinkedHashSet<Any>())
        )
        // Periodic work that repeats every 24 hours.
        val request = d0(IndexWorker::class.java, 24, TimeUnit.HOURS)
        request.c.constraints = constraints
        // With KEEP, work already enqueued under this unique name is left in place, so each app
        // start does not reset the schedule.
        b5.t.c(indexScheduler.app).a(
            "media_index_worker",
            o.KEEP,
            request.a()
        )
    }
}
