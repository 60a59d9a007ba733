package app.alarm.ui

/** The timer alarm's settings screen, under the names its callers use. */
typealias AlarmConfigFragment = TimerFragment
typealias TimerAlarmSettingsFragment = TimerFragment
