/*
 * Maps RegistrationStartRequest to and from a JSON object with three optional string keys,
 * "UserUUID", "ExternalUserID" and "RewardsConnectUUID", all read and written through one nullable
 * String adapter. fromJson records in a bit mask whether "RewardsConnectUUID" appeared. If it did,
 * the public constructor is called; otherwise a reflective constructor that takes the mask is
 * used, so that parameter keeps its declared default. The reflected constructor is looked up once
 * and cached for later reads.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class RegistrationStartRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegistrationStartRequest>() {
    private val nameOptions: JsonReader.Options = JsonReader.Options.of(
        "UserUUID",
        "ExternalUserID",
        "RewardsConnectUUID"
    )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, "userId")

    @Volatile
    private var constructorRef: Constructor<RegistrationStartRequest>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RegistrationStartRequest {
        var userId: String? = null
        var externalUserId: String? = null
        var rewardsConnectId: String? = null
        reader.beginObject()
        // The mask starts with every bit set, and only bit 2, for the third parameter, is ever
        // cleared below.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> userId = stringAdapter.fromJson(reader)
                1 -> externalUserId = stringAdapter.fromJson(reader)
                2 -> {
                    rewardsConnectId = stringAdapter.fromJson(reader)
                    // Clear bit 2: the defaulted parameter was supplied
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 and 0xfffffffb gives -5, so -5 means RewardsConnectUUID was present, even with a null
        // value, and -1 means it was absent.
        if (mask == -5) {
            return RegistrationStartRequest(
                userId = userId,
                externalUserId = externalUserId,
                rewardsConnectId = rewardsConnectId
            )
        } else {
            // Fall back to the synthetic defaults constructor so missing fields get their default values
            val localConstructor =
                constructorRef ?: RegistrationStartRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER!!
                ).also {
                    constructorRef = it
                }
            // The arguments follow the reflected parameter list: three strings, then the mask,
            // then null for the marker parameter.
            return localConstructor.newInstance(userId, externalUserId, rewardsConnectId, mask, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RegistrationStartRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("UserUUID")
        stringAdapter.toJson(writer, value.userId)
        writer.name("ExternalUserID")
        stringAdapter.toJson(writer, value.externalUserId)
        writer.name("RewardsConnectUUID")
        stringAdapter.toJson(writer, value.rewardsConnectId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RegistrationStartRequest)"
    }
}
