package di

import android.content.Context

/** The graph's application-context module: it holds the context the graph was built with. */
class AppContextHolder(val context: Context)
