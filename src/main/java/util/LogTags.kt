package util

/** Log tags shared by several classes. */
object LogTags {
    const val configurationTag = "com.ralvenex.personalalarm.usecase.AlarmConfigurationManager"
}
