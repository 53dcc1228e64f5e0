package mob.solvix.ai.homework.helper.math

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.databinding.DialogInputBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

/** Every ViewBinding inflates its layout and finds each view it binds; the literal raw ids. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBindingFindsItsViews() {
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val li = LayoutInflater.from(ctx)
        val parent = LinearLayout(ctx)
        val feedback = DialogInputBinding.bind(li.inflate(R.layout.dialog_feedback, null))
        val language = DialogInputBinding.bind(li.inflate(R.layout.item_language, parent, false))
        assertEquals(listOf(2, 3, R.id.line), listOf(feedback.kind, language.kind, language.secondView.id))
        val bindings = listOf<ViewBinding>(
            feedback, language,
            app.databinding.AiProcessingBinding.inflate(li),
            app.databinding.LanguageBinding.inflate(li),
            app.databinding.AdLoadingNativeBinding.inflate(li),
            app.databinding.RateBottomBinding.inflate(li),
            mob.solvix.ai.homework.helper.math.databinding.ActivityMainBinding.inflate(li),
            mob.solvix.ai.homework.helper.math.databinding.ActivityInputBinding.inflate(li),
            mob.solvix.ai.homework.helper.math.databinding.DialogLoadingBinding.inflate(li),
            mob.solvix.ai.homework.helper.math.databinding.DialogNoNetBinding.inflate(li),
            mob.solvix.ai.homework.helper.math.databinding.DialogServerFailBinding.inflate(li),
            mob.solvix.ai.homework.helper.math.databinding.DialogRateBinding.inflate(li),
            mob.solvix.ai.homework.helper.math.databinding.DialogWatchAdBinding.inflate(li),
            mob.solvix.ai.homework.helper.math.databinding.DialogWatchAdFirstTipBinding.inflate(li),
            androidx.appcompat.widget.n_2.inflate(li),
            i4.b0_2.inflate(li),
            g3.c_2.inflate(li, parent, false),
            com.google.android.material.datepicker.c_2.inflate(li),
            vb.JsonEncoder.inflate(li),
            bindings.ActivityHistoryBinding.inflate(li),
            databinding.ItemHistoryBinding.inflate(li, parent, false),
            databinding.ActivityLogBinding.inflate(li),
            databinding.ScaleCropActivityBinding.inflate(li),
            databinding.SettingBinding.inflate(li),
            databinding.SplashBinding.inflate(li),
            databinding.ActivityTestAdBinding.inflate(li),
            panels.ActivityPermissionCameraBinding.inflate(li),
            screens.ActivityPermissionNotiBinding.inflate(li)
        )
        for (b in bindings) {
            assertNotNull(b.root)
            for (f in b.javaClass.fields) {
                if (Modifier.isStatic(f.modifiers) || !View::class.java.isAssignableFrom(f.type)) continue
                assertNotNull("${b.javaClass.name}.${f.name}", f.get(b))
            }
        }
    }

    @Test
    fun literalRawIdsNameTheClipsAndTheyOpen() {
        val ctx = RuntimeEnvironment.getApplication()
        for ((id, name) in listOf(2131820550 to "splash_start", 2131820548 to "guide_video")) {
            assertEquals("mob.solvix.ai.homework.helper.math:raw/$name", ctx.resources.getResourceName(id))
            val head = ctx.resources.openRawResource(id).use { it.readNBytes(8) }
            assertTrue(name, String(head, 4, 4, Charsets.US_ASCII) == "ftyp")
        }
    }
}
