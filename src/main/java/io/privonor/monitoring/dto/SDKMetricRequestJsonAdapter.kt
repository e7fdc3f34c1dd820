/*
 * Converts an SDKMetricRequest to and from a JSON object holding a nested Label, an error flag, a
 * name and a duration. Each key has its own adapter from moshi. fromJson collects values in any
 * order, skips unknown keys and checks that all four were present, while toJson writes them in one
 * fixed order. The JSON key "Name" maps to the property metricName, so renaming either side means
 * changing the key strings and the error labels together.
 */
package io.privonor.monitoring.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SDKMetricRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SDKMetricRequest>() {
  /**
   * Index order here must match the branch numbers 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "Labels",
    "IsError",
    "Name",
    "Duration",
  )

  private val labelsAdapter: JsonAdapter<Label> = moshi.adapter(Label::class.java, "labels")

  private val isErrorAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      "isError")

  private val metricNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      "metricName")

  /**
   * No unit conversion happens here; the number is written and read exactly as stored.
   */
  private val durationAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
      "duration")

  override fun toString(): String = "GeneratedJsonAdapter(SDKMetricRequest)"

  override fun fromJson(reader: JsonReader): SDKMetricRequest? {
    var labels: Label? = null
    var isError: Boolean? = null
    var metricName: String? = null
    var duration: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // Nested objects are read by the Label adapter obtained from moshi, so its required-field
        // rules apply inside "Labels".
        0 -> labels = this.labelsAdapter.fromJson(reader = reader)
            ?: throw Util.unexpectedNull("labels", "Labels", reader)
        1 -> isError = this.isErrorAdapter.fromJson(reader = reader)
            ?: throw Util.unexpectedNull("isError", "IsError", reader)
        2 -> metricName = this.metricNameAdapter.fromJson(reader = reader)
            ?: throw Util.unexpectedNull("metricName", "Name", reader)
        3 -> duration = this.durationAdapter.fromJson(reader = reader)
            ?: throw Util.unexpectedNull("duration", "Duration", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are only detected after endObject. An object without "Duration" therefore fails
    // as a whole instead of getting a default.
    return SDKMetricRequest(
      labels = labels ?: throw Util.missingProperty("labels", "Labels", reader),
      isError = isError ?: throw Util.missingProperty("isError", "IsError", reader),
      metricName = metricName ?: throw Util.missingProperty("metricName", "Name", reader),
      duration = duration ?: throw Util.missingProperty("duration", "Duration", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: SDKMetricRequest?) {
    if (`value` == null) {
      throw NullPointerException(
        "value was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("Labels")
    this.labelsAdapter.toJson(writer = writer, value = `value`.labels)
    writer.name("IsError")
    this.isErrorAdapter.toJson(writer = writer, value = `value`.isError)
    writer.name("Name")
    this.metricNameAdapter.toJson(writer = writer, value = `value`.metricName)
    writer.name("Duration")
    // Writing never omits a key, so the output always carries all four fields that fromJson
    // requires.
    this.durationAdapter.toJson(writer = writer, value = `value`.duration)
    writer.endObject()
  }
}
