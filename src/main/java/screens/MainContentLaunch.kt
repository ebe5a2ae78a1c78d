package screens

import app.ui.FileOperations
import cn.dalvator.sustream.ui.MainActivity
import kotlin.coroutines.Continuation

/** The activity's FileOperations, as MainContent builds it: MainContentLaunch(activity, null). */
class MainContentLaunch(val activity: MainActivity, val continuation: Continuation<*>?) : FileOperations
