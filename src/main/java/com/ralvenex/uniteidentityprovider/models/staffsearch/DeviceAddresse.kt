/*
 * Describes one device address as Gson decodes it from JSON, nesting the owning
 * StaffSearchOrganization under the key Organization rather than a key matching the property name.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DeviceAddresse(
    @SerializedName("Checksum") val checksum: String,
    @SerializedName("CurrentUserId") val currentUserId: Int?,
    @SerializedName("DeviceTypeId") val deviceTypeId: String,
    @SerializedName("Id") val id: Int,
    @SerializedName("Kind") val kind: Int,
    @SerializedName("Organization") val staffSearchOrganization: StaffSearchOrganization,
    @SerializedName("Reachable") val reachable: Any?,
    @SerializedName("UserCallId") val userCallId: String,
    @SerializedName("UserId") val userId: Int
) : Serializable {
    override fun toString(): String {
        return "DeviceAddresse(checksum=$checksum, currentUserId=$currentUserId, deviceTypeId=$deviceTypeId, id=$id, kind=$kind, staffSearchOrganization=$staffSearchOrganization, reachable=$reachable, userCallId=$userCallId, userId=$userId)"
    }
}
