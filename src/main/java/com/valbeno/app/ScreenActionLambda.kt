/*
 * One function class whose behaviour is fixed by the id given at construction; the companion holds
 * one instance per id. Id 0 draws a crosshair, id 1 divides a number by three, and ids 2–6 return
 * a Boolean permission state for a Context. The remaining ids configure navigation: each even id
 * from 8 upward pops back to a route and passes the preceding odd-id instance, which only marks
 * that pop inclusive.
 */
package com.valbeno.app

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

public class ScreenActionLambda : Function1<Any?, Any?> {
  private val id: Int

  public constructor(id: Int) {
    this.id = id
  }

  /**
   * The argument must have the type its branch casts to (DrawScope, Number, Context,
   * PopUpToBuilder or NavOptionsBuilder), or a ClassCastException is thrown. The result is
   * accordingly Unit, an Int or a Boolean.
   */
  public override operator fun invoke(argument: Any?): Any? = when (id) {
    0 -> {
      // Draws a horizontal and a vertical line through the centre of the canvas.
      val drawScope: DrawScope = argument as DrawScope
      // 3.5 dp is converted to pixels at the scope's density, e.g. 7 px at density 2.
      val strokeWidth: Float = with(drawScope) { 3.5.dp.toPx() }
      val lineColor = Color.Red
      // On a 200 × 100 canvas the lines run (0,50)–(200,50) and (100,0)–(100,100), crossing at the
      // centre.
      val horizontalStart = Offset(0.0f, drawScope.size.height / 2.0f)
      val horizontalEnd = Offset(drawScope.size.width, drawScope.size.height / 2.0f)
      drawScope.drawLine(lineColor, horizontalStart, horizontalEnd, strokeWidth, StrokeCap.Round)
      val verticalStart = Offset(drawScope.size.width / 2.0f, 0.0f)
      val verticalEnd = Offset(drawScope.size.width / 2.0f, drawScope.size.height)
      drawScope.drawLine(lineColor, verticalStart, verticalEnd, strokeWidth, StrokeCap.Round)
      Unit
    }
    // Integer division truncates toward zero after toInt: 10 gives 3, 7.9 gives 7 / 3 = 2, and -10
    // gives -3.
    1 -> (argument as Number).toInt() / 3
    // Ids 2 to 6 only query the system for the given Context and return its answer; they change no
    // setting.
    2 -> {
      val context: Context = argument as Context
      (context.getSystemService("alarm") as AlarmManager).canScheduleExactAlarms()
    }
    3 -> {
      val context: Context = argument as Context
      (context.getSystemService("notification") as NotificationManager).canUseFullScreenIntent()
    }
    4 -> {
      val context: Context = argument as Context
      Settings.canDrawOverlays(context)
    }
    5 -> {
      val context: Context = argument as Context
      NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
    // Checks the battery-optimization exemption for this app's own package.
    6 -> {
      val context: Context = argument as Context
      (context.getSystemService("power") as PowerManager).isIgnoringBatteryOptimizations(context.getPackageName())
    }
    7 -> {
      // inclusive removes the popUpTo route itself as well as everything above it.
      val popUpToBuilder: PopUpToBuilder = argument as PopUpToBuilder
      popUpToBuilder.inclusive = true
      Unit
    }
    8 -> {
      val navOptionsBuilder: NavOptionsBuilder = argument as NavOptionsBuilder
      // Used as navigate options, this clears the back stack up to and including "splash_screen",
      // so Back from the new destination does not return to the splash.
      navOptionsBuilder.popUpTo("splash_screen", splashToAuthPopUp as PopUpToBuilder.() -> Unit)
      Unit
    }
    9 -> {
      val popUpToBuilder: PopUpToBuilder = argument as PopUpToBuilder
      popUpToBuilder.inclusive = true
      Unit
    }
    10 -> {
      val navOptionsBuilder: NavOptionsBuilder = argument as NavOptionsBuilder
      navOptionsBuilder.popUpTo("splash_screen", splashToOnboardingPopUp as PopUpToBuilder.() -> Unit)
      Unit
    }
    11 -> {
      val popUpToBuilder: PopUpToBuilder = argument as PopUpToBuilder
      popUpToBuilder.inclusive = true
      Unit
    }
    12 -> {
      val navOptionsBuilder: NavOptionsBuilder = argument as NavOptionsBuilder
      navOptionsBuilder.popUpTo("splash_screen", splashToHomePopUp as PopUpToBuilder.() -> Unit)
      Unit
    }
    13 -> {
      val popUpToBuilder: PopUpToBuilder = argument as PopUpToBuilder
      popUpToBuilder.inclusive = true
      Unit
    }
    14 -> {
      val navOptionsBuilder: NavOptionsBuilder = argument as NavOptionsBuilder
      navOptionsBuilder.popUpTo("auth_screen", authToOnboardingPopUp as PopUpToBuilder.() -> Unit)
      Unit
    }
    15 -> {
      val popUpToBuilder: PopUpToBuilder = argument as PopUpToBuilder
      popUpToBuilder.inclusive = true
      Unit
    }
    16 -> {
      val navOptionsBuilder: NavOptionsBuilder = argument as NavOptionsBuilder
      navOptionsBuilder.popUpTo("auth_screen", authToHomePopUp as PopUpToBuilder.() -> Unit)
      Unit
    }
    17 -> {
      val popUpToBuilder: PopUpToBuilder = argument as PopUpToBuilder
      popUpToBuilder.inclusive = true
      Unit
    }
    18 -> {
      val navOptionsBuilder: NavOptionsBuilder = argument as NavOptionsBuilder
      navOptionsBuilder.popUpTo("onboarding_screen", onboardingToHomePopUp as PopUpToBuilder.() -> Unit)
      Unit
    }
    19 -> {
      val popUpToBuilder: PopUpToBuilder = argument as PopUpToBuilder
      popUpToBuilder.inclusive = true
      Unit
    }
    20 -> {
      val navOptionsBuilder: NavOptionsBuilder = argument as NavOptionsBuilder
      navOptionsBuilder.popUpTo("permissions_screen", permissionsToDashboardPopUp as PopUpToBuilder.() -> Unit)
      Unit
    }
    21 -> {
      val popUpToBuilder: PopUpToBuilder = argument as PopUpToBuilder
      popUpToBuilder.inclusive = true
      Unit
    }
    else -> {
      // Any id other than 0–21 lands here, which covers dashboardToAuth (22).
      val navOptionsBuilder: NavOptionsBuilder = argument as NavOptionsBuilder
      navOptionsBuilder.popUpTo("dashboard_screen", dashboardToAuthPopUp as PopUpToBuilder.() -> Unit)
      Unit
    }
  }

  public companion object {
    public val crosshairPainter: ScreenActionLambda = ScreenActionLambda(0)

    public val thirdOfValue: ScreenActionLambda = ScreenActionLambda(1)

    public val exactAlarmCheck: ScreenActionLambda = ScreenActionLambda(2)

    public val fullScreenCheck: ScreenActionLambda = ScreenActionLambda(3)

    public val overlayCheck: ScreenActionLambda = ScreenActionLambda(4)

    public val notificationCheck: ScreenActionLambda = ScreenActionLambda(5)

    public val batteryExemptionCheck: ScreenActionLambda = ScreenActionLambda(6)

    /**
     * From here on, each odd-id instance is used only as the popUpTo block of the instance
     * declared right after it.
     */
    public val splashToAuthPopUp: ScreenActionLambda = ScreenActionLambda(7)

    public val splashToAuth: ScreenActionLambda = ScreenActionLambda(8)

    public val splashToOnboardingPopUp: ScreenActionLambda = ScreenActionLambda(9)

    public val splashToOnboarding: ScreenActionLambda = ScreenActionLambda(10)

    public val splashToHomePopUp: ScreenActionLambda = ScreenActionLambda(11)

    public val splashToHome: ScreenActionLambda = ScreenActionLambda(12)

    public val authToOnboardingPopUp: ScreenActionLambda = ScreenActionLambda(13)

    public val authToOnboarding: ScreenActionLambda = ScreenActionLambda(14)

    public val authToHomePopUp: ScreenActionLambda = ScreenActionLambda(15)

    public val authToHome: ScreenActionLambda = ScreenActionLambda(16)

    public val onboardingToHomePopUp: ScreenActionLambda = ScreenActionLambda(17)

    public val onboardingToHome: ScreenActionLambda = ScreenActionLambda(18)

    public val permissionsToDashboardPopUp: ScreenActionLambda = ScreenActionLambda(19)

    public val permissionsToDashboard: ScreenActionLambda = ScreenActionLambda(20)

    public val dashboardToAuthPopUp: ScreenActionLambda = ScreenActionLambda(21)

    public val dashboardToAuth: ScreenActionLambda = ScreenActionLambda(22)
  }
}
