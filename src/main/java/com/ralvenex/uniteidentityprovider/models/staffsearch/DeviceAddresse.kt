package com.ralvenex.uniteidentityprovider.models.staffsearch

import serialization.JsonKey

import java.io.Serializable

/**
 * Java serialization walks every field, so the StaffSearchOrganization type and whatever value
 * reachable holds must be Serializable, otherwise NotSerializableException is thrown.
 */
data class DeviceAddresse(
    @JsonKey("Checksum") val checksum: String,
    @JsonKey("CurrentUserId") val currentUserId: Int?,
    @JsonKey("DeviceTypeId") val deviceTypeId: String,
    @JsonKey("Id") val id: Int,
    @JsonKey("Kind") val kind: Int,
    @JsonKey("Organization") val staffSearchOrganization: StaffSearchOrganization,
    @JsonKey("Reachable") val reachable: Any?,
    @JsonKey("UserCallId") val userCallId: String,
    @JsonKey("UserId") val userId: Int
) : Serializable {
    override fun toString(): String {
        return "DeviceAddresse(checksum=$checksum, currentUserId=$currentUserId, deviceTypeId=$deviceTypeId, id=$id, kind=$kind, staffSearchOrganization=$staffSearchOrganization, reachable=$reachable, userCallId=$userCallId, userId=$userId)"
    }
}
