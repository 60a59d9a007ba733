package serialization

/** Gson's field-name annotation, as the identity-provider models import it. */
typealias SerializedName = com.google.gson.annotations.SerializedName
typealias JsonKey = com.google.gson.annotations.SerializedName
typealias JsonField = com.google.gson.annotations.SerializedName
