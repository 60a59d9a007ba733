// The start: the host's part, Robolectric standing in for the phone (not a test; Surefire does not run it).
// Opens the app as a phone would, then reads typed commands from standard input, one a line.
package host

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Dialog
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.ralvenex.alarmserver.AlarmServer
import com.ralvenex.personalalarm.network.model.NotificationConfiguration
import com.ralvenex.personalalarm.service.AlarmBroadcastCallback
import com.ralvenex.personalalarm.service.SendAlarmService
import com.ralvenex.unitecommonservicesapp.LoginApp
import com.ralvenex.unitecommonservicesapp.activities.LoginActivity
import com.ralvenex.unitecommonservicesapp.provider.CommonAppServicesProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.internal.bytecode.Interceptor
import org.robolectric.internal.bytecode.MethodRef
import org.robolectric.internal.bytecode.MethodSignature
import org.robolectric.pluginapi.config.GlobalConfigProvider
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowPackageManager
import org.robolectric.shadows.ShadowSystem
import org.robolectric.util.Function
import java.io.File
import java.io.FileOutputStream
import java.lang.invoke.MethodHandle
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType
import java.time.Duration
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlin.system.exitProcess

/**
 * Runs Phone as a plain JUnit class and prints each failure as one line through oneLine; the exit
 * status is 0 only when the run succeeded, so a calling script can test it.
 */
fun main() {
    val result = JUnitCore().run(Phone::class.java)
    result.failures.forEach { println("failed: ${oneLine(it.exception)}") }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/**
 * Reads the application class name out of the manifest text with regular expressions; returns null
 * when the file or the name attribute is missing.
 */
fun manifestApp(): String? {
    val m = File("src/main/AndroidManifest.xml").takeIf { it.exists() }?.readText() ?: return null
    val pkg = Regex("package=\"([^\"]+)\"").find(m)?.groupValues?.get(1) ?: ""
    // The lazy match with [^>] stays inside the application start tag, so an android:name on a
    // later element is never taken.
    val name = Regex("<application[^>]*?android:name=\"([^\"]+)\"").find(m)?.groupValues?.get(1) ?: return null
    // A leading dot makes the name relative to the package: package "com.x" and ".App" give
    // "com.x.App"; with no package attribute the result stays ".App".
    return if (name.startsWith(".")) pkg + name else name
}

/**
 * Caches, per class name plus file name, whether that source file exists under target/staged-src,
 * so each one is looked up on disk once per process.
 */
private val appFrames = HashMap<String, Boolean>()

fun oneLine(e: Throwable): String {
    var c = e
    // Walks to the innermost cause; the identity check stops a throwable that names itself as its
    // cause from looping forever.
    while (c.cause != null && c.cause !== c) c = c.cause!!
    // Class-loading failures print the class name with slashes turned to dots, e.g. "com/x/Foo"
    // becomes "missing: com.x.Foo".
    if (c is ClassNotFoundException || c is NoClassDefFoundError) return "missing: ${c.message?.replace('/', '.')}"
    val frame = c.stackTrace.firstOrNull { f ->
        appFrames.getOrPut(f.className + f.fileName) {
            // The path comes from the frame's package and file name: a frame of com.x.a.B$c in
            // B.kt is looked up as target/staged-src/com/x/a/B.kt, so the first frame in staged
            // source is reported.
            File("target/staged-src/" + f.className.substringBeforeLast('.').replace('.', '/') + "/" + f.fileName).exists()
        }
    }
    // Without such a frame the line ends after the message, with no location.
    return "error: ${c.javaClass.name}: ${c.message}" + (frame?.let { " (at $it)" } ?: "")
}

/**
 * The packages of the app's code and of the stand-ins on the phone: instrumented, so that their wall clock
 * (System.currentTimeMillis) is the phone's, which `wait` moves with its other clocks.
 */
fun appPackages(): Array<String> = listOf(File("src/main/java"), File("stubs")).flatMap { root ->
    root.walk().filter { it.extension == "kt" || it.extension == "java" }.map { it.parentFile.relativeTo(root).path.replace(File.separatorChar, '.') + "." }
}.filterNot { it == "." || it.startsWith("androidx.") || it.startsWith("com.google.") }.distinct().toTypedArray()

/**
 * Every run instruments the app's packages; when the manifest names an application class that
 * cannot be loaded (checked without initialising it), the run falls back to a plain Application
 * and prints the missing name instead of failing to start.
 */
fun globalConfig(): Config {
    val app = manifestApp()
    val config = Config.Builder().setInstrumentedPackages(*appPackages())
    if (app == null || runCatching { Class.forName(app, false, Phone::class.java.classLoader) }.isSuccess) return config.build()
    println("missing: $app")
    return config.setApplication(Application::class.java).build()
}

/**
 * Binds globalConfig as the global config provider through Robolectric's injector, and adds
 * PhoneCalendar to Robolectric's own interceptors.
 */
class PhoneRunner(cls: Class<*>) : RobolectricTestRunner(cls, defaultInjector().bind(GlobalConfigProvider::class.java, GlobalConfigProvider { globalConfig() }).build()) {
    override fun findInterceptors(): Collection<Interceptor> = super.findInterceptors() + PhoneCalendar()
}

/** Calendar.getInstance() in the app's code reads the phone's wall clock too (the JDK reads the machine's). */
class PhoneCalendar : Interceptor(MethodRef(Calendar::class.java, "getInstance")) {
    /**
     * Gets a Calendar from the JDK with the machine's time, then resets it to the phone's clock
     * through now.
     */
    override fun handle(signature: MethodSignature) = Function<Any, Any> { _, _, _ -> now(Calendar.getInstance()) }
    /**
     * Chains the real static getInstance of the same name and type into now, so each overload
     * keeps its time zone and locale arguments and only the time is replaced.
     */
    override fun getMethodHandle(methodName: String, type: MethodType): MethodHandle = MethodHandles.filterReturnValue(
        MethodHandles.lookup().findStatic(Calendar::class.java, methodName, type),
        MethodHandles.lookup().findStatic(PhoneCalendar::class.java, "now", MethodType.methodType(Calendar::class.java, Calendar::class.java)))

    companion object {
        // Sets the calendar to the phone's wall clock as the shadowed System reports it.
        @JvmStatic fun now(calendar: Calendar): Calendar = calendar.apply { timeInMillis = ShadowSystem.currentTimeMillis() }
    }
}

/**
 * The whole session runs as one test; native graphics let shot and widget draw real pixels, and
 * the lazy application is not created until app is first read, after any leading feature lines.
 */
@RunWith(PhoneRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [LoadingSoundPool::class, ExplicitBroadcasts::class])
class Phone {
    /**
     * The first read creates the application; run reads it only after bootFeature.
     */
    private val app: Application by lazy { RuntimeEnvironment.getApplication() }
    private val pkg by lazy { app.packageName }
    /**
     * Activity controllers in launch order; the last one is the front activity.
     */
    private val stack = ArrayList<ActivityController<Activity>>()
    /**
     * One controller per service class name, so a second start reaches the same instance through
     * startCommand.
     */
    private val services = HashMap<String, ServiceController<Service>>()
    /**
     * Maps an activity started for a result to its starter and request code; result consumes each
     * entry.
     */
    private val callers = HashMap<ActivityController<Activity>, Pair<ActivityController<Activity>, Int>>()
    private var server: AlarmServer? = null
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun run() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) // the phone's clocks start at this machine's date and time
        val input = System.`in`.bufferedReader()
        // With no console, input is taken to be piped: each command is echoed so the output reads
        // as a transcript, and no prompt is printed.
        val echo = System.console() == null
        // `feature` lines typed first hold from the phone's start (the app reads some features, e.g. DECT, only when it starts).
        var first = if (echo) input.readLine()?.trim() else null
        // Only in echo mode is the first line read ahead; leading feature lines go to bootFeature,
        // and the first other line stays in first to run as the first command.
        while (first != null && first.startsWith("feature ")) { bootFeature(first); first = input.readLine()?.trim() }
        // Reading app here creates the application.
        println("app: ${app.javaClass.name}")
        // Each start step runs under guard, so a failure prints one line and the session still
        // opens.
        guard { standIns() }
        guard { startPhoneServices(app) }
        guard { dataFilters() }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The launcher activity is found as a home screen finds it, by the MAIN action and
        // LAUNCHER category within the app's package.
        val main = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), 0).firstOrNull()
        if (main == null) println("no launcher activity") else guard {
            launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(pkg, main.activityInfo.name))
            settle()
        }
        // A bare Activity keeps top non-null when the launcher could not be opened, so commands
        // still have a window.
        if (stack.isEmpty()) guard { stack.add(Robolectric.buildActivity(Activity::class.java).setup()); println("opened an empty Activity in its place") }
        while (true) {
            if (!echo) print("> ").also { System.out.flush() }
            // The read-ahead line is used once; after that, the end of input ends the session just
            // as quit does.
            val line = first.also { first = null } ?: input.readLine()?.trim() ?: break
            // Blank lines and lines starting with # are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) continue
            if (echo) println("> $line")
            if (line == "quit") break
            // Each command is followed by settle, so the activities and services it started and
            // the activities it finished are dealt with before the next line.
            guard { command(line); settle() }
        }
        // Front activities are torn down first; lifecycle failures are ignored so the rest still
        // close.
        stack.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server?.stop()
    }

    /** A feature set before the app starts (its package manager is not there yet). */
    @Suppress("UNCHECKED_CAST")
    private fun bootFeature(line: String) {
        val a = line.split(Regex("\\s+"))
        println("> $line")
        (ShadowPackageManager::class.java.getDeclaredField("systemFeatureList").apply { isAccessible = true }.get(null) as MutableMap<String, Boolean>)[a[1]] = a.getOrNull(2) == "on"
        println("feature ${a[1]} ${a.getOrNull(2)}")
    }

    /** The outside hosts' stand-ins (stubs/): the alarm server, and the login app's provider and login screen. */
    private fun standIns() {
        // The server's callback hands each message it receives to LoginApp.messageReceived.
        val s = AlarmServer(File("stubs/alarm-config.json"), File("stubs/alarm-server.properties")) { LoginApp.messageReceived(it) }
        server = s
        // The login app is pointed at the port the server is listening on.
        LoginApp.start(app, File("stubs/login-app.json"), s.port)
        Robolectric.buildContentProvider(CommonAppServicesProvider::class.java).create(ProviderInfo().apply {
            // The provider is created under both authorities listed here (separated by a
            // semicolon, as in a manifest) and owned by the login app's package.
            authority = "com.ralvenex.unitecommonappservices.provider;commonappservices.provider.example"
            packageName = LoginApp.PACKAGE
        })
        // Registers the login screen so intents for it resolve; launch accepts the login app's
        // package as well as the app's own.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(LoginApp.PACKAGE, LoginActivity::class.java.name))
    }

    /** Robolectric registers a manifest receiver with its actions alone; Android also delivers intents with data to its filters with data schemes. */
    private fun dataFilters() = app.packageManager.getPackageInfo(pkg, PackageManager.GET_RECEIVERS).receivers.orEmpty().forEach { r ->
        shadowOf(app.packageManager).getIntentFiltersForReceiver(ComponentName(pkg, r.name)).filter { it.countDataSchemes() > 0 }.forEach { f ->
            loadClass(r.name)?.let { app.registerReceiver(it.getDeclaredConstructor().newInstance() as BroadcastReceiver, f, Context.RECEIVER_EXPORTED) }
        }
    }

    /**
     * A message meant for the user rather than an error; guard prints only its text.
     */
    private class Say(message: String) : Exception(message)

    /**
     * Any other throwable prints as one line through oneLine; nothing propagates, so one bad
     * command never ends the session.
     */
    private fun guard(block: () -> Unit) = try { block() } catch (e: Say) { println(e.message) } catch (e: Throwable) { println(oneLine(e)) }

    private fun command(line: String) {
        val a = line.split(Regex("\\s+"))
        // rest is the line after the first word, so view texts with spaces can be named whole.
        val rest = line.substringAfter(' ', "").trim()
        // A missing word stops the command with a message such as "shot: argument missing".
        fun arg(i: Int) = a.getOrElse(i) { throw Say("${a[0]}: argument missing") }
        // Some commands parse their words specially: hold takes its last word as milliseconds and
        // everything before it as the view; type sets a NumberPicker's value directly, else types
        // into an EditText; try takes the first word after interface and data not starting with
        // "delay=" as the alarm id, and delay=N as the timer in seconds.
        when (a[0]) {
            "open" -> open(arg(1), pairs(a.drop(2)))
            "screen" -> screen()
            "shot" -> shot(arg(1))
            "tap" -> find(rest).let { v ->
                val chain = generateSequence(v) { it.parent as? View }
                // a finger on a disabled view (or inside a disabled parent) clicks nothing; performClick would
                chain.firstOrNull { !it.isEnabled }?.let { return println("not clicked: ${describe(v)}" + if (it === v) "" else " (in a disabled ${it.javaClass.simpleName})") }
                (chain.firstOrNull { it.isClickable } ?: v).performClick(); println("tapped ${describe(v)}")
            }
            "hold" -> hold(find(rest.substringBeforeLast(' ')), arg(2).let { a.last().toLong() })
            "type" -> find(arg(1)).let { v -> if (v is android.widget.NumberPicker) { v.value = arg(2).toInt(); return println("set ${arg(1)} to ${v.value}") } }
                .let { (find(arg(1)) as? EditText ?: throw Say("${arg(1)} is not a text field")).let { it.setText(rest.substringAfter(' ', "")); println("typed into ${describe(it)}") } }
            "slide" -> slide(find(rest))
            "key" -> key(arg(1))
            "back" -> back()
            "menu" -> menu(arg(1))
            "broadcast" -> broadcast(arg(1), pairs(a.drop(2)))
            "query" -> query(Uri.parse(arg(1)))
            "update" -> println("updated ${app.contentResolver.update(Uri.parse(arg(1)), values(pairs(a.drop(2))), null, null)} row(s)")
            "wait" -> waitFor((arg(1).toDouble() * 1000).toLong())
            "notifications" -> notifications()
            "widget" -> widget(a.getOrNull(1), a.getOrNull(2))
            "prefs" -> androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).all.toSortedMap().filterKeys { it.startsWith(a.getOrElse(1) { "" }) }
                .also { if (it.isEmpty()) println("no stored values") }.forEach { (k, v) -> println("$k = ${v.toString().take(120)}") }
            "notification" -> notification(arg(1).toInt(), a.drop(2).joinToString(" ").ifEmpty { null })
            "grant" -> a.drop(1).map { if ('.' in it) it else "android.permission.$it" }.let { shadowOf(app).grantPermissions(*it.toTypedArray()); println("granted ${it.joinToString()}") }
            "network" -> network(arg(1) == "on")
            "login" -> LoginApp.login()
            "logout" -> LoginApp.logout()
            "files" -> app.getExternalFilesDir(null)!!.listFiles()!!.sortedBy { it.name }.forEach { println("${it.name}: ${it.length()} bytes") }
            "crash" -> Thread { throw RuntimeException("forced by the crash command") }.run { start(); join(); println("thread crashed") }
            "model" -> { ShadowBuild.setModel(rest); println("model $rest") }
            "try" -> tryAlarm(arg(1), arg(2), a.drop(3).firstOrNull { !it.startsWith("delay=") }?.toInt(), a.firstOrNull { it.startsWith("delay=") }?.substringAfter('=')?.toInt())
            "feature" -> { shadowOf(app.packageManager).setSystemFeature(arg(1), arg(2) == "on"); println("feature ${arg(1)} ${arg(2)}") }
            else -> println("unknown command: ${a[0]}")
        }
    }

    /**
     * Splits key=value words; a word with no equals sign gets the empty string as its value.
     */
    private fun pairs(args: List<String>) = args.map { it.substringBefore('=') to value(it.substringAfter('=', "")) }

    /**
     * Int is tried before Long and Boolean: "5" gives Int 5, "5000000000" gives a Long, "true" a
     * Boolean, and "5.0" stays a String.
     */
    private fun value(v: String): Any = v.toIntOrNull() ?: v.toLongOrNull() ?: when (v) { "true" -> true; "false" -> false; else -> v }

    private fun values(p: List<Pair<String, Any>>) = ContentValues().apply {
        // Each value is stored with its own type; anything else is stored as text.
        p.forEach { (k, v) -> when (v) { is Int -> put(k, v); is Long -> put(k, v); is Boolean -> put(k, v); else -> put(k, v.toString()) } }
    }

    private fun Intent.extras(p: List<Pair<String, Any>>) = apply {
        // Puts the same typed values into the intent as extras.
        p.forEach { (k, v) -> when (v) { is Int -> putExtra(k, v); is Long -> putExtra(k, v); is Boolean -> putExtra(k, v); else -> putExtra(k, v.toString()) } }
    }

    /**
     * The front activity, or null when the stack is empty.
     */
    private fun top(): Activity? = stack.lastOrNull()?.get()

    /** The latest open dialog, unless an activity other than its own is in front of it. */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { d ->
        d.isShowing && generateSequence(d.context) { (it as? android.content.ContextWrapper)?.baseContext }.firstOrNull { it is Activity }.let { it == null || it === top() }
    }

    /**
     * Anything Class.forName throws, including a failing static initialiser, prints the name as
     * missing and gives null.
     */
    private fun loadClass(name: String): Class<*>? = try { Class.forName(name) } catch (e: Throwable) { println("missing: $name"); null }

    private fun open(name: String, extras: List<Pair<String, Any>>) {
        val all = app.packageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities.orEmpty().filter { it.name != Activity::class.java.name }
        // Matches a full class name or the simple-name end, e.g. "MainActivity" matches
        // "com.x.ui.MainActivity"; the first match wins, and the bare Activity class is left out
        // of both matching and the list.
        val info = all.firstOrNull { it.name == name || it.name.endsWith(".$name") }
            ?: return println("no such activity: $name (${all.joinToString { it.name.substringAfterLast('.') }})")
        launch(Intent().setClassName(pkg, info.name).extras(extras))
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent, requestCode: Int = -1) {
        // Only intents that resolve to the app or to the login app are run; others are printed and
        // dropped.
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != pkg && info.packageName != LoginApp.PACKAGE) return println("intent for another app: $intent")
        val cls = loadClass(info.name) as Class<Activity>? ?: return
        val reuse = when {
            // singleTask or CLEAR_TOP reuses the last instance of the class anywhere in the stack;
            // with stack A, B, C and a singleTask B, C is closed and B receives the new intent.
            info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 -> stack.indexOfLast { it.get().javaClass == cls }
            // singleTop or SINGLE_TOP reuses only the front activity, and only when it is of the
            // same class; otherwise -1 opens a new instance.
            info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 -> stack.indices.lastOrNull()?.takeIf { stack[it].get().javaClass == cls } ?: -1
            else -> -1
        }
        if (reuse >= 0) {
            // Activities above the reused one are closed front first.
            while (stack.size > reuse + 1) close(stack.removeAt(stack.size - 1))
            stack[reuse].newIntent(intent)
            return println("new intent: ${cls.simpleName}")
        }
        // The component is set so the activity's intent names it explicitly.
        intent.component = ComponentName(info.packageName, info.name)
        val c = Robolectric.buildActivity(cls, intent)
        // The starter is recorded only for a request code of zero or more and when some activity
        // is below.
        stack.lastOrNull()?.takeIf { requestCode >= 0 }?.let { callers[c] = it to requestCode }
        stack.add(c)
        // setup drives the activity through create, start and resume; on failure it leaves the
        // stack, so the stack holds only opened activities, and the error goes on to guard.
        try { c.setup() } catch (e: Throwable) { stack.remove(c); throw e }
        println("opened ${cls.simpleName}")
    }

    /** An activity started for a result hands its result to the one that started it. */
    private fun result(c: ActivityController<Activity>) {
        // A result whose starter has already closed is dropped.
        val (caller, code) = callers.remove(c)?.takeIf { it.first in stack } ?: return
        // The result code and intent are those the finished activity set through setResult, as its
        // shadow records them.
        val resultCode = shadowOf(c.get()).resultCode
        println("result ${if (resultCode == Activity.RESULT_OK) "OK" else resultCode} to ${caller.get().javaClass.simpleName}")
        // Under guard, so a failing onActivityResult does not stop settle.
        guard { shadowOf(caller.get()).callOnActivityResult(code, resultCode, shadowOf(c.get()).resultIntent) }
    }

    private fun close(c: ActivityController<Activity>) {
        // Lifecycle failures are ignored so the close is still printed.
        runCatching { c.pause().stop().destroy() }
        println("closed ${c.get().javaClass.simpleName}")
    }

    /**
     * Idles the main looper, then takes started activities and services off the shadow's lists,
     * one of each per round; starts may start more, and 50 rounds bound a chain of activities
     * starting one another.
     */
    private fun settle() {
        looper.idle()
        for (i in 1..50) {
            val started = shadowOf(app).nextStartedActivity
            val service = shadowOf(app).nextStartedService
            if (started == null && service == null) break
            // the same start is also on the list with request codes
            val forResult = started?.let { top()?.let { a -> shadowOf(a).nextStartedActivityForResult } }?.takeIf { it.intent === started }
            started?.let { guard { launch(it, forResult?.requestCode ?: -1) } }
            service?.let { guard { startService(it) } }
            looper.idle()
        }
        // After all starts, finishing activities leave the stack, are closed, and hand back their
        // results.
        stack.filter { it.get().isFinishing }.forEach { stack.remove(it); close(it); result(it) }
        // Services that called stopSelf are destroyed and dropped from the map, so a later start
        // builds a new instance.
        services.entries.removeIf { (_, c) -> shadowOf(c.get()).isStoppedBySelf.also { if (it) { runCatching { c.destroy() }; println("stopped ${c.get().javaClass.simpleName}") } } }
    }

    /**
     * The last intent each service was started with; tryAlarm reads its alarm id.
     */
    private val started = HashMap<String, Intent>()

    @Suppress("UNCHECKED_CAST")
    private fun startService(intent: Intent) {
        // An explicit component is used as is; otherwise the intent is resolved against the app's
        // services.
        val name = intent.component?.className ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.name
            ?: return println("no service for $intent")
        // A service is created once; later starts reuse its controller.
        val c = services[name] ?: run {
            val cls = loadClass(name) as Class<Service>? ?: return
            Robolectric.buildService(cls, intent).create().also { services[name] = it }
        }
        // Each start passes start id 1.
        c.withIntent(intent).startCommand(0, 1)
        started[name] = intent
        // Extras are printed sorted by key.
        println("service started: ${name.substringAfterLast('.')}" + (intent.extras?.let { e -> e.keySet().sorted().joinToString(prefix = " ") { "$it=${e.get(it)}" } } ?: ""))
    }

    /** Behind the licence check: what SendAlarmRunnable does once the check passes, prepareAlarm for the interface and data, in a SendAlarmService made as the app makes it. */
    @Suppress("UNCHECKED_CAST")
    private fun tryAlarm(mfbInterface: String, mfbData: String, id: Int?, delay: Int?) {
        val name = SendAlarmService::class.java.name
        // Reuses a running SendAlarmService or creates one the way startService does.
        val c = services.getOrPut(name) { Robolectric.buildService(SendAlarmService::class.java).create() as ServiceController<Service> }
        val service = c.get() as SendAlarmService
        // in place of the service's own pending run (the one the licence check refuses, which would cancel the timer's 1236 broadcast); its alarm id is the default
        val pendingId = generateSequence(MessageQueue::class.java.getDeclaredField("mMessages").apply { isAccessible = true }.get(Looper.getMainLooper().queue) as Message?) {
            Message::class.java.getDeclaredField("next").apply { isAccessible = true }.get(it) as Message? }
            .filter { it.callback?.javaClass?.name?.startsWith(SendAlarmService::class.java.name) == true }.toList()
            .also { it.forEach { m -> m.target.removeCallbacks(m.callback) } }.let { pending -> if (pending.isEmpty()) null else started[name]?.extras?.getInt("tmjs.alarmId.key") }
        // An id typed in the command wins, then the removed run's id, then the service's
        // commonUtils.alarmId.
        val alarmId = id ?: pendingId ?: service.commonUtils.alarmId
        val intent = Intent(app, SendAlarmService::class.java).putExtra("tmjs.mfbInterface.key", mfbInterface)
            .putExtra("tmjs.mfbData.key", mfbData).putExtra("tmjs.alarmId.key", alarmId)
        // The timer extras are added only when delay= was given.
        if (delay != null) intent.putExtra("isTimerAlarm", true).putExtra("timerAlarmDelay", delay)
        val config = service.alarmConfigurationStorage.getNotificationConfiguration(mfbInterface, mfbData)
        // The configuration's NULL_OBJECT means nothing is stored for this interface and data.
        if (config == NotificationConfiguration.NULL_OBJECT) throw Say("no configuration for $mfbInterface $mfbData (login first)")
        // A non-empty test mode status is sent as the alarm's data; otherwise the data is empty.
        val data = service.userStorage.testModeStatus?.takeIf { it.isNotEmpty() } ?: ""
        // The callback gets the service, id, interface, data, the intent built above, and a Ref
        // holding the delay; the last three arguments are true, whether it is a timer alarm, and
        // the delay.
        service.sendAlarmUseCase.prepareAlarm(alarmId, mfbInterface, mfbData, config,
            AlarmBroadcastCallback(service, alarmId, mfbInterface, mfbData, intent, Ref.ObjectRef<Int?>().also { it.element = delay }), data, true, delay != null, delay)
        println("prepareAlarm $alarmId $mfbInterface $mfbData (type ${config.alarmType}${delay?.let { ", timer $it s" } ?: ""})")
    }

    /**
     * The dialog comes first, so find prefers a dialog's views over the activity's.
     */
    private fun roots(): List<View> = listOfNotNull(dialog()?.window?.decorView, top()?.window?.decorView)

    /**
     * Views with no id or id 0 have no name; an id the resources cannot name also gives null.
     */
    private fun idName(v: View): String? =
        if (v.id == View.NO_ID || v.id == 0) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    /**
     * Depth-first in tree order; a GONE view and everything under it are skipped, while INVISIBLE
     * views are kept.
     */
    private fun views(v: View): Sequence<View> = sequence {
        if (v.visibility == View.GONE) return@sequence
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    private fun describe(v: View): String {
        // Text is quoted with newlines escaped; a hint is shown only while the field is empty.
        val text = (v as? TextView)?.let { t -> "\"${t.text.toString().replace("\n", "\\n")}\"" + (t.hint?.let { if (t.text.isEmpty()) " hint=\"$it\"" else "" } ?: "") }
        // The checked state is shown for Checkable views, except Buttons that are not
        // CompoundButtons.
        return listOfNotNull(idName(v) ?: "-", v.javaClass.simpleName, text, (v as? android.webkit.WebView)?.let { "url=${shadowOf(it).lastLoadedUrl}" },
            "disabled".takeIf { !v.isEnabled }, (v as? Checkable)?.takeIf { v !is Button || v is CompoundButton }?.let { if (it.isChecked) "checked" else "unchecked" },
            "invisible".takeIf { !v.isShown }).joinToString(" ")
    }

    private fun find(what: String): View {
        if (what.isEmpty()) throw Say("which view?")
        val all = roots().flatMap { views(it).toList() }
        // Matching goes id first, then exact text, then text ignoring case or an exact content
        // description; the first view in root order wins each stage.
        return all.firstOrNull { idName(it) == what } ?: all.firstOrNull { (it as? TextView)?.text?.toString() == what }
            ?: all.firstOrNull { (it as? TextView)?.text?.toString()?.equals(what, true) == true || it.contentDescription?.toString() == what }
            ?: throw Say("no view $what")
    }

    private fun screen() {
        val d = dialog()
        val a = top()
        if (a == null) println("no activity") else {
            println("${a.javaClass.simpleName}: ${a.title}")
            printTree(a.window.decorView)
        }
        // The dialog's tree is printed after the activity's.
        if (d != null) { println("dialog ${d.javaClass.simpleName}:"); printTree(d.window!!.decorView) }
    }

    /**
     * Shows views with an id (a ViewGroup only if clickable, no Space, and no ids from the android
     * package), any TextView with text, and WebViews.
     */
    private fun printTree(root: View) = views(root).filter { v ->
        (idName(v) != null && (v !is ViewGroup || v.isClickable) && v.javaClass.simpleName != "Space" && runCatching { v.resources.getResourcePackageName(v.id) != "android" }.getOrDefault(true))
            || (v is TextView && v.text.isNotEmpty()) || v is android.webkit.WebView
    }.forEach { println("  " + describe(it)) }

    private fun layout(v: View, w: Int, h: Int, mode: Int) {
        // Measures and lays out only a view never laid out or one that requested layout, so a view
        // already on screen keeps its size.
        if (v.width == 0 || v.isLayoutRequested) {
            v.measure(View.MeasureSpec.makeMeasureSpec(w, mode), View.MeasureSpec.makeMeasureSpec(h, mode))
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        }
    }

    /**
     * Draws the screen into a bitmap the size of the display and writes it as a PNG.
     */
    private fun shot(file: String) {
        val dm = app.resources.displayMetrics
        val a = top()?.window?.decorView
        val d = dialog()?.window?.decorView
        if (a == null && d == null) return println("nothing on screen")
        val bmp = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.WHITE)
        // The activity's window fills the whole screen exactly.
        a?.let { layout(it, dm.widthPixels, dm.heightPixels, View.MeasureSpec.EXACTLY); it.draw(canvas) }
        d?.let {
            // A dialog is drawn over a translucent black layer, laid out at most 90% of the screen
            // and centred: on 1080x1920 it is at most 972x1728.
            canvas.drawColor(0x99000000.toInt())
            layout(it, dm.widthPixels * 9 / 10, dm.heightPixels * 9 / 10, View.MeasureSpec.AT_MOST)
            canvas.save()
            canvas.translate((dm.widthPixels - it.width) / 2f, (dm.heightPixels - it.height) / 2f)
            it.draw(canvas)
            canvas.restore()
        }
        // PNG is lossless, so the quality argument does not change the output.
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote $file (${bmp.width}x${bmp.height})")
    }

    /** A finger on the view's middle: the touch goes through its window, so the view or a parent takes it. */
    private fun hold(v: View, ms: Long) {
        val t = SystemClock.uptimeMillis()
        // Coordinates are taken in the window, since the events go to the root view and ordinary
        // touch dispatch finds the target.
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advancing the looper by the hold time lets long-press timers fire between down and up.
        looper.idleFor(Duration.ofMillis(ms))
        // Both events share down time t, as one gesture.
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        println("held ${describe(v)} for $ms ms")
    }

    /** Drags from the left end of [v] to its right end, as a finger slides a slider. */
    private fun slide(v: View) {
        val t = SystemClock.uptimeMillis()
        val y = v.height / 2f
        // Events are in the view's own coordinates and go straight to the view, moving through its
        // middle to its last pixel before lifting.
        listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to v.width / 2f, MotionEvent.ACTION_MOVE to v.width - 1f, MotionEvent.ACTION_UP to v.width - 1f)
            .forEach { (action, x) -> v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0)) }
        // One second of looper time lets callbacks posted by the slide run.
        looper.idleFor(Duration.ofSeconds(1))
        println("slid ${describe(v)}")
    }

    private fun key(name: String) {
        val a = top() ?: return println("no activity")
        // Takes a number, or a name with or without the KEYCODE_ prefix, so "BACK" and
        // "KEYCODE_BACK" both give the back key.
        val code = name.toIntOrNull() ?: KeyEvent.keyCodeFromString(if (name.startsWith("KEYCODE_")) name else "KEYCODE_$name")
        if (code == KeyEvent.KEYCODE_UNKNOWN) return println("unknown key: $name")
        val down = a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        val up = a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        // The key counts as handled if either its down or its up event was consumed.
        println("key $name: " + if (down || up) "handled" else "not handled")
    }

    private fun back() {
        // An open dialog takes back first; it may refuse to close.
        dialog()?.let { @Suppress("DEPRECATION") it.onBackPressed(); return println(if (it.isShowing) "dialog stays" else "dialog closed") }
        val a = top() ?: return println("no activity")
        @Suppress("DEPRECATION")
        if (a is ComponentActivity) a.onBackPressedDispatcher.onBackPressed() else a.onBackPressed()
        println("back on ${a.javaClass.simpleName}")
    }

    private fun menu(id: String) {
        val a = top() ?: return println("no activity")
        // The id name is looked up in the app's package; 0 means no such id.
        val res = app.resources.getIdentifier(id, "id", pkg).takeIf { it != 0 } ?: return println("no id $id")
        println("menu $id: " + if (shadowOf(a).clickMenuItem(res)) "handled" else "not handled")
    }

    private fun broadcast(action: String, args: List<Pair<String, Any>>) {
        // a receiver's class name (one without a filter) sends to it alone
        val explicit = app.packageManager.getPackageInfo(pkg, PackageManager.GET_RECEIVERS).receivers.orEmpty().firstOrNull { it.name.endsWith(".$action") }
        val intent = (explicit?.let { Intent().setClassName(pkg, it.name) } ?: Intent(action)).setPackage(pkg)
        // data= becomes the intent's data URI; every other pair becomes an extra.
        args.firstOrNull { it.first == "data" }?.let { intent.data = Uri.parse(it.second.toString()) }
        intent.extras(args.filter { it.first != "data" })
        // The receivers named in the output are resolved before sending and include only classes
        // that load.
        val receivers = app.packageManager.queryBroadcastReceivers(intent, 0).map { it.activityInfo.name }.filter { loadClass(it) != null }
        app.sendBroadcast(intent)
        looper.idle()
        println("sent $action" + if (receivers.isEmpty()) " (no manifest receiver)" else " to ${receivers.joinToString { it.substringAfterLast('.') }}")
    }

    private fun query(uri: Uri) {
        val c = app.contentResolver.query(uri, null, null, null, null) ?: return println("no cursor")
        c.use {
            println(it.columnNames.joinToString(" | "))
            while (it.moveToNext()) println((0 until it.columnCount).joinToString(" | ") { i -> it.getString(i) ?: "null" })
            println("(${it.count} row(s))")
        }
    }

    /**
     * Advances the phone's clocks by ms in steps that end at each due alarm, firing due alarms and
     * settling after each step.
     */
    private fun waitFor(ms: Long) {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val end = SystemClock.uptimeMillis() + ms
        var fired = 0
        while (true) {
            fun due(x: ShadowAlarmManager.ScheduledAlarm) =
                x.triggerAtMs - if (x.type == AlarmManager.RTC || x.type == AlarmManager.RTC_WAKEUP) ShadowSystem.currentTimeMillis() else SystemClock.elapsedRealtime()
            val next = alarms.scheduledAlarms.minOfOrNull { due(it) }
            // Overdue alarms give a step of 0, so they fire without the clock moving; with no
            // alarms the step is the time left. Waiting 60 s with an alarm due in 10 s gives a 10
            // s step first.
            val step = minOf(end - SystemClock.uptimeMillis(), maxOf(next ?: Long.MAX_VALUE, 0))
            // background work hops to the main thread and back: idle it while the real time passes, before the clock moves on
            // (a reply that lands meanwhile starts its timers at the clock's present, not at the step's end)
            realTime(minOf(maxOf(step, 0), 1000))
            if (step > 0) looper.idleFor(Duration.ofMillis(step))
            alarms.scheduledAlarms.filter { due(it) <= 0 }.forEach {
                println("alarm: " + (it.operation?.let { p -> shadowOf(p).savedIntent.let { i -> i.action ?: i.component?.shortClassName } } ?: it.tag))
                fired++
                guard { alarms.fireAlarm(it) }
            }
            settle()
            // Stops at the end time, or after more than 500 alarms, which bounds an alarm that is
            // due again at every step.
            if (SystemClock.uptimeMillis() >= end || fired > 500) break
        }
        // and what the last clock move started (a request that a retry sent) lands before `wait` returns
        realTime(1000)
        settle()
        println("waited ${ms / 1000.0} s" + if (fired == 0) "" else ", $fired alarm(s)")
    }

    private fun realTime(ms: Long) {
        val until = System.currentTimeMillis() + ms
        // Sleeps in 10 ms slices and idles the main looper after each, so results posted from
        // background threads run; at least one slice runs even for 0.
        do { Thread.sleep(10); looper.idle() } while (System.currentTimeMillis() < until)
    }

    /**
     * -1 until the first widget command places the widget.
     */
    private var widgetId = -1

    /** The app's home-screen widget, put on the home screen at first use: its views, a shot of it, or a tap on its Nth tile. */
    @Suppress("UNCHECKED_CAST")
    private fun widget(what: String?, n: String?) {
        val manager = shadowOf(android.appwidget.AppWidgetManager.getInstance(app))
        if (widgetId < 0) {
            // The first receiver in the package for APPWIDGET_UPDATE is taken as the widget
            // provider, with its meta-data.
            val info = app.packageManager.queryBroadcastReceivers(Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(pkg),
                PackageManager.GET_META_DATA).firstOrNull()?.activityInfo ?: return println("no widget")
            val xml = info.loadXmlMetaData(app.packageManager, android.appwidget.AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)
            // Skips to the first start tag, the provider element.
            while (xml.next() != org.xmlpull.v1.XmlPullParser.START_TAG) Unit
            // The initialLayout attribute; 0 when absent.
            val layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0)
            widgetId = manager.createWidget(loadClass(info.name) as Class<android.appwidget.AppWidgetProvider>? ?: return, layout)
            println("widget $widgetId on the home screen")
        }
        val view = manager.getViewFor(widgetId)
        when {
            what == "tap" -> {
                // Tiles are clickable views in tree order, numbered from 1; without a number the
                // first is tapped.
                val tiles = views(view).filter { it.isClickable }.toList()
                val tile = tiles.getOrNull((n ?: "1").toInt() - 1) ?: throw Say("no tile $n (${tiles.size})")
                tile.performClick()
                println("tapped tile $n")
            }
            // Any other word is a file name: the widget is measured exactly screen-wide and at
            // most screen-high, drawn on light grey and written as a PNG.
            what != null -> {
                val dm = app.resources.displayMetrics
                view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST))
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                bmp.eraseColor(Color.LTGRAY)
                view.draw(Canvas(bmp))
                FileOutputStream(what).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("wrote $what (${bmp.width}x${bmp.height})")
            }
            else -> views(view).forEach { v -> if (idName(v) != null || (v as? TextView)?.text?.isNotEmpty() == true) println("  " + describe(v).removeSuffix(" invisible")) }
        }
    }

    private fun notifications() {
        val list = app.getSystemService(NotificationManager::class.java).activeNotifications
        if (list.isEmpty()) println("no notifications")
        list.forEach { s ->
            val e = s.notification.extras
            // Each notification prints as its id, title and text, then its action titles.
            println("${s.id}: ${e.getCharSequence("android.title")} | ${e.getCharSequence("android.text")}" +
                (s.notification.actions?.joinToString(prefix = " | actions: ") { it.title } ?: ""))
        }
    }

    private fun notification(id: Int, action: String?) {
        val n = app.getSystemService(NotificationManager::class.java).activeNotifications.firstOrNull { it.id == id }?.notification
            ?: return println("no notification $id")
        // An action is matched by title ignoring case; with no action the content intent is sent.
        val pi = if (action == null) n.contentIntent else n.actions?.firstOrNull { it.title.toString().equals(action, true) }?.actionIntent
        if (pi == null) return println("no ${action ?: "content"} intent")
        // Whatever the intent starts is taken up by the settle that follows the command.
        pi.send()
        println("sent ${action ?: "content intent"} of $id")
    }

    private fun network(on: Boolean) {
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // On gives a connected Wi-Fi network; off leaves no active network.
        cm.setActiveNetworkInfo(if (on) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
        // The default network's active flag follows the same switch.
        cm.setDefaultNetworkActive(on)
        println("network ${if (on) "on" else "off"}")
    }
}
