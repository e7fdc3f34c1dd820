/*
 * Reads and writes RegisterFinishResponse as a JSON object whose only used key is "message", a
 * required string. fromJson loops over every key, keeps the last "message" value, ignores
 * everything else and builds the object after endObject. toJson emits just the "message" key with
 * its value.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class RegisterFinishResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegisterFinishResponse>() {
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("message")

    private val messageAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, "message")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RegisterFinishResponse {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> {
                    // With duplicate "message" keys the last one wins. A null at any occurrence
                    // stops the read with unexpectedNull.
                    message = messageAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {"status":"ok"} reaches this point with message still null and fails
        // with missingProperty.
        return RegisterFinishResponse(
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RegisterFinishResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RegisterFinishResponse)"
    }
}
