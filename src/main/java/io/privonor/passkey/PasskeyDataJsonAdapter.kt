/*
 * Converts PasskeyData to and from a JSON object holding one required string under "uuid".
 * fromJson scans every key, keeps the last "uuid" value seen and skips any other key together with
 * its value. It builds PasskeyData only after the closing brace, so a missing "uuid" or a null one
 * fails the read. toJson writes the same single key, so output read back through fromJson gives an
 * equal value.
 */
package io.privonor.passkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class PasskeyDataJsonAdapter(moshi: Moshi) : JsonAdapter<PasskeyData>() {
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("uuid")

    private val uuidAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, "uuid")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PasskeyData {
        var uuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "uuid" and -1 for any other name. If "uuid" appears twice,
            // the second value overwrites the first.
            when (reader.selectName(nameOptions)) {
                0 -> {
                    uuid = uuidAdapter.fromJson(reader)
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PasskeyData(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PasskeyData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        uuidAdapter.toJson(writer, value.uuid)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PasskeyData)"
    }
}
