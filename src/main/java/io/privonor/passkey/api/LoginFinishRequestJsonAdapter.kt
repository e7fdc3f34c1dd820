/*
 * Maps LoginFinishRequest to and from a JSON object with the keys "SessionUUID",
 * "AdvertiserUserUUID" and "WebauthnRequest". fromJson collects each recognized value into a local
 * and skips unknown keys. It checks which values are required only once the object is closed:
 * SessionUUID and WebauthnRequest must be present and non-null, while AdvertiserUserUUID may be
 * absent or null. toJson writes each name in that fixed order, and the WebauthnRequest value goes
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

internal class LoginFinishRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginFinishRequest>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must follow this order.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of(
        "SessionUUID",
        "AdvertiserUserUUID",
        "WebauthnRequest"
    )

    private val sessionIdAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, "sessionId")

    private val advertiserUserIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, "advertiserUserId")

    private val loginResponseJsonAdapter: JsonAdapter<RawJson> =
        moshi.adapter<RawJson>(RawJson::class.java, "loginResponseJson")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LoginFinishRequest {
        var sessionId: String? = null
        var loginResponseJson: RawJson? = null
        var advertiserUserId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> {
                    sessionId = sessionIdAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "SessionUUID", reader)
                    }
                }
                // There is no null check here, so an absent key and an explicit JSON null both
                // leave advertiserUserId null.
                1 -> advertiserUserId = advertiserUserIdAdapter.fromJson(reader)
                2 -> {
                    loginResponseJson = loginResponseJsonAdapter.fromJson(reader)
                    if (loginResponseJson == null) {
                        throw Util.unexpectedNull("loginResponseJson", "WebauthnRequest", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appeared with a JSON null has already thrown unexpectedNull inside the loop.
        // A null reaching this point therefore means the key never appeared, which is why
        // missingProperty is thrown instead.
        return LoginFinishRequest(
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "SessionUUID", reader),
            advertiserUserId = advertiserUserId,
            loginResponseJson = loginResponseJson
                ?: throw Util.missingProperty("loginResponseJson", "WebauthnRequest", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: LoginFinishRequest?) {
        // This throws rather than writing anything, so callers holding a nullable value must wrap
        // this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SessionUUID")
        sessionIdAdapter.toJson(writer, value.sessionId)
        writer.name("AdvertiserUserUUID")
        advertiserUserIdAdapter.toJson(writer, value.advertiserUserId)
        writer.name("WebauthnRequest")
        loginResponseJsonAdapter.toJson(writer, value.loginResponseJson)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LoginFinishRequest)"
    }
}
