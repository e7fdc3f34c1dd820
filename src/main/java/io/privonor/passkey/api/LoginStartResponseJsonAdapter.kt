/*
 * Maps LoginStartResponse to and from a JSON object with two required keys: "Options", decoded by
 * the adapter Moshi supplies for RequestOptions, and "SessionUUID". fromJson stores each matched
 * value and skips unknown keys. After endObject it refuses to build the response unless both keys
 * were seen, and a JSON null for either fails at once inside the loop. toJson writes both keys in
 * the same order as the name list.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class LoginStartResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginStartResponse>() {
    private val nameOptions: JsonReader.Options = JsonReader.Options.of(
        "Options",
        "SessionUUID"
    )

    private val optionsAdapter: JsonAdapter<RequestOptions> =
        moshi.adapter<RequestOptions>(RequestOptions::class.java, "options")

    private val sessionIdAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, "sessionId")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LoginStartResponse {
        var options: RequestOptions? = null
        var sessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "Options" and 1 is "SessionUUID", matching the order given to
            // JsonReader.Options.of. A result of -1 marks a name outside that list.
            when (reader.selectName(nameOptions)) {
                0 -> {
                    options = optionsAdapter.fromJson(reader)
                    if (options == null) {
                        // Errors for this field name the property "options_" alongside the JSON
                        // name "Options".
                        throw Util.unexpectedNull("options_", "Options", reader)
                    }
                }
                1 -> {
                    sessionId = sessionIdAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "SessionUUID", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    // When selectName returns -1 it has not consumed the unmatched name, so
                    // skipName must run before skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginStartResponse(
            options = options ?: throw Util.missingProperty("options_", "Options", reader),
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "SessionUUID", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: LoginStartResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Options")
        optionsAdapter.toJson(writer, value.options)
        writer.name("SessionUUID")
        sessionIdAdapter.toJson(writer, value.sessionId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LoginStartResponse)"
    }
}
