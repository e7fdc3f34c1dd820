/*
 * Maps a Label to and from a JSON object with five string fields under PascalCase keys. fromJson
 * fills one local per key, accepting keys in any order, and builds the Label only after the object
 * is closed. It fails if any key was absent or held null. toJson writes all five keys in a fixed
 * order.
 */
package io.privonor.monitoring.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LabelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Label>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order. Reordering this list without the branches would store values in
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "SDKHash",
    "Wrapper",
    "SDKVersion",
    "OSVersion",
    "Platform",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, "sdkHash")

  override fun toString(): String = "GeneratedJsonAdapter(Label)"

  override fun fromJson(reader: JsonReader): Label? {
    var sdkHash: String? = null
    var wrapper: String? = null
    var sdkVersion: String? = null
    var osVersion: String? = null
    var platform: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, since each branch just
      // reassigns its local.
      when (reader.selectName(this.options)) {
        0 -> {
          sdkHash = this.stringAdapter.fromJson(reader = reader) 
              ?: throw Util.unexpectedNull("sdkHash", "SDKHash", reader)
        }
        1 -> {
          wrapper = this.stringAdapter.fromJson(reader = reader) 
              ?: throw Util.unexpectedNull("wrapper", "Wrapper", reader)
        }
        2 -> {
          sdkVersion = this.stringAdapter.fromJson(reader = reader) 
              ?: throw Util.unexpectedNull("sdkVersion", "SDKVersion", reader)
        }
        3 -> {
          osVersion = this.stringAdapter.fromJson(reader = reader) 
              ?: throw Util.unexpectedNull("osVersion", "OSVersion", reader)
        }
        4 -> {
          platform = this.stringAdapter.fromJson(reader = reader) 
              ?: throw Util.unexpectedNull("platform", "Platform", reader)
        }
        -1 -> {
          // Both the unmatched name and its whole value, including any nested object or array, are
          // consumed, so the loop resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked here rather than in the loop. An object like {"SDKHash":"a"} reads
    // fine up to this point and then throws for the first missing one, wrapper.
    return Label(
      sdkHash =
        sdkHash ?: throw Util.missingProperty("sdkHash", "SDKHash", reader),
      wrapper =
        wrapper ?: throw Util.missingProperty("wrapper", "Wrapper", reader),
      sdkVersion =
        sdkVersion ?: throw Util.missingProperty("sdkVersion", "SDKVersion", reader),
      osVersion =
        osVersion ?: throw Util.missingProperty("osVersion", "OSVersion", reader),
      platform =
        platform ?: throw Util.missingProperty("platform", "Platform", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: Label?) {
    if (`value` == null) {
      throw NullPointerException(
        "value was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("SDKHash")
    this.stringAdapter.toJson(writer = writer, value = `value`.sdkHash)
    writer.name("Wrapper")
    this.stringAdapter.toJson(writer = writer, value = `value`.wrapper)
    writer.name("SDKVersion")
    this.stringAdapter.toJson(writer = writer, value = `value`.sdkVersion)
    writer.name("OSVersion")
    this.stringAdapter.toJson(writer = writer, value = `value`.osVersion)
    writer.name("Platform")
    this.stringAdapter.toJson(writer = writer, value = `value`.platform)
    writer.endObject()
  }
}
