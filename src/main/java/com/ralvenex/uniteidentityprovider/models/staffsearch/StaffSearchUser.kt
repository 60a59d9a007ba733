/*
 * Holds one staff member's search record as Gson reads it from JSON, mapping each PascalCase key
 * named in @SerializedName onto a Kotlin property. Nested records carry assignment, availability,
 * delegation, team, organization and contact-number data, and the whole object is Serializable so
 * it can be passed whole between components.
 */
package com.ralvenex.uniteidentityprovider.models.staffsearch

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only the properties marked with ? are declared nullable, but Gson does not go through Kotlin's
 * null checks, so a key missing from the JSON can still leave a non-null property null at runtime.
 * Fields typed Any or List<Any> receive Gson's generic values (maps, lists, strings, doubles,
 * booleans). Java serialization succeeds only if every nested object held here is also
 * Serializable.
 */
data class StaffSearchUser(
    @SerializedName("AssignmentInformation")
    val assignmentInformation: AssignmentInformation,
    @SerializedName("AvailabilityDetails")
    val availabilityDetails: AvailabilityInfoDetails?,
    @SerializedName("AvailabilityInfo")
    val availabilityInfo: AvailabilityInfo,
    @SerializedName("DelegationInformation")
    val delegationInformation: List<DelegationInformation>?,
    @SerializedName("CallId")
    val callId: String,
    @SerializedName("CanUseSharedDeviceWithDeviceExtension")
    val canUseSharedDeviceWithDeviceExtension: Boolean,
    @SerializedName("Checksum")
    val checksum: String,
    @SerializedName("CompetenceTitle")
    val competenceTitle: CompetenceTitle?,
    @SerializedName("DeviceAddressIds")
    val deviceAddressIds: List<Int>,
    @SerializedName("FirstName")
    val firstName: String,
    @SerializedName("HasCollaborationClaim")
    val hasCollaborationClaim: Boolean,
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Initials")
    val initials: String,
    @SerializedName("HasImageOrImageUrl")
    val hasImageOrImageUrl: Boolean,
    @SerializedName("LastName")
    val lastName: String,
    @SerializedName("MainDeviceAddressId")
    val mainDeviceAddressId: Int,
    @SerializedName("MessagingCapability")
    val messagingCapability: String,
    @SerializedName("MessagingNumbers")
    val messagingNumbers: List<MessagingNumber>,
    @SerializedName("UserCapabilities")
    val userCapabilities: UserCapabilities,
    @SerializedName("MiddleName")
    val middleName: String,
    @SerializedName("Organizations")
    val staffSearchOrganizations: List<StaffSearchOrganization>,
    @SerializedName("Reachable")
    val reachable: Any?,
    @SerializedName("RtlsBadges")
    val rtlsBadges: List<Any>,
    @SerializedName("SharedDeviceAddresses")
    val sharedDeviceAddresses: List<Any>,
    @SerializedName("TeamAncestors")
    val teamAncestors: List<TeamAncestor>,
    @SerializedName("Teams")
    val teams: List<Team>,
    @SerializedName("TimeStamp")
    val timeStamp: String,
    @SerializedName("VoiceNumbers")
    val voiceNumbers: List<VoiceNumber>
) : Serializable
