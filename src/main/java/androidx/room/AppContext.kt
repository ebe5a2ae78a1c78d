package androidx.room

import android.content.Context

/** The application's context, set in SuStreamApplication.onCreate; R8 placed this app field here. */
lateinit var appContext: Context
