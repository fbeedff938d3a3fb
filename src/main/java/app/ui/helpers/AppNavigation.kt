package app.ui.helpers

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.support.FunctionAdapter

/** The app's navigation host: it starts on the splash route; FunctionAdapter kind 19 holds the route table. */
@Composable
fun AppNavigation() {
    val navController = rememberNavController()
    @Suppress("UNCHECKED_CAST")
    NavHost(navController, startDestination = "splash_screen", builder = FunctionAdapter(navController, 19) as NavGraphBuilder.() -> Unit)
}
