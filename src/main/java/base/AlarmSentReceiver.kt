package base

/** The main screen's receiver of AlarmSent / AlarmTriggered / AlarmFailed / AlarmCanceled. */
internal typealias AlarmSentReceiver = app.alarm.AlarmSentReceiver
