/*
 * Composable callable that renders NullChecks.ProgressHeader with the stored index, count, title
 * and click handler.
 */
package app.game2

import androidx.compose.runtime.Composable

internal class ContentCallback(
    private val index: Int,
    private val count: Int,
    private val title: String,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() = NullChecks.ProgressHeader(index, count, title, onClick)
}
