package dialog

/** A host of MessageDialogFragment hears its button through this. */
interface AlarmDialogCallback {
    fun onMessageDialogConfirmed(tag: String?)
}
