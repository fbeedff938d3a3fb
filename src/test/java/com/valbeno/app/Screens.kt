package com.valbeno.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import java.io.File

/** The routes of the app's NavHost (FunctionAdapter kind 19). */
val ROUTES = listOf("splash_screen", "auth_screen", "onboarding_screen", "permissions_screen", "dashboard_screen", "add_alarm_screen")

/**
 * The route on top of MainActivity's back stack, read from the state the NavController saves
 * (its back-stack entries carry the destination id, which for a Compose route is the hash of its
 * route URI); null before the NavHost has a destination.
 */
fun currentRoute(activity: Activity): String? {
    val out = Bundle()
    activity.callSave(out)
    var last: Any? = null
    fun walk(value: Any?) {
        when (value) {
            is Bundle -> value.keySet().forEach { @Suppress("DEPRECATION") walk(value.get(it)) }
            is Iterable<*> -> value.forEach(::walk)
            is Array<*> -> value.forEach(::walk)
            is Map<*, *> -> value.values.forEach(::walk)
            else -> if (value?.javaClass?.name == "androidx.navigation.NavBackStackEntryState") last = value
        }
    }
    walk(out)
    val id = last?.let { it.javaClass.getMethod("getDestinationId").invoke(it) as Int } ?: return null
    return ROUTES.firstOrNull { "android-app://androidx.navigation/$it".hashCode() == id }
}

private fun Activity.callSave(out: Bundle) {
    val save = Activity::class.java.getDeclaredMethod("onSaveInstanceState", Bundle::class.java)
    save.isAccessible = true
    save.invoke(this, out)
}

/** Draws the activity's window into target/screens/<name>.png. */
fun writeScreen(activity: Activity, name: String): File {
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    val file = File("target/screens/$name.png")
    file.parentFile.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}
