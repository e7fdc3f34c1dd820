/*
 * Serializes a MetricRecord to JSON and back, using lowercase keys that match the property names.
 * The strings, the nanosecond duration, the error flag and the Time timestamp each go through an
 * adapter fetched from moshi when this adapter is built. fromJson accepts keys in any order,
 * ignores unknown ones, and fails if any of the five is missing or null. toJson always writes all
 * five in declaration order.
 */
package io.privonor.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.utils.Time

class MetricRecordJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MetricRecord>() {
  /**
   * selectName returns the position in this list, and the branches 0 to 4 in fromJson rely on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "name",
    "durationNanos",
    "isError",
    "timestamp",
  )

  /**
   * The same adapter reads and writes both id and name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, "id")

  private val durationNanosAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
      "durationNanos")

  private val isErrorAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      "isError")

  /**
   * The Time adapter is looked up once at construction, so moshi must be able to supply one before
   * this adapter is built.
   */
  private val timestampAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, "timestamp")

  override fun toString(): String = "GeneratedJsonAdapter(MetricRecord)"

  override fun fromJson(reader: JsonReader): MetricRecord? {
    var id: String? = null
    var name: String? = null
    var durationNanos: Long? = null
    var isError: Boolean? = null
    var timestamp: Time? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id = this.stringAdapter.fromJson(reader = reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = this.stringAdapter.fromJson(reader = reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> durationNanos = this.durationNanosAdapter.fromJson(reader = reader)
            ?: throw Util.unexpectedNull("durationNanos", "durationNanos", reader)
        3 -> isError = this.isErrorAdapter.fromJson(reader = reader)
            ?: throw Util.unexpectedNull("isError", "isError", reader)
        // The Time adapter alone decides how the timestamp looks in JSON; this class only places
        // it under the "timestamp" key.
        4 -> timestamp = this.timestampAdapter.fromJson(reader = reader)
            ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"a","name":"b","durationNanos":5,"isError":false} parses every field, then
    // throws here because timestamp is still null.
    return MetricRecord(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      name = name ?: throw Util.missingProperty("name", "name", reader),
      durationNanos =
        durationNanos ?: throw Util.missingProperty("durationNanos", "durationNanos", reader),
      isError = isError ?: throw Util.missingProperty("isError", "isError", reader),
      timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: MetricRecord?) {
    if (`value` == null) {
      throw NullPointerException(
        "value was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer = writer, value = `value`.id)
    writer.name("name")
    this.stringAdapter.toJson(writer = writer, value = `value`.name)
    writer.name("durationNanos")
    this.durationNanosAdapter.toJson(writer = writer, value = `value`.durationNanos)
    writer.name("isError")
    this.isErrorAdapter.toJson(writer = writer, value = `value`.isError)
    writer.name("timestamp")
    // The timestamp is written last, so the four keys before it are already in the output when the
    // Time adapter runs.
    this.timestampAdapter.toJson(writer = writer, value = `value`.timestamp)
    writer.endObject()
  }
}
