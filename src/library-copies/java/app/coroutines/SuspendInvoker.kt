/*
 * Adapts a one-argument suspend block into a scope-taking suspend function; the scope is ignored.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope

internal class SuspendInvoker(
  private val block: suspend (Any?) -> Any?,
  private val argument: Any?,
) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(
    scope: CoroutineScope
  ): Any? {
    return block(argument)
  }
}
