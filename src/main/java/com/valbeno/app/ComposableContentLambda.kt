package com.valbeno.app

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import kotlin.jvm.internal.Lambda

/**
 * index picks the body; every index not listed, including 10, falls to the battery optimization
 * branch.
 */
class ComposableContentLambda(arity: Int, val index: Int) : Lambda<Any?>(arity),
    Function3<Any?, Any?, Any?, Any?> {

    companion object {
        @JvmField val okButtonContent = ComposableContentLambda(3, 0)
        @JvmField val deleteButtonContent = ComposableContentLambda(3, 1)
        @JvmField val cancelButtonContent = ComposableContentLambda(3, 2)
        @JvmField val bottomSpacerItem = ComposableContentLambda(3, 3)
        @JvmField val continueButtonContent = ComposableContentLambda(3, 4)
        @JvmField val whyButtonContent = ComposableContentLambda(3, 5)
        @JvmField val exactAlarmAction = ComposableContentLambda(3, 6)
        @JvmField val fullScreenIntentAction = ComposableContentLambda(3, 7)
        @JvmField val overlayPermissionAction = ComposableContentLambda(3, 8)
        @JvmField val notificationPermissionAction = ComposableContentLambda(3, 9)
        @JvmField val batteryOptimizationAction = ComposableContentLambda(3, 10)
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val result: Any?
        when (index) {
            0 -> {
                val composer = p2 as H.m_2
                val flags = (p3 as Number).toInt()
                // Skip the group when nothing changed
                if ((flags and 0x51) == 16 && (composer as H.r_2).G()) {
                    composer.U()
                } else {
                    val fontSize = h0.f_2.R(16)
                    F.s2_2.b(
                        "OK", null, Z.c0_2.c(4279182674L), fontSize, null, B0.s_2.p, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026
                    )
                }
                result = Unit
            }
            1 -> {
                val composer = p2 as H.m_2
                val flags = (p3 as Number).toInt()
                if ((flags and 0x51) == 16 && (composer as H.r_2).G()) {
                    composer.U()
                } else {
                    F.s2_2.b(
                        "Delete", null, Z.w_2.g, 0L, null, B0.s_2.p, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 196998, 0, 131034
                    )
                }
                result = Unit
            }
            2 -> {
                val composer = p2 as H.m_2
                val flags = (p3 as Number).toInt()
                if ((flags and 0x51) == 16 && (composer as H.r_2).G()) {
                    composer.U()
                } else {
                    F.s2_2.b(
                        "Cancel", null, AlarmColors.tertiaryTextColor, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 390, 0, 131066
                    )
                }
                result = Unit
            }
            3 -> {
                val composer = p2 as H.m_2
                val flags = (p3 as Number).toInt()
                if ((flags and 0x51) == 16 && (composer as H.r_2).G()) {
                    composer.U()
                } else {
                    a.a_2.e(composer, androidx.compose.foundation.layout.c_2.g(T.m_2.Companion, 100f))
                }
                result = Unit
            }
            4 -> {
                val composer = p2 as H.m_2
                val flags = (p3 as Number).toInt()
                if ((flags and 0x51) == 16 && (composer as H.r_2).G()) {
                    composer.U()
                } else {
                    val icon = a.a_2.G()
                    val color = Z.w_2.f
                    val modifier = T.m_2.Companion
                    F.j0_2.a(
                        icon, null, androidx.compose.foundation.layout.c_2.l(modifier, 20f), color, composer,
                        3504, 0
                    )
                    a.a_2.e(composer, androidx.compose.foundation.layout.c_2.o(modifier, 8f))
                    F.s2_2.b(
                        "Continue to WakeArena", null, color, h0.f_2.R(16), null, B0.s_2.p, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026
                    )
                }
                result = Unit
            }
            5 -> {
                val composer = p2 as H.m_2
                val flags = (p3 as Number).toInt()
                if ((flags and 0x51) == 16 && (composer as H.r_2).G()) {
                    composer.U()
                } else {
                    val fontSize = h0.f_2.R(12)
                    F.s2_2.b(
                        "Why?", null, 0L, fontSize, null, B0.s_2.e, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 199686, 0, 131030
                    )
                }
                result = Unit
            }
            // This branch ignores the context and the third argument, and the intent carries no
            // package URI.
            6 -> {
                val launch = p2 as (Intent) -> Unit
                val intent = Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM")
                launch(intent)
                result = Unit
            }
            7 -> {
                val context = p1 as Context
                val launch = p2 as (Intent) -> Unit
                // Ordered from most to least specific: this app's full-screen-intent page, the
                // general list, app notification settings, then app details.
                val options: Array<Intent?> = arrayOfNulls<Intent>(4)
                // The package URI limits the settings screens to this app.
                val data = Uri.parse("package:${context.packageName}")
                options[0] = Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENTS", data)
                options[1] = Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENTS")
                options[2] = Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
                    putExtra(
                        "android.provider.extra.APP_PACKAGE",
                        context.packageName
                    )
                }
                options[3] = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", data)

                // Open the first settings screen that launches without an error
                for (intent in options.filterNotNull()) {
                    try {
                        launch(intent)
                    } catch (_: Throwable) {
                        continue
                    }
                    break
                }
                result = Unit
            }
            8 -> {
                val context = p1 as Context
                val launch = p2 as (Intent) -> Unit
                val intent = Intent(
                    "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:${context.packageName}")
                )
                launch(intent)
                result = Unit
            }
            9 -> {
                val context = p1 as Context
                val launch = p2 as (Intent) -> Unit
                val requestPerm = p3 as (String) -> Unit
                // Below API 33 notifications have no runtime permission, so the settings page is
                // the only route.
                val api = Build.VERSION.SDK_INT
                if (api >= 33) {
                    // A context that is not an Activity gives canShowRationale false, which leads
                    // to the runtime request.
                    val activity = context as? Activity
                    // Whether the system would show a permission rationale
                    val canShowRationale = activity?.let {
                        val PERM_NOTIF = "android.permission.POST_NOTIFICATIONS"
                        val sdk = Build.VERSION.SDK_INT
                        if (sdk < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(
                                PERM_NOTIF,
                                Manifest.permission.POST_NOTIFICATIONS
                            )
                        ) {
                            false
                        } else if (sdk >= Build.VERSION_CODES.S_V2) {
                            O0.e_2.a(
                                it,
                                PERM_NOTIF
                            )
                        } else if (sdk == Build.VERSION_CODES.S) {
                            O0.d_2.b(
                                it,
                                PERM_NOTIF
                            )
                        } else {
                            O0.c_2.c(
                                it,
                                PERM_NOTIF
                            )
                        }
                    } == true
                    val permissionDenied = P0.k_2.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                    // If permission is denied but system thinks it can show dialog, go to Settings
                    if (permissionDenied && canShowRationale) {
                        val intent =
                            Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
                                putExtra(
                                    Settings.EXTRA_APP_PACKAGE,
                                    context.packageName
                                )
                            }
                        launch(intent)
                    } else {
                        // Reached when the permission is already granted as well as when it is
                        // denied with no rationale.
                        requestPerm(Manifest.permission.POST_NOTIFICATIONS)
                    }
                } else {
                    val intent =
                        Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
                            putExtra(
                                Settings.EXTRA_APP_PACKAGE,
                                context.packageName
                            )
                        }
                    launch(intent)
                }
                result = Unit
            }
            else -> {
                // p1 must be a Context here, as in the other settings branches; the rendering
                // branches take the composer in p2 instead.
                val context = p1 as Context
                val launch = p2 as (Intent) -> Unit
                val intent = Intent(
                    "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                    Uri.parse("package:${context.packageName}")
                )
                launch(intent)
                result = Unit
            }
        }

        return result
    }
}
