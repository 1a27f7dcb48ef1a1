/*
 * Holds plain string constants, each equal to its own name, that other code can share as keys
 * instead of repeating literals.
 */
package com.lordatix.hifzquran.utility

class K {
    companion object {
        val LAST_VISITED_PAGE  = "LAST_VISITED_PAGE"
        val BOOKMARK_LIST  = "BOOKMARK_LIST"
        val SETTINGS_CHANGED  = "SETTINGS_CHANGED"
        val SWIPE_DIRECTION_CHANGED  = "SWIPE_DIRECTION_CHANGED"
        val SWIPE_DIRECTION_HORIZONTAL  = "SWIPE_DIRECTION_HORIZONTAL"

        val NIGHT_MODE_ENABLED  = "NIGHT_MODE_ENABLED"
        val PLAY_SPLASH_SOUND = "PLAY_SPLASH_SOUND"
    }
}
