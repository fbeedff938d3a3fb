/*
 * Re-runs one of five screens, chosen by index, with the stored action and changed flags. The
 * lowest bit is set in changed before updateChangedFlags, so the screen is recomposed instead of
 * skipped.
 */
package com.valbeno.app

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import permissions.PermissionsScreenKt
import profile.HelpSupportScreenKt
import profile.HowToPlayScreenKt

public class SplashScreenContentLambda(
  public val action: () -> Unit,
  public val changed: Int,
  public val index: Int,
) : Function2<Composer, Int, Unit> {
  public override operator fun invoke(composer: Composer, force: Int) {
    when (index) {
      0 -> DashboardScreenKt.AddAlarmButton(action, composer, updateChangedFlags(changed or 1))
      1 -> DashboardScreenKt.DashboardScreen(action, composer, updateChangedFlags(changed or 1))
      // Index 2 requires action to be a PermissionsCallback; otherwise the cast throws
      // ClassCastException.
      2 -> PermissionsScreenKt.PermissionsScreen(action as PermissionsCallback, composer, updateChangedFlags(changed or 1))
      3 -> HowToPlayScreenKt.HowToPlayScreen(action, composer, updateChangedFlags(changed or 1))
      else -> HelpSupportScreenKt.HelpSupportScreen(action, composer, updateChangedFlags(changed or 1))
    }
  }
}
