/*
 * Bundles five unrelated callback interfaces in one class; the constructor's type is read only by
 * parseJson, while the other methods ignore it. parseJson reads a file entry into a ReportFile
 * when type is 9, delegates to ReportJsonParser.parseEntry for 10, and to parseElement for
 * anything else. apply filters out ItemMarker instances, transform advances a Cursor, and
 * getTargetSdkVersion reads from the given Context.
 */
package app.data.parser

import android.content.Context
import android.database.Cursor
import android.util.Base64
import android.util.JsonReader
import com.garvevel.ai.homework.helper.math.ui.activity.PermissionCameraActivity
import filter.ObjectPredicate
import items.ItemMarker
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope
import model.ReportFile
import report.ReportJsonParser
import storage.StoreFunction
import version.VersionInfo

public class MultiCallback(val type: Int) : VersionInfo.Extractor, ReportJsonParser.ObjectParser, ObjectPredicate, StoreFunction, ExplainReasonCallback {
    /**
     * Returns true for every object except ItemMarker instances.
     */
    override fun apply(t: Any): Boolean {
        return t !is ItemMarker
    }


    override fun transform(t: Any): Any {
        // The cast throws ClassCastException for anything but a Cursor; the result is false once
        // the cursor has no next row.
        t as Cursor
        return t.moveToNext()
    }


    override fun parseJson(reader: JsonReader): Any {
        return when (type) {
            // A file entry: a name and its Base64-encoded contents
            9 -> {
                val format = ReportJsonParser.JSON_FORMAT
                var contents: ByteArray? = null
                var filename: String? = null
                reader.beginObject()
                // Fields may come in any order, and unknown names are skipped, so extra properties
                // are tolerated.
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "contents" -> contents = Base64.decode(reader.nextString(), 2)
                            ?: throw NullPointerException("Null contents")
                        "filename" -> filename =
                            reader.nextString() ?: throw NullPointerException("Null filename")
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Collects every missing name before failing; if both are absent the check throws
                // IllegalStateException with "Missing required properties: filename contents".
                var missingProperties = ""
                if (filename == null) {
                    missingProperties = " filename".toString()
                }
                if (contents ==null) {
                    missingProperties = "$missingProperties contents"
                }
                check(missingProperties.isEmpty()) { "Missing required properties:$missingProperties" }
                ReportFile(filename, contents)
            }
            10 -> ReportJsonParser.parseEntry(reader)
            else -> ReportJsonParser.parseElement(reader)
        }
    }

    override fun getTargetSdkVersion(context: Context): String {
        // Falls back to an empty string when applicationInfo is null.
        return context.applicationInfo?.targetSdkVersion?.toString() ?: ""
    }

    override fun onExplainReason(scope: ExplainScope, list: List<String>) {
        var defaultValue=PermissionCameraActivity.DEFAULT_VALUE
    }
}
