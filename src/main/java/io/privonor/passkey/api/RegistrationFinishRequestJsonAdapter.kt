/*
 * Maps RegistrationFinishRequest to and from a JSON object with the keys "RewardsConnectUUID",
 * "SessionUUID", "WebauthnRequest" and "UserUUID". The first three are required and must be
 * non-null, while "UserUUID" is optional and may be null. fromJson reads into locals, skips
 * unknown names and checks the required fields only after the object closes, so keys may arrive in
 * any order. toJson writes the four names in the order of the name list, passing WebauthnRequest
 * through the RawJson adapter.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.privonor.utils.moshi.RawJson
import java.io.IOException

internal class RegistrationFinishRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegistrationFinishRequest>() {
    private val nameOptions: JsonReader.Options = JsonReader.Options.of(
        "RewardsConnectUUID",
        "SessionUUID",
        "WebauthnRequest",
        "UserUUID"
    )

    /**
     * One String adapter serves both RewardsConnectUUID and SessionUUID in both directions, so any
     * change to it affects both fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, "rewardsConnectId")

    private val registrationResponseJsonAdapter: JsonAdapter<RawJson> =
        moshi.adapter<RawJson>(RawJson::class.java, "registrationResponseJson")

    /**
     * This is the same String type as stringAdapter but declared nullable, so userId, unlike the
     * other strings, is read and written without a null check.
     */
    private val userIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, "userId")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RegistrationFinishRequest {
        var rewardsConnectId: String? = null
        var sessionId: String? = null
        var registrationResponseJson: RawJson? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the name list: 0 is RewardsConnectUUID, 1 SessionUUID, 2
            // WebauthnRequest and 3 UserUUID. Any other key gives -1 and is skipped.
            when (reader.selectName(nameOptions)) {
                0 -> {
                    rewardsConnectId = stringAdapter.fromJson(reader)
                    if (rewardsConnectId == null) {
                        throw Util.unexpectedNull("rewardsConnectId", "RewardsConnectUUID", reader)
                    }
                }
                1 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "SessionUUID", reader)
                    }
                }
                2 -> {
                    registrationResponseJson = registrationResponseJsonAdapter.fromJson(reader)
                    if (registrationResponseJson == null) {
                        throw Util.unexpectedNull(
                            "registrationResponseJson", "WebauthnRequest", reader
                        )
                    }
                }
                // An absent or null UserUUID leaves userId null, and the constructor receives it
                // unchanged.
                3 -> userId = userIdAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in the order written. For example, {"SessionUUID":"s"} passes
        // the loop but throws missingProperty for rewardsConnectId before the other fields are
        // checked.
        return RegistrationFinishRequest(
            rewardsConnectId = rewardsConnectId ?: throw Util.missingProperty(
                "rewardsConnectId", "RewardsConnectUUID", reader
            ),
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "SessionUUID", reader),
            registrationResponseJson = registrationResponseJson
                ?: throw Util.missingProperty("registrationResponseJson", "WebauthnRequest", reader),
            userId = userId
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RegistrationFinishRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RewardsConnectUUID")
        stringAdapter.toJson(writer, value.rewardsConnectId)
        writer.name("SessionUUID")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("WebauthnRequest")
        registrationResponseJsonAdapter.toJson(writer, value.registrationResponseJson)
        writer.name("UserUUID")
        userIdAdapter.toJson(writer, value.userId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RegistrationFinishRequest)"
    }
}
