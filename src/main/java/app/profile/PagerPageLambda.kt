/*
 * Supplies the content lambda for a pager, drawing one icon composable for each page index.
 */
package app.profile

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import app.profile.ComposeScreens.ArrowIcon
import app.profile.ComposeScreens.HomeIcon
import app.profile.ComposeScreens.InfoIcon
import app.profile.ComposeScreens.ShareIcon
import app.profile.ComposeScreens.SoundIcon

object PagerPageLambda {
    // Content of each HorizontalPager page, selected by page index
    val instance: @Composable PagerScope.(page: Int) -> Unit = { page ->
        when (page) {
            0 -> SoundIcon()
            1 -> InfoIcon()
            2 -> ShareIcon()
            3 -> ArrowIcon()
            4 -> HomeIcon()
        }
    }
}
