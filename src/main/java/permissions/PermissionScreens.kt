package permissions

import androidx.compose.runtime.Composable

/** The route table's name for the permissions screen (permissions_screen). */
object PermissionScreens {
    @Composable
    fun PermissionsScreen(onContinue: () -> Unit) = app.util2.PermissionsScreen(onContinue)
}
