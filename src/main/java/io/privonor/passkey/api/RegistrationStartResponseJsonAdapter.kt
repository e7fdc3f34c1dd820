/*
 * Maps RegistrationStartResponse to and from a JSON object with five required keys:
 * "IsAlreadyRegistered" (a boolean), "Options" (RequestOptions), and "RewardsConnectUUID",
 * "SdkAppName" and "SessionUUID" (strings). fromJson fills a nullable local for each key, rejects
 * a JSON null as soon as it is read and skips unknown keys. After endObject it throws
 * missingProperty for the first field still unset, checking in constructor-argument order. toJson
 * writes the five keys in the order of the name list.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class RegistrationStartResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegistrationStartResponse>() {
    private val nameOptions: JsonReader.Options = JsonReader.Options.of(
        "IsAlreadyRegistered",
        "Options",
        "RewardsConnectUUID",
        "SdkAppName",
        "SessionUUID"
    )

    private val isAlreadyRegisteredAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, "isAlreadyRegistered")

    private val optionsAdapter: JsonAdapter<RequestOptions> =
        moshi.adapter<RequestOptions>(RequestOptions::class.java, "options")

    /**
     * A single String adapter decodes and encodes all three string fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, "rewardsConnectId")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RegistrationStartResponse {
        // The boolean starts as null rather than false, so that a key never seen can be told apart
        // from a real false value.
        var isAlreadyRegistered: Boolean? = null
        var options: RequestOptions? = null
        var rewardsConnectId: String? = null
        var sdkAppName: String? = null
        var sessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index order is 0 IsAlreadyRegistered, 1 Options, 2 RewardsConnectUUID, 3 SdkAppName
            // and 4 SessionUUID, with -1 for any other name.
            when (reader.selectName(nameOptions)) {
                0 -> {
                    isAlreadyRegistered = isAlreadyRegisteredAdapter.fromJson(reader)
                    if (isAlreadyRegistered == null) {
                        throw Util.unexpectedNull(
                            "isAlreadyRegistered", "IsAlreadyRegistered",
                            reader
                        )
                    }
                }
                1 -> {
                    options = optionsAdapter.fromJson(reader)
                    if (options == null) {
                        // Errors for this field name the property "options_" alongside the JSON
                        // name "Options".
                        throw Util.unexpectedNull("options_", "Options", reader)
                    }
                }
                2 -> {
                    rewardsConnectId = stringAdapter.fromJson(reader)
                    if (rewardsConnectId == null) {
                        throw Util.unexpectedNull("rewardsConnectId", "RewardsConnectUUID", reader)
                    }
                }
                3 -> {
                    sdkAppName = stringAdapter.fromJson(reader)
                    if (sdkAppName == null) {
                        throw Util.unexpectedNull("sdkAppName", "SdkAppName", reader)
                    }
                }
                4 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "SessionUUID", reader)
                    }
                }
                -1 -> {
                    // Unknown keys, such as "Extra": {"a":1}, are consumed together with any
                    // nested values, so the loop resumes at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only "SessionUUID" reaches this point and fails on
        // isAlreadyRegistered, the first argument, even though four fields are missing.
        return RegistrationStartResponse(
            isAlreadyRegistered = isAlreadyRegistered
                ?: throw Util.missingProperty(
                    "isAlreadyRegistered",
                    "IsAlreadyRegistered",
                    reader
                ),
            options = options ?: throw Util.missingProperty("options_", "Options", reader),
            rewardsConnectId = rewardsConnectId
                ?: throw Util.missingProperty(
                    "rewardsConnectId",
                    "RewardsConnectUUID",
                    reader
                ),
            sdkAppName = sdkAppName
                ?: throw Util.missingProperty("sdkAppName", "SdkAppName", reader),
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "SessionUUID", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RegistrationStartResponse?) {
        // This throws rather than writing null, so callers with a nullable value must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IsAlreadyRegistered")
        isAlreadyRegisteredAdapter.toJson(writer, value.isAlreadyRegistered)
        writer.name("Options")
        optionsAdapter.toJson(writer, value.options)
        writer.name("RewardsConnectUUID")
        stringAdapter.toJson(writer, value.rewardsConnectId)
        writer.name("SdkAppName")
        stringAdapter.toJson(writer, value.sdkAppName)
        writer.name("SessionUUID")
        stringAdapter.toJson(writer, value.sessionId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RegistrationStartResponse)"
    }
}
