/*
 * Runs one of several unrelated callbacks behind a single one-argument function type, picking the
 * behaviour from the arity field. Each branch casts target to the receiver it needs: a
 * ServiceFactory, a SettingsActivity or a MatchResult. The branch for 2 works on any target. A
 * target that does not match its arity fails with ClassCastException only when invoke is called,
 * not when the object is built.
 */
package com.ralvenex.personalalarm.usecase

import android.content.Intent
import com.ralvenex.personalalarm.activity.SettingsActivity
import app.alarm.ui.ValviRoFragment
import util.exitActivity

/**
 * Branches 0 and 1 ignore p1, branch 2 compares it by identity with target, and the remaining
 * branch reads it as an Int group index, so index 0 returns the whole match.
 */
class CallbackFunction(@JvmField val target: Any?, @JvmField val arity: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (arity) {
            0 -> {
                val logger = (target as ServiceFactory).logger
                logger.info("---> alarm canceled successfully", ServiceFactory::class.java.simpleName)
                true
            }
            1 -> {
                val activity = target as SettingsActivity
                // With more than one back-stack entry, pop and refresh ValviRoFragment's summary;
                // otherwise leave the activity.
                if (activity.supportFragmentManager.backStackEntryCount > 1) {
                    activity.supportFragmentManager.popBackStack()
                    // Throws if no fragment has this tag, since null cannot be cast to
                    // ValviRoFragment.
                    val fragment = activity.supportFragmentManager.findFragmentByTag("SettingsFragment") as ValviRoFragment
                    val pair = fragment.buildStatusTexts()
                    fragment.binding.subtitleView.text = pair.first
                    fragment.binding.captionView.text = pair.second
                    // A detached fragment has a null context, so its texts are still refreshed but
                    // no broadcast goes out.
                    val context = fragment.context
                    if (context != null) {
                        val intent = Intent()
                        intent.action = "configurations_loaded"
                        context.sendBroadcast(intent)
                    }
                } else {
                    exitActivity(activity)
                }
                Unit
            }
            // The identity check stops a collection that contains itself from being rendered as
            // itself; a null p1 becomes "null" through Kotlin's Any?.toString().
            2 -> if (p1 === target) "(this Collection)" else p1.toString()
            else -> (target as MatchResult).groupValues[p1 as Int]
        }
    }
}
