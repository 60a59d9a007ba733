package com.ralvenex.uniteidentityprovider.models.staffsearch

import e0.b_2
import io.realm.RealmObject
import java.io.Serializable

/**
 * Defaults give Realm its no-argument constructor, and open lets Realm subclass it.
 */
open class StaffSearchOrganization(
    @b_2("Id")
    var id: Int? = 0,

    @b_2("Name")
    var name: String? = ""
) : RealmObject(), Serializable
