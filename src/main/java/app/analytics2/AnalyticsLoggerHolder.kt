/*
 * Holds one shared logger, created from the application context the first time it is accessed.
 */
package app.analytics2

import com.facebook.appevents.m_2
import com.garvevel.ai.homework.helper.math.App

object AnalyticsLoggerHolder {
    val logger: m_2 = m_2.f(App.getContext())
}
