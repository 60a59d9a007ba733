package json

/** Gson's field-name annotation, as the identity-provider models import it. */
typealias JsonKey = com.google.gson.annotations.SerializedName
typealias SerializedName = com.google.gson.annotations.SerializedName
