/*
 * Maps app package names to integer codes, with every entry added when the map is constructed; a
 * package and its ".private" variant, where both are listed, get the same code.
 */
package com.ralvenex.uniteoneappexperiencelibrary.utils;

import java.util.HashMap;

/**
 * A HashMap with package name as key and their respective code as value
 */
@SuppressWarnings("serial")
class PackageCodeMap extends HashMap<String, Integer> {

    /**
     * Codes need not be unique: six packages share 15, so a code cannot be mapped back to one
     * package.
     */
    public PackageCodeMap() {
        //Common Services
        put("com.ralvenex.unitecommonservicesapp"           , 15 );
        put("com.ralvenex.unitecommonservicesapp.private"   , 15 );
        //Collaboration
        put("com.ralvenex.collaboration_chat"               , 15 );
        put("com.ralvenex.collaboration_chat.private"       , 15 );
        put("com.ralvenex.collaboration"               , 15 );
        put("com.ralvenex.collaboration.private"       , 15 );
        // No ".private" variant is listed here, so looking one up gets null.
        put("com.ralvenex.unitetaskmanager"                 , 2 );
        put("com.ralvenex.unite.axess"                      , 192 );
        put("com.ralvenex.unite.axess.private"              , 192 );


    }

}
