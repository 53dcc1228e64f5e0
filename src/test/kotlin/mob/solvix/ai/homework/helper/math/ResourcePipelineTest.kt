/*
 * Checks that resources resolve through the app's R: the app name string, and colorPrimary from
 * AppTheme applied with a ContextThemeWrapper. The @Config swaps in a plain
 * android.app.Application, so the app's own App class and its startup do not run in this test.
 */
package mob.solvix.ai.homework.helper.math

import android.util.TypedValue
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcePipelineTest {
    @Test
    fun appThemeAndStringsResolveThroughTheAppR() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        assertEquals("Math Homework Helper", context.getString(R.string.app_name))
        val value = TypedValue()
        assertTrue(context.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true))
        // The literal exceeds Int range and is a Long, so toInt keeps its 32 bits as the signed
        // value that TypedValue.data holds.
        assertEquals(0xFF3D5AFE.toInt(), value.data)
    }
}
