package com.ralvenex.uniteidentityprovider.models.staffsearch

import serialization.JsonField
import java.io.Serializable

data class StaffSearchUser(
    @JsonField("AssignmentInformation")
    val assignmentInformation: AssignmentInformation,
    @JsonField("AvailabilityDetails")
    val availabilityDetails: AvailabilityInfoDetails?,
    @JsonField("AvailabilityInfo")
    val availabilityInfo: AvailabilityInfo,
    @JsonField("DelegationInformation")
    val delegationInformation: List<DelegationInformation>?,
    @JsonField("CallId")
    val callId: String,
    @JsonField("CanUseSharedDeviceWithDeviceExtension")
    val canUseSharedDeviceWithDeviceExtension: Boolean,
    @JsonField("Checksum")
    val checksum: String,
    @JsonField("CompetenceTitle")
    val competenceTitle: CompetenceTitle?,
    @JsonField("DeviceAddressIds")
    val deviceAddressIds: List<Int>,
    @JsonField("FirstName")
    val firstName: String,
    @JsonField("HasCollaborationClaim")
    val hasCollaborationClaim: Boolean,
    @JsonField("Id")
    val id: Int,
    @JsonField("Initials")
    val initials: String,
    @JsonField("HasImageOrImageUrl")
    val hasImageOrImageUrl: Boolean,
    @JsonField("LastName")
    val lastName: String,
    @JsonField("MainDeviceAddressId")
    val mainDeviceAddressId: Int,
    @JsonField("MessagingCapability")
    val messagingCapability: String,
    @JsonField("MessagingNumbers")
    val messagingNumbers: List<MessagingNumber>,
    @JsonField("UserCapabilities")
    val userCapabilities: UserCapabilities,
    @JsonField("MiddleName")
    val middleName: String,
    @JsonField("Organizations")
    val staffSearchOrganizations: List<StaffSearchOrganization>,
    @JsonField("Reachable")
    val reachable: Any?,
    @JsonField("RtlsBadges")
    val rtlsBadges: List<Any>,
    @JsonField("SharedDeviceAddresses")
    val sharedDeviceAddresses: List<Any>,
    @JsonField("TeamAncestors")
    val teamAncestors: List<TeamAncestor>,
    @JsonField("Teams")
    val teams: List<Team>,
    @JsonField("TimeStamp")
    val timeStamp: String,
    @JsonField("VoiceNumbers")
    val voiceNumbers: List<VoiceNumber>
) : Serializable
