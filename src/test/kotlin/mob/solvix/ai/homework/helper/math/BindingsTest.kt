/*
 * Checks in Robolectric that each listed binding inflates its layout and that every public View
 * field it exposes is non-null. It also checks that two hard-coded raw resource ids resolve to the
 * named clips and open as files with an ftyp header. DialogInputBinding is bound to two different
 * layouts, and the test checks the kind each one yields.
 */
package mob.solvix.ai.homework.helper.math

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.databinding.DialogInputBinding
import mob.solvix.ai.homework.helper.math.databinding.*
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
        // The theme wrapper lets layouts that use theme attributes inflate as they would inside
        // the app.
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val li = LayoutInflater.from(ctx)
        val parent = LinearLayout(ctx)
        val feedback = DialogInputBinding.bind(li.inflate(R.layout.dialog_feedback, null))
        // Item layouts get a parent with attach false, so their root layout params are built as
        // for a list row without being attached.
        val language = DialogInputBinding.bind(li.inflate(R.layout.item_language, parent, false))
        assertEquals(listOf(2, 3, R.id.line), listOf(feedback.kind, language.kind, language.secondView.id))
        val bindings = listOf<ViewBinding>(
            feedback, language,
            app.databinding.AiProcessingBinding.inflate(li),
            app.databinding.LanguageBinding.inflate(li),
            app.databinding.AdLoadingNativeBinding.inflate(li),
            app.databinding.RateBottomBinding.inflate(li),
            ActivityMainBinding.inflate(li),
            ActivityInputBinding.inflate(li),
            DialogLoadingBinding.inflate(li),
            DialogNoNetBinding.inflate(li),
            DialogServerFailBinding.inflate(li),
            DialogRateBinding.inflate(li),
            DialogWatchAdBinding.inflate(li),
            DialogWatchAdFirstTipBinding.inflate(li),
            ActivityContactBinding.inflate(li),
            ActivityFaqBinding.inflate(li),
            ItemFaqBinding.inflate(li, parent, false),
            ActivityGuideBinding.inflate(li),
            ActivityVipBinding.inflate(li),
            ActivityHistoryBinding.inflate(li),
            ItemHistoryBinding.inflate(li, parent, false),
            ActivityLogBinding.inflate(li),
            ScaleCropActivityBinding.inflate(li),
            SettingBinding.inflate(li),
            SplashBinding.inflate(li),
            ActivityTestAdBinding.inflate(li),
            ActivityPermissionCameraBinding.inflate(li),
            ActivityPermissionNotiBinding.inflate(li)
        )
        for (b in bindings) {
            assertNotNull(b.root)
            // javaClass.fields lists public fields only, so the private rootView is covered by the
            // b.root check above. Static fields and fields whose type is not a View subtype are
            // skipped.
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
            // In an ISO base media (MP4) file, the bytes at offsets 4 to 7 are the box type ftyp.
            // A clip shorter than 8 bytes makes the String constructor throw instead of the
            // assertion failing.
            assertTrue(name, String(head, 4, 4, Charsets.US_ASCII) == "ftyp")
        }
    }
}
