/*
 * Wraps several single-argument bodies behind one function value: kind picks the body, and input
 * carries the object that body works on, cast to the type that kind expects.
 */
package app.support



import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable


import com.valbeno.app.ComposableRouteLambda

import app.profile.ProfileViewModel

import kotlin.jvm.internal.Lambda


class FunctionAdapter(input: Any?, kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    // Selects which of the function bodies below this instance runs.
    val kind: Int
    /**
     * Interpreted per kind: a NavHostController for kind 19 and a ProfileViewModel for kind 23;
     * any other type throws ClassCastException when invoked.
     */
    val input: Any?

    init {
        this.kind = kind
        this.input = input
    }

    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            // Registers six routes on the graph builder. Each renders a ComposableRouteLambda
            // bound to the controller, with indices 0 to 5 in route order, from splash first to
            // add-alarm last.
            19 -> {
                val graphBuilder = argument as NavGraphBuilder
                val controller = input as NavHostController
                val splashContent = ComposableRouteLambda(controller, 0)
                graphBuilder.composable("splash_screen") { splashContent() }
                val authContent = ComposableRouteLambda(controller, 1)
                graphBuilder.composable("auth_screen") { authContent() }
                val onboardingContent = ComposableRouteLambda(controller, 2)
                graphBuilder.composable("onboarding_screen") { onboardingContent() }
                val permissionsContent = ComposableRouteLambda(controller, 3)
                graphBuilder.composable("permissions_screen") { permissionsContent() }
                val dashboardContent = ComposableRouteLambda(controller, 4)
                graphBuilder.composable("dashboard_screen") { dashboardContent() }
                val addAlarmContent = ComposableRouteLambda(controller, 5)
                graphBuilder.composable("add_alarm_screen") { addAlarmContent() }
                Unit
            }

            23 -> {
                // Clears the general error only when one is set. The compare-and-set loop re-reads
                // the state and retries if another writer changed it in between, so a concurrent
                // update is not lost.
                val flow = (input as ProfileViewModel).mutableUiState
                if (!flow.value.generalErrorMessage.isNullOrEmpty()) {
                    do {
                        val value = flow.value
                    } while (!flow.compareAndSet(value, value.copy(generalErrorMessage = null)))
                }
                Unit
            }

            else -> Unit
        }
    }
}
