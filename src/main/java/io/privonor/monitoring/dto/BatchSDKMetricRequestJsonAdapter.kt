/*
 * Converts a BatchSDKMetricRequest to and from a JSON object whose only key is "Requests". The
 * list and each of its elements are handled by an adapter obtained from moshi. Reading requires
 * that key, and writing always emits it.
 */
package io.privonor.monitoring.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BatchSDKMetricRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BatchSDKMetricRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "Requests",
  )

  /**
   * Elements are typed as nullable, so a null entry inside the array passes through. Only a null
   * or absent array as a whole is rejected.
   */
  private val requestsAdapter: JsonAdapter<List<SDKMetricRequest?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SDKMetricRequest::class.java),
      "requests")

  override fun toString(): String = "GeneratedJsonAdapter(BatchSDKMetricRequest)"

  override fun fromJson(reader: JsonReader): BatchSDKMetricRequest? {
    var requests: List<SDKMetricRequest?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Matching is exact: a key spelled "requests" gets -1 and is skipped, and then the
      // missing-property check after the loop throws.
      when (reader.selectName(this.options)) {
        0 -> requests = this.requestsAdapter.fromJson(reader = reader)
            ?: throw Util.unexpectedNull("requests", "Requests", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BatchSDKMetricRequest(
      requests = requests ?: throw Util.missingProperty("requests", "Requests", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: BatchSDKMetricRequest?) {
    if (`value` == null) {
      throw NullPointerException(
        "value was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("Requests")
    this.requestsAdapter.toJson(writer = writer, value = `value`.requests)
    writer.endObject()
  }
}
