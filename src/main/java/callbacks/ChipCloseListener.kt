package callbacks

/** Kind 17 of the app's merged callback holder: the ALS screen's slider opens the PIN prompt. */
typealias ChipCloseListener = app.context.DelegateHolder
